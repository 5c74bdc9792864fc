/*
 * Bottom popup with one numeric wheel from 0 to 250 and a submit button wired to the caller's
 * listener; the wheel is exposed so that listener can read the chosen value.
 */
package com.xf.personalEF.oramirror.popview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import antistatic.spinnerwheel.WheelVerticalView;
import antistatic.spinnerwheel.adapters.NumericWheelAdapter;

import com.xf.personalEF.oramirror.R;

public class HeighPopView extends PopupWindow {
	private View mMenuView;
	Button mSubmit;
	WheelVerticalView month;

	@SuppressLint("InflateParams")
	public HeighPopView(Context context, View.OnClickListener itemsOnClick, int current) {
		super();
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		// 为弹出窗体指定了一个布局
		mMenuView = inflater.inflate(R.layout.pop_heigh, null);
		month = (WheelVerticalView) mMenuView.findViewById(R.id.height);
		mSubmit = (Button) mMenuView.findViewById(R.id.submit_height);
		mSubmit.setOnClickListener(itemsOnClick);
		month.setVisibleItems(4);
		// Because the range starts at 0, a wheel index equals the shown number: index 170 shows
		// 170.
		month.setViewAdapter(new NumericWheelAdapter(context, 0, 250));
		// current is used directly as that index, so passing 175 preselects 175; the range holds
		// 251 items.
		month.setCurrentItem(current);
		// 设置弹出窗体的布局
		this.setContentView(mMenuView);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		ColorDrawable dw = new ColorDrawable(R.color.white);
		// 设置弹出窗体的背景

		this.setBackgroundDrawable(new BitmapDrawable());

		setOutsideTouchable(true);
	}

	public void showPops() {

	}


	/**
	 * Returns the single wheel built in the constructor.
	 */
	public WheelVerticalView getMonthWheel() {
		return month;
	}
	
}
