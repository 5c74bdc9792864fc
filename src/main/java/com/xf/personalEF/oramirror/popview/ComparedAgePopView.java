/*
 * Bottom popup with a single wheel over a caller-supplied string array and a submit button wired
 * to the caller's click listener. The wheel starts on index 30 and is exposed through
 * getProviceWheel, so the listener can read which string was chosen.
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

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.adapters.ArrayWheelAdapter;

import com.xf.personalEF.oramirror.R;
import com.xf.personalEF.oramirror.index.domain.Province;

import java.util.ArrayList;

public class ComparedAgePopView extends PopupWindow {
	private View mMenuView;
	Button mSubmit;
	private Context mContext;
	AbstractWheel province;
	@SuppressLint("InflateParams")
	public ComparedAgePopView(Context context, View.OnClickListener itemsOnClick,
			String[] list) {
		super();
		mContext = context;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		// 为弹出窗体指定了一个布局
		mMenuView = inflater.inflate(R.layout.pop_compared_age, null);
		province = (AbstractWheel) mMenuView.findViewById(R.id.job);
		mSubmit = (Button) mMenuView.findViewById(R.id.compared_age);
		mSubmit.setOnClickListener(itemsOnClick);
		province.setVisibleItems(4);
		// The adapter shows list entries in array order, so wheel index i is list[i].
		province.setViewAdapter(new ArrayWheelAdapter<String>(mContext, list));// 新建一个适配器

		// Preselects the 31st entry of list.
		province.setCurrentItem(30);

		// 设置弹出窗体的布局
		this.setContentView(mMenuView);
		// 设置弹出窗体的宽和高
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Being focusable and outside-touchable lets a tap outside the popup close it and keeps
		// key input on the popup while it shows.
		setFocusable(true);
		ColorDrawable dw = new ColorDrawable(R.color.white);
		// 设置弹出窗体的背景

		this.setBackgroundDrawable(new BitmapDrawable());

		setOutsideTouchable(true);
	}

	public void showPops() {

	}

	public void updata(AbstractWheel city,
			ArrayList<Province> list, int index) {
	}

	
	public AbstractWheel getProviceWheel() {
		return province;
	}
}
