/*
 * Posts a third-party login token and extra fields to /login and hands back the server's user id,
 * display name, login token and platform ids. A missing field in the reply becomes onLoginFailed
 * with the exception text, and the error code is dropped.
 */
package com.galvolin.network;

import org.json.*;

import java.util.Map;

public abstract class TPLoginRequest extends ServerRequest {
	public TPLoginRequest(String tpName, String token, Map<String, String> extra) {
		super("/login");
		params.put("tp_name", tpName);
		params.put("token", token);
		// Extras are added last, so an extra named tp_name or token replaces the value set above.
		params.putAll(extra);
	}

	@Override
	protected void onSuccess(JSONObject answer) throws JSONException {
		onLoginSuccess(answer.getString("user_id"), answer.getString("display_name"),
				answer.getString("login_token"), answer.getString("tp_name"), answer.getString("tp_user_id"));
	}

	@Override
	protected void onFailure(int errorCode, String errorMessage) {
		onLoginFailed(errorMessage);
	}

	protected abstract void onLoginSuccess(String userId, String displayName, String loginToken,
			String tpName, String tpUserId);

	protected abstract void onLoginFailed(String errorMessage);
}
