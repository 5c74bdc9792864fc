/*
 * Opens the SQLite file data.db at schema version 1 through SQLiteOpenHelper. The create and
 * upgrade callbacks are empty, so the loginInfo table exists only once createTable has been
 * called.
 */
package com.xf.personalEF.oramirror.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class OraMirrorDatabase extends SQLiteOpenHelper {
    private final static String DATABASE_NAME = "data.db";

    public OraMirrorDatabase(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
    }


    public void createTable() {
        System.out.println("OKSSSSSSSSSSSSSSSSsswww");
        // Because of "if not exists", calling this again leaves an existing table and its rows
        // untouched.
        getReadableDatabase().execSQL("create table if not exists loginInfo(id Integer  primary key  autoincrement,isLogin number(1) not null)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
    }
}
