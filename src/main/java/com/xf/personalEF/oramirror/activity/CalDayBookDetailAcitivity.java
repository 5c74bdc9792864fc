/*
 * Shows one diet or sport entry passed in through intent extras, and deletes it after the user
 * confirms. onCreate reads the extras into fields first, then binds them to the text views.
 * initView depends on that order, because it reads those fields. On confirmation it builds a
 * DietSportDetail from the id and io type, passes it to OraService.deleteDietOrSports and closes
 * the screen.
 */
package com.xf.personalEF.oramirror.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.xf.personalEF.oramirror.R;
import com.xf.personalEF.oramirror.health.transfer.DietSportDetail;
import com.xf.personalEF.oramirror.service.OraService;

public class CalDayBookDetailAcitivity  extends Activity{
	private static final String TAG = "CalDayBookDetailAcitivity";
	private ImageView mDelete;
	/**
	 * Record id used for deletion; it is -1 when the "id" extra is absent.
	 */
	private long id;
	private TextView mTxtDate;
	private String mIoType,mAmount,mCatName,mDate;
	private TextView mTxtIOType,mTxtCatname,mTxtAmountValue;
	/**
	 * Entry type passed as the DietSportDetail type on delete; it is -1 when the "io_type" extra
	 * is absent.
	 */
	private int mIoTypeId ;

	private Context mContext ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_caldaybook_detail);
		mContext = this;
		initIntentData();
		initView();
	}
	
	private void initView(){
		mTxtDate = (TextView)findViewById(R.id.caldate);
		mTxtDate.setText(mDate);
		
		mTxtIOType = (TextView)findViewById(R.id.caliotype);
		mTxtIOType.setText(mIoType);
		
		mTxtCatname = (TextView)findViewById(R.id.calcatname);
		mTxtCatname.setText(mCatName);
		
		mTxtAmountValue = (TextView)findViewById(R.id.calamount_value);
		mTxtAmountValue.setText(mAmount);
		
		mDelete = (ImageView)findViewById(R.id.caldelete);
		// The delete action is wired only if the layout contains the caldelete view.
		if(mDelete != null){
			mDelete.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					new AlertDialog.Builder(mContext).setTitle(R.string.confirm_delete)
						.setIcon(android.R.drawable.ic_dialog_info)
						.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								// The id and type read from the intent are enough to identify the
								// entry to delete, and the screen closes straight after the call.
								DietSportDetail sport = new DietSportDetail();
								sport.setId(id);
								sport.setType(mIoTypeId);
								OraService.getInstance().deleteDietOrSports(sport);
								Log.d(TAG,"delete id="+id+"type="+mIoTypeId+",io="+sport);
								CalDayBookDetailAcitivity.this.finish();
							}	
			
						})
						.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
							// Cancel does nothing extra; AlertDialog dismisses itself when a
							// button is pressed.
							public void onClick(DialogInterface dialog, int which) {
							
							}
						})
						.show();
				}
				});
			}
		}
	
	private void initIntentData(){
		Intent intent = getIntent();
		// Missing string extras leave the matching fields null, so their text views receive null
		// text.
		id= intent.getLongExtra("id", -1);
		mIoType = intent.getStringExtra("io_name");
		mAmount = intent.getStringExtra("value");
		mCatName = intent.getStringExtra("cat_name");
		mDate = intent.getStringExtra("date");
		mIoTypeId = intent.getIntExtra("io_type", -1);
		Log.d(TAG, "id="+id+",mIoTypeId="+mIoTypeId+",mIoType="+mIoType+",mAmount="+mAmount
				+",mCatName="+mCatName+",mDate="+mDate);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}

	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
