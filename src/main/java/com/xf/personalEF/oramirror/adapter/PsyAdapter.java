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
 * Psychology tile grid over Magnet items, on DragAdapter's tile layout; row ids are positions.
 * Each tile shows its name, its percent and its description.
 */
public class PsyAdapter extends BaseAdapter {
	private List<Magnet> list;
	private Context mContext;
	private LayoutInflater mInflater;

	public PsyAdapter(Context context, List<Magnet> list) {
		this.list = list;
		this.mContext = context;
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
			convertView = mInflater.inflate(R.layout.drag_item, null);
			viewHolder.mTitle = (TextView) convertView
					.findViewById(R.id.item_title);
			viewHolder.mPercent = (TextView) convertView
					.findViewById(R.id.item_title1);
			viewHolder.mDesc = (TextView) convertView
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
		// Rounded to a whole percent: 72.6 shows as "73%".
		viewHolder.mPercent.setText(Math.round(magnet.getPercent()) + "%");
		viewHolder.mPercent.setTextColor(mContext.getResources().getColor(R.color.progress_text));
		viewHolder.mDesc.setText(magnet.getDesc());

		if (magnet.isClickable()) {
			viewHolder.mVisi_item.setVisibility(View.VISIBLE);
		} else {
			viewHolder.mVisi_item.setVisibility(View.GONE);
		}

		return convertView;
	}

	class ViewHolder {
		private TextView mTitle, mPercent, mDesc;
		private LinearLayout mVisi_item;
		private RelativeLayout mlayout;
	}

}
