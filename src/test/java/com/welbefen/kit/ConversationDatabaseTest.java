package com.welbefen.kit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

/**
 * The kit's conversation database: a version 1 file from an old install is brought up to the
 * current schema when the kit opens it, keeping its conversations.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConversationDatabaseTest {

	private static int count(SQLiteDatabase db, String sql) {
		Cursor c = db.rawQuery(sql, null);
		try {
			c.moveToFirst();
			return c.getInt(0);
		} finally {
			c.close();
		}
	}

	@Test
	public void versionOneFileIsUpgradedAndKeepsItsConversations() {
		Context ctx = RuntimeEnvironment.getApplication();
		File file = ctx.getDatabasePath("CONVERSATION.db");
		file.getParentFile().mkdirs();
		SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
		old.execSQL("CREATE TABLE conversation_list (conversation_id INTEGER PRIMARY KEY, title TEXT)");
		old.execSQL("CREATE TABLE message_list (message_id INTEGER, current_user_id INTEGER)");
		old.execSQL("INSERT INTO conversation_list VALUES (7, 'sales')");
		old.setVersion(1);
		old.close();

		ConversationOpenHelper helper = new ConversationOpenHelper(ctx);
		SQLiteDatabase db = helper.getWritableDatabase();

		assertEquals(ConversationDatabase.DB_VERSION, db.getVersion());
		Cursor c = db.rawQuery("SELECT title, avatar_url, state FROM conversation_list WHERE conversation_id = 7", null);
		assertTrue(c.moveToFirst());
		assertEquals("sales", c.getString(0));
		assertTrue(c.getString(1), c.getString(1).startsWith("/photos/conv_avatars/7/"));
		assertEquals(1, c.getInt(2));
		c.close();
		assertEquals(0, count(db, "SELECT count(*) FROM personal_contact_list"));
		assertEquals(0, count(db, "SELECT count(reference_id) FROM mail_entity_list"));
		assertEquals(3, count(db, "SELECT count(*) FROM sqlite_master WHERE name IN "
				+ "('mail_thread_list', 'mail_contact_list', 'ocu_info_list')"));
		helper.close();
	}
}
