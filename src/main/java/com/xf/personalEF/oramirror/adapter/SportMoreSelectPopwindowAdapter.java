/*
 * Binds each SportsHeat of the list to a row of the pop-up, and reuses rows through a ViewHolder
 * kept as the row's tag. A tap on the row's layout flips the item's flag in the shared list and
 * sets the tick to match. The list the caller passed in therefore holds the selection itself, and
 * getAlsh reads it back.
 */
package com.xf.personalEF.oramirror.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xf.personalEF.oramirror.R;
import com.xf.personalEF.oramirror.health.domain.SportsHeat;

import java.util.ArrayList;

/**
 * The sports of the "more" pop-up, each with a tick. The tick shows the item's flag (1 chosen, 0
 * not), and tapping a row flips it; getAlsh hands back the list with the flags as they stand.
 */
public class SportMoreSelectPopwindowAdapter extends BaseAdapter {
	/**
	 * This is the caller's list itself, so flag changes made by taps land in the caller's objects.
	 */
	private ArrayList<SportsHeat> alsh;
	private LayoutInflater mInflater;

	public SportMoreSelectPopwindowAdapter(Context context, ArrayList<SportsHeat> alsh) {
		this.alsh = alsh;
		mInflater = LayoutInflater.from(context);
	}

	/**
	 * The list given to the constructor, its flags changed by the taps.
	 */
	public ArrayList<SportsHeat> getAlsh() {
		return alsh;
	}

	@Override
	public int getCount() {
		return alsh != null ? alsh.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return alsh.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// On first use the row is inflated and its three views are looked up once; a recycled row
		// brings its holder in the tag, so those lookups are skipped.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.listview_sport_more_popwindow_item, null);
			holder.mLayout = (LinearLayout) convertView.findViewById(R.id.ll_sport_more_selected);
			holder.mName = (TextView) convertView.findViewById(R.id.tv_sport_more_popwindow_item);
			holder.mSelected = (CheckBox) convertView.findViewById(R.id.chx_sport_more_selected);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final SportsHeat item = alsh.get(position);
		final CheckBox selected = holder.mSelected;
		holder.mName.setText(item.getSportName());
		// The tick is set from the flag on every bind, because a recycled row still shows the tick
		// of the item it showed before.
		selected.setChecked(item.getFlag() == 1);
		// Set on every bind, so a recycled row flips the item it now shows.
		holder.mLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Any flag other than 1 counts as not chosen and becomes 1; only 1 becomes 0.
				item.setFlag(item.getFlag() == 1 ? 0 : 1);
				selected.setChecked(item.getFlag() == 1);
			}
		});
		return convertView;
	}

	class ViewHolder {
		private LinearLayout mLayout;
		private TextView mName;
		private CheckBox mSelected;
	}

}
