/*
 * Builds and migrates the SQLite schema of CONVERSATION.db. onCreate creates the version-1
 * conversation and message tables, then runs onUpgrade from version 1, so a new install passes
 * through the same steps as an old database. onUpgrade enters at the case for the stored version
 * and runs each later step in order inside one transaction; each case lists its remaining steps
 * explicitly instead of falling through. Steps drop and recreate tables, add columns and rewrite
 * existing rows.
 */
package com.welbefen.kit;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class ConversationOpenHelper extends SQLiteOpenHelper {

	public ConversationOpenHelper(Context context) {
		// The version comes from ConversationDatabase.DB_VERSION, so raising it there makes
		// SQLiteOpenHelper call onUpgrade on existing databases.
		super(context, "CONVERSATION.db", null, ConversationDatabase.DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// 版本1的会话表和消息表，其余由升级步骤建
		db.execSQL("CREATE TABLE conversation_list ("
				+ "id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "conversation_id INTEGER, "
				+ "conversation_name TEXT, "
				+ "creator_id INTEGER, "
				+ "current_user_id INTEGER, "
				+ "feed_id INTEGER, "
				+ "interlocutor_user_ids TEXT, "
				+ "last_msg_id INTEGER, "
				+ "last_msg_system TEXT, "
				+ "last_msg_sender_id INTEGER, "
				+ "last_msg_type TEXT, "
				+ "last_msg_text TEXT, "
				+ "last_msg_att_id INTEGER, "
				+ "last_msg_att_catalog TEXT, "
				+ "last_msg_att_title TEXT, "
				+ "last_msg_article_title TEXT, "
				+ "ocu_id INTEGER, "
				+ "update_at TEXT, "
				+ "msg_count INTEGER, "
				+ "unread_msg_count INTEGER, "
				+ "multi_user TEXT, "
				+ "type TEXT, "
				+ "web_url TEXT, "
				+ "api_url TEXT, "
				+ "top_at TEXT, "
				+ "display_order INTEGER, "
				+ "EXT_1 TEXT, EXT_2 TEXT, "
				+ "EXT_3 TEXT, EXT_4 TEXT, "
				+ "EXT_5 TEXT" + ")");
		// Updates keyed by conversation_id, such as the per-row update in addConversationAvatars,
		// can use this index.
		db.execSQL("CREATE INDEX c_c_id ON conversation_list(conversation_id ASC)");

		db.execSQL("CREATE TABLE message_list ("
				+ "id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "message_id INTEGER, "
				+ "conversation_id INTEGER, "
				+ "current_user_id INTEGER, "
				+ "sender_id INTEGER, "
				+ "type TEXT, "
				+ "created_at TEXT, "
				+ "message_type TEXT, "
				+ "body_text TEXT, "
				+ "article_count INTEGER, "
				+ "articles_json TEXT, "
				+ "content_type TEXT, "
				+ "file_id INTEGER, "
				+ "icon TEXT, "
				+ "name TEXT, "
				+ "size INTEGER, "
				+ "duration INTEGER, "
				+ "new_flag TEXT, "
				+ "download_url TEXT, "
				+ "open_preview_url TEXT, "
				+ "preview TEXT, "
				+ "preview_url TEXT, "
				+ "thumbnail_url TEXT, "
				+ "system TEXT, "
				+ "EXT_1 TEXT, EXT_2 TEXT, "
				+ "EXT_3 TEXT, EXT_4 TEXT, "
				+ "EXT_5 TEXT" + ")");
		db.execSQL("CREATE INDEX m_c_id ON message_list(conversation_id ASC)");
		// Later tables, columns and indexes are written only in the step methods, and this call
		// applies them to a new database too.
		onUpgrade(db, 1, ConversationDatabase.DB_VERSION);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// All steps of one upgrade share this transaction and are committed together by
		// setTransactionSuccessful and endTransaction.
		db.beginTransaction();
		// For example, a database at version 5 runs addConversationStateColumns,
		// createOcuInfoTable, fillPersonalContactExt3 and clearPersonalContacts; an old version
		// outside 1 to 8 runs no step. Adding a version means appending its step to every case.
		switch (oldVersion) {
		case 1:
			// Steps run in dependency order: addMailEntityColumns needs mail_entity_list from
			// createMailTables, and fillPersonalContactExt3 reads the personal_contact_list
			// created here.
			createPersonalContactList(db);
			addConversationAvatars(db);
			createMailTables(db);
			addMailEntityColumns(db);
			addConversationStateColumns(db);
			createOcuInfoTable(db);
			fillPersonalContactExt3(db);
			clearPersonalContacts(db);
			break;
		case 2:
			addConversationAvatars(db);
			createMailTables(db);
			addMailEntityColumns(db);
			addConversationStateColumns(db);
			createOcuInfoTable(db);
			fillPersonalContactExt3(db);
			clearPersonalContacts(db);
			break;
		case 3:
			createMailTables(db);
			addMailEntityColumns(db);
			addConversationStateColumns(db);
			createOcuInfoTable(db);
			fillPersonalContactExt3(db);
			clearPersonalContacts(db);
			break;
		case 4:
			addMailEntityColumns(db);
			addConversationStateColumns(db);
			createOcuInfoTable(db);
			fillPersonalContactExt3(db);
			clearPersonalContacts(db);
			break;
		case 5:
			addConversationStateColumns(db);
			createOcuInfoTable(db);
			fillPersonalContactExt3(db);
			clearPersonalContacts(db);
			break;
		case 6:
			createOcuInfoTable(db);
			fillPersonalContactExt3(db);
			clearPersonalContacts(db);
			break;
		case 7:
			fillPersonalContactExt3(db);
			clearPersonalContacts(db);
			break;
		case 8:
			clearPersonalContacts(db);
			break;
		default:
			break;
		}
		db.setTransactionSuccessful();
		db.endTransaction();
	}

	/**
	 * Drops and rebuilds personal_contact_list with indexes on name, numbers and pinyin, and also
	 * adds the unique (message_id, current_user_id) index on message_list; SQLite refuses to build
	 * that index when existing rows already repeat the pair, and execSQL then throws out of the
	 * upgrade.
	 */
	private void createPersonalContactList(SQLiteDatabase db) {
		db.execSQL("DROP TABLE if exists personal_contact_list");
		db.execSQL("CREATE TABLE personal_contact_list ("
				+ "id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "current_user_id INTEGER, " + // 当前登陆人用户ID
				"person_id INTEGER, " + // 联系人public_person_id
				"person_name TEXT, " + // 联系人public_person_name
				"mobile_number TEXT, " + // 联系人手机号
				"preferred_mobile TEXT, " + // 联系人首选手机号
				"pinyin TEXT, " + // 联系人拼音
				"short_pinyin TEXT, " + // 联系人简拼
				"role_code INTEGER, " + // 联系人角色
				"avatar_url TEXT, " + // 联系人头像
				"department_name TEXT, " + // 联系人部门名
				"EXT_1 TEXT, EXT_2 TEXT, "
				+ "EXT_3 TEXT, EXT_4 TEXT, "
				+ "EXT_5 TEXT" + ")");
		db.execSQL("CREATE INDEX pc_pn_si ON personal_contact_list(person_name ASC)");
		db.execSQL("CREATE INDEX pc_mn_si ON personal_contact_list(mobile_number ASC)");
		db.execSQL("CREATE INDEX pc_pmn_si ON personal_contact_list(preferred_mobile ASC)");
		db.execSQL("CREATE INDEX pc_py_si ON personal_contact_list(pinyin ASC)");
		db.execSQL("CREATE INDEX pc_spy_si ON personal_contact_list(short_pinyin ASC)");

		// 创建会话消息唯一索引
		db.execSQL("CREATE UNIQUE INDEX conversation_message_key ON message_list(message_id, current_user_id)");
	}

	// 给会话增加头像字段
	private void addConversationAvatars(SQLiteDatabase db) {
		// Existing rows get NULL in the new column, so the loop below gives each conversation an
		// avatar path.
		db.execSQL("ALTER TABLE conversation_list ADD COLUMN avatar_url TEXT");
		Cursor cursor = db.rawQuery("SELECT conversation_id FROM conversation_list", null);
		int id;
		while (cursor.moveToNext()) {
			id = cursor.getInt(0);
			// The time is read per row, so conversation 42 at millisecond value 123456 gets
			// "/photos/conv_avatars/42/123456", and rows may differ in that suffix.
			String url = "/photos/conv_avatars/" + id + "/" + System.currentTimeMillis();
			ContentValues values = new ContentValues();
			values.put("avatar_url", url);
			// The update is keyed by conversation_id, so rows sharing one id are all rewritten on
			// each pass and keep the value from the last pass.
			db.update("conversation_list", values, "conversation_id = ?",
					new String[] { String.valueOf(id) });
		}
		cursor.close();
	}

	// ###mail 建表
	private void createMailTables(SQLiteDatabase db) {
		// Dropping first lets the step create the table even when a copy already exists.
		db.execSQL("DROP TABLE if exists mail_thread_list");
		db.execSQL("CREATE TABLE mail_thread_list ("
				+ "id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "subject TEXT, "
				+ "current_user_id INTEGER, "
				+ "last_email_id TEXT, "
				+ "last_content TEXT, "
				+ "last_atts_size INTEGER, "
				+ "last_sender_id INTEGER, "
				+ "last_sender_type TEXT, "
				+ "last_sender_email TEXT, "
				+ "last_sender_name TEXT, "
				+ "update_at TEXT, "
				+ "unread_mail_count INTEGER, "
				+ "avatar_url TEXT, "
				+ "thread_state INTEGER, "
				+ "EXT_1 TEXT, EXT_2 TEXT, "
				+ "EXT_3 TEXT, EXT_4 TEXT, "
				+ "EXT_5 TEXT" + ")");
		db.execSQL("CREATE INDEX mt_sub ON mail_thread_list(subject ASC)");
		// The unique index allows at most one thread per subject for each user.
		db.execSQL("CREATE UNIQUE INDEX mail_thread_subject_key ON mail_thread_list(subject, current_user_id)");

		db.execSQL("DROP TABLE if exists mail_entity_list");
		db.execSQL("CREATE TABLE mail_entity_list ("
				+ "id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "mail_id TEXT, "
				+ "thread_id INTEGER, "
				+ "current_user_id INTEGER, "
				+ "sender_id INTEGER, "
				+ "sender_type TEXT, "
				+ "sender_email TEXT, "
				+ "sender_name TEXT, "
				+ "sender_avatar TEXT, "
				+ "to_json TEXT, "
				+ "to_address_json TEXT, "
				+ "cc_json TEXT, "
				+ "cc_address_json TEXT, "
				+ "bcc_json TEXT, "
				+ "bcc_address_json TEXT, "
				+ "date TEXT, "
				+ "subject TEXT, "
				+ "org_subject TEXT, "
				+ "content TEXT, "
				+ "short_content TEXT, "
				+ "atts_size INTEGER, "
				+ "attachments_json TEXT, "
				+ "full_mail TEXT, "
				+ "EXT_1 TEXT, EXT_2 TEXT, "
				+ "EXT_3 TEXT, EXT_4 TEXT, "
				+ "EXT_5 TEXT" + ")");
		db.execSQL("CREATE INDEX m_t_id ON mail_entity_list(thread_id ASC)");
		// Each mail_id can be stored once per user.
		db.execSQL("CREATE UNIQUE INDEX mail_entity_key ON mail_entity_list(mail_id, current_user_id)");

		db.execSQL("DROP TABLE if exists mail_contact_list");
		db.execSQL("CREATE TABLE mail_contact_list ("
				+ "id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "name TEXT, "
				+ "address TEXT, "
				+ "user_id INTEGER, "
				+ "user_avatar TEXT, "
				+ "type TEXT, "
				+ "update_at TEXT, "
				+ "current_user_id INTEGER, "
				+ "EXT_1 TEXT, EXT_2 TEXT, "
				+ "EXT_3 TEXT, EXT_4 TEXT, "
				+ "EXT_5 TEXT" + ")");
		db.execSQL("CREATE INDEX a_i ON mail_contact_list(address ASC)");
	}

	// ###mail 给mail_entity_list添加字段
	private void addMailEntityColumns(SQLiteDatabase db) {
		// These ALTERs need mail_entity_list to exist, so createMailTables comes before this step
		// in every case that includes both.
		db.execSQL("ALTER TABLE mail_entity_list ADD COLUMN reference_id TEXT");
		db.execSQL("ALTER TABLE mail_entity_list ADD COLUMN incluedAtt TEXT");
	}

	// 给conversation_list添加字段
	private void addConversationStateColumns(SQLiteDatabase db) {
		db.execSQL("ALTER TABLE conversation_list ADD COLUMN state INTEGER");
		db.execSQL("ALTER TABLE conversation_list ADD COLUMN EXT_6 TEXT");
		db.execSQL("ALTER TABLE conversation_list ADD COLUMN EXT_7 TEXT");
		db.execSQL("ALTER TABLE conversation_list ADD COLUMN EXT_8 TEXT");
		db.execSQL("ALTER TABLE conversation_list ADD COLUMN EXT_9 TEXT");
		db.execSQL("ALTER TABLE conversation_list ADD COLUMN EXT_10 TEXT");

		// With a null where clause the update sets state to 1 on every existing row; rows inserted
		// later get NULL unless the insert sets it.
		ContentValues cv = new ContentValues();
		cv.put("state", 1);
		db.update("conversation_list", cv, null, null);
	}

	// 新建OCUInfoTable
	private void createOcuInfoTable(SQLiteDatabase db) {
		db.execSQL("DROP TABLE if exists ocu_info_list");
		db.execSQL("CREATE TABLE ocu_info_list ("
				+ "id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "current_user_id INTEGER, "
				+ "public_person_id INTEGER, "
				+ "person_name TEXT, "
				+ "role_code INTEGER, "
				+ "avatar_url TEXT, "
				+ "signature TEXT, "
				+ "ocu_json TEXT, "
				+ "EXT_1 TEXT, EXT_2 TEXT, "
				+ "EXT_3 TEXT, EXT_4 TEXT, "
				+ "EXT_5 TEXT" + ")");
		db.execSQL("CREATE INDEX o_p_id ON ocu_info_list(public_person_id ASC)");
		db.execSQL("CREATE INDEX o_c_id ON ocu_info_list(current_user_id ASC)");
		// One row per public person for each user; the two single-column indexes above cover
		// lookups by either column alone.
		db.execSQL("CREATE UNIQUE INDEX ocu_info_key ON ocu_info_list(public_person_id, current_user_id)");
	}

	private void fillPersonalContactExt3(SQLiteDatabase db) {
		// With SELECT * the first column is id, which getInt(0) reads below.
		Cursor cursor = db.rawQuery("SELECT * FROM personal_contact_list", null);
		while (cursor.moveToNext()) {
			int id = cursor.getInt(0);
			String mobile = cursor.getString(cursor.getColumnIndex("mobile_number"));
			String workVoice = cursor.getString(cursor.getColumnIndex("EXT_2"));

			// Joins mobile_number and EXT_2 with ";": "138" and "010" give "138;010", only "010"
			// gives ";010", and when both are empty or null the row is left unchanged.
			StringBuilder sb = new StringBuilder();
			if (mobile != null && !"".equals(mobile)) {
				sb.append(mobile);
			}
			if (workVoice != null && !"".equals(workVoice)) {
				sb.append(";").append(workVoice);
			}
			if (!"".equals(sb.toString())) {
				ContentValues values = new ContentValues();
				values.put("EXT_3", sb.toString());
				db.update("personal_contact_list", values,
						"id = ?", new String[] { String.valueOf(id) });
			}
		}
		cursor.close();
	}

	private void clearPersonalContacts(SQLiteDatabase db) {
		// Removes every row but keeps the table and its indexes; since every case from 1 to 8 ends
		// with this step, an upgraded database has an empty personal_contact_list.
		db.execSQL("DELETE FROM personal_contact_list");
	}
}
