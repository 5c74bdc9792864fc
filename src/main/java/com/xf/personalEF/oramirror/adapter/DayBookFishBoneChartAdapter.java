/*
 * Draws a weekly income and outlay bar chart. Each list position is one week, given as a list of
 * WasteFinance entries, one per day. getView labels the row with the first entry's date. It then
 * maps each entry's day number to a slot (1 to index 0, the Sunday bars, through 7 to index 6),
 * scales its income and outlay into bar widths capped at 328, and picks the outlay bar's drawable
 * from the entry's WasteEnum. Position 0 has its own view type; before its entries are drawn,
 * hiddenSomeViewforFirstWeek hides bars according to the first entry's day number. Child views are
 * looked up once per created item and kept in a holder stored as the view tag.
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
import com.xf.personalEF.oramirror.finance.transfer.WasteFinance;

import java.util.List;

public class DayBookFishBoneChartAdapter extends BaseAdapter {

    /**
     * One element per row; each inner list must hold at least one entry, since getView reads
     * element 0 for the day number and date.
     */
    private List<List<WasteFinance>> mData;
    private LayoutInflater inflator;
    private Context mContext;

    private static final String TAG = "DayBookFishBoneChartAdapter";

    /**
     * Two view types make ListView recycle the top row's view only for position 0. The bar
     * background and GONE bars set there therefore do not carry over into normal rows.
     */
    private final int TYPE_COUNT = 2;
    private final int TOP_TYPE = 0; // 0 represents the top type
    private final int NORMAL_TYPE = 1; // 1 represents the normal type
    private int currentType;

    public DayBookFishBoneChartAdapter(Context context, List<List<WasteFinance>> data) {
        Log.d(TAG, "DayBookFishBoneChartAdapter E");
        mContext = context;
        mData = data;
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
        // Returns the whole week's entry list for the position, not a single day.
        if (mData != null) {
            return mData.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Filled by one findViewById pass when an item is inflated; the seven income and seven outlay
     * bars are later reached through arrays in Sunday-first order.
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

    @Override
    public int getViewTypeCount() {
        return TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        // Values must lie in 0..TYPE_COUNT-1, which both TOP_TYPE and NORMAL_TYPE do.
        return position == 0 ? TOP_TYPE : NORMAL_TYPE;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Log.d(TAG, "getView E");
        final int pos = position;
        Log.d(TAG, "pos="+pos);
        // getCount reports 0 for a null mData, so ListView asks for views only when data is
        // present. A week with an empty list throws at the get(0) calls below.
        final List<WasteFinance> wdata = mData.get(pos);
        if (convertView == null) {
            FishBoneItemViewHolder holder = new FishBoneItemViewHolder();
            // inflator is fetched again on each inflate, so no earlier call has to set it.
            inflator = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflator.inflate(
                    R.layout.fishbone_item_layout, null);
            holder.mFishBoneBar = (ImageView) convertView.findViewById(R.id.img_daybook_item_bar);
            holder.mTodayDateLayout = (RelativeLayout) convertView.findViewById(R.id.layout_today_date);
            holder.mTodayDate = (TextView) convertView.findViewById(R.id.today_date);
            holder.mMondayIncome = (ImageView) convertView.findViewById(R.id.monday_income);
            holder.mTuesdayIncome = (ImageView) convertView.findViewById(R.id.tuesday_income);
            holder.mWednesdayIncome = (ImageView) convertView.findViewById(R.id.wednesday_income);
            holder.mThursdayIncome = (ImageView) convertView.findViewById(R.id.thursday_income);
            holder.mFridayIncome = (ImageView) convertView.findViewById(R.id.friday_income);
            holder.mSaturdayIncome = (ImageView) convertView.findViewById(R.id.saturday_income);
            holder.mSundayIncome = (ImageView) convertView.findViewById(R.id.sunday_income);

            holder.mMondayOutlay = (ImageView) convertView.findViewById(R.id.monday_outlay);
            holder.mTuesdayOutlay = (ImageView) convertView.findViewById(R.id.tuesday_outlay);
            holder.mWednesdayOutlay = (ImageView) convertView.findViewById(R.id.wednesday_outlay);
            holder.mThursdayOutlay = (ImageView) convertView.findViewById(R.id.thursday_outlay);
            holder.mFridayOutlay = (ImageView) convertView.findViewById(R.id.friday_outlay);
            holder.mSaturdayOutlay = (ImageView) convertView.findViewById(R.id.saturday_outlay);
            holder.mSundayOutlay = (ImageView) convertView.findViewById(R.id.sunday_outlay);
            convertView.setTag(holder);

        }
        FishBoneItemViewHolder mFishBoneItemHolder = (FishBoneItemViewHolder) convertView
                .getTag();

        // Taken from the first entry only; the top row uses it to choose which bars to hide.
        int dayofWeek = (wdata.get(0)).getDayofWeek();
        //first line : should visible from day of today
        if (pos == 0) {
            // Only the top row gets this background and the hiding pass. That pass runs before the
            // entry loop, so any day that has an entry is set VISIBLE again below, overriding
            // GONE.
            mFishBoneItemHolder.mFishBoneBar.setBackgroundResource(R.drawable.bar);
            //hidden some Views for first Row, which not exist in database
            hiddenSomeViewforFirstWeek(mFishBoneItemHolder, dayofWeek);
        }

        String date = wdata.get(0).getExec_date();

        mFishBoneItemHolder.mTodayDate.setText(date);
        // The sum arrays hold the raw per-slot amounts and the UiLen arrays the derived widths.
        // Slots for days with no entry stay 0 and are never applied to a view.
        final double income[] = {0.0,0.0,0.0,0.0,0.0,0.0,0.0};
        final int incomeUiLen[] = new int[7];
        final double outlay[] = {0.0,0.0,0.0,0.0,0.0,0.0,0.0};
        final int outlayUiLen[] = new int[7];
        // Order matters: slot 0 is Sunday, so day number n from getDayofWeek lands at index n-1 in
        // both this array and the outlay array.
        final ImageView[] incomeImgs = {
                mFishBoneItemHolder.mSundayIncome,
                mFishBoneItemHolder.mMondayIncome,
                mFishBoneItemHolder.mTuesdayIncome,
                mFishBoneItemHolder.mWednesdayIncome,
                mFishBoneItemHolder.mThursdayIncome,
                mFishBoneItemHolder.mFridayIncome,
                mFishBoneItemHolder.mSaturdayIncome,
        };
        final ImageView[] oulayImgs ={
                mFishBoneItemHolder.mSundayOutlay,
                mFishBoneItemHolder.mMondayOutlay,
                mFishBoneItemHolder.mTuesdayOutlay,
                mFishBoneItemHolder.mWednesdayOutlay,
                mFishBoneItemHolder.mThursdayOutlay,
                mFishBoneItemHolder.mFridayOutlay,
                mFishBoneItemHolder.mSaturdayOutlay,
        };
        WasteEnum[] outlayColorArray = new WasteEnum[7];

        for (WasteFinance item : wdata) {
            // Day numbers outside 1..7 throw ArrayIndexOutOfBoundsException. Two entries with the
            // same day number write the same slot and the same bars, so the later entry wins.
            int index = item.getDayofWeek() -1;
            income[index] = item.getSum_income();
            outlay[index] = item.getSum_outlay();
            //FixMe: How to express a nature ratio percent for income/outlay
            if(income[index] > 1000){
                incomeUiLen[index] = 328;
            }else{
                incomeUiLen[index] = (int) (328*income[index]/1000);
            }
            if(outlay[index] > 1000){
                outlayUiLen[index] = 328;
            }else{
                outlayUiLen[index] = (int) (328*outlay[index]/1000);

            }
            outlayColorArray[index] = item.getWaste_enum();
            // Switching on a null WasteEnum throws NullPointerException, so each entry needs a
            // value. A value with no case here leaves the outlay bar's current background
            // unchanged.
            switch (outlayColorArray[index]) {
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
                default:
                    break;
            }
            Log.d(TAG, "pos="+pos+",index="+index+"income[index] ="+income[index]+"outlay[index]="+outlay[index]+",incomeUiLen[index]="+incomeUiLen[index]+",outlayUiLen[index]="+outlayUiLen[index]);
            // Writes the width into the existing layout params and sets them back so the bar is
            // laid out again at the new size. Height is left as the layout defines it.
            ViewGroup.LayoutParams params = oulayImgs[index].getLayoutParams();
            params.width = outlayUiLen[index];
            oulayImgs[index].setLayoutParams(params);

            ViewGroup.LayoutParams paramsi = incomeImgs[index].getLayoutParams();
            paramsi.width = incomeUiLen[index];
            incomeImgs[index].setLayoutParams(paramsi);

            // Only days with an entry are made visible here. Bars of other days keep whatever
            // visibility and width the view already had.
            oulayImgs[index].setVisibility(View.VISIBLE);
            incomeImgs[index].setVisibility(View.VISIBLE);
            Log.d(TAG, "index="+index+"outlayColorArray["+index+"]="+outlayColorArray[index]);
        }
        Log.d(TAG, "income="+income+",outlay="+outlay);

        // Requests a redraw of the row after the widths and backgrounds change.
        convertView.invalidate();
        Log.d(TAG, "getView X");
        return convertView;

    }
    /**
     * Day number 1 makes all fourteen bars VISIBLE. Each value d from 2 to 7 sets GONE the income
     * and outlay bars of the first d-1 weekdays counting from Monday and VISIBLE the rest, so 4
     * hides Monday to Wednesday. The Sunday bars stay visible in every case, and any other value
     * changes nothing. GONE, unlike INVISIBLE, also frees the bars' space in the layout.
     */
    private void hiddenSomeViewforFirstWeek(FishBoneItemViewHolder holder,
            int dayofWeek) {

        switch (dayofWeek) {
            case 1://TODAY is Sunday
                holder.mMondayIncome.setVisibility(View.VISIBLE);
                holder.mTuesdayIncome.setVisibility(View.VISIBLE);
                holder.mWednesdayIncome.setVisibility(View.VISIBLE);
                holder.mThursdayIncome.setVisibility(View.VISIBLE);
                holder.mFridayIncome.setVisibility(View.VISIBLE);
                holder.mSaturdayIncome.setVisibility(View.VISIBLE);
                holder.mSundayIncome.setVisibility(View.VISIBLE);

                holder.mMondayOutlay.setVisibility(View.VISIBLE);
                holder.mTuesdayOutlay.setVisibility(View.VISIBLE);
                holder.mWednesdayOutlay.setVisibility(View.VISIBLE);
                holder.mThursdayOutlay.setVisibility(View.VISIBLE);
                holder.mFridayOutlay.setVisibility(View.VISIBLE);
                holder.mSaturdayOutlay.setVisibility(View.VISIBLE);
                holder.mSundayOutlay.setVisibility(View.VISIBLE);
                break;
            case 2://TODAY is Monday
                holder.mMondayIncome.setVisibility(View.GONE);
                holder.mTuesdayIncome.setVisibility(View.VISIBLE);
                holder.mWednesdayIncome.setVisibility(View.VISIBLE);
                holder.mThursdayIncome.setVisibility(View.VISIBLE);
                holder.mFridayIncome.setVisibility(View.VISIBLE);
                holder.mSaturdayIncome.setVisibility(View.VISIBLE);
                holder.mSundayIncome.setVisibility(View.VISIBLE);

                holder.mMondayOutlay.setVisibility(View.GONE);
                holder.mTuesdayOutlay.setVisibility(View.VISIBLE);
                holder.mWednesdayOutlay.setVisibility(View.VISIBLE);
                holder.mThursdayOutlay.setVisibility(View.VISIBLE);
                holder.mFridayOutlay.setVisibility(View.VISIBLE);
                holder.mSaturdayOutlay.setVisibility(View.VISIBLE);
                holder.mSundayOutlay.setVisibility(View.VISIBLE);
                break;
            case 3:
                holder.mMondayIncome.setVisibility(View.GONE);
                holder.mTuesdayIncome.setVisibility(View.GONE);
                holder.mWednesdayIncome.setVisibility(View.VISIBLE);
                holder.mThursdayIncome.setVisibility(View.VISIBLE);
                holder.mFridayIncome.setVisibility(View.VISIBLE);
                holder.mSaturdayIncome.setVisibility(View.VISIBLE);
                holder.mSundayIncome.setVisibility(View.VISIBLE);

                holder.mMondayOutlay.setVisibility(View.GONE);
                holder.mTuesdayOutlay.setVisibility(View.GONE);
                holder.mWednesdayOutlay.setVisibility(View.VISIBLE);
                holder.mThursdayOutlay.setVisibility(View.VISIBLE);
                holder.mFridayOutlay.setVisibility(View.VISIBLE);
                holder.mSaturdayOutlay.setVisibility(View.VISIBLE);
                holder.mSundayOutlay.setVisibility(View.VISIBLE);
                break;
            case 4:
                holder.mMondayIncome.setVisibility(View.GONE);
                holder.mTuesdayIncome.setVisibility(View.GONE);
                holder.mWednesdayIncome.setVisibility(View.GONE);
                holder.mThursdayIncome.setVisibility(View.VISIBLE);
                holder.mFridayIncome.setVisibility(View.VISIBLE);
                holder.mSaturdayIncome.setVisibility(View.VISIBLE);
                holder.mSundayIncome.setVisibility(View.VISIBLE);

                holder.mMondayOutlay.setVisibility(View.GONE);
                holder.mTuesdayOutlay.setVisibility(View.GONE);
                holder.mWednesdayOutlay.setVisibility(View.GONE);
                holder.mThursdayOutlay.setVisibility(View.VISIBLE);
                holder.mFridayOutlay.setVisibility(View.VISIBLE);
                holder.mSaturdayOutlay.setVisibility(View.VISIBLE);
                holder.mSundayOutlay.setVisibility(View.VISIBLE);
                break;
            case 5:
                holder.mMondayIncome.setVisibility(View.GONE);
                holder.mTuesdayIncome.setVisibility(View.GONE);
                holder.mWednesdayIncome.setVisibility(View.GONE);
                holder.mThursdayIncome.setVisibility(View.GONE);
                holder.mFridayIncome.setVisibility(View.VISIBLE);
                holder.mSaturdayIncome.setVisibility(View.VISIBLE);
                holder.mSundayIncome.setVisibility(View.VISIBLE);

                holder.mMondayOutlay.setVisibility(View.GONE);
                holder.mTuesdayOutlay.setVisibility(View.GONE);
                holder.mWednesdayOutlay.setVisibility(View.GONE);
                holder.mThursdayOutlay.setVisibility(View.GONE);
                holder.mFridayOutlay.setVisibility(View.VISIBLE);
                holder.mSaturdayOutlay.setVisibility(View.VISIBLE);
                holder.mSundayOutlay.setVisibility(View.VISIBLE);
                break;
            case 6:
                holder.mMondayIncome.setVisibility(View.GONE);
                holder.mTuesdayIncome.setVisibility(View.GONE);
                holder.mWednesdayIncome.setVisibility(View.GONE);
                holder.mThursdayIncome.setVisibility(View.GONE);
                holder.mFridayIncome.setVisibility(View.GONE);
                holder.mSaturdayIncome.setVisibility(View.VISIBLE);
                holder.mSundayIncome.setVisibility(View.VISIBLE);

                holder.mMondayOutlay.setVisibility(View.GONE);
                holder.mTuesdayOutlay.setVisibility(View.GONE);
                holder.mWednesdayOutlay.setVisibility(View.GONE);
                holder.mThursdayOutlay.setVisibility(View.GONE);
                holder.mFridayOutlay.setVisibility(View.GONE);
                holder.mSaturdayOutlay.setVisibility(View.VISIBLE);
                holder.mSundayOutlay.setVisibility(View.VISIBLE);
                break;
            case 7:
                holder.mMondayIncome.setVisibility(View.GONE);
                holder.mTuesdayIncome.setVisibility(View.GONE);
                holder.mWednesdayIncome.setVisibility(View.GONE);
                holder.mThursdayIncome.setVisibility(View.GONE);
                holder.mFridayIncome.setVisibility(View.GONE);
                holder.mSaturdayIncome.setVisibility(View.GONE);
                holder.mSundayIncome.setVisibility(View.VISIBLE);

                holder.mMondayOutlay.setVisibility(View.GONE);
                holder.mTuesdayOutlay.setVisibility(View.GONE);
                holder.mWednesdayOutlay.setVisibility(View.GONE);
                holder.mThursdayOutlay.setVisibility(View.GONE);
                holder.mFridayOutlay.setVisibility(View.GONE);
                holder.mSaturdayOutlay.setVisibility(View.GONE);
                holder.mSundayOutlay.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

    }

}
