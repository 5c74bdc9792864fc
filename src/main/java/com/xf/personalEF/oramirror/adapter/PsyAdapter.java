/*
 * Starts from the tile view that DragAdapter builds and overwrites two of its text fields with the
 * Magnet's percent and description.
 */
package com.xf.personalEF.oramirror.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xf.personalEF.oramirror.R;
import com.xf.personalEF.oramirror.transfer.Magnet;

import java.util.List;

/**
 * Psychology tile grid: DragAdapter's tiles, each showing its name, its percent and its
 * description.
 */
public class PsyAdapter extends DragAdapter {

	public PsyAdapter(Context context, List<Magnet> list) {
		super(context, list);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		// getList is the parent's list, so the position matches the tile the parent just bound.
		Magnet magnet = getList().get(position);
		// Rounded to a whole percent: 72.6 shows as "73%".
		((TextView) view.findViewById(R.id.item_title1)).setText(Math.round(magnet.getPercent()) + "%");
		((TextView) view.findViewById(R.id.item_title2)).setText(magnet.getDesc());
		return view;
	}

}
