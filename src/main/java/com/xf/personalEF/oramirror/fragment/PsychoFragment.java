/*
 * Shows a grid of Magnet items and a spider-web chart built from the same list, filled from cache
 * slot 1 of MagnetTools when it holds data and otherwise by an OraService request whose reply
 * arrives through getMagnetHandler. The handler turns msg.what into an ExceptionEnum. Only the
 * NOMAIL case carries a list, and that list refreshes the adapter, the chart and the cache. Every
 * case stops the swipe spinner if it is running. Pull-to-refresh, and onResume while
 * ViewpointActivity.isRef is set, send the same request again. Tapping a grid item opens
 * ViewpointActivity for that item, but only when a network is available.
 */
package com.xf.personalEF.oramirror.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ScrollView;
import android.widget.Toast;

import com.xf.personalEF.oramirror.R;
import com.xf.personalEF.oramirror.activity.ViewpointActivity;
import com.xf.personalEF.oramirror.adapter.PsyAdapter;
import com.xf.personalEF.oramirror.customView.SpiderWebChart;
import com.xf.personalEF.oramirror.customView.TitleValueEntity;
import com.xf.personalEF.oramirror.enums.ExceptionEnum;
import com.xf.personalEF.oramirror.service.OraService;
import com.xf.personalEF.oramirror.tools.CommonTools;
import com.xf.personalEF.oramirror.tools.LogUtity;
import com.xf.personalEF.oramirror.tools.MagnetTools;
import com.xf.personalEF.oramirror.transfer.Magnet;

import java.util.ArrayList;
import java.util.List;

