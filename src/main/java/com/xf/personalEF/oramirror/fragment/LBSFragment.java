/*
 * Shows a screen that asks a service whether a report page may be unlocked, marks which unlock
 * conditions are met, and lets the user open the current report or pick an older one from a
 * history popup. onCreateView finds the views, wires the two buttons, disables the open button,
 * builds both handlers and then passes mHandler to OraService.unlockPI. A NOMAIL reply flows
 * through initView into initChoose, while a history click goes through historyReport,
 * mHistoryHandler and openHistoryPop. Both paths end in openWebView, which starts
 * PIwebViewActivity with an id and a type extra.
 */
package com.xf.personalEF.oramirror.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.xf.personalEF.oramirror.R;
import com.xf.personalEF.oramirror.activity.PIwebViewActivity;
import com.xf.personalEF.oramirror.enums.ExceptionEnum;
import com.xf.personalEF.oramirror.pi.domain.ReportKeyValue;
import com.xf.personalEF.oramirror.pi.domain.YearReport;
import com.xf.personalEF.oramirror.popview.PIhistoryView;
import com.xf.personalEF.oramirror.service.OraService;
import com.xf.personalEF.oramirror.tools.LogUtity;
import com.xf.personalEF.oramirror.user.domain.PiCondition;
import com.xf.personalEF.oramirror.user.sychronized.SychronizedParents;

import java.util.List;

/**
 * 社交类 LBS
 * 
 */
public class LBSFragment extends Fragment implements SychronizedParents {
    private static final String WARM_DATA = TOMCAT_PATH + PROJECT_NAME;
    Button btn;
    Button mHistory;
    RelativeLayout relativeLayout;
    RelativeLayout mWebLayout;

    private Handler mHandler;
    private Handler mHistoryHandler;

    private ProgressDialog progressBar;

    /**
     * Stores the given string in the fragment's arguments under the key "hello" before returning
     * the new fragment.
     */
    public static LBSFragment newInstance(String hello) {
        LBSFragment fragment = new LBSFragment();
        Bundle args = new Bundle();
        args.putString("hello", hello);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_shejiao, container, false);
        // relativeLayout receives the inflated condition panel, and mWebLayout is shown or hidden
        // according to the unlock reply.
        relativeLayout = (RelativeLayout) view.findViewById(R.id.mian_l);
        mWebLayout = (RelativeLayout) view.findViewById(R.id.main);
        btn = (Button) view.findViewById(R.id.opens);
        mHistory = (Button) view.findViewById(R.id.history);

        // The buttons must already be looked up here, because initOpen attaches listeners to btn
        // and mHistory directly.
        initOpen();
        // setOnClickListener turns a view clickable, so btn is disabled only after initOpen; it
        // stays disabled until initView sees an allowed condition.
        btn.setClickable(false);
        // Both handlers must exist before unlockPI is called, because the handler reference is
        // passed at call time and a null would be sent otherwise.
        initHandler();

        // 请求解锁条件，结果交给 mHandler
        OraService.getInstance().unlockPI(mHandler);

