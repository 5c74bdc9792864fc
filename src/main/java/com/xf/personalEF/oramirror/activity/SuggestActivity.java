/*
 * Lets the user send a suggestion with an optional contact address and reports whether the send
 * succeeded. onCreate runs initViews, then initListener, then initHandler, and builds the
 * SuggestPop last. The listeners read pop and handler only when they are clicked, so that order
 * works. Submit hands a UserSuggest to OraService along with handler, and handler reacts to the
 * ExceptionEnum it gets back.
 */
package com.xf.personalEF.oramirror.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.xf.personalEF.oramirror.R;
import com.xf.personalEF.oramirror.enums.ExceptionEnum;
import com.xf.personalEF.oramirror.finance.domain.UserSuggest;
import com.xf.personalEF.oramirror.popview.SuggestPop;
import com.xf.personalEF.oramirror.service.OraService;
import com.xf.personalEF.oramirror.tools.LogUtity;

public class SuggestActivity extends BaseActivity {

	EditText mSuggest;
	private RelativeLayout mtoAddress;
	private RelativeLayout mSubmit;
	private TextView mAddress;

	private SuggestPop pop;
	
	private Handler handler;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentview(R.layout.layout_suggest);
		hideButtonRight(true);
		
		initViews();
		initListener();
		initHandler();
		
		pop = new SuggestPop(SuggestActivity.this);
	}
	
	@Override
	public void initViews() {
		mSuggest = (EditText) findViewById(R.id.editText1);
		mSubmit = (RelativeLayout) findViewById(R.id.submit);
		mAddress = (TextView) findViewById(R.id.editText2);
		mtoAddress = (RelativeLayout) findViewById(R.id.to_address);
 	}

	@Override
	public void initListener() {
		getButtonLeft().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		
		// Tapping the suggestion box removes its hint text.
		mSuggest.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mSuggest.setHint("");
				
			}
		});
		
		mtoAddress.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The button listeners are attached again on every open, and each one closes the
				// same popup.
				pop.setNegativeButton("", new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						pop.dismiss();
					}
				});
				pop.setPositiveButton("", new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// If the popup text is empty, the address shown stays as it was.
						if(!pop.getText().equals("")){
							mAddress.setText(pop.getText());
						}
						pop.dismiss();
					}
				});
				
				// The popup is centred on the suggest_pop view and raised by 100 pixels.
				pop.showAtLocation((View) findViewById(R.id.suggest_pop),  Gravity.CENTER|Gravity.CENTER_HORIZONTAL, 0, -100);
			}
		});
		
		mSubmit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				UserSuggest u = new UserSuggest();
				String sugg = mSuggest.getText().toString();
				String address = mAddress.getText().toString();
				// Empty fields are not set, so UserSuggest keeps its own values for them.
				if(sugg!=null && !sugg.equals("")){
					u.setMessage(sugg);
				}
				if( address!=null && !address.equals("")){
					u.setNote(address);
				}
				OraService.getInstance().userSuggest(u, handler);
			}
		});

	}

	@Override
	public void initHandler() {
		// This handler reads the result enum from msg.obj. On NOMAIL it shows a success toast and
		// clears the suggestion box, which leaves the address in place. On CONNECTION_EXCEPTION it
		// shows a failure toast, and a null obj is ignored.
		handler = new Handler(){

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				ExceptionEnum e = (ExceptionEnum)msg.obj;
				if(e != null){
					LogUtity.getInstance().Log_i("", e);
					switch (e) {
					case NOMAIL:
						Toast.makeText(SuggestActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
						mSuggest.setText("");
						break;
					case CONNECTION_EXCEPTION:
						Toast.makeText(SuggestActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
						break;
					default:
						break;
					}
				}
				
			}
			
		};
		
	}

}
