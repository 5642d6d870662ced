package com.ixvara.orm.util;

import android.database.Cursor;
import android.os.Build;
import android.text.TextUtils;

import com.ixvara.orm.Cache;
import com.ixvara.orm.Model;
import com.ixvara.orm.TableInfo;
import com.ixvara.orm.annotation.Column;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class SQLiteUtils {

	/**
	 * SQLite on Android enforces foreign keys from Froyo (API 8) on.
	 */
	public static final boolean FOREIGN_KEYS_SUPPORTED = Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO;

	private SQLiteUtils() {
	}

	/**
	 * "CREATE TABLE IF NOT EXISTS" with the Id primary key, one definition per column and one
	 * UNIQUE constraint per unique group. A model reference becomes an INTEGER referring to the
	 * other table's Id.
	 */
	public static String createTableDefinition(TableInfo tableInfo) {
		List<String> definitions = new ArrayList<String>();
		definitions.add(TableInfo.ID_NAME + " INTEGER PRIMARY KEY AUTOINCREMENT");

		Map<String, List<String>> uniqueGroups = new LinkedHashMap<String, List<String>>();
		Map<String, Column.ConflictAction> groupActions = new HashMap<String, Column.ConflictAction>();
		for (Field field : tableInfo.getFields()) {
			Column column = field.getAnnotation(Column.class);
			String name = tableInfo.getColumnName(field);
			Class<?> type = field.getType();

			StringBuilder definition = new StringBuilder(name).append(' ').append(getSqlType(type));
			if (column.unique()) {
				definition.append(" UNIQUE ON CONFLICT ").append(column.onUniqueConflict());
			}
			if (Model.class.isAssignableFrom(type)) {
				definition.append(" REFERENCES ").append(Cache.getTableName(type.asSubclass(Model.class)))
						.append('(').append(TableInfo.ID_NAME).append(") ON DELETE ").append(column.onDelete());
			}
			definitions.add(definition.toString());

			String[] groups = column.uniqueGroups();
			Column.ConflictAction[] actions = column.onUniqueConflicts();
			for (int i = 0; i < groups.length; i++) {
				if (!uniqueGroups.containsKey(groups[i])) {
					uniqueGroups.put(groups[i], new ArrayList<String>());
				}
				uniqueGroups.get(groups[i]).add(name);
				if (i < actions.length) {
					groupActions.put(groups[i], actions[i]);
				}
			}
		}
		for (Map.Entry<String, List<String>> group : uniqueGroups.entrySet()) {
			Column.ConflictAction action = groupActions.get(group.getKey());
			definitions.add("UNIQUE (" + TextUtils.join(", ", group.getValue()) + ")"
					+ (action != null ? " ON CONFLICT " + action : ""));
		}

		return "CREATE TABLE IF NOT EXISTS " + tableInfo.getTableName() + " (" + TextUtils.join(", ", definitions) + ");";
	}

	/**
	 * One index per model reference column, which getMany and ON DELETE search by.
	 */
	public static String[] createIndexDefinition(TableInfo tableInfo) {
		List<String> definitions = new ArrayList<String>();
		for (Field field : tableInfo.getFields()) {
			if (Model.class.isAssignableFrom(field.getType())) {
				String name = tableInfo.getColumnName(field);
				definitions.add("CREATE INDEX IF NOT EXISTS index_" + tableInfo.getTableName() + "_" + name
						+ " ON " + tableInfo.getTableName() + "(" + name + ");");
			}
		}
		return definitions.toArray(new String[definitions.size()]);
	}

	/**
	 * Runs a query whose rows come from type's table and returns them as models. A row already
	 * loaded is the same object, refreshed from the cursor.
	 */
	@SuppressWarnings("unchecked")
	public static <T extends Model> List<T> rawQuery(Class<? extends Model> type, String sql, String[] selectionArgs) {
		Cursor cursor = Cache.openDatabase().rawQuery(sql, selectionArgs);
		List<T> entities = new ArrayList<T>();
		try {
			int idIndex = cursor.getColumnIndex(TableInfo.ID_NAME);
			while (cursor.moveToNext()) {
				Model entity = idIndex >= 0 && !cursor.isNull(idIndex) ? Cache.getEntity(type, cursor.getLong(idIndex)) : null;
				if (entity == null) {
					entity = type.getConstructor().newInstance();
				}
				entity.loadFromCursor(cursor);
				entities.add((T) entity);
			}
		}
		catch (NoSuchMethodException | InstantiationException | IllegalAccessException | InvocationTargetException e) {
			throw new IllegalStateException("Couldn't create " + type.getName(), e);
		}
		finally {
			cursor.close();
		}
		return entities;
	}

	private static String getSqlType(Class<?> type) {
		if (type == String.class) {
			return "TEXT";
		}
		if (type == double.class || type == Double.class) {
			return "REAL";
		}
		// int, long, boolean and model references
		return "INTEGER";
	}
}
