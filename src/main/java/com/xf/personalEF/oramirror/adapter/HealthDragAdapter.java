package com.xf.personalEF.oramirror.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xf.personalEF.oramirror.R;
import com.xf.personalEF.oramirror.transfer.Magnet;

import java.util.List;

/**
 * Health tile grid over Magnet items, drawn like DragAdapter's tiles; row ids are positions. The
 * wearable tiles (205 sleep, 206 sport) show their figures only while a wearable account is stored.
 */
public class HealthDragAdapter extends BaseAdapter {
	private List<Magnet> list;
	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * The stored wearable account, "email-pwd", or "-1" when there is none.
	 */
	private String info;

	public HealthDragAdapter(Context context, List<Magnet> list, String info) {
		this.list = list;
		this.mContext = context;
		this.info = info;
		mInflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return list.size();
	}

	/**
	 * Returns the held list itself, so positions match the grid's.
	 */
	public List<Magnet> getList() {
		return list;
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.drag_item_helthy, null);
			viewHolder.mTitle = (TextView) convertView
					.findViewById(R.id.item_title);
			viewHolder.mMc = (TextView) convertView
					.findViewById(R.id.item_title1);
			viewHolder.mTitle_all = (TextView) convertView
					.findViewById(R.id.item_title2);
			viewHolder.mVisi_item = (LinearLayout) convertView.findViewById(R.id.invisibleitem);
			viewHolder.mlayout = (RelativeLayout) convertView.findViewById(R.id.item_layout);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		Magnet magnet = list.get(position);
		viewHolder.mTitle.setText(magnet.getItem_name());
		// 背景按位置交替
		if (position % 2 == 0) {
			viewHolder.mlayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_item_0));
		} else {
			viewHolder.mlayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_item_1));
		}
		viewHolder.mMc.setText(String.valueOf(magnet.getNumerator()));
		viewHolder.mMc.setTextColor(mContext.getResources().getColor(R.color.progress_text));
		// Example: denominator 10 and desc "x" give "|10|x".
		String de = "|" + String.valueOf(magnet.getDenominator()) + "|" + magnet.getDesc();
		viewHolder.mTitle_all.setText(de);

		boolean noDevice = (magnet.getItem_id() == 205 || magnet.getItem_id() == 206)
				&& (info == null || info.equals("-1"));
		if (magnet.isClickable() && !noDevice) {
			viewHolder.mVisi_item.setVisibility(View.VISIBLE);
		} else {
			viewHolder.mVisi_item.setVisibility(View.GONE);
		}

		return convertView;
	}

	class ViewHolder {
		private TextView mTitle, mMc, mTitle_all;
		private LinearLayout mVisi_item;
		private RelativeLayout mlayout;
	}

}
