package com.baidu.gamesdk;

import android.app.Activity;

/** Stand-in for Baidu's ad page (see BDGameSDK): it shows no ad and keeps its calls. */
public class ActivityAdPage {
	public ActivityAdPage(Activity activity, Listener listener) {}

	public void onResume() { BDGameSDK.calls.add("ActivityAdPage.onResume"); }
	public void onPause() { BDGameSDK.calls.add("ActivityAdPage.onPause"); }
	public void onStop() { BDGameSDK.calls.add("ActivityAdPage.onStop"); }
	public void onDestroy() { BDGameSDK.calls.add("ActivityAdPage.onDestroy"); }

	public interface Listener {
		void onClose();
	}
}
