/*
 * Shows and edits a monthly budget split over seven spending categories, each with an input field
 * and an icon. onCreate picks the year and month and loads that month's category budgets from
 * OraService into mList. initBudgetList then writes each stored amount into its field's hint and
 * the running total into mSum. computation reads the fields, writes the amounts back into mList
 * and sends them to OraService for saving, which answers through mHandler. Clicking the date opens
 * a year/month picker, and its result reloads the list for the new month.
 */
package com.xf.personalEF.oramirror.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.xf.personalEF.oramirror.R;
import com.xf.personalEF.oramirror.finance.transfer.AddOrUpdateBudget;
import com.xf.personalEF.oramirror.finance.transfer.OutlayCategoryBudget;
import com.xf.personalEF.oramirror.popview.SinglePopView;
import com.xf.personalEF.oramirror.popview.ToastView;
import com.xf.personalEF.oramirror.service.OraService;
import com.xf.personalEF.oramirror.tools.LogUtity;

import java.util.Calendar;
import java.util.List;

public class BudgetFragment extends Fragment implements View.OnClickListener{
	public static final String TAG="budgetFragment";
	/**
	 * Input fields for category ids 1 to 7, in this order; both computation and initBudgetList map
	 * ids to fields by that order.
	 */
	private EditText mBudget_yi,mBudget_shi,mBudget_zhu,mBudget_xing,mBudget_jy,mBudget_sy,mBudget_other;
	private ImageButton mSubmit;
	private ImageView mImage_yi,mImage_shi,mImage_zhu,mImage_xing,mImage_yule,mImage_yiliao,mImage_qita;
	private Handler mHandler;
	private List<OutlayCategoryBudget> mList;
	private TextView mSum,mDate;
	/**
	 * Placeholder period; onCreate replaces it with the current month unless setData marked it as
	 * chosen.
	 */
	private int mYear=2010,Month=1;
	/**
	 * Set by setData; when true, onCreate keeps the year and month that setData supplied.
	 */
	private boolean isChoose=false;
	/**
	 * Built in onCreate with this fragment as its listener, so its clicks reach onClick.
	 */
	private SinglePopView popView;
	public static BudgetFragment newInstance(String msg){
		BudgetFragment newFragment = new BudgetFragment();

        // Supply msg input as an argument.
        Bundle args = new Bundle();
        args.putString("hello", msg);
        newFragment.setArguments(args);

        return newFragment;
	}
	/**
	 * Entry point for the save action; it logs and then runs computation with the given index.
	 */
	public void setBtn(String index){
		LogUtity.getInstance().Log_i(TAG, "budgetFragment onclick");
		computation(index);
	}
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initHandler();
        // A period chosen through setData before onCreate runs takes precedence over today's date.
        if(!isChoose){
        	Calendar c = Calendar.getInstance();
    		int c_year=c.get(Calendar.YEAR);
    		// Calendar.MONTH counts from 0, so January becomes 1 here, matching the 1 to 12 months
    		// used elsewhere.
    		int c_month=c.get(Calendar.MONTH)+1;
    		mYear=c_year;
    		Month=c_month;
        }

