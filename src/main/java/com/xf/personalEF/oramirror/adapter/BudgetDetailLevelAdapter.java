/*
 * Fills list rows that compare the budget with actual outlay for each category: category name,
 * budgeted amount, amount spent and a comparison rate. getView inflates a row once, keeps its four
 * text views in a holder on the view's tag for reuse, and formats the amounts through
 * CommonTools.NmuberForMate.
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
import com.xf.personalEF.oramirror.finance.transfer.BudgetOulayCategoryCompare;
import com.xf.personalEF.oramirror.tools.CommonTools;

import java.util.List;

public class BudgetDetailLevelAdapter extends BaseAdapter {
private static final String TAG = "BudgetDetailLevelAdapter";
Context mContext;

    List<BudgetOulayCategoryCompare> mData;

    private LayoutInflater inflator;

public class DayItemViewHolder{

    	public TextView mBudgetType;
    	public TextView mBudgetValue;
    	public TextView mBudgetOutlay;
    	public TextView mBudgetRate;
    	
	}

public BudgetDetailLevelAdapter(Context context, List<BudgetOulayCategoryCompare> data) {
	
	Log.d(TAG, "BudgetDetailLevelAdapter E");
	mContext = context;
	mData = data;
}

    public int getCount() {
        int count = 0;
        
        if (mData != null) {
            count = mData.size();
            }
        
        return count;
    }

    public Object getItem(int position) {
        return (mData != null) ? (Object)mData.get(position):null;
    }

/**
 * Ids are simply row positions, so they change whenever the list's order or size changes.
 */
public long getItemId(int position) {
	return position;
}

    public View getView(int position, View convertView, ViewGroup parent) {
    	DayItemViewHolder holder;
    	final int pos = position;
    	BudgetOulayCategoryCompare iodata = mData.get(pos);	
    	
    	// Only a fresh row is inflated and searched for its views. A recycled row reuses the
    	// holder saved in its tag and only has its texts replaced.
    	if (convertView == null) {
    		holder = new DayItemViewHolder();
            inflator = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflator.inflate(R.layout.layout_budget_level_item, null);            
            //find view
            holder.mBudgetType = (TextView)convertView.findViewById(R.id.level_type);
            holder.mBudgetValue = (TextView)convertView.findViewById(R.id.level_budget);
            holder.mBudgetOutlay = (TextView)convertView.findViewById(R.id.level_outlay);
            holder.mBudgetRate = (TextView)convertView.findViewById(R.id.level_rate);
            
    		convertView.setTag(holder);
    	} else {
    		holder=(DayItemViewHolder)convertView.getTag();
    	}
        //data set
        holder.mBudgetType.setText(iodata.getCategory_name());
        holder.mBudgetValue.setText(CommonTools.NmuberForMate(iodata.getBudget()));
        holder.mBudgetOutlay.setText(CommonTools.NmuberForMate(iodata.getOutlay()));
        // getCompare returns text. If it equals the fixed marker literal (ignoring case), it is
        // shown unchanged. Any other text must parse as a double, which is then formatted and
        // given a percent sign. Other non-numeric text makes parseDouble throw
        // NumberFormatException, and a null value fails at equalsIgnoreCase.
        String rate = iodata.getCompare();
        if (!rate.equalsIgnoreCase("\u6682\u65e0\u6570\u636e")){
        	rate = CommonTools.NmuberForMate(Double.parseDouble(iodata.getCompare())) +"%";
        }
        holder.mBudgetRate.setText(rate);
        
    	Log.d(TAG, "getView X");
    	return convertView;
    }

}
