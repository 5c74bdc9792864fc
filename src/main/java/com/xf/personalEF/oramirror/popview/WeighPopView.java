/*
 * A PopupWindow with two numeric wheels for a weight, whole part 0 to 550 and one decimal digit 0
 * to 9, plus a submit button that calls the caller's listener. The field named year holds the
 * whole-number wheel and the field named month holds the decimal wheel, and getyearWheel and
 * getMonthWheel return them in that sense. Since both ranges start at 0, each index equals its
 * value, so indexes 60 and 5 stand for 60.5.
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

/**
 * 体重选择的Popupwindow，整数部分和小数部分各一个滚轮
 */
@SuppressWarnings("deprecation")
public class WeighPopView extends PopupWindow {

	private View mMenuView;
	WheelVerticalView month;
	WheelVerticalView year;
	Button mSubmit;

	public WeighPopView(Context context, OnClickListener itemsOnClick) {

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.pop_weigh, null);
		month = (WheelVerticalView) mMenuView.findViewById(R.id.weigh_point);
		year = (WheelVerticalView) mMenuView.findViewById(R.id.weigh_high);
		mSubmit = (Button) mMenuView.findViewById(R.id.submit_weigh);
		mSubmit.setOnClickListener(itemsOnClick);
		
		
		month.setVisibleItems(4);
		month.setViewAdapter(new NumericWheelAdapter(context, 0, 9));
		year.setVisibleItems(4);
		year.setViewAdapter(new NumericWheelAdapter(context, 0, 550));


		// Starts the whole part at 60, which is both the index and the value because the range
		// begins at 0.
		year.setCurrentItem(60);
		
		
		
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
