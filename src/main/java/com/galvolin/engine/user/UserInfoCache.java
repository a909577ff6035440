/*
 * Writes the last login's id, name and token to the private "galvolin_user" preferences; apply
 * saves in the background, and each login overwrites the last.
 */
package com.galvolin.engine.user;

import android.content.Context;

public class UserInfoCache {
	private final Context context;

	public UserInfoCache(Context context) {
		this.context = context;
	}

	public void saveLoginInfo(String userId, String displayName, String loginToken) {
		context.getSharedPreferences("galvolin_user", Context.MODE_PRIVATE).edit().putString("user_id", userId)
				.putString("display_name", displayName).putString("login_token", loginToken).apply();
	}
}
