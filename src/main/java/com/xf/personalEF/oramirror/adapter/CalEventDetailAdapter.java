/*
 * Turns one day's calendar events into 24 hourly rows and binds them to list items. The
 * constructor runs transferDataSet once. It parses each event's "H:MM" start and end, marks per
 * hour a first-half zone (minutes 0–29) and a second-half zone (minutes 30–59) as shown, and
 * appends the event text to the zone where the event starts. getView then reads one row per
 * position and copies those flags and texts onto two views, cached through a holder in the view
 * tag. setmData replaces the rows that later getView calls read.
 */
package com.xf.personalEF.oramirror.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.xf.personalEF.oramirror.R;
import com.xf.personalEF.oramirror.calander.CalEventItem;

import java.util.ArrayList;
import java.util.List;

public class CalEventDetailAdapter extends BaseAdapter {

    private static final String TAG = "CalEventAdapter";

    /**
     * The cast holds only while mData is an ArrayList, as transferDataSet builds it. A list of
     * another type passed to setmData makes this throw ClassCastException.
     */
    public ArrayList<CalEventDetailItem> getmData() {
        return (ArrayList<CalEventDetailItem>) mData;
    }

    private List<CalEventDetailItem> mData;
    private LayoutInflater inflator;
    private Context mContext;

    public void setmData(List<CalEventDetailItem> mData) {
        this.mData = mData;
    }

