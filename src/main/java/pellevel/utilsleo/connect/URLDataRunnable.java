package pellevel.utilsleo.connect;

/**
 * Runs with the object that URLDataServer read from the URL.
 */
public abstract class URLDataRunnable implements Runnable {
	protected Object data;

	public void setData(Object data) {
		this.data = data;
	}
}
