/*
 * Shows one day's calendar events together with a strip of seven day labels centred on that day.
 * The date text and the event list come from the launching intent. Tapping the date header opens a
 * date picker; choosing a different day queries the calendar for events between 00:00 and 23:59 of
 * that day, rebuilds the list adapter and redraws the strip. mDate and the three numeric fields
 * hold the shown day, with the month kept 1-based. The add button opens the update screen, while
 * exit and back both return to MainActivity.
 */
package com.xf.personalEF.oramirror.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.xf.personalEF.oramirror.R;
import com.xf.personalEF.oramirror.adapter.CalEventAdapter;
import com.xf.personalEF.oramirror.adapter.CalEventDetailAdapter;
import com.xf.personalEF.oramirror.calander.CalEventItem;
import com.xf.personalEF.oramirror.calander.CalUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class CalendarDetailActivity extends Activity {
    private final static String TAG = "CalendarDetailActivity";
    private Context mContext;
    private ImageButton mAddTask;
    private ImageButton mExit;
    private ListView mCalDetailList;
    /**
     * Events shown in the list. When a new day is picked they are replaced by the query result, or
     * cleared if the query finds nothing.
     */
    private ArrayList<CalEventItem> mData;
    private CalEventDetailAdapter mAdapter;
    /**
     * Shown day as year-month-day text. It first comes from the intent and is later rebuilt by the
     * picker without zero padding.
     */
    private String mDate;
    private TextView mDayofWeekDay1;
    private TextView mDayDay1;
    private TextView mDayofWeekDay2;
    private TextView mDayDay2;
    private TextView mDayofWeekDay3;
    private TextView mDayDay3;
    private TextView mDayofWeekDayCenter;
    private TextView mDayDayCenter;
    private TextView mDayofWeekDay4;
    private TextView mDayDay4;
    private TextView mDayofWeekDay5;
    private TextView mDayDay5;
    private TextView mDayofWeekDay6;
    private TextView mDayDay6;
    private TextView mCalDayDetail;
    /**
     * Numeric parts of mDate, set by parseDateToArray. They seed the date picker, and they stay 0
     * if no date was passed.
     */
    private int mDateDay;
    private int mDateYear;
    private int mDateMonth;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.layout_calendar_detail);
        mContext = this;
        Intent intent = getIntent();
        // Events and date are read from the intent. A missing date leaves the numeric fields at 0,
        // and the strip-drawing guard further down then skips the strip.
        mData = intent.getParcelableArrayListExtra("events");
        mDate = intent.getStringExtra("date");
        parseDateToArray(mDate);
        mAdapter = new CalEventDetailAdapter(this, mData);
        Log.d(TAG, "mDate="+mDate+",mData="+mData);
        mAddTask = (ImageButton) findViewById(R.id.ib_cal_addtask);
        mAddTask.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // Opens the update screen without finishing this one, so back from there returns
                // here.
                Intent intent = new Intent();
                intent.setClass(mContext, CalendarDataUpdateActivity.class);
                mContext.startActivity(intent);
            }
        });

        mExit = (ImageButton) findViewById(R.id.ib_cal_exit);
        mExit.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Exit starts MainActivity and finishes this screen, as onBackPressed does.
                Intent intent = new Intent();
                intent.setClass(mContext, MainActivity.class);
                mContext.startActivity(intent);
                CalendarDetailActivity.this.finish();
            }
        });
        
        mDayofWeekDay1 = (TextView) findViewById(R.id.dayofweek_day1);
        mDayDay1 = (TextView)findViewById(R.id.day_day1);
        mDayofWeekDay2 = (TextView) findViewById(R.id.dayofweek_day2);
        mDayDay2 = (TextView)findViewById(R.id.day_day2);
        mDayofWeekDay3 = (TextView) findViewById(R.id.dayofweek_day3);
        mDayDay3 = (TextView)findViewById(R.id.day_day3);
        mDayofWeekDayCenter = (TextView) findViewById(R.id.dayofweek_day_center);
        mDayDayCenter = (TextView)findViewById(R.id.day_day_center);
        mDayofWeekDay4 = (TextView) findViewById(R.id.dayofweek_day4);
        mDayDay4 = (TextView)findViewById(R.id.day_day4);
        mDayofWeekDay5 = (TextView) findViewById(R.id.dayofweek_day5);
        mDayDay5 = (TextView)findViewById(R.id.day_day5);
        mDayofWeekDay6 = (TextView) findViewById(R.id.dayofweek_day6);
        mDayDay6 = (TextView)findViewById(R.id.day_day6);
        
        mCalDayDetail = (TextView) findViewById(R.id.week_day);
        mCalDayDetail.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                Calendar c = Calendar.getInstance();
                // The picker opens on the shown day. mDateMonth - 1 converts the stored month to
                // the picker's 0-based month.
                new DatePickerDialog(CalendarDetailActivity.this, new DatePickerDialog.OnDateSetListener() {// 绑定监听器
        
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // monthOfYear is 0-based, so one is added. There is no zero padding:
                        // monthOfYear 2 and dayOfMonth 5 give a month part of 3 and a day part of
                        // 5, each one digit.
                        String newDate = "" + year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                        Log.d(TAG, "newDate="+newDate+",mDate="+mDate);
                        parseDateToArray(mDate);
                        // Picking the same text as the day already shown does nothing.
                        if(newDate.equals(mDate)) {
                            return;
                        } else {
                            Log.d(TAG, "!newDate.equals(mDate)");
                            mDate = newDate;
                            Calendar beginTime = Calendar.getInstance();
                            // The range covers the day from 00:00 to 23:59 local time and is
                            // passed as millisecond strings in the selection arguments. Seconds
                            // and milliseconds keep the current time's values, because the
                            // five-argument Calendar.set leaves them unchanged.
                            beginTime.set(year, monthOfYear, dayOfMonth, 0, 0);
                            String strBegTime = String.valueOf(beginTime.getTimeInMillis());
                            Calendar endTime = Calendar.getInstance();
                            endTime.set(year, monthOfYear, dayOfMonth, 23, 59);
                            String strEndTime = String.valueOf(endTime.getTimeInMillis());
                            
                            Log.d(TAG, "onDateSet strBegTime="+strBegTime+",strEndTime="+strEndTime);
                            Cursor cur = CalUtils.getInstance().getCalanderEventListWithSelection(mContext, 
                                    new String[]{strBegTime,strEndTime});
                            
                            // A null cursor leaves the list and the strip as they were, although
                            // mDate already holds the new day.
                            if(cur != null) {
                                Log.d(TAG, "onDateSet cur.getCount()="+cur.getCount());
                                if(cur.getCount() > 0) {
                                    // Rows are converted only when the cursor has any; otherwise
                                    // the existing list is emptied so the old day's events
                                    // disappear.
                                    mData = (ArrayList<CalEventItem>) CalEventAdapter.transferDataSet(cur);
                                } else {
                                    mData.clear();
                                }
                                Log.d(TAG, "onDateSet mData="+String.valueOf(mData));
                                // The cursor is closed after conversion. A fresh adapter is set
                                // because mData may now be a different list object from the one
                                // the old adapter holds.
                                cur.close();
                                prepareDayOfWeekUi(mDate);
                                mAdapter = new CalEventDetailAdapter(mContext, mData);
                                mCalDetailList.setAdapter(mAdapter);
                            }
                        }
                      
                        
                    }
        
                }, mDateYear, mDateMonth - 1, mDateDay).show();
            }
        });
        
        mCalDetailList = (ListView) findViewById(R.id.list_cal);
        // The picker listener uses mCalDetailList only when a day is chosen, and by then this
        // assignment has already run.
        mCalDetailList.setAdapter(mAdapter);
        
        if (mDate != null && !mDate.isEmpty()) {
            prepareDayOfWeekUi(mDate);
        }
    }
    
    
    
    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Draws the centre day and three days on each side. The text must parse as yyyy-MM-dd; the
     * single-digit form from the picker also parses, since SimpleDateFormat accepts fewer digits
     * for numeric fields when parsing. Each neighbour sets DAY_OF_MONTH to the centre day plus an
     * offset, and the lenient Calendar rolls values that fall outside the month. For example, day
     * 1 minus 1 gives the last day of the previous month, and day 31 plus 1 in a 31-day month
     * gives day 1 of the next.
     */
    private void prepareDayOfWeekUi(String dayCenter) {
        Calendar c = Calendar.getInstance();
        Date date = null;
        try {
            date = new SimpleDateFormat("yyyy-MM-dd").parse(dayCenter);
        } catch (ParseException e) {

            e.printStackTrace();
        }
        c.setTime(date);
        int day = c.get(Calendar.DAY_OF_MONTH);
        // Day numbers are shown with two digits, so 5 appears as 05.
        String dayOfCenter = new SimpleDateFormat("dd").format(c.getTime());
        int dayOfWeekDayCenter = c.get(Calendar.DAY_OF_WEEK);
        String dayOfWeekDayCenterStr = parseDayTag2Str(dayOfWeekDayCenter);
        mDayofWeekDayCenter.setText(dayOfWeekDayCenterStr);
        mDayDayCenter.setText(dayOfCenter);
        String dayDetail = parseDay2Str(dayOfWeekDayCenter);
        
        // The header shows the date text exactly as given, followed by the full weekday name.
        mCalDayDetail.setText(dayCenter + " " + dayDetail);
        
        //set day3
        c.set(Calendar.DAY_OF_MONTH, day - 1);
        // c still holds the centre date here, so this is one day before it.
        String day3 = new SimpleDateFormat("dd").format(c.getTime());
        int dayOfWeekDay3 = c.get(Calendar.DAY_OF_WEEK);
        String dayOfWeekIndex3 = parseDayTag2Str(dayOfWeekDay3);
        mDayofWeekDay3.setText(dayOfWeekIndex3);
        mDayDay3.setText(day3);
        
        //set day2
        c.setTime(date);
        // c is reset to the centre date before each neighbour, so every offset counts from the
        // centre rather than from the previous neighbour.
        c.set(Calendar.DAY_OF_MONTH, day - 2);
        String day2 = new SimpleDateFormat("dd").format(c.getTime());
        int dayOfWeekDay2 = c.get(Calendar.DAY_OF_WEEK);
        String dayOfWeekIndex2 = parseDayTag2Str(dayOfWeekDay2);
        mDayofWeekDay2.setText(dayOfWeekIndex2);
        mDayDay2.setText(day2);
        
        //set day1
        c.setTime(date);
        c.set(Calendar.DAY_OF_MONTH, day - 3);
        String day1 = new SimpleDateFormat("dd").format(c.getTime());
        int dayOfWeekDay1 = c.get(Calendar.DAY_OF_WEEK);
        String dayOfWeekIndex1 = parseDayTag2Str(dayOfWeekDay1);
        mDayofWeekDay1.setText(dayOfWeekIndex1);
        mDayDay1.setText(day1);
        
        //set day4
        c.setTime(date);
        // Days after the centre use positive offsets and can roll into the next month or year the
        // same way.
        c.set(Calendar.DAY_OF_MONTH, day + 1);
        String day4 = new SimpleDateFormat("dd").format(c.getTime());
        int dayOfWeekDay4 = c.get(Calendar.DAY_OF_WEEK);
        String dayOfWeekIndex4 = parseDayTag2Str(dayOfWeekDay4);
        mDayofWeekDay4.setText(dayOfWeekIndex4);
        mDayDay4.setText(day4);
        
        //set day5
        c.setTime(date);
        c.set(Calendar.DAY_OF_MONTH, day + 2);
        String day5 = new SimpleDateFormat("dd").format(c.getTime());
        int dayOfWeekDay5 = c.get(Calendar.DAY_OF_WEEK);
        String dayOfWeekIndex5 = parseDayTag2Str(dayOfWeekDay5);
        mDayofWeekDay5.setText(dayOfWeekIndex5);
        mDayDay5.setText(day5);
        
        //set day6
        c.setTime(date);
        c.set(Calendar.DAY_OF_MONTH, day + 3);
        String day6 = new SimpleDateFormat("dd").format(c.getTime());
        int dayOfWeekDay6 = c.get(Calendar.DAY_OF_WEEK);
        String dayOfWeekIndex6 = parseDayTag2Str(dayOfWeekDay6);
        mDayofWeekDay6.setText(dayOfWeekIndex6);
        mDayDay6.setText(day6);
    }

    /**
     * Maps Calendar.DAY_OF_WEEK values, SUNDAY=1 through SATURDAY=7, to the short labels used in
     * the strip. Any other value gives an empty string.
     */
    private String parseDayTag2Str(int dayOfWeek) {
        String dayOfWeekStr = "";
        switch (dayOfWeek) {
        case Calendar.SUNDAY:
            dayOfWeekStr = getResources().getString(R.string.sunday_index);
            break;
        case Calendar.MONDAY:
            dayOfWeekStr = getResources().getString(R.string.monday_index);
            break;
        case Calendar.TUESDAY:
            dayOfWeekStr = getResources().getString(R.string.tuesday_index);
            break;
        case Calendar.WEDNESDAY:
            dayOfWeekStr = getResources().getString(R.string.wednesday_index);
            break;
        case Calendar.THURSDAY:
            dayOfWeekStr = getResources().getString(R.string.thursday_index);
            break;
        case Calendar.FRIDAY:
            dayOfWeekStr = getResources().getString(R.string.friday_index);
            break;
        case Calendar.SATURDAY:
            dayOfWeekStr = getResources().getString(R.string.saturday_index);
            break;
        default:
            break;
        }
        
        return dayOfWeekStr;
    }
    
    /**
     * Same mapping as parseDayTag2Str, but to the full weekday names used in the header text.
     */
    private String parseDay2Str(int dayOfWeek) {
        String dayOfWeekStr = "";
        switch (dayOfWeek) {
        case Calendar.SUNDAY:
            dayOfWeekStr = getResources().getString(R.string.sunday);
            break;
        case Calendar.MONDAY:
            dayOfWeekStr = getResources().getString(R.string.monday);
            break;
        case Calendar.TUESDAY:
            dayOfWeekStr = getResources().getString(R.string.tuesday);
            break;
        case Calendar.WEDNESDAY:
            dayOfWeekStr = getResources().getString(R.string.wednesday);
            break;
        case Calendar.THURSDAY:
            dayOfWeekStr = getResources().getString(R.string.thursday);
            break;
        case Calendar.FRIDAY:
            dayOfWeekStr = getResources().getString(R.string.friday);
            break;
        case Calendar.SATURDAY:
            dayOfWeekStr = getResources().getString(R.string.saturday);
            break;
        default:
            break;
        }
        
        return dayOfWeekStr;
    }

    /**
     * Splits year-month-day text into the numeric fields, and null or empty input leaves them
     * unchanged. Leading zeros parse normally, so a month part of 03 gives 3, and the month stays
     * 1-based. Text with fewer than three parts or non-numeric parts throws instead of returning.
     */
    private void parseDateToArray(String date) {
        if (date == null || date.isEmpty()) {
            return;
        }
        String dateArray[] = date.split("-");
        mDateYear = Integer.parseInt(dateArray[0]);
        mDateMonth = Integer.parseInt(dateArray[1]);
        mDateDay = Integer.parseInt(dateArray[2]);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, MainActivity is started explicitly and this screen is
        // finished, matching the exit button.
        super.onBackPressed();
        Intent intent = new Intent();
        intent.setClass(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

}
