/*
 * Puts one event into a simulated calendar provider, opens the month view and checks its grid: the
 * title, the day number and event mark in the cell of the event's day, the expanded row listing
 * the event, and the day's detail screen with the event at its hour. The second test taps the day
 * with the event, then a day without one, and expects that day's detail screen without the earlier
 * event. Cells are found by index into the ListView of week rows and into the seven day ids of a
 * row.
 */
package com.xf.personalEF.oramirror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Intent;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Events;
import android.view.View;
import android.widget.ListView;

import com.xf.personalEF.oramirror.activity.CalendarDetailActivity;
import com.xf.personalEF.oramirror.activity.TestActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

/**
 * The month calendar (TodayFragment in layout test_rili, which TestActivity shows; nothing in
 * the app starts it, so the test does, as its host would): the month, the day with an event of the
 * phone's calendar, that day's events, and the day's detail screen.
 */
@RunWith(RobolectricTestRunner.class)
public class CalendarTest {
	/**
	 * Ids of the seven day cells of a week row, Sunday first; MARKS holds the matching event mark
	 * ids.
	 */
	private static final int[] DAYS = { R.id.tvtext, R.id.tvtext2, R.id.tvtext3, R.id.tvtext4, R.id.tvtext5, R.id.tvtext6,
			R.id.tvtext7 };
	private static final int[] MARKS = { R.id.tvtext_img1, R.id.tvtext2_img1, R.id.tvtext3_img1, R.id.tvtext4_img1,
			R.id.tvtext5_img1, R.id.tvtext6_img1, R.id.tvtext7_img1 };

	@Test
	public void monthShowsTodaysEventAndOpensTheDay() {
		Calendar at = Calendar.getInstance();
		Phone p = monthWithEventAt(at);
		int year = at.get(Calendar.YEAR), month = at.get(Calendar.MONTH) + 1, day = at.get(Calendar.DAY_OF_MONTH);
		String weekday = new SimpleDateFormat("EEEE", Locale.CHINA).format(at.getTime());
		assertTrue(p.texts().contains(year + "年" + month + "月\t"));

		// today's cell: the first of the month sits in the column of its weekday, Sunday first
		at.set(Calendar.DAY_OF_MONTH, 1);
		// A day's grid index is the column of the 1st (Sunday 0) plus day - 1: if the 1st is a
		// Wednesday (DAY_OF_WEEK 4, column 3), the 15th is cell 17, in week row 2 and column 3.
		int cell = at.get(Calendar.DAY_OF_WEEK) - 1 + day - 1;
		ListView weeks = (ListView) p.current().findViewById(R.id.listview_calander);
		View week = weeks.getChildAt(cell / 7);
		assertEquals(String.valueOf(day), p.text(week.findViewById(DAYS[cell % 7])));
		assertEquals(View.VISIBLE, week.findViewById(MARKS[cell % 7]).getVisibility());

		p.tap(week.findViewById(DAYS[cell % 7]));
		// The row is looked up again after the tap, since the list may have rebuilt its child
		// views.
		week = weeks.getChildAt(cell / 7);
		assertEquals(View.VISIBLE, week.findViewById(R.id.rl_calander_gone).getVisibility());
		assertTrue(p.texts().containsAll(Arrays.asList(year + "-" + month + "-" + day, "10:00~11:00", "看牙医")));

		p.tap(week.findViewById(R.id.add_cal_task));
		assertTrue(p.current() instanceof CalendarDetailActivity);
		assertTrue(p.texts().contains(year + "-" + month + "-" + day + " " + weekday));
		// the day's hours, scrolled to ten o'clock
		((ListView) p.current().findViewById(R.id.list_cal)).setSelection(10);
		p.settle();
		assertTrue(p.texts().containsAll(Arrays.asList("10:00", " 看牙医")));
	}

	@Test
	public void dayWithoutEventsOpensWithoutTheDayTappedBefore() {
		Calendar at = Calendar.getInstance();
		at.set(Calendar.DAY_OF_MONTH, 1);
		Phone p = monthWithEventAt(at);
		ListView weeks = (ListView) p.current().findViewById(R.id.listview_calander);
		// the 1st (with the event), then the 2nd (without), then the 2nd's detail screen
		int first = at.get(Calendar.DAY_OF_WEEK) - 1, second = first + 1;
		p.tap(weeks.getChildAt(first / 7).findViewById(DAYS[first % 7]));
		assertTrue(p.texts().contains("看牙医"));
		p.tap(weeks.getChildAt(second / 7).findViewById(DAYS[second % 7]));
		p.tap(weeks.getChildAt(second / 7).findViewById(R.id.add_cal_task));
		assertTrue(p.current() instanceof CalendarDetailActivity);
		((ListView) p.current().findViewById(R.id.list_cal)).setSelection(10);
		p.settle();
		assertTrue(p.texts().contains("10:00"));
		assertFalse(p.texts().contains(" 看牙医"));
	}

	/** The phone's calendar holds "看牙医" at ten o'clock of the day at, set to that time; the month is shown. */
	private static Phone monthWithEventAt(Calendar at) {
		// Registers PhoneCalendar as the provider for the calendar authority, so the event
		// inserted below can be read through the content resolver.
		Robolectric.setupContentProvider(PhoneCalendar.class, CalendarContract.AUTHORITY);
		at.set(Calendar.HOUR_OF_DAY, 10);
		at.set(Calendar.MINUTE, 0);
		ContentValues event = new ContentValues();
		event.put(Events.TITLE, "看牙医");
		event.put(Events.DTSTART, at.getTimeInMillis());
		// The event lasts one hour, 3600000 ms, which the day row shows as 10:00~11:00.
		event.put(Events.DTEND, at.getTimeInMillis() + 3600000L);
		RuntimeEnvironment.getApplication().getContentResolver().insert(Events.CONTENT_URI, event);
		Phone p = new Phone();
		p.start();
		// TestActivity is opened from the main screen that start brought up.
		p.open(new Intent(p.current(), TestActivity.class));
		return p;
	}
}