        return view;
    }

    /**
     * Fills five rows (cash, achievement, personal info, days used, last month count) with their
     * description texts. A row is highlighted with the lantiao background, the write2 text colour
     * and a visible icon only when its flag equals exactly 1. For example, getDatacash() returning
     * 1 highlights the money row, while 0 or any other value leaves the row as the layout defines
     * it.
     */
    public void initChoose(View view, PiCondition piCondtion) {
        RelativeLayout mMoney = (RelativeLayout) view
                .findViewById(R.id.layout_money);
        TextView mText_money = (TextView) view.findViewById(R.id.text_money);
        ImageView mImg_money = (ImageView) view.findViewById(R.id.img_money);
        RelativeLayout mLevel = (RelativeLayout) view
                .findViewById(R.id.level_layout);
        TextView mText_level = (TextView) view.findViewById(R.id.text_level);
        ImageView mImg_level = (ImageView) view.findViewById(R.id.img_level);
        RelativeLayout mUser = (RelativeLayout) view
                .findViewById(R.id.user_layout);
        TextView mText_user = (TextView) view.findViewById(R.id.text_user);
        ImageView mImg_user = (ImageView) view.findViewById(R.id.img_user);
        RelativeLayout mDay = (RelativeLayout) view
                .findViewById(R.id.day_layout);
        TextView mText_day = (TextView) view.findViewById(R.id.text_day);
        ImageView mImg_day = (ImageView) view.findViewById(R.id.img_day);
        RelativeLayout mData = (RelativeLayout) view
                .findViewById(R.id.data_layout);
        TextView mText_data = (TextView) view.findViewById(R.id.text_data);
        ImageView mImg_data = (ImageView) view.findViewById(R.id.img_data);

        mText_money.setText(piCondtion.getDatacashDesc());
        mText_level.setText(piCondtion.getAchievementDesc());
        mText_user.setText(piCondtion.getPersonInfoDesc());
        mText_day.setText(piCondtion.getDayUserdDesc());
        mText_data.setText(piCondtion.getLastMonthCountDesc());

        if (piCondtion.getDatacash() == 1) {
            mMoney.setBackgroundResource(R.drawable.lantiao);
            mText_money.setTextColor(getResources().getColor(R.color.write2));
            mImg_money.setVisibility(View.VISIBLE);
        }
        if (piCondtion.getAchievement() == 1) {
            mLevel.setBackgroundResource(R.drawable.lantiao);
            mText_level.setTextColor(getResources().getColor(R.color.write2));
            mImg_level.setVisibility(View.VISIBLE);
        }
        if (piCondtion.getPersonInfo() == 1) {
            mUser.setBackgroundResource(R.drawable.lantiao);
            mText_user.setTextColor(getResources().getColor(R.color.write2));
            mImg_user.setVisibility(View.VISIBLE);
        }
        if (piCondtion.getDayUserd() == 1) {
            mDay.setBackgroundResource(R.drawable.lantiao);
            mText_day.setTextColor(getResources().getColor(R.color.write2));
            mImg_day.setVisibility(View.VISIBLE);
        }
        if (piCondtion.getLastMonthCount() == 1) {
            mData.setBackgroundResource(R.drawable.lantiao);
            mText_data.setTextColor(getResources().getColor(R.color.write2));
            mImg_data.setVisibility(View.VISIBLE);
        }
    }

    /***
     * 显示条件列表
     * 
     * @param piCondtion
     */
    public void initView(PiCondition piCondtion) {
        if (piCondtion != null) {

            // Only an isAllowed value of 1 enables the open button and colours it pi_blue; any
            // other value leaves it disabled but still shows the conditions.
            if (piCondtion.getIsAllowed() == 1) {// 为1时可以打开
                LogUtity.getInstance().Log_i("LBSFragment", "kaiqi pai");
                btn.setClickable(true);
                btn.setBackgroundColor(getResources().getColor(R.color.pi_blue));

            }
            // The panel is inflated without a parent and then added, and this class never removes
            // earlier panels, so each NOMAIL reply adds another copy to relativeLayout.
            View pi_Choose = LayoutInflater.from(getActivity()).inflate(
                    R.layout.pi_choose_layout, null);
            relativeLayout.addView(pi_Choose);
            initChoose(pi_Choose, piCondtion);
        }
    }

    public void initOpen() {
        btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
               // An empty id with type "non" asks the web activity for the current report rather
               // than a history entry.
               openWebView("", "non");
            }
        });
        mHistory.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The reply is handled asynchronously by mHistoryHandler, which opens the popup.
                OraService.getInstance().historyReport(mHistoryHandler);
            }
        });
    }

    public void openWebView(String request, String type) {
        Intent intent = new Intent(getActivity(), PIwebViewActivity.class);
        intent.putExtra("id", request);
        intent.putExtra("type", type);
        startActivity(intent);
    }

    /**
     * 打开历史记录
     * 
     * @param yearReport
     */
    public void openHistoryPop(final YearReport yearReport) {

        // The popup lists the first year's key values, and the same list is indexed by the clicked
        // position to pick the entry.
        final PIhistoryView historyView = new PIhistoryView(getActivity(),
                yearReport.getKeyValues());
        historyView.setPiItemListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                LogUtity.getInstance().Log_i(
                        "LBS",
                        (int) yearReport.getKeyValues().get(position).getId());
                // Entries of type 3 have no history, so the popup stays open and only a toast is
                // shown.
                if (yearReport.getKeyValues().get(position).getType() == 3) {
                    Toast.makeText(getActivity(), "本月没有历史记录",
                            Toast.LENGTH_SHORT).show();
                } else {
                    historyView.Close();

                    // The query is built by plain concatenation without encoding; for example, id
                    // 7 and type 1 give "id=7&type=1&date=<date>&year=<year>".
                    String request = "id="
                            + yearReport.getKeyValues().get(position).getId()
                            + "&type="
                            + yearReport.getKeyValues().get(position).getType()
                            + "&date="
                            + yearReport.getKeyValues().get(position).getDate()
                            + "&year="
                            + yearReport.getKeyValues().get(position).getYear();
                    openWebView(request, "history");

                }

            }

        });
    }

    /**
     * 消息处理
     */
    public void initHandler() {
        // Handler() binds to the Looper of the thread that creates it, so because onCreateView
        // runs on the main thread, these callbacks can touch views.
        mHandler = new Handler() {
            @SuppressWarnings("unchecked")
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // A what code with no matching ExceptionEnum gives null and the message is
                // dropped, as is a reply after the fragment has left its activity.
                ExceptionEnum num = ExceptionEnum.getValue(msg.what);
                if (num != null && getActivity() != null) {
                    switch (num) {
                    case NOMAIL:
                        // NOMAIL is the success code here, and msg.obj is expected to be a
                        // PiCondition; a null object is ignored by initView.
                        PiCondition piCondtion = (PiCondition) msg.obj;
                        if (mWebLayout != null) {
                            mWebLayout.setVisibility(View.VISIBLE);
                        }
                        initView(piCondtion);

                        break;
                    // On a connection failure the user gets a toast and the web layout is hidden,
                    // while the open button keeps whatever state it had.
                    case CONNECTION_EXCEPTION:
                        Toast.makeText(getActivity(), "连接异常", Toast.LENGTH_SHORT)
                                .show();
                        if (mWebLayout != null) {
                            mWebLayout.setVisibility(View.INVISIBLE);
                        }
                        break;

                    }
                }

            }

        };
        mHistoryHandler = new Handler() {
            @SuppressWarnings("unchecked")
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                ExceptionEnum num = ExceptionEnum.getValue(msg.what);
                // Same guard as mHandler: unknown codes and replies that arrive after the fragment
                // has left its activity are dropped.
                if (num != null && getActivity() != null) {
                    switch (num) {
                    case NOMAIL:
                        List<YearReport> yearReport = (List<YearReport>) msg.obj;
                        // Only the first YearReport is used, and the popup opens only when the
                        // list and that report's key values are both non-empty; otherwise nothing
                        // is shown.
                        if (yearReport.size() != 0
                                && yearReport.get(0).getKeyValues().size() != 0) {
                            openHistoryPop(yearReport.get(0));
                        }

                        break;

                    }
                }

            }

        };
    }
}
