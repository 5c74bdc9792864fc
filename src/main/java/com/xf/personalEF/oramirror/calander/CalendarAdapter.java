/*
 * Builds a six-week month grid for a ListView, one row per week of seven day cells, and marks the
 * days that have calendar events. A constructor resolves the year and month to show. getCalendar
 * then gets the month length and first weekday from SpecialCalendar, and getweek fills the 42-cell
 * dayNumber array. For every cell, getweek queries events through checkHasEvent into two maps
 * keyed "year-month-day". getView binds one row: day numbers, colours, event markers and, for the
 * row last tapped, an expanded panel listing that day's events. Day taps store the row and column
 * in adapter fields and call notifyDataSetChanged, so the expanded state lives in the adapter
 * rather than in the recycled views.
 */
package com.xf.personalEF.oramirror.calander;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xf.personalEF.oramirror.R;
import com.xf.personalEF.oramirror.activity.CalendarDetailActivity;
import com.xf.personalEF.oramirror.adapter.CalEventAdapter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class CalendarAdapter extends BaseAdapter {

	private static final String TAG = "CalendarAdapter";
	/**
	 * Callback for taps on the expanded panel; it stays null until setListner is called, and the
	 * tap handler checks for that.
	 */
	private clickViewListner listner;
	private boolean isLeapyear = false; // 是否为闰年
	private int daysOfMonth = 0; // 某月的天数
	private int dayOfWeek = 0; // 某月第一天是星期几
	private int lastDaysOfMonth = 0; // 上一个月的总天数
	private Context context;
	/**
	 * Six rows of seven cells, giving 42. Each entry is a plain day number as a string, and
	 * adjacent-month days fill the leading and trailing cells.
	 */
	private String[] dayNumber = new String[42]; // 列表中的日期存入此数组中
	private SpecialCalendar sc = null;
	private LunarCalendar lc = null;
	private Resources res = null;
	private Drawable drawable = null;
	private String currentYear = "";
	private String currentMonth = "";
	private String currentDay = "";
	/**
	 * Dates are formatted without zero padding, as in "yyyy-M-d", so the parts compare equal to
	 * String.valueOf of plain ints and match the map keys built elsewhere.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d");
	/**
	 * Holds the dayNumber index of today's cell, set by getweek when the shown month contains the
	 * system date; it stays -1 otherwise.
	 */
	private int currentFlag = -1; // 用于标记当天
	private int[] schDateTagFlag = null;
	private String showYear = ""; // 用于在头部显示的年份
	private String showMonth = ""; // 用于在头部显示的月份
	private String animalsYear = "";
	private String leapMonth = ""; // 闰哪一个月
    private String cyclical = ""; // 天干地支
    //系统当前时间
    private String sysDate = "";
    private String sys_year = "";
    private String sys_month= "";
    private String sys_day = "";
    /**
     * Row index of the week that should show the expanded panel; -1 means none.
     */
    private int clickPosition = -1;
    /**
     * Cell index into dayNumber of the tapped day, computed as row * 7 + column.
     */
    private int clickItemPosition = -1;
    private int clickColumnPosition = -1;
    /**
     * Column of the previous tap, used to detect a second tap in the same column.
     */
    private int clickOldColumnPosition = -1;
    /**
     * True when the latest tap hit the same column as the one before; getView uses it to collapse
     * an open panel instead of reopening it.
     */
    private boolean sameItemClick = false;
    private RelativeLayout currentRl = null;
    /**
     * currentDate and currentEventAdapter are set when a row's panel is bound open, and the
     * add-task click reads them. They therefore reflect the last opened day, not the row the
     * button sits in.
     */
    private String currentDate = null;
    private CalEventAdapter currentEventAdapter = null;
    /**
     * Maps "year-month-day" to 1 if the day has events and 0 if not, with one entry per grid cell
     * filled by getweek.
     */
    private HashMap<String,Integer> mCalEventMap = new HashMap<String, Integer>();
    /**
     * Maps "year-month-day" to an adapter over that day's events; only days with at least one
     * event get an entry.
     */
    private HashMap<String,CalEventAdapter> mCalDataMap = new HashMap<String, CalEventAdapter>();
    
    
	/**
	 * Captures today's year, month and day as strings once, when the adapter is built. getweek
	 * compares against them to find currentFlag.
	 */
	public CalendarAdapter()
	{
		Date date = new Date();
		sysDate = sdf.format(date);  //当期日期
		sys_year = sysDate.split("-")[0];
		sys_month = sysDate.split("-")[1];
		sys_day = sysDate.split("-")[2];

	}
	
	/**
	 * Empties both event maps and leaves them null rather than empty. The reads of mCalDataMap in
	 * getView and checkHasEvent are guarded by null checks.
	 */
	public void clearMap(){
		if(mCalEventMap != null){
			mCalEventMap.clear();
			mCalEventMap = null;
		}
		if(mCalDataMap != null){
			mCalDataMap.clear();
			mCalDataMap = null;
		}
	}
	/**
	 * Moves jumpMonth months from month_c and builds the grid for the resulting year and month;
	 * day_c is kept only as currentDay.
	 */
	public CalendarAdapter(Context context,Resources rs,int jumpMonth,int jumpYear,int year_c,int month_c,int day_c){
		this();
		this.context = context;
		sc = new SpecialCalendar();
		lc = new LunarCalendar();
		res = rs;
		
		// Both branches below recompute stepYear from year_c, so the final year follows from the
		// total month count.
		int stepYear = year_c+jumpYear;
		int stepMonth = month_c+jumpMonth ;
		// Positive totals: month_c 11 with jumpMonth 1 gives 12, a multiple of 12, so the year is
		// year_c + 1 - 1 and the month is 12. A jump of 3 gives 14, which yields year_c + 1 and
		// month 2.
		if(stepMonth > 0){
			//往下一个月滑动
			if(stepMonth%12 == 0){
				stepYear = year_c + stepMonth/12 -1;
				stepMonth = 12;
			}else{
				stepYear = year_c + stepMonth/12;
				stepMonth = stepMonth%12;
			}
		}else{
			//往上一个月滑动
			stepYear = year_c - 1 + stepMonth/12;
			// Zero or negative totals rely on Java truncating division and remainder toward zero.
			// Month 1 with jump -1 gives 0, so the year is year_c - 1 and the month is 12. A jump
			// of -2 gives -1, which becomes month 11 of year_c - 1. A jump of -13 gives -12, which
			// becomes month 12 of year_c - 2.
			stepMonth = stepMonth%12+12;
			if(stepMonth%12 == 0){
				
			}
		}

		currentYear = String.valueOf(stepYear);  //得到当前的年份
		currentMonth = String.valueOf(stepMonth);  //得到本月 （jumpMonth为滑动的次数，每滑动一次就增加一月或减一月）
		currentDay = String.valueOf(day_c);  //得到当前日期是哪天
		
		getCalendar(Integer.parseInt(currentYear),Integer.parseInt(currentMonth));
		
	}
	
	/**
	 * Builds the grid for an explicit year and month with no month offset.
	 */
	public CalendarAdapter(Context context,Resources rs,int year, int month, int day) {
		this();
		this.context = context;
		sc = new SpecialCalendar();
		lc = new LunarCalendar();
		res = rs;
		currentYear = String.valueOf(year);
		currentMonth = String.valueOf(month);
		currentDay = String.valueOf(day);
		
		getCalendar(Integer.parseInt(currentYear),Integer.parseInt(currentMonth));
	}

	public int getCount() {
		// Returns one list item per week, always 42 / 7 = 6.
		return dayNumber.length/7;
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Binds one week row. getView sets the click tags, opens or collapses the detail panel, sets
	 * the event markers, wires the listeners, then writes the texts and colours for the row's
	 * seven cells at dayNumber indices position * 7 to position * 7 + 6.
	 */
	public View getView(final int position, View convertView, final ViewGroup parent) {
		final Context cont = context;
		ViewHolder holder = null;
		
		// A fresh row inflates the layout and caches its child views in a ViewHolder. A recycled
		// row reuses the cached views, so everything below must be reset on every bind.
		if(convertView == null ){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.listview_calendar_item, null);
			holder.text = (TextView) convertView.findViewById(R.id.tvtext);
			holder.text2 = (TextView) convertView.findViewById(R.id.tvtext2);
			holder.text3 = (TextView) convertView.findViewById(R.id.tvtext3);
			holder.text4 = (TextView) convertView.findViewById(R.id.tvtext4);
			holder.text5 = (TextView) convertView.findViewById(R.id.tvtext5);
			holder.text6 = (TextView) convertView.findViewById(R.id.tvtext6);
			holder.text7 = (TextView) convertView.findViewById(R.id.tvtext7);
			
			holder.txtMonday = (TextView) convertView.findViewById(R.id.txt_monday);
			holder.txtTuesday = (TextView) convertView.findViewById(R.id.txt_tuesday);
			holder.txtWednesday = (TextView) convertView.findViewById(R.id.txt_wednesday);
			holder.txtThursday = (TextView) convertView.findViewById(R.id.txt_thursday);
			holder.txtFriday = (TextView) convertView.findViewById(R.id.txt_friday);
			holder.txtSaturday = (TextView) convertView.findViewById(R.id.txt_saturday);
			holder.txtSunday = (TextView) convertView.findViewById(R.id.txt_sunday);
			
			holder.rl = (RelativeLayout) convertView.findViewById(R.id.rl_calander_gone);
			holder.addTask = (LinearLayout) convertView.findViewById(R.id.add_cal_task);
			
			holder.hasEvent = (ImageView) convertView.findViewById(R.id.tvtext_img1);
			holder.hasEvent2 = (ImageView) convertView.findViewById(R.id.tvtext2_img1);
			holder.hasEvent3 = (ImageView) convertView.findViewById(R.id.tvtext3_img1);
			holder.hasEvent4 = (ImageView) convertView.findViewById(R.id.tvtext4_img1);
			holder.hasEvent5 = (ImageView) convertView.findViewById(R.id.tvtext5_img1);
			holder.hasEvent6 = (ImageView) convertView.findViewById(R.id.tvtext6_img1);
			holder.hasEvent7 = (ImageView) convertView.findViewById(R.id.tvtext7_img1);

			holder.taskList = (ListView) convertView.findViewById(R.id.task_list);

			convertView.setTag(holder);
		}
		else{

			holder = (ViewHolder) convertView.getTag();
		}
		// The position tag is set each time a row is bound. The click handlers read
		// it back to know which week row was tapped.
		holder.text.setTag(Integer.valueOf(position));
		holder.text2.setTag(Integer.valueOf(position));
		holder.text3.setTag(Integer.valueOf(position));
		holder.text4.setTag(Integer.valueOf(position));
		holder.text5.setTag(Integer.valueOf(position));
		holder.text6.setTag(Integer.valueOf(position));
		holder.text7.setTag(Integer.valueOf(position));
	    final boolean isDayInThisMonth = position < daysOfMonth + dayOfWeek
	    		&& position >= dayOfWeek;
	    
		Log.d(TAG, "position=" + position + ",clickPosition=" + clickPosition + ",isDayInThisMonth=" + isDayInThisMonth);
	    // Only the row holding the last tapped day can show the panel; every other row is forced
	    // to GONE in the else branch.
	    if(clickPosition == position){
		    Log.d(TAG, "getView clickOldColumnPosition=" + clickOldColumnPosition
		    		+ ".clickColumnPosition=" + clickColumnPosition
		    		+ ",clickPosition=" + clickPosition
		    		+ ",diffItemClick=" + sameItemClick);
	    	// A repeat tap in the same column of an open row collapses it. Any other tap,
	    	// including one in a row whose panel was hidden on its last bind, opens it.
	    	if(holder.rl.getVisibility() == View.VISIBLE && sameItemClick){
	    		holder.rl.setVisibility(View.GONE);
		    }else{
		    	holder.rl.setVisibility(View.VISIBLE);
		    	currentRl = holder.rl;
		    	
		    	TextView content = (TextView) currentRl.findViewById(R.id.content);
		    	// Builds the key in the same "year-month-day" form as checkHasEvent. A redraw is
		    	// only requested for current-month cells, so showYear and showMonth are the right
		    	// month here.
		    	String date = getShowYear() + "-"+getShowMonth() + "-" +dayNumber[clickItemPosition].split("\\.")[0];
		    	content.setText( date );
		    	currentDate = date;
		    	
		    	if(mCalDataMap != null){
		    		CalEventAdapter adapter = mCalDataMap.get(date);
		    		// A day without events passes null to setAdapter, which empties the list.
		    		// currentEventAdapter is cleared when the day has no events.
		    		if(mCalDataMap.get(date) !=null){
		    			currentEventAdapter = adapter;
		    		}else{
		    			currentEventAdapter = null;
		    		}
		    		holder.taskList.setVisibility(View.VISIBLE);
		    		holder.taskList.setAdapter(adapter);
		    	}
		    }
	    }else{
	    	holder.rl.setVisibility(View.GONE);
	    }
	    // Sets each cell's event marker from the map filled by getweek; the column k selects which
	    // of the seven ImageViews to update.
	    for(int k = 0 ; k < 7 ; k ++){
		    int dayOfPosition = Integer.parseInt(dayNumber[position*7 + k].split("\\.")[0]);
		    // Keys use the year and month each cell belongs to, including adjacent-month
		    // cells, which matches how getweek stores them. A key missing from mCalEventMap would
		    // fail when the result is unboxed for the == 1 comparison.
		    int[] cellYm = getCellYearMonth(Integer.parseInt(currentYear), Integer.parseInt(currentMonth), position*7 + k);
		    String dateKey = cellYm[0] + "-" + cellYm[1] + "-" + dayOfPosition;
	    	final boolean hasEvnt = (mCalEventMap.get(dateKey) == 1);
	    	Log.d(TAG, "position=" + position + "dateKey=" + dateKey + ",hasEvnt=" + hasEvnt);
		    switch(k){
		    case 0:
		    	holder.hasEvent.setVisibility(hasEvnt?View.VISIBLE:View.GONE);
		    	break;
		    case 1:
		    	holder.hasEvent2.setVisibility(hasEvnt?View.VISIBLE:View.GONE);
		    	break;
		    case 2:
		    	holder.hasEvent3.setVisibility(hasEvnt?View.VISIBLE:View.GONE);
		    	break;
		    case 3:
		    	holder.hasEvent4.setVisibility(hasEvnt?View.VISIBLE:View.GONE);
		    	break;
		    case 4:
		    	holder.hasEvent5.setVisibility(hasEvnt?View.VISIBLE:View.GONE);
		    	break;
		    case 5:
		    	holder.hasEvent6.setVisibility(hasEvnt?View.VISIBLE:View.GONE);
		    	break;
		    case 6:
		    	holder.hasEvent7.setVisibility(hasEvnt?View.VISIBLE:View.GONE);
		    	break;
		    }
	    }
	    // Opens the detail screen for the day last opened in any row. The screen gets the date,
	    // plus the event list when that day had events.
	    holder.addTask.setOnClickListener(new View.OnClickListener() {
	    	
	    	public void onClick(View arg0) {
	    		Intent intent = new Intent();
                 if(intent != null) 
                 {
                     intent.setClass(cont, CalendarDetailActivity.class);
                     if(currentEventAdapter != null && currentEventAdapter.getmData() != null){
                    	 intent.putParcelableArrayListExtra("events", currentEventAdapter.getmData());
                     }
                     intent.putExtra("date", currentDate);
                     cont.startActivity(intent);
                 }
	    	}
	    });
	    
	     // Each of the seven day listeners follows the same steps. It reads the row from the
	     // view's tag, turns it into a cell index with its own column, and decides whether this is
	     // a repeat tap in the same column. It then redraws only if the cell lies in the current
	     // month.
	     holder.text.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) {
					Log.d(TAG, "onClick clickOldColumnPosition=" + clickOldColumnPosition
							+ ".clickColumnPosition=" + clickColumnPosition
							+ ",clickPosition=" + clickPosition);
					 clickPosition = (Integer) arg0.getTag();
					 clickItemPosition =clickPosition*7 +0;
					 sameItemClick = false;
			    	 clickColumnPosition = 0;
					
				    // The column was just assigned, so this test reduces to comparing it with the
				    // previous tap's column.
				    if (clickColumnPosition != -1 && clickOldColumnPosition == clickColumnPosition) {
				    	sameItemClick = true;
					 }
					 clickOldColumnPosition = clickColumnPosition;
					 // Taps on adjacent-month cells still update the click fields above, but they
					 // do not trigger a redraw.
					 if(clickItemPosition < daysOfMonth + dayOfWeek && clickItemPosition >= dayOfWeek){
					 	notifyDataSetChanged();
					 }
			}
		});
		
	    holder.text2.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) {
					Log.d(TAG, "onClick clickOldColumnPosition=" + clickOldColumnPosition
							+ ".clickColumnPosition=" + clickColumnPosition
							+ ",clickPosition=" + clickPosition);
					 clickPosition = (Integer) arg0.getTag();
					 clickItemPosition =clickPosition*7 +1;
					 sameItemClick = false;
			    	 clickColumnPosition = 1;
					
				     if (clickColumnPosition != -1 && clickOldColumnPosition == clickColumnPosition) {
				    	 sameItemClick = true;
					 }
					 clickOldColumnPosition = clickColumnPosition;
					 if(clickItemPosition < daysOfMonth + dayOfWeek && clickItemPosition >= dayOfWeek){
					 	notifyDataSetChanged();
					 }
			}
		});			
		
		holder.text3.setOnClickListener( new View.OnClickListener() {
			
			public void onClick(View arg0) {
					Log.d(TAG, "onClick clickOldColumnPosition=" + clickOldColumnPosition
							+ ".clickColumnPosition=" + clickColumnPosition
							+ ",clickPosition=" + clickPosition);
					clickPosition = (Integer) arg0.getTag();
					clickItemPosition =clickPosition*7 +2;
					sameItemClick = false;
			    	clickColumnPosition = 2;
					
				    if (clickColumnPosition != -1 && clickOldColumnPosition == clickColumnPosition) {
				    	sameItemClick = true;
					}
					clickOldColumnPosition = clickColumnPosition;
					 if(clickItemPosition < daysOfMonth + dayOfWeek && clickItemPosition >= dayOfWeek){
					 	notifyDataSetChanged();
					 }
			}
		});
				
	    holder.text4.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) {
					Log.d(TAG, "onClick clickOldColumnPosition=" + clickOldColumnPosition
							+ ".clickColumnPosition=" + clickColumnPosition
							+ ",clickPosition=" + clickPosition);
					 clickPosition = (Integer) arg0.getTag();
					 clickItemPosition = clickPosition*7 +3;
					 sameItemClick = false;
			    	 clickColumnPosition = 3;		
				    if (clickColumnPosition != -1 && clickOldColumnPosition == clickColumnPosition) {
				    	sameItemClick = true;
					 }
					 clickOldColumnPosition = clickColumnPosition;
					 if(clickItemPosition < daysOfMonth + dayOfWeek && clickItemPosition >= dayOfWeek){
					 	notifyDataSetChanged();
					 }
			}
		});					

		holder.text5.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) {
					Log.d(TAG, "onClick clickOldColumnPosition=" + clickOldColumnPosition
							+ ".clickColumnPosition=" + clickColumnPosition
							+ ",clickPosition=" + clickPosition);
					 clickPosition = (Integer) arg0.getTag();
					 clickItemPosition =clickPosition*7 + 4;
					 sameItemClick = false;
			    	 clickColumnPosition = 4;
					
				     if (clickColumnPosition != -1 && clickOldColumnPosition == clickColumnPosition) {
				    	 sameItemClick = true;
					 }
					 clickOldColumnPosition = clickColumnPosition;
					 if(clickItemPosition < daysOfMonth + dayOfWeek && clickItemPosition >= dayOfWeek){
					 	notifyDataSetChanged();
					 }
			}
		});	
		
	    holder.text6.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) {
					Log.d(TAG, "onClick clickOldColumnPosition=" + clickOldColumnPosition
							+ ".clickColumnPosition=" + clickColumnPosition
							+ ",clickPosition=" + clickPosition);
					 clickPosition = (Integer) arg0.getTag();
					 clickItemPosition =clickPosition*7+5;
					 sameItemClick = false;
			    	 clickColumnPosition = 5;
					
				     if (clickColumnPosition != -1 && clickOldColumnPosition == clickColumnPosition) {
				    	 sameItemClick = true;
					 }
					 clickOldColumnPosition = clickColumnPosition;
					 if(clickItemPosition < daysOfMonth + dayOfWeek && clickItemPosition >= dayOfWeek){
					 	notifyDataSetChanged();
					 }
			}
		});		
		
	     holder.text7.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) {
					Log.d(TAG, "onClick clickOldColumnPosition=" + clickOldColumnPosition
							+ ".clickColumnPosition=" + clickColumnPosition
							+ ",clickPosition=" + clickPosition);
					 clickPosition = (Integer) arg0.getTag();
					 clickItemPosition = clickPosition*7+6;
					 sameItemClick = false;
			    	 clickColumnPosition = 6;
					
				     if (clickColumnPosition != -1 && clickOldColumnPosition == clickColumnPosition) {
				    	 sameItemClick = true;
					 }
					 clickOldColumnPosition = clickColumnPosition;
					 if(clickItemPosition < daysOfMonth + dayOfWeek && clickItemPosition >= dayOfWeek){
					 	notifyDataSetChanged();
					 }
			}
		});			
		
	    // Forwards panel taps to the registered listener; only clickView is called from this
	    // adapter.
	    holder.rl.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				if(listner!=null)
				{
					listner.clickView();
				}
			}
		});		
	    
    	// Only the first week row turns on the weekday header labels.
    	if(position == 0){
    		holder.txtMonday.setVisibility(View.VISIBLE);
    		holder.txtTuesday.setVisibility(View.VISIBLE);
    		holder.txtWednesday.setVisibility(View.VISIBLE);
    		holder.txtThursday.setVisibility(View.VISIBLE);
    		holder.txtFriday.setVisibility(View.VISIBLE);
    		holder.txtSaturday.setVisibility(View.VISIBLE);
    		holder.txtSunday.setVisibility(View.VISIBLE);
	    }
	    // setdata writes each cell's text and resets it to gray. The setColor calls below must run
	    // after it, because they override that colour for current-month cells and today.
	    setdata(position,holder.text, holder.text2, holder.text3,
		   holder.text4, holder.text5, holder.text6, holder.text7);
		// Every case from 0 to 5 makes the same seven calls, covering each row position getCount
		// allows.
		switch (position) {
		case 0:
			
			
		setColor(holder.text,position*7+0);
	    
	    setColor(holder.text2,position*7+1);
	    
	    setColor(holder.text3,position*7+2);
	
	    setColor(holder.text4,position*7+3);
	  
	    setColor(holder.text5,position*7+4);
	    
	    setColor(holder.text6,position*7+5);	    

	    setColor(holder.text7,position*7+6);			

		
			break;
			
		case 1:

			setColor(holder.text,position*7+0);
		    
		    setColor(holder.text2,position*7+1);
		    
		    setColor(holder.text3,position*7+2);
		
		    setColor(holder.text4,position*7+3);
		  
		    setColor(holder.text5,position*7+4);
		    
		    setColor(holder.text6,position*7+5);	    

		    setColor(holder.text7,position*7+6);	
			break;
			
		case 2:
			setColor(holder.text,position*7+0);
		    
		    setColor(holder.text2,position*7+1);
		    
		    setColor(holder.text3,position*7+2);
		
		    setColor(holder.text4,position*7+3);
		  
		    setColor(holder.text5,position*7+4);
		    
		    setColor(holder.text6,position*7+5);	    

		    setColor(holder.text7,position*7+6);	
			break;
			
		case 3:
			setColor(holder.text,position*7+0);
		    
		    setColor(holder.text2,position*7+1);
		    
		    setColor(holder.text3,position*7+2);
		
		    setColor(holder.text4,position*7+3);
		  
		    setColor(holder.text5,position*7+4);
		    
		    setColor(holder.text6,position*7+5);	    

		    setColor(holder.text7,position*7+6);	
			break;
			
		case 4:
			setColor(holder.text,position*7+0);
		    
		    setColor(holder.text2,position*7+1);
		    
		    setColor(holder.text3,position*7+2);
		
		    setColor(holder.text4,position*7+3);
		  
		    setColor(holder.text5,position*7+4);
		    
		    setColor(holder.text6,position*7+5);	    

		    setColor(holder.text7,position*7+6);	
			break;
			
		case 5:
			setColor(holder.text,position*7+0);
		    
		    setColor(holder.text2,position*7+1);
		    
		    setColor(holder.text3,position*7+2);
		
		    setColor(holder.text4,position*7+3);
		  
		    setColor(holder.text5,position*7+4);
		    
		    setColor(holder.text6,position*7+5);	    

		    setColor(holder.text7,position*7+6);	
			break;
		}			

		return convertView;
	}
	
	/**
	 * The position here is a dayNumber cell index, not a row. Current-month cells get black text.
	 * Adjacent-month cells lose any background and turn gray. Today's cell then gets the
	 * current-day background and white text on top of either result.
	 */
	public void  setColor(TextView textView ,int position){
		final boolean isDayInThisMonth = position < daysOfMonth + dayOfWeek
			    	    		&& position >= dayOfWeek;
	    	if(isDayInThisMonth){
				 textView.setTextColor(Color.BLACK);
				 drawable = res.getDrawable(R.drawable.current_day_bgc);

			     
			}
			else{
			     textView.setBackgroundDrawable(null);
			     textView.setTextColor(Color.GRAY);

	    	}
	    // currentFlag is only ever set to a current-month index, so this highlight applies to at
	    // most one cell in the grid.
	    if(currentFlag == position){

	    	drawable = res.getDrawable(R.drawable.current_day_bgc);
			textView.setBackgroundDrawable(drawable);
			textView.setTextColor(Color.WHITE);
	    }
	}

	/**
	 * Writes the seven day numbers of week row position into the given views, in column order.
	 */
	public void setdata(int position,TextView view,TextView view2, TextView view3,TextView view4, TextView view5,TextView view6, TextView view7){

		// Takes the part before any "."; getweek stores bare numbers, so this is the whole value.
		String d = dayNumber[position*7+0].split("\\.")[0];
		String d2 = dayNumber[position*7+1].split("\\.")[0];
		String d3 = dayNumber[position*7+2].split("\\.")[0];
		String d4 = dayNumber[position*7+3].split("\\.")[0];
		String d5 = dayNumber[position*7+4].split("\\.")[0];
		String d6 = dayNumber[position*7+5].split("\\.")[0];
		String d7 = dayNumber[position*7+6].split("\\.")[0];
		
		getSpan(d,position*7+0,view);
		getSpan(d2,position*7+1,view2);
		getSpan(d3,position*7+2,view3);
		getSpan(d4,position*7+3,view4);
		getSpan(d5,position*7+4,view5);
		getSpan(d6,position*7+5,view6);
		getSpan(d7,position*7+6,view7);
	}
	
	/**
	 * Fills the month metrics that getweek and getCellYearMonth depend on, so it must run before
	 * getweek. dayOfWeek is the index of the first cell that holds day 1.
	 */
	public void getCalendar(int year, int month){
		isLeapyear = sc.isLeapYear(year);     //是否为闰年
		daysOfMonth = sc.getDaysOfMonth(isLeapyear, month); //某月的总天数
		dayOfWeek = sc.getWeekdayOfMonth(year, month); //某月第一天为星期几
		// Uses the leap flag of the shown year for the previous month.
		lastDaysOfMonth = sc.getDaysOfMonth(isLeapyear, month-1); //上个月的天数
		getweek(year,month);
	}
	
  
	/**
	 * Fills all 42 cells in order. Indices below dayOfWeek get the previous month's last days. The
	 * next daysOfMonth indices get 1 through daysOfMonth. The remaining indices count up from 1
	 * for the next month. Each cell also triggers an event query.
	 */
	private void  getweek(int year, int month){
		Log.d(TAG, "getweek E dayNumber.length=" + dayNumber.length);
		int j = 1; 
		int temp;
		int i = 0;
		for(; i < dayNumber.length; i++){
			if(i < dayOfWeek) {  //前一个月
				// temp is the previous-month day shown in cell 0. With lastDaysOfMonth 30 and
				// dayOfWeek 3, temp is 28, and cells 0 to 2 hold 28, 29 and 30.
				temp = lastDaysOfMonth - dayOfWeek+1;
				lc.getLunarDate(year,month-1, temp+i,false);
				dayNumber[i] = String.valueOf(temp+i);
			}else if(i < daysOfMonth + dayOfWeek){   //本月


				// With dayOfWeek 3, cell 3 holds day 1 and cell 32 holds day 30 of a 30-day month.
				String day = String.valueOf(i-dayOfWeek+1);   //得到的日期
				lc.getLunarDate(year, month, i-dayOfWeek+1,false);
				
				dayNumber[i] = String.valueOf(i-dayOfWeek+1);
				
				// Compares string forms, which works because the system parts carry no leading
				// zeros.
				if(sys_year.equals(String.valueOf(year)) && sys_month.equals(String.valueOf(month)) 
				   && sys_day.equals(day)){
					currentFlag = i;
				}

				
				// Each current-month cell rewrites these header values with the same year-level
				// results. The last write leaves the lunar fields as computed after that cell's
				// getLunarDate call.
				setShowYear(String.valueOf(year));
				setShowMonth(String.valueOf(month));
				setAnimalsYear(lc.animalsYear(year));
				setLeapMonth(lc.leapMonth == 0?"":String.valueOf(lc.leapMonth));
				setCyclical(lc.cyclical(year));
				
			}else{   //下一个月
				// j restarts at 1 for each call, so the trailing cells always count 1, 2, 3 and
				// on. With dayOfWeek 3 and 30 days, cells 33 to 41 hold 1 to 9.
				lc.getLunarDate(year, month+1, j,false);
				dayNumber[i] = String.valueOf(j);							
				j++;
			}
			Log.d(TAG, "year=" + year + ",month=" + month + ",dayNumber[" + i + "]=" + dayNumber[i]);
			// The key is built per cell from the month that cell really belongs to, so
			// adjacent-month days get their own correct key.
			int day = Integer.parseInt(dayNumber[i]);
			int[] cellYm = getCellYearMonth(year, month, i);
			String date = cellYm[0] + "-" + cellYm[1] + "-" + day;
			// Called with the year and month each cell belongs to, so adjacent-month cells are
			// checked against their own month.
			checkHasEvent(cellYm[0] , cellYm[1] , day);
			
		}
		// Joins all 42 values with ":" for a single debug log line.
		String abc = "";
		for(int j1=0;j1<dayNumber.length;j1++){
			abc = abc+dayNumber[j1]+":";
		}
		Log.d("DAYNUMBER",abc);	
		
		Log.d(TAG, "getweek X");
	}
	
	/**
	 * Returns the year and month that a dayNumber index belongs to, as {year, month}. Leading
	 * cells step back a month and trailing cells step forward, wrapping across the year. For
	 * example, a leading cell of month 1 gives month 12 of the year before, and a trailing cell of
	 * month 12 gives month 1 of the next year.
	 */
	private int[] getCellYearMonth(int year, int month, int cell){
		if(cell < dayOfWeek){
			month--;
		}else if(cell >= daysOfMonth + dayOfWeek){
			month++;
		}
		if(month < 1){
			month = 12;
			year--;
		}else if(month > 12){
			month = 1;
			year++;
		}
		return new int[]{year, month};
	}
	
	/**
	 * Queries the events between the start and end of one local day. It returns 1 if any exist and
	 * 0 otherwise, and records the result in the two maps. The month argument is 1-based.
	 */
	public synchronized int checkHasEvent( int year , int month , int day){
		Calendar beginTime = Calendar.getInstance();
		// Calendar months are zero-based, hence month - 1. set leaves the seconds and milliseconds
		// from getInstance, so both bounds carry the current second within their minute.
		beginTime.set(year, month - 1, day, 0, 0);
		String strBegTime = String.valueOf(beginTime.getTimeInMillis());
		Calendar endTime = Calendar.getInstance();
		endTime.set( year, month - 1, day, 23, 59);
		String strEndTime = String.valueOf(endTime.getTimeInMillis()); // 结束时间的毫秒数
		
		// The two bounds are passed as millisecond strings, matching the selection arguments the
		// query expects.
		Cursor cur = CalUtils.getInstance().getCalanderEventListWithSelection(context, new String[] { strBegTime,
				strEndTime });
		int hasEvent = 0;
		String date = year + "-" + month + "-" + day;
		if (cur != null) {
			if(cur.getCount() > 0){
				hasEvent = 1;
				CalEventAdapter adapter = new CalEventAdapter(context,cur);
				if(mCalDataMap != null){
					// put would replace the entry anyway. The latest query's adapter wins for a
					// repeated date, while mCalEventMap below keeps its first value.
					mCalDataMap.remove(date);
					mCalDataMap.put( date, adapter);
				}
				
			
			}
			// The cursor is closed after the CalEventAdapter is built from it.
			cur.close();

		}
		// Only the first result for a date is stored; later calls for the same date leave the 0 or
		// 1 in place.
		if(mCalEventMap.get(date) == null){
			mCalEventMap.put(date , hasEvent);
		}
		Log.d(TAG, "checkHasEvent X strBegTime=" + strBegTime + ",strEndTime=" + strEndTime);
		Log.d(TAG, "date=" + date + ",hasEvent=" + hasEvent);
		return hasEvent;
	}
	
	/**
	 * Sets a cell's text and a default gray colour, which setColor may override afterwards.
	 */
	public void getSpan(String d,int position,TextView view){
			view.setText(d);
			view.setTextColor(Color.GRAY);
	}
	
	/**
	 * Returns the raw day-number string at a cell index from 0 to 41, without its month.
	 */
	public String getDateByClickItem(int position){
		return dayNumber[position];		
	}
	
	/**
	 * Returns the index of day 1 shifted by seven cells. For example, dayOfWeek 3 gives 10.
	 */
	public int getStartPositon(){
		return dayOfWeek+7;
	}
	
	/**
	 * Returns the index of the month's last day shifted by seven cells. For example, dayOfWeek 3
	 * and daysOfMonth 30 give 39, which is cell 32 plus 7.
	 */
	public int getEndPosition(){
		return (dayOfWeek+daysOfMonth+7)-1;
	}

	public String getShowYear() {
		return showYear;
	}

	public void setShowYear(String showYear) {
		this.showYear = showYear;
	}

	public String getShowMonth() {
		return showMonth;
	}

	public void setShowMonth(String showMonth) {
		this.showMonth = showMonth;
	}

	public String getAnimalsYear() {
		return animalsYear;
	}

	public void setAnimalsYear(String animalsYear) {
		this.animalsYear = animalsYear;
	}

	public String getLeapMonth() {
		return leapMonth;
	}

	/**
	 * getweek sets this to an empty string when lc reports no leap month (0).
	 */
	public void setLeapMonth(String leapMonth) {
		this.leapMonth = leapMonth;
	}

	public String getCyclical() {
		return cyclical;
	}

	public void setCyclical(String cyclical) {
		this.cyclical = cyclical;
	}
	
	/**
	 * Registers the callback for panel taps; passing null disables it.
	 */
	public void setListner(clickViewListner litner)
	{
		this.listner = litner;
	}
	
	/**
	 * Callback contract for the hosting screen. This adapter invokes clickView when the expanded
	 * panel is tapped.
	 */
	public interface clickViewListner
	{
		public void clickView();
		public void showView();
	}
	
		/**
		 * Caches one week row's views: seven day texts, seven event markers, the weekday header
		 * labels, the expandable panel, its task list and its add button.
		 */
		static class ViewHolder{
			TextView text;
			ListView taskList;
			TextView text2;
			TextView text3;
			TextView text4;
			TextView text5;
			TextView text6;
			TextView text7;
			
			LinearLayout addTask;
			ImageView hasEvent;
			ImageView hasEvent2;
			ImageView hasEvent3;
			ImageView hasEvent4;
			ImageView hasEvent5;
			ImageView hasEvent6;
			ImageView hasEvent7;

			
			TextView txtMonday;
			TextView txtTuesday;
			TextView txtWednesday;
			TextView txtThursday;
			TextView txtFriday;
			TextView txtSaturday;
			TextView txtSunday;
			RelativeLayout rl;
		}	
}
