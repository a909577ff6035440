/*
 * An immutable holder of a user's id, fixed at creation.
 */
package com.galvolin.engine.user;

public class GalvolinUser {
	private final String userId;

	public GalvolinUser(String userId) {
		this.userId = userId;
	}

	public String getUserId() {
		return userId;
	}
}
