package com.ixvara.orm;

import android.content.Context;

/**
 * Entry point of the ORM. The application calls initialize once at start, before any model,
 * receiver or service uses the database.
 */
public final class ActiveAndroid {

	private ActiveAndroid() {
	}

	public static void initialize(Context context) {
		Cache.initialize(new Configuration(context));
	}

	public static void beginTransaction() {
		Cache.openDatabase().beginTransaction();
	}

	public static void setTransactionSuccessful() {
		Cache.openDatabase().setTransactionSuccessful();
	}

	public static void endTransaction() {
		Cache.openDatabase().endTransaction();
	}

	/**
	 * Later loads read their rows from the database again instead of reusing loaded objects.
	 */
	public static void clearCache() {
		Cache.clear();
	}

	/**
	 * Forgets the loaded rows and closes the database; it is opened again on next use.
	 */
	public static void dispose() {
		Cache.dispose();
	}
}
