/*
 * Shows the user's monthly budget level and lets them share it to Weibo or WeChat. onCreate binds
 * the views, creates the loading popup and asks OraService.newOrderBudget for data, with
 * mIncomeHandler as the reply target. The handler maps msg.what to an ExceptionEnum. In the NOMAIL
 * case it stores the OrderBudget in orderBudget, and updateUIInfo copies it into the views.
 * Tapping the share layout captures a bitmap and opens SharePopupWindow, whose item clicks go to
 * itemsOnClick. itemsOnClick reads the same orderBudget and bitmap fields.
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
import com.xf.personalEF.oramirror.finance.domain.OrderBudget;
import com.xf.personalEF.oramirror.popview.InformationTPopW;
import com.xf.personalEF.oramirror.popview.LoadIngPop;
import com.xf.personalEF.oramirror.popview.NoLoginInformateion;
import com.xf.personalEF.oramirror.service.OraService;
import com.xf.personalEF.oramirror.tools.CommonTools;
import com.xf.personalEF.oramirror.tools.MMUtils;
import com.xf.personalEF.oramirror.tools.MediaUtils;
import com.xf.personalEF.oramirror.tools.WBUtils;

public class BudgetLevelActivity extends Activity{

	private static final String TAG = "IncomeDetailLevelActivity";
	
	public BudgetLevelActivity() {
		super();
	}
	ImageButton mExit;
	Button mMoreDetailLevel;
	TextView mAnalysis,mSummary;
	SeekBar mSeekbar;
	ListView mListView;
	FinanceDetailLevelAdapter mAdapter;
	TextView mIncomeValue;
	Context mContext;
	TextView mTypes;
	/**
	 * Clickable area that captures the share bitmap and opens the share popup.
	 */
	RelativeLayout mShare;
	SharePopupWindow mSharePopupWindow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.budget_level_layout);
		mContext = this;
		initView();
		// Must be created before the request below, because mIncomeHandler calls ingPop.dismis()
		// on every reply.
		ingPop = new LoadIngPop(mContext);
		OraService.getInstance().newOrderBudget(mIncomeHandler);	
	}
	
	private void exitAction(){
		Intent intent = new Intent(BudgetLevelActivity.this,MainActivity.class);
		startActivity(intent);
		finish();
	}
	
	private void initView(){
		mExit = (ImageButton) findViewById(R.id.exit);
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
				Intent intent = new Intent(mContext,ComparedActivity.class);
				mContext.startActivity(intent);
				finish();
			}
		});
		
		
		mSummary = (TextView) findViewById(R.id.income_info);
		mAnalysis = (TextView) findViewById(R.id.income_info_summary);
		mSeekbar = (SeekBar) findViewById(R.id.seekbar_income);
		mListView = (ListView) findViewById(R.id.list_income_detail);
		mIncomeValue = (TextView) findViewById(R.id.income_value);
		mTypes = (TextView) findViewById(R.id.types);
		mShare = (RelativeLayout) findViewById(R.id.share_layout);
		mShare.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The bitmap WBUtils.ininini returns for the clicked view is kept in the bitmap
				// field, so the Weibo branch of itemsOnClick can attach it once an item is picked.
				bitmap = WBUtils.getInstance().ininini(v);
				
				mSharePopupWindow = new SharePopupWindow(BudgetLevelActivity.this, itemsOnClick);
				// The popup is anchored to the R.id.main view at bottom centre, and its buttons
				// report to itemsOnClick.
				mSharePopupWindow.showAtLocation((View) BudgetLevelActivity.this.findViewById(R.id.main),
	        			Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); 	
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
	 * Written on each share tap and read only by the Weibo branch of itemsOnClick.
	 */
	Bitmap bitmap = null;



	/**
	 * Null until a NOMAIL reply arrives; updateUIInfo and itemsOnClick both do nothing while it is
	 * null.
	 */
	OrderBudget orderBudget;
	/**
	 * Copies orderBudget into the views. The list gets a new adapter on every call, and its height
	 * is recomputed by CommonTools so the ListView shows all rows inside the page.
	 */
	private void updateUIInfo(){
		if(orderBudget != null){
			mSummary.setText(String.valueOf(orderBudget.getAmountDesc()));
			mAnalysis.setText(orderBudget.getDesc());
			mSeekbar.setProgress(orderBudget.getLevel());
			// The seekbar only displays getLevel() and is disabled so the user cannot drag it.
			mSeekbar.setEnabled(false);
			mTypes.setText(orderBudget.getLevelDesc());
			mIncomeValue.setText(String.valueOf(orderBudget.getAmount()));
			mAdapter = new FinanceDetailLevelAdapter(mContext,orderBudget.getList());
			mListView.setAdapter(mAdapter);
			CommonTools.setListViewHeightBasedOnChildren(mListView);
			// An amount of 0 builds an InformationTPopW prompt offering to open BalanceActivity.
			// Any non-zero amount skips it.
			if(orderBudget.getAmount() == 0){
				final InformationTPopW builder = new InformationTPopW(this);
				builder.setData("您本月还没有制定预算，现在去制定么？");
				builder.setPositiveButton("去看看", new OnClickListener() {
					public void onClick(View v) {
						Intent intent = new Intent(BudgetLevelActivity.this,
							BalanceActivity.class);
					// These "type" and "index" extras are passed as fixed strings for
					// BalanceActivity to read.
					intent.putExtra("type", "bugetsims");
					intent.putExtra("index", "200");
					startActivity(intent);

					builder.dismiss();
						
					}
				});
				builder.setNegativeButton("取消", new OnClickListener() {
					public void onClick(View v) {
						builder.dismiss();
						
					}
				});
			}
		}
	}
	
	/**
	 * Appends the current millisecond count to type, e.g. "webpage" gives "webpage" followed by
	 * the digits. A null type gives only the digits, so each share request carries a distinct
	 * transaction string.
	 */
	private String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// WeChat and Weibo registration is redone on every resume, before any share can run.
		MMUtils.getInstance().regToWx(this);
		WBUtils.getInstance().regToWb(BudgetLevelActivity.this);
		Log.d(TAG,"onResume E");
		
		Log.d(TAG,"onResume X");
	}

	@Override
	protected void onStart() {
		super.onStart();
		
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	LoadIngPop ingPop ;
	/**
	 * Created as a field on the main thread, so replies are handled on the UI thread, where
	 * touching views is allowed.
	 */
	private Handler mIncomeHandler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			ingPop.dismis();
			ExceptionEnum enums = ExceptionEnum.getValue(msg.what);
			Log.d(TAG, " msg what"+enums);
			switch (enums) {
				case CONNECTION_EXCEPTION:
					Toast.makeText(BudgetLevelActivity.this, "连接异常", Toast.LENGTH_SHORT).show();
					break;
				case NOMAIL:
					try {
						// If msg.obj is not an OrderBudget, the cast throws and is caught. If it
						// is null, orderBudget becomes null, updateUIInfo does nothing, and the
						// toString call throws into the same catch.
						orderBudget = (OrderBudget) msg.obj;
						ingPop.dismis();
						updateUIInfo();
						Log.d(TAG, " msg.obj="+msg.obj.toString());
					} catch (Exception e) {
						e.printStackTrace();
					}
				break;
				// NO_LOGIN and OTHER_LOGIN build the same dialog with different text. Its positive
				// button opens RegistLoginActivity and finishes this screen.
				case NO_LOGIN: {
					NoLoginInformateion nologin = new NoLoginInformateion(BudgetLevelActivity.this);
					nologin.setData("未登录");
					nologin.setPositiveButton("", new OnClickListener() {
						@Override
						public void onClick(View arg0) {
							Intent it = new Intent(BudgetLevelActivity.this, RegistLoginActivity.class); 
							startActivity(it);
							BudgetLevelActivity.this.finish();
						}
					});
					
					nologin.setNegativeButton("");
					break;
				}
				case OTHER_LOGIN:{
					NoLoginInformateion nologins = new NoLoginInformateion(BudgetLevelActivity.this);
					nologins.setData("您的账号在其他设备上登陆，请重新登陆");
					nologins.setPositiveButton("", new OnClickListener() {
						@Override
						public void onClick(View arg0) {
							Intent it = new Intent(BudgetLevelActivity.this, RegistLoginActivity.class); 
							startActivity(it);
							BudgetLevelActivity.this.finish();
						}
					});
					
					nologins.setNegativeButton("");
					break;
				}
				// Other enum values are ignored and leave the screen as it is.
				default:
					break;
			}
		};
	};
	
	private OnClickListener itemsOnClick = new OnClickListener() {

		// The popup is dismissed before any share starts. Every branch reads orderBudget, so
		// nothing is shared until a reply has filled it.
		public void onClick(View v) {
			Log.d(TAG, "share itemsOnClick E");
			if (mSharePopupWindow != null) {
				mSharePopupWindow.dismiss();									
			}
			if (orderBudget == null) {
				return;
			}
			switch (v.getId()) {
				case R.id.weibo:{
					// The Weibo share sends the share URL, the description joined with the level
					// text, and the bitmap captured when the share layout was tapped.
					WBUtils.getInstance().shareImage(mContext,orderBudget.getShareUrl(), String.valueOf(orderBudget.getDesc())+orderBudget.getLevelDesc(), bitmap);
					Log.d(TAG, "weibo");
					break;
				}
				case R.id.weixin: {
					Log.d(TAG, "weixin url="+orderBudget.getShareUrl());
					WXWebpageObject webpage = new WXWebpageObject();
					webpage.webpageUrl = orderBudget.getShareUrl();
					WXMediaMessage msg = new WXMediaMessage(webpage);
					msg.title = getString(R.string.app_name);
					msg.description = orderBudget.getAmountDesc()+" "+orderBudget.getDesc();
					// Both WeChat branches use the launcher icon, converted to bytes by
					// MediaUtils, as the thumbnail.
					Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
					msg.thumbData = MediaUtils.Bitmap2Bytes(thumb);
					SendMessageToWX.Req req = new SendMessageToWX.Req();
					req.transaction = buildTransaction("webpage");
					req.message = msg;
					// WXSceneSession sends to a chat. The weixin_ring branch below uses
					// WXSceneTimeline and only the amount text as its description.
					req.scene = SendMessageToWX.Req.WXSceneSession;
					MMUtils.getInstance().getmWXApi().sendReq(req);
					Log.d(TAG, "weixin");
					break;
				}
				case R.id.weixin_ring: {
					WXWebpageObject webpager = new WXWebpageObject();
					webpager.webpageUrl = orderBudget.getShareUrl();
					WXMediaMessage msgr = new WXMediaMessage(webpager);
					msgr.title = getString(R.string.app_name);
					msgr.description = orderBudget.getAmountDesc();
					Bitmap thumbr = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
					msgr.thumbData = MediaUtils.Bitmap2Bytes(thumbr);
					SendMessageToWX.Req reqr = new SendMessageToWX.Req();
					reqr.transaction = buildTransaction("webpage");
					reqr.message = msgr;
					reqr.scene = SendMessageToWX.Req.WXSceneTimeline;
					MMUtils.getInstance().getmWXApi().sendReq(reqr);
					Log.d(TAG, "weixin_ring");
					
					break;
				}
			}
		}

	};
}
