/*
 * Shows one job assessment record from OraService and lets the user share it. Each onResume
 * registers the two share helpers, creates a loading popup and calls OraService.orderJob with
 * jobHandler as the callback. jobHandler dismisses the popup on every reply. On NOMAIL it stores
 * the OrderJob in mData and fills the views through updateUIInfo; on a login or connection code it
 * shows a dialog or a toast instead. Tapping the share layout opens a SharePopupWindow whose item
 * clicks go to itemsOnClick, which builds a request from mData, so nothing is shown or shared
 * until a NOMAIL reply has arrived.
 */
package com.xf.personalEF.oramirror.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.xf.personalEF.oramirror.R;
import com.xf.personalEF.oramirror.adapter.FinanceDetailLevelAdapter;
import com.xf.personalEF.oramirror.customView.SharePopupWindow;
import com.xf.personalEF.oramirror.enums.ExceptionEnum;
import com.xf.personalEF.oramirror.finance.domain.OrderJob;
import com.xf.personalEF.oramirror.popview.LoadIngPop;
import com.xf.personalEF.oramirror.popview.NoLoginInformateion;
import com.xf.personalEF.oramirror.service.OraService;
import com.xf.personalEF.oramirror.tools.CommonTools;
import com.xf.personalEF.oramirror.tools.MMUtils;
import com.xf.personalEF.oramirror.tools.MediaUtils;
import com.xf.personalEF.oramirror.tools.WBUtils;

public class ProfessionDetailLevelActivity extends Activity {
	
	Context mContext;
	
	/**
	 * Set only in jobHandler's NOMAIL branch and null until then; updateUIInfo and itemsOnClick
	 * both do nothing while it is null.
	 */
	OrderJob mData;
	
	/**
	 * Created anew in every onResume before the request goes out, so jobHandler always has a popup
	 * to dismiss when a reply arrives.
	 */
	LoadIngPop ingPop;
	
	FinanceDetailLevelAdapter mAdapter;
	
	TextView mSummary;
	TextView mAnalysis ;
	SeekBar mSeekbar ;
	ListView mListView ;
	TextView mBudgetAttachRate;
	TextView mCareerValue ;
	TextView mSex ;
	TextView mTypes ;
	
	RelativeLayout mShare;
	ImageButton mExit;
	Button mMoreDetailLevel;
	
	private static final String TAG = "ProfessionDetailLevelActivity";
	/**
	 * Set from the tapped view each time the share layout is clicked, before the popup opens, and
	 * used only as the image in the weibo branch.
	 */
	private Bitmap bitmap;
	
