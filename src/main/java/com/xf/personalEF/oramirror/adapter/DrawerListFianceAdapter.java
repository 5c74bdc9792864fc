/*
 * Binds DrawerItem objects to cells, picking a layout and size from each item's picID and filling
 * title, title2, info, value and a round progress bar. Binding a picID 10 row also points the
 * rotating display at it: getView stores its position in subListItemPos and passes its TextViews
 * to startAutoPlay. A single Timer then posts a Runnable every two seconds to a Handler, which
 * writes the next entry of that row's sub-list into the current target TextViews. cleanTimer stops
 * the cycle; the list, both indexes and the targets are shared by getView, the Timer thread and
 * the Handler.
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

public class DrawerListFianceAdapter extends BaseAdapter {
	private final String TAG = "DrawerListFianceAdapter";
	private final Context context;	
	private List<DrawerItem> drawerItemList=null;
	/**
	 * Cell width and height in pixels for AbsListView.LayoutParams; picID 3 widens a cell and
	 * picID 31 zeroes both.
	 */
	private int colWid;
	private int colHei;
	/**
	 * Overwritten on each getView call, so these fields hold only the most recently bound row's
	 * views.
	 */
	private LinearLayout layout_item;
    private TextView mItemTitle,mItemInfo,mItemTitle2,mItemValue;
    private RoundProgressBar outlayProcess;
    private LayoutInflater mInflater = null;

	public DrawerListFianceAdapter(Context context, int colWid, int colHei, List<DrawerItem> drawerItemList) {
        this.context = context;
        this.colWid = colWid;
        this.colHei = colHei;
        this.drawerItemList = drawerItemList;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);        
    }
	
	public List<DrawerItem> getDrawerItemList() {
		return drawerItemList;
	}
	
	/**
	 * Removes the last posted Runnable and cancels the Timer; setting mTimer to null lets a later
	 * startAutoPlay create a new one.
	 */
	public void cleanTimer() {
		if(handler != null)
			handler.removeCallbacks(mRunnable);
		if (mTimer != null) {
			mTimer.cancel();
			mTimer=null;
		}
	}

	/**
	 * Replaces only the reference; rows rebind after notifyDataSetChanged, and the next tick reads
	 * sub-lists from the new list.
	 */
	public void setDrawerItemList(List<DrawerItem> drawerItemList) {
		this.drawerItemList = drawerItemList;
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
	 * Position of the row whose sub-list rotates, and the next entry index within that sub-list;
	 * getView writes the first, the tick Runnable advances the second.
	 */
	private int subListItemPos=0;
	private int subListItemPlaybackPos=0;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DrawerItem item = drawerItemList.get(position);
		int wid = colWid;
		int hei = colHei;

		String mTitle = item.getTitle();
		String mTitle2 = item.getTitle2();		
		String mInfo = item.getInfo();
		String mValue = item.getValue();
		int mPicID = item.getPicID();
		boolean showValueItem=false;
		boolean showTitle2Item=false;
		Log.d(TAG,"getView pos=" +position+",mTitle="+mTitle+",mInfo="+mInfo+",mValue="+mValue+",mPicID="+mPicID);
		
		if(item.getPicID()==8)
			showValueItem=true;
		
		// title2 is written only for picIDs 10 to 16, which all inflate the fortune layout, so
		// that layout must provide an item_title_2 view.
		if(item.getPicID()==11 || item.getPicID()==10 || item.getPicID()==14 || 
				item.getPicID()==16 || item.getPicID()==13 || item.getPicID()==12 || item.getPicID()==15){
			showTitle2Item=true;
		}
		// For picID 1 and 3 the title and value are cut at the first '.', e.g. "85.40" becomes
		// "85"; a one-character string or one starting with '.' stays as is.
		if(item.getPicID()==3 || item.getPicID()==1){			
			if(mTitle!=null && mTitle.length()>1){
				int index=mTitle.indexOf(".");
				if(index>0)
					mTitle = mTitle.substring(0, index);
			}
			if(mValue!=null && mValue.length()>1){				
				int index=mValue.indexOf(".");
				if(index>0)
					mValue = mValue.substring(0, index);
			}
		}

		// Layout and size are chosen only on inflation. A recycled view keeps the layout it was
		// first built with, so it is reused only for the picID it was built for.
		if (convertView != null && !Integer.valueOf(mPicID).equals(convertView.getTag(R.id.layout_item)))
			convertView = null;
		if (convertView == null) {
			switch (item.getPicID()) {
				case 0:
				case 17:
					convertView = mInflater.inflate(R.layout.layout_mi_item_justshow, null);
					break;
				case 1:
					convertView = mInflater.inflate(R.layout.layout_mi_item_rate, null);					
					break;
				case 3:
					convertView = mInflater.inflate(R.layout.layout_mi_item_long, null);
					// Long cells take two columns plus a 10 px gap, e.g. colWid 150 gives 310.
					wid=colWid*2+10;
					break;
				case 8:
					convertView = mInflater.inflate(R.layout.layout_mi_item_value, null);
					break;
				case 10:
					convertView = mInflater.inflate(R.layout.layout_mi_item_fortune, null);					
					break;
				case 11:
				case 12:
				case 13:
				case 14:
				case 15:
				case 16:
					convertView = mInflater.inflate(R.layout.layout_mi_item_fortune, null);
					break;
				case 31:
					// hidden placeholder item
					convertView = mInflater.inflate(R.layout.layout_mi_item, null);
					wid=0;hei=0;
					// GONE with 0x0 params keeps this placeholder from occupying space.
					convertView.setVisibility(View.GONE);
					break;
				default:
					convertView = mInflater.inflate(R.layout.layout_mi_item, null);
					break;
			}

			// Each inflated layout must contain a LinearLayout with id layout_item, or
			// setLayoutParams below throws a NullPointerException.
			layout_item = (LinearLayout)convertView.findViewById(R.id.layout_item);
			
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(wid, hei);
			layout_item.setLayoutParams(params);
			if (colHei != 0) {}
			// The plain tag caches layout_item for reuse; the keyed tag stores the picID checked
			// before recycling.
			convertView.setTag(layout_item);
			convertView.setTag(R.id.layout_item, mPicID);
		} else {
			layout_item = (LinearLayout)convertView.getTag();
		}		
		
		// An empty or null value shows 0 on the progress bar; a non-integer value after trimming,
		// e.g. "n/a", makes Integer.valueOf throw NumberFormatException.
		if(convertView!=null && item.getPicID() == 3){
			if(mValue == null || mValue.isEmpty())
				mValue = "0";
			outlayProcess = (RoundProgressBar)convertView.findViewById(R.id.roundProgressBar);
			outlayProcess.setTextColor(context.getResources().getColor(R.color.oramirror_dark_gray));
			outlayProcess.setProgress(Integer.valueOf(mValue));
			outlayProcess.setTextSize(36);
			outlayProcess.setCricleColor(context.getResources().getColor(R.color.oramirror_dark_gray));
			outlayProcess.setCricleProgressColor(context.getResources().getColor(R.color.oramirror_blue));
		}

		// Lookups happen on every bind since layouts differ; title and info are null-checked,
		// while value and title2 rely on their flags.
		mItemTitle =((TextView)layout_item.findViewById(R.id.item_title));
		mItemInfo =((TextView)layout_item.findViewById(R.id.item_info));
		mItemValue =((TextView)layout_item.findViewById(R.id.item_value));
		mItemTitle2 =((TextView)layout_item.findViewById(R.id.item_title_2));
		if (mItemTitle != null)
			mItemTitle.setText(mTitle);
		if (mItemInfo != null)
			mItemInfo.setText(mInfo);
		if(showValueItem==true)
			mItemValue.setText(mValue);
		if(showTitle2Item==true)
			mItemTitle2.setText(mTitle2);
		
		// Each bind of a picID 10 row moves the rotating sub-list, and the TextViews it is written
		// to, to this position.
		if(item.getPicID()==10){			
			// subListItemPlaybackPos is not reset here, so a newly bound row continues from the
			// previous index, wrapping to 0 on the next tick if that index is past its sub-list's
			// end.
			subListItemPos=position;		
			startAutoPlay(mItemTitle,mItemTitle2,mItemInfo,item);
		}
		Log.d(TAG, "title="+item.getTitle()+",info="+item.getInfo()+",title2="+item.getTitle2()+",value="+item.getValue());
		return convertView;
	}	

	/**
	 * Built with the Looper of the constructing thread, so posted Runnables update the TextViews
	 * on that thread.
	 */
	public Handler handler = new Handler();
	private Runnable mRunnable;
	private Timer mTimer;
	/**
	 * Targets written by each startAutoPlay call and read on every tick, so a tick updates the
	 * views last bound for a picID 10 row.
	 */
	private TextView mPlayTitle,mPlayTitle2,mPlayInfo;
	// Every two seconds shows the next entry of the sub-list of the item at subListItemPos
	public void startAutoPlay(final TextView title,final TextView title2,final TextView info,final DrawerItem item) {
		// Only one timer runs at a time. While it exists, later calls only make their TextViews
		// the targets.
		mPlayTitle=title;
		mPlayTitle2=title2;
		mPlayInfo=info;
		// The lock makes the check and creation of mTimer atomic; the target assignments above
		// happen outside it.
		synchronized (this) {
			if (mTimer == null) {
				mTimer=new Timer();
				// First run is immediate, then every 2000 ms on the Timer thread, which only posts
				// the Runnable to the Handler.
				mTimer.schedule(
					new TimerTask() {
						@Override
						public void run() {
							mRunnable = new Runnable() {
								@Override
								public void run() {
									// An empty sub-list skips the tick without moving the playback
									// index.
									if(drawerItemList.get(subListItemPos).getSubList().isEmpty())
										return;
									// With 4 entries the index runs 0 to 3, then 4 is reset to 0
									// before reading.
									if(subListItemPlaybackPos>=drawerItemList.get(subListItemPos).getSubList().size())
										subListItemPlaybackPos=0;
									Log.d(TAG, "startAutoPlay subListItemPlaybackPos = "+subListItemPlaybackPos+",subListItemPos="+subListItemPos);
									DrawerItem it=drawerItemList.get(subListItemPos).getSubList().get(subListItemPlaybackPos);
									subListItemPlaybackPos++;
									if(it!=null){
										try{
											// Empty titles become "?" on the sub-list item itself,
											// so later ticks compare against "?".
											if(it.getTitle().isEmpty())
												it.setTitle("?");
											if(it.getTitle2().isEmpty())
												it.setTitle2("?");
											
											// Text changes, and the animation runs, only when the
											// new text differs from what the target shows.
											if(!it.getTitle().equals(mPlayTitle.getText().toString())){
												mPlayTitle.setText(it.getTitle());
												mPlayTitle.setAnimation(AnimationUtils.loadAnimation(context, R.anim.push_bottom_in));
											}
											if(!it.getTitle2().equals(mPlayTitle2.getText().toString())){
												mPlayTitle2.setText(it.getTitle2());
												mPlayTitle2.setAnimation(AnimationUtils.loadAnimation(context, R.anim.push_bottom_in));
											}
											if(!it.getInfo().equals(mPlayInfo.getText().toString())){
												mPlayInfo.setText(it.getInfo());
												mPlayInfo.setAnimation(AnimationUtils.loadAnimation(context, R.anim.push_bottom_in));
											}
										}catch(Exception e){
											e.printStackTrace();
										}
									}
								}								
							};
							handler.post(mRunnable);								
						}						
						}, 0, 2*1000
					);
			}
		}
	}
}
