/*
 * Reference-counted access to one shared ConversationOpenHelper: each instance counts itself in
 * when built and out on its first close, under a static lock, and the helper is closed once the
 * count reaches zero.
 */
package com.welbefen.kit;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class ConversationDatabase {
	private static final String DB_NAME = "CONVERSATION.db";

	public static final int DB_VERSION = 9;

	private static ConversationOpenHelper helper;

	private static Object lock = new Object();

	private boolean opened;

	private static int refCount;

	public ConversationDatabase(Context context) {
		super();

		synchronized (lock) {
			refCount++;
			opened = true;
			if (helper == null)
				helper = new ConversationOpenHelper(context);
		}
	}

	/**
	 * The per-instance opened flag keeps a second close, or the one from finalize, from lowering
	 * the shared count again.
	 */
	public void close() {
		if (opened)
			synchronized (lock) {
				refCount--;
				opened = false;
				if (refCount <= 0 && helper != null)
					helper.close();
			}
	}

	@Override
	protected void finalize() throws Throwable {
		if (opened)
			close();
		super.finalize();
	}

	public SQLiteDatabase getReadableDatabase() {
		return helper.getReadableDatabase();
	}

	public SQLiteDatabase getWritableDatabase() {
		return helper.getWritableDatabase();
	}

}
