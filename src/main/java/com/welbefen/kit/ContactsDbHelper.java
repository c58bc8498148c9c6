package com.welbefen.kit;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the current account's local contacts database, LOCALCONTACT_&lt;account id&gt;.db, which
 * the contacts settings screen downloads into the app's databases folder; without a download the
 * two tables are created empty.
 */
public class ContactsDbHelper extends SQLiteOpenHelper {

    private static final int DB_VERSION = 1;

    public ContactsDbHelper(Context context) {
        super(context, "LOCALCONTACT_" + UserCache.getInstance().getUserAccount().getAccount_id() + ".db", null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS contacts (id integer primary key, name text, dept_id text, title text, "
                + "cellvoice text, area_code text, workvoice text, preferred_mobile text)");
        db.execSQL("CREATE TABLE IF NOT EXISTS departments (id integer primary key, name text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
