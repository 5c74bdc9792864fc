/*
 * Shows a single income or outlay record whose fields arrive as Intent extras, and lets the user
 * delete it. onCreate first reads the extras into fields, then initView puts them into the text
 * views and wires the buttons. A confirmed delete sends the record's id and type code to
 * OraService and closes the screen, and the exit button also closes it.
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
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.xf.personalEF.oramirror.R;
import com.xf.personalEF.oramirror.finance.transfer.IncomeOutlay;
import com.xf.personalEF.oramirror.service.OraService;

public class DayBookDetailAcitivity extends Activity{

	private static final String TAG = "DayBookDetailAcitivity";
	private Context mContext;

	private TextView mTxtDate;

	private TextView mTxtIOType;

	private TextView mTxtCatname;

	private TextView mTxtAmountValue;

	private TextView mTxtNotes;
	
	private Button mDelete;
	
	private String mIoType;
	
	private String mAmount;
	
	private String mCatName;
	
	private String mNotes;
	
	/**
	 * Record id taken from the id extra, or -1 if the caller did not supply it.
	 */
	private long id;
	
	private String mDate;
	
	/**
	 * Type code taken from the io_type extra, or -1 if it is absent; it is sent to the delete call
	 * together with the id.
	 */
	private int mIoTypeId;
	
	/**
	 * 返回按钮
	 */
	private ImageButton mExit;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_daybook_detail);
		mContext = this;
		// The extras must be read before initView, which copies them into the text views.
		initIntentData();
		initView();
	}

	private void initView() {
		mTxtDate = (TextView) findViewById(R.id.date);
		mTxtDate.setText(mDate);
		
		mTxtIOType = (TextView) findViewById(R.id.iotype);
		mTxtIOType.setText(mIoType);
		
		mTxtCatname = (TextView) findViewById(R.id.catname);
		mTxtCatname.setText(mCatName);
		
		mTxtAmountValue = (TextView) findViewById(R.id.amount_value);
		mTxtAmountValue.setText(mAmount);
		
		mTxtNotes = (TextView) findViewById(R.id.notes_value);
		mTxtNotes.setText(mNotes);
		
		mDelete = (Button) findViewById(R.id.delete);
		// The delete listener is attached only when the layout provides a delete button.
		if(mDelete != null){
			mDelete.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					new AlertDialog.Builder(mContext)
					.setTitle(R.string.confirm_delete)
					.setIcon(android.R.drawable.ic_dialog_info)
					.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Only the id and the type are set on this IncomeOutlay, and they
							// identify the record that OraService deletes.
							IncomeOutlay io = new IncomeOutlay();
							io.setId(id);
							io.setType(mIoTypeId);
							OraService.getInstance().deleteIncomOoutById(io);
							Log.d(TAG, "delete id=" + id + "type=" + mIoTypeId + ",io=" + io);
							// Closes the detail screen after the delete call.
							finish();
						}
					}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Cancel does nothing beyond the dialog closing itself.
							return;
						}
					})
					.show();
					
				}
			});
		}
		
		mExit = (ImageButton) findViewById(R.id.exit);
		mExit.setOnClickListener(new View.OnClickListener() {  
            @Override  
            public void onClick(View view) {  
                finish();  
            }  
        });  
	}
	
	/**
	 * String extras the caller leaves out come back as null, and the text views then appear empty.
	 */
	private void initIntentData(){
		Intent intent = getIntent();
		id = intent.getLongExtra("id", -1);
		mIoType = intent.getStringExtra("io_name");
		mAmount = intent.getStringExtra("value");
		mCatName = intent.getStringExtra("cat_name");
		mNotes = intent.getStringExtra("notes");
		mDate = intent.getStringExtra("date");
		mIoTypeId = intent.getIntExtra("io_type", -1);
		Log.d(TAG, "id="+id+",mIoTypeId="+mIoTypeId + ",mIoType="+mIoType+",mAmount="+mAmount+",mCatName="+mCatName
				+ ",mDate="+mDate + ",mNotes=" + mNotes);
	}

	

	/**
	 * This lifecycle override and the three that follow only delegate to the superclass.
	 */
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
