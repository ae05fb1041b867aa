// Replacement for ActiveAndroid (small, over Android's SQLite): opens the database and maps
// Model classes to tables (created lazily from their @Table/@Column annotations).
package com.activeandroid;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class ActiveAndroid {

	private static SQLiteDatabase sDatabase;
	private static final Set<Class<?>> sCreatedTables = new HashSet<Class<?>>();

	private ActiveAndroid() {
	}

	/** Opens (or creates) activeandroid.db; a second call reopens it for the new context. */
	public static synchronized void initialize(Context context) {
		// Unlike ActiveAndroid, which ignores a second initialize, this stub closes and reopens
		// the database and forgets which tables it created.
		if (sDatabase != null && sDatabase.isOpen()) {
			sDatabase.close();
		}
		sCreatedTables.clear();
		sDatabase = context.openOrCreateDatabase("activeandroid.db", Context.MODE_PRIVATE, null);
	}

	/** The database, with the table of the given model class created if it is not there yet. */
	public static synchronized SQLiteDatabase getDatabase(Class<? extends Model> type) {
		// ActiveAndroid creates every model's table when it first creates the database. This stub
		// instead creates a table only when its class first asks for the database, and CREATE
		// TABLE IF NOT EXISTS leaves existing tables unchanged.
		if (sCreatedTables.add(type)) {
			StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
					.append(getTableName(type)).append(" (Id INTEGER PRIMARY KEY AUTOINCREMENT");
			for (Field field : getColumns(type)) {
				sql.append(", ").append(field.getAnnotation(Column.class).name()).append(' ')
						.append(sqlType(field.getType()));
			}
			sDatabase.execSQL(sql.append(')').toString());
		}
		return sDatabase;
	}

	public static String getTableName(Class<?> type) {
		return type.getAnnotation(Table.class).name();
	}

	/** Builds a model of the given class from the cursor's current row. */
	public static <T extends Model> T load(Class<T> type, Cursor cursor) {
		try {
			T model = type.getDeclaredConstructor().newInstance();
			model.mId = cursor.getLong(cursor.getColumnIndexOrThrow("Id"));
			for (Field field : getColumns(type)) {
				int index = cursor.getColumnIndexOrThrow(field.getAnnotation(Column.class).name());
				Class<?> t = field.getType();
				Object value;
				if (cursor.isNull(index)) {
					if (t.isPrimitive()) {
						continue;
					}
					value = null;
				} else if (t == int.class || t == Integer.class) {
					value = cursor.getInt(index);
				} else if (t == long.class || t == Long.class) {
					value = cursor.getLong(index);
				} else if (t == boolean.class || t == Boolean.class) {
					value = cursor.getInt(index) != 0;
				} else if (t == float.class || t == Float.class) {
					value = cursor.getFloat(index);
				} else if (t == double.class || t == Double.class) {
					value = cursor.getDouble(index);
				} else {
					value = cursor.getString(index);
				}
				field.set(model, value);
			}
			return model;
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException("Cannot load " + type.getName(), e);
		}
	}

	static ContentValues toValues(Model model) {
		ContentValues values = new ContentValues();
		try {
			for (Field field : getColumns(model.getClass())) {
				String name = field.getAnnotation(Column.class).name();
				Object value = field.get(model);
				if (value == null) {
					values.putNull(name);
				} else if (value instanceof Boolean) {
					values.put(name, (Boolean) value ? 1 : 0);
				} else if (value instanceof Number) {
					Number n = (Number) value;
					if (value instanceof Float || value instanceof Double) {
						values.put(name, n.doubleValue());
					} else {
						values.put(name, n.longValue());
					}
				} else {
					values.put(name, value.toString());
				}
			}
		} catch (IllegalAccessException e) {
			throw new RuntimeException("Cannot save " + model.getClass().getName(), e);
		}
		return values;
	}

	private static List<Field> getColumns(Class<?> type) {
		List<Field> fields = new ArrayList<Field>();
		for (Class<?> c = type; c != null && c != Model.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				if (field.isAnnotationPresent(Column.class)) {
					field.setAccessible(true);
					fields.add(field);
				}
			}
		}
		return fields;
	}

	private static String sqlType(Class<?> t) {
		if (t == int.class || t == Integer.class || t == long.class || t == Long.class
				|| t == boolean.class || t == Boolean.class) {
			return "INTEGER";
		}
		if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
			return "REAL";
		}
		return "TEXT";
	}
}
