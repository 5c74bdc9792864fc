/*
 * Lists diet entries, each row showing the food name and a calorie figure computed by the bound
 * service, with a delete icon. Tapping the icon opens a confirmation dialog; confirming removes
 * the entry from HealthInTakeConsumeActivity by its uuid and passes the row's calorie value to
 * updateCalValue. The adapter therefore needs CreateService.myIBindService set before rows are
 * bound and a context that is that activity.
 */
package com.xf.personalEF.oramirror.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.xf.personalEF.oramirror.R;
import com.xf.personalEF.oramirror.activity.HealthInTakeConsumeActivity;
import com.xf.personalEF.oramirror.health.domain.Diet;
import com.xf.personalEF.oramirror.service.CreateService;

import java.util.List;

public class FoodListAdapter extends BaseAdapter {
    private static final String TAG = "FoodListAdapter";
    private List<Diet> mData;

    private Context mContext;

    private LayoutInflater inflator;

    /**
     * Returns the same list instance the adapter binds, so changes made to it show once the
     * adapter is notified.
     */
    public  List<Diet> getmData() {
		return mData;
	}

	public void setmData(List<Diet> mData) {
		this.mData = mData;
	}

	public FoodListAdapter(Context context, List<Diet> data) {
        Log.d(TAG, "FoodListAdapter E");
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

    /**
     * Both overrides defer to BaseAdapter, which reports one view type, so every row reuses the
     * same layout.
     */
    @Override       
    public int getItemViewType(int position) {      
        return super.getItemViewType(position);     
    }   
       
    @Override       
    public int getViewTypeCount() {     
        return super.getViewTypeCount();        
    }       


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Log.d(TAG, "getView E");
        final int pos = position;
        DayItemViewHolder dayItemViewHolder = null;

        final Diet iodata = mData.get(pos);

        if (convertView == null) {
            dayItemViewHolder = new DayItemViewHolder();

            inflator = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflator.inflate(R.layout.layout_health_intake_item, null);
            dayItemViewHolder.mStarName = (TextView) convertView.findViewById(R.id.m_name);     
            dayItemViewHolder.mStarValue = (TextView) convertView.findViewById(R.id.m_value);   
            dayItemViewHolder.mDel= (ImageView) convertView.findViewById(R.id.m_del);    
            convertView.setTag(dayItemViewHolder);
         } else {
             dayItemViewHolder = (DayItemViewHolder) convertView.getTag();
         }
        
         dayItemViewHolder.mStarName.setText(iodata.getFoodName().getFoodName());  

         // Calories come from the static service binding on every bind rather than from a cached
         // value; the same foodCal is shown in the dialog and passed on when the entry is deleted.
         final double foodCal = CreateService.myIBindService.calFoodCalorie(iodata);
         dayItemViewHolder.mStarValue.setText(String.valueOf(foodCal));     
         final Context context = mContext;
         // dayItemViewHolder is always set at this point; the check on mDel lets a layout without
         // the delete icon still bind.
         if( dayItemViewHolder != null && dayItemViewHolder.mDel != null )   
             dayItemViewHolder.mDel.setOnClickListener(new View.OnClickListener() {
    
                 @Override
                 public void onClick(View v) {
                     // The message lines are the food name, the calories followed by " kcal", and
                     // the entry's exec date.
                     String msg = iodata.getFoodName().getFoodName()+"\n"+String.valueOf(foodCal)+" kcal"+"\n"+iodata.getExecDate();
    
                     new AlertDialog.Builder(mContext).setTitle(mContext.getResources().getString(R.string.app_tip))                         
                                                      .setMessage(msg)     
                                                      .setPositiveButton(mContext.getResources().getString(R.string.app_delete), new DialogInterface.OnClickListener() {                            
                                                          @Override      
                                                          public void onClick(DialogInterface dialog, int which) {
                                                              // context is the adapter's own mContext, copied into
                                                              // a final local for this inner listener.
                                                              if( context != null )
                                                             {
                                                                  // The cast throws ClassCastException if the adapter
                                                                  // was built with any other context; removal goes by
                                                                  // uuid, so the row's list position does not matter.
                                                                  HealthInTakeConsumeActivity intakeActivityContext = (HealthInTakeConsumeActivity)context;
                                                                  intakeActivityContext.removeItemFromList(iodata.getUuid());
                                                                  intakeActivityContext.updateCalValue(foodCal);                                                              
        						                                  }
                                                          }
                                                      }).setNegativeButton(mContext.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                                          @Override
                                                          public void onClick(DialogInterface dialog, int which) {                        
                                                              // Cancel only closes the dialog; the entry stays and
                                                              // no activity method is called.
                                                              dialog.dismiss();
                                                          }
                                                  }).show();
                 }
             });

        Log.d(TAG, "getView X");
        
        return convertView;
    }
    
    public class DayItemViewHolder {
        public TextView mStarName;
        public TextView mStarValue;
        public ImageView mDel;
    }
}
