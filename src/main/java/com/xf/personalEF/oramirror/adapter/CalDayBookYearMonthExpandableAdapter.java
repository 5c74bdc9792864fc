/*
 * Shows health records as a three-level list: year and month rows as groups, one child per
 * recorded day, and inside each day a nested list of diet and sport entries with their kcal
 * values. The constructor flattens the year/month/day transfer objects into one flat group list,
 * in which each year row is followed by its month rows and only month rows carry day items.
 * getGroupView styles a row by its item type, and getChildView builds a fresh ChildListViewAdapter
 * for the day from initList. Tapping an entry opens a CalPopView whose confirm button deletes the
 * record and asks the hosting activity to reload. The activity passed in must be a
 * CalExpandedDayBookActivity, because the click handler casts it to that type.
 */
package com.xf.personalEF.oramirror.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.xf.personalEF.oramirror.R;
import com.xf.personalEF.oramirror.activity.CalExpandedDayBookActivity;
import com.xf.personalEF.oramirror.customView.ExpanceListview;
import com.xf.personalEF.oramirror.health.domain.Diet;
import com.xf.personalEF.oramirror.health.domain.Sports;
import com.xf.personalEF.oramirror.health.transfer.DietSports;
import com.xf.personalEF.oramirror.health.transfer.WasteDayDS;
import com.xf.personalEF.oramirror.health.transfer.WasteMonthDS;
import com.xf.personalEF.oramirror.health.transfer.WasteYearDS;
import com.xf.personalEF.oramirror.popview.CalPopView;
import com.xf.personalEF.oramirror.service.OraService;
import com.xf.personalEF.oramirror.tools.LogUtity;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class CalDayBookYearMonthExpandableAdapter extends
		BaseExpandableListAdapter {
	int count = 0;
	private static final String TAG = "DayBookYearMonthExpandableAdapter";
	/**
	 * Flat group list indexed by group position: year rows and month rows sit side by side in
	 * input order, so a group position can point at either kind.
	 */
	private List<DayBookListItem> mData;
	private Activity mContext;
	/**
	 * Shared with getChildView but assigned only when getGroupView inflates a new row, so child
	 * rows can be built only after at least one group view has been created.
	 */
	private LayoutInflater inflator;
	private static final DecimalFormat df = new DecimalFormat("#0.0"); 
	public CalDayBookYearMonthExpandableAdapter(Activity context,
			List<WasteYearDS> data) {
		Log.d(TAG, "CalDayBookYearMonthExpandableAdapter E");
		this.mContext = context;
		mData = transferDataSetForUi(data);
		Log.d(TAG, "CalDayBookYearMonthExpandableAdapter X");
	}

	

	/**
	 * Flattens in input order: years A (months 01, 02) and B (month 05) give [A, A-01, A-02, B,
	 * B-05]. Each year has its own try block, so an exception inside one year prints a stack trace
	 * and drops that year's remaining months, while keeping its year row and any months already
	 * added; later years are still processed.
	 */
	private List<DayBookListItem> transferDataSetForUi(List<WasteYearDS> rawList) {
		List<DayBookListItem> list = new ArrayList<DayBookListItem>();
		for (WasteYearDS bitem : rawList) {
			try {
				String year = bitem.getYear();
				Log.d(TAG, "transferDataSetForUi year=" + year);
				// Year rows carry no month and no day list, which is why getChildrenCount reports
				// 0 for them.
				DayBookListItem nitem = new DayBookListItem(year, null, null,
						null, null, DayBookListItem.ITEM_SUMMARY_YEAR);
				list.add(nitem);
				List<WasteMonthDS> months = bitem.getWasteMonths();
				for (WasteMonthDS iitem : months) {
					String month = iitem.getMonth();
					DayBookListItem mitem = new DayBookListItem(year, month,
							null, null, null,
							DayBookListItem.ITEM_SUMMARY_MONTH);
					// Every month row gets a list, possibly empty, so month groups never have a
					// null day list.
					mitem.mDayLists= new ArrayList<DayBookDayItem>();
					List<WasteDayDS> days = iitem.getWasteDays();
					for (WasteDayDS ditem : days) {
						String date = ditem.getDate();
						String[] dates = date.split("-");
						// Only dates with exactly three '-'-separated parts are kept, and the
						// third part becomes the day: "2015-03-07" gives "07". Any other date is
						// skipped without notice.
						if (dates != null && dates.length == 3) {
							String day = dates[2];
							List<Sports> sports = ditem.getSports();
							List<Diet> diets = ditem.getDiets();
							List<DietSports> dietSports = ditem.getDietSports();
							DayBookDayItem dditem = new DayBookDayItem(year,
									month, day, sports, diets, dietSports);
							mitem.mDayLists.add(dditem);
						}
					}
					list.add(mitem);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return list;
	}

	public class DayBookListItem {
		public static final int ITEM_SUMMARY_YEAR = 0;
		public static final int ITEM_SUMMARY_MONTH = 1;
		private String mYear;
		private String mMonth;
		private String mOutlayInfo;
		private String mIncomeInfo;
		private String mBudgetInfo;
		private int mItemType;
		private List<DayBookDayItem> mDayLists;

		public DayBookListItem() {
		}

		public DayBookListItem(String year, String month, String outlayInfo,
				String incomeInfo, String budgetInfo, int itemType) {
			super();
			this.mYear = year;
			this.mMonth = month;
			this.mOutlayInfo = outlayInfo;
			this.mIncomeInfo = incomeInfo;
			this.mBudgetInfo = budgetInfo;
			this.mItemType = itemType;
		}

		public List<DayBookDayItem> getmDayLists() {
			return mDayLists;
		}

		public void setmDayLists(List<DayBookDayItem> mDayLists) {
			this.mDayLists = mDayLists;
		}

		public String getmOutlayInfo() {
			return mOutlayInfo;
		}

		public void setmOutlayInfo(String mOutlayInfo) {
			this.mOutlayInfo = mOutlayInfo;
		}

		public String getmIncomeInfo() {
			return mIncomeInfo;
		}

		public void setmIncomeInfo(String mIncomeInfo) {
			this.mIncomeInfo = mIncomeInfo;
		}

		public String getmBudgetInfo() {
			return mBudgetInfo;
		}

		public void setmBudgetInfo(String mBudgetInfo) {
			this.mBudgetInfo = mBudgetInfo;
		}

		public String getmYear() {
			return mYear;
		}

		public void setmYear(String mYear) {
			this.mYear = mYear;
		}

		public String getmMonth() {
			return mMonth;
		}

		public void setmMonth(String mMonth) {
			this.mMonth = mMonth;
		}

		public int getmItemType() {
			return mItemType;
		}

		public void setmItemType(int mItemType) {
			this.mItemType = mItemType;
		}

	}

	public class DayBookDayItem {
		private String mYear;
		private String mMonth;
		private String mDay;
		private List<Sports> mSports;
		private List<Diet> mDiets;
		private List<DietSports> mDietSports;

		public DayBookDayItem() {
		}

		public DayBookDayItem(String year, String month, String day,
				List<Sports> sports, List<Diet> diets, List<DietSports> dietSports) {
			super();
			this.mYear = year;
			this.mMonth = month;
			this.mDay = day;
			this.mSports = sports;
			this.mDiets = diets;
			this.mDietSports = dietSports;
		}

		public List<DietSports> getmDietSports() {
			return mDietSports;
		}

		public void setmDietSports(List<DietSports> mDietSports) {
			this.mDietSports = mDietSports;
		}

		public String getmYear() {
			return mYear;
		}

		public void setmYear(String mYear) {
			this.mYear = mYear;
		}

		public String getmMonth() {
			return mMonth;
		}

		public void setmMonth(String mMonth) {
			this.mMonth = mMonth;
		}

		public String getmDay() {
			return mDay;
		}

		public void setmDay(String mDay) {
			this.mDay = mDay;
		}

		public List<Diet> getmDiets() {
			return mDiets;
		}

		public void setmDiets(List<Diet> mDiets) {
			this.mDiets = mDiets;
		}

		public List<Sports> getmSports() {
			return mSports;
		}

		public void setmSports(List<Sports> mSports) {
			this.mSports = mSports;
		}
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	/**
	 * Resolves the day through mData by groupPosition and then childPosition. Every bind creates a
	 * new nested adapter and new listeners, so a recycled row shows only the current day's
	 * entries.
	 */
	@Override
	public View getChildView(int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		DayItemViewHolder childViewHolder;
		if (convertView == null) {
			childViewHolder = new DayItemViewHolder();
			convertView = inflator.inflate(R.layout.cal_child_item, null);
			childViewHolder.mDate = (TextView) convertView
					.findViewById(R.id.child_day);
			childViewHolder.mListView = (ExpanceListview) convertView
					.findViewById(R.id.child_list);
			convertView.setTag(childViewHolder);
		} else {
			childViewHolder = (DayItemViewHolder) convertView.getTag();
		}
		DayBookDayItem dayitem = mData.get(groupPosition)
				.getmDayLists().get(childPosition);
		// Only the combined diet/sport list is displayed; the day item's separate sports and diets
		// lists are not read here.
		final List<AllList> mlist = initList(dayitem.getmDietSports());
		childViewHolder.mDate.setText(dayitem.getmDay()
				+ mContext.getResources().getString(R.string.day));
		ChildListViewAdapter m = new ChildListViewAdapter(mContext);
		m.setList(mlist);
		childViewHolder.mListView.setAdapter(m);
		childViewHolder.mListView
				.setOnLongClickListener(new View.OnLongClickListener() {

					@Override
					public boolean onLongClick(View arg0) {
						// Returning false leaves the long press unconsumed, so it is passed on as
						// if no listener were set.
						return false;
					}
				});
		childViewHolder.mListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						LogUtity.getInstance().Log_i(TAG, "arg0="+ arg0+",arg1="+arg1+",arg2="+arg2+",arg3="+arg3);
						// arg2 is the tapped position in the nested list; it indexes mlist
						// directly because the nested adapter was given this same list.
						final AllList item = mlist.get(arg2);
						// initList stores each DietSports as the wrapped object, so this cast
						// holds for every entry.
						DietSports it = (DietSports) item.getObject();
						LogUtity.getInstance().Log_i(TAG, "name="+it.getCategory_name()+",value="+it.getValue()+",time="+it.getDate());
						// Throws ClassCastException if the adapter was created with any activity
						// other than CalExpandedDayBookActivity.
						final CalExpandedDayBookActivity activity = (CalExpandedDayBookActivity) mContext;
						final DietSports sportItem = it;
						final CalPopView calPopView = new CalPopView(mContext);
						calPopView.setData(sportItem);
						calPopView.setNegativeButton("",
								new android.view.View.OnClickListener() {
									
									@Override
									public void onClick(View arg0) {
										calPopView.dismiss();
										
									}
								});
						calPopView.setPositiveButton("",
								new android.view.View.OnClickListener() {
									
									@Override
									public void onClick(View arg0) {
										// Deletes the record through the service first, then has
										// the activity reload its data so the entry disappears,
										// and closes the popup last.
										OraService.getInstance().deleteDietOrSport(sportItem);
										activity.initDataList();
										calPopView.dismiss();
									}
								});

					}
				});

		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Year rows have a null day list and so report no children.
		if (mData.get(groupPosition).getmDayLists() != null)
			return mData.get(groupPosition).getmDayLists().size();
		return 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return mData.get(groupPosition);
	}

	@Override
	public int getGroupCount() {

		int count = 0;
		if (mData != null) {
			count = mData.size();
		}
		return count;
	}

	@Override
	public long getGroupId(int groupPosition) {
		// The id is just the position; because hasStableIds returns false, the list does not
		// expect ids to stay the same across data changes.
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		final int pos = groupPosition;
		DayBookListItem iodata = mData.get(groupPosition);
		YearMonthItemViewHolder groupViewHolder;
		if (convertView == null) {
			groupViewHolder = new YearMonthItemViewHolder();
			inflator = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflator.inflate(R.layout.cal_group_item, null);
			groupViewHolder.mDate = (TextView) convertView
					.findViewById(R.id.group_text);
			groupViewHolder.mIcon = (ImageView) convertView
					.findViewById(R.id.imageViewDiary);
			groupViewHolder.mItemBackGroundBar = convertView
					.findViewById(R.id.viewBar);
			
			convertView.setTag(groupViewHolder);
		} else {
			groupViewHolder = (YearMonthItemViewHolder) convertView.getTag();
		}
		
		// Year rows use large white text such as "2015年" with no icon, and the bar is made
		// INVISIBLE, so it still takes up space.
		if (iodata.getmItemType() == DayBookListItem.ITEM_SUMMARY_YEAR) {
			groupViewHolder.mDate.setTextSize(30);
			groupViewHolder.mIcon.setVisibility(View.GONE);
			groupViewHolder.mDate.setTextColor(mContext.getResources()
					.getColor(R.color.white));
			groupViewHolder.mDate.setText(iodata.getmYear() + "年");
			groupViewHolder.mItemBackGroundBar.setVisibility(View.INVISIBLE);
			String year = iodata.getmYear();

		} else if (iodata.getmItemType() == DayBookListItem.ITEM_SUMMARY_MONTH) {
			// Month rows use smaller text in the month colour, such as "03月", with the icon and
			// bar shown.
			groupViewHolder.mDate.setTextSize(20);
			groupViewHolder.mIcon.setVisibility(View.VISIBLE);
			groupViewHolder.mDate.setTextColor(mContext.getResources()
					.getColor(R.color.month_color));

			String month = iodata.getmMonth();
			groupViewHolder.mDate.setText(iodata.getmMonth() + "月");
			LogUtity.getInstance().Log_i(TAG, "getGroupView E pos" + pos + ",month=" + iodata.getmMonth()+"月");
			groupViewHolder.mItemBackGroundBar.setVisibility(View.VISIBLE);
			// Position 1 is the first month row whenever the first year has at least one month;
			// its bar is set to a height of 30 pixels. Other January rows hide the bar completely
			// with GONE.
			if(groupPosition==1){
				ViewGroup.LayoutParams params = groupViewHolder.mItemBackGroundBar.getLayoutParams();  
	            params.height = 30;  
	            groupViewHolder.mItemBackGroundBar.setLayoutParams(params);
			}else if(iodata.getmMonth().equals("01")){
				groupViewHolder.mItemBackGroundBar.setVisibility(View.GONE);
			}
		}
		Log.d(TAG, "getGroupView X");
		return convertView;

	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {

		return true;
	}

	/**
	 * Cached in a group row's tag, so findViewById runs only when that row is first inflated.
	 */
	public class YearMonthItemViewHolder {
		public TextView mDate;
		public ImageView mIcon;
		public View mItemBackGroundBar;
	}

	// 设置一天每条记录的关键信息
	public class DayItemViewHolder {
		public TextView mDate;
		public ExpanceListview mListView;
	}

	/**
	 * 第三层ListView的布局
	 */
	public class ChildListViewAdapter extends BaseAdapter {
		public Context mContext;
		private LayoutInflater inflator;
		public List<AllList> mList;

		/**
		 * setList must be called before the list asks for rows, because getCount reads
		 * mList.size() directly.
		 */
		public ChildListViewAdapter(Context context) {
			mContext = context;
			inflator = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		public void setList(List<AllList> list) {
			this.mList = list;
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = inflator
						.inflate(R.layout.cal_child_list_item, null);
				viewHolder.mMoney = (TextView) convertView
						.findViewById(R.id.money);
				viewHolder.mName = (TextView) convertView
						.findViewById(R.id.type);
				viewHolder.colors = convertView.findViewById(R.id.color_item);
				viewHolder.mtype = (ImageView) convertView
						.findViewById(R.id.imageViewDiary);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// "diet" rows get a green stripe and the diet icon, and "sports" rows a blue stripe
			// and the sport icon; both show the value followed by " kcal", e.g. 250 gives "250
			// kcal". Any other type string changes nothing on the row.
			String type = mList.get(position).getType();
			if (type.equals("diet")) {
				DietSports income = (DietSports) mList.get(position)
						.getObject();
				viewHolder.mMoney.setText(income.getValue() + " kcal");
				viewHolder.mName.setText(income.getCategory_name());
				viewHolder.mtype.setBackgroundResource(R.drawable.jiankang_yinshi);
				viewHolder.colors.setBackgroundColor(Color
						.rgb(108, 183, 56));
			} else if (type.equals("sports")) {
				DietSports outlay = (DietSports) mList.get(position)
						.getObject();
				viewHolder.mMoney.setText(outlay.getValue() + " kcal");
				viewHolder.mName.setText(outlay.getCategory_name());
				viewHolder.mtype.setBackgroundResource(R.drawable.jiankang_yundong);
				viewHolder.colors.setBackgroundColor(Color
						.rgb(55, 168, 218));
			}

			return convertView;
		}

		public class ViewHolder {
			public TextView mName;
			public TextView mMoney;
			public View colors;
			public ImageView mtype;
		}

	}

	/**
	 * Type tags set by initList and compared in ChildListViewAdapter.getView.
	 */
	public static final String SPORTS = "sports";
	public static final String DIET = "diet";

	/**
	 * 将数据封装到类中
	 */
	public class AllList implements Serializable {
		private static final long serialVersionUID = 1L;
		/**
		 * Holds SPORTS, DIET or null as set by initList, together with the DietSports record it
		 * describes.
		 */
		String type;
		Object object;

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public Object getObject() {
			return object;
		}

		public void setObject(Object object) {
			this.object = object;
		}
	}

	/**
	 * Wraps each DietSports in order; type 1 becomes SPORTS, type 2 becomes DIET, and any other
	 * value leaves the type null. A null or empty input returns an empty list, never null.
	 */
	public List<AllList> initList(List<DietSports> dietSports) {
		List<AllList> list = new ArrayList<AllList>();
		if (dietSports != null && dietSports.size() > 0) {
			for (int i = 0; i < dietSports.size(); i++) {
				AllList allList = new AllList();
				DietSports item = dietSports.get(i);
				if (item.getType() == 1) {
					allList.setType(SPORTS);
				} else if(item.getType() == 2)
					allList.setType(DIET);
				allList.setObject(item);
				list.add(allList);
			}
		}
		LogUtity.getInstance().Log_i(TAG, "alllist size===" + list.size());
		return list;
	}
}
