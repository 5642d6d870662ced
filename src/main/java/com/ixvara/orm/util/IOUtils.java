package com.ixvara.orm.util;

import java.io.Closeable;
import java.io.IOException;

public final class IOUtils {

	private IOUtils() {
	}

	/**
	 * Closes closeable if it is not null; a failure to close is only logged.
	 */
	public static void closeQuietly(Closeable closeable) {
		if (closeable == null) {
			return;
		}
		try {
			closeable.close();
		}
		catch (IOException e) {
			Log.e("Couldn't close stream.", e);
		}
	}
}
