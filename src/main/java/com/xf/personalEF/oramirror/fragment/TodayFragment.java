/*
 * Shows a month calendar in a CalanderListview with a header naming the shown year and month, and
 * changes the month by one on each horizontal fling. onCreate parses today's date into year_c,
 * month_c and day_c. onStart then builds a CalendarAdapter from them and the month and year
 * offsets, routes the list's touches into a gesture detector, and writes the header. onFling
 * rebuilds the adapter with the new offset and rewrites the header. The offsets are static, so
 * every instance shares them and a recreated fragment opens on the month last shown.
 */
package com.xf.personalEF.oramirror.fragment;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.GestureDetectorCompat;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xf.personalEF.oramirror.R;
import com.xf.personalEF.oramirror.calander.CalendarAdapter;
import com.xf.personalEF.oramirror.customView.CalanderListview;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TodayFragment extends Fragment implements GestureDetector.OnGestureListener,
		View.OnTouchListener {
	private static final String TAG = "TodayFragment";

	public GestureDetectorCompat gestureDetector = null;
	/**
	 * Positive values move forward and negative values move back from the current month. Only
	 * onFling changes it; jumpYear is not changed anywhere in this class.
	 */
	private static int jumpMonth = 0;      //每次滑动，增加或减去一个月,默认为0（即显示当前月）
	private static int jumpYear = 0;      //年份偏移,默认为0(即当前年)

	private CalanderListview mListview;


	private CalendarAdapter mCalAdapter = null;
	private TextView topText = null;


	private int year_c = 0;
	private int month_c = 0;
	private int day_c = 0;
	private String currentDate = "";

	private Bundle bd = null;
	private String ruzhuTime;
	private String lidianTime;

	private Bundle bun = null;

	private String state = "";
	public void onStart() {
		Log.v(TAG, "onStart");

		super.onStart();
		// onStart runs after onCreateView, so mListview and topText are already found when the
		// detector and adapter are wired here.
		gestureDetector = new GestureDetectorCompat(getActivity(), this);
		mCalAdapter = new CalendarAdapter(getActivity(), getResources(),
				jumpMonth, jumpYear, year_c, month_c, day_c);
		// Both callbacks only log.
		mCalAdapter.setListner(new CalendarAdapter.clickViewListner() {

			@Override
			public void showView() {
				Log.v(TAG, "showView");
			}

			@Override
			public void clickView() {
				Log.v(TAG, "clickView");
			}
		});

		addGridView(); // 设置手势监听
		mListview.setAdapter(mCalAdapter);// 设置日历Adapter
		addTextToTopTextView(topText); // 显示当前年月

	}

	public void onCreate(Bundle onSavedInstanceState) {
		Log.v(TAG, "onCreate");

		super.onCreate(onSavedInstanceState);
		Date date = new Date();
		// The pattern does not zero-pad, but splitting on "-" still gives exactly three numeric
		// fields: year, month from 1 to 12, and day.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d");
		currentDate = sdf.format(date); // 当期日期
		year_c = Integer.parseInt(currentDate.split("-")[0]);
		month_c = Integer.parseInt(currentDate.split("-")[1]);
		day_c = Integer.parseInt(currentDate.split("-")[2]);

	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.v(TAG, "onCreateView");
		View mainView = inflater.inflate(R.layout.layout_today, container, false);
		topText = (TextView) mainView.findViewById(R.id.tv_month);
		mListview = (CalanderListview) mainView.findViewById(R.id.listview_calander);
		return mainView;
	}
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);

	}

	public void onHiddenChanged(boolean hidden) {
		Log.v(TAG, "onHiddenChanged");

		super.onHiddenChanged(hidden);
	}

	public void onResume() {
		Log.v(TAG, "onResume");

		super.onResume();
	}

	public void onPause() {
		Log.v(TAG, "onPause");

		super.onPause();

	}


	public void onDestroy() {
		Log.v(TAG, "onDestroy");

		super.onDestroy();
	}


	@Override
	public boolean onDown(MotionEvent arg0) {
		Log.v(TAG, "onDown");
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		boolean isFling = false;
		if (e1 != null && e2 != null) {
			Log.v(TAG, "e1 ==" + e1 + "  e2 ==" + e2);
			// The threshold is 120 pixels of horizontal travel. A fling from x 500 to x 300 gives
			// 200 and moves forward a month. One from 300 to 500 gives -200 and moves back a
			// month. A travel between -120 and 120 changes nothing and returns false.
			if (e1.getX() - e2.getX() > 120) {
				jumpMonth++; // 往后移动一个月，即显示的下一个月
				mCalAdapter.clearMap();
				mCalAdapter = new CalendarAdapter(getActivity(), getResources(),
						jumpMonth, jumpYear, year_c, month_c, day_c);
				mListview.setAdapter(mCalAdapter);
				addTextToTopTextView(topText);
				isFling = true;
			} else if (e1.getX() - e2.getX() < -120) {
				jumpMonth--; // 往前移动一个月，即显示的上一个月
				mCalAdapter = new CalendarAdapter(getActivity(), getResources(),
						jumpMonth, jumpYear, year_c, month_c, day_c);
				mListview.setAdapter(mCalAdapter);
				addTextToTopTextView(topText);
				isFling = true;
			}
		} else {
			Log.v(TAG, "e1 ==" + e1 + "  e2 ==" + e2);
		}
		// True only when the month changed.
		return isFling;
	}

	@Override
	public void onLongPress(MotionEvent arg0) {


	}

	@Override
	public boolean onScroll(MotionEvent arg0, MotionEvent arg1, float arg2,
			float arg3) {
		Log.v(TAG, "onScroll");

		return false;
	}

	@Override
	public void onShowPress(MotionEvent arg0) {
		Log.v(TAG, "onShowPress");

	}

	@Override
	public boolean onSingleTapUp(MotionEvent arg0) {
		Log.v(TAG, "onSingleTapUp");

		return false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

	/**
	 * The year and month come from the current adapter, so this is called after each adapter swap.
	 * The header is the year, the year suffix string, the month and the month suffix string,
	 * followed by a tab.
	 */
	public void addTextToTopTextView(TextView view) {
		StringBuffer textDate = new StringBuffer();
		textDate.append(mCalAdapter.getShowYear()).append(getResources().getString(R.string.year))
				.append(mCalAdapter.getShowMonth()).append(getResources().getString(R.string.month)).append("\t");
		view.setText(textDate);
		view.setTextColor(Color.BLACK);
		view.setTypeface(Typeface.DEFAULT_BOLD);
	}


	/**
	 * 将列表的触摸事件交给手势解析
	 */
	private void addGridView() {
		mListview.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				// Each list touch goes through the detector, and its result decides whether the
				// list treats the event as consumed.
				return gestureDetector.onTouchEvent(event);
			}
		});
	}


}
