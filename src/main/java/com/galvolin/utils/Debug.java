/*
 * Thin wrappers over Log.w; the Throwable form logs under the tag Galvolin.
 */
package com.galvolin.utils;

import android.util.Log;

public final class Debug {
	public static void w(String tag, String message) {
		Log.w(tag, message);
	}

	public static void w(Throwable t) {
		Log.w("Galvolin", t);
	}
}
