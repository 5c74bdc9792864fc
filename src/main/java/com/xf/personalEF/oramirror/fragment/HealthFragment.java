/*
 * Runs the health tab: a grid of tiles (Magnet items), today's intake and consumption in kcal, and
 * links to detail, ranking and device screens. The tile list comes from MagnetTools slot 2 when
 * cached; otherwise getJawVersionMagent asks OraService, and getMagnetHandler fills the adapter
 * and writes the list back to slot 2. Pull-to-refresh repeats that request. A tile click checks
 * the network and base data, then, by item id, asks the service for a HealthInfo, logs in to the
 * device, or requests a rank list. The fields magnet, type and isage carry each click's choice to
 * the handler that answers later, so they are set before each request.
 */
package com.xf.personalEF.oramirror.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.xf.personalEF.oramirror.OramirrorApplication;
import com.xf.personalEF.oramirror.R;
import com.xf.personalEF.oramirror.activity.CalExpandedDayBookActivity;
import com.xf.personalEF.oramirror.activity.HealthAgeRankActivity;
import com.xf.personalEF.oramirror.activity.HealthInTakeConsumeActivity;
import com.xf.personalEF.oramirror.activity.HealthRankBodyDetailItemActivity;
import com.xf.personalEF.oramirror.activity.HealthRankDetailItemActivity;
import com.xf.personalEF.oramirror.activity.HealthRankDetailItemBMIActivity;
import com.xf.personalEF.oramirror.activity.JawSleepActivity;
import com.xf.personalEF.oramirror.activity.JawSportActivity;
import com.xf.personalEF.oramirror.activity.JawboneLogin;
import com.xf.personalEF.oramirror.activity.RegistLoginActivity;
import com.xf.personalEF.oramirror.activity.UserInfomeationActivity;
import com.xf.personalEF.oramirror.activity.ViewpointActivity;
import com.xf.personalEF.oramirror.adapter.HealthDragAdapter;
import com.xf.personalEF.oramirror.enums.ExceptionEnum;
import com.xf.personalEF.oramirror.finance.transfer.FinanceUp;
import com.xf.personalEF.oramirror.health.domain.HealthInfo;
import com.xf.personalEF.oramirror.popview.InformationTPop;
import com.xf.personalEF.oramirror.popview.NoLoginInformateion;
import com.xf.personalEF.oramirror.popview.YindaoPopView;
import com.xf.personalEF.oramirror.service.CreateService;
import com.xf.personalEF.oramirror.service.OraService;
import com.xf.personalEF.oramirror.tools.CommonTools;
import com.xf.personalEF.oramirror.tools.Flag;
import com.xf.personalEF.oramirror.tools.LogUtity;
import com.xf.personalEF.oramirror.tools.MagnetTools;
import com.xf.personalEF.oramirror.transfer.Magnet;
import com.xf.personalEF.oramirror.user.domain.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the grid's item-click listener and the swipe layout's refresh listener. Both are
 * registered in onCreateView.
 */
public class HealthFragment extends Fragment implements OnItemClickListener,OnRefreshListener{
	private RelativeLayout mCalDayBookLayout;
	private TextView mHInput;
	private TextView mHOutPut;
	/**
	 * Formatted totals written by initTipData. The two TextViews show them with " kcal" appended.
	 */
	private String mHealthInput;
	private String mHealthOutput;
	/**
	 * Read and written only through the accessors below.
	 */
	private String mBMPLevel;
	private String mFatRateLevel;
	private String mSleepQualityLevel;
	public String getmHealthInput() {
		return mHealthInput;
	}

	public void setmHealthInput(String mHealthInput) {
		this.mHealthInput = mHealthInput;
	}

	public String getmHealthOutput() {
		return mHealthOutput;
	}

	public void setmHealthOutput(String mHealthOutput) {
		this.mHealthOutput = mHealthOutput;
	}

	public String getmBMPLevel() {
		return mBMPLevel;
	}

