/*
 * Shows an analysis of the user's income and lets the user share it to WeChat or Weibo. Each
 * onResume registers with both share SDKs, shows a loading popup and asks OraService for the
 * income data, passing mIncomeHandler as the reply target. The handler turns the reply code into
 * an ExceptionEnum: on NOMAIL it stores the OrderIncome in mData and fills the views through
 * updateUIInfo, and on login errors it offers a way to the login screen. The share listener reads
 * mData and the bitmap captured when the share area is tapped, and WeChat results come back
 * through onResp.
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
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.xf.personalEF.oramirror.R;
import com.xf.personalEF.oramirror.adapter.FinanceDetailLevelAdapter;
import com.xf.personalEF.oramirror.customView.SharePopupWindow;
import com.xf.personalEF.oramirror.enums.ExceptionEnum;
import com.xf.personalEF.oramirror.finance.domain.OrderIncome;
import com.xf.personalEF.oramirror.popview.LoadIngPop;
import com.xf.personalEF.oramirror.popview.NoLoginInformateion;
import com.xf.personalEF.oramirror.service.OraService;
import com.xf.personalEF.oramirror.tools.CommonTools;
import com.xf.personalEF.oramirror.tools.LogUtity;
import com.xf.personalEF.oramirror.tools.MMUtils;
import com.xf.personalEF.oramirror.tools.MediaUtils;
import com.xf.personalEF.oramirror.tools.WBUtils;

/**
 * @category 上月收入分析等级页面
 * 
 */
