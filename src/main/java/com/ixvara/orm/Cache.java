package com.ixvara.orm;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.LruCache;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The ORM's state for the application: its context, the database helper, one TableInfo per model
 * class, and the loaded rows by table and Id, so that loading a row again gives the same object.
 */
public final class Cache {

	private static final int ENTITY_CACHE_SIZE = 1024;

	private static Context sContext;

	private static DatabaseHelper sDatabaseHelper;

	private static final Map<Class<? extends Model>, TableInfo> sTableInfos = new LinkedHashMap<Class<? extends Model>, TableInfo>();

	private static final LruCache<String, Model> sEntities = new LruCache<String, Model>(ENTITY_CACHE_SIZE);

	private Cache() {
	}

	/**
	 * A second call, such as from a new Application instance, replaces the state of the first one.
	 */
	static synchronized void initialize(Configuration configuration) {
		dispose();
		sContext = configuration.getContext();
		sTableInfos.clear();
		for (Class<? extends Model> type : configuration.getModelClasses()) {
			sTableInfos.put(type, new TableInfo(type));
		}
		sDatabaseHelper = new DatabaseHelper(configuration);
	}

	/**
	 * Forgets the loaded rows and closes the database. The next openDatabase() opens it again.
	 */
	static synchronized void dispose() {
		clear();
		if (sDatabaseHelper != null) {
			sDatabaseHelper.close();
		}
	}

	static void clear() {
		sEntities.evictAll();
	}

	public static SQLiteDatabase openDatabase() {
		return sDatabaseHelper.getWritableDatabase();
	}

	public static Context getContext() {
		return sContext;
	}

	public static Collection<TableInfo> getTableInfos() {
		return sTableInfos.values();
	}

	static TableInfo getTableInfo(Class<? extends Model> type) {
		return sTableInfos.get(type);
	}

	public static String getTableName(Class<? extends Model> type) {
		return sTableInfos.get(type).getTableName();
	}

	public static Model getEntity(Class<? extends Model> type, long id) {
		return sEntities.get(getTableName(type) + "@" + id);
	}

	static void addEntity(Model entity) {
		sEntities.put(getTableName(entity.getClass()) + "@" + entity.getId(), entity);
	}

	static void removeEntity(Model entity) {
		sEntities.remove(getTableName(entity.getClass()) + "@" + entity.getId());
	}
}
