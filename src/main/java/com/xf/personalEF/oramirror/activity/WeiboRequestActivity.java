/*
 * Receives the result of a Weibo share. onCreate passes its launch intent to the share API held by
 * WBUtils, which calls back onResponse with a response. onResponse sets a status text and shows a
 * toast chosen by error code, then finishes the activity. The layout and mTextView are set before
 * handleWeiboResponse because onResponse writes to the text view.
 */
package com.xf.personalEF.oramirror.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;
import android.widget.Toast;

import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.xf.personalEF.oramirror.R;
import com.xf.personalEF.oramirror.tools.WBUtils;

public class WeiboRequestActivity extends Activity implements IWeiboHandler.Response{
	
	private TextView mTextView;
	
	private Handler mHandler ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weibo_result);
		mTextView  = (TextView) findViewById(R.id.textView1) ;
		
		
		initHandler();
		
		WBUtils.getInstance().getmWeiboShareAPI().handleWeiboResponse(getIntent(), this);
	}


	private void initHandler() {
		
		// Message 0 shows a toast, sleeps 3000 ms on the handler's thread and then finishes; any
		// other message finishes at once.
		mHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch(msg.what){
				case 0:
					Toast.makeText(WeiboRequestActivity.this, "3秒后返回...", Toast.LENGTH_SHORT).show();
					try {
						Thread.sleep(3000);
					} catch (InterruptedException e1) {
						e1.printStackTrace();
					}
					
					finish();
					
					break ;
				default :
					finish();
					break ;
				}
			}
		};
	}


	@Override
	public void onResponse(BaseResponse response) {
		// 接受微客户端博请求的数据。
		switch (response.errCode) {
        // Code 0 shows the success text, 1 the cancel text, and 2 or any other code the failure
        // text.
        case 0:
        	mTextView.setText("分享成功!");
            Toast.makeText(this, "分享成功!", Toast.LENGTH_SHORT).show();
            break;
        case 1:
        	mTextView.setText("取消分享!");
            Toast.makeText(this, "取消分享!", Toast.LENGTH_SHORT).show();
            break;
        case 2:
        	mTextView.setText("分享失败!");
            Toast.makeText(this, "分享失败!", Toast.LENGTH_SHORT).show();
            break;
        default:
        	mTextView.setText("分享失败!");
            Toast.makeText(this, "分享失败!", Toast.LENGTH_SHORT).show();
            break;
    }
		
		// Finishes after every response, whatever the code.
		finish();
	}
	
	
}
