/*
 * Lazily opens one shared SQLite database through CreateData and keeps it in a static field. Both
 * getDatabase methods are synchronized on the class, so only one thread at a time can run the
 * open, create and seed steps.
 */
package com.xf.personalEF.oramirror.tools;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * 数据库入口：所有DAO通过此类取得当前账号的数据库（CreateData.DATABASE_NAME）。
 * The first open of a database creates its tables (CreateData.createTable) and, when the database
 * holds no base data yet, puts in the base data of InitBaseData. sqlite or CreateData.data is
 * cleared when the account changes, so the next call opens the new account's file.
 */
public class BaseDaoTool {

	public static SQLiteDatabase sqlite = null;

	/**
	 * The application context of the last getDatabase(Context) call; it opens the database when a
	 * DAO asks before anyone else has.
	 */
	private static Context mContext;

	public static synchronized SQLiteDatabase getDatabase(Context context) {
		// A null context keeps the earlier one, so the no-argument path still has a context to
		// open with.
		if (context != null) {
			mContext = context.getApplicationContext();
		}
		return getDatabase();
	}

	public static synchronized SQLiteDatabase getDatabase() {
		// Reopens when either reference has been cleared; if mContext was never set, CreateData is
		// built with null.
		if (sqlite == null || CreateData.data == null) {
			CreateData.data = new CreateData(mContext);
			// Set before the tables and the base data go in: both run through getDatabase().
			sqlite = CreateData.data.getReadableDatabase();
			CreateData.data.createTable();
			if (!hasBaseData()) {
				new InitBaseData().init();
			}
		}
		return sqlite;
	}

	/**
	 * 基础数据只导入一次：InitBaseData.init first saves the outlay categories, which nothing
	 * deletes, so a database that has any holds the base data.
	 */
	private static boolean hasBaseData() {
		Cursor cursor = sqlite.rawQuery("select count(*) from Outlay_CateGory", null);
		try {
			// count(*) always yields one row, so a count of 0 is what makes this false and
			// triggers the seeding.
			return cursor.moveToFirst() && cursor.getInt(0) > 0;
		} finally {
			cursor.close();
		}
	}
}
