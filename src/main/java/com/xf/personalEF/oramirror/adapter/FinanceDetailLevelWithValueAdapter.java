/*
 * Lists finance categories in rows that show each OrderFinance's type name, its value and its
 * ratio text, using a view holder stored in each inflated view's tag so recycled rows skip the
 * view lookups. A null data list is treated as empty.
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
import com.xf.personalEF.oramirror.finance.domain.OrderFinance;

import java.util.List;

public class FinanceDetailLevelWithValueAdapter extends BaseAdapter {
    private static final String TAG = "FinanceDetailLevelWithValueAdapter";
    List<OrderFinance> mData;

    Context mContext;
    private LayoutInflater inflator;

    public FinanceDetailLevelWithValueAdapter(final Context context, List<OrderFinance> data) {
        Log.d(TAG, "FinanceDetailLevelWithValueAdapter E");

        this.mContext = context;
        this.mData = data;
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
        Object o = null;

        if (mData != null) {
            o = mData.get(position);
        }

        return o;
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final int pos = position;
        DayItemViewHolder dayItemViewHolder = null;

        final OrderFinance iodata = mData.get(pos);

        if (convertView == null) {
            dayItemViewHolder = new DayItemViewHolder();

            inflator = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflator.inflate(R.layout.layout_finance_withvalue_level_item, null);
            dayItemViewHolder.mFinanceType = (TextView) convertView.findViewById(R.id.finance_level_type);    
            dayItemViewHolder.mFinanceMidValue = (TextView) convertView.findViewById(R.id.finance_level_mid_value);    
            dayItemViewHolder.mFinanceValue = (TextView) convertView.findViewById(R.id.finance_level_value);    
            convertView.setTag(dayItemViewHolder);
         } else {
             dayItemViewHolder = (DayItemViewHolder) convertView.getTag();
         }

        dayItemViewHolder.mFinanceType.setText(iodata.getType_name());
        // The middle column shows the value through String.valueOf, with no rounding or units
        // applied here.
        dayItemViewHolder.mFinanceMidValue.setText(String.valueOf(iodata.getValue()));
        dayItemViewHolder.mFinanceValue.setText(iodata.getRatio());
        
         Log.d(TAG, "getView X");
        
        return convertView;
    }
    
    /**
     * Holds the views found once on inflation; it is stored as the row's tag.
     */
    public class DayItemViewHolder {
        public TextView mFinanceType;
        public TextView mFinanceValue;
        public TextView mFinanceMidValue;
    }
}
