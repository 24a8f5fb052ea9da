package pellevel.net;

/**
 * Stand-in for the real-time database client library's checked exception: thrown by the field
 * reads and writes of OPObject and by HistoryRecord.getValueString.
 */
public class OPException extends Exception {

	public OPException() {
		super();
	}

	public OPException(String message) {
		super(message);
	}
}
