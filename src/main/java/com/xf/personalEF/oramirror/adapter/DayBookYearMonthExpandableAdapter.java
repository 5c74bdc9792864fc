/*
 * Turns a list of yearly finance records into a flat list of expandable groups and renders it with
 * two levels of rows. transferDataSetForUi runs once in the constructor: each year becomes a year
 * row, followed by one month row per month. Each month row carries its day items as children. Day
 * rows embed a nested list adapter that shows that day's income and outlay entries. Clicking an
 * entry opens a popup whose confirm button asks OraService to delete the record, then removes it
 * locally and refreshes. getGroupView creates the shared inflater that getChildView later uses, so
 * a group view must be built before any child view.
 */
package com.xf.personalEF.oramirror.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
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
import com.xf.personalEF.oramirror.customView.ExpanceListview;
import com.xf.personalEF.oramirror.enums.ExceptionEnum;
import com.xf.personalEF.oramirror.finance.domain.Budget;
import com.xf.personalEF.oramirror.finance.domain.Income;
import com.xf.personalEF.oramirror.finance.domain.Outlay;
import com.xf.personalEF.oramirror.finance.transfer.IncomeOutlayBudget;
import com.xf.personalEF.oramirror.finance.transfer.WasteDayIOB;
import com.xf.personalEF.oramirror.finance.transfer.WasteMonthIOB;
import com.xf.personalEF.oramirror.finance.transfer.WasteYearIOB;
import com.xf.personalEF.oramirror.popview.BudgetPopView;
import com.xf.personalEF.oramirror.service.OraService;
import com.xf.personalEF.oramirror.tools.LogUtity;
import com.xf.personalEF.oramirror.user.domain.UserInfo;
import com.xf.personalEF.oramirror.user.service.UserService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DayBookYearMonthExpandableAdapter extends BaseExpandableListAdapter {
	//日志
	private static final String TAG="DayBookYearMonthExpandableAdapter";
	private Activity mContext;
	private List<DayBookListItem> mData;
	/**
	 * Assigned only in getGroupView and read by getChildView, so child rows depend on at least one
	 * group row having been inflated first.
	 */
	private LayoutInflater inflator;
	/**
	 * These three string tags label the entries built by initList so callers can tell what kind of
	 * object each AllList wraps.
	 */
	public static final String BUDGET="budget";
	public static final String INCOME="income";
	public static final String OUT_LAY="outlay";
	
	/**
	 * Constructor
	 * 
	 * */
	public DayBookYearMonthExpandableAdapter(Activity context ,List<WasteYearIOB> data){
		Log.d(TAG, "DayBookYearMonthExpandableAdapter E");
		mContext=context;
		// The adapter keeps only the converted flat list; the raw year list is read once here and
		// not kept.
		mData=transferDataSetForUi(data);
		Log.d(TAG, "DayBookYearMonthExpandableAdapter X");
	}
	
	//转换数据格式
	private List<DayBookListItem> transferDataSetForUi(List<WasteYearIOB> rawList){
		List<DayBookListItem> list=new ArrayList<DayBookListItem>();
		for(WasteYearIOB bitem : rawList){
			try{
				String year=bitem.getYear();
				Log.d(TAG, "transferDataSetForUi year="+year);
				// All three summary strings stay null, so every row built here has null outlay,
				// income and budget text.
				String mop=null,inp=null,bgp=null;
				DayBookListItem nitem=new DayBookListItem(year,null,mop,inp,bgp,DayBookListItem.ITEM_SUMMARY_YEAR);
				list.add(nitem);
				for(WasteMonthIOB iitem : bitem.getWasteMonths()){
					String month=iitem.getMonth();
					DayBookListItem mitem=new  DayBookListItem(year,month,mop,inp,bgp,DayBookListItem.ITEM_SUMMARY_MONTH);
					// Each month row gets a fresh, non-null day list before its days are added, so
					// getChildrenCount can size it even when no day passes the date check.
					mitem.setmDayLists(new ArrayList<DayBookDayItem>());
					for(WasteDayIOB ditem :iitem.getWasteDays()){
						// The date must split on "-" into exactly three parts, and the third part
						// becomes the day label; a value with any other number of parts is skipped
						// without error.
						String dates[]=ditem.getDate().split("-");
						if(null!=dates && dates.length==3){
							List<IncomeOutlayBudget> lists = ditem.getIobs();
							String day=dates[2];
							DayBookDayItem dditem= new DayBookDayItem(year,month,day,lists);
							mitem.getmDayLists().add(dditem);
						}
					}
					list.add(mitem);
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		
		return list;
	}
	
	/**
	 * DayBookListItem
	 * 
	 * */
	public class DayBookListItem{
		//ITEM TYPE
		public static final int ITEM_SUMMARY_YEAR=0;
		public static final int ITEM_SUMMARY_MONTH=1;
		//FIELD
		private String mYear;
		private String mMonth;
		private String mOutlayInfo;
		private String mIncomeInfo;
		private String mBudgetInfo;
		private int mItemType;
		/**
		 * Set only for month rows; it stays null for year rows, which getChildrenCount treats as
		 * zero children.
		 */
		private List<DayBookDayItem> mDayLists;
		private List<IncomeOutlayBudget> iobs;
		
		/**
		 * 无参构造函数
		 * */
		public DayBookListItem(){
			
		}
		
		/**
		 * 有参构造函数
		 * 
		 * */
		public DayBookListItem(String mYear, String mMonth,
				String mOutlayInfo, String mIncomeInfo, String mBudgetInfo,
				int mItemType) {
			super();
			this.mYear = mYear;
			this.mMonth = mMonth;
			this.mOutlayInfo = mOutlayInfo;
			this.mIncomeInfo = mIncomeInfo;
			this.mBudgetInfo = mBudgetInfo;
			this.mItemType = mItemType;
		}

		public DayBookListItem(String mYear, String mMonth,
				List<IncomeOutlayBudget> iobs,  int mItemType) {
			super();
			this.mYear = mYear;
			this.mMonth = mMonth;
			this.iobs = iobs;
			this.mItemType = mItemType;
		}
		/**
		 * 
		 * get and set 
		 * 
		 * */
		public List<DayBookDayItem> getmDayLists() {
			return mDayLists;
		}
		
		

		public List<IncomeOutlayBudget> getIobs() {
			return iobs;
		}

		public void setIobs(List<IncomeOutlayBudget> iobs) {
			this.iobs = iobs;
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
	/**
	 * DayBookDayItem
	 * 
	 * **/
	public class  DayBookDayItem{
		private String mYear;
		private String mMonth;
		private String mDay;
		private List<Outlay> mOutlays;
		private List<Income> mIncomes;
		private List<Budget> mBudgets;
		private List<IncomeOutlayBudget> iobs;
		//无参构造函数
		public DayBookDayItem(){
			
		}
	    //有参构造函数		
		public DayBookDayItem(String mYear, String mMonth, String mDay,
				List<Outlay> mOutlays, List<Income> mIncomes,
				List<Budget> mBudgets) {
			super();
			this.mYear = mYear;
			this.mMonth = mMonth;
			this.mDay = mDay;
			this.mOutlays = mOutlays;
			this.mIncomes = mIncomes;
			this.mBudgets = mBudgets;
		}
		
		public DayBookDayItem(String mYear, String mMonth, String mDay,
				List<IncomeOutlayBudget> iobs) {
			super();
			this.mYear = mYear;
			this.mMonth = mMonth;
			this.mDay = mDay;
			this.iobs = iobs;
		}
		
		
		public List<IncomeOutlayBudget> getIobs() {
			return iobs;
		}

		public void setIobs(List<IncomeOutlayBudget> iobs) {
			this.iobs = iobs;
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
		public List<Outlay> getmOutlays() {
			return mOutlays;
		}
		public void setmOutlays(List<Outlay> mOutlays) {
			this.mOutlays = mOutlays;
		}
		public List<Income> getmIncomes() {
			return mIncomes;
		}
		public void setmIncomes(List<Income> mIncomes) {
			this.mIncomes = mIncomes;
		}
		public List<Budget> getmBudgets() {
			return mBudgets;
		}
		public void setmBudgets(List<Budget> mBudgets) {
			this.mBudgets = mBudgets;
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
	 * Binds one day row: the day label plus a nested list of that day's entries, rebuilt on every
	 * bind with a new ChildListViewAdapter. It also attaches the item-click flow that confirms and
	 * performs a deletion.
	 */
	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		DayItemViewHolder childViewHolder;
		 if (convertView == null) {
	        	childViewHolder = new DayItemViewHolder();
	            //获取Child View的布局
	        	convertView =inflator.inflate(R.layout.cal_child_item, null);
	            childViewHolder.mDate =  (TextView)convertView.findViewById(R.id.child_day);
	            childViewHolder.mListView=(ExpanceListview)convertView.findViewById(R.id.child_list);
	            convertView.setTag(childViewHolder);
	        } else {
	        	childViewHolder = (DayItemViewHolder)convertView.getTag();
	        }
		// Children only exist under month rows, since year rows report zero children, so the day
		// list looked up here is non-null for any valid childPosition.
		final DayBookDayItem dayitem=   mData.get(groupPosition).getmDayLists().get(childPosition);
		 //给child view上的textview设置值
		 childViewHolder.mDate.setText(new StringBuilder(String.valueOf(dayitem.getmDay())).append(mContext.getResources().getString(R.string.day)).toString());
		 ChildListViewAdapter adapter=new ChildListViewAdapter(mContext);
		 adapter.setList(dayitem.getIobs());
		 childViewHolder.mListView.setAdapter(adapter);
		 childViewHolder.mListView.setOnLongClickListener(new View.OnLongClickListener() {
			public boolean onLongClick(View arg0) {
				
				// Returning false leaves the long press unconsumed, so other handlers can still
				// act on it.
				return false;
			}
		});
		 //设置列表项的点击事件
		 childViewHolder.mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0,
					View arg1, final int position, long arg3) {
				
				LogUtity.getInstance().Log_i(TAG,position+"----"+dayitem.getIobs().get(position).getType());
				// The type and id are read now and captured by the confirm handler, so the popup
				// acts on the entry that was clicked even if the list changes before confirmation.
				final int type=dayitem.getIobs().get(position).getType();
				final  BudgetPopView budgetPopView=new  BudgetPopView(mContext);
				final long id=dayitem.getIobs().get(position).getId();
				budgetPopView.setData(dayitem.getIobs().get(position));
				budgetPopView.setNegativeButton("", new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						budgetPopView.dismiss();
					}
				});
				budgetPopView.setPositiveButton("", new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						
						UserInfo userInfo=UserService.GET_USERINFO();
						// Type 2 is sent as an Income deletion and type 1 as an Outlay deletion,
						// each carrying only the id plus the current user. For any other type, no
						// remote call is made, but the local removal below still runs.
						if(type==2){
							Income income=new Income();
							income.setId(id);
							OraService.getInstance().deleteIncome(mHandler, income, userInfo);
						}else if(type==1){
							Outlay outlay =new Outlay();
							outlay.setId(id);
							OraService.getInstance().deleteOutlay(mHandler, outlay, userInfo);
						}
						// The entry is removed from the day's list and the view is refreshed right
						// away, without waiting for the handler's result.
						delectIcon(type,id,dayitem.getIobs());
						notifyDataSetChanged();
						budgetPopView.dismiss();
					}
				});
			}
		});
		return convertView;
	}
	int count=0;
	/**
	 * Receives the delete result posted by OraService as an ExceptionEnum in msg.obj; only NOMAIL
	 * is handled, and it just logs success.
	 */
	Handler mHandler=new Handler(){
		public void handleMessage(Message msg) {
			ExceptionEnum enums=(ExceptionEnum)msg.obj;
			if(enums!=null){
				switch (enums) {
				case NOMAIL:
					LogUtity.getInstance().Log_i("adapter", "delect Success!");
					break;
				}
			}
		};
	};
	
	/**
	 * Removes entries whose type and id both match the given pair from the list in place; this is
	 * the same list object the nested adapter displays.
	 */
	private void delectIcon(int type, long id,List<IncomeOutlayBudget> list) {
		for(int i=0;i<list.size();i++){
			if(list.get(i).getType()==type&&list.get(i).getId()==id){
				list.remove(i);
			}
		}
	}
	@Override
	public int getChildrenCount(int groupPosition) {
		// Year rows have a null day list and report 0 here, so they expand to nothing.
		return mData.get(groupPosition).getmDayLists()!=null ? mData.get(groupPosition).getmDayLists().size()
				: 0;
	}
	@Override
	public Object getGroup(int groupPosition) {
		return mData.get(groupPosition);
	}
	@Override
	public int getGroupCount() {
		int count=0;
		if (mData!=null)
			count=mData.size();
		return count;
	}
	@Override
	public long getGroupId(int groupPosition) {
		// Ids are plain positions, which matches hasStableIds returning false.
		return groupPosition;
	}
	
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		Log.d(TAG, "getGroupView E");
		
		final DayBookListItem iodata=mData.get(groupPosition);
	    YearMonthItemViewHolder holder;
		if(convertView==null){
			holder = new YearMonthItemViewHolder();
			inflator = (LayoutInflater)mContext.getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
			//获取Group View的布局
			convertView = inflator.inflate(R.layout.bill_group_item, null);
			//绑定Group的布局资源
			holder.mDate = (TextView) convertView.findViewById(R.id.group_text);
			holder.mIcon = (ImageView) convertView.findViewById(R.id.imageView1);
			holder.view=convertView.findViewById(R.id.view1);
			//将Tag与Group View绑定
			convertView.setTag(holder);
		}else{
			//获得Tag
			holder = (YearMonthItemViewHolder) convertView.getTag();
		}
		// Year rows use large white text with the icon and divider hidden, shown as the year
		// followed by the year character.
		if(iodata.getmItemType()==DayBookListItem.ITEM_SUMMARY_YEAR){
			holder.mDate.setTextSize(30);
			holder.mIcon.setVisibility(View.GONE);
			holder.view.setVisibility(View.GONE);
			holder.mDate.setTextColor(mContext.getResources().getColor(R.color.white));
			// For example, a year value of 2020 renders as "2020年"; a null year renders as
			// "null年".
			holder.mDate.setText(new StringBuilder(String.valueOf(iodata.getmYear())).append("年").toString());
			String year=iodata.getmYear();			
			
		}else if(iodata.getmItemType()==DayBookListItem.ITEM_SUMMARY_MONTH){
			// Month rows use smaller month-coloured text and show the icon and divider that year
			// rows hide.
			holder.mDate.setTextSize(20);
			holder.mIcon.setVisibility(View.VISIBLE);
			holder.view.setVisibility(View.VISIBLE);
			holder.mDate.setTextColor(mContext.getResources().getColor(R.color.month_color));
			String mon=iodata.getmMonth();
			holder.mDate.setText(new StringBuilder(String.valueOf(iodata.getmMonth())).append("月").toString());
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
	  * view holder
	  * 
	  * **/
	public class DayItemViewHolder{
		 public TextView mDate;
		 public ExpanceListview mListView;
	}
	
	
	
	 /**
	  * view holder
	  * 
	  * **/
	public class YearMonthItemViewHolder{
		 public TextView mDate;
		 public ImageView mIcon;
		 public View view;
	}
	
	
	
	/**
	 * Merges incomes, then budgets, then outlays into one list in that order, wrapping each
	 * element with its matching tag. A null or empty input list contributes nothing, so all-null
	 * input returns an empty list.
	 */
	public List<AllList> initList(List<Income> mIncomes,
			List<Budget> mBudgets, List<Outlay> mOutlays) {
		List<AllList> list=new ArrayList<DayBookYearMonthExpandableAdapter.AllList>();
		if(mIncomes!=null&&mIncomes.size()>0){
		for(int i=0;i<mIncomes.size();i++){
			AllList allList=new AllList();
			allList.setType(INCOME);
			allList.setObject(mIncomes.get(i));
			list.add(allList);
		}
		}
		if(mBudgets!=null&&mBudgets.size()>0){
		for(int i=0;i<mBudgets.size();i++){
			AllList allList=new AllList();
			allList.setType(BUDGET);
			allList.setObject(mBudgets.get(i));
			list.add(allList);
		}
		}
		if(mOutlays!=null&&mOutlays.size()>0){
		for(int i=0;i<mOutlays.size();i++){
			AllList allList=new AllList();
			allList.setType(OUT_LAY);
			allList.setObject(mOutlays.get(i));
			list.add(allList);
		}
		}
		LogUtity.getInstance().Log_i(TAG, "alllist size==="+list.size());
		return list;
	}
	 /**
	  *  all list
	  * **/
	
	public class AllList implements Serializable{
		private static final long serialVersionUID = 1L;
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
	  * child list view adapter
	  * **/
	public class ChildListViewAdapter extends BaseAdapter{
		public Context mContext;
		private LayoutInflater inflator;
		public List<IncomeOutlayBudget> mList ;

		
		/**
		 * set  list
		 * 
		 * */
		public void setList(List<IncomeOutlayBudget> list) {
			this.mList = list;
		}

		/**
		 * 构造函数
		 * 
		 * */
		public ChildListViewAdapter(Context context){
			mContext=context;
			inflator = (LayoutInflater)mContext.getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int arg0) {
			return mList.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final ViewHolder holder;
			if(convertView==null){
				holder = new ViewHolder();
				convertView = inflator.inflate(R.layout.bill_child_list_item, null);
				holder.mMoney = (TextView) convertView.findViewById(R.id.money);
				holder.mName = (TextView) convertView.findViewById(R.id.type);
				holder.colors = (View) convertView.findViewById(R.id.color_item);
				holder.mtype = (ImageView) convertView.findViewById(R.id.imageView1);
				holder.mNoet = (ImageView) convertView.findViewById(R.id.imageView2);
				convertView.setTag(holder);
			}else{
				//获得Tag
				holder = (ViewHolder) convertView.getTag();
			}
			int type=mList.get(position).getType();
			// Type 2 shows the income icon with a green stripe, and type 1 shows the outlay icon
			// with a red stripe. Both show the value after a yuan sign and the category name.
			if(type==2){
				//设置其值
				holder.mMoney.setText("￥"+mList.get(position).getValue());
				holder.mName.setText(mList.get(position).getCategory_name());
				holder.mtype.setBackgroundResource(R.drawable.liushui_shou);
				holder.colors.setBackgroundColor(Color.rgb(108,183,56));
			}else if(type==1){
				//设置其值
				holder.mMoney.setText("￥"+mList.get(position).getValue());
				holder.mName.setText(mList.get(position).getCategory_name());
				holder.mtype.setBackgroundResource(R.drawable.liushui_zhi);
				holder.colors.setBackgroundColor(Color.rgb(228,37,38));
			}
			// The note icon appears only when the note is non-null and non-empty; otherwise it is
			// removed from layout with GONE.
			if(mList.get(position).getNote()==null||mList.get(position).getNote().equals("")){
				holder.mNoet.setVisibility(View.GONE);;
			}else {
				holder.mNoet.setVisibility(View.VISIBLE);
			}
			return convertView;
		}
		public class ViewHolder{
			public TextView mMoney;
			public TextView mName;
			public ImageView mNoet;
			public View colors;
			public ImageView mtype;
		
		}
	}
	
	
}
