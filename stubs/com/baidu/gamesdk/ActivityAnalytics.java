package com.baidu.gamesdk;

import android.app.Activity;

/** Stand-in for Baidu's analytics (see BDGameSDK): it keeps its calls. */
public class ActivityAnalytics {
	public ActivityAnalytics(Activity activity) {}

	public void onResume() { BDGameSDK.calls.add("ActivityAnalytics.onResume"); }
	public void onPause() { BDGameSDK.calls.add("ActivityAnalytics.onPause"); }
}
