/*
 * Supplies rows for a list of Magnet items, showing each item's name, numerator, and denominator
 * plus description. Rows use alternating backgrounds, and an extra section appears only for
 * clickable items. Views are recycled through a tag-held ViewHolder.
 */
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

public class DragAdapter extends BaseAdapter {
	private List<Magnet> list;
	private Context mContext;
	private LayoutInflater mInflater;

	/**
	 * 控制的postion
	 */
	private int mHidePosition = -1;
	
	/**
	 * Leaves the list, context and inflater null; setData supplies only the list, so getView still
	 * needs the context and inflater that only the other constructor sets.
	 */
	public DragAdapter(){
		
	}
	public DragAdapter(Context context, List<Magnet> list) {
		this.list = list;
		this.mContext = context;
		mInflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return list.size();
	}
	
	public List<Magnet> getList(){
		return  list;
	}

	/**
	 * Replaces the backing list without notifying observers; callers must trigger a refresh
	 * themselves.
	 */
	public void setData(List<Magnet> list){
		this.list=list;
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
			viewHolder.mMc = (TextView) convertView
					.findViewById(R.id.item_title1);
			viewHolder.mTitle_all = (TextView) convertView
					.findViewById(R.id.item_title2);
			viewHolder.mVisi_item=(LinearLayout) convertView.findViewById(R.id.invisibleitem);
			viewHolder.mlayout = (RelativeLayout) convertView.findViewById(R.id.item_layout);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.mTitle.setText(list.get(position).getItem_name());
		// Even positions use shape_item_0 and odd positions shape_item_1, so positions 0, 1, 2
		// alternate A, B, A.
		if(position % 2==0){
			viewHolder.mlayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_item_0));
		} else {
			viewHolder.mlayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_item_1));
		}
		viewHolder.mMc.setText(String.valueOf(list.get(position).getNumerator()));
		viewHolder.mMc.setTextColor(mContext.getResources().getColor(R.color.progress_text));
		// For example, a denominator of 5 with description "x" renders as "|5|x".
		String de = "|"+ String.valueOf(list.get(position).getDenominator())+"|" + list.get(position).getDesc(); 
		viewHolder.mTitle_all.setText(de);
		
		// The extra section is set to VISIBLE or GONE on every bind, so a recycled row never keeps
		// the previous item's state.
		if(list.get(position).isClickable()){
			viewHolder.mVisi_item.setVisibility(View.VISIBLE);
		} else {
			viewHolder.mVisi_item.setVisibility(View.GONE);
		}
		
		return convertView;
	}

	class ViewHolder {
		private TextView mTitle,mMc,mTitle_all;
		private LinearLayout mVisi_item;
		private RelativeLayout mlayout;
	}


	
	
}