public class PsychoFragment extends Fragment implements AdapterView.OnItemClickListener,
		SwipeRefreshLayout.OnRefreshListener {
	private static final String TAG = "PsychoFragment";
	private String hello;
	private String defaultHello = "default value";
	private GridView mDragGridView;
	private ScrollView mScrollView;
	private SpiderWebChart spiderWebChart;
	PsyAdapter mDragAdapter;
	private SwipeRefreshLayout mSwipeLayout;
	/**
	 * A no-argument Handler binds to the looper of the thread that builds the fragment, so the
	 * view calls in handleMessage run on that thread.
	 */
	private Handler getMagnetHandler = new Handler(){
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The reply's what field is a status code; NOMAIL is the case that carries data, and
			// the others only log and end the refresh.
			ExceptionEnum exceptionEnum = ExceptionEnum.getValue(msg.what);
			switch(exceptionEnum){
			case RUNTIME_EXCEPTION:
				if(mSwipeLayout.isRefreshing()){
					mSwipeLayout.setRefreshing(false);
				}

				showLog("runtime");
				break;
			case NOMAIL:
				// Unchecked cast: the request is expected to put a List of Magnet into obj.
				List<Magnet> magnetList = (List<Magnet>) msg.obj;
				// A null or empty list, or a reply after the fragment has left its activity, stops
				// the spinner and leaves the adapter, chart and cache as they were.
				if(magnetList==null||magnetList.size()==0||getActivity()==null){
					if(mSwipeLayout.isRefreshing()){
						mSwipeLayout.setRefreshing(false);
					}
					break;
				}
				showLog("list size=="+magnetList.size());
				initAdapterData(magnetList);
				initSpiderWebChart(magnetList);
				// Saving to slot 1 lets getxxxList show this list on the next view creation
				// without a new request.
				MagnetTools.getInstance().putMagnetList(1, magnetList);
				// The toast appears only for a refresh the user pulled, since the spinner is off
				// during the first silent load.
				if(mSwipeLayout.isRefreshing()){
					mSwipeLayout.setRefreshing(false);
					Toast.makeText(getActivity(), "刷新完成", Toast.LENGTH_SHORT).show();
				}
				break;
			case NET_EXCEPTION:
				showLog("net_exception");
				if(mSwipeLayout.isRefreshing()){
					mSwipeLayout.setRefreshing(false);
				}
				break;
			case WARM_DATA_EXCEPTION:
				showLog("warm_data");
				if(mSwipeLayout.isRefreshing()){
					mSwipeLayout.setRefreshing(false);
				}
				break;
			case CONNECTION_EXCEPTION:

				showLog("connection");
				if(mSwipeLayout.isRefreshing()){
					mSwipeLayout.setRefreshing(false);
				}
				break;
				default: if(mSwipeLayout.isRefreshing()){
					mSwipeLayout.setRefreshing(false);
				}
			}
		}
		
	};

	/**
	 * The parameter is kept in the arguments Bundle under "hello" so it survives fragment
	 * recreation; onCreate reads it back.
	 */
	public static PsychoFragment newInstance(String param) {
		PsychoFragment pFragment = new PsychoFragment();
		Bundle bun = new Bundle();
		bun.putString("hello", param);
		pFragment.setArguments(bun);
		return pFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d(TAG, "PsychoFragment-----onCreate");

		// With no arguments, hello falls back to defaultHello.
		Bundle args = getArguments();
		if (args != null) {
			hello = args.getString("hello");
		} else {
			hello = defaultHello;
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.d(TAG, "PsychoFragment-----onCreateView");
		View rootView = inflater.inflate(R.layout.psychology_fragment,
				container, false);

		mDragGridView = (GridView) rootView.findViewById(R.id.healthy_gridview);
		mScrollView = (ScrollView) rootView.findViewById(R.id.healthy_scroll);
		spiderWebChart = (SpiderWebChart) rootView
				.findViewById(R.id.spiderwebchart);
		// mSwipeLayout must be assigned before getxxxList starts a request, because every handler
		// branch dereferences it.
		mSwipeLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.id_swipe_ly);
		mSwipeLayout.setOnRefreshListener(this);


		getxxxList();
		mDragGridView.setFocusableInTouchMode(true);
		mDragGridView.setFocusable(false);
		mDragGridView.setOnItemClickListener(this);

		return rootView;
	}
	@Override
	public void onResume() {
		// When the static flag is set, the list is requested again. Clearing the flag keeps later
		// resumes from repeating the request.
		if(ViewpointActivity.isRef){
			OraService.getInstance().getPsychologicalMagnet(getMagnetHandler);
			ViewpointActivity.isRef = false;
			LogUtity.getInstance().Log_i(TAG, "ref");
		}
		super.onResume();
	}

	public void postViewUp() {
		// Posting defers the scroll until pending layout has run, so fullScroll measures the final
		// content height.
		mScrollView.post(new Runnable() {
			@Override
			public void run() {
				mScrollView.fullScroll(ScrollView.FOCUS_UP);
			}
		});
	}

	/**
	 * 优先使用缓存的数据，没有缓存时从服务端获取
	 */
	private void getxxxList() {
		// Cache slot 1 holds this fragment's list. When it is filled, the grid and chart are built
		// at once; otherwise they wait for the handler's NOMAIL reply.
		if(MagnetTools.getInstance().getmagnet(1)!=null)
		{
			List<Magnet> list = MagnetTools.getInstance().getmagnet(1);
			showLog("data list size==="+list.size());
			initAdapterData(list);
			initSpiderWebChart(list);


		}else
		{
			OraService.getInstance().getPsychologicalMagnet(getMagnetHandler);
		}
	}

	private void initAdapterData(List<Magnet> list) {
		mDragAdapter= new PsyAdapter(getActivity(), list);
		mDragGridView.setAdapter(mDragAdapter);

	}

	/**
	 * Builds the chart series on a new thread and hands it to the chart from that thread.
	 */
	private void initSpiderWebChart(final List<Magnet> mlist) {

		new Thread(){
			public void run() {
				List<TitleValueEntity> list = new ArrayList<TitleValueEntity>();
				// Only items whose name equals one of the eight title strings are kept, in the
				// order of mlist, each with its percent. For example, names title3, something
				// else, title1 give a list of two entries: title3, then title1.
				for (int i = 0; i < mlist.size(); i++) {
					String string_name = mlist.get(i).getItem_name();
					if (string_name
							.equals(getResources().getString(
									R.string.spiderwebchart_title1))) {
						list.add(new TitleValueEntity(getResources()
								.getString(
										R.string.spiderwebchart_title1), mlist.get(i).getPercent()));
						continue;
					}
					if (string_name
							.equals(getResources().getString(
									R.string.spiderwebchart_title2))) {
						list.add(new TitleValueEntity(getResources()
								.getString(
										R.string.spiderwebchart_title2),
										mlist.get(i)
								.getPercent()));
						continue;
					}
					if (string_name
							.equals(getResources().getString(
									R.string.spiderwebchart_title3))) {
						list.add(new TitleValueEntity(getResources()
								.getString(
										R.string.spiderwebchart_title3),
										mlist.get(i)
								.getPercent()));
						continue;
					}
					if (string_name
							.equals(getResources().getString(
									R.string.spiderwebchart_title4))) {
						list.add(new TitleValueEntity(getResources()
								.getString(
										R.string.spiderwebchart_title4),
										mlist.get(i)
								.getPercent()));
						continue;
					}
					if (string_name
							.equals(getResources().getString(
									R.string.spiderwebchart_title5))) {
						list.add(new TitleValueEntity(getResources()
								.getString(
										R.string.spiderwebchart_title5),
										mlist.get(i)
								.getPercent()));
						continue;
					}
					if (string_name
							.equals(getResources().getString(
									R.string.spiderwebchart_title6))) {
						list.add(new TitleValueEntity(getResources()
								.getString(
										R.string.spiderwebchart_title6),
										mlist.get(i)
								.getPercent()));
						continue;
					}
					if (string_name
							.equals(getResources().getString(
									R.string.spiderwebchart_title7))) {
						list.add(new TitleValueEntity(getResources()
								.getString(
										R.string.spiderwebchart_title7),
										mlist.get(i)
								.getPercent()));
						continue;
					}
					if (string_name
							.equals(getResources().getString(
									R.string.spiderwebchart_title8))) {
						list.add(new TitleValueEntity(getResources()
								.getString(
										R.string.spiderwebchart_title8),
										mlist.get(i)
								.getPercent()));
						continue;
					}
				}

				// setData takes a list of series, so the single series is wrapped in an outer
				// list.
				List<List<TitleValueEntity>> spiderWebChartData = new ArrayList<List<TitleValueEntity>>();
				spiderWebChartData.add(list);
				LogUtity.getInstance().Log_i(TAG,
						"spiderWebchat:::::::"+list.size());
				spiderWebChart.setData(spiderWebChartData);
				// Eight matches the number of title strings the loop can accept.
				spiderWebChart.setLatitudeNum(8);
			};
		}.start();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	protected void showLog(String string) {
		LogUtity.getInstance().Log_i( TAG, "PsychoFragment==="+string);

	}

	/**
	 * 跳转至相关心理测试页面activity
	 */
	private void intentactivitytopsychologicaltest(int magnetID,String pointName) {
		// ViewpointActivity receives the point id under "id" and the item name under "name".
		Intent	it = new Intent();
		it.putExtra("id", magnetID);
		it.putExtra("name", pointName);
		LogUtity.getInstance().Log_i(TAG, magnetID+"------"+pointName);

		it.setClass(getActivity(), ViewpointActivity.class);
		startActivity(it);
	}

	/**
	 *
	 * 跳转至子页面
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Without a network the tap only shows a toast and opens nothing.
		if(!CommonTools.isNetworkAvailable(getActivity())){
			Toast.makeText(getActivity(), "无网络！", Toast.LENGTH_SHORT).show();
			return;
		} else if(this.mDragAdapter.getList()!=null){
			// position indexes the adapter's own list, which is the list last passed to
			// initAdapterData.
			Magnet model = mDragAdapter.getList().get(position);
			if(model!=null){
				model.getItem_id();
				intentactivitytopsychologicaltest(
						model.getPointId(), model.getItem_name());
			}
		}



	}

	@Override
	public void onRefresh() {
		LogUtity.getInstance().Log_i(TAG, "refresh!!!!");
		// The swipe gesture has already turned the spinner on, and the handler turns it off when
		// any reply arrives.
		if(getMagnetHandler!=null){
			OraService.getInstance().getPsychologicalMagnet(getMagnetHandler);
		}
	}

}
