package com.ixvara.orm.query;

import com.ixvara.orm.Model;

/**
 * new Delete().from(type) deletes every row of its table; add where(...) to delete some.
 */
public final class Delete {

	public From from(Class<? extends Model> table) {
		return new From(table, null);
	}
}
