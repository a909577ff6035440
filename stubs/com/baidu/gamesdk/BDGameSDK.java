/*
 * Answers every call at once from static fields the tests set and logs call names in calls; login
 * makes up its uid from the log size, whereas Baidu's SDK shows its own login and pay screens.
 */
package com.baidu.gamesdk;

import android.app.*;

import com.baidu.platformsdk.PayOrderInfo;

import java.util.*;

/** Stand-in for Baidu's game SDK (sign-in, billing, ads): pay answers unpaid (-31); calls logs. */
public final class BDGameSDK {
	public static final List<String> calls = new Vector<>();
	public static int loginResult, payResult;
	public static BDGameSDKSetting setting;
	public static PayOrderInfo lastOrder;
	public static IResponse<Void> changeAccountListener, sessionInvalidListener;
	private static volatile String uid, token;

	public static void initApplication(Application application) {
		calls.clear();
		calls.add("initApplication");
		loginResult = 0;
		payResult = -31;
		uid = token = null;
	}

	public static void init(Activity activity, BDGameSDKSetting bdSetting, IResponse<Void> response) {
		setting = bdSetting;
		response.onResponse(bdSetting.appId > 0 && bdSetting.appKey != null && !bdSetting.appKey.isEmpty() ? 0 : -10,
				"init", null);
	}

	public static void login(IResponse<Void> response) {
		calls.add("login");
		if (loginResult == 0) {
			uid = String.valueOf(10000 + calls.size());
			token = UUID.randomUUID().toString();
		}
		response.onResponse(loginResult, "login", null);
	}

	public static void logout() {
		calls.add("logout");
		uid = token = null;
	}

	public static void pay(PayOrderInfo order, String notifyUrl, IResponse<PayOrderInfo> response) {
		lastOrder = order;
		response.onResponse(payResult, "pay", order);
	}

	public static void gameExit(Activity activity, OnGameExitListener listener) {
		calls.add("gameExit");
		listener.onGameExit();
	}

	public static String getLoginUid() { return uid; }
	public static String getLoginAccessToken() { return token; }
	public static boolean isLogined() { return uid != null; }
	public static void setSuspendWindowChangeAccountListener(IResponse<Void> listener) { changeAccountListener = listener; }
	public static void setSessionInvalidListener(IResponse<Void> listener) { sessionInvalidListener = listener; }
	public static void showFloatView(Activity activity) { calls.add("showFloatView"); }
	public static void closeFloatView(Activity activity) { calls.add("closeFloatView"); }
	public static void onResume(Activity activity) { calls.add("onResume"); }
	public static void onPause(Activity activity) { calls.add("onPause"); }
	public static void getAnnouncementInfo(Activity activity) {}
}
