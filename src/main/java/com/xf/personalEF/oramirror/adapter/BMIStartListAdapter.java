/*
 * Binds a list of Star records to rows that show each star's name and its BMI rounded to one
 * decimal. getView inflates a row only once, keeps its two text views in a holder stored in the
 * row's tag, and refills them whenever the list view recycles that row.
 */
package com.xf.personalEF.oramirror.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.xf.personalEF.oramirror.R;
import com.xf.personalEF.oramirror.health.domain.Star;

import java.text.DecimalFormat;
import java.util.List;

public class BMIStartListAdapter extends BaseAdapter {
private static final String TAG = "BMIStartListAdapter";
/**
 * The pattern #0.0 gives one decimal and at least one integer digit, so 22.857 shows as 22.9 and
 * 0.5 shows as 0.5.
 */
private static DecimalFormat df = new DecimalFormat("#0.0");
private Context mContext;
private List<Star> mData;
private LayoutInflater inflator;

	
public BMIStartListAdapter(Context context, List<Star> data) {
	
	Log.d(TAG, "BMIStartListAdapter E");
	mContext = context;
	mData = data;
}

/**
 * A null list counts as zero rows, so the list view has no rows to request from getView, which
 * reads mData without a null check.
 */
public int getCount() {
	int count = 0;
	
	if (mData != null) {
		count = mData.size();
	}
	
	return count;
}

public Object getItem(int position) {
	return (mData != null) ? mData.get(position) : null;
}

public int getItemViewType(int position) {
	return super.getItemViewType(position);
}

public int getViewTypeCount() {
	return super.getViewTypeCount();
}

public long getItemId(int position) {
	return position;
}

/**
 * A null convertView means there is no recycled row to reuse, so the layout is inflated and its
 * views are looked up and saved in a holder. A recycled row already carries its holder in the tag,
 * so findViewById runs once per row view.
 */
public View getView(int position, View convertView, ViewGroup parent) {
	Log.d(TAG, "getView E");
	DayItemViewHolder holder;
	final int pos = position;
	Star iodata = mData.get(pos);	
	
	if (convertView == null) {
		holder = new DayItemViewHolder();
		inflator = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		convertView = inflator.inflate(R.layout.layout_health_start_item, null);
		holder.mStarName = (TextView) convertView.findViewById(R.id.h_name);
		holder.mStarValue = (TextView) convertView.findViewById(R.id.h_bmi);
		
		convertView.setTag(holder);
	} else {
		holder = (DayItemViewHolder) convertView.getTag();
	}

	holder.mStarName.setText(iodata.getName());
	holder.mStarValue.setText(df.format(iodata.getBMI()));
	
	Log.d(TAG, "getView X");
	return convertView;
}


public class DayItemViewHolder {
	public TextView mStarName;
	public TextView mStarValue;
}

}
