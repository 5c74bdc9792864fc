/*
 * A PopupWindow holding one wheel that lists the given strings, plus a submit button wired to the
 * caller's listener. getProviceWheel() exposes the wheel so a caller can read its current item.
 * The caller must show the window itself, because showPops() has an empty body.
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

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.adapters.ArrayWheelAdapter;

import com.xf.personalEF.oramirror.R;
import com.xf.personalEF.oramirror.index.domain.Province;

import java.util.ArrayList;

/**
 * 职业选择的Popupwindow
 */
@SuppressWarnings("deprecation")
public class JobPopView extends PopupWindow {

	private View mMenuView;
	AbstractWheel province;
	Button mSubmit;
	private Context mContext;

	public JobPopView(Context context, OnClickListener itemsOnClick, String[] data) {

		this.mContext = context;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		// The view is inflated with a null parent, so the root's size comes from setWidth and
		// setHeight below, not from the XML.
		mMenuView = inflater.inflate(R.layout.pop_job, null);
		province = (AbstractWheel) mMenuView.findViewById(R.id.job);
		mSubmit = (Button) mMenuView.findViewById(R.id.submit_job);
		mSubmit.setOnClickListener(itemsOnClick);
		province.setVisibleItems(4);
		// Wheel index i shows data[i], and four rows are visible at once.
		province.setViewAdapter(new ArrayWheelAdapter<String>(mContext, data));
		setContentView(mMenuView);
		this.setWidth(LayoutParams.FILL_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// Being focusable, with a non-null background and outside touch enabled, lets a tap
		// outside the window or the back key dismiss it.
		this.setFocusable(true);
		ColorDrawable dw = new ColorDrawable(R.color.white);
		this.setBackgroundDrawable(new BitmapDrawable());
		this.setOutsideTouchable(true);


	}

	public void showPops() {
	}

	public void updata(AbstractWheel city, ArrayList<Province> data, int i) {
	}

	public AbstractWheel getProviceWheel() {
		return province;
	}




}
