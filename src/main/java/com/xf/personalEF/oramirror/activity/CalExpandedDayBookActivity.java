/*
 * Shows yearly diet and sport records as an expandable list grouped into summary rows. onCreate
 * builds the views, hooks the base layout's left button to exit and installs the group-click
 * listener. Each onResume asks OraService for the year data, which comes back through
 * queryhandler; daybookAdapterInit then binds a new adapter and expands at most the first three
 * groups. Opening a collapsed month-summary group fetches that month's per-day records with a
 * direct call on the UI thread and fills the group's day items before the list redraws.
 */
package com.xf.personalEF.oramirror.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xf.personalEF.oramirror.R;
import com.xf.personalEF.oramirror.adapter.CalDayBookYearMonthExpandableAdapter;
import com.xf.personalEF.oramirror.adapter.CalDayBookYearMonthExpandableAdapter.DayBookDayItem;
import com.xf.personalEF.oramirror.adapter.CalDayBookYearMonthExpandableAdapter.DayBookListItem;
import com.xf.personalEF.oramirror.health.transfer.DietSports;
import com.xf.personalEF.oramirror.health.transfer.WasteDayDS;
import com.xf.personalEF.oramirror.health.transfer.WasteYearDS;
import com.xf.personalEF.oramirror.service.OraService;
import com.xf.personalEF.oramirror.tools.LogUtity;

import java.util.ArrayList;
import java.util.List;

