/*
 * Two linked wheels in a PopupWindow: the first lists each Size's value, and the second lists the
 * Centimetre entries of the Size selected in the first. When the first wheel's item changes
 * outside a scroll, or when a scroll finishes, updata replaces the second wheel's adapter with
 * that Size's list. Changes during a scroll are ignored, so the second wheel is rebuilt once at
 * the end. The submit button reports to the caller's listener, and the getters expose both wheels.
 */
package com.xf.personalEF.oramirror.popview;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelChangedListener;
import antistatic.spinnerwheel.OnWheelScrollListener;
import antistatic.spinnerwheel.adapters.AbstractWheelTextAdapter;

import com.xf.personalEF.oramirror.R;
import com.xf.personalEF.oramirror.entity.Centimetre;
import com.xf.personalEF.oramirror.entity.Size;

import java.util.Calendar;
import java.util.List;

/**
 * 两级联动选择的Popupwindow，第二个滚轮随第一个滚轮的选中项更新
 */
@SuppressWarnings({ "deprecation", "unused" })
public class TolPopView extends PopupWindow {

	private View mMenuView;
	AbstractWheel province;
	AbstractWheel city;
	Button mSubmit;
	private Context mContext;
	// This flag is true while the first wheel is being scrolled. It is shared by the changed and
	// scrolling listeners below.
	private boolean scrolling = false;

	public TolPopView(Context context, OnClickListener itemsOnClick, final List<Size> list) {

		this.mContext = context;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.pop_tol, null);
		province = (AbstractWheel) mMenuView.findViewById(R.id.tol_high);
		city = (AbstractWheel) mMenuView.findViewById(R.id.tol_point);
		mSubmit = (Button) mMenuView.findViewById(R.id.submit_tol);
		mSubmit.setOnClickListener(itemsOnClick);

		province.setVisibleItems(5);
		province.setViewAdapter(new WheelStringAdapter(context, list));
		city.setVisibleItems(5);
		// The second wheel starts with the entries of list.get(0), so the list must hold at least
		// one Size.
		city.setViewAdapter(new WheelcityAdapter(context, list.get(0).getCentimetre()));
		province.addChangingListener(new OnWheelChangedListener() {

			@Override
			public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {

				// Rebuilding is skipped on each intermediate step of a scroll; onScrollingFinished
				// does it once for the final item.
				if (!scrolling) {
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
				// The final position is read from the wheel, because this callback receives no new
				// index.
				updata(city, list, province.getCurrentItem());
			}
		});
		Calendar c = Calendar.getInstance();
		int c_year = c.get(Calendar.YEAR);
		int c_month = c.get(Calendar.MONTH);
		// Preselects the eleventh Size in the first wheel.
		province.setCurrentItem(10);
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

	// Swaps in a fresh adapter built from data.get(i).getCentimetre(), so i must be a valid index
	// into data.
	public void updata(AbstractWheel city, List<Size> data, int i) {
		city.setViewAdapter(new WheelcityAdapter(mContext, data.get(i).getCentimetre()));
	}

	public AbstractWheel getProviceWheel() {
		return province;
	}

	public AbstractWheel getcityWheel() {
		return city;
	}

	// A text adapter over the Size list that uses wheel_string_item and its textView1. Each row
	// shows getValue() as text.
	public class WheelStringAdapter extends AbstractWheelTextAdapter {
		private List<Size> mList;

		protected WheelStringAdapter(Context context, List<Size> list) {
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
			return mList.get(index).getValue() + "";
		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {

			return super.getItem(index, cachedView, parent);
		}
	}


	// Uses the same row layout as WheelStringAdapter, but over Centimetre entries, with each row
	// shown by getCentimetre().
	public class WheelcityAdapter extends AbstractWheelTextAdapter {
		private List<Centimetre> mList;

		protected WheelcityAdapter(Context context, List<Centimetre> list) {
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
			return mList.get(index).getCentimetre() + "";
		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {

			return super.getItem(index, cachedView, parent);
		}
	}



}
