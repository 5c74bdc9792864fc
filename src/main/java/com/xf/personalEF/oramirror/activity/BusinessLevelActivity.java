/*
 * Lists seven level categories and opens the matching detail screen when one is tapped. On every
 * resume it reads hasAssest from OraService, rebuilds data from levelids and binds it through a
 * SimpleAdapter. The category with id 14 gets its label and target from hasAssest. Pressing back
 * finishes this screen and starts MainActivity.
 */
package com.xf.personalEF.oramirror.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.xf.personalEF.oramirror.R;
import com.xf.personalEF.oramirror.service.OraService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BusinessLevelActivity extends Activity {
	public List<HashMap<String,Object>> data = new ArrayList<HashMap<String,Object>>();;
	private ListView listview;
	/**
	 * The order here sets list positions: position i holds levelids[i], so 10 is at 0 and 16 is at
	 * 6. The position switch in ItemClickListener relies on this order.
	 */
	int[] levelids = {10, 11, 12, 13, 14, 15, 16};
	private static final String TAG = "BusinessLevelActivity";
	private Context mContext;
	private boolean hasAssest;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_business_level);
		mContext = this;
		
	}
	
	@Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(BusinessLevelActivity.this,MainActivity.class);
        startActivity(intent);
	}
	
	/**
	 * Maps a level id to its display string. Id 14 reads hasAssest, so that flag must be set
	 * first. An id outside 10 to 16 returns the empty string.
	 */
	private String getLevelNameById(int levelid){
		String name = "";
		switch (levelid) {
		case 10:{
			name = getResources().getString(R.string.last_month_total_income);
			break;
		}
		case 11:{
			name = getResources().getString(R.string.last_month_outlay_level);
			break;
		}
		case 12:{
			name = getResources().getString(R.string.area_level);
			break;
		}
		case 13:{
			name = getResources().getString(R.string.budget_level);
			break;
		}
		case 14:{			
			if(hasAssest){
				name = getResources().getString(R.string.family_fortune_level);
			}else{
				name = getResources().getString(R.string.fortune_question);
			}
			break;
		}
		case 15:{
			name = getResources().getString(R.string.age_level);
			break;
		}
		case 16:{
			name = getResources().getString(R.string.career_level);			
			break;
		}
		}
		return name;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Read before the names are built, because getLevelNameById and the click handler both
		// depend on it.
		hasAssest = OraService.getInstance().hasThisYearAssest();
		Log.d(TAG, "onResume hasAssest="+hasAssest);
		// Without the clear, each resume would append another seven rows.
		if(data != null){
			data.clear();
		}
		for(int levelid:levelids){
			HashMap<String,Object> item = new HashMap<String,Object>();
			item.put("level_id", levelid);
			item.put("level_name", getLevelNameById(levelid));
			
			data.add(item);
		}
		
		// Each row binds level_name and level_id from its map to the two text views in
		// business_level_item.
		SimpleAdapter adapter = new SimpleAdapter(getApplicationContext(), data,
				R.layout.business_level_item, new String[] {"level_name", "level_id" },
				new int[] { R.id.level_name, R.id.level_id });
		listview = (ListView) findViewById(R.id.level_list);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new ItemClickListener());

	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}	
	
	@Override
	protected void onStop() {
		super.onStop();
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	
	private final class ItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The stored Integer is turned back into an int through its string form. Its value is
			// passed on as the "level_type_id" extra.
			int itemid = Integer.parseInt(data.get(position).get("level_id").toString());

			// Positions 0, 1 and 3 (ids 10, 11, 13) open FinanceLevelActivity. Positions 2, 5 and
			// 6 (ids 12, 15, 16) open AttributeLevelActivity.
			switch (position) {
				case 0:
				case 1:
				case 3:{
					Intent intent = new Intent(mContext,FinanceLevelActivity.class);
					intent.putExtra("level_type_id", itemid);
					mContext.startActivity(intent);
					break;
				}
				case 2:
				case 5:
				case 6:
				case 7:{
					Intent intent = new Intent(mContext,AttributeLevelActivity.class);
					intent.putExtra("level_type_id", itemid);
					mContext.startActivity(intent);
					break;
				}
				// Position 4 (id 14) opens FinanceLevelActivity when this year has asset data, and
				// FortuneQuestionActivity otherwise, matching the label chosen in
				// getLevelNameById.
				case 4:{		
					if(hasAssest){
						Intent intent = new Intent(mContext,FinanceLevelActivity.class);
						intent.putExtra("level_type_id", itemid);
						mContext.startActivity(intent);
					}else{
						Intent intent = new Intent(mContext,FortuneQuestionActivity.class);
						intent.putExtra("level_type_id", itemid);
						mContext.startActivity(intent);
					}
					break;
				}
				default:{
					
				}
			}
		}
	}
}
