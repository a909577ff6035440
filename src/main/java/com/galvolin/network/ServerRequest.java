/*
 * Sends params as a JSON body to the server URL plus the path on a new thread, then parses the
 * reply as one JSON object. Both callbacks run on that thread. Any IO or JSON error, including one
 * thrown by onSuccess, becomes onFailure with code -1 and the exception text.
 */
package com.galvolin.network;

import com.galvolin.engine.controller.GalvolinController;

import org.json.*;

import java.io.IOException;
import java.net.*;
import java.util.*;

public abstract class ServerRequest {
	protected final Map<String, Object> params = new HashMap<>();
	private final String path;

	protected ServerRequest(String path) {
		this.path = path;
	}

	public void connect() {
		// The URL is read on the calling thread, so init must already have set the run config.
		final String url = GalvolinController.getInstance().getRunConfig().getServerUrl() + path;
		new Thread() {
			@Override
			public void run() {
				try {
					// Removes entries whose value is null, so they are not sent.
					params.values().removeAll(Collections.singleton(null));
					URLConnection connection = new URL(url).openConnection();
					connection.setDoOutput(true);
					connection.setRequestProperty("Content-Type", "application/json");
					connection.getOutputStream().write(new JSONObject(params).toString().getBytes("UTF-8"));
					// The \A delimiter makes next return the whole reply at once.
					onSuccess(new JSONObject(new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next()));
				} catch (IOException | JSONException e) {
					onFailure(-1, e.toString());
				}
			}
		}.start();
	}

	protected abstract void onSuccess(JSONObject answer) throws JSONException;

	protected abstract void onFailure(int errorCode, String errorMessage);
}
