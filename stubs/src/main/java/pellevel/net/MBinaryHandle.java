package pellevel.net;

/**
 * Stand-in for the real-time database client library's status-word helper. Bit 15 (0x8000) of
 * the status AS marks a timed-out value.
 */
public class MBinaryHandle {

	public static boolean isTimeout(short status) {
		return (status & 0x8000) != 0;
	}

	public static short setTimeout(short status) {
		return (short) (status | 0x8000);
	}
}
