/*
 * Binds each rank row from the FinanceUp at the same position. Rows are recycled through a
 * ViewHolder stored as the view's tag, so findViewById runs only when a row is first inflated. The
 * percent text and the bar are set on every bind, including the zero-denominator case, so a
 * recycled row never keeps another item's values.
 */
package com.xf.personalEF.oramirror.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SeekBar;
import android.widget.TextView;

import com.xf.personalEF.oramirror.R;
import com.xf.personalEF.oramirror.finance.transfer.FinanceUp;

import java.util.List;

/**
 * Rank rows: each FinanceUp's name, its share as a percent and as "numerator/denominator" (or its
 * own ratio text), and a bar filled to the percent.
 */
public class HealthAgeRankAdapter extends BaseAdapter {
	private List<FinanceUp> data;
	private LayoutInflater mInflater;

	public HealthAgeRankAdapter(Context context, List<FinanceUp> data) {
		this.data = data;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list gives zero rows instead of an error, and then getItem and getView are never
		// asked for a position.
		return data != null ? data.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.listview_age_rank_item, null);
			holder.mName = (TextView) convertView.findViewById(R.id.tv_age_rank_name);
			holder.mNum = (TextView) convertView.findViewById(R.id.tv_age_rank_num);
			holder.mCnt = (TextView) convertView.findViewById(R.id.tv_age_rank_cnt);
			holder.mBar = (SeekBar) convertView.findViewById(R.id.seekBar_age_rank_num);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		FinanceUp item = data.get(position);
		holder.mName.setText(item.getName());
		holder.mCnt.setText(item.getRatio());
		// getPercent needs a denominator; without one the row shows no percent and an empty bar.
		if (item.getDenominator() != 0) {
			double percent = item.getPercent();
			holder.mNum.setText(percent + "%");
			// The bar takes the percent rounded to a whole number while the text keeps the full
			// double: 66.67 shows as "66.67%" with the bar at 67.
			holder.mBar.setProgress((int) Math.round(percent));
		} else {
			holder.mNum.setText("");
			holder.mBar.setProgress(0);
		}
		return convertView;
	}

	class ViewHolder {
		private TextView mName, mNum, mCnt;
		private SeekBar mBar;
	}

}
