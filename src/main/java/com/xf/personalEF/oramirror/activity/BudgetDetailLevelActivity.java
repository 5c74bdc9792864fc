/*
 * Shows the current month's budget and lets the user share it to WeChat or Weibo. Each onResume
 * registers with both sharing SDKs and asks OraService for budget data, which comes back through
 * mBudgetHandler. The handler maps msg.what through ExceptionEnum: on NOMAIL it stores the
 * BudgetTransefer in mData and calls updateUIInfo to fill the text views, progress ring and list;
 * on login errors it offers a path to RegistLoginActivity. A click on the share layout opens
 * SharePopupWindow, whose item clicks go to itemsOnClick, which builds the outgoing message from
 * mData.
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
import android.widget.TextView;
import android.widget.Toast;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.utils.Utility;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.xf.personalEF.oramirror.R;
import com.xf.personalEF.oramirror.adapter.BudgetDetailLevelAdapter;
import com.xf.personalEF.oramirror.customView.RoundProgressBar;
import com.xf.personalEF.oramirror.customView.SharePopupWindow;
import com.xf.personalEF.oramirror.enums.ExceptionEnum;
import com.xf.personalEF.oramirror.finance.transfer.BudgetTransefer;
import com.xf.personalEF.oramirror.popview.InformationTPopW;
import com.xf.personalEF.oramirror.popview.NoLoginInformateion;
import com.xf.personalEF.oramirror.service.OraService;
import com.xf.personalEF.oramirror.tools.CommonTools;
import com.xf.personalEF.oramirror.tools.LogUtity;
import com.xf.personalEF.oramirror.tools.MMUtils;
import com.xf.personalEF.oramirror.tools.MediaUtils;
import com.xf.personalEF.oramirror.tools.WBUtils;

public class BudgetDetailLevelActivity extends Activity{

	private final static String TAG = "BudgetDetailLevelActivity";
	
	TextView mSummary;
	TextView mAnalysis;
	TextView mbudgetAll;
	TextView mbudgetNow;
	TextView mbudgetLess;
	ImageButton mExit;
	Button mCheckBudgetDetail;
	
	RoundProgressBar mProgressBar;
	/**
	 * Stays null until the first NOMAIL message arrives, and is replaced on every later one, so
	 * the share handlers must check it before use.
	 */
	BudgetTransefer mData;
	Context mContext;
	BudgetDetailLevelAdapter mAdapter;
	ListView mListView;
	TextView mBudgetSumIncome;
	TextView mBudgetSumOutlay;
	TextView mBudgetSumRate;
	RelativeLayout mShare;
	/**
	 * Set on every click of the share layout, before the popup appears, and read only by the Weibo
	 * branch of itemsOnClick.
	 */
	Bitmap bitmap = null;
	SharePopupWindow mSharePopupWindow;
	/**
	 * The popup is dismissed before anything else, so it closes even when mData is still null and
	 * nothing is shared.
	 */
	private OnClickListener itemsOnClick = new OnClickListener() {

		public void onClick(View v) {
		    Log.d(TAG, "share itemsOnClick E");
			if (mSharePopupWindow != null)
				mSharePopupWindow.dismiss();
			if (mData == null)
				return;
			// The two WeChat cases build the same webpage message but differ in scene (chat
			// session vs. timeline) and in the description text.
			switch (v.getId()) {
			case R.id.weixin:
			    WXWebpageObject webpage = new WXWebpageObject();
			    webpage.webpageUrl = mData.getShareUrl();
			    WXMediaMessage msg = new WXMediaMessage(webpage);
			    msg.title = getString(R.string.app_name);
			    // The chat-session description joins the general description and the budget
			    // description with a single space.
			    msg.description = mData.getDesc()+" "+mData.getBudgetDesc();
			    Bitmap thumb = BitmapFactory.decodeResource(getResources(),
			            R.drawable.ic_launcher);
			    msg.thumbData = MediaUtils.Bitmap2Bytes(thumb);
			    
			    SendMessageToWX.Req req = new SendMessageToWX.Req();
			    // Each request gets a transaction id of "webpage" followed by the current
			    // milliseconds, so two shares made in different milliseconds get different ids.
			    req.transaction = buildTransaction("webpage");
			    req.message = msg;
			    req.scene = SendMessageToWX.Req.WXSceneSession;
			    MMUtils.getInstance().getmWXApi().sendReq(req);
				Log.d(TAG, "weixin");
				break;
			case R.id.weixin_ring:
				
				WXWebpageObject webpager = new WXWebpageObject();
			    webpager.webpageUrl = mData.getShareUrl();
			    WXMediaMessage msgr = new WXMediaMessage(webpager);
			    msgr.title = getString(R.string.app_name);
			    // The timeline description carries only the age-comparison text.
			    msgr.description = mData.getBudget_compareAge();
			    Bitmap thumbr = BitmapFactory.decodeResource(getResources(),
			            R.drawable.ic_launcher);
			    msgr.thumbData = MediaUtils.Bitmap2Bytes(thumbr);
			    
			    SendMessageToWX.Req reqr = new SendMessageToWX.Req();
			    reqr.transaction = buildTransaction("webpage");
			    reqr.message = msgr;
			    reqr.scene = SendMessageToWX.Req.WXSceneTimeline;
			    MMUtils.getInstance().getmWXApi().sendReq(reqr);
				Log.d(TAG, "weixin_ring");
				break;
			case R.id.weibo:
				 // Passes the bitmap captured at the last share-layout click, so its content
				 // reflects that moment rather than the time this item is tapped.
				 WBUtils.getInstance().shareImage(
				 mContext,
				 mData.getShareUrl(),
				 mData.getBudgetDesc(), bitmap);
				Log.d(TAG, "weibo");
				break;
			default:
				break;
			}
		}

	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		// mContext must be assigned before initView, because the share path and the list adapter
		// both use it.
		mContext = this;
  
		// The layout must be inflated before initView, or every findViewById call there returns
		// null.
		setContentView(R.layout.layout_budget_level);
		
		initView();
		
	}
	
	private void initView() {
		
		mExit = (ImageButton) findViewById(R.id.budget_exit);
		mExit.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				BudgetDetailLevelActivity.this.finish();
			}
		});
		
		mCheckBudgetDetail = (Button) findViewById(R.id.btn_check_budget);
		mCheckBudgetDetail.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
			}
		});
		
		mSummary = (TextView)findViewById(R.id.budget_info);
		mAnalysis = (TextView)findViewById(R.id.budget_info_summary);
		mbudgetAll = (TextView)findViewById(R.id.budget_all);
		mbudgetNow = (TextView)findViewById(R.id.budget_now);
		mbudgetLess = (TextView)findViewById(R.id.budget_less);
		mProgressBar = (RoundProgressBar) findViewById(R.id.roundProgressBar);
		mListView = (ListView)findViewById(R.id.list_budget_detail);
		
		mBudgetSumIncome = (TextView)findViewById(R.id.sum_budget);
		mBudgetSumOutlay = (TextView)findViewById(R.id.sum_outlay);
		mBudgetSumRate = (TextView)findViewById(R.id.sum_percent);

		mShare = (RelativeLayout)findViewById(R.id.share_layout);
		mShare.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The result of ininini on the clicked view is kept in bitmap now, while the
				// screen is still free of the popup.
				bitmap =  WBUtils.getInstance().ininini(v);
				mSharePopupWindow = new SharePopupWindow(BudgetDetailLevelActivity.this, itemsOnClick);
				// The popup is anchored to the root view R.id.main, at the bottom and centered
				// horizontally.
				mSharePopupWindow.showAtLocation((View) BudgetDetailLevelActivity.this.findViewById(R.id.main),
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
		});
		// When offline, the analysis text is hidden; updateUIInfo still sets its text later, but
		// it stays invisible until this activity is created again.
		if (!CommonTools.isNetworkAvailable(this)) {
			mAnalysis.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onBackPressed() {
	    
	    super.onBackPressed();
		// exitAction then calls finish, so leaving by back and leaving by the exit button both end
		// up in finish.
		this.exitAction();
	}
	
	private void exitAction() {

		this.finish();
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

	@Override
	protected void onResume() {
		super.onResume();

		// 向微信注册
		MMUtils.getInstance().regToWx(this);
		// 向微博注册
		WBUtils.getInstance().regToWb(this);
		
		// The query runs on every resume, so returning to this screen refetches the data and
		// rebuilds the list adapter.
		OraService.getInstance().queryBudOutOrder(mBudgetHandler);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * The handler is built in a field initializer while the activity is constructed, so its
	 * messages are handled on the UI thread and may touch views directly.
	 */
	private Handler mBudgetHandler = new Handler() {

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			ExceptionEnum enums = ExceptionEnum.getValue(msg.what);
			switch (enums) {

			case NOMAIL:
				// If the cast or the UI update throws, the error is only printed and the screen
				// stays partly filled; the log line after the update is skipped in that case.
				try {

					mData = (BudgetTransefer) msg.obj;
					updateUIInfo();
					Log.d(TAG, " msg.obj=" + msg.obj.toString());

				} catch (Exception e) {
					e.printStackTrace();
				}

				break;
			case CONNECTION_EXCEPTION:
				 
				Toast.makeText(BudgetDetailLevelActivity.this, "连接异常", Toast.LENGTH_SHORT).show();
				
				break;
			// NO_LOGIN and OTHER_LOGIN show the same kind of dialog and differ only in message
			// text; the positive button opens RegistLoginActivity and finishes this activity.
			case NO_LOGIN:
				
				NoLoginInformateion nologin = new NoLoginInformateion(BudgetDetailLevelActivity.this);
				nologin.setData("未登录");
				nologin.setPositiveButton("", new OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						
						Intent it = new Intent(BudgetDetailLevelActivity.this, RegistLoginActivity.class);
						startActivity(it);
						BudgetDetailLevelActivity.this.finish();
					}
				});
				nologin.setNegativeButton("");
				break;
			case OTHER_LOGIN:

				NoLoginInformateion nologins = new NoLoginInformateion(BudgetDetailLevelActivity.this);
				nologins.setData("您的账号在其他设备上登陆，请重新登陆");
				nologins.setPositiveButton("", new OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						
						Intent it = new Intent(BudgetDetailLevelActivity.this, RegistLoginActivity.class);
						startActivity(it);
						BudgetDetailLevelActivity.this.finish();
					}
				});
				nologins.setNegativeButton("");
				break;
			default:
				break;
			}

		}
	};

	/**
	 * Each "%" suffix is added only when its value is non-null and not the placeholder "暂无数据". For
	 * example, compare "12" shows "12%", while the placeholder is shown bare.
	 */
	private void updateUIInfo() {

		String v_ping = "";
		String com_ping = "";
		
		if (mData != null) {
			
			if (mData.getBudget_compareAge() != null && !mData.getBudget_compareAge().equals("暂无数据")) {

				v_ping = "%";
			} 
			
			if (mData.getCompare() != null && !mData.getCompare().equals("暂无数据")) {
				
				com_ping = "%";
			}

			// The ring progress comes from OraService, not from mData; everything after the first
			// dot is cut off, so "85.7" becomes 85 and "120" stays 120.
			String rate = OraService.getInstance().outlayBudget();
			Log.v(TAG, "outlay budget= " + rate);
			
			String rateStr = String.valueOf(rate);
			int index = rateStr.indexOf(".");
			
			if (index  > 0) {

				rateStr = rateStr.substring(0, index);
			}
			
			mProgressBar.setProgress(Integer.parseInt(rateStr));
			
			mbudgetAll.setText(String.valueOf(mData.getThis_month_budget()) + "￥");
			mbudgetNow.setText(String.valueOf(mData.getThis_month_outlay()) + "￥");
			// The remaining amount is budget minus outlay, computed as doubles. For example,
			// "1000" and "250" give "750.0￥", and "1000" and "250.5" give "749.5￥".
			mbudgetLess.setText(String.valueOf(
					Double.valueOf(mData.getThis_month_budget()).doubleValue() -
					Double.valueOf(mData.getThis_month_outlay()).doubleValue()) + "￥");
			
			// The budget_analysis resource is filled with the age comparison (with its optional
			// "%") and the budget type, in that order.
			mAnalysis.setText(String.format(getResources().getString(R.string.budget_analysis), 
					String.valueOf(mData.getBudget_compareAge()) + v_ping, mData.getBudget_type()));
			
			mBudgetSumIncome.setText(String.valueOf(mData.getThis_month_budget()));
			mBudgetSumOutlay.setText(String.valueOf(mData.getThis_month_outlay()));
			mBudgetSumRate.setText(String.valueOf(mData.getCompare()) + com_ping);
			
			// A new adapter is created on each update, so the list always shows the latest mData
			// lists.
			mAdapter = new BudgetDetailLevelAdapter(mContext, mData.getLists());
			mListView.setAdapter(mAdapter);
			
			// Only the exact string "0" triggers the set-a-budget prompt; a value such as "0.0"
			// does not.
			if (mData.getThis_month_budget().equals("0")) {
				
				final InformationTPopW builder = new InformationTPopW(this);
				builder.setData("您本月还没有制定预算，现在去制定么？");
				builder.setPositiveButton("去看看", 
						new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								
								Intent intent = new Intent(
										BudgetDetailLevelActivity.this, BalanceActivity.class);
								// BalanceActivity receives both extras as strings: type
								// "bugetsims" and index "200".
								intent.putExtra("type", "bugetsims");
								intent.putExtra("index", "200");
								startActivity(intent);
								builder.dismiss();
							}
						});
				builder.setNegativeButton("取消", new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						builder.dismiss();
					}
				});
			}
		}
	}
	//建立唯一标识
    // 微信需要唯一标示一个请求  
    private String buildTransaction(final String type) {  
         // A null type yields the milliseconds alone; otherwise the type string is prefixed to
         // them.
         return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();  
    }  

    /**
     * Builds a Weibo multi-message made of text, the launcher icon as an image, and a webpage
     * object pointing at the share URL. It is sent only when the API exists and
     * checkEnvironment(true) passes.
     */
    private void shareImage() {
    	
    	 IWeiboShareAPI api = WBUtils.getInstance().getmWeiboShareAPI();
    	 LogUtity.getInstance().Log_i(TAG, api.getWeiboAppSupportAPI()+"-----");
	    if(api != null && api.checkEnvironment(true)){
	     
			WeiboMultiMessage multmess = new WeiboMultiMessage();
	         ImageObject imageObject = new ImageObject();
	         imageObject.setImageObject(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher));
	         TextObject textobj = new TextObject();
	         // The post text embeds the budget description between the fixed Chinese prefix and
	         // suffix.
	         textobj.text = "我在使用酷镜，" + mData.getBudgetDesc() + ",详情猛戳:";
	      // 初始化 WebpageObject 对象，用于传送网页信息
	         WebpageObject mediaObject = new WebpageObject();
	         // Each webpage object gets a fresh GUID as its identify value.
	         mediaObject.identify = Utility.generateGUID();
	         mediaObject.title = getString(R.string.app_name);
	         mediaObject.setThumbImage(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher));
	         mediaObject.actionUrl = mData.getShareUrl();
	         mediaObject.description = mData.getBudgetDesc();
	         multmess.textObject = textobj;
	         multmess.imageObject = imageObject;
	         multmess.mediaObject = mediaObject;
		     
		     SendMultiMessageToWeiboRequest multRequest = new SendMultiMessageToWeiboRequest();
		     multRequest.multiMessage = multmess;
		     // The request transaction is the current milliseconds alone, with no type prefix,
		     // unlike buildTransaction.
		     multRequest.transaction = String.valueOf(System.currentTimeMillis());
		     // 发送请求消息到微博客户端
		     WBUtils.getInstance().getmWeiboShareAPI().sendRequest(multRequest);
	    }
    }
}
