/*
 * Singleton lookup of one contact, with its department name, in a database opened through
 * ContactsDbHelper. getInstance creates the instance, helper and readable database together under
 * the class lock; close releases the helper and clears the instance so the next getInstance opens
 * again. findContact picks one of three queries by which inputs are non-empty and maps the first
 * matching row, or returns null.
 */
package com.welbefen.kit;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.welbefen.kit.internal.common.bean.LocalContact;

public class LocalContactStore {

	private static final String CONTACTS_TABLE = "contacts";
	private static final String DEPARTMENTS_TABLE = "departments";

	private static LocalContactStore instance = null;
	private static ContactsDbHelper dbHelper = null;
	private static SQLiteDatabase db = null;

	private LocalContactStore() {
	}

	public static LocalContactStore getInstance(Context context) {
		// The class object is shared by all callers, so these blocks serialize initialization.
		final Object lock = LocalContactStore.class;

		synchronized (lock) {
			// The context is used only when no instance exists, on the first call or the first
			// after close.
			if (instance == null) {
				synchronized (lock) {
					instance = new LocalContactStore();
					dbHelper = new ContactsDbHelper(context);
					db = dbHelper.getReadableDatabase();
				}
			}
		}

		return instance;
	}

	public void close() {
		synchronized (LocalContactStore.class) {
			if (dbHelper != null) {
				dbHelper.close();
				dbHelper = null;
			}

			instance = null;
		}

	}

	public LocalContact findContact(String cellvoice, String code, String workvoice) {
		LocalContact lc = null;
		Cursor cursor = null;
		// A non-empty cellvoice matches on cellvoice alone; otherwise a non-empty code, e.g. ("",
		// "010", "1234"), matches area_code plus workvoice or preferred_mobile; otherwise
		// workvoice alone is matched against both number columns. The last two bind workvoice, and
		// Android rejects null bind arguments, so it must be non-null there.
		if (cellvoice != null && !"".equals(cellvoice)) {
			// Each query skips contacts whose dept_id is empty or NULL, since NULL <> '' is not
			// true, and the LEFT JOIN yields a NULL dept_name when no department matches.
			cursor = db
					.rawQuery(
							"SELECT contacts.name, contacts.dept_id, departments.name AS dept_name, contacts.title FROM "
									+ CONTACTS_TABLE
									+ " LEFT JOIN "
									+ DEPARTMENTS_TABLE
									+ " ON contacts.dept_id = departments.id WHERE contacts.dept_id <> '' AND contacts.cellvoice = ? LIMIT 1",
							new String[] { cellvoice });
		} else if (code != null && !"".equals(code)) {
			cursor = db
					.rawQuery(
							"SELECT contacts.name, contacts.dept_id, departments.name AS dept_name, contacts.title FROM "
									+ CONTACTS_TABLE
									+ " LEFT JOIN "
									+ DEPARTMENTS_TABLE
									+ " ON contacts.dept_id = departments.id WHERE contacts.dept_id <> '' AND contacts.area_code = ? AND ( contacts.workvoice = ? OR contacts.preferred_mobile = ? ) LIMIT 1",
							new String[] { code, workvoice, workvoice });
		} else {
			cursor = db
					.rawQuery(
							"SELECT contacts.name, contacts.dept_id, departments.name AS dept_name, contacts.title FROM "
									+ CONTACTS_TABLE
									+ " LEFT JOIN "
									+ DEPARTMENTS_TABLE
									+ " ON contacts.dept_id = departments.id WHERE contacts.dept_id <> '' AND ( contacts.workvoice = ? OR contacts.preferred_mobile = ? ) LIMIT 1",
							new String[] { workvoice, workvoice });
		}

		// With no matching row lc stays null and null is returned.
		if (cursor.moveToFirst()) {
			lc = new LocalContact();
			this.readContact(lc, cursor);
		}

		cursor.close();

		return lc;
	}

	private void readContact(LocalContact contact, Cursor cursor) {
		contact.setName(cursor.getString(cursor.getColumnIndex("name")));
		contact.setDept_id(cursor.getInt(cursor.getColumnIndex("dept_id")));
		contact.setDept_name(cursor.getString(cursor.getColumnIndex("dept_name")));
		contact.setTitle(cursor.getString(cursor.getColumnIndex("title")));
	}

}
