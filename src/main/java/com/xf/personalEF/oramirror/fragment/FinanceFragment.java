/*
 * Drives the finance home screen: today's income, outlay and remaining budget from OraService, a
 * budget progress ring, and a grid of function tiles built from a list of Magnet items. The tile
 * list is read from MagnetTools slot 0 when cached; otherwise OraService.getMagnet fetches it
 * asynchronously and getMagnetHandler caches it and builds the adapter. Pull-to-refresh reuses the
 * same handler, so a refreshed list replaces the grid the same way. Tile taps first check the
 * network and OraService.completeDetail before opening the activity that matches the tile's item
 * id. initData runs from both onCreateView and onResume, so the figures reload whenever the
 * fragment returns to the foreground.
 */
package com.xf.personalEF.oramirror.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.xf.personalEF.oramirror.R;
import com.xf.personalEF.oramirror.activity.AgeDetailLevelActivity;
import com.xf.personalEF.oramirror.activity.AreaDetailLevelActivity;
import com.xf.personalEF.oramirror.activity.BalanceActivity;
import com.xf.personalEF.oramirror.activity.BillActivity;
import com.xf.personalEF.oramirror.activity.BudgetDetailLevelActivity;
import com.xf.personalEF.oramirror.activity.BudgetLevelActivity;
import com.xf.personalEF.oramirror.activity.ComparedActivity;
import com.xf.personalEF.oramirror.activity.IncomeDetailLevelActivity;
import com.xf.personalEF.oramirror.activity.OutlayDetailLevelActivity;
import com.xf.personalEF.oramirror.activity.ProfessionDetailLevelActivity;
import com.xf.personalEF.oramirror.activity.RandomQuestionActivity;
import com.xf.personalEF.oramirror.activity.TotalFortuneLevelActivity;
import com.xf.personalEF.oramirror.activity.UserInfomeationActivity;
import com.xf.personalEF.oramirror.adapter.DragAdapter;
import com.xf.personalEF.oramirror.customView.RoundProgressBar;
import com.xf.personalEF.oramirror.enums.ExceptionEnum;
import com.xf.personalEF.oramirror.popview.InformationTPop;
import com.xf.personalEF.oramirror.popview.YindaoPopView;
import com.xf.personalEF.oramirror.service.OraService;
import com.xf.personalEF.oramirror.tools.CommonTools;
import com.xf.personalEF.oramirror.tools.InitBaseData;
import com.xf.personalEF.oramirror.tools.LogUtity;
import com.xf.personalEF.oramirror.tools.MagnetTools;
import com.xf.personalEF.oramirror.transfer.Magnet;

import java.util.List;

public class FinanceFragment extends Fragment implements AdapterView.OnItemClickListener,SwipeRefreshLayout.OnRefreshListener,View.OnClickListener {
	private static final String TAG = "FinanceFragment";
	public static boolean isfirst = true;

	/**
	 * Read from the "hello" argument in onCreate; defaultHello is used only when the fragment has
	 * no arguments bundle at all.
	 */
	private String hello;
	private String defaultHello = "default value";
	private TextView mincome;
	private TextView mOutLay;
	private TextView mMoreLay;
	private RoundProgressBar roundProgressBar;
	/**
	 * Ring animation counter, advanced by the worker thread started in initData and set back to
	 * zero at the end of initData.
	 */
	private int progress = 0;
	private RelativeLayout mCompared;
	/**
	 * Holds the tile list currently shown; onItemClick indexes this list directly by grid
	 * position.
	 */
	DragAdapter mDragAdapter;
	private GridView mDragGridView;
	private ScrollView mScrollView;
	private RelativeLayout mLS;
	private LinearLayout mPay;
	private SwipeRefreshLayout mSwipeLayout;
	/**
	 * Create a new instance of FinanceFragment, providing "hello" as an
	 * argument.
	 */
	public static FinanceFragment newInstance(String num) {
		FinanceFragment f = new FinanceFragment();

		// Supply num input as an argument.
		Bundle args = new Bundle();
		// The key must match the one onCreate reads, or hello ends up null.
		args.putString("hello", num);
		f.setArguments(args);

		return f;
	}