	public void setmBMPLevel(String mBMPLevel) {
		this.mBMPLevel = mBMPLevel;
	}

	public String getmFatRateLevel() {
		return mFatRateLevel;
	}

	public void setmFatRateLevel(String mFatRateLevel) {
		this.mFatRateLevel = mFatRateLevel;
	}

	public String getmSleepQualityLevel() {
		return mSleepQualityLevel;
	}

	public void setmSleepQualityLevel(String mSleepQualityLevel) {
		this.mSleepQualityLevel = mSleepQualityLevel;
	}
	Context mContext;
	private static final String TAG = "HealthFragment";
    private String defaultHello = "default value";
    private String hello;
    private HealthDragAdapter mDragAdapter;
    private GridView mDragGridView;
    private LinearLayout mLayoutHIO;
    private RelativeLayout mLayoutWSM;
    private ScrollView mScrollView;
	private SwipeRefreshLayout mSwipeLayout;
    /**
     * Set to 2 by tile 205 or 1 by tile 206 before a device login. jawLogin reads it to choose the
     * sleep or sport screen, and both login intents carry it as the "type" extra.
     */
    private int type = -1;
    /**
     * Stored device credential string, or "-1" when none is saved. getHealthInfoList overwrites
     * it, and initAdapterData passes it to each new adapter.
     */
    private String info = "-1";
    /**
     * Tile most recently clicked in the grid. intentactivitytohealthrank reads its point id after
     * the service answers.
     */
    private Magnet magnet;
    /**
     * Answers the tile-list request from getJawVersionMagent. Only a non-empty list changes the
     * grid and the cache; every other result only stops a running refresh spinner.
     */
    private Handler getMagnetHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// msg.what is mapped to an ExceptionEnum. NOMAIL is the branch that carries the data
			// in msg.obj.
			ExceptionEnum e = ExceptionEnum.getValue(msg.what);
			switch (e) {
			case NOMAIL:
				@SuppressWarnings("unchecked")
				List<Magnet> list = (List<Magnet>) msg.obj;
				if (list != null && list.size()!=0) {
					showLog("list size=="+list.size());
					initAdapterData(list);
					// 标签数据存储
					MagnetTools.getInstance().putMagnetList(2, list);
					// The toast appears only when the spinner is showing, that is, for a
					// pull-to-refresh. A first load from onCreateView fills the grid silently.
					if (mSwipeLayout.isRefreshing()) {
						mSwipeLayout.setRefreshing(false);
						Toast.makeText(getActivity(), "刷新完成", Toast.LENGTH_SHORT).show();
					}
				}
				break;
			case RUNTIME_EXCEPTION:
				showLog("runtime");
				if (mSwipeLayout.isRefreshing()) {
					mSwipeLayout.setRefreshing(false);
				}
				break;
			case NET_EXCEPTION:
				showLog("net_exception");
				if (mSwipeLayout.isRefreshing()) {
					mSwipeLayout.setRefreshing(false);
				}
				break;
			case CONNECTION_EXCEPTION:
				showLog("connection");
				if (mSwipeLayout.isRefreshing()) {
					mSwipeLayout.setRefreshing(false);
				}
				break;
			case WARM_DATA_EXCEPTION:
				showLog("warm_data");
				if (mSwipeLayout.isRefreshing()) {
					mSwipeLayout.setRefreshing(false);
				}
				break;

			default:
				if (mSwipeLayout.isRefreshing()) {
					mSwipeLayout.setRefreshing(false);
				}
				break;
			}
		}
	};


	/**
	 * Request object sent to the bound service on tiles 202 to 204. onItemClick sets its type (1,
	 * 2 or 3) before each call.
	 */
	private HealthInfo healthInfo = new HealthInfo();
	private Handler healthItemhandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			ExceptionEnum e = ExceptionEnum.getValue(msg.what);
			switch (e) {
			case NOMAIL:
				// The returned object replaces the field, so the next tile click sets its type on
				// the service's result and sends that.
				healthInfo = (HealthInfo) msg.obj;
				intentactivitytohealthrank(healthInfo);
				break;

			case RUNTIME_EXCEPTION:
				showLog("runtime");
				break;

			case NET_EXCEPTION:
				showLog("net_exception");
				showToast(getResources().getString(R.string.net_error_message));
				break;

			case CONNECTION_EXCEPTION:
				showLog("connection");
				break;

			case WARM_DATA_EXCEPTION:
				showLog("warm_data");
				showToast(getResources().getString(R.string.wrong_data));
				break;

			}

		};
	};

	/**
	 * True for tile 207 (age) and false for 208 (sport). It is set before the request so
	 * rankHandler stores the matching choice.
	 */
	private boolean isage;
	/**
	 * Receives the rank list of item 207 (by age) or 208 (by sport), keeps it in the application
	 * with the title choice that onItemClick set, and opens HealthAgeRankActivity.
	 */
	private Handler rankHandler = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (ExceptionEnum.getValue(msg.what) == ExceptionEnum.NOMAIL) {
				OramirrorApplication app = (OramirrorApplication) getActivity().getApplication();
				app.setAlfu((ArrayList<FinanceUp>) msg.obj);
				app.setIsage(isage);
				startActivity(new Intent(mContext, HealthAgeRankActivity.class));
			}
		}
	};

	/**
	 * Shows the guide image in a popup pinned to the bottom centre of the given view.
	 */
	public void yindap(View view){
		YindaoPopView yindaoPopView = new YindaoPopView(getActivity(),R.drawable.helath_yindao);
		
		yindaoPopView.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		
		
	}
	/**
	 * 第一次进入健康页时显示引导
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// The view check matters because this callback can run before onCreateView has built the
		// grid. In that case nothing is shown and the "healthguide" flag stays set, so a later
		// visible call still shows the guide. Clearing the flag afterwards limits the guide to one
		// showing.
		if (isVisibleToUser && mDragGridView != null && CommonTools.ISJAW("healthguide", getActivity())) {
			yindap(mDragGridView);
			CommonTools.SETJAWBOOLEAN(getActivity(), "healthguide", false);
		}
	}
    /**
     * Stores the text under "hello" in the arguments. onCreate reads it back and falls back to
     * defaultHello when there are no arguments.
     */
    public static HealthFragment newInstance(String hello) {
    	HealthFragment newFragment = new HealthFragment();
        Bundle bundle = new Bundle();
        bundle.putString("hello", hello);
        newFragment.setArguments(bundle);
        return newFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "TestFragment-----onCreate");
        Bundle args = getArguments();
        hello = args != null ? args.getString("hello") : defaultHello;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.d(TAG, "HealthFragment-----onCreateView");
        // mContext is first set here. getHealthInfoList and the click and handler code depend on
        // it, so they must run after this line.
        mContext = getActivity();
        View view = inflater.inflate(R.layout.healthy_fragment, container, false);
        mDragGridView = (GridView) view.findViewById(R.id.healthy_gridview);
        mScrollView = (ScrollView)view.findViewById(R.id.healthy_scroll);
        mHInput = (TextView)view.findViewById(R.id.txtHInput);
		mHOutPut =(TextView)view.findViewById(R.id.txtHOutput);
		mLayoutHIO = (LinearLayout)view.findViewById(R.id.LayoutHIO);
		mLayoutWSM = (RelativeLayout)view.findViewById(R.id.weisaomiao);
		mSwipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.id_swipe_ly);
		mSwipeLayout.setOnRefreshListener(this);
		mCalDayBookLayout = (RelativeLayout)view.findViewById(R.id.layoutHDaybook);
		mCalDayBookLayout.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), CalExpandedDayBookActivity.class);
				startActivity(intent);
				}
		});
        // The grid is filled here, at once from the cache or later by getMagnetHandler. The click
        // listener is attached only afterwards.
        getHealthInfoList();
        mDragGridView.setFocusableInTouchMode(true);
		mDragGridView.setFocusable(false);
		mDragGridView.setOnItemClickListener(this);
        return view;

    }



	@Override
	public void onResume() {
		LogUtity.getInstance().Log_i(TAG, "onResume E");
		super.onResume();
		// Runs on every resume, so the totals are recomputed when the user returns, for example
		// from the intake screen.
		initTipData();
		LogUtity.getInstance().Log_i(TAG, "onResume X");
	}

	/**
	 * 跳转 去设置信息提示狂
	 * @param data
	 */
	protected void dialog(int data) {
		Resources res = this.getActivity().getResources();
		final InformationTPop builder = new InformationTPop(this.getActivity());
		builder.setData(res.getString(data));
		builder.setPositiveButton("确认", new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				builder.dismiss();
				Intent intent = new Intent(HealthFragment.this.getActivity(),
						UserInfomeationActivity.class);
				HealthFragment.this.getActivity().startActivity(intent);
				builder.dismiss();
			}
		});
		builder.setNegativeButton("取消", new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				builder.dismiss();
			}
		});
	}
	/**
	 * Sums today's intake and consumption through OraService and formats each with
	 * CommonTools.NmuberForMate. If the formatter returns "350", the label reads "350 kcal".
	 * String.valueOf turns a null result into the text "null" rather than throwing. The listeners
	 * are set again on each resume, and each setOnClickListener call replaces the previous
	 * listener, so no duplicates build up.
	 */
	private void initTipData(){
		double intake = OraService.getInstance().sumTodayUptake();
		double consume = OraService.getInstance().sumTodayConsume();
		LogUtity.getInstance().Log_i(TAG, "initTipData intake="+intake+", consume="+consume);
		setmHealthInput(CommonTools.NmuberForMate(intake));
		setmHealthOutput(CommonTools.NmuberForMate(consume));
		mHOutPut.setText(new StringBuilder(String.valueOf(getmHealthOutput())).append(" kcal").toString());
		mHInput.setText(new StringBuilder(String.valueOf(getmHealthInput())).append(" kcal").toString());
		if (mLayoutHIO != null) {
			mLayoutHIO.setOnClickListener(new OnClickListener() {
				public void onClick(View v){
					// Base data is checked at click time, so profile changes made elsewhere apply
					// without reloading the fragment.
					boolean hasNecessaryBaseData =  OraService.getInstance().baseData();
					LogUtity.getInstance().Log_i(TAG, "hasNecessaryBaseData="+hasNecessaryBaseData);
					if(hasNecessaryBaseData){
					Intent intent = new Intent();
					intent.setClass(getActivity(), HealthInTakeConsumeActivity.class);
					startActivity(intent);
					}else{
						dialog(R.string.no_basedata_notice);
					}
				}
			});
		}
		mLayoutWSM.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
                // ViewpointActivity receives a fixed id and display name as extras.
                Intent intent = new Intent(getActivity(), ViewpointActivity.class);
				intent.putExtra("id", 1120);
				intent.putExtra("name", "微扫描");
				startActivity(intent);
			}
			
		});
	}
	
	/**
	 * Posting the scroll defers it until after pending layout, so fullScroll(FOCUS_UP) works on
	 * the final content height and lands at the top.
	 */
	public void postViewUp() {
		mScrollView.post(new Runnable() {
			public void run() {
				mScrollView.fullScroll(ScrollView.FOCUS_UP);
			}
		});
	}
	
	/**
	 * Uses cache slot 2, the same slot getMagnetHandler writes, so after one network load the list
	 * is served from memory.
	 */
	private void getHealthInfoList() {
		if (MagnetTools.getInstance().getmagnet(2) != null) {
			List<Magnet> list = MagnetTools.getInstance().getmagnet(2);
			showLog("data list size==="+list.size());
			initAdapterData(list);
		} else {
			// 表示没有本地数据
			getJawVersionMagent();
		}
		UserInfo ui = CommonTools.DOWNUSERINFO(mContext);
		String userid = ui.getEmail();
		// GETJAWINFO returns "-1" when nothing is stored. Otherwise the string is split at the
		// separator index: with sep = 5, characters 0–4 become the email and characters from index
		// 6 on become the password.
		info = CommonTools.GETJAWINFO(mContext, userid, "1");
		if (!info.equals("-1")) {
			int sep = CommonTools.JAWINFOSEPARATOR(info);
			UserInfo infos = new UserInfo(info.substring(0, sep),
					info.substring(sep + 1));
			// JawboneLogin.mUserInfo is static. Tiles 205 and 206 check it to decide between
			// opening the login screen and logging in directly.
			JawboneLogin.mUserInfo = infos;
		}

	}

	/**
	 * Builds a new adapter for each list instead of updating the old one, so each rebuild uses the
	 * current info value.
	 */
	private void initAdapterData(List<Magnet> list) {
		mDragAdapter = new HealthDragAdapter(getActivity(), list, info);
		mDragGridView.setAdapter(mDragAdapter);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	
	protected void showLog(String string) {
		
		LogUtity.getInstance().Log_i(TAG, "HealthFragment====" + string);
		
	}


	// 跳转到排行列表页面
	private void intentactivitytohealthrank(HealthInfo healthInfo) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("HealthInfo", healthInfo);
		intent.putExtra("id", magnet.getPointId());
		intent.putExtras(bundle);
		
		if (healthInfo.getType() == 1) {
			intent.setClass(getActivity(),
					HealthRankDetailItemBMIActivity.class);
		} else if (healthInfo.getType() == 3) {
			Flag flag = new Flag();
			// neetTest reports its result by setting the Flag passed in, which is read on the next
			// line.
			OraService.getInstance().neetTest(flag);
			if (flag.isFlag()) {
					if (magnet != null) {
						int id = magnet.getPointId();
						Intent sleepIntent = new Intent();
						sleepIntent.putExtra("id", id);
						sleepIntent.putExtra("name", "sleep");
						LogUtity.getInstance().Log_i(TAG,
								new StringBuilder().append(id).append("------")
										.toString());
						sleepIntent.setClass(getActivity(),
									ViewpointActivity.class);
						startActivity(sleepIntent);	
					}
				// Both type 3 branches return, so the shared startActivity at the end doesn't
				// launch a second screen.
				return;
			} else {
				intent.setClass(getActivity(),
						HealthRankDetailItemActivity.class);
				startActivity(intent);
				return;
			}
		} else {
			if (OraService.getInstance().dataIsTrue()) {
				dialog(R.string.no_basedata_notice2);
				return;
			} else {
				intent.setClass(getActivity(),
						HealthRankBodyDetailItemActivity.class);
			}
		}
		startActivity(intent);
	}

	protected void showToast(String string) {
		Toast.makeText(getActivity(), string, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		if (!CommonTools.isNetworkAvailable(getActivity())) {
			Toast.makeText(getActivity(), "无网络！", Toast.LENGTH_SHORT).show();
		} else {
			boolean hasNecessaryBaseData = OraService.getInstance().baseData();
			LogUtity.getInstance().Log_i(TAG, " onItemClick hasNecessaryBaseData="+hasNecessaryBaseData);
			if (!hasNecessaryBaseData) {
				dialog(R.string.no_basedata_notice);
				return;
			}

			if (mDragAdapter.getList() != null) {
				magnet = mDragAdapter.getList().get(arg2);
				if (magnet != null) {
					int id = magnet.getItem_id();
					switch (id) {
					// 免费项 体质
					case 202:
						healthInfo.setType(1);
						// The result comes back in healthItemhandler, which then calls
						// intentactivitytohealthrank.
						CreateService.myIBindService.getHealthInfo(
								healthItemhandler, healthInfo);
						break;
					// 免费项 体质
					case 203:
						healthInfo.setType(2);
						CreateService.myIBindService.getHealthInfo(
								healthItemhandler, healthInfo);
						break;
					// 免费项 睡眠
					case 204:
						healthInfo.setType(3);
						CreateService.myIBindService.getHealthInfo(
								healthItemhandler, healthInfo);
						break;
					// jawbone
					case 205:
						// Set before either path, because both the login intent and jawLogin's
						// answer depend on it.
						type = 2;
						// 检查账号密码登录选怎
						if (JawboneLogin.mUserInfo == null) {
							Intent intent = new Intent(mContext,
									JawboneLogin.class);
							intent.putExtra("type", 2);
							startActivity(intent);
						} else {
							OraService.getInstance().thirdDeviceLogin(jawLogin,
									JawboneLogin.mUserInfo);
						}
						break;
					// jawbone
					case 206:
						type = 1;
						// 检查账号密码登录选怎
						if (JawboneLogin.mUserInfo == null) {
							Intent intent = new Intent(mContext,
									JawboneLogin.class);
							intent.putExtra("type", 1);
							startActivity(intent);
						} else {
							OraService.getInstance().thirdDeviceLogin(jawLogin,
									JawboneLogin.mUserInfo);
						}
						break;
					// 同龄人健康排名
					case 207:
						// Set before the request so rankHandler records which ranking was asked
						// for.
						isage = true;
						OraService.getInstance().orderHealthByAge(rankHandler);
						break;
					// 运动健康排名
					case 208:
						isage = false;
						OraService.getInstance().orderHeathBySports(rankHandler);
						break;
					default:
						break;
					}
				}
			}
		}
	}
	/**
	 * Answers thirdDeviceLogin. When what is 0 it opens the sleep or sport screen per type; when
	 * it is -8 it opens the login screen again with the same type; when it is -12 it shows a popup
	 * asking the user to log in again, and its confirm button opens RegistLoginActivity.
	 */
	private Handler jawLogin = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			ExceptionEnum obj = (ExceptionEnum) msg.obj;
			switch (msg.what) {
			case 0:
				Intent intent = null;
				if (type == 2) {
					intent = new Intent(mContext, JawSleepActivity.class);
				} else if (type == 1) {
					intent = new Intent(mContext, JawSportActivity.class);
				}
				intent.putExtra("type", type);
				startActivity(intent);
				break;
			case -8:
				Intent intent1 = new Intent(mContext, JawboneLogin.class);
				intent1.putExtra("type", type);
				startActivity(intent1);
				break;

			case -12:
				final NoLoginInformateion nologins = new NoLoginInformateion(getActivity());
				nologins.setData("您的账号在其他设备上登陆，请重新登陆");
				nologins.setPositiveButton("", new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						Intent it = new Intent(getActivity(),RegistLoginActivity.class);
					    startActivity(it);
						nologins.dismiss();
					}
				});


				nologins.setNegativeButton("");

				break;

			}
		};
	};



	/**
	 * Builds a UserInfo from the stored credentials and requests the tile list; the answer arrives
	 * in getMagnetHandler. When the stored value is "-1", the UserInfo is sent without email or
	 * password.
	 */
	private void getJawVersionMagent() {
		UserInfo jawInfo = new UserInfo();
		UserInfo ui = CommonTools.DOWNUSERINFO(getActivity());
		String userid = ui.getEmail();
		// This local shadows the info field, so this method leaves the value passed to the adapter
		// unchanged.
		String info = CommonTools.GETJAWINFO(getActivity(), userid, "1");
		if (!info.equals("-1")) {
			int sep = CommonTools.JAWINFOSEPARATOR(info);
			jawInfo.setEmail(info.substring(0, sep));
			jawInfo.setPassword(info.substring(sep + 1));
		}

		OraService.getInstance().getMagnetVersion2(getMagnetHandler, jawInfo);
	}



	/**
	 * Repeats the tile-list request. The spinner is stopped in getMagnetHandler when the answer
	 * arrives.
	 */
	@Override
	public void onRefresh() {
		LogUtity.getInstance().Log_i(TAG, "refresh!!!!");
		if (getMagnetHandler != null) {
			getJawVersionMagent();
		}
	}
	
	
}