public class CalExpandedDayBookActivity extends BaseActivity implements
		OnClickListener {
	private static final String TAG = "CalExpandedDayBookActivity";
	private Context mContext;
	private ExpandableListView mListDaybook;
	private TextView mNoDataNotice;
	private LinearLayout superDisplayZone;
	
	private CalDayBookYearMonthExpandableAdapter mAdapter;
	/**
	 * Year records delivered by queryhandler. The field is null until the first result arrives and
	 * is replaced on every resume.
	 */
	private List<WasteYearDS> mDataList;
	
	public CalDayBookYearMonthExpandableAdapter getmAdapter() {
		return mAdapter;
	}

	public void setmAdapter(CalDayBookYearMonthExpandableAdapter mAdapter) {
		this.mAdapter = mAdapter;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		baseSetContentview(R.layout.calexpanded_layout);
		initViews();
		initListener();
		initHandler();
	}
	
	
	@Override
	protected void onDestroy() {
		
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		
		super.onPause();
	}

	@Override
	protected void onStart() {
		
		super.onStart();
	}
	
	/**
	 * Expands at most the first three groups so a long history does not open fully. For example,
	 * groups=5 expands 0, 1 and 2, groups=2 expands 0 and 1, and groups=0 expands nothing.
	 */
	private void expandView(int groups) {
		if (groups >= 3) {
			for (int i = 0; i < 3; i++) {
				mListDaybook.expandGroup(i);
				LogUtity.getInstance().Log_i("", ""+i);
			}
		} else {
			for (int i = 0; i < groups; i++) {
				mListDaybook.expandGroup(i);
				LogUtity.getInstance().Log_i("", ""+i);
			}
		}
	}
	
	protected void showLog(String message) {
		LogUtity.getInstance().Log_i(TAG, message);
	}

	@Override
	protected void onResume() {
		
		super.onResume();
		
		// Re-queries on every resume so data changed in other screens appears on return. The
		// result arrives later through queryhandler, not from this call.
		initDataList();
	}
	
	/**
	 * The handler is created while the activity is being constructed, so handleMessage runs on
	 * that thread's looper and may touch views. msg.obj is cast to the year list and may be null,
	 * which daybookAdapterInit handles.
	 */
	private Handler queryhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			mDataList = (ArrayList<WasteYearDS>)msg.obj;
			daybookAdapterInit();
		}
	};
	
	public void initDataList() {
		OraService.getInstance().wasteYearDietSports(queryhandler);
	}

	/**
	 * A null list only shows the no-data notice. An empty list shows the notice but still binds an
	 * adapter, which resets the list. The content zone is narrowed to wrap its width and centred
	 * horizontally, replacing the full-size centred layout set in initViews.
	 */
	private void daybookAdapterInit() {
		if(mDataList != null) {
			if(mDataList.size() == 0) {
				mNoDataNotice.setVisibility(View.VISIBLE);
			}
			if (superDisplayZone != null) {
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
				superDisplayZone.setGravity(Gravity.CENTER_HORIZONTAL);
				superDisplayZone.setLayoutParams(params);
			}
			
			if(mListDaybook != null) {
				Log.d(TAG, "list="+mDataList+",size="+mDataList.size());
		         
	    		// A new adapter is built on each result rather than updating the old one, so
	    		// groups expanded earlier are collapsed again before expandView runs.
	    		mAdapter = new CalDayBookYearMonthExpandableAdapter(this, mDataList);
	    		mListDaybook.setAdapter(mAdapter);
	    		int groups = mAdapter.getGroupCount();
	    		expandView(groups);
	    		
		    	
			}
			
		} else {
			LogUtity.getInstance().Log_i(TAG, "wasteYearDietSports return list is null!!");
			if(mNoDataNotice != null) {
				mNoDataNotice.setVisibility(View.VISIBLE);
			}
		}
	}
	
	@Override
	protected void onStop() {
		
		super.onStop();
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
        
        // After the default back handling, MainActivity is started explicitly and this activity is
        // finished, the same as the exit button.
        exitAction();
	}
	
	private void exitAction() {
		Intent intent = new Intent(CalExpandedDayBookActivity.this,
                MainActivity.class);
        startActivity(intent);
        finish();
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_balance_exit:
			exitAction();
			break;
		default:
			break;
		}

	}

	@Override
	public void initViews() {
		mListDaybook = (ExpandableListView)findViewById(R.id.cal_daybook_List);
    	// Hides the default group arrow. The content area starts full size, black and centred
    	// until data arrives.
    	mListDaybook.setGroupIndicator(null);
    	mNoDataNotice = (TextView)findViewById(R.id.nodata);
    	superDisplayZone = (LinearLayout) findViewById(R.id.base_content_layout);
		superDisplayZone.setBackgroundColor(getResources().getColor(R.color.black));
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		superDisplayZone.setGravity(Gravity.CENTER);
		superDisplayZone.setLayoutParams(params);
		
		
	}

	@Override
	public void initListener() {
		// The base layout's left button acts as the exit button handled in onClick, and the right
		// button is hidden.
		getButtonLeft().setOnClickListener(this);
		hideButtonRight(true);
		
	}

	@Override
	public void initHandler() {
		mListDaybook.setOnGroupClickListener(new OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView arg0, View arg1,
					int arg2, long arg3) {
						LogUtity.getInstance().Log_i(TAG, "arg1="+arg1+",arg2="+arg2
								+",arg3="+arg3);
						// Work is done only when a collapsed group is about to open. Clicking an
						// already open group just refreshes the adapter.
						boolean isGroupExpanded = arg0.isGroupExpanded(arg2);
						if(!isGroupExpanded) {
							DayBookListItem item = (DayBookListItem) mAdapter
									.getGroup(arg2);
							List<DayBookDayItem> daylists = item.getmDayLists();
							
							// Clearing the day list before refilling it keeps repeated expansions
							// from adding the same days twice.
							if(daylists == null) {
								daylists = new ArrayList<DayBookDayItem>();
							} else {
								daylists.clear();
							}
							
							//got detail day structure;to avoid a lot of useless cal
							//only got month assembled
							if(item.getmItemType() == DayBookListItem.ITEM_SUMMARY_MONTH) {
								String year = item.getmYear();
								String month = item.getmMonth();
								List<WasteDayDS> list = OraService.getInstance().wasteDietSportsMonthDSmonthOrDay(
										year, month, null);
								LogUtity.getInstance().Log_i(TAG, "list size="+list.size());
								for(WasteDayDS ditem : list) {
									// Dates are expected as year-month-day text. Anything that
									// does not split into exactly three parts is skipped, and the
									// third part becomes the day label.
									String[] dates = ditem.getDate().split("-");
									if(dates == null || dates.length !=3) {
										continue;
									}
									List<DietSports> lists = ditem.getDietSports();
									String day = dates[2];
									DayBookDayItem dditem = mAdapter.new DayBookDayItem(year, month, day,
											null, null, lists);
									daylists.add(dditem);
								}
								mAdapter.notifyDataSetChanged();
							}
						} else {
							mAdapter.notifyDataSetChanged();
							LogUtity.getInstance().Log_i(TAG, "view isGroupExpanded with="+arg2);
						}
				// Returning false lets the list perform its own expand or collapse after the day
				// items have been prepared.
				return false;
			}
			
		});
		
	}


}
