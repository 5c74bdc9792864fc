/*
 * Wraps the calendar content provider behind one lazily created instance. It offers a range query
 * that returns a cursor of events, and an insert that first looks for a calendar to write to.
 * addCalanderEvent calls getCalendarId, which picks an existing writable calendar or creates a
 * local one. It then inserts the event and, if asked, its reminder. Permission failures come back
 * as null or -1 with a log line instead of an exception.
 */
package com.xf.personalEF.oramirror.calander;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Reminders;
import android.util.Log;

import com.xf.personalEF.oramirror.R;

import java.util.TimeZone;

/**
 * Reads and adds events of the system calendar (the calendar content provider). Needs the
 * READ_CALENDAR and WRITE_CALENDAR permissions.
 */
public class CalUtils {
	private static final String TAG = "CalUtils";

	/**
	 * The column order fixes the cursor indexes that callers read: 0 _id, 1 title, 2 dtstart, 3
	 * dtend.
	 */
	private static final String[] EVENT_PROJECTION = { Events._ID, Events.TITLE, Events.DTSTART,
			Events.DTEND };
	/**
	 * Events that start within the range; events with no end (repeating ones, which keep a
	 * duration instead) are left out, since their rows show a start and an end time.
	 */
	private static final String EVENT_SELECTION = Events.DTSTART + " >= ? AND " + Events.DTSTART
			+ " <= ? AND " + Events.DTEND + " IS NOT NULL AND " + Events.DELETED + " != 1";

	private static CalUtils instance;

	private CalUtils() {
	}

	/**
	 * Synchronized so that two threads cannot both see null and create two instances.
	 */
	public static synchronized CalUtils getInstance() {
		if (instance == null) {
			instance = new CalUtils();
		}
		return instance;
	}

	/**
	 * The events that start between selectionArgs[0] and selectionArgs[1] (epoch milliseconds as
	 * text, both included), earliest first, with the columns _id, title, dtstart and dtend. Null
	 * when the calendar cannot be read. The caller closes the cursor.
	 */
	public Cursor getCalanderEventListWithSelection(Context context, String[] selectionArgs) {
		try {
			// ContentResolver.query may also return null, and callers have to handle that just
			// like the permission case.
			return context.getContentResolver().query(Events.CONTENT_URI, EVENT_PROJECTION,
					EVENT_SELECTION, selectionArgs, Events.DTSTART + " ASC");
		} catch (SecurityException e) {
			Log.e(TAG, "no permission to read the calendar", e);
			return null;
		}
	}

	/**
	 * Adds an event from begin to end (epoch milliseconds) to the first calendar that takes
	 * events, or to a local calendar of this app made for it when there is none. A reminder
	 * reminderMinutes before the start is added when reminderMinutes is 0 or more. Returns the new
	 * event's id, or -1 when it could not be added.
	 */
	public long addCalanderEvent(Context context, String title, String description, long begin,
			long end, int reminderMinutes) {
		ContentResolver cr = context.getContentResolver();
		try {
			// This call is inside the try, so a SecurityException from the calendar lookup or from
			// creating a calendar also ends in -1.
			long calendarId = getCalendarId(context);
			if (calendarId < 0) {
				return -1;
			}
			ContentValues values = new ContentValues();
			values.put(Events.CALENDAR_ID, calendarId);
			values.put(Events.TITLE, title);
			values.put(Events.DESCRIPTION, description);
			values.put(Events.DTSTART, begin);
			values.put(Events.DTEND, end);
			// The provider refuses an event insert that has no time zone, so the device's current
			// zone is used.
			values.put(Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
			// Example: reminderMinutes 10 sets HAS_ALARM to 1 and adds a 10-minute alert; -1 sets
			// it to 0 and adds no reminder.
			values.put(Events.HAS_ALARM, reminderMinutes >= 0 ? 1 : 0);
			Uri uri = cr.insert(Events.CONTENT_URI, values);
			if (uri == null) {
				return -1;
			}
			long eventId = ContentUris.parseId(uri);
			if (reminderMinutes >= 0) {
				ContentValues reminder = new ContentValues();
				reminder.put(Reminders.EVENT_ID, eventId);
				reminder.put(Reminders.MINUTES, reminderMinutes);
				reminder.put(Reminders.METHOD, Reminders.METHOD_ALERT);
				// The result of the reminder insert is not checked, so the event id is returned
				// even if this insert yields null.
				cr.insert(Reminders.CONTENT_URI, reminder);
			}
			return eventId;
		} catch (SecurityException e) {
			Log.e(TAG, "no permission to write the calendar", e);
			return -1;
		}
	}

	/**
	 * The first calendar (lowest id) that its owner may add events to; without one, a local
	 * calendar is made under the app's name. -1 when there is no calendar provider or neither
	 * works.
	 */
	private long getCalendarId(Context context) {
		ContentResolver cr = context.getContentResolver();
		// Contributor access is the lowest level at which events may be added; ordering by _id
		// makes every call pick the same calendar.
		Cursor cur = cr.query(Calendars.CONTENT_URI, new String[] { Calendars._ID },
				Calendars.CALENDAR_ACCESS_LEVEL + " >= ?",
				new String[] { String.valueOf(Calendars.CAL_ACCESS_CONTRIBUTOR) },
				Calendars._ID + " ASC");
		// No cursor means there is no calendar provider to add to.
		if (cur == null) {
			return -1;
		}
		// The finally closes the cursor on both paths, when a calendar is found and when none is
		// found before creation.
		try {
			if (cur.moveToFirst()) {
				return cur.getLong(0);
			}
		} finally {
			cur.close();
		}

		// A local calendar can only be made by a sync adapter, so the insert says it is one.
		String name = context.getString(R.string.app_name);
		ContentValues values = new ContentValues();
		values.put(Calendars.ACCOUNT_NAME, name);
		values.put(Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
		values.put(Calendars.NAME, name);
		values.put(Calendars.CALENDAR_DISPLAY_NAME, name);
		values.put(Calendars.CALENDAR_COLOR, Color.BLUE);
		values.put(Calendars.CALENDAR_ACCESS_LEVEL, Calendars.CAL_ACCESS_OWNER);
		values.put(Calendars.OWNER_ACCOUNT, name);
		values.put(Calendars.VISIBLE, 1);
		values.put(Calendars.SYNC_EVENTS, 1);
		values.put(Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().getID());
		// The account name and type are repeated in the query, as the provider requires for calls
		// made as a sync adapter.
		Uri uri = Calendars.CONTENT_URI.buildUpon()
				.appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
				.appendQueryParameter(Calendars.ACCOUNT_NAME, name)
				.appendQueryParameter(Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
				.build();
		Uri created = cr.insert(uri, values);
		// parseId reads the new calendar's id from the end of the returned uri.
		return created != null ? ContentUris.parseId(created) : -1;
	}

}
