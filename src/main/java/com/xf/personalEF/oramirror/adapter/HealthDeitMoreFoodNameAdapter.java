/*
 * Binds each FoodHeat's food name into a one-line row. The row's TextView itself is stored as the
 * tag, so a recycled row skips the lookup and only its text changes.
 */
package com.xf.personalEF.oramirror.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.xf.personalEF.oramirror.R;
import com.xf.personalEF.oramirror.health.domain.FoodHeat;

import java.util.List;

/**
 * The food names that match the typed text; position i is data.get(i), so the caller can pick the
 * tapped food from its own list.
 */
public class HealthDeitMoreFoodNameAdapter extends BaseAdapter {
	private List<FoodHeat> data;
	private LayoutInflater mInflater;

	public HealthDeitMoreFoodNameAdapter(Context context, List<FoodHeat> data) {
		this.data = data;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list gives an empty list of names.
		return data != null ? data.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, the same index getItem uses.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView name;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.listview_more_foodname_item, null);
			name = (TextView) convertView.findViewById(R.id.tv_more_foodname);
			convertView.setTag(name);
		} else {
			name = (TextView) convertView.getTag();
		}
		name.setText(data.get(position).getFoodName());
		return convertView;
	}

}
