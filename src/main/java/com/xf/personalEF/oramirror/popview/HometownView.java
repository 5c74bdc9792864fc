/*
 * Bottom popup for choosing a province and then one of its cities from a caller-supplied list. The
 * province wheel is filled by WheelStringAdapter, and the city wheel by WheelcityAdapter over the
 * selected province's cities. When the province changes, updata replaces the city adapter; a
 * scrolling flag shared by the two listeners suppresses this during a fling and applies one update
 * when it ends. Callers read both wheels through the getters inside their submit listener.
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
import antistatic.spinnerwheel.OnWheelChangedListener;
import antistatic.spinnerwheel.OnWheelScrollListener;
import antistatic.spinnerwheel.adapters.AbstractWheelTextAdapter;

import com.xf.personalEF.oramirror.R;
import com.xf.personalEF.oramirror.index.domain.City;
import com.xf.personalEF.oramirror.index.domain.Province;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class HometownView extends PopupWindow {
	private View mMenuView;
	Button mSubmit;
	private boolean scrolling = false;
	private Context mContext;
	AbstractWheel province;
	AbstractWheel city;

	@SuppressLint("InflateParams")
	public HometownView(Context context, View.OnClickListener itemsOnClick,
			final ArrayList<Province> list) {
		super();
		mContext = context;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		// 为弹出窗体指定了一个布局
		mMenuView = inflater.inflate(R.layout.pop_hometown, null);
		province = (AbstractWheel) mMenuView.findViewById(R.id.province);
		city = (AbstractWheel) mMenuView.findViewById(R.id.city);
		mSubmit = (Button) mMenuView.findViewById(R.id.submit_hometown);
		mSubmit.setOnClickListener(itemsOnClick);
		province.setVisibleItems(5);
		province.setViewAdapter(	new WheelStringAdapter(context,list));

		city.setVisibleItems(5);
		// The city wheel starts with the first province's cities, matching the province wheel's
		// default position 0.
		city.setViewAdapter(new WheelcityAdapter(context,list.isEmpty() ? new ArrayList<City>() : list.get(0).getCitys()));

		province.addChangingListener(new OnWheelChangedListener() {
			
			@Override
			public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
				// Skipped while the province wheel scrolls, so the city list is not rebuilt for
				// every province passed over.
				if(!scrolling){
					updata(city, list, newValue);
				}
			}
		});
		
		province.addScrollingListener(new OnWheelScrollListener() {
			
			@Override
			public void onScrollingStarted(AbstractWheel wheel) {
				scrolling = true;
			}
			
			@Override
			public void onScrollingFinished(AbstractWheel wheel) {
				scrolling = false;
				// After scrolling stops, one rebuild uses the province the wheel rests on.
				updata(city, list, province.getCurrentItem());
			}
		});
		
		Calendar c = Calendar.getInstance();
		int curYear = c.get(Calendar.YEAR);
		int curMonth = c.get(Calendar.MONTH);// 从0开始计算

		// 设置弹出窗体的布局
		this.setContentView(mMenuView);
		// 设置弹出窗体的宽和高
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
	 * index must be a valid position in list; for example, index 2 loads the cities of the third
	 * province. The city parameter shadows the field, and the listeners pass the field.
	 */
	public void updata(AbstractWheel city , ArrayList<Province> list,int index) {
		city.setViewAdapter(new WheelcityAdapter(mContext, list.get(index).getCitys()));
	}

	public AbstractWheel getProviceWheel() {
		return province;
	}

	public AbstractWheel getcityWheel() {
		return city;
	}
	/**
	 * Shows each Province by its name, one row per entry, using the wheel_string_item layout with
	 * textView1 as the text view.
	 */
	public class WheelStringAdapter extends AbstractWheelTextAdapter{

		private ArrayList<Province> mList;
		
		protected WheelStringAdapter(Context context,
				ArrayList<Province> list) {
			super(context, R.layout.wheel_string_item, NO_RESOURCE);
			setItemTextResource(R.id.textView1);
			mList = list;
		}

		@Override
		public int getItemsCount() {
			return mList.size();
		}

		@Override
		protected CharSequence getItemText(int index) {
			return mList.get(index).getName();
		}
		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			return super.getItem(index, cachedView, parent);
		}
	}
	/**
	 * Same row layout as WheelStringAdapter but over a City list; an empty list gives a wheel with
	 * no rows, as used when there are no provinces.
	 */
	public class WheelcityAdapter extends AbstractWheelTextAdapter{
		
		private List<City> mList;
		
		protected WheelcityAdapter(Context context,
				List<City> list) {
			super(context, R.layout.wheel_string_item, NO_RESOURCE);
			setItemTextResource(R.id.textView1);
			mList = list;
		}

		@Override
		public int getItemsCount() {
			return mList.size();
		}

		@Override
		protected CharSequence getItemText(int index) {
			return mList.get(index).getName();
		}
		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			return super.getItem(index, cachedView, parent);
		}
	}
}
