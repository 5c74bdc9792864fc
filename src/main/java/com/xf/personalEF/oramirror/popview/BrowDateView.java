/*
 * Bottom popup with year, month and day wheels for picking a date, where the day wheel's range
 * follows the selected month and year. The constructor builds the wheels, preselects the given
 * indices and registers listeners; each relevant change calls updata, which swaps the day adapter
 * for one sized to that month. A shared scrolling flag makes the month wheel skip updates
 * mid-scroll and run one update when scrolling stops. Callers read the chosen indices through the
 * wheel getters inside their submit listener.
 */
package com.xf.personalEF.oramirror.popview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelChangedListener;
import antistatic.spinnerwheel.OnWheelScrollListener;
import antistatic.spinnerwheel.WheelVerticalView;
import antistatic.spinnerwheel.adapters.NumericWheelAdapter;

import com.xf.personalEF.oramirror.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class BrowDateView extends PopupWindow {
	private View mMenuView;
	Button mSubmit;
	private boolean scrolling = false;
	private Context mContext;
	WheelVerticalView month;
	WheelVerticalView year;
	WheelVerticalView day;

	@SuppressLint("InflateParams")
	public BrowDateView(Context context, View.OnClickListener itemsOnClick,
			List<Integer> list, int yeartype, int monthtype, int daytype) {
		super();
		mContext = context;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		// 为弹出窗体指定了一个布局
		mMenuView = inflater.inflate(R.layout.pop_brow, null);
		month = (WheelVerticalView) mMenuView.findViewById(R.id.month);
		year = (WheelVerticalView) mMenuView.findViewById(R.id.year);
		day = (WheelVerticalView) mMenuView.findViewById(R.id.day);
		mSubmit = (Button) mMenuView.findViewById(R.id.submit);
		mSubmit.setOnClickListener(itemsOnClick);
		month.setVisibleItems(4);
		month.setViewAdapter(new NumericWheelAdapter(context, 1, 12));
		year.setVisibleItems(4);
		// Year index i shows 1900 + i, the same mapping getBrowYear uses, so index 124 is 2024.
		year.setViewAdapter(new NumericWheelAdapter(context, 1900, 2030));
		day.setVisibleItems(4);
		day.setViewAdapter(new NumericWheelAdapter(context, 1, 31));
		// 设置弹出窗体可点击
		setFocusable(true);

		Calendar c = Calendar.getInstance();
		int curYear = c.get(Calendar.YEAR);
		int curMonth = c.get(Calendar.MONTH);// 从0开始计算
		int curDate = c.get(Calendar.DATE);
		// 设置默认选中项
		month.setCurrentItem(monthtype);
		year.setCurrentItem(yeartype);
		day.setCurrentItem(daytype);
		updata(yeartype, monthtype + 1);
		
		month.addChangingListener(new OnWheelChangedListener() {
			
			@Override
			public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
					// Ignored while the month wheel is scrolling; newValue is a 0-based index, so
					// newValue + 1 is the month number updata expects.
					if(!scrolling){
						updata(getBrowYear().get(year.getCurrentItem()), newValue + 1);
					}
			}
		});
		month.addScrollingListener(new OnWheelScrollListener() {
			
			@Override
			public void onScrollingStarted(AbstractWheel wheel) {
				scrolling = true;
			}
			
			@Override
			public void onScrollingFinished(AbstractWheel wheel) {
				// One update for the month the wheel stopped on covers all the changes skipped
				// while scrolling.
				scrolling = false;
				updata(getBrowYear().get(year.getCurrentItem()), month.getCurrentItem() + 1);
			}
		});
		year.addChangingListener(new OnWheelChangedListener() {
			
			@Override
			public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
				// Year changes are not gated by the scrolling flag, so February switches between
				// 28 and 29 days as soon as the year changes.
				updata(getBrowYear().get(newValue), month.getCurrentItem() + 1);
			}
		});
		
		// 设置弹出窗体的布局
		this.setContentView(mMenuView);
		// 设置弹出窗体的宽和高
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		ColorDrawable dw = new ColorDrawable(R.color.white);
		// 设置弹出窗体的背景

		this.setBackgroundDrawable(new BitmapDrawable());

		setOutsideTouchable(true);
	}

	public void showPops() {

	}

	/**
	 * Builds a fresh 131-element list on every call, 1900 through 2030, and is used here to turn a
	 * year-wheel index into a year.
	 */
	public List<Integer> getBrowYear() {
		List<Integer> list = new ArrayList<Integer>();
		for (int i = 1900; i <= 2030; i++) {
			list.add(i);
		}
		return list;
	}

	/**
	 * month is 1-based. Leap rule: 2024 gives 29 days, 1900 gives 28 because it is divisible by
	 * 100 but not 400, and 2000 gives 29; April, June, September and November fall to the 30-day
	 * branch.
	 */
	private void updata(int year,int month){
		Log.e("", "month=============>"+month);
		if(month==2){
			if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) {
				day.setViewAdapter(new NumericWheelAdapter(mContext, 1, 29));
		    }else {
		    	day.setViewAdapter(new NumericWheelAdapter(mContext, 1, 28));
		    }
		}else if(month==1||month==3||month==5||month==7||month==8||month==10||month==12){
			day.setViewAdapter(new NumericWheelAdapter(mContext, 1, 31));
		}else{
			day.setViewAdapter(new NumericWheelAdapter(mContext, 1, 30));
		}
	}
	
	public WheelVerticalView getyearWheel() {
		return year;
	}

	public WheelVerticalView getMonthWheel() {
		return month;
	}
	public WheelVerticalView getDayWheel() {
		return day;
	}

}
