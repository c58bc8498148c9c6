/*
 * Opens welbefen.db at schema version 3, holding one table, WBFile. A fresh install gets the full
 * table from onCreate. Older databases go through onUpgrade, which adds the columns version 1
 * lacked and deletes rows named as local contacts, all inside one transaction.
 */
package com.welbefen.kit;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class WelbefenDbHelper extends SQLiteOpenHelper {

    private static final int DB_VERSION = 3;
    private static final String DB_NAME = "welbefen.db";

    public WelbefenDbHelper(Context context) {

        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // Dropping first lets onCreate run on a database that already has a WBFile table.
        db.execSQL("DROP TABLE if exists WBFile");
        // The column list already includes content_type and EXT_1 to EXT_5, the same ones
        // addExtColumns adds. New and upgraded databases therefore end up with the same columns.
        db.execSQL("create table WBFile (_id integer primary key autoincrement, " +
                "access_control char(20), " +
                "api_url char(50), " +
                "catalog char(20), " +
                "conversation_id char(10), " +
                "created_at char(30), " +
                "creator_id integer, " +
                "description char(50), " +
                "download_url char(50), " +
                "group_id char(10), " +
                "icon char(50), " +
                "id integer, " +
                "is_followed_by char(10), " +
                "name char(50), " +
                "preview_url char(50), " +
                "size integer, " +
                "thumbnail_url char(50), " +
                "type char(20), " +
                "update_at char(30), " +
                "updates_count integer, " +
                "open_preview_url char(50), " +
                "content_type TEXT, " +
                "EXT_1 TEXT, " +
                "EXT_2 TEXT, " +
                "EXT_3 TEXT, " +
                "EXT_4 TEXT, " +
                "EXT_5 TEXT);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int startVersion,
                          int endVersion) {

        db.beginTransaction();
        // There is no fall-through: case 1 performs both steps itself. A start version of 3 or any
        // other value changes nothing.
        switch (startVersion) {

            case 1:
                addExtColumns(db);
                deleteLocalContacts(db);
                break;
            case 2:
                deleteLocalContacts(db);
                break;
            default:
                break;
        }

        // Marking success before endTransaction commits the column additions and the delete
        // together.
        db.setTransactionSuccessful();
        db.endTransaction();

    }

    private void addExtColumns(SQLiteDatabase db) {

        db.execSQL("ALTER TABLE WBFile ADD COLUMN content_type TEXT");
        db.execSQL("ALTER TABLE WBFile ADD COLUMN EXT_1 TEXT");
        db.execSQL("ALTER TABLE WBFile ADD COLUMN EXT_2 TEXT");
        db.execSQL("ALTER TABLE WBFile ADD COLUMN EXT_3 TEXT");
        db.execSQL("ALTER TABLE WBFile ADD COLUMN EXT_4 TEXT");
        db.execSQL("ALTER TABLE WBFile ADD COLUMN EXT_5 TEXT");
    }

    private void deleteLocalContacts(SQLiteDatabase db) {

        // In LIKE, '_' matches any single character and '%' any run. This removes names made of
        // LOCALCONTACT followed by at least one character, and SQLite's LIKE ignores ASCII case.
        db.execSQL("DELETE FROM WBFile where name like 'LOCALCONTACT_%'");
    }

}
