/*
 * Takes the view that DragAdapter builds or recycles and then adjusts it for two tiles. Tiles 205
 * and 206 have their invisibleitem child set to GONE when no wearable account is stored.
 */
package com.xf.personalEF.oramirror.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.xf.personalEF.oramirror.R;
import com.xf.personalEF.oramirror.transfer.Magnet;

import java.util.List;

/**
 * Health tile grid: DragAdapter's tiles, but the wearable tiles (205 sleep, 206 sport) show their
 * figures only while a wearable account is stored.
 */
public class HealthDragAdapter extends DragAdapter {
	/**
	 * The stored wearable account, "email-pwd", or "-1" when there is none.
	 */
	private String info;

	public HealthDragAdapter(Context context, List<Magnet> list, String info) {
		super(context, list);
		this.info = info;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		Magnet magnet = getList().get(position);
		// A null info is treated the same as "-1". Other tiles, or a stored account, leave the
		// parent's view as it is.
		if ((magnet.getItem_id() == 205 || magnet.getItem_id() == 206)
				&& (info == null || info.equals("-1"))) {
			view.findViewById(R.id.invisibleitem).setVisibility(View.GONE);
		}
		return view;
	}

}
