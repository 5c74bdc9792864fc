/*
 * Builds the grid cells of a drawer of health items and cycles sub-item text through TextViews the
 * caller supplies. getView picks a layout from each item's picID: 206 gets a double-width cell
 * with a RoundProgressBar filled from the item's value, 207 gets a zero-sized hidden cell, and
 * every other id gets the plain cell at colWid by colHei. startAutoPlay runs a Timer every two
 * seconds whose task posts a Runnable to the handler, so the TextViews change on the thread that
 * built the adapter. The timer, the posted runnable and both playback indexes are instance state
 * shared by startAutoPlay and cleanTimer.
 */
package com.xf.personalEF.oramirror.adapter;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xf.personalEF.oramirror.R;
import com.xf.personalEF.oramirror.customView.DrawerItem;
import com.xf.personalEF.oramirror.customView.RoundProgressBar;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class DrawerListHealthAdapter extends BaseAdapter {
    private final String TAG = "DrawerListHealthAdapter";

    /**
     * Created in the constructor, so it is bound to the looper of the thread that built the
     * adapter; startAutoPlay posts its text updates here.
     */
    public Handler handler;

    private final Context context;
    private LayoutInflater mInflater;

    private List<DrawerItem> drawerItemList;
    /**
     * These are reassigned on every getView call, so they only hold the views of the cell bound
     * last.
     */
    private TextView mItemTitle, mItemInfo, mItemValue, mItemTitle2;

    private RoundProgressBar outlayProcess;
    private Timer timer;
    /**
     * Index into drawerItemList of the item whose sub-list startAutoPlay cycles; no method in this
     * class changes it, so it stays at the first item.
     */
    private int subListItemPos = 0;
    /**
     * Next position to show in that sub-list; it grows by one per tick and wraps to 0 once it
     * reaches the sub-list's size.
     */
    private int subListItemPlaybackPos = 0;

    /**
     * Holds only the runnable posted by the latest timer tick, which is the one cleanTimer can
     * remove from the handler.
     */
    private Runnable runnable;

    /**
     * Base cell width and height handed to AbsListView.LayoutParams; 206 cells double the width
     * and 207 cells use zero for both.
     */
    private int colWid = 0;
    private int colHei = 0;

    private LinearLayout layout_item;

    public List<DrawerItem> getDrawerItemList(){
        return drawerItemList;
    }

    /**
     * Stops the auto-play by dropping the last posted update still queued on the handler and
     * cancelling the timer. Setting timer to null lets a later startAutoPlay schedule a new one,
     * since that method only starts when timer is null.
     */
    public  void cleanTimer(){
        if(handler != null){
            handler.removeCallbacks(runnable);
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
    /**
     * Replaces the list reference only; getView and the auto-play read from whichever list is set
     * at the time they run.
     */
    public void setDrawerItemList(List<DrawerItem> drawerItemList) {
        this.drawerItemList = drawerItemList;
    }

    public DrawerListHealthAdapter(Context context, int colWid, int colHei, List<DrawerItem> itemList) {
        this.handler = new Handler();
        this.context = context;
        this.colWid = colWid;
        this.colHei = colHei;
        this.drawerItemList = itemList;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return drawerItemList.size();
    }

    @Override
    public Object getItem(int position) {
        return drawerItemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Three view types keep recycled views apart: the list only hands getView a convertView
     * inflated for the same type, so a 206 progress cell or a hidden 207 cell is never reused for
     * a plain item.
     */
    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Maps picID 206 to type 1, 207 to type 2 and every other id to type 0; this must agree
        // with the layout chosen in getView.
        int picID = drawerItemList.get(position).getPicID();
        return picID == 206 ? 1 : (picID == 207 ? 2 : 0);
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        DrawerItem it = drawerItemList.get(pos);

        int curColWid = colWid;
        int curColHei = colHei;

        String mTitle = it.getTitle();
        String mTitle2 = it.getTitle2();
        String mInfo = it.getInfo();
        String mValue = it.getValue();
        String mPay = it.getPay();
        int mPicID = it.getPicID();

        Log.d(TAG, "getView pos=" + pos + ",mTitle=" + mTitle + ",mInfo=" + mInfo + ",mValue=" + mValue  + ",mPay=" + mPay + ",mPicID=" + mPicID);           


        boolean showTitle2Item = false;
        boolean showValueItem = false;

        // keep only the integer part of title and value
        if( it.getPicID() == 206 )
        {
            // Truncation happens only for strings longer than one character with a '.' after the
            // first character, e.g. "72.5" becomes "72", while ".5" and "7" stay as they are.
            if( mTitle != null && mTitle.length() > 1 ){
                int pointIndex = mTitle.indexOf(".");
                if( pointIndex > 0 )
                    mTitle = mTitle.substring(0,pointIndex);
            }
            // The value gets the same truncation, so a reading such as "64.0" reaches the progress
            // bar as 64.
            if( mValue != null && mValue.length() > 1 ){
                int pointIndex = mValue.indexOf(".");
                if( pointIndex > 0 )
                    mValue = mValue.substring(0,pointIndex);
            }
        }

        // use ViewHolder to reduce the memory
        if (convertView == null) {
            // Ids 201 to 205, 208 to 211 and unknown ids all inflate the same plain layout; only
            // 206 and 207 differ.
            switch (it.getPicID()) {
                case 201:
                case 202:
                case 203:
                case 204:
                    convertView = mInflater.inflate(R.layout.layout_mi_item_justshow, null);
                    break;
                case 205:
                    convertView = mInflater.inflate(R.layout.layout_mi_item_justshow, null);
                    break;
                case 206:
                    // A 206 cell spans two columns plus a 10-pixel gap, e.g. colWid 100 gives a
                    // width of 210.
                    curColWid = colWid*2 + 10;
                    convertView = mInflater.inflate(R.layout.layout_mi_item_long_withoutunit, null);
                    break;
                case 208:
                case 209:
                case 210:
                    convertView = mInflater.inflate(R.layout.layout_mi_item_justshow, null);
                    break;
                case 207:
                    convertView = mInflater.inflate(R.layout.layout_mi_item, null);
                    // A 207 entry keeps its place in the adapter but takes no space and is hidden.
                    curColWid = 0;
                    curColHei = 0;
                    convertView.setVisibility(LinearLayout.GONE);                    
                    break;
                case 211:
                    convertView = mInflater.inflate(R.layout.layout_mi_item_justshow, null);                   
                    break;
                default:                    
                    convertView = mInflater.inflate(R.layout.layout_mi_item_justshow, null);                    
                    break;
            }
            // Every layout used here must contain a LinearLayout with id layout_item; it is stored
            // as the tag so a recycled cell can find it without another lookup.
            layout_item = (LinearLayout) convertView.findViewById(R.id.layout_item);

            AbsListView.LayoutParams param = new AbsListView.LayoutParams(curColWid, curColHei);
            layout_item.setLayoutParams(param);

            if( colHei != 0 )
            {
            }

            convertView.setTag(layout_item);
        } else {
            layout_item = (LinearLayout) convertView.getTag();
        }

        if( convertView != null && it.getPicID() == 206 )
        {
            // An empty or missing value is shown as 0 progress; after the truncation above, the
            // value must parse as an int or Integer.valueOf throws.
            if( mValue == null || mValue.isEmpty() )
                mValue = "0";
            // The progress bar is looked up from convertView rather than layout_item, and only for
            // 206 cells.
            outlayProcess = (RoundProgressBar) convertView.findViewById(R.id.roundProgressBar);
            outlayProcess.setCricleColor(context.getResources().getColor(R.color.oramirror_dark_gray));// 设置 圆环的颜色
            outlayProcess.setTextColor(context.getResources().getColor(R.color.oramirror_dark_gray));
            outlayProcess.setProgress(Integer.valueOf(mValue));// 设置进度
            outlayProcess.setTextSize(36);
            outlayProcess.setCricleProgressColor(context.getResources().getColor(R.color.oramirror_blue));// 设置 圆环进度的颜色
        }
 
        mItemTitle = (TextView) layout_item.findViewById(R.id.item_title);         
        mItemInfo = (TextView) layout_item.findViewById(R.id.item_info);
        mItemValue = (TextView) layout_item.findViewById(R.id.item_value);
        mItemTitle2 = (TextView) layout_item.findViewById(R.id.item_title_2);

        // The null checks let layouts that lack a title or info view be bound without failing.
        if( mItemTitle != null )
            mItemTitle.setText(mTitle);         
        if( mItemInfo != null )
            mItemInfo.setText(mInfo);

        if( showValueItem )
        {
            mItemValue.setText(mValue);         
        }   

        if( showTitle2Item ) 
        {
            mItemTitle2.setText(mTitle2);               
        }

        Log.d(TAG, "title="+it.getTitle()+",info="+it.getInfo()+",title2="+it.getTitle2()+",value="+it.getValue()); 

        return convertView;
    }

    /**
     * The synchronized null check means a second call while a timer exists does nothing until
     * cleanTimer runs. The first tick fires at once and then every 2000 ms on the timer thread,
     * which only builds a Runnable and posts it, so all view changes happen on the handler's
     * thread.
     */
    public void startAutoPlay(final TextView title, final TextView title2, final TextView info, final DrawerItem value) {
            synchronized (this) {
                if (timer == null) {
                    timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
    
                            runnable = new Runnable() {
                                        @Override
                                        public void run() {
                              // An empty sub-list makes the tick do nothing; the playback index is
                              // left as it is.
                              if( (drawerItemList.get(subListItemPos).getSubList()).isEmpty() )
                                                        return;
                              // Wraps the position, e.g. with three sub-items the ticks show 0, 1,
                              // 2, then 3 is reset and 0 shows again.
                              if( subListItemPlaybackPos >= (drawerItemList.get(subListItemPos).getSubList()).size() )
                                                        subListItemPlaybackPos = 0;
      
                                                Log.d(TAG,"startAutoPlay subListItemPlaybackPos = "+ subListItemPlaybackPos+",subListItemPos="+subListItemPos);            
                                                                   
                                DrawerItem subItem = (drawerItemList.get(subListItemPos).getSubList()).get(subListItemPlaybackPos);
                                                subListItemPlaybackPos ++;
      
                                if( subItem != null ){
                                    try{
                            // Empty titles are replaced by "?" on the sub-item itself, so the
                            // change stays in the list; a null title or info throws in this block,
                            // is caught below, and the rest of that tick's updates are skipped.
                            if( (subItem.getTitle()).isEmpty() )
                            subItem.setTitle("?");
                            if( (subItem.getTitle2()).isEmpty() )
                                        subItem.setTitle2("?");
                    
                    // Each view is only changed, and only animated with push_bottom_in, when its
                    // text differs, so a repeated value does not replay the slide-in.
                    if( !(subItem.getTitle()).equals(title.getText().toString()) ) 
                                        {
                        title.setText(subItem.getTitle());
                       title.setAnimation(AnimationUtils.loadAnimation(context, R.anim.push_bottom_in));
                                        }
                    if( !(subItem.getTitle2()).equals( title2.getText().toString()) ) 
                                        {
                        title2.setText(subItem.getTitle2());
                        title2.setAnimation(AnimationUtils.loadAnimation(context, R.anim.push_bottom_in));
                                        }
                    if( !(subItem.getInfo()).equals( info.getText().toString()) )
                        {                                           
                            info.setText(subItem.getInfo());
                            info.setAnimation(AnimationUtils.loadAnimation(context, R.anim.push_bottom_in));
                                        }
                                    }catch(Exception e){
                             e.printStackTrace();
                                    }
                                }
                                        }
                                   };
                                   handler.post(runnable);                               
                        }
                    }, 0, 2000); 
                }
            }
    }
}
