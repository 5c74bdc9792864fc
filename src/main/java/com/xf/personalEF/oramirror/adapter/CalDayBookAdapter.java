/*
 * Turns per-day Bill records into a flat list of day-book rows for diet and sport entries: one
 * summary row for each day, followed by one row for each of that day's detail entries. The
 * constructor flattens the bills once through transferDataSetForUi, and getCount, getItem and
 * getView then work only on that flattened list. Both row kinds share one layout, and getView
 * shows either its summary section or its item section. Tapping an item row opens
 * CalDayBookDetailAcitivity with that entry's values.
 */
package com.xf.personalEF.oramirror.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xf.personalEF.oramirror.R;
import com.xf.personalEF.oramirror.activity.CalDayBookDetailAcitivity;
import com.xf.personalEF.oramirror.health.transfer.Bill;
import com.xf.personalEF.oramirror.health.transfer.DietSportDetail;

import java.util.ArrayList;
import java.util.List;

public class CalDayBookAdapter extends BaseAdapter {
private static final String TAG = "DayBookAdapter";
private Context mContext;
/**
 * Holds the flattened rows in display order. The list is built once in the constructor.
 */
private List<DayBookListItem> mData;
private List<Bill> mRawData;
private LayoutInflater inflator;

/**
 * Holds the views of one inflated row and is kept in that row's tag. It has fields for both the
 * summary section and the item section because every row uses the same layout.
 */
public class DayItemViewHolder{
    	public RelativeLayout mSummaryLayout;
		public LinearLayout mItemLayout;
    	public TextView mDaySummaryDate;
    	public TextView mDaySummaryIOInfo;
    	
    	public TextView mDaybookIOType;
    	public TextView mDaybookValue;
		public LinearLayout mDaybookLayout;

    	public TextView mDaybookCatType;
    	public RelativeLayout mDaybookCatImg;
    	public TextView mDaybookCatImgTxt;
    	public TextView mDaybookDate;
	}
/**
 * Represents one display row. mItemType decides which fields apply: ITEM_DAY_SUMMARY uses the day
 * text and the two totals, and ITEM_DAY_ITEM uses the value, time, io type and id.
 */
private class DayBookListItem {
	public static final int ITEM_DAY_SUMMARY = 0;
	public static final int ITEM_DAY_ITEM = 1;

	private int mItemType;
	//summary item
	private String mDayTime;
	private String mDayOutlayInfo;
	private String mDayIncomeInfo;
	
	//detail item
	private long mItemId;
    private String mItemValue;
	private String mItemItemDate;
	private int mItemIOType;
	private String mNotes;
	private String mItemCatName;

	
	public DayBookListItem() {
		super();
	}
	
	/**
	 * This is the summary-row constructor. The adapter passes the day's sport total as outlayInfo
	 * and its food total as the income info, and getView labels them as sports and diet.
	 */
	public DayBookListItem(String time, String outlayInfo, String icomeInfo, int type) {
		super();
		mDayTime = time;
		mDayOutlayInfo = outlayInfo;
		mDayIncomeInfo = icomeInfo;
		mItemType = type;
	}
	
