/*
 * Opens two detail screens directly with the extras their callers would pass and drives them
 * through the Phone helper. The finance test reads the stored entry back through OraService,
 * builds the day-book detail intent from it, deletes and confirms, then checks that the income
 * table is empty. The calendar test registers PhoneCalendar for the calendar authority and adds an
 * event for tomorrow on CalendarDataUpdateActivity with the date and time pickers. It then finds
 * that event in tomorrow's hour list. pickDate and pickTime act only on the latest dialog, so each
 * must follow the tap that opens a picker.
 */
package com.xf.personalEF.oramirror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.provider.CalendarContract;
import android.view.View;
import android.widget.ListView;

import com.xf.personalEF.oramirror.activity.CalendarDataUpdateActivity;
import com.xf.personalEF.oramirror.activity.CalendarDetailActivity;
import com.xf.personalEF.oramirror.activity.DayBookDetailAcitivity;
import com.xf.personalEF.oramirror.finance.service.IncomeService;
import com.xf.personalEF.oramirror.finance.transfer.IncomeOutlay;
import com.xf.personalEF.oramirror.service.OraService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

/**
 * The detail screens that nothing in the app opens (the host starts them, with the extras
 * their callers would give): a finance entry of the day book, and a day of the phone's calendar,
 * to which an event can be added.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailScreensTest {
	/**
	 * JUnit builds a new instance for each test, so every test starts with its own Phone.
	 */
	private final Phone p = new Phone();

	@Test
	public void financeEntryDetailDeletesTheEntry() {
		p.newAccount();
		p.income(300, 2, "周末兼职", null);
		// the entry as the day book reads it
		IncomeOutlay entry = OraService.getInstance().queryBills().get(0).getList().get(0);
		// The id, type, category, note and date come from the stored entry, while the amount is
		// passed as the string "300" and io_name as the income label; the category name 兼职 and the
		// note are what the assertion below looks for on screen.
		Intent detail = new Intent(p.current(), DayBookDetailAcitivity.class).putExtra("id", entry.getId())
				.putExtra("io_type", entry.getType()).putExtra("io_name", "收入").putExtra("value", "300")
				.putExtra("cat_name", entry.getIncomeOutlayCategory().getName()).putExtra("notes", entry.getNote())
				.putExtra("date", entry.getExecDate());
		p.open(detail);
		assertTrue(p.texts().containsAll(Arrays.asList("兼职", "300", "周末兼职")));
		p.tap(R.id.delete);
		// button1 is the positive button of the confirmation dialog that delete opens; the income
		// is gone only after confirming.
		p.tap(android.R.id.button1);
		assertTrue(new IncomeService().findAllIncomes().isEmpty());
	}

	/** Sets the date picker showing to this day and confirms. */
	private void pickDate(Calendar day) {
		((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH),
				day.get(Calendar.DAY_OF_MONTH));
		// The picker's month is 0-based like Calendar's, so it is passed unshifted; button1
		// confirms the picked date.
		p.tap(android.R.id.button1);
	}

	/** Sets the time picker showing to this hour and confirms. */
	private void pickTime(int hour) {
		((TimePickerDialog) ShadowDialog.getLatestDialog()).updateTime(hour, 0);
		// Minutes are fixed at 0, so the event starts and ends on the hour.
		p.tap(android.R.id.button1);
	}

	@Test
	public void calendarDayTakesAnEventAndShowsIt() {
		// Registers PhoneCalendar as the content provider for CalendarContract.AUTHORITY, so the
		// calendar screens read and write events through it; this has to happen before start.
		Robolectric.setupContentProvider(PhoneCalendar.class, CalendarContract.AUTHORITY);
		p.start();
		Calendar today = Calendar.getInstance(), tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DAY_OF_MONTH, 1);
		// Built without zero padding and with the 0-based month shifted by one, to match the date
		// text the detail screen prints before the weekday.
		String day = today.get(Calendar.YEAR) + "-" + (today.get(Calendar.MONTH) + 1) + "-" + today.get(Calendar.DAY_OF_MONTH);
		p.open(new Intent(p.current(), CalendarDetailActivity.class).putExtra("date", day));
		// The header is the date, a space, then the Chinese weekday name from the EEEE pattern.
		assertTrue(p.texts().contains(day + " " + new SimpleDateFormat("EEEE", Locale.CHINA).format(today.getTime())));

		// tap returns the activity showing afterwards, here the add-event form.
		assertEquals(CalendarDataUpdateActivity.class, p.tap(R.id.ib_cal_addtask).getClass());
		p.type(R.id.event_name, "体检");
		p.tap(R.id.select_begin_date);
		pickDate(tomorrow);
		// Only the begin date has moved to tomorrow and the end is still earlier, so saving is
		// refused with the toast saying the end may not precede the begin.
		p.tap(R.id.ok);
		assertEquals("结束时间不能早于开始时间", ShadowToast.getTextOfLatestToast());
		p.tap(R.id.select_begin_time);
		pickTime(10);
		p.tap(R.id.select_end_date);
		pickDate(tomorrow);
		p.tap(R.id.select_end_time);
		pickTime(11);
		// With 10:00 to 11:00 tomorrow the form saves, toasts 日程已添加 and returns to the day's
		// detail screen.
		assertEquals(CalendarDetailActivity.class, p.tap(R.id.ok).getClass());
		assertEquals("日程已添加", ShadowToast.getTextOfLatestToast());

		// week_day opens a date picker; choosing tomorrow switches the hour list to the event's
		// day.
		p.tap(R.id.week_day);
		pickDate(tomorrow);
		ListView hours = (ListView) p.current().findViewById(R.id.list_cal);
		// Row 10 of the hour list is the 10 o'clock slot, where an event beginning at 10:00
		// appears; the adapter builds the row directly instead of using laid-out children.
		View ten = hours.getAdapter().getView(10, null, hours);
		// The event title is shown with a leading space.
		assertEquals(" 体检", p.text(ten.findViewById(R.id.blue_timezone1)));
	}
}