	/**
	 * Replaced on each share tap; itemsOnClick dismisses whichever popup is current before it
	 * shares.
	 */
	SharePopupWindow mSharePopupWindow;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_career_level);
		mContext = this;
		initView();
	}
	
	private void exitAction() {
		Intent intent = new Intent(this,MainActivity.class);
		startActivity(intent);
		finish();
	}
	
	private void initView(){
		mExit = (ImageButton) findViewById(R.id.exit);
		// Exit only finishes this screen and opens nothing.
		mExit.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		mMoreDetailLevel = (Button) findViewById(R.id.btn_check_budget);
		mMoreDetailLevel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Finishing after the start means Back from ComparedActivity does not come back to
				// this screen.
				Intent intent = new Intent(mContext,ComparedActivity.class);
				mContext.startActivity(intent);
				finish();
			}
		});
		
		
		mSummary = (TextView) findViewById(R.id.career_info);
		mAnalysis = (TextView) findViewById(R.id.career_info_summary);
		mSeekbar = (SeekBar) findViewById(R.id.seekbar_career);
		mListView = (ListView) findViewById(R.id.list_career_detail);
		mCareerValue = (TextView) findViewById(R.id.career_value);
		mBudgetAttachRate = (TextView) findViewById(R.id.budget_attach_rate);
		mSex = (TextView) findViewById(R.id.sex);
		mTypes = (TextView) findViewById(R.id.types);
		mShare = (RelativeLayout) findViewById(R.id.share_layout);
		mShare.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Captured here, while the tapped view is at hand, so the image exists by the time
				// a share item is chosen.
				bitmap = WBUtils.getInstance().ininini(v);
				//显示窗口  
	            mSharePopupWindow = new SharePopupWindow(ProfessionDetailLevelActivity.this, itemsOnClick);
	            // Anchored to the root view with id main, at bottom centre with no offset.
	            mSharePopupWindow.showAtLocation((View) ProfessionDetailLevelActivity.this.findViewById(R.id.main), 
	                    Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL, 0, 0);
			}
		});
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
	}
	
	/**
	 * Copies mData into the views bound in initView. It is called only from jobHandler after a
	 * NOMAIL reply, and does nothing while mData is null.
	 */
	private void updateUIInfo(){
		if( mData!=null ){
			mSummary.setText(mData.getJobDesc());
			mAnalysis.setText(mData.getDesc());
			mSex.setText(mData.getSex());
			// A null sex skips this. Empty or "na" (any case) makes the sex text open
			// UserInfomeationActivity, the personal information form, when tapped.
			if(mData.getSex()!=null && ( mData.getSex().isEmpty() || mData.getSex().equalsIgnoreCase("na") ) ){
				mSex.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View view) {
							Intent intent = new Intent();
							intent.setClass(mContext, UserInfomeationActivity.class);
							mContext.startActivity(intent);
					}
				});
			}
			// One value drives both the seekbar position and the percent label: a rate of 35 moves
			// the bar to 35 and shows "35%". The bar is disabled so it acts as a gauge the user
			// cannot drag.
			int rate = mData.getDebt_rate();
			mSeekbar.setProgress(rate);
			mSeekbar.setEnabled(false);
			mTypes.setText(mData.getLevelDesc());
			mCareerValue.setText(mData.getJob());
			mBudgetAttachRate.setText(rate+"%");
			// A new adapter is built on every reply; the height helper then sizes the list from
			// its child rows.
			mAdapter = new FinanceDetailLevelAdapter(mContext, mData.getList());
			mListView.setAdapter(mAdapter);
			CommonTools.setListViewHeightBasedOnChildren(mListView);
		}
	}
	
	/**
	 * Dismisses the popup first, then shares by item id. Every branch reads mData, so nothing is
	 * shared until jobHandler has set it. Other ids only dismiss.
	 */
	private OnClickListener itemsOnClick = new OnClickListener() {
        public void onClick(View v) {
        	Log.d(TAG, "share itemsOnClick E" );
            if(mSharePopupWindow != null){
            	mSharePopupWindow.dismiss();
            }
            if(mData == null){
            	return;
            }
            
            // The locals are shared by all branches; the two weixin branches differ only in the
            // description text and the scene.
            WXWebpageObject webpage = null;
            WXMediaMessage msg = null;
            Bitmap thumb = null;
            SendMessageToWX.Req req = null;
            switch (v.getId()) {
            case R.id.weixin:
				webpage = new WXWebpageObject();
				webpage.webpageUrl = mData.getShareUrl();

				msg = new WXMediaMessage(webpage);
				msg.title = getString(R.string.app_name);
				// The session share joins job description and desc with a space; the timeline
				// branch below uses the job description alone.
				msg.description = mData.getJobDesc() + " "+ mData.getDesc();
				thumb = BitmapFactory.decodeResource(getResources(),
						R.drawable.ic_launcher);
				msg.thumbData = MediaUtils.Bitmap2Bytes(thumb);
				req = new SendMessageToWX.Req();
				// The transaction id is the type followed by the current millis, for example
				// "webpage" at 12345 ms gives "webpage12345".
				req.transaction = buildTransaction("webpage");
				req.message = msg;
				req.scene = SendMessageToWX.Req.WXSceneSession;

				MMUtils.getInstance().getmWXApi().sendReq(req);
				Log.d(TAG, "weixin");
				break;
			case R.id.weixin_ring:
				webpage = new WXWebpageObject();
				webpage.webpageUrl = mData.getShareUrl();

				msg = new WXMediaMessage(webpage);
				msg.title = getString(R.string.app_name);
				msg.description = mData.getJobDesc();
				thumb = BitmapFactory.decodeResource(getResources(),
						R.drawable.ic_launcher);
				msg.thumbData = MediaUtils.Bitmap2Bytes(thumb);
				req = new SendMessageToWX.Req();
				req.transaction = buildTransaction("webpage");
				req.message = msg;
				req.scene = SendMessageToWX.Req.WXSceneTimeline;

				MMUtils.getInstance().getmWXApi().sendReq(req);
				Log.d(TAG, "weixin_ring");
				break;
			case R.id.weibo:
				 // The text is desc and level description joined with no separator, and the image
				 // is the bitmap captured when the share layout was tapped.
				 WBUtils.getInstance().shareImage(mContext,
						 mData.getShareUrl(),
						 mData.getDesc() + mData.getLevelDesc(),
						 bitmap );
			     Log.d(TAG, "weibo" );
				break;
			}
        }
    };
    
    /**
     * Created as a field, so it is bound to the main thread's Looper and may update views.
     * msg.what is mapped to an ExceptionEnum to choose the branch.
     */
    private Handler jobHandler = new Handler(){

		@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				ingPop.dismis();
				ExceptionEnum enums = ExceptionEnum.getValue(msg.what);
				Log.d(TAG, " msg what" + enums);
				 switch(enums){
					case NOMAIL:
						// A wrong object type, or a null obj reaching the log line, is caught and
						// printed; any views already set keep their values.
						try{
							mData = (OrderJob)msg.obj;
							ingPop.dismis();
							updateUIInfo();
							Log.d(TAG, " msg.obj="+msg.obj.toString());
						}catch(Exception e){
							e.printStackTrace();
						}
						break;
					// Both login cases show the same dialog, each with its own message. The
					// positive button opens RegistLoginActivity and finishes this screen.
					case NO_LOGIN:
						  NoLoginInformateion nologin=new NoLoginInformateion(ProfessionDetailLevelActivity.this);
						  nologin.setData("未登录");
						  nologin.setPositiveButton("", new OnClickListener() {
							
							@Override
							public void onClick(View arg0) {
								Intent it = new Intent(ProfessionDetailLevelActivity.this,RegistLoginActivity.class);
								startActivity(it);
								ProfessionDetailLevelActivity.this.finish();
								
							}
						});
						nologin.setNegativeButton("");
						break;
					case OTHER_LOGIN:
						  NoLoginInformateion nologins=new NoLoginInformateion(ProfessionDetailLevelActivity.this);
						  nologins.setData("您的账号在其他设备上登陆，请重新登陆");
						  nologins.setPositiveButton("", new OnClickListener() {
							
							@Override
							public void onClick(View arg0) {
								Intent it = new Intent(ProfessionDetailLevelActivity.this,RegistLoginActivity.class);
								startActivity(it);
								ProfessionDetailLevelActivity.this.finish();
								
							}
						});
						nologins.setNegativeButton("");
							break;
					case CONNECTION_EXCEPTION:
						// Only a toast is shown; mData and the screen keep their earlier values.
						Toast.makeText(ProfessionDetailLevelActivity.this, "连接异常", Toast.LENGTH_SHORT).show();
						break;
				}
			}
	};
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Registration and the fetch repeat on every resume, so coming back from another screen
		// requests the job again.
		MMUtils.getInstance().regToWx(this);
		WBUtils.getInstance().regToWb(this);
		Log.d(TAG, "onResume E" );
		// The popup must exist before orderJob is called, because jobHandler dismisses it first
		// for any reply.
		ingPop=new LoadIngPop(mContext);
		OraService.getInstance().orderJob(jobHandler);
		Log.d(TAG, "onResume X" );
	}
	
	/**
	 * Returns just the millis when type is null. Two calls in the same millisecond produce the
	 * same id.
	 */
	private String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
}