	public DayBookListItem(String value, String date, int ioType, long id, int type) {
		super();
		mItemType = type;
		mItemValue = value;
		mItemItemDate = date;
		mItemIOType = ioType;
		mItemId = id;
	}
	public String getmDayTime() {
		return mDayTime;
	}
	public void setmDayTime(String mDayTime) {
		this.mDayTime = mDayTime;
	}
	public String getmDayOutlayInfo() {
		return mDayOutlayInfo;
	}
	public void setmDayOutlayInfo(String mDayOutlayInfo) {
		this.mDayOutlayInfo = mDayOutlayInfo;
	}
	public String getmDayIncomeInfo() {
		return mDayIncomeInfo;
	}
	public void setmDayIncomeInfo(String mDayIncomeInfo) {
		this.mDayIncomeInfo = mDayIncomeInfo;
	}
	public int getmItemType() {
		return mItemType;
	}
	public void setmItemType(int mItemType) {
		this.mItemType = mItemType;
	}
	public String getmItemValue() {
		return mItemValue;
	}
	public void setmItemValue(String mItemValue) {
		this.mItemValue = mItemValue;
	}
	public String getmItemItemDate() {
		return mItemItemDate;
	}
	public void setmItemItemDate(String mItemItemDate) {
		this.mItemItemDate = mItemItemDate;
	}
	public int getmItemIOType() {
		return mItemIOType;
	}
	public void setmItemIOType(int mItemIOType) {
		this.mItemIOType = mItemIOType;
	}
	public long getmItemId() {
		return mItemId;
	}
	public void setmItemId(long mItemId) {
		this.mItemId = mItemId;
	}
	public String getmNotes() {
		return mNotes;
	}
	public void setmNotes(String mNotes) {
		this.mNotes = mNotes;
	}
	public String getmItemCatName() {
		return mItemCatName;
	}
	public void setmItemCatName(String mItemCatName) {
		this.mItemCatName = mItemCatName;
	}
}
public CalDayBookAdapter(Context context, List<Bill> data) {
	
	Log.d(TAG, "DayBookAdapter E");
	mContext = context;
	mData = transferDataSetForUi(data);
}
/**
 * Walks the bills in order and adds each day's summary row followed by that day's detail rows, so
 * list positions match the on-screen order. dataSet and each bill's getList() must not be null,
 * because the for-each loops dereference them. A bill with no details still produces its summary
 * row.
 */
private List<DayBookListItem> transferDataSetForUi(List<Bill> dataSet) {
	List<DayBookListItem> listUi = new ArrayList<DayBookListItem>();
	
	for (Bill bitem : dataSet) {
		String daydate = bitem.getDate();
		String daySumSport = String.valueOf(bitem.getSumSport());
		String daySumFood = String.valueOf(bitem.getSumFood());
		
		Log.d(TAG, "transferDataSetForUi daydate=" + daydate
				+ ",daySumSport=" + daySumSport
				+ ",daySumFood=" +daySumFood
				);
		// Keeps the text before the first space, so a date-time value of the form 'D T' becomes
		// 'D'. Null or empty dates are passed through unchanged.
		if (daydate != null && !daydate.isEmpty()){
			String[] dates = daydate.split(" ");
			if (dates.length >= 0) {
				daydate = dates[0];
			}
		}
		DayBookListItem nitem = new DayBookListItem(daydate, daySumSport, daySumFood, DayBookListItem.ITEM_DAY_SUMMARY);
		
		listUi.add(nitem);

		for (DietSportDetail iitem : bitem.getList()) {
			String itemvalue = String.valueOf(iitem.getValue());
			String itemdate  = iitem.getRecordDate().trim();
			long id = iitem.getId();
			
			// For a value of the form 'D T', the second part 'T' is kept and the date is dropped,
			// because the summary row above carries it. A value with no space is kept whole.
			if (itemdate != null && !itemdate.isEmpty()){
				String[] dates = itemdate.split(" ");
				if (dates.length > 1) {
					itemdate = dates[1];
				} else {
					itemdate = dates[0];
				}
			}
			int itemiotype = iitem.getType();

			Log.d(TAG, "transferDataSetForUi itemvalue=" + itemvalue
					+ ",itemdate=" + itemdate
					+ ",itemiotype=" + itemiotype
					+ ",ioid=" +id
					);
			
			DayBookListItem niitem = new DayBookListItem(itemvalue, itemdate, itemiotype, id, DayBookListItem.ITEM_DAY_ITEM);
			
			listUi.add(niitem);
			}
		}
	return listUi;
}


/**
 * Counts summary and detail rows together. For example, two days with three entries and zero
 * entries give 2 + 3 = 5 rows.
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

/**
 * Both methods keep BaseAdapter's default of a single view type, so a recycled view may last have
 * shown either row kind. getView therefore sets the visibility of both sections on every call.
 */
public int getItemViewType(int position) {
	return super.getItemViewType(position);
}

public int getViewTypeCount() {
	return super.getViewTypeCount();
}

public long getItemId(int position) {
	return position;
}

public View getView(int position, View convertView, ViewGroup parent) {
	Log.d(TAG, "getView E");
	DayItemViewHolder holder;
	final int pos = position;
	DayBookListItem iodata = mData.get(pos);	
	
	// The row is inflated only when no recycled view is offered. The views of both sections are
	// looked up once and saved in the holder in the view's tag.
	if (convertView == null) {
		holder = new DayItemViewHolder();
		inflator = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		convertView = inflator.inflate(R.layout.layout_daybook_item, null);
		
		//find view
		holder.mSummaryLayout = (RelativeLayout) convertView
				.findViewById(R.id.daybook_summary_layout);
		holder.mItemLayout = (LinearLayout) convertView
				.findViewById(R.id.daybook_item_layout);
		//summary item
		holder.mDaySummaryDate = (TextView) convertView.findViewById(R.id.summary_date);
		holder.mDaySummaryIOInfo = (TextView) convertView.findViewById(R.id.summary_ioinfo);

		//detail item
		holder.mDaybookIOType = (TextView) convertView.findViewById(R.id.io_type);
		holder.mDaybookValue = (TextView) convertView.findViewById(R.id.value);

		holder.mDaybookCatType = (TextView) convertView.findViewById(R.id.cat_type);
		holder.mDaybookCatImg = (RelativeLayout) convertView.findViewById(R.id.io_img_type);
		holder.mDaybookCatImgTxt = (TextView) convertView.findViewById(R.id.io_img_type_txt);
		holder.mDaybookDate = (TextView) convertView.findViewById(R.id.date);
		
		holder.mDaybookLayout = (LinearLayout) convertView.findViewById(R.id.layout_daybook);
		convertView.setTag(holder);
	} else {
		holder = (DayItemViewHolder) convertView.getTag();
	}
	
	if (iodata.getmItemType() == DayBookListItem.ITEM_DAY_SUMMARY) {
		//summary
		holder.mSummaryLayout.setVisibility(View.VISIBLE);
		holder.mItemLayout.setVisibility(View.GONE);

		String date  = iodata.getmDayTime();
		String dayIncominfo = iodata.getmDayIncomeInfo();
		String dayOutlayinfo = iodata.getmDayOutlayInfo();
		
		// The summary text pairs the sports label with the sport total and the diet label with the
		// food total. With totals 120.0 and 300.0 it reads '<sports>: 120.0 <diet>: 300.0'.
		String dayioinfo = mContext.getResources().getString(
		        R.string.caldaybook_sports)
                + ": " + dayOutlayinfo + " "
                + mContext.getResources().getString(R.string.caldaybook_diet)
                + ": " + dayIncominfo;
		
        if (holder != null && holder.mDaySummaryDate != null) {
            holder.mDaySummaryDate.setText(date);
        }

        if (holder != null && holder.mDaySummaryIOInfo != null) {
            holder.mDaySummaryIOInfo.setText(dayioinfo);
        }
		Log.d(TAG, "holder=" + holder + ",pos=" + pos);

	} else if (iodata.getmItemType() == DayBookListItem.ITEM_DAY_ITEM) {
		//item page
		holder.mSummaryLayout.setVisibility(View.GONE);
		holder.mItemLayout.setVisibility(View.VISIBLE);

		final long id = iodata.getmItemId();
		final String amount = iodata.getmItemValue();
		final String catName = iodata.getmItemCatName();
		final String recordDate = iodata.getmItemItemDate();
		String ioType = "";
		// An io type of 1 means sport, and any other value means diet. The same test chooses the
		// income_bg or outlay_bg background further down.
		if (iodata.getmItemIOType() == 1) {
			//Sport
			ioType = mContext.getResources().getString(R.string.caldaybook_sports);
		} else {
			ioType = mContext.getResources().getString(R.string.caldaybook_diet);
		}
		// ioType is reassigned above, so it is not effectively final and the anonymous listener
		// cannot capture it. This final copy can be captured.
		final String s = ioType;
		final String notes = iodata.getmNotes();
		
		if (holder != null && holder.mDaybookIOType != null){
			holder.mDaybookIOType.setText(ioType + ": ");
		}
		if (holder != null && holder.mDaybookValue != null){
			holder.mDaybookValue.setText(amount);
		}
		if (holder != null && holder.mDaybookCatType != null){
			holder.mDaybookCatType.setText(catName);
		}
		if (holder != null && holder.mDaybookDate != null){
			holder.mDaybookDate.setText(recordDate);
		}
		if (holder != null && holder.mDaybookCatImg != null){
			if (iodata.getmItemIOType() == 1) {
				//Sport
				holder.mDaybookCatImg.setBackgroundResource(R.drawable.income_bg);
			} else {
				holder.mDaybookCatImg.setBackgroundResource(R.drawable.outlay_bg);
			}
		}
		if (holder != null && holder.mDaybookCatImgTxt != null){
			holder.mDaybookCatImgTxt.setText(ioType);
		}
		Log.d(TAG, "holder=" + holder + ",pos=" + pos);

		// A new listener is set on every bind, replacing the one left over from the row's previous
		// position. A tap therefore opens the entry the row currently shows.
		if (holder != null && holder.mDaybookLayout != null) {
			holder.mDaybookLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent iIntent = new Intent();
					iIntent.setClass(mContext,
							CalDayBookDetailAcitivity.class);

					// The extras carry the entry id, io type, the label with ': ' appended, the
					// value, category name, record time and notes. The detail activity reads them
					// under these keys.
					iIntent.putExtra("id", id);
                    iIntent.putExtra("io_type", iodata.getmItemIOType());
					iIntent.putExtra("io_name", s + ": ");
					iIntent.putExtra("value",
							amount);
					iIntent.putExtra("cat_name",
							catName);
					iIntent.putExtra("date",
							recordDate);
					iIntent.putExtra("notes", notes);

					mContext.startActivity(iIntent);
				}

			});
		}
	}

	Log.d(TAG, "getView X");
	return convertView;
}

}
