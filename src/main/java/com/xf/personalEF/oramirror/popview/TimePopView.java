/*
 * Shows the pop_single layout as a PopupWindow with a month wheel and a year wheel, both preset to
 * today, and passes submit clicks to the caller's listener. getMonthWheel and getyearWheel expose
 * the two wheels. Their indexes translate back as month = index + 1 and year = 2000 + index.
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
public class TimePopView extends PopupWindow {

	private View mMenuView;
	WheelVerticalView month;
	WheelVerticalView year;
	WheelVerticalView day;
	Button mSubmit;

	public TimePopView(Context context, OnClickListener itemsOnClick) {

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.pop_single, null);
		month = (WheelVerticalView) mMenuView.findViewById(R.id.month);
		year = (WheelVerticalView) mMenuView.findViewById(R.id.year);
		mSubmit = (Button) mMenuView.findViewById(R.id.submit);
		mSubmit.setOnClickListener(itemsOnClick);
		
		
		month.setVisibleItems(4);
		// The labels 1 to 12 sit at indexes 0 to 11.
		month.setViewAdapter(new NumericWheelAdapter(context, 1, 12));
		year.setVisibleItems(4);
		// The wheel holds thirty-one years, 2000 through 2030.
		year.setViewAdapter(new NumericWheelAdapter(context, 2000, 2030));


		Calendar c = Calendar.getInstance();
		int c_year=c.get(Calendar.YEAR);
		// The zero-based month from Calendar lines up with the wheel index; June is 5 and shows
		// the label 6.
		int c_month=c.get(Calendar.MONTH);
		month.setCurrentItem(c_month);
		// The calendar year becomes a wheel index by subtracting the first year, so 2010 gives 10.
		year.setCurrentItem(c_year-2000);

		
		
		setContentView(mMenuView);
		this.setWidth(LayoutParams.FILL_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// Being focusable, with a background drawable and outside touch enabled, lets a tap
		// outside or the back key close the popup.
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
