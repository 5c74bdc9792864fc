/*
 * Feeds a list view with one row per inner list of WasteHealth records, drawing each row as up to
 * seven pairs of horizontal bars, one pair per weekday slot. The income bar's width comes from
 * getDiet and the outlay bar's width from getSports. getView takes the inner list for a position
 * and reads its first record for the date label and, on the top row, a weekday value. It then
 * calls hiddenSomeViewforFirstWeek for that row only, and afterwards sizes, colours and shows one
 * bar pair per record. Each newly inflated row looks its views up once and keeps them in a
 * FishBoneItemViewHolder stored as the view's tag, which recycled views reuse.
 */
package com.xf.personalEF.oramirror.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xf.personalEF.oramirror.R;
import com.xf.personalEF.oramirror.enums.WasteEnum;
import com.xf.personalEF.oramirror.health.transfer.WasteHealth;

import java.util.List;

/**
 * Each element of mData becomes one row. Within an inner list, a later record with the same
 * weekday value overwrites the bars an earlier one set.
 */
public class CalDayBookFishBoneChartAdapter extends BaseAdapter {

	/**
	 * Outer list, one row per element. When null, getCount reports 0 and getItem returns null.
	 * getView reads it without a check, so it relies on only being asked for positions below
	 * getCount.
	 */
	private List<List<WasteHealth>> mData = null;
	/**
	 * Fetched again from the context each time getView inflates a new row.
	 */
	private LayoutInflater inflator;
    private Context mContext;
    /**
     * Colour category applied to every outlay bar. It is set to RED in the constructor and not
     * reassigned in this class.
     */
    private WasteEnum wasteenum;
    private int currentType;
    
    /**
     * Must equal the number of distinct values getItemViewType returns. ListView keeps one recycle
     * pool per type and expects types in 0..count-1.
     */
    private final int TYPE_COUNT = 2;
    
    private final int TOP_TYPE = 0;
    private final int NORMAL_TYPE = 1;
    
    private static final String TAG = "DayBookFishBoneChartAdapter";
    
    /**
     * Keeps references to the context (used for the inflater service) and to the caller's list
     * itself.
     */
    public CalDayBookFishBoneChartAdapter(Context context, List<List<WasteHealth>> data) {
        Log.d(TAG, "DayBookFishBoneChartAdapter E");
        mContext = context;
        mData = data;
        wasteenum = WasteEnum.RED;
    }
    
    @Override
    public int getCount() {
        int count = 0;
        
        if(mData != null){
            count = mData.size();
        }

        return count;
    }

    @Override
    public Object getItem(int position) {
        // With a non-null list, a position outside it throws IndexOutOfBoundsException.
        return mData != null ? mData.get(position): null;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row's place, not anything taken from its records.
        return position;
    }
    
