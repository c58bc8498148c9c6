package com.dortefen.crm.so.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dortefen.crm.MisApplication;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Base of the beans kept in the app's local database (crm.db): each subclass is a table named
 * after the class, with an "id" key and one column per instance field of the same name. Rows are
 * read back with DbHelper.query.where("oppId = ?", value).find(OppDbModle.class).
 */
public class DbHelper {

	/** Entry point of queries: where(...) then find(...) or list(...). */
	public static final Query query = new Query(null, null);

	private static final String DB_NAME = "crm.db";
	private static final int DB_VERSION = 1;

	private static OpenHelper openHelper;
	private static final Set<String> createdTables = new HashSet<String>();

	private int id;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	/**
	 * Inserts this bean as a new row; on success the new row's id is set on the bean.
	 */
	public boolean save() {
		SQLiteDatabase db = tableFor(getClass());
		long rowId = db.insert(tableName(getClass()), null, toValues(this));
		if (rowId == -1) {
			return false;
		}
		id = (int) rowId;
		return true;
	}

	/**
	 * Writes this bean's values over the rows with the given ids; returns how many rows changed.
	 */
	public int update(int[] ids) {
		SQLiteDatabase db = tableFor(getClass());
		ContentValues values = toValues(this);
		int count = 0;
		for (int rowId : ids) {
			count += db.update(tableName(getClass()), values, "id = ?",
					new String[] { String.valueOf(rowId) });
		}
		return count;
	}

	/**
	 * Removes the row of this bean's table with the given id; returns how many rows went.
	 */
	public int delete(int rowId) {
		SQLiteDatabase db = tableFor(getClass());
		return db.delete(tableName(getClass()), "id = ?", new String[] { String.valueOf(rowId) });
	}

	/**
	 * A selection on a bean table; the clause's "?" take the arguments in order.
	 */
	public static final class Query {
		private final String selection;
		private final String[] args;

		Query(String selection, String[] args) {
			this.selection = selection;
			this.args = args;
		}

		public Query where(String selection, String... args) {
			return new Query(selection, args);
		}

		/**
		 * The matching rows in insertion order, as beans of the given class.
		 */
		public <T extends DbHelper> List<T> find(Class<T> type) {
			SQLiteDatabase db = tableFor(type);
			List<T> result = new ArrayList<T>();
			Cursor cursor = db.query(tableName(type), null, selection, args, null, null, "id");
			try {
				while (cursor.moveToNext()) {
					result.add(fromCursor(type, cursor));
				}
			} finally {
				cursor.close();
			}
			return result;
		}

		public <T extends DbHelper> List<T> list(Class<T> type) {
			return find(type);
		}
	}

	private static String tableName(Class<?> type) {
		return type.getSimpleName();
	}

	/** The persisted fields: instance fields of the class and its superclasses below DbHelper. */
	private static List<Field> columns(Class<?> type) {
		List<Field> fields = new ArrayList<Field>();
		for (Class<?> c = type; c != null && c != DbHelper.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				int mod = field.getModifiers();
				if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()
						|| sqlType(field.getType()) == null) {
					continue;
				}
				field.setAccessible(true);
				fields.add(field);
			}
		}
		return fields;
	}

	private static String sqlType(Class<?> type) {
		if (type == String.class) {
			return "TEXT";
		}
		if (type == int.class || type == Integer.class || type == long.class || type == Long.class
				|| type == boolean.class || type == Boolean.class) {
			return "INTEGER";
		}
		if (type == float.class || type == Float.class || type == double.class
				|| type == Double.class) {
			return "REAL";
		}
		return null;
	}

	/** Opens the database and creates the class's table the first time it is used. */
	private static synchronized SQLiteDatabase tableFor(Class<?> type) {
		if (openHelper == null) {
			openHelper = new OpenHelper(MisApplication.getInstance());
		}
		SQLiteDatabase db = openHelper.getWritableDatabase();
		String table = tableName(type);
		if (!createdTables.contains(table)) {
			StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table)
					.append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
			for (Field field : columns(type)) {
				sql.append(", ").append(field.getName()).append(' ')
						.append(sqlType(field.getType()));
			}
			db.execSQL(sql.append(')').toString());
			createdTables.add(table);
		}
		return db;
	}

	private static ContentValues toValues(DbHelper bean) {
		ContentValues values = new ContentValues();
		try {
			for (Field field : columns(bean.getClass())) {
				Object value = field.get(bean);
				String name = field.getName();
				if (value == null) {
					values.putNull(name);
				} else if (value instanceof Boolean) {
					values.put(name, ((Boolean) value) ? 1 : 0);
				} else if (value instanceof Float || value instanceof Double) {
					values.put(name, ((Number) value).doubleValue());
				} else if (value instanceof Number) {
					values.put(name, ((Number) value).longValue());
				} else {
					values.put(name, value.toString());
				}
			}
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
		return values;
	}

	private static <T extends DbHelper> T fromCursor(Class<T> type, Cursor cursor) {
		try {
			T bean = type.getDeclaredConstructor().newInstance();
			bean.setId(cursor.getInt(cursor.getColumnIndexOrThrow("id")));
			for (Field field : columns(type)) {
				int index = cursor.getColumnIndex(field.getName());
				if (index < 0 || cursor.isNull(index)) {
					continue;
				}
				Class<?> t = field.getType();
				if (t == String.class) {
					field.set(bean, cursor.getString(index));
				} else if (t == int.class || t == Integer.class) {
					field.set(bean, cursor.getInt(index));
				} else if (t == long.class || t == Long.class) {
					field.set(bean, cursor.getLong(index));
				} else if (t == boolean.class || t == Boolean.class) {
					field.set(bean, cursor.getInt(index) != 0);
				} else if (t == float.class || t == Float.class) {
					field.set(bean, cursor.getFloat(index));
				} else {
					field.set(bean, cursor.getDouble(index));
				}
			}
			return bean;
		} catch (Exception e) {
			throw new IllegalStateException("cannot read " + type.getName(), e);
		}
	}

	/** Holds crm.db; the bean tables are created on first use, not here. */
	private static class OpenHelper extends SQLiteOpenHelper {
		OpenHelper(Context context) {
			super(context, DB_NAME, null, DB_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
}
