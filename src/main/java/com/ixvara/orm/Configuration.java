package com.ixvara.orm;

import android.content.Context;

import com.ixvara.orm.annotation.Table;
import com.ixvara.orm.util.Log;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import dalvik.system.DexFile;

/**
 * Settings of the ORM for one application. The model classes are found by listing the classes the
 * application is built from: on a device the entries of its dex file, on a JVM (tests) the class
 * directory that holds this ORM. Every class there that extends Model and carries @Table is a
 * model.
 */
public final class Configuration {

	/**
	 * The prebuilt database shipped in assets, which DatabaseHelper copies in when it is missing.
	 */
	private static final String DATABASE_NAME = "RailwaysData.sqlite";

	/**
	 * Migration scripts are split into statements by SqlParser, so one statement may span lines.
	 */
	private static final String SQL_PARSER = "delimited";

	private final Context mContext;
	private final List<Class<? extends Model>> mModelClasses;

	public Configuration(Context context) {
		mContext = context.getApplicationContext();
		mModelClasses = scanForModels(mContext);
	}

	public Context getContext() {
		return mContext;
	}

	public String getDatabaseName() {
		return DATABASE_NAME;
	}

	public String getSqlParser() {
		return SQL_PARSER;
	}

	List<Class<? extends Model>> getModelClasses() {
		return mModelClasses;
	}

	private static List<Class<? extends Model>> scanForModels(Context context) {
		List<String> classNames = new ArrayList<String>();
		try {
			URL url = Model.class.getResource("Model.class");
			if (url != null && "file".equals(url.getProtocol())) {
				// Up from com/ixvara/orm/Model.class to the class directory.
				File root = new File(url.toURI());
				for (int i = Model.class.getName().split("\\.").length; i > 0; i--) {
					root = root.getParentFile();
				}
				addClassNames(root, "", classNames);
			}
			else {
				DexFile dexFile = new DexFile(context.getPackageCodePath());
				classNames.addAll(Collections.list(dexFile.entries()));
				dexFile.close();
			}
		}
		catch (Exception e) {
			Log.e("Couldn't list the application's classes.", e);
		}

		List<Class<? extends Model>> models = new ArrayList<Class<? extends Model>>();
		for (String className : classNames) {
			// Inner classes and the Android libraries packed beside the app hold no models.
			if (className.indexOf('$') >= 0 || className.startsWith("android.")) {
				continue;
			}
			try {
				Class<?> type = Class.forName(className, false, Model.class.getClassLoader());
				if (Model.class.isAssignableFrom(type) && type.isAnnotationPresent(Table.class)) {
					models.add(type.asSubclass(Model.class));
				}
			}
			catch (ClassNotFoundException | LinkageError e) {
				// A class that cannot be loaded is no model.
			}
		}
		return models;
	}

	private static void addClassNames(File directory, String packagePrefix, List<String> classNames) throws IOException {
		File[] files = directory.listFiles();
		if (files == null) {
			throw new IOException("Cannot list " + directory);
		}
		for (File file : files) {
			String name = file.getName();
			if (file.isDirectory()) {
				addClassNames(file, packagePrefix + name + ".", classNames);
			}
			else if (name.endsWith(".class")) {
				classNames.add(packagePrefix + name.substring(0, name.length() - 6));
			}
		}
	}
}
