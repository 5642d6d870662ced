package com.ixvara.orm;

import com.ixvara.orm.annotation.Column;
import com.ixvara.orm.annotation.Table;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The table of one Model class: its name from @Table and its @Column fields, including those
 * declared in model superclasses. Every table also has the integer primary key ID_NAME.
 */
public final class TableInfo {

	public static final String ID_NAME = "Id";

	private final String mTableName;
	private final List<Field> mFields = new ArrayList<Field>();

	public TableInfo(Class<? extends Model> type) {
		mTableName = type.getAnnotation(Table.class).name();
		for (Class<?> c = type; c != Model.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				if (field.isAnnotationPresent(Column.class)) {
					field.setAccessible(true);
					mFields.add(field);
				}
			}
		}
	}

	public String getTableName() {
		return mTableName;
	}

	public List<Field> getFields() {
		return mFields;
	}

	/**
	 * The annotation's name, or the field's own name when the annotation gives none.
	 */
	public String getColumnName(Field field) {
		String name = field.getAnnotation(Column.class).name();
		return name.length() > 0 ? name : field.getName();
	}
}