public class IncomeDetailLevelActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "IncomeDetailLevelActivity";
    /**
     * Created anew in every onResume before the request is sent, so the handler always dismisses
     * the popup that belongs to the current request.
     */
    LoadIngPop ingPop;

    Button mMoreDetailLevel;

    Context mContext;

    TextView mSummary;

    TextView mAnalysis;

    SeekBar mSeekbar;

    ListView mListView;

    FinanceDetailLevelAdapter mAdapter;

    TextView mIncomeValue;

    RelativeLayout mShare;

    SharePopupWindow mSharePopupWindow;

    /**
     * The latest income reply. It stays null until a NOMAIL message arrives, and both updateUIInfo
     * and the share listener check for that.
     */
    OrderIncome mData;

    TextView mTypes;

    ImageButton mExit;

    /**
     * Captured from the tapped share view each time the share area is clicked, and later handed to
     * the Weibo share.
     */
    private Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_lastmonth_income_level);
        mContext = this;
        // The views are looked up right after setContentView, because findViewById only finds them
        // once the layout is inflated.
        initView();

    }

    /**
     * Opens MainActivity and finishes this screen, so pressing back does not return here.
     */
    private void exitAction() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();

    }


    private void initView() {
        mExit = (ImageButton) findViewById(R.id.exit);
        mExit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The exit button only finishes this screen, which returns to whatever screen is
                // below it in the stack.
                finish();
            }
        });
        mMoreDetailLevel = (Button) findViewById(R.id.btn_check_budget);
        mMoreDetailLevel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ComparedActivity.class);
                mContext.startActivity(intent);
                // This screen is finished after starting ComparedActivity, so going back from
                // there skips it.
                finish();
            }
        });
        mSummary = (TextView) findViewById(R.id.income_info);
        mAnalysis = (TextView) findViewById(R.id.income_info_summary);
        mSeekbar = (SeekBar) findViewById(R.id.seekbar_income);
        mListView = (ListView) findViewById(R.id.list_income_detail);
        mIncomeValue = (TextView) findViewById(R.id.income_value);
        mShare = (RelativeLayout) findViewById(R.id.share_layout);
        mTypes = (TextView) findViewById(R.id.types);
        mShare.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The bitmap is taken when the share area is tapped, before the popup is shown, so
                // the Weibo branch later shares this capture.
                bitmap = WBUtils.getInstance().ininini(v);
                mSharePopupWindow = new SharePopupWindow(IncomeDetailLevelActivity.this, itemsOnClick);
                mSharePopupWindow.showAtLocation((View) IncomeDetailLevelActivity.this.findViewById(R.id.main),
                                Gravity.BOTTOM
                                                | Gravity.CENTER_HORIZONTAL, 0, 0);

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
     * Copies the stored reply into the views and does nothing while no reply has arrived; it is
     * called only from the NOMAIL branch, after mData is set.
     */
    private void updateUIInfo() {
        if (mData != null) {
            mSummary.setText(String.valueOf(
                            mData.getAmountDesc()));
            mAnalysis.setText(mData.getDesc());
            mSeekbar.setProgress(mData.getLevel());
            // The seekbar only shows the level as a gauge, so it is disabled to stop the user from
            // dragging it.
            mSeekbar.setEnabled(false);
            mTypes.setText(mData.getLevelDesc());
            mIncomeValue.setText(String.valueOf(mData.getAmount()));
            mAdapter = new FinanceDetailLevelAdapter(mContext, mData.getList());
            mListView.setAdapter(mAdapter);
            // Called after setAdapter so that it works with the adapter that holds the new rows.
            CommonTools.setListViewHeightBasedOnChildren(mListView);
        }
    }

    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Log.d(TAG, "share itemsOnClick E");
            if (mSharePopupWindow != null) {
                // The popup is closed before any branch runs, so it also closes when the click
                // matches no known item.
                mSharePopupWindow.dismiss();
            }

            // Every share branch reads mData, so nothing is shared until a NOMAIL reply has set
            // it.
            if (mData == null) {
                return;
            }
            switch (v.getId()) {
                case R.id.weixin:
                    Log.d(TAG, "weixin url=" + mData.getShareUrl());
                    WXWebpageObject webpage = new WXWebpageObject();
                    webpage.webpageUrl = mData.getShareUrl();
                    // Builds a webpage share for a WeChat chat with the app name as title; the
                    // description joins the amount text and the analysis text with a space.
                    WXMediaMessage msg = new WXMediaMessage(webpage);
                    msg.title = getString(R.string.app_name);
                    msg.description = mData.getAmountDesc() + " " + mData.getDesc();
                    Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
                    // The thumbnail is always the launcher icon, converted to bytes, and not the
                    // captured screen bitmap.
                    msg.thumbData = MediaUtils.Bitmap2Bytes(thumb);

                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = buildTransaction("webpage");
                    req.message = msg;
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                    MMUtils.getInstance().getmWXApi().sendReq(req);
                    Log.d(TAG, "weixin");
                    break;
                case R.id.weixin_ring:
                    WXWebpageObject webpage2 = new WXWebpageObject();
                    webpage2.webpageUrl = mData.getShareUrl();
                    WXMediaMessage msg2 = new WXMediaMessage(webpage2);
                    msg2.title = getString(R.string.app_name);
                    // The timeline share uses the amount text alone as its description, unlike the
                    // chat share, which adds the analysis text.
                    msg2.description = mData.getAmountDesc();
                    Bitmap thumb2 = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
                    msg2.thumbData = MediaUtils.Bitmap2Bytes(thumb2);

                    SendMessageToWX.Req req2 = new SendMessageToWX.Req();
                    req2.transaction = buildTransaction("webpage");
                    req2.message = msg2;
                    // WXSceneTimeline posts to the WeChat timeline, while the branch above uses
                    // WXSceneSession to send to a chat.
                    req2.scene = SendMessageToWX.Req.WXSceneTimeline;
                    MMUtils.getInstance().getmWXApi().sendReq(req2);
                    Log.d(TAG, "weixin_ring");
                    break;
                case R.id.weibo: {
                    // The description and level text are joined with no separator, and the bitmap
                    // is the one captured when the share area was last tapped.
                    WBUtils.getInstance().shareImage(mContext, mData.getShareUrl(), mData.getDesc() + mData.getLevelDesc(), bitmap);
                    Log.d(TAG, "weibo");
                    break;
                }
                default:
                    break;
            }
        }

    };

    private Handler mIncomeHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The loading popup is dismissed first, so it closes whatever the reply code is.
            ingPop.dismis();
            ExceptionEnum enums = ExceptionEnum.getValue(msg.what);
            Log.d(TAG, " msg what" + enums);
                switch (enums){
                    case CONNECTION_EXCEPTION:
                        Toast.makeText(IncomeDetailLevelActivity.this, "连接异常", Toast.LENGTH_SHORT).show();
                        break;
                    case NOMAIL:
                        try{
                            //调用显示方法
                            ingPop.dismis();
                            // If msg.obj is not an OrderIncome, the cast throws and the catch
                            // below leaves mData and the views unchanged.
                            mData = (OrderIncome) msg.obj;
                            updateUIInfo();
                            Log.d(TAG, " msg.obj=" + msg.obj.toString());
                        } catch (Exception e){
                            e.printStackTrace();
                        }
                        break;
                    case NO_LOGIN:
                        // Shows a dialog whose positive button opens RegistLoginActivity and
                        // finishes this screen.
                        NoLoginInformateion nologin = new NoLoginInformateion(
                                        IncomeDetailLevelActivity.this);
                        nologin.setData("未登录");
                        nologin.setPositiveButton("", new View.OnClickListener() {
                            @Override
                            public void onClick(View view){
                                Intent intent = new Intent(IncomeDetailLevelActivity.this,
                                                RegistLoginActivity.class);
                                startActivity(intent);
                                finish();

                            }
                        });
                        nologin.setNegativeButton("");
                        break;

                    case OTHER_LOGIN:
                        // Works like NO_LOGIN, but with a different message for a login from
                        // another device.
                        NoLoginInformateion nologins = new NoLoginInformateion(
                                        IncomeDetailLevelActivity.this);
                        nologins.setData("您的账号在其他设备上登陆，请重新登陆");
                        nologins.setPositiveButton("", new View.OnClickListener() {
                            @Override
                            public void onClick(View view){
                                Intent intent = new Intent(IncomeDetailLevelActivity.this,
                                                RegistLoginActivity.class);
                                startActivity(intent);
                                finish();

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
     * Gives each WeChat request a unique transaction tag by appending the current millisecond
     * count to the type, so "webpage" becomes "webpage" followed by digits; a null type gives the
     * digits alone.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registration runs on every resume, before handleIntent, so the WeChat API is set up
        // before the launching intent is passed to it.
        MMUtils.getInstance().regToWx(this);
        WBUtils.getInstance().regToWb(this);
        MMUtils.getInstance().getmWXApi().handleIntent(getIntent(), this);
        Log.d(TAG, "onResume E");
        ingPop = new LoadIngPop(mContext);
        // The income data is fetched again on every resume, so returning to this screen refreshes
        // it.
        OraService.getInstance().newOrderIncome(mIncomeHandler);
        Log.d(TAG, "onResume X");
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Intents delivered while the activity is already running are also passed to the WeChat
        // API, so callbacks reach onReq and onResp.
        MMUtils.getInstance().getmWXApi().handleIntent(intent, this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    // IWXAPIEventHandler
    @Override
    public void onReq(BaseReq arg0) {
    }


    @Override
    public void onResp(BaseResp resp) {
        // Only a successful result is logged; cancel, failure and all other codes are ignored.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                LogUtity.getInstance().Log_i(TAG, "weixin onResponse code ok!!");
                break;
            default:
                break;

        }

    }


}
