/*
 * Carries what one init needs: the context, the server base URL that requests and the pay page
 * append paths to, the platform name that picks a proxy class, the orientation, and free string
 * attributes.
 */
package com.galvolin.engine;

import android.content.Context;

import java.util.*;

/** The game's Activity, server, platform (null: Galvolin's) and orientation (2: landscape). */
public class GalvolinRunConfig {
	private final Context context;
	private final String serverUrl;
	private final String platformName;
	private final int screenOrientation;
	/**
	 * A later set with the same name replaces the earlier value, and an unknown name reads as
	 * null.
	 */
	private final Map<String, String> extraAttributes = new HashMap<>();

	public GalvolinRunConfig(Context context, String serverUrl, String platformName, int screenOrientation) {
		this.context = context;
		this.serverUrl = serverUrl;
		this.platformName = platformName;
		this.screenOrientation = screenOrientation;
	}

	public Context getContext() {
		return context;
	}

	public String getServerUrl() {
		return serverUrl;
	}

	public String getPlatformName() {
		return platformName;
	}

	public int getScreenOrientation() {
		return screenOrientation;
	}

	public String getExtraAttribute(String name) {
		return extraAttributes.get(name);
	}

	public void setExtraAttribute(String name, String value) {
		extraAttributes.put(name, value);
	}
}
