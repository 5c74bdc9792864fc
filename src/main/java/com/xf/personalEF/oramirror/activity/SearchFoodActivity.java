/*
 * Lets the user choose a food from the full list returned by OraService.findFoodHeat, narrowing it
 * as text is typed. onCreate looks up the views, attaches listeners and then loads the data. The
 * text watcher uses the adapter that initData creates, which works because typing can only happen
 * after onCreate. The adapter always holds the list currently shown, and a tap reads from that
 * list. The tapped food's name goes back to the caller under "name" with result code 200, and the
 * activity finishes.
 */
package com.xf.personalEF.oramirror.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.xf.personalEF.oramirror.R;
import com.xf.personalEF.oramirror.health.domain.FoodHeat;
import com.xf.personalEF.oramirror.service.OraService;
import com.xf.personalEF.oramirror.tools.LogUtity;

import java.util.ArrayList;

public class SearchFoodActivity extends  BaseActivity{	
	EditText editText;
	FoodAdapter adapter;
	ListView mListView;
	/**
	 * The unfiltered list, kept intact as the source for every filter pass and for restoring the
	 * full view.
	 */
	ArrayList<FoodHeat> mFoodHeatList;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentview(R.layout.search_foods);
		initViews();
		initListener();
		initData();
	}
	
	void initData(){
		// The service result is cast to ArrayList, so it must be that concrete type.
		mFoodHeatList = (ArrayList<FoodHeat>) OraService.getInstance().findFoodHeat();
		LogUtity.getInstance().Log_i(SearchFoodActivity.class, "list size===" + mFoodHeatList);
		adapter = new FoodAdapter(this);
		// The list is set before setAdapter, so getCount never sees a null list once the ListView
		// asks for rows.
		adapter.setList(mFoodHeatList);
		mListView.setAdapter(adapter);
	}
	
	public void initViews(){
		editText = (EditText) findViewById(R.id.foods);
		mListView = (ListView) findViewById(R.id.food_listview);
	}
	
	public void initListener(){
		editText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				LogUtity.getInstance().Log_e(SearchFoodActivity.class, "ontextchanged=" + s.toString());
				if(s.equals("") || s == null){
					adapter.setList(mFoodHeatList);
					adapter.notifyDataSetChanged();
				}else{
					// Builds a new filtered list from the full one and swaps it into the adapter;
					// notifyDataSetChanged then redraws the rows.
					ArrayList<FoodHeat> list = containsString(s.toString());
					adapter.setList(list);
					adapter.notifyDataSetChanged();
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				LogUtity.getInstance().Log_e(SearchFoodActivity.class, "beforetextchange=" + s.toString());
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				LogUtity.getInstance().Log_e(SearchFoodActivity.class, "aftertextchange");
			}
		});
		
		mListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Reads from the adapter's current list rather than the full one, so the position
				// matches the filtered rows on screen.
				ArrayList<FoodHeat> list = adapter.getmList();
				FoodHeat foodHeat = list.get(position);
				LogUtity.getInstance().Log_i(SearchFoodActivity.class, foodHeat.getFoodName());
				String name = foodHeat.getFoodName();
				Intent intent = new Intent(SearchFoodActivity.this, HealthInTakeConsumeActivity.class);
				intent.putExtra("name", name);
				// The intent only carries the extra back to the caller's result callback; it is
				// not used to start HealthInTakeConsumeActivity.
				setResult(200, intent);
				SearchFoodActivity.this.finish();
			}
		});
		getButtonLeft().setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View view) {
				onBackPressed();
			}
		});
		// Only the left header button is used, and it behaves like the back key.
		hideButtonRight(true);
	}

	public void initHandler(){
		
	}
	
	/**
	 * Case-sensitive substring match that keeps the original order. For example, with "apple",
	 * "pineapple" and "pear", the text "apple" keeps the first two.
	 */
	public ArrayList<FoodHeat> containsString(String dest){
		ArrayList<FoodHeat> list = new ArrayList<FoodHeat>();
		String food = null;
		for(int i = 0; i < mFoodHeatList.size(); i++){
			food = mFoodHeatList.get(i).getFoodName();
			if(food.contains(dest)){
				list.add(mFoodHeatList.get(i));
			}
		}
		return list;
	}
	
	public class FoodAdapter extends BaseAdapter{
		private LayoutInflater inflater;  
		private ArrayList<FoodHeat> mList;
		
		public FoodAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}
		
		public void setList(ArrayList<FoodHeat> list){
			this.mList = list;
		}
		
		public ArrayList<FoodHeat> getmList(){
			return mList;
		}
		
		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Standard holder pattern: a row is inflated once, its TextView is cached in the tag,
			// and recycled rows reuse it.
			ViewHolder holder;  
	        if (convertView == null) {  
	        	holder = new ViewHolder();  
	        	// Inflated without a parent; the ListView attaches the row when getView returns
	        	// it.
	        	convertView = inflater.inflate(R.layout.simple_dropdown_item_line, null);  
	        	holder.mTextView = (TextView) convertView.findViewById(R.id.text1);
	        	convertView.setTag(holder);  
	        } else {  
	        	holder = (ViewHolder) convertView.getTag();
	        }
	        // Each row shows only the food name at that position of the current list.
	        holder.mTextView.setText(mList.get(position).getFoodName());
			return convertView;
		}
		
		class ViewHolder{
			public TextView mTextView;
		}
	}
	
}
