/*
 * Thin wrappers over android.util.Log: the one-argument d and i, plus w and e, log under TAG,
 * while the two-argument d and i take the caller's tag; each returns what android.util.Log
 * returns.
 */
package com.ixvara.orm.util;

/**
 * The ORM's log, written under the tag "ActiveAndroid".
 */
public final class Log {

	private static final String TAG = "ActiveAndroid";

	/**
	 * Private so the class is only used through its static methods.
	 */
	private Log() {
	}

	public static int d(String msg) {
		return android.util.Log.d(TAG, msg);
	}

	public static int d(String tag, String msg) {
		return android.util.Log.d(tag, msg);
	}

	public static int i(String msg) {
		return android.util.Log.i(TAG, msg);
	}

	public static int i(String tag, String msg) {
		return android.util.Log.i(tag, msg);
	}

	public static int w(String msg, Throwable tr) {
		return android.util.Log.w(TAG, msg, tr);
	}

	public static int e(String msg, Throwable tr) {
		return android.util.Log.e(TAG, msg, tr);
	}
}