    public CalEventDetailAdapter(Context context,List<CalEventItem> data) {
        mContext = context;
        mData = transferDataSet(data);
    }
    /**
     * Returns exactly 24 rows indexed by hour, so list.get(h) is the row for hour h; a null or
     * empty input yields the 24 blank rows. Each time must split on ':' into an hour in 0–23 and
     * an int minute part, or parsing or indexing throws and the adapter is not built.
     */
    private List<CalEventDetailItem> transferDataSet(List<CalEventItem> datalist) {
        List<CalEventDetailItem> list = new ArrayList<CalEventDetailAdapter.CalEventDetailItem>();
        //init one entry per hour of the day
        for (int i = 0; i < 24; i++) {
            CalEventDetailItem item = new CalEventDetailAdapter.CalEventDetailItem();
            // Labels have no zero padding, e.g. hour 9 gives "9:00".
            item.time = i+":00";
            list.add(item);
        }
        //tranfer data from datalist to list
        if (datalist == null || datalist.size()<=0) {
            return list;
        }
        for (CalEventItem it : datalist) {
            String[] startTimeArry = it.StartTime.split(":");
            int startHour = Integer.parseInt(startTimeArry[0]);
            int startMin  = Integer.parseInt(startTimeArry[1]);
            String[] endTimeArry = it.EndTime.split(":");
            int endHour = Integer.parseInt(endTimeArry[0]);
            int endMin  = Integer.parseInt(endTimeArry[1]);
            Log.d(TAG, "StartTime="+it.StartTime+",EndTime="+it.EndTime);
            // Same-hour case. For example, 9:15–9:45 starts in the first half and ends in the
            // second, so the third branch puts the text in zone 1 and shows both halves. 9:05–9:20
            // shows only zone 1.
            if (startHour == endHour) {
                if (startMin < 30 && endMin < 30) {
                    list.get(startHour).blueTimeZone1show = true;
                    // Texts accumulate with a leading space, so events A and B in one zone give "
                    // A B".
                    list.get(startHour).blueTimeZone1Text += " " + it.EventDetail;
                }else if (startMin >= 30 && endMin >= 30) {
                    list.get(startHour).blueTimeZone2show = true;
                    list.get(startHour).blueTimeZone2Text += " " + it.EventDetail;
                }else {
                    list.get(startHour).blueTimeZone1Text += " " + it.EventDetail;
                    list.get(startHour).blueTimeZone1show = true;
                    list.get(startHour).blueTimeZone2show = true;
                }
            }else {
                // KeyPoint: the "startHour",startTime should be considered
                if (startMin < 30) {
                    list.get(startHour).blueTimeZone1Text += " " + it.EventDetail;
                    list.get(startHour).blueTimeZone1show = true;
                    list.get(startHour).blueTimeZone2show = true;
                }else {
                    list.get(startHour).blueTimeZone2Text += " " + it.EventDetail;
                    list.get(startHour).blueTimeZone2show = true;
                }

                //set show for those middle hour entries
                for (int j = startHour+1; j < (endHour < startHour ? 24 : endHour); j++) {
                    list.get(j).blueTimeZone1show = true;
                    list.get(j).blueTimeZone2show = true;
                }

                //endHour  should be considered
                if (endHour < startHour || endMin == 0) {
                    // the event ends on a later day, or is already over when endHour begins
                }else if (endMin < 30) {
                    list.get(endHour).blueTimeZone1show = true;
                }else {
                    list.get(endHour).blueTimeZone1show = true;
                    list.get(endHour).blueTimeZone2show = true;
                }
            }
        }
        //TODO : maybe we should consider a corner case like this : currenentry [0] looks to be [5,15] [35,40] ,but maybe there exist [25,30] in [1]

        return list;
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
        if (mData != null) {
            return mData.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class CalEventDetailItem {
        public String time;
        public boolean blueTimeZone1show = false;
        public String blueTimeZone1Text = "";
        public boolean blueTimeZone2show = false;
        public String blueTimeZone2Text = "";
        public boolean OrangeTimeZone1show = false;
        public String OrangeTimeZone1Text = "";
        public boolean OrangeTimeZone2show = false;
        public String OrangeTimeZone2Text = "";
    }
     public class DayEventDetailHolder
     {
         public TextView mTime;
         public TextView mBlueTimeZone1;
         public TextView mBlueTimeZone2;
     }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Log.d(TAG, "getView E");
        final int pos = position;
        final CalEventDetailItem iodata = mData.get(pos);
        // Inflates and looks up the views only for a fresh item; a recycled view already carries
        // its holder in the tag set below.
        if (convertView == null) {
            DayEventDetailHolder holder = new DayEventDetailHolder();
            inflator = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflator.inflate(
                    R.layout.listview_calendar_event_detail_item, null);
            holder.mTime = (TextView) convertView.findViewById(R.id.task_date);
            holder.mBlueTimeZone1 = (TextView) convertView.findViewById(R.id.blue_timezone1);
            holder.mBlueTimeZone2 = (TextView) convertView.findViewById(R.id.blue_timezone2);
            convertView.setTag(holder);
        }
        DayEventDetailHolder mDaybookHolder = (DayEventDetailHolder) convertView
                .getTag();
        mDaybookHolder.mTime.setText(iodata.time);

        // Both visibility and text are written on every call, because a recycled view still shows
        // the previous row's state. INVISIBLE hides a zone but keeps its space in the layout.
        if (iodata.blueTimeZone1show) {
            mDaybookHolder.mBlueTimeZone1.setVisibility(View.VISIBLE);
        }else {
            mDaybookHolder.mBlueTimeZone1.setVisibility(View.INVISIBLE);
        }
        if (iodata.blueTimeZone2show) {
            mDaybookHolder.mBlueTimeZone2.setVisibility(View.VISIBLE);
        }else {
            mDaybookHolder.mBlueTimeZone2.setVisibility(View.INVISIBLE);
        }
        if (iodata.blueTimeZone1Text != null && !iodata.blueTimeZone1Text.isEmpty()) {
            mDaybookHolder.mBlueTimeZone1.setText(iodata.blueTimeZone1Text);
        }else {
            mDaybookHolder.mBlueTimeZone1.setText("");
        }
        if (iodata.blueTimeZone2Text != null && !iodata.blueTimeZone2Text.isEmpty()) {
            mDaybookHolder.mBlueTimeZone2.setText(iodata.blueTimeZone2Text);
        }else {
            mDaybookHolder.mBlueTimeZone2.setText("");
        }
        return convertView;

    }
}