    @Override
    public int getViewTypeCount() {
        return TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        int itemType;
        
        // Giving position 0 its own type means a view built for the top row is only recycled for
        // the top row, and normal rows only reuse normal views.
        if(position == 0){
            itemType = TOP_TYPE;
        }else{
            itemType = NORMAL_TYPE;
        }

        return itemType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	Log.d(TAG, "getView E");

    	FishBoneItemViewHolder itemHolder = null;
        int pos = position;
        Log.d(TAG, "pos="+pos);
        
        // The inner list must be non-empty, because get(0) is read below for the weekday and the
        // date.
        List<WasteHealth> wdata = mData.get(pos);
        
        // A fresh view is inflated and its child views looked up once; a recycled view brings its
        // holder back through getTag.
        if(convertView == null){
            itemHolder = new FishBoneItemViewHolder();
            inflator = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // With a null root the view is not attached here; the list view attaches the returned
            // view itself.
            convertView = inflator.inflate(R.layout.fishbone_item_layout, null);
            
            itemHolder.mFishBoneBar = (ImageView)convertView.findViewById(R.id.img_daybook_item_bar);
            itemHolder.mTodayDateLayout = (RelativeLayout)convertView.findViewById(R.id.layout_today_date);
            itemHolder.mTodayDate = (TextView)convertView.findViewById(R.id.today_date);
            itemHolder.mMondayIncome = (ImageView)convertView.findViewById(R.id.monday_income);
            itemHolder.mTuesdayIncome = (ImageView)convertView.findViewById(R.id.tuesday_income);
            itemHolder.mWednesdayIncome = (ImageView)convertView.findViewById(R.id.wednesday_income);
            itemHolder.mThursdayIncome = (ImageView)convertView.findViewById(R.id.thursday_income);
            itemHolder.mFridayIncome = (ImageView)convertView.findViewById(R.id.friday_income);
            itemHolder.mSaturdayIncome = (ImageView)convertView.findViewById(R.id.saturday_income);
            itemHolder.mSundayIncome = (ImageView)convertView.findViewById(R.id.sunday_income);
            itemHolder.mMondayOutlay = (ImageView)convertView.findViewById(R.id.monday_outlay);
            itemHolder.mTuesdayOutlay = (ImageView)convertView.findViewById(R.id.tuesday_outlay);
            itemHolder.mWednesdayOutlay = (ImageView)convertView.findViewById(R.id.wednesday_outlay);
            itemHolder.mThursdayOutlay = (ImageView)convertView.findViewById(R.id.thursday_outlay);
            itemHolder.mFridayOutlay = (ImageView)convertView.findViewById(R.id.friday_outlay);
            itemHolder.mSaturdayOutlay = (ImageView)convertView.findViewById(R.id.saturday_outlay);
            itemHolder.mSundayOutlay = (ImageView)convertView.findViewById(R.id.sunday_outlay);
            
            convertView.setTag(itemHolder);
        }else{
            itemHolder = (FishBoneItemViewHolder)convertView.getTag();
        }
        
        // Taken from the first record only, and used only for the top row.
        int dayofWeek = wdata.get(0).getDayOfWeek();
        if(pos == 0){
            itemHolder.mFishBoneBar.setBackgroundResource(R.drawable.bar);
            
    		 // Runs before the record loop, which sets VISIBLE on every day that has a record. So
    		 // a GONE set here only lasts for days with no record in wdata.
    		 hiddenSomeViewforFirstWeek(itemHolder,dayofWeek);
    		 
        }
        
        String date  = wdata.get(0).getExec_date();
        itemHolder.mTodayDate.setText(date);

        // Fresh zeroed arrays on every call; only the slots of days that have a record are
        // written.
        double[] income = new double[]{0, 0, 0, 0, 0, 0, 0};
        int[] incomeUiLen = new int[7];
        double[] outlay = new double[]{0, 0, 0, 0, 0, 0, 0};
        int[] outlayUiLen = new int[7];
     
        // Both view arrays start with Sunday. With index = getDayOfWeek() - 1, a record with day
        // value 1 drives the Sunday views and day value 7 the Saturday views.
        ImageView[] incomeImgs = new ImageView[]{
        		itemHolder.mSundayIncome, itemHolder.mMondayIncome, itemHolder.mTuesdayIncome, itemHolder.mWednesdayIncome,
                itemHolder.mThursdayIncome, itemHolder.mFridayIncome, itemHolder.mSaturdayIncome };
        
        ImageView[] oulayImgs = new ImageView[]{
        		itemHolder.mSundayOutlay, itemHolder.mMondayOutlay, itemHolder.mTuesdayOutlay, itemHolder.mWednesdayOutlay,
                itemHolder.mThursdayOutlay, itemHolder.mFridayOutlay, itemHolder.mSaturdayOutlay };

        // Each starting RED entry is replaced by wasteenum for every day that has a record.
        WasteEnum[] outlayColorArray = new WasteEnum[]{WasteEnum.RED, WasteEnum.RED,WasteEnum.RED,WasteEnum.RED,
        		WasteEnum.RED,WasteEnum.RED,WasteEnum.RED};

        ViewGroup.LayoutParams params;
        ViewGroup.LayoutParams paramsi;
       
        for(WasteHealth item : wdata){
               // getDayOfWeek must return 1..7; any other value puts index outside the seven-slot
               // arrays and throws ArrayIndexOutOfBoundsException.
               int index = item.getDayOfWeek() - 1;
               
               // If two records share a weekday, the later one's values win.
               income[index] = item.getDiet();
               outlay[index] = item.getSports();
               
               // bar width is scaled to 328 px, capped at a value of 1000
               if(income[index] > 1000)
                  incomeUiLen[index] = 328;
               else incomeUiLen[index] = (int)(328 * income[index] / 1000);
               
               // Example: outlay 450 gives 328 * 450 / 1000 = 147.6, which the int cast truncates
               // to 147. Exactly 1000 takes the else branch and gives 328. 2500 takes the cap and
               // also gives 328.
               if(outlay[index] > 1000)
                   outlayUiLen[index] = 328;
                else outlayUiLen[index] = (int)(328 * outlay[index] / 1000);

               // The drawable is chosen from wasteenum, so every day in the row gets the same
               // outlay background; with RED that is outlay_above_budget.
               outlayColorArray[index] = wasteenum;
               switch(outlayColorArray[index]){
                   case RED:
                	   oulayImgs[index].setBackgroundResource(R.drawable.outlay_above_budget);
                	   break;
                   case ORANGE:
                	   oulayImgs[index].setBackgroundResource(R.drawable.outlay_alarm80);
                	   break;
                   case DEEPBLUE:
                	   oulayImgs[index].setBackgroundResource(R.drawable.outlay_lessthan1000);
                	   break;
                   case BLUE:
                	   oulayImgs[index].setBackgroundResource(R.drawable.outlay_morethan1000);
                	   break;
                   default:break;
               }
               
               Log.d(TAG, "pos="+pos + ",index="+index + ",incomeUiLen[index]="+incomeUiLen[index]+",outlayUiLen[index]="+outlayUiLen[index]);
		     
		     // The view's own params object is changed in place. Passing it back through
		     // setLayoutParams makes the new pixel width take effect in the next layout pass.
		     params = oulayImgs[index].getLayoutParams();
		     params.width = outlayUiLen[index];
		  	 oulayImgs[index].setLayoutParams(params);
		  	 
		  	   paramsi = incomeImgs[index].getLayoutParams();
		  	   paramsi.width = incomeUiLen[index];
		  	   incomeImgs[index].setLayoutParams(paramsi);
		  	   
               // Set after sizing, and it overrides any GONE that hiddenSomeViewforFirstWeek gave
               // this day on the top row.
               oulayImgs[index].setVisibility(View.VISIBLE);
               incomeImgs[index].setVisibility(View.VISIBLE);

               Log.d(TAG, "index=" + index + "outlayColorArray["+index+"]="+outlayColorArray[index]);
        }
        
        Log.d(TAG, "income=" + income + ",outlay=" + outlay);

        // Asks for a redraw of the row after its widths, backgrounds and visibilities changed.
        convertView.invalidate();
        
        Log.d(TAG, "getView X");
        return convertView;
    }

