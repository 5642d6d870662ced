package com.ixvara.orm.query;

import com.ixvara.orm.Cache;
import com.ixvara.orm.Model;
import com.ixvara.orm.util.SQLiteUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The table part of a Select or a Delete, with its where clause and order.
 */
public final class From {

	private final Class<? extends Model> mType;

	/**
	 * "SELECT ... FROM " for a Select, null for a Delete.
	 */
	private final String mSelect;

	private String mWhere;

	private String mOrderBy;

	private final List<String> mArguments = new ArrayList<String>();

	From(Class<? extends Model> type, String select) {
		mType = type;
		mSelect = select;
	}

	/**
	 * Each ? in clause takes the next argument: a model stands for its Id, a boolean for 1 or 0, any
	 * other value for its text.
	 */
	public From where(String clause, Object... args) {
		mWhere = clause;
		for (Object arg : args) {
			if (arg instanceof Model) {
				arg = ((Model) arg).getId();
			}
			else if (arg instanceof Boolean) {
				arg = (Boolean) arg ? 1 : 0;
			}
			mArguments.add(arg.toString());
		}
		return this;
	}

	public From orderBy(String orderBy) {
		mOrderBy = orderBy;
		return this;
	}

	/**
	 * A Select returns the matching rows in order; a Delete deletes them and returns null.
	 */
	public <T extends Model> List<T> execute() {
		String[] arguments = mArguments.toArray(new String[mArguments.size()]);
		if (mSelect == null) {
			Cache.openDatabase().delete(Cache.getTableName(mType), mWhere, arguments);
			return null;
		}
		return SQLiteUtils.rawQuery(mType, toSql(), arguments);
	}

	/**
	 * The first matching row, or null when none matches.
	 */
	public <T extends Model> T executeSingle() {
		List<T> rows = SQLiteUtils.rawQuery(mType, toSql() + " LIMIT 1", mArguments.toArray(new String[mArguments.size()]));
		return rows.isEmpty() ? null : rows.get(0);
	}

	private String toSql() {
		return mSelect + Cache.getTableName(mType)
				+ (mWhere != null ? " WHERE " + mWhere : "")
				+ (mOrderBy != null ? " ORDER BY " + mOrderBy : "");
	}
}
