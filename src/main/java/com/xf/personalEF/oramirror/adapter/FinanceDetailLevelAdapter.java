/*
 * Lists finance categories with their ratio text and an animated ProgressBar per row. For each row
 * with data, getView turns the ratio into a rounded percentage through CommonTools and percent,
 * then creates a MyDownLoadThread that is queued on the static pool and steps the bar up to 100
 * minus that percentage. Each step goes through a Handler built on the thread that called getView,
 * and the bar's tag marks which animation currently owns it, so an animation for a row that has
 * since been recycled stops drawing.
 */
package com.xf.personalEF.oramirror.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.xf.personalEF.oramirror.R;
import com.xf.personalEF.oramirror.finance.domain.OrderFinance;
import com.xf.personalEF.oramirror.tools.CommonTools;

import java.text.NumberFormat;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FinanceDetailLevelAdapter extends BaseAdapter {
    private static final String TAG = "FinanceDetailLevelAdapter";
    /**
     * May be null; getCount and getItem then treat the list as empty.
     */
    List<OrderFinance> mData;

    Context mContext;
    private LayoutInflater inflator;

    // 线程池
    private static ExecutorService pool;
    public FinanceDetailLevelAdapter(final Context context, List<OrderFinance> data) {
        Log.d(TAG, "FinanceDetailLevelAdapter E");
        // All bar animations of every adapter share these 10 threads, so any further animations
        // wait in the pool queue.
        if (pool == null) {
            pool = Executors.newFixedThreadPool(10);
        }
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
            convertView = inflator.inflate(R.layout.layout_finance_level_item, null);

            dayItemViewHolder.mFinanceType = (TextView) convertView.findViewById(R.id.finance_level_type);    
            dayItemViewHolder.mFinanceValue = (TextView) convertView.findViewById(R.id.finance_level_value);    
            dayItemViewHolder.bar=(ProgressBar) convertView.findViewById(R.id.progressBar1);  
            convertView.setTag(dayItemViewHolder);
         } else {
             dayItemViewHolder = (DayItemViewHolder) convertView.getTag();
         }

        dayItemViewHolder.mFinanceType.setText(iodata.getType_name());
        dayItemViewHolder.mFinanceValue.setText(iodata.getRatio());
        // Clearing the tag before any new animation retags the bar makes a still-running animation
        // from the row's previous item stop updating it, and progress restarts from 0.
        dayItemViewHolder.bar.setTag(null);
        dayItemViewHolder.bar.setProgress(0);
        // Rows whose ratio is the fixed text compared here start no animation and keep the bar at
        // 0.
        if(!iodata.getRatio().equals("暂无数据"))
        {
			int num2 = CommonTools.denominator(iodata.getRatio());
			int num1 = CommonTools.numerator(iodata.getRatio());
			 // E.g. a numerator of 1 and a denominator of 4 give 25, and the bar animates to 75.
			 int ratio = percent(num1,num2);
			 Log.e(TAG, ratio+"");
			 // The constructor itself tags the bar and submits the animation to the pool, so
			 // creating the object is enough to start it.
			 MyDownLoadThread m = this.new MyDownLoadThread(dayItemViewHolder.bar, 100-ratio, true);
		}
        
        Log.d(TAG, "getView X");
        
        return convertView;
    }
    
    
    /**
     * Returns num1/num2 as a whole percentage, rounded by NumberFormat with no fraction digits; a
     * zero numerator or denominator gives 0 before any division. E.g. 1 and 3 give 33.333,
     * formatted as "33".
     */
    public int percent(int num1,int num2)  
    {  
    	if(num1 ==0||num2 ==0)
    		return 0;
    	else
    	{
	        NumberFormat numberFormat = NumberFormat.getInstance();  
	        numberFormat.setMaximumFractionDigits(0); 
	          
	        String result = numberFormat.format((float)num1/(float)num2*100);
	        Log.d(TAG, "percent num1="+num1+",num2="+num2+",result="+result);
	        return Integer.valueOf(result);  
    	}
    }  
     
    public class DayItemViewHolder {
        public TextView mFinanceType;
        public TextView mFinanceValue;
        public ProgressBar bar;
    }
    
    
    /**
     * Runs as a Runnable on the shared pool rather than as its own started thread.
     */
    public class MyDownLoadThread extends Thread implements View.OnClickListener {
        private ProgressBar pBar;
        private Handler handler;
        private int index;
        private int num;

        public MyDownLoadThread(ProgressBar pBar, int num, boolean flag) {
            index = 0;
            // Built in the constructor, so messages are handled on the thread that created this
            // object; the handler writes the current index, not a value carried in the message.
            this.handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if (MyDownLoadThread.this.pBar.getTag() == MyDownLoadThread.this) {
                        MyDownLoadThread.this.pBar.setProgress(index);
                    }
                }
            };
            this.pBar = pBar;
            this.num = num;
            this.pBar.setMax(100);
            this.pBar.setTag(this);
            pool.execute(this);
        }

        @Override
        public void onClick(View v) {

        }

        @Override
        public void run() {
            // Counts up to num with a 25 ms pause per step, e.g. num 75 takes about 1.9 seconds; a
            // num of 0 or less sends nothing.
            while (index < num) {
                index++;
                handler.sendEmptyMessage(0);
                try {
                    sleep(25);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }

        }
    }
}