		// Loaded here, before onCreateView, so initBudgetList has data when the fields are first
		// filled.
		mList=OraService.getInstance().queryBudgetOutlayCategorys(String.valueOf(mYear), String.valueOf(Month));
		popView =new SinglePopView(getActivity(), this);
		LogUtity.getInstance().Log_i(TAG, String.valueOf(mList.size()));
    }
	/**
	 * Only has an effect when called before onCreate, which is where mYear and Month are read to
	 * load the list.
	 */
	public void setData(int year,int month,boolean ischoose){
		isChoose=ischoose;
		mYear=year;
		Month=month;
	}
	/**
	 * Toggles the soft keyboard open or closed, depending on its current state.
	 */
	public void inputType(){

		 InputMethodManager imm = (InputMethodManager) getActivity()
		 .getSystemService(Context.INPUT_METHOD_SERVICE);
		 imm.toggleSoftInput(0,
		 InputMethodManager.HIDE_NOT_ALWAYS);
		}		
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate and return the layout
        View view = inflater.inflate(R.layout.layout_buget_fragment,
                container, false);
        
        mBudget_yi=(EditText) view.findViewById(R.id.budget_yi);
        mBudget_shi=(EditText) view.findViewById(R.id.budget_shi);
        mBudget_zhu=(EditText) view.findViewById(R.id.budget_zhu);
        mBudget_xing=(EditText) view.findViewById(R.id.budget_xing);
        mBudget_jy=(EditText) view.findViewById(R.id.budget_yj);
        mBudget_sy=(EditText) view.findViewById(R.id.budget_sy);
        mBudget_other=(EditText) view.findViewById(R.id.budget_other);
        
        mImage_yi=(ImageView) view.findViewById(R.id.image_yi);
        mImage_shi=(ImageView) view.findViewById(R.id.image_shi);
        mImage_zhu=(ImageView) view.findViewById(R.id.image_zhu);
        mImage_xing=(ImageView) view.findViewById(R.id.image_xing);
        mImage_yule=(ImageView) view.findViewById(R.id.image_yule);
        mImage_yiliao=(ImageView) view.findViewById(R.id.image_yiliao);
        mImage_qita=(ImageView) view.findViewById(R.id.image_qita);
        mSum=(TextView) view.findViewById(R.id.sum);
        mDate=(TextView) view.findViewById(R.id.date);
        LogUtity.getInstance().Log_i(TAG, mYear+"-----"+Month);
        // The date is shown as year-month with a dash, for example 2015-3.
        mDate.setText(mYear+"-"+Month);
        LogUtity.getInstance().Log_i(TAG, mList.size()+"finish for load ui");
        // Runs only after every field and image has been found, because it writes hints and icons
        // into them.
        initBudgetList();
        initListener();
       
        return view;
	}
	private void initListener(){
		mDate.setOnClickListener(this);
	}
	/**
	 * Builds and sends the save request for the current month; the reply arrives later in
	 * mHandler.
	 */
	public void computation(String index){
		// An empty field falls back to the budget shown as its hint
		String yi,shi,zhu,xing,jy,sy,other;
		if(mBudget_yi.getText().toString().equals("")){
			yi =mBudget_yi.getHint().toString();
		}else{
			yi = mBudget_yi.getText().toString();
		}
		if(mBudget_shi.getText().toString().equals("")){
			shi =mBudget_shi.getHint().toString();
		}else{
			shi = mBudget_shi.getText().toString();
		}
		if(mBudget_zhu.getText().toString().equals("")){
			zhu =mBudget_zhu.getHint().toString();
		}else{
			zhu = mBudget_zhu.getText().toString();
		}
		if(mBudget_xing.getText().toString().equals("")){
			xing =mBudget_xing.getHint().toString();
		}else{
			xing = mBudget_xing.getText().toString();
		}
		if(mBudget_jy.getText().toString().equals("")){
			jy =mBudget_jy.getHint().toString();
		}else{
			jy = mBudget_jy.getText().toString();
		}
		if(mBudget_sy.getText().toString().equals("")){
			sy =mBudget_sy.getHint().toString();
		}else{
			sy = mBudget_sy.getText().toString();
		}
		if(mBudget_other.getText().toString().equals("")){
			other =mBudget_other.getHint().toString();
		}else{
			other = mBudget_other.getText().toString();
		}
		
		// A field can still be empty here only if both its text and its hint are empty.
		if (yi.equals("") || shi.equals("") || zhu.equals("") || xing.equals("") || jy.equals("") || sy.equals("") || other.equals("")) {
			LogUtity.getInstance().Log_i(TAG, "不能不填啊");
			showToast("请输入金额");
		} else {
				// Every value is parsed here, and text that is not a number is reported as an
				// input error. Example: 100, 200 and five untouched "0.0" hints give a
				// total of 300.0.
				double sum;
				try {
					sum=Double.valueOf(yi)+Double.valueOf(shi)+Double.valueOf(zhu)+Double.valueOf(xing)+Double.valueOf(jy)+Double.valueOf(sy)+Double.valueOf(other);
				} catch (NumberFormatException e) {
					showToast("请输入金额");
					return;
				}
				Double.valueOf(0);
				Double.valueOf(0);
				mSum.setText(sum+"");
				
				// Each list entry takes the value of the field matching its category id; entries
				// with ids other than 1 to 7 keep their loaded sum.
				for (int i = 0; i < mList.size(); i++) {
					int id=mList.get(i).getOutlay_category_id();
					switch(id){
					case 1:mList.get(i).setOutlay_category_sum(Double.valueOf(yi));
					break;
					case 2:mList.get(i).setOutlay_category_sum(Double.valueOf(shi));
					break;
					case 3:mList.get(i).setOutlay_category_sum(Double.valueOf(zhu));
					break;
					case 4:mList.get(i).setOutlay_category_sum(Double.valueOf(xing));
					break;
					case 5:mList.get(i).setOutlay_category_sum(Double.valueOf(jy));
					break;
					case 6:mList.get(i).setOutlay_category_sum(Double.valueOf(sy));
					break;
					case 7:mList.get(i).setOutlay_category_sum(Double.valueOf(other));
					break;
					}	
				}
				for(int i=0;i<mList.size();i++){
					int id=mList.get(i).getOutlay_category_id();
					LogUtity.getInstance().Log_i(TAG, id+"----"+mList.get(i).getOutlay_category_name()+"----"+mList.get(i).getOutlay_category_sum());
				}
				AddOrUpdateBudget addOrUpdateBudget = new AddOrUpdateBudget();
				addOrUpdateBudget.setBudgets(mList);
				addOrUpdateBudget.setYear(mYear);
				addOrUpdateBudget.setMonth(Month);
				// mHandler goes along with the request, so the service's result is handled in
				// handleMessage.
				OraService.getInstance().addOrUpdateBudget(mHandler, addOrUpdateBudget);
		}
		
	}
	/**
	 * Clearing the text lets the hints, which initBudgetList refreshes, show the saved amounts
	 * again.
	 */
	private void cleantext(){
		mBudget_yi.setText("");
		mBudget_shi.setText("");
		mBudget_zhu.setText("");
		mBudget_xing.setText("");
		mBudget_jy.setText("");
		mBudget_sy.setText("");
		mBudget_other.setText("");
	}

	/**
	 * Shows each category's stored sum as its field's hint, so an untouched field keeps that
	 * amount in computation. Example: sums of 100.0 and 50.0 give hints "100.0" and "50.0" and a
	 * total of 150.0.
	 */
	private void initBudgetList() {
		if (mList != null || mList.size() > 0) {
			double dou_sum = 0;
			for(int i=0;i<mList.size();i++){
				int id=mList.get(i).getOutlay_category_id();
				LogUtity.getInstance().Log_i(TAG, id+"----"+mList.get(i).getOutlay_category_name()+"----"+mList.get(i).getOutlay_category_sum());
				double temp=mList.get(i).getOutlay_category_sum();
				dou_sum += temp;
				switch(id){
				case 1:mBudget_yi.setHint(temp+"");
				// A positive budget shows the highlighted icon, and zero or less shows the plain
				// icon.
				if(temp>0){
					mImage_yi.setBackgroundResource(R.drawable.shouzhi_yilan);
				}else{
					mImage_yi.setBackgroundResource(R.drawable.shouzhi_icon1);
				}
				
				break;
				case 2:mBudget_shi.setHint(temp+"");
				if(temp>0){
					mImage_shi.setBackgroundResource(R.drawable.shouzhi_shilan);
				}else{
					mImage_shi.setBackgroundResource(R.drawable.shouzhi_icon2);
				}
				
				break;
				case 3:mBudget_zhu.setHint(temp+"");
				if(temp>0){
					mImage_zhu.setBackgroundResource(R.drawable.shouzhi_zhulan);
				}else{
					mImage_zhu.setBackgroundResource(R.drawable.shouzhi_icon3);
				}
				
				break;
				case 4:mBudget_xing.setHint(temp+"");
				if(temp>0){
					mImage_xing.setBackgroundResource(R.drawable.shouzhi_xinglan);
				}else{
					mImage_xing.setBackgroundResource(R.drawable.shouzhi_icon4);
				}
				
				break;
				// Id 5 sets its hint on mBudget_jy and its icon on mImage_yiliao.
				case 5:mBudget_jy.setHint(temp+"");
				if(temp>0){
					mImage_yiliao.setBackgroundResource(R.drawable.shouzhi_yiliaolan);
				}else{
					mImage_yiliao.setBackgroundResource(R.drawable.shouzhi_icon6);
				}
				
				break;
				// Id 6 sets its hint on mBudget_sy and its icon on mImage_yule.
				case 6:mBudget_sy.setHint(temp+"");
				if(temp>0){
					mImage_yule.setBackgroundResource(R.drawable.shouzhi_yulelan);
				}else{
					mImage_yule.setBackgroundResource(R.drawable.shouzhi_icon5);
				}
				
				break;
				case 7:mBudget_other.setHint(temp+"");
				if(temp>0){
					mImage_qita.setBackgroundResource(R.drawable.shouzhi_otherlan);
				}else{
					mImage_qita.setBackgroundResource(R.drawable.shouzhi_icon7);
				}
				
				break;
				}

			}
			// The total shown is the sum of the stored amounts, not of any text typed into the
			// fields.
			mSum.setText(dou_sum + "");
		} 
	}

	private void initHandler() {

		// Receives the result of addOrUpdateBudget; msg.what carries the status, and arg2 chooses
		// how success is shown.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// 0 is success, negative codes are failures
				switch (msg.what) {
				case 0:
					showLog("Commit Success!");
					// With arg2 equal to 1, obj must hold an Integer; a non-zero value opens a
					// ToastView with that id, and zero shows a plain success toast.
					if(msg.arg2==1){
						int id = ((Integer) msg.obj).intValue();
						if(id!=0){
							new ToastView(getActivity(), id);
						}else{
							showToast("保存成功");
						}
						
					}else if(msg.arg2==0){
						
						// With arg2 equal to 0, the month is reloaded from the service, the typed
						// text is cleared and the hints and icons are refreshed.
						mList=OraService.getInstance().queryBudgetOutlayCategorys(String.valueOf(mYear), String.valueOf(Month));
						cleantext();
						initBudgetList();
					}
					break;
				// Each failure code logs its own tag but shows the same failure toast to the user.
				case -2:
					showLog("net_exception");
					showToast("保存失败");
					break;
				case -3:
					showLog("warm_data");
					showToast("保存失败");
					break;
				case -1:
					showLog("runtime");
					showToast("保存失败");
					break;
				case -4:
					showLog("connection");
					showToast("保存失败");
					break;
				// Any other status code shows a generic toast.
				default:
					showToast("未知");
					break;
				}
			}

			
		};
	}
	protected void showToast(String message) {
		Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
	}

	protected void showLog(String message) {
		Log.d(TAG, message);
	}
	@Override
	public void onClick(View view) {
		// The date view opens the picker, and any other click routed here is taken as the picker's
		// confirmation.
		if (view==mDate) {
			// The keyboard is hidden first so it does not cover the picker, which is anchored to
			// the bottom of pop_main.
			View vi = getActivity().getWindow().peekDecorView();
			if (vi != null) {
				InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
						Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(vi.getWindowToken(), 0);
			}
			popView.showAtLocation((View) getActivity().findViewById(R.id.pop_main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}else{
			// The year wheel starts at 2000
			int year=popView.getyearWheel().getCurrentItem()+2000;
			// Wheel positions count from 0; for example, year item 15 and month item 2 select 2015
			// and month 3.
			int month=popView.getMonthWheel().getCurrentItem()+1;

				// After a pick, the date is shown with a slash, unlike the dash used in
				// onCreateView.
				mDate.setText(year + "/" + month);
				mYear=year;
				Month=month;
				popView.dismiss();
				// The newly picked month is loaded and shown at once, but typed text that is not
				// cleared stays in the fields.
				mList = OraService.getInstance().queryBudgetOutlayCategorys(
						String.valueOf(year), String.valueOf(month));
				initBudgetList();
				LogUtity.getInstance().Log_i(TAG, year + "----" + month);
			}
		
	}

}
