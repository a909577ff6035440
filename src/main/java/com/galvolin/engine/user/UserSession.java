/*
 * Holds the current user; volatile, so a user set on one thread is seen on others, and
 * requestLogout leaves null.
 */
package com.galvolin.engine.user;

public class UserSession {
	private volatile GalvolinUser activeUser;

	public GalvolinUser getActiveUser() {
		return activeUser;
	}

	public void setActiveUser(GalvolinUser user) {
		activeUser = user;
	}

	public void requestLogout() {
		activeUser = null;
	}
}
