package com.ixvara.orm.query;

import android.text.TextUtils;

import com.ixvara.orm.Model;

/**
 * new Select() reads every column; new Select("MAX(PushTime)", "*") reads the given ones.
 */
public final class Select {

	private final String[] mColumns;

	public Select(String... columns) {
		mColumns = columns;
	}

	public From from(Class<? extends Model> table) {
		return new From(table, "SELECT " + (mColumns.length > 0 ? TextUtils.join(", ", mColumns) : "*") + " FROM ");
	}
}
