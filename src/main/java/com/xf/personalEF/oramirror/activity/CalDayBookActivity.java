/*
 * Builds the list of diet and sports records from OraService every time the screen resumes.
 * onCreate only binds the list view and the two buttons. The switch button finishes this screen.
 * The exit button starts MainActivity and then finishes. The adapter is replaced on each resume
 * rather than refreshed, so the rows always come from the latest query.
 */
package com.xf.personalEF.oramirror.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.xf.personalEF.oramirror.R;
import com.xf.personalEF.oramirror.adapter.CalDayBookAdapter;
import com.xf.personalEF.oramirror.health.transfer.Bill;
import com.xf.personalEF.oramirror.service.OraService;

import java.util.List;

/**
 * Lists the diet and sports records day by day. Tapping a record opens CalDayBookDetailAcitivity;
 * the switch button goes back to the fish-bone chart that opened this screen.
 */
public class CalDayBookActivity extends Activity {

	private static final String TAG="CalDayBookActivity";

	private ListView mListCalDayBook;
	private CalDayBookAdapter mAdapter;
	
	private ImageButton mExit;
	
	private RelativeLayout mSwitchBtn;
	
	/**
	 * Keeps the activity as a Context so onResume can hand it to the adapter.
	 */
	private Context mContext;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext=this;
	    setContentView(R.layout.layout_caldaybook);
	    mListCalDayBook=(ListView)this.findViewById(R.id.list_caldaybook);
	    mSwitchBtn=(RelativeLayout)this.findViewById(R.id.switch_calbtn);
	    // FishBoneCalDayBookActivity stays below this screen, so closing it shows the chart again.
	    mSwitchBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CalDayBookActivity.this.finish();
			}
		});
	    mExit=(ImageButton)this.findViewById(R.id.ib_caldaybook_exit);
	    mExit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CalDayBookActivity.this.exitAction();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The query runs in onResume so that a record deleted in the detail screen is gone when
		// this list shows again.
		List<Bill> list=OraService.getInstance().queryDietSportDetail();
		// queryDietSportDetail must return a non-null list, because size() is called here before
		// the adapter is built.
		Log.d(TAG, "list="+list+",size="+list.size());
		// A new adapter replaces the one from the last resume, so no old rows stay behind.
		mAdapter=new CalDayBookAdapter(mContext, list);
		mListCalDayBook.setAdapter(mAdapter);
	}
	
	/**
	 * Starts MainActivity and closes this screen, as the fish-bone chart's exit does.
	 */
	private void exitAction() {
		// MainActivity is started before finish, so the user lands on it rather than on whatever
		// screen is below this one.
		Intent intent=new Intent(this, MainActivity.class);
		startActivity(intent);
		this.finish();
	}
}
