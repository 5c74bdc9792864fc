/*
 * Shows a list of fish-bone charts built from waste-health data for the last five weeks. The
 * screen also has a control that opens CalDayBookActivity and an exit that returns to
 * MainActivity. The data is fetched from OraService in onResume rather than onCreate, so the
 * adapter is rebuilt from a fresh query each time the screen comes back to the front. onCreate
 * binds the views that onResume needs, above all mListFishBone.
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
import com.xf.personalEF.oramirror.adapter.CalDayBookFishBoneChartAdapter;
import com.xf.personalEF.oramirror.health.transfer.WasteHealth;
import com.xf.personalEF.oramirror.service.OraService;

import java.util.List;

public class FishBoneCalDayBookActivity extends Activity {

	private static final String TAG="FishBoneDayBookActivity";

	private ListView mListFishBone;
	private CalDayBookFishBoneChartAdapter mAdapter;
	
	private ImageButton mExit;
	
	private RelativeLayout mSwitchBtn;
	
	private Context mContext;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext=this;
	    setContentView(R.layout.layout_fishbone_caldaybook);
	    mListFishBone=(ListView)this.findViewById(R.id.fishbone_callist);
	    mSwitchBtn=(RelativeLayout)this.findViewById(R.id.switch_calbtn);
	    // Opens CalDayBookActivity without finishing this one, so going back from there returns
	    // here and onResume reloads the list.
	    mSwitchBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.setClass(mContext, CalDayBookActivity.class);
				mContext.startActivity(intent);
			}
		});
	    mExit=(ImageButton)this.findViewById(R.id.ib_caldaybook_exit);
	    mExit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				FishBoneCalDayBookActivity.this.exitAction();
			}
		});
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		List<List<WasteHealth>> list=OraService.getInstance().queryLast5WeekWasteHealth();
		Log.d(TAG, "list="+list+",size="+list.size());
		// A new adapter replaces the previous one on every resume instead of updating it, so the
		// list always shows the latest query result.
		mAdapter=new CalDayBookFishBoneChartAdapter(this, list);
		mListFishBone.setAdapter(mAdapter);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// After the default back handling, MainActivity is started as well, the same as with the
		// exit button.
		exitAction();
	}
	
	private void exitAction() {
		Intent intent=new Intent(this, MainActivity.class);
		startActivity(intent);
		this.finish();
	}
}