	/**
	 * When creating, retrieve this instance's "hello" value from its arguments.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d("FinanceFragment", "FinanceFragment-----onCreate");
		Bundle args = getArguments();
		// A bundle without a "hello" entry gives null here, not defaultHello.
		hello = args != null ? args.getString("hello") : defaultHello;
	}

	/**
	 * Builds the finance overview: tiles grid, today's totals and budget progress.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.d("FinanceFragment", "FinanceFragment-----onCreateView");
		// attachToRoot is false because the fragment framework adds the returned view to the
		// container itself.
		View v = inflater.inflate(R.layout.finance_fragment, container, false);
		mDragGridView = (GridView) v.findViewById(R.id.finance_gridview);
		mScrollView = (ScrollView) v.findViewById(R.id.finace_scroll);
		mLS = (RelativeLayout) v.findViewById(R.id.liushui);
		mPay = (LinearLayout) v.findViewById(R.id.pay_balance);
		mincome = (TextView) v.findViewById(R.id.shouru);
		mOutLay = (TextView) v.findViewById(R.id.pay);
		mMoreLay = (TextView) v.findViewById(R.id.yusuan);
		mCompared = (RelativeLayout) v.findViewById(R.id.compared);
		roundProgressBar = (RoundProgressBar) v
				.findViewById(R.id.roundProgressBar);
		mSwipeLayout=(SwipeRefreshLayout) v.findViewById(R.id.id_swipe_ly);
		mSwipeLayout.setOnRefreshListener(this);
		mLS.setOnClickListener(this);
		mPay.setOnClickListener(this);
		// Either fills the grid at once from the cache or starts an asynchronous fetch answered by
		// getMagnetHandler.
		getxxxList();
		mDragGridView.setFocusableInTouchMode(true);
		mDragGridView.setFocusable(false);
		mDragGridView.setOnItemClickListener(this);
		mCompared.setOnClickListener(this);
		// Shows the guide popup only on the first login.
		yindao(mDragGridView);
		initData();
		
		return v;

	}

	/**
	 * guidance information
	 */
	public void yindao(View v) {
		if (CommonTools.ISFIRSTLOGIN(getActivity())) {
			YindaoPopView yindaoPopView = new YindaoPopView(getActivity(),
					R.drawable.finace_yindao);
			// Anchored to the bottom centre of the window the grid belongs to.
			yindaoPopView.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

			// Clearing the flag right after showing keeps the guide from appearing again on later
			// launches.
			CommonTools.SETFIRSTLOGIN(getActivity(), false);
		}

	}

