/*
 * Collects an event's title, description, start, end and reminder minutes, then passes them to
 * CalUtils.addCalanderEvent. Two Calendar fields hold the start and end. The date and time pickers
 * write straight into whichever field was tapped, then call showTimes, which redraws all four
 * labels from both fields. onCreate must create both calendars before its first showTimes call.
 * addEvent checks the input, turns the calendars into epoch milliseconds and finishes only when
 * the helper reports success; otherwise the screen stays open with a failure toast.
 */
package com.xf.personalEF.oramirror.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.xf.personalEF.oramirror.R;
import com.xf.personalEF.oramirror.calander.CalUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Adds one event to the system calendar: title, description, start and end (date and time) and
 * the minutes of warning before the start. Opened from CalendarDetailActivity's add button.
 */
public class CalendarDataUpdateActivity extends Activity implements OnClickListener {
	private final static String TAG = "CalendarDataUpdateActivity";
	private Context mContext;
	private EditText mEventName;
	private EditText mEventDescription;
	private EditText mReminderMinutes;
	private TextView mBeginDate;
	private TextView mBeginTime;
	private TextView mEndDate;
	private TextView mEndTime;
	/**
	 * The pickers change these objects in place, and they are the only source for both the labels
	 * and the saved times.
	 */
	private Calendar mBegin;
	private Calendar mEnd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_add_event);
		mContext = this;
		mEventName = (EditText) findViewById(R.id.event_name);
		mEventDescription = (EditText) findViewById(R.id.event_description);
		mReminderMinutes = (EditText) findViewById(R.id.reminder_minutes);
		mBeginDate = (TextView) findViewById(R.id.select_begin_date);
		mBeginTime = (TextView) findViewById(R.id.select_begin_time);
		mEndDate = (TextView) findViewById(R.id.select_end_date);
		mEndTime = (TextView) findViewById(R.id.select_end_time);
		mBeginDate.setOnClickListener(this);
		mBeginTime.setOnClickListener(this);
		mEndDate.setOnClickListener(this);
		mEndTime.setOnClickListener(this);
		findViewById(R.id.ok).setOnClickListener(this);
		findViewById(R.id.goback).setOnClickListener(this);

		// The event starts at the current minute and lasts one hour unless the user picks other
		// times.
		mBegin = Calendar.getInstance();
		mBegin.set(Calendar.SECOND, 0);
		mBegin.set(Calendar.MILLISECOND, 0);
		// Cloned, so the end is a separate object and moving one time never moves the other.
		mEnd = (Calendar) mBegin.clone();
		// Calendar.add carries into the date, so a start of 23:30 gives an end of 00:30 on the
		// next day.
		mEnd.add(Calendar.HOUR_OF_DAY, 1);
		showTimes();
	}

	@Override
	public void onClick(View v) {
		// One listener serves all six views, and the view id decides which calendar a picker
		// edits.
		switch (v.getId()) {
		case R.id.select_begin_date:
			pickDate(mBegin);
			break;
		case R.id.select_end_date:
			pickDate(mEnd);
			break;
		case R.id.select_begin_time:
			pickTime(mBegin);
			break;
		case R.id.select_end_time:
			pickTime(mEnd);
			break;
		case R.id.ok:
			addEvent();
			break;
		case R.id.goback:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Seeded with c's current date; on confirm only year, month and day change, so the chosen time
	 * of day is kept. The picker's month is zero-based like Calendar's, so it is set without
	 * conversion.
	 */
	private void pickDate(final Calendar c) {
		new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				c.set(year, monthOfYear, dayOfMonth);
				showTimes();
			}

		}, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
	}

	/**
	 * Uses a 24-hour picker seeded with c's hour and minute; seconds stay at zero from onCreate.
	 */
	private void pickTime(final Calendar c) {
		new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {

			@Override
			public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
				c.set(Calendar.HOUR_OF_DAY, hourOfDay);
				c.set(Calendar.MINUTE, minute);
				showTimes();
			}

		}, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true).show();
	}

	/**
	 * Both labels of each pair come from the same Calendar, so a start at five past nine in the
	 * morning shows its date and "09:05".
	 */
	private void showTimes() {
		SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat time = new SimpleDateFormat("HH:mm");
		mBeginDate.setText(date.format(mBegin.getTime()));
		mBeginTime.setText(time.format(mBegin.getTime()));
		mEndDate.setText(date.format(mEnd.getTime()));
		mEndTime.setText(time.format(mEnd.getTime()));
	}

	/**
	 * The title is required and the end must not come before the start. An empty reminder field
	 * means a warning at the start time.
	 */
	private void addEvent() {
		String title = mEventName.getText().toString().trim();
		if (TextUtils.isEmpty(title)) {
			Toast.makeText(mContext, "请输入日程标题", Toast.LENGTH_SHORT).show();
			return;
		}
		// Equal start and end pass; only an end strictly earlier than the start is rejected.
		// Picking a start date later than the end date without moving the end is caught here.
		if (mEnd.before(mBegin)) {
			Toast.makeText(mContext, "结束时间不能早于开始时间", Toast.LENGTH_SHORT).show();
			return;
		}
		String minutes = mReminderMinutes.getText().toString();
		try {
			// An empty field means 0 minutes. A non-numeric value throws NumberFormatException,
			// which falls through to the same failure toast as a helper failure.
			int reminder = TextUtils.isEmpty(minutes) ? 0 : Integer.parseInt(minutes);
			// Any result of zero or more from addCalanderEvent counts as success.
			if (CalUtils.getInstance().addCalanderEvent(mContext, title, mEventDescription.getText().toString(),
					mBegin.getTimeInMillis(), mEnd.getTimeInMillis(), reminder) >= 0) {
				Toast.makeText(mContext, "日程已添加", Toast.LENGTH_SHORT).show();
				finish();
				return;
			}
		} catch (NumberFormatException e) {
			Log.e(TAG, "addEvent failed", e);
		}
		// Reached on a negative result or a bad reminder number; the screen stays open so the
		// input can be corrected.
		Toast.makeText(mContext, "日程添加失败", Toast.LENGTH_SHORT).show();
	}

}
