/*
 * Process-wide singleton holding the event bus, the current user and the saved login info.
 * initResources must run first, or getInstance returns null. init then picks the platform: with no
 * name it builds GalvolinPlatform and reports 0 at once, and with a name it loads a proxy class
 * reflectively. A successful login on any platform ends in notifyTokenLoginSuccess, which sets the
 * session, stores the info and dispatches UserLoginEvent.
 */
package com.galvolin.engine.controller;

import android.content.Context;
import android.os.*;

import com.galvolin.engine.*;
import com.galvolin.engine.user.*;
import com.galvolin.event.*;

import java.lang.reflect.InvocationTargetException;

/** The SDK's entry point, set up at application start. */
public final class GalvolinController {
	private static GalvolinController instance;
	private final EventManager eventManager = new EventManager();
	private final UserSession userSession = new UserSession();
	private final UserInfoCache userInfoCache;
	private GalvolinRunConfig runConfig;
	private GalvolinPlatform platform;

	private GalvolinController(Context context) {
		userInfoCache = new UserInfoCache(context);
	}

	public static void initResources(Context context) {
		// Keeps the application context, so the cache does not hold on to any Activity passed in.
		instance = new GalvolinController(context.getApplicationContext());
	}

	public static GalvolinController getInstance() {
		return instance;
	}

	/** Starts sdkproxy.NAMEPlatformProxy, which reports its own init, else GalvolinPlatform. */
	public void init(GalvolinRunConfig config, GalvolinPlatform.PlatformInitCompleteCallback callback) {
		// Stored before the platform is built, because ServerRequest and PayActivity read the
		// server URL through getRunConfig.
		runConfig = config;
		String name = config.getPlatformName();
		if (name == null) {
			platform = new GalvolinPlatform(config, callback);
			callback.onPlatformInitComplete(0);
			return;
		}
		try {
			// Example: name "BAIDU" loads com.galvolin.engine.sdkproxy.BAIDUPlatformProxy, which
			// must extend GalvolinPlatform and have a public (GalvolinRunConfig,
			// PlatformInitCompleteCallback) constructor.
			platform = (GalvolinPlatform) Class.forName("com.galvolin.engine.sdkproxy." + name + "PlatformProxy")
					.getConstructor(GalvolinRunConfig.class, GalvolinPlatform.PlatformInitCompleteCallback.class)
					.newInstance(config, callback);
		} catch (InvocationTargetException e) {
			// Rethrows what the proxy constructor threw, unwrapped, so callers see its own
			// exception type.
			throw (RuntimeException) e.getCause();
		} catch (ReflectiveOperationException e) {
			// A missing class or constructor becomes IllegalArgumentException that carries the
			// platform name.
			throw new IllegalArgumentException(name, e);
		}
	}

	public GalvolinPlatform getPlatform() {
		return platform;
	}

	public GalvolinRunConfig getRunConfig() {
		return runConfig;
	}

	public int getScreenOrientation() {
		return runConfig.getScreenOrientation();
	}

	public void post2MainThread(Runnable task) {
		// Each call makes a new Handler; the task runs later on the main thread, never inline.
		new Handler(Looper.getMainLooper()).post(task);
	}

	public EventManager getEventManager() {
		return eventManager;
	}

	public UserSession getUserSession() {
		return userSession;
	}

	public UserInfoCache getUserInfoCache() {
		return userInfoCache;
	}

	public void notifyTokenLoginSuccess(String userId, String displayName, String loginToken, String tpName,
			String tpUserId) {
		GalvolinUser user = new GalvolinUser(userId);
		userSession.setActiveUser(user);
		userInfoCache.saveLoginInfo(userId, displayName, loginToken);
		eventManager.dispatchEvent(new UserLoginEvent(UserLoginEvent.SUCCESS, user, displayName));
	}
}