	public void onActivityResult(int requestCode, int resultCode, Intent data){
		
		// Result code 12 is only logged; every result still reaches the superclass.
		if(resultCode==12){
			showLog("resulet");
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * Fills in today's income, outlay, remaining budget and animates the budget progress.
	 */
	public void initData() {
		
		String value = OraService.getInstance().outlayBudget();
		
		// Drops the fractional part so the value can be parsed as an int, e.g. "245.80" becomes
		// "245"; the check is a > 0, so a string starting with "." is not cut.
		String re_value = String.valueOf(value);
		int a = re_value.indexOf(".");
		if(a>0){
			re_value = re_value.substring(0, a);
		}
		Log.v(TAG, "outlay budget= "+value);
		mincome.setText(String.valueOf(OraService.getInstance().sumTodayIncome())
				+ "￥");
		mOutLay.setText(String.valueOf(OraService.getInstance().sumTodayOutlay())
				+ "￥");
		mMoreLay.setText(String.valueOf(OraService.getInstance().thisMonthBudgetLess())
				+ "￥");
		// Values below 300 animate one step per 100 ms, e.g. 150 takes 150 steps, about 15
		// seconds; 300 or more is set on the ring directly.
		final int	Whowmeny=Integer.parseInt(re_value);
		if(Whowmeny<300){
			new Thread(new Runnable()
			{
				public void run()
				{
					while (progress < Whowmeny)
					{
						progress++;
						roundProgressBar.setProgress(progress);
						try {
							Thread.sleep(100);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}

			}).start();
		}else{
			roundProgressBar.setProgress(Integer.parseInt(re_value));
		}
		
		progress = 0;
		// Tapping the ring opens the budget detail screen; the null check skips the launch when
		// the fragment is detached.
		roundProgressBar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent mIntent = new Intent();

				mIntent.setClass(getActivity(), BudgetDetailLevelActivity.class);
				if (getActivity() != null) {

					getActivity().startActivity(mIntent);
				}

			}
		});
	}
	
	public void postViewUp(){
		
		// Posting defers the scroll until the view's pending layout has run, so fullScroll sees
		// the final content height.
		mScrollView.post(new Runnable() {
			
			@Override
			public void run() {
				mScrollView.fullScroll(ScrollView.FOCUS_UP	 );
			}
		});
		
	}
	
	private void getxxxList(){
		// Slot 0 of MagnetTools holds this screen's tile list; a hit skips the network request.
		if(MagnetTools.getInstance().getmagnet(0)!=null){
			List<Magnet> list = MagnetTools.getInstance().getmagnet(0);
			showLog("data list size==="+list.size());
			initAdapterData(list);
		}else{
			// No cache: the list arrives later in getMagnetHandler, which also stores it in slot
			// 0.
			OraService.getInstance().getMagnet(getMagnetHandler);
		}
		
	}
	
	private void initAdapterData(List<Magnet> list){
		// A new adapter is built for each list, replacing whatever the grid showed before.
		mDragAdapter = new DragAdapter(getActivity(),
				list);
		mDragGridView.setAdapter(mDragAdapter);
	}










	@Override
	public void onDestroy() {
		super.onDestroy();

		Log.d("FinanceFragment", "FinceFragment-----onDestroy");

	}

	/**
	 * 测试日志
	 * 
	 * @param log
	 */
	protected void showLog(String log) {
		LogUtity.getInstance().Log_i(TAG, "FinaceFragment====" + log);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View arg1,
			int position, long arg3) {
		
		// Without a network, a toast is shown and nothing opens.
		if(!CommonTools.isNetworkAvailable(getActivity()))
		{
			Toast.makeText(getActivity(), "无网络！", Toast.LENGTH_SHORT).show();;
			return;
		}
		
		boolean isOk = OraService.getInstance().completeDetail();
		LogUtity.getInstance().Log_i(TAG, " onItemClick hasNecessaryBaseData=" + isOk);
		// When required user details are missing, the dialog offers to open the user information
		// screen instead of the tile.
		if (!isOk) {
			dialog();
			return;
		}

		parent.getItemAtPosition(position);
		
		if(mDragAdapter.getList()==null){
			return;
		}
		Magnet mMagnet=mDragAdapter.getList().get(position);
		if(mMagnet==null){
			return;
		}
		int itemId=mMagnet.getItem_id();
		// Dispatches on the tile's item id; ids with no case do nothing. Only the random question
		// tile is started through the fragment's own startActivity, the others through the
		// activity.
		switch(itemId){
		case InitBaseData.FINANCE_FUNCTION_LAST_MONTH_INCOME_LEVEL:
			getActivity().startActivity(new Intent(getActivity(),IncomeDetailLevelActivity.class));
			break;
		case InitBaseData.FINANCE_FUNCTION_LAST_MONTH_OUTLAY_LEVEL:
			getActivity().startActivity(new Intent(getActivity(),OutlayDetailLevelActivity.class));
			break;
		case InitBaseData.FINANCE_FUNCTION_AREA_LEVEL:

			getActivity().startActivity(new Intent(getActivity(),AreaDetailLevelActivity.class));
			break;
		case InitBaseData.FINANCE_FUNCTION_BUDGET_LEVEL:

			getActivity().startActivity(new Intent(getActivity(),BudgetLevelActivity.class));
			break;
		case InitBaseData.FINANCE_FUNCTION_FAMILY_FORTUNE_LEVEL:

			getActivity().startActivity(new Intent(getActivity(),TotalFortuneLevelActivity.class));
			break;
		case InitBaseData.FINANCE_FUNCTION_AGE_LEVEL:

			getActivity().startActivity(new Intent(getActivity(),AgeDetailLevelActivity.class));
			break;
		case InitBaseData.FINANCE_FUNCTION_CAREER_LEVEL:

			getActivity().startActivity(new Intent(getActivity(),ProfessionDetailLevelActivity.class));
			break;
		case InitBaseData.FINANCE_FUNCTION_RANDOM_QUESTION:
			Intent intents = new Intent(getActivity(),
					RandomQuestionActivity.class);
			startActivity(intents);
			break;
		}
	

	}

	@Override
	public void onResume() {
		// Runs after onCreateView on first display as well, so the totals and ring are reloaded on
		// every resume.
		initData();
		showLog("onresume xxxx");
		super.onResume();
	}




	protected void dialog() {
		Resources res = getActivity().getResources();
		// The text comes from the finace_information string resource; confirm dismisses and opens
		// UserInfomeationActivity, cancel only dismisses.
		InformationTPop pop = new InformationTPop(getActivity());
		pop.setData(res.getString(R.string.finace_information));
		pop.setPositiveButton(
				"确认",
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						pop.dismiss();
						Intent intent = new Intent(getActivity(),
								UserInfomeationActivity.class);
						getActivity().startActivity(intent);

					}
				});
		pop.setNegativeButton("取消", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				pop.dismiss();
			}
		});

	}

	@Override
	public void onClick(View v) {
		// Routes clicks from the comparison block, the pay balance block and the bill list block
		// by view id.
		switch (v.getId()) {
		case R.id.compared:
			
			Intent intent = new Intent(getActivity(),ComparedActivity.class);
			startActivity(intent);
			break;
		case R.id.pay_balance:
			Intent balance = new Intent(getActivity(),BalanceActivity.class);

			// Extras type "1" and index "200" are passed to BalanceActivity.
			balance.putExtra("type", "1");
			balance.putExtra("index", "200");
			// Started through the activity with request code 200, so the result goes to the
			// hosting activity's onActivityResult rather than through this fragment's request-code
			// routing.
			getActivity().startActivityForResult(balance, 200);
			break;
		case R.id.liushui:
			Intent intent1 = new Intent(getActivity(), BillActivity.class);
			startActivity(intent1);
			break;

		default:
			break;
		}

	}
	/**
	 * Created with the Looper of the thread that constructs the fragment; receives the tile list
	 * or an error code from OraService.getMagnet.
	 */
	private Handler getMagnetHandler=new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// msg.what is mapped to ExceptionEnum; only the NOMAIL case reads msg.obj as the list
			// of Magnet items.
			ExceptionEnum type=ExceptionEnum.getValue(msg.what);
			switch(type){
			case NOMAIL:
				
				@SuppressWarnings("unchecked")
				List<Magnet> mlist=(List<Magnet>) msg.obj;
				// A null or empty list leaves both the cache and the grid unchanged.
				if(mlist==null||mlist.size()==0){
					return;
				}
				showLog("list size=="+mlist.size());
				// Cached in slot 0 so getxxxList can rebuild the grid later without a request.
				MagnetTools.getInstance().putMagnetList(0, mlist);
				initAdapterData(mlist);
				// The "refresh done" toast appears only when the request came from a
				// pull-to-refresh.
				if(mSwipeLayout.isRefreshing()){
					mSwipeLayout.setRefreshing(false);
					Toast.makeText(getActivity(), "刷新完成", Toast.LENGTH_SHORT).show();
				}
				break;
			// Each error case only logs a tag and stops the refresh spinner; the grid keeps its
			// previous list.
			case RUNTIME_EXCEPTION:
				
				if(mSwipeLayout.isRefreshing()){
					mSwipeLayout.setRefreshing(false);
				}
				showLog("runtime");
				break;
			case CONNECTION_EXCEPTION:
				
				showLog("connection");
				if(mSwipeLayout.isRefreshing()){
					mSwipeLayout.setRefreshing(false);
				}
				break;
			case NET_EXCEPTION:
				
				showLog("net_exception");
				if(mSwipeLayout.isRefreshing()){
					mSwipeLayout.setRefreshing(false);
				}
				break;
			case WARM_DATA_EXCEPTION:
				
				if(mSwipeLayout.isRefreshing()){
					mSwipeLayout.setRefreshing(false);
				}
				showLog("warm_data");
				break;
			default:
				
				if(mSwipeLayout.isRefreshing()){
					mSwipeLayout.setRefreshing(false);
				}
				break;
			}
		};
	};





	@Override
	public void onRefresh() {
		LogUtity.getInstance().Log_i(TAG, "refresh!!!!");
		// Pull-to-refresh sends the same request as the initial load, so the result flows through
		// getMagnetHandler in the same way.
		if(getMagnetHandler!=null){
			OraService.getInstance().getMagnet(getMagnetHandler);
		}
		
	}
}
