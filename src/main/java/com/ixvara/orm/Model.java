package com.ixvara.orm;

import android.content.ContentValues;
import android.database.Cursor;

import com.ixvara.orm.query.Select;
import com.solvoza.notificationlist.models.FacebookModel;

import java.lang.reflect.Field;
import java.util.List;

/**
 * One row of the table named by the subclass's @Table; its @Column fields are the columns. The row
 * id is kept in mId, which is private and transient: subclasses may declare their own Id field,
 * and Gson leaves mId out of JSON.
 */
public abstract class Model extends FacebookModel {

	private transient Long mId = null;

	public final Long getId() {
		return mId;
	}

	public final void setmId(long id) {
		mId = id;
	}

	/**
	 * Inserts the row when it has no Id yet, and updates it otherwise. A referenced model is stored
	 * as its Id and booleans as 1 or 0. Returns the Id, or -1 when the insert failed.
	 */
	public final Long save() {
		TableInfo tableInfo = Cache.getTableInfo(getClass());
		ContentValues values = new ContentValues();
		try {
			for (Field field : tableInfo.getFields()) {
				String name = tableInfo.getColumnName(field);
				Object value = field.get(this);
				if (value == null) {
					values.putNull(name);
				}
				else if (value instanceof Model) {
					values.put(name, ((Model) value).getId());
				}
				else if (value instanceof Boolean) {
					values.put(name, (Boolean) value ? 1 : 0);
				}
				else if (value instanceof Integer) {
					values.put(name, (Integer) value);
				}
				else if (value instanceof Long) {
					values.put(name, (Long) value);
				}
				else if (value instanceof Double) {
					values.put(name, (Double) value);
				}
				else {
					values.put(name, value.toString());
				}
			}
		}
		catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}

		if (mId == null) {
			mId = Cache.openDatabase().insert(tableInfo.getTableName(), null, values);
		}
		else {
			Cache.openDatabase().update(tableInfo.getTableName(), values, TableInfo.ID_NAME + "=?", new String[]{mId.toString()});
		}
		return mId;
	}

	public final void delete() {
		Cache.openDatabase().delete(Cache.getTableName(getClass()), TableInfo.ID_NAME + "=?", new String[]{getId().toString()});
		Cache.removeEntity(this);
	}

	/**
	 * The row with this Id, or null when there is none.
	 */
	public static <T extends Model> T load(Class<T> type, long id) {
		Model entity = Cache.getEntity(type, id);
		if (entity != null) {
			return type.cast(entity);
		}
		return new Select().from(type).where(TableInfo.ID_NAME + "=?", id).executeSingle();
	}

	/**
	 * The rows of type whose column foreignKey refers to this row.
	 */
	protected final <T extends Model> List<T> getMany(Class<T> type, String foreignKey) {
		return new Select().from(type).where(Cache.getTableName(type) + "." + foreignKey + "=?", getId()).execute();
	}

	/**
	 * Fills the fields from the columns of the cursor's current row. Columns missing from the cursor
	 * leave their fields as they are; a NULL leaves a primitive field as it is.
	 */
	public final void loadFromCursor(Cursor cursor) {
		TableInfo tableInfo = Cache.getTableInfo(getClass());
		try {
			for (Field field : tableInfo.getFields()) {
				int index = cursor.getColumnIndex(tableInfo.getColumnName(field));
				if (index < 0) {
					continue;
				}
				Class<?> type = field.getType();
				Object value = null;
				if (cursor.isNull(index)) {
					if (type.isPrimitive()) {
						continue;
					}
				}
				else if (type == String.class) {
					value = cursor.getString(index);
				}
				else if (type == boolean.class || type == Boolean.class) {
					value = cursor.getInt(index) != 0;
				}
				else if (type == int.class || type == Integer.class) {
					value = cursor.getInt(index);
				}
				else if (type == long.class || type == Long.class) {
					value = cursor.getLong(index);
				}
				else if (type == double.class || type == Double.class) {
					value = cursor.getDouble(index);
				}
				else if (Model.class.isAssignableFrom(type)) {
					value = load(type.asSubclass(Model.class), cursor.getLong(index));
				}
				field.set(this, value);
			}
		}
		catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}

		int idIndex = cursor.getColumnIndex(TableInfo.ID_NAME);
		if (idIndex >= 0 && !cursor.isNull(idIndex)) {
			mId = cursor.getLong(idIndex);
			Cache.addEntity(this);
		}
	}
}
