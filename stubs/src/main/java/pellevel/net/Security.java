package pellevel.net;

/**
 * Stand-in for the real-time database client library's session security: the user signed in on
 * a network, with the full name given in the stand-in's data file.
 */
public class Security {
	private final User currentUser;

	Security(User currentUser) {
		this.currentUser = currentUser;
	}

	public User getCurrentUser() {
		return currentUser;
	}

	public static class User {
		private final String fullName;

		User(String fullName) {
			this.fullName = fullName;
		}

		public String getFullName() {
			return fullName;
		}
	}
}
