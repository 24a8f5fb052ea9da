package pellevel.net;

/**
 * Stand-in for the real-time database client library's server version (major.minor.revisor),
 * read from the server's "version" attribute in the stand-in's data file.
 */
public class Version {
	private final int major;
	private final int minor;
	private final int revisor;

	public Version(int major, int minor, int revisor) {
		this.major = major;
		this.minor = minor;
		this.revisor = revisor;
	}

	public int getMajor() {
		return major;
	}

	public int getMinor() {
		return minor;
	}

	public int getRevisor() {
		return revisor;
	}

	/**
	 * One number that orders versions: 3.2.0 gives 30200.
	 */
	public int value() {
		return major * 10000 + minor * 100 + revisor;
	}
}
