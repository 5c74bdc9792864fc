/*
 * An in-memory SQLite content provider stands in for the system calendar provider in tests.
 * onCreate builds three tables: calendars, events and reminders. Every query, insert, update and
 * delete then goes to the table named by the URI's first path segment. Projections, selections and
 * sort orders pass straight to SQLite, so callers must use the column names built here.
 */
package com.xf.personalEF.oramirror;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Reminders;

/**
 * The phone's calendar (the system calendar provider, which Robolectric lacks): its calendars,
 * their events and the events' reminders, in a database of its own. A test installs it with
 * Robolectric.setupContentProvider(PhoneCalendar.class, CalendarContract.AUTHORITY).
 */
public class PhoneCalendar extends ContentProvider {
	/**
	 * Set only in onCreate, which must run before any other method; setupContentProvider calls it.
	 */
	private SQLiteDatabase db;

	@Override
	public boolean onCreate() {
		// A null path opens an in-memory database, so the rows last only as long as this provider
		// instance.
		db = SQLiteDatabase.create(null);
		db.execSQL("CREATE TABLE calendars (_id INTEGER PRIMARY KEY, " + Calendars.ACCOUNT_NAME + " TEXT, "
				+ Calendars.ACCOUNT_TYPE + " TEXT, " + Calendars.NAME + " TEXT, " + Calendars.CALENDAR_DISPLAY_NAME + " TEXT, "
				+ Calendars.CALENDAR_COLOR + " INTEGER, " + Calendars.CALENDAR_ACCESS_LEVEL + " INTEGER, "
				+ Calendars.OWNER_ACCOUNT + " TEXT, " + Calendars.VISIBLE + " INTEGER, " + Calendars.SYNC_EVENTS + " INTEGER, "
				+ Calendars.CALENDAR_TIME_ZONE + " TEXT)");
		// DELETED defaults to 0, so an inserted event that omits it still reads as not deleted.
		db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, " + Events.CALENDAR_ID + " INTEGER, " + Events.TITLE
				+ " TEXT, " + Events.DESCRIPTION + " TEXT, " + Events.DTSTART + " INTEGER, " + Events.DTEND + " INTEGER, "
				+ Events.EVENT_TIMEZONE + " TEXT, " + Events.HAS_ALARM + " INTEGER, " + Events.DELETED + " INTEGER DEFAULT 0)");
		db.execSQL("CREATE TABLE reminders (_id INTEGER PRIMARY KEY, " + Reminders.EVENT_ID + " INTEGER, "
				+ Reminders.MINUTES + " INTEGER, " + Reminders.METHOD + " INTEGER)");
		return true;
	}

	/** calendars, events or reminders: the first part of the path. */
	private static String table(Uri uri) {
		return uri.getPathSegments().get(0);
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
		return db.query(table(uri), projection, selection, args, null, null, order);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// SQLite's insert returns -1 on failure, which would give a URI ending in /-1.
		return ContentUris.withAppendedId(uri, db.insert(table(uri), null, values));
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return db.update(table(uri), values, selection, args);
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return db.delete(table(uri), selection, args);
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}
