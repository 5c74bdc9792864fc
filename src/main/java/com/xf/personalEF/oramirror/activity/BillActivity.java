/*
 * Shows the user's money records as an expandable list grouped by year and month, loading a
 * month's day-by-day entries only when its group is opened. onCreate fetches the yearly summaries
 * from the OraService singleton, binds them through DayBookYearMonthExpandableAdapter, opens up to
 * three groups, may show a tip popup and installs the group-click handler. onStart opens the first
 * groups again, and an empty result shows the none_data text instead.
 */
package com.xf.personalEF.oramirror.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.xf.personalEF.oramirror.R;
import com.xf.personalEF.oramirror.adapter.DayBookYearMonthExpandableAdapter;
import com.xf.personalEF.oramirror.finance.transfer.IncomeOutlayBudget;
import com.xf.personalEF.oramirror.finance.transfer.WasteDayIOB;
import com.xf.personalEF.oramirror.finance.transfer.WasteYearIOB;
import com.xf.personalEF.oramirror.popview.BillImformationPop;
import com.xf.personalEF.oramirror.service.OraService;
import com.xf.personalEF.oramirror.tools.CommonTools;
import com.xf.personalEF.oramirror.tools.LogUtity;
import com.xf.personalEF.oramirror.user.domain.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 账本,显示所有的钱包流水账
 * 
 */
public class BillActivity extends Activity implements View.OnClickListener {
	private ImageButton mBack;
	private TextView mView ;

	public ExpandableListView mExpandableListView;
	public DayBookYearMonthExpandableAdapter mAdapter;
	/**
	 * Email of the stored user, used for the tip-popup check and for the setting saved by the
	 * popup's negative button.
	 */
	private String userid;
	
	List<WasteYearIOB> list ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bill_layout);
		initViews();
		initListener();
		list = OraService.getInstance().wasteYearIncomeOutlayBudget();
		mAdapter = new DayBookYearMonthExpandableAdapter(this,
				list);
		mExpandableListView.setAdapter(mAdapter);
		// Opens the first groups by adapter group count; onStart repeats this using the list size.
		int grop = mAdapter.getGroupCount();
		expandView(grop);
		
		UserInfo ui  = CommonTools.DOWNUSERINFO(this);
		userid = ui.getEmail();
		// The tip popup is shown only when CommonTools.ISLOGIN returns true for this email.
		if (CommonTools.ISLOGIN(userid, this)) {
			dialog();
		}
		initHandler();
		
		LogUtity.getInstance().Log_i("billactivity","=============//////"+ list.size());
		
		
		// An empty or null list shows the none_data text; otherwise that text is hidden.
		if(list==null||list.size()==0){
			mView.setVisibility(View.VISIBLE);
			LogUtity.getInstance().Log_i("billactivity","=============//////"+" 显示 ");
		}else{
			mView.setVisibility(View.GONE);
		}
	}

	public void initViews() {
		mBack = (ImageButton) findViewById(R.id.ib_balance_exit);
		mExpandableListView = (ExpandableListView) findViewById(R.id.bill_List);
		mView = (TextView) findViewById(R.id.none_data);
		mExpandableListView.setGroupIndicator(null);// / 隐藏左边的箭头，因为自定义了和源码实现冲突
	}
	/**
	 * 设置指定个数,默认为显示3组
	 * @param list
	 */
	private void expandView(List<WasteYearIOB> list){
		// Expands at most three groups, starting at index 0: with 5 groups it opens 0, 1 and 2,
		// and with 2 groups it opens 0 and 1.
		if(list.size()>=3){
			for (int i = 0; i < 3; i++) {
				mExpandableListView.expandGroup(i);
				LogUtity.getInstance().Log_i("", i + "");

			}
		}else{
			for (int i = 0; i < list.size(); i++) {
				mExpandableListView.expandGroup(i);
				LogUtity.getInstance().Log_i("", i + "");

			}
		}
	}
	/**
	 * 弹出对话框
	 */
	protected void dialog() {
		final BillImformationPop builder = new BillImformationPop(
				this);
		builder.setData("亲：\n" + "在这里您可以检查您所有的财务收支记录，如果您发现某一项有错误，您还可以删除啊。");
		builder.setPositiveButton("我知道了",
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						builder.dismiss();
					}
				});
		builder.setNegativeButton("不再提示",
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Stores false under this user's email through SETBILLBOOLEAN, then closes
						// the popup.
						CommonTools.SETBILLBOOLEAN(
								BillActivity.this, userid,
								false);
						builder.dismiss();
					}
				});

	}

	@Override
	public void onClick(View v) {
		onBackPressed();
	}

	public void initListener() {
		mBack.setOnClickListener(this);

	}
	private void expandView(int groups){
		// Same three-group cap as the list version, driven by a group count.
		if(groups>=3){
			for (int i = 0; i < 3; i++) {
				mExpandableListView.expandGroup(i);
				LogUtity.getInstance().Log_i("", i + "");

			}
		}else{
			for (int i = 0; i < groups; i++) {
				mExpandableListView.expandGroup(i);
				LogUtity.getInstance().Log_i("", i + "");

			}
		}
	}

	public void initHandler() {
		mExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				// An already open group only refreshes the adapter; returning false lets the list
				// collapse it.
				if (parent.isGroupExpanded(groupPosition)) {
					mAdapter.notifyDataSetChanged();
				} else {
					DayBookYearMonthExpandableAdapter.DayBookListItem item = (DayBookYearMonthExpandableAdapter.DayBookListItem) mAdapter.getGroup(groupPosition);
					// 1 表示月份条目
					if (item.getmItemType() == DayBookYearMonthExpandableAdapter.DayBookListItem.ITEM_SUMMARY_MONTH) {
						String year = item.getmYear();
						String month = item.getmMonth();
						//获取当月中所有的流水账，以天为一组
						List<WasteDayIOB> list =  OraService.getInstance().wasteIncomeOutlayBudgetMonthmonthOrDay(year, month, null);
						LogUtity.getInstance().Log_i("", list.size()+"====wasteIncomeOutlayBudgetMonthmonthOrDay");
						
						List<DayBookYearMonthExpandableAdapter.DayBookDayItem> daylists= item.getmDayLists();
						if(daylists != null){
							daylists.clear();
						}else{
							daylists = new ArrayList<DayBookYearMonthExpandableAdapter.DayBookDayItem>();
							item.setmDayLists(daylists);
						}
						
						for (WasteDayIOB item1 : list) {
							// Dates must split on '-' into exactly three parts; the third part
							// becomes the day label, and any other entry is skipped.
							String [] dates = item1.getDate().split("-");
							if (dates != null && dates.length == 3) {
								List<IncomeOutlayBudget> lists =item1.getIobs();
								String day = dates[2];
								// DayBookDayItem is an inner class of the adapter, so it is built
								// through the mAdapter instance.
								DayBookYearMonthExpandableAdapter.DayBookDayItem dditem = mAdapter.new DayBookDayItem(year, month, day, lists);
								daylists.add(dditem);
							}
						}
						
						mAdapter.notifyDataSetChanged();
						
					}
				}
				// false keeps the default click handling, so the group opens after its children
				// have been filled.
				return false;
			}
		});
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs each time the screen starts, reopening up to the first three groups.
		expandView(list);
	}
}
