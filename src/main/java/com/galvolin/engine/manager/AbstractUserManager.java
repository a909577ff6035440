/*
 * Base class for login. The public calls forward to the hooks, and cancel or failure goes out here
 * as a UserLoginEvent with no user. Success does not pass through here; it goes through
 * GalvolinController.notifyTokenLoginSuccess.
 */
package com.galvolin.engine.manager;

import com.galvolin.engine.controller.GalvolinController;
import com.galvolin.event.UserLoginEvent;

public abstract class AbstractUserManager {
	public void login() {
		doLogin();
	}

	public void autoLogin() {
		requestAutoLogin();
	}

	public void logout() {
		doLogout();
	}

	public void switchUser() {
		doSwitchUser();
	}

	protected abstract void requestAutoLogin();

	protected abstract void doLogin();

	protected abstract void doLogout();

	protected abstract void doSwitchUser();

	protected abstract void doGetInfo();

	protected void notifyLoginCancel() {
		notifyLogin(UserLoginEvent.CANCEL, "cancelled");
	}

	protected void notifyLoginFailed() {
		notifyLogin(UserLoginEvent.FAILED, "failed");
	}

	/**
	 * status is one of UserLoginEvent's constants; message is the fixed text given by the caller
	 * above.
	 */
	private void notifyLogin(int status, String message) {
		GalvolinController.getInstance().getEventManager()
				.dispatchEvent(new UserLoginEvent(status, null, message));
	}
}