    // cases fall through to the next one
    private void hiddenSomeViewforFirstWeek(FishBoneItemViewHolder itemHolder, int dayofWeek) {
		// Values outside 1..7 reach default and change nothing. For 1..7, execution starts at the
		// matching case and runs every later case through 7, so each view keeps the visibility set
		// by the last case that touched it.
		switch(dayofWeek){
				case 1:
					itemHolder.mMondayIncome.setVisibility(View.VISIBLE);
					itemHolder.mTuesdayIncome.setVisibility(View.VISIBLE);
					itemHolder.mWednesdayIncome.setVisibility(View.VISIBLE);
					itemHolder.mThursdayIncome.setVisibility(View.VISIBLE);
					itemHolder.mFridayIncome.setVisibility(View.VISIBLE);
					itemHolder.mSaturdayIncome.setVisibility(View.VISIBLE);
					itemHolder.mSundayIncome.setVisibility(View.VISIBLE);
					
					itemHolder.mMondayOutlay.setVisibility(View.VISIBLE);
					itemHolder.mTuesdayOutlay.setVisibility(View.VISIBLE);
					itemHolder.mWednesdayOutlay.setVisibility(View.VISIBLE);
					itemHolder.mThursdayOutlay.setVisibility(View.VISIBLE);
					itemHolder.mFridayOutlay.setVisibility(View.VISIBLE);
					itemHolder.mSaturdayOutlay.setVisibility(View.VISIBLE);
					itemHolder.mSundayOutlay.setVisibility(View.VISIBLE);
				// Like each later case, hides the day views up to one before this value and shows
				// the rest, counting from Monday.
				case 2:
					itemHolder.mMondayIncome.setVisibility(View.GONE);					
					itemHolder.mTuesdayIncome.setVisibility(View.VISIBLE);
					itemHolder.mWednesdayIncome.setVisibility(View.VISIBLE);
					itemHolder.mThursdayIncome.setVisibility(View.VISIBLE);
					itemHolder.mFridayIncome.setVisibility(View.VISIBLE);
					itemHolder.mSaturdayIncome.setVisibility(View.VISIBLE);
					itemHolder.mSundayIncome.setVisibility(View.VISIBLE);
					
					itemHolder.mMondayOutlay.setVisibility(View.GONE);
					itemHolder.mTuesdayOutlay.setVisibility(View.VISIBLE);
					itemHolder.mWednesdayOutlay.setVisibility(View.VISIBLE);
					itemHolder.mThursdayOutlay.setVisibility(View.VISIBLE);
					itemHolder.mFridayOutlay.setVisibility(View.VISIBLE);
					itemHolder.mSaturdayOutlay.setVisibility(View.VISIBLE);
					itemHolder.mSundayOutlay.setVisibility(View.VISIBLE);
				case 3:
					itemHolder.mMondayIncome.setVisibility(View.GONE);
					itemHolder.mTuesdayIncome.setVisibility(View.GONE);
					itemHolder.mWednesdayIncome.setVisibility(View.VISIBLE);
					itemHolder.mThursdayIncome.setVisibility(View.VISIBLE);
					itemHolder.mFridayIncome.setVisibility(View.VISIBLE);
					itemHolder.mSaturdayIncome.setVisibility(View.VISIBLE);
					itemHolder.mSundayIncome.setVisibility(View.VISIBLE);
					itemHolder.mMondayIncome.setVisibility(View.VISIBLE);
					
					itemHolder.mMondayOutlay.setVisibility(View.GONE);
					itemHolder.mTuesdayOutlay.setVisibility(View.GONE);
					itemHolder.mWednesdayOutlay.setVisibility(View.VISIBLE);
					itemHolder.mThursdayOutlay.setVisibility(View.VISIBLE);
					itemHolder.mFridayOutlay.setVisibility(View.VISIBLE);
					itemHolder.mSaturdayOutlay.setVisibility(View.VISIBLE);
					itemHolder.mSundayOutlay.setVisibility(View.VISIBLE);
				case 4:
					itemHolder.mMondayIncome.setVisibility(View.GONE);
					itemHolder.mTuesdayIncome.setVisibility(View.GONE);
					itemHolder.mWednesdayIncome.setVisibility(View.GONE);
					itemHolder.mThursdayIncome.setVisibility(View.VISIBLE);
					itemHolder.mFridayIncome.setVisibility(View.VISIBLE);
					itemHolder.mSaturdayIncome.setVisibility(View.VISIBLE);
					itemHolder.mSundayIncome.setVisibility(View.VISIBLE);
					
					itemHolder.mMondayOutlay.setVisibility(View.GONE);
					itemHolder.mTuesdayOutlay.setVisibility(View.GONE);
					itemHolder.mWednesdayOutlay.setVisibility(View.GONE);
					itemHolder.mThursdayOutlay.setVisibility(View.VISIBLE);
					itemHolder.mFridayOutlay.setVisibility(View.VISIBLE);
					itemHolder.mSaturdayOutlay.setVisibility(View.VISIBLE);
					itemHolder.mSundayOutlay.setVisibility(View.VISIBLE);
				case 5:
					itemHolder.mMondayIncome.setVisibility(View.GONE);
					itemHolder.mTuesdayIncome.setVisibility(View.GONE);
					itemHolder.mWednesdayIncome.setVisibility(View.GONE);
					itemHolder.mThursdayIncome.setVisibility(View.GONE);
					itemHolder.mFridayIncome.setVisibility(View.VISIBLE);
					itemHolder.mSaturdayIncome.setVisibility(View.VISIBLE);
					itemHolder.mSundayIncome.setVisibility(View.VISIBLE);
					
					itemHolder.mMondayOutlay.setVisibility(View.GONE);
					itemHolder.mTuesdayOutlay.setVisibility(View.GONE);
					itemHolder.mWednesdayOutlay.setVisibility(View.GONE);
					itemHolder.mThursdayOutlay.setVisibility(View.GONE);
					itemHolder.mFridayOutlay.setVisibility(View.VISIBLE);
					itemHolder.mSaturdayOutlay.setVisibility(View.VISIBLE);
					itemHolder.mSundayOutlay.setVisibility(View.VISIBLE);
				case 6:
					itemHolder.mMondayIncome.setVisibility(View.GONE);
					itemHolder.mTuesdayIncome.setVisibility(View.GONE);
					itemHolder.mWednesdayIncome.setVisibility(View.GONE);
					itemHolder.mThursdayIncome.setVisibility(View.GONE);
					itemHolder.mFridayIncome.setVisibility(View.GONE);
					itemHolder.mSaturdayIncome.setVisibility(View.VISIBLE);
					itemHolder.mSundayIncome.setVisibility(View.VISIBLE);
					
					itemHolder.mMondayOutlay.setVisibility(View.GONE);
					itemHolder.mTuesdayOutlay.setVisibility(View.GONE);
					itemHolder.mWednesdayOutlay.setVisibility(View.GONE);
					itemHolder.mThursdayOutlay.setVisibility(View.GONE);
					itemHolder.mFridayOutlay.setVisibility(View.GONE);
					itemHolder.mSaturdayOutlay.setVisibility(View.VISIBLE);
					itemHolder.mSundayOutlay.setVisibility(View.VISIBLE);
				// Every in-range value ends here, leaving Sunday's income and outlay views as the
				// only day views set to VISIBLE when the method returns.
				case 7:
					itemHolder.mMondayIncome.setVisibility(View.GONE);
					itemHolder.mTuesdayIncome.setVisibility(View.GONE);
					itemHolder.mWednesdayIncome.setVisibility(View.GONE);
					itemHolder.mThursdayIncome.setVisibility(View.GONE);
					itemHolder.mFridayIncome.setVisibility(View.GONE);
					itemHolder.mSaturdayIncome.setVisibility(View.GONE);
					itemHolder.mSundayIncome.setVisibility(View.VISIBLE);

					itemHolder.mMondayOutlay.setVisibility(View.GONE);
					itemHolder.mTuesdayOutlay.setVisibility(View.GONE);
					itemHolder.mWednesdayOutlay.setVisibility(View.GONE);
					itemHolder.mThursdayOutlay.setVisibility(View.GONE);
					itemHolder.mFridayOutlay.setVisibility(View.GONE);
					itemHolder.mSaturdayOutlay.setVisibility(View.GONE);
					itemHolder.mSundayOutlay.setVisibility(View.VISIBLE);
				default:break;
		 }
	}

	/**
	 * One holder per inflated row, filled once in getView and carried on the view's tag, so
	 * recycled rows skip the findViewById lookups. Its income and outlay fields are gathered into
	 * the Sunday-first arrays in getView.
	 */
	public class FishBoneItemViewHolder {
		public ImageView mFishBoneBar;
		public RelativeLayout mTodayDateLayout;
		public TextView mTodayDate;
		public ImageView mMondayIncome;
		public ImageView mTuesdayIncome;
		public ImageView mWednesdayIncome;
		public ImageView mThursdayIncome;
		public ImageView mFridayIncome;
		public ImageView mSaturdayIncome;
		public ImageView mSundayIncome;
		public ImageView mMondayOutlay;
		public ImageView mTuesdayOutlay;
		public ImageView mWednesdayOutlay;
		public ImageView mThursdayOutlay;
		public ImageView mFridayOutlay;
		public ImageView mSaturdayOutlay;
		public ImageView mSundayOutlay;
    }
    
}
