/*
 * A PopupWindow for picking a month and a year on two wheels, preset to the current date, with a
 * submit button wired to the caller's listener. The caller reads the picks through getMonthWheel
 * and getyearWheel. Month index i stands for month i+1, and year index i stands for year 2000+i.
 */
package com.xf.personalEF.oramirror.popview;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import antistatic.spinnerwheel.WheelVerticalView;
import antistatic.spinnerwheel.adapters.NumericWheelAdapter;

import com.xf.personalEF.oramirror.R;

import java.util.Calendar;

/**
 * 年月选择的Popupwindow
 */
@SuppressWarnings("deprecation")
public class SinglePopView extends PopupWindow {

	private View mMenuView;
	WheelVerticalView month;
	WheelVerticalView year;
	Button mSubmit;

	public SinglePopView(Context context, OnClickListener itemsOnClick) {

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.pop_single, null);
		month = (WheelVerticalView) mMenuView.findViewById(R.id.month);
		year = (WheelVerticalView) mMenuView.findViewById(R.id.year);
		mSubmit = (Button) mMenuView.findViewById(R.id.submit);
		mSubmit.setOnClickListener(itemsOnClick);
		
		
		month.setVisibleItems(4);
		// The month wheel shows the labels 1 to 12 at indexes 0 to 11.
		month.setViewAdapter(new NumericWheelAdapter(context, 1, 12));
		year.setVisibleItems(4);
		// The year wheel covers 2000 to 2030, which is 31 entries with index 0 being 2000.
		year.setViewAdapter(new NumericWheelAdapter(context, 2000, 2030));


		Calendar c = Calendar.getInstance();
		int c_year=c.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, so it matches the wheel index directly; for example, March
		// gives 2, which selects the label 3.
		int c_month=c.get(Calendar.MONTH);
		month.setCurrentItem(c_month);
		// The first wheel year is subtracted to get an index, so a year value of 2010 maps to
		// index 10.
		year.setCurrentItem(c_year-2000);
		
		
		
		setContentView(mMenuView);
		this.setWidth(LayoutParams.FILL_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		ColorDrawable dw = new ColorDrawable(R.color.white);
		this.setBackgroundDrawable(new BitmapDrawable());
		this.setOutsideTouchable(true);


	}

	public void showPops() {
	}
	public WheelVerticalView getyearWheel() {
		return year;
	}
	public WheelVerticalView getMonthWheel() {
		return month;
	}


}
