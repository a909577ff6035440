/*
 * The outcome of a login on the event bus: the controller sends SUCCESS with the user and display
 * name, while cancel and failure carry no user.
 */
package com.galvolin.event;

import com.galvolin.engine.user.GalvolinUser;

public class UserLoginEvent {
	public static final int SUCCESS = 1, CANCEL = 2, FAILED = 3;
	public final int status;
	public final GalvolinUser user;
	public final String message;

	public UserLoginEvent(int status, GalvolinUser user, String message) {
		this.status = status;
		this.user = user;
		this.message = message;
	}
}
