/*
 * Lists calendar events as rows showing a start~end time range and a title. The rows of a Cursor
 * are read once, at construction, into CalEventItem objects: transferDataSet walks the cursor from
 * its first row to its last, and parserCursor turns the current row into an item. getView then
 * binds those items to reused row views.
 */
package com.xf.personalEF.oramirror.adapter;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.xf.personalEF.oramirror.R;
import com.xf.personalEF.oramirror.calander.CalEventItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CalEventAdapter extends BaseAdapter {
	private static final String TAG = "CalEventAdapter";

	private Context mContext;
	private List<CalEventItem> mData;

	// 设置一天每条记录的关键信息
	public class DayEventHolder {
		public ImageView mTaskImg;
		public ImageView mRoleImg;
		public TextView mEventDate;
		public TextView mEventDetail;
	}

	private LayoutInflater inflator;

	public ArrayList<CalEventItem> getmData() {
		// The cast holds for lists built by transferDataSet, which are ArrayLists; a different
		// List type passed to setmData makes this cast throw.
		return (ArrayList<CalEventItem>) mData;
	}

	public void setmData(List<CalEventItem> mData) {
		this.mData = mData;
	}

	public CalEventAdapter(Context context, Cursor cur) {
		super();
		mContext = context;
		mData = transferDataSet(cur);
	}

	/**
	 * A null or empty cursor gives an empty list. The cursor is left past its last row and is not
	 * closed here, so closing it stays with the caller.
	 */
	public static List<CalEventItem> transferDataSet(Cursor cur) {
		List<CalEventItem> list = new ArrayList<CalEventItem>();
		if (cur != null) {
			boolean hasItems = cur.moveToFirst();
			if (hasItems) {
				CalEventItem item = CalEventAdapter.parserCursor(cur);
				list.add(item);
				while (cur.moveToNext()) {
					CalEventItem items = CalEventAdapter.parserCursor(cur);
					list.add(items);
				}
			}
		}
		return list;
	}

	/**
	 * Needs the columns _id, title, dtstart and dtend. dtstart and dtend are read as strings and
	 * parsed as epoch milliseconds, so a null or non-numeric value throws. Times are formatted as
	 * 24-hour "HH:mm" in the default time zone and the date is dropped: an event from 9:05 to
	 * 14:30 gives StartTime "09:05" and EndTime "14:30".
	 */
	public static CalEventItem parserCursor(Cursor cur) {
		CalEventItem item = new CalEventItem();
		String pattern = "HH:mm";
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		item.id=cur.getLong(cur.getColumnIndex("_id"));
		item.EventDetail = cur.getString(cur.getColumnIndex("title"));
		Calendar Time = Calendar.getInstance();
		long startmills = Long.parseLong(cur.getString(cur
				.getColumnIndex("dtstart")));
		long endmills = Long.parseLong(cur.getString(cur
				.getColumnIndex("dtend")));
		Time.setTimeInMillis(startmills);
		item.StartTime = sdf.format(Time.getTime());
		Time.setTimeInMillis(endmills);
		item.EndTime = sdf.format(Time.getTime());
		Log.d(TAG,"item.id="+item.id+",EventDetail="+item.EventDetail+",StartTime="+item.StartTime+",EndTime="+item.EndTime);
		return item;
	}

	@Override
	public int getCount() {
		int count = 0;
		if (mData != null) {
			count = mData.size();
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		return mData != null ? (mData.get(position)) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CalEventItem iodata;
		DayEventHolder holder;
		Log.d(TAG, "getView E");
		final int pos = position;
		iodata = mData.get(pos);
		if (convertView == null) {
			holder = new DayEventHolder();
			inflator = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflator.inflate(
					R.layout.listview_calendar_event_item, null);
			holder.mTaskImg = (ImageView) convertView
					.findViewById(R.id.img_task);
			holder.mRoleImg = (ImageView) convertView
					.findViewById(R.id.img_role);
			holder.mEventDate = (TextView) convertView
					.findViewById(R.id.task_date);
			holder.mEventDetail = (TextView) convertView.findViewById(R.id.task_detail);
			convertView.setTag(holder);
		} else {
			holder = (DayEventHolder) convertView.getTag();
		}
		// The task image is made visible on every bind, and the role image is not changed here.
		holder.mTaskImg.setVisibility(View.VISIBLE);
		// Joins the two times, e.g. "09:05~14:30".
		holder.mEventDate.setText(iodata.StartTime+"~"+iodata.EndTime);
		holder.mEventDetail.setText(iodata.EventDetail);
		Log.d(TAG, "getView X mEventDate="+holder.mEventDate.getText().toString()+",mEventDetail="+holder.mEventDetail.getText().toString());
		return convertView;
	}

}
