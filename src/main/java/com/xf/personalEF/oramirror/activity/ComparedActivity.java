/*
 * Builds a ranking-comparison screen. The user picks hometown, industry, job, age and ranking type
 * from bottom pop-up wheels, and each pick is confirmed through the shared onClick and written
 * into one FinanceAmountTop filter. Submit opens a 100-coin confirmation, after which compared()
 * checks the balance that bankhandler stored in bank at startup, turns the chosen ids back into
 * display names, builds a caption and sends the filter to the income, outlay or budget ranking
 * query. mLastIncomeQueryHandler shows the result, keeps it in up for the WeChat and Weibo share
 * items, and reloads the seven-day history list.
 */
package com.xf.personalEF.oramirror.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.utils.LogUtil;
import com.sina.weibo.sdk.utils.Utility;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.xf.personalEF.oramirror.R;
import com.xf.personalEF.oramirror.customView.SharePopupWindow;
import com.xf.personalEF.oramirror.enums.ExceptionEnum;
import com.xf.personalEF.oramirror.finance.domain.UserOrder;
import com.xf.personalEF.oramirror.finance.transfer.FinanceAmountTop;
import com.xf.personalEF.oramirror.finance.transfer.FinanceUp;
import com.xf.personalEF.oramirror.index.domain.City;
import com.xf.personalEF.oramirror.index.domain.Profession;
import com.xf.personalEF.oramirror.index.domain.Province;
import com.xf.personalEF.oramirror.index.domain.SecondProfession;
import com.xf.personalEF.oramirror.popview.ComparedAgePopView;
import com.xf.personalEF.oramirror.popview.HometownView;
import com.xf.personalEF.oramirror.popview.InformationTPop;
import com.xf.personalEF.oramirror.popview.JobPopView;
import com.xf.personalEF.oramirror.popview.NoLoginInformateion;
import com.xf.personalEF.oramirror.popview.SingleFormatPop;
import com.xf.personalEF.oramirror.service.OraService;
import com.xf.personalEF.oramirror.tools.LogUtity;
import com.xf.personalEF.oramirror.tools.MMUtils;
import com.xf.personalEF.oramirror.tools.MediaUtils;
import com.xf.personalEF.oramirror.tools.WBUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 比较账户的界面
 */
public class ComparedActivity extends BaseActivity implements OnClickListener {

	/**
	 * Image that WBUtils makes from the right top-bar button each time the share popup opens; the
	 * Weibo share item passes it on.
	 */
	private Bitmap bitmap=null;
	private Button mSubmit;
	public static final String TAG = "ComparedActivity";
	private String profession;
	private String province;
	private String city;
	private String age;
	/**
	 * Latest ranking result; it stays null until a query succeeds, and every share branch does
	 * nothing while it is null.
	 */
	private FinanceUp up;
	private JobPopView mTypeView;
	private ComparedAgePopView mHeighPopView;
	private JobPopView mJobPopView;
	private JobPopView mZhiyeView;
	private HometownView mHometownView;
	private TextView mHometown;
	private TextView mJob;
	private TextView mZY;
	private TextView mAge;
	private TextView mNow;
	private TextView mAll;
	private TextView mType;
	private TextView mMsg;
	/**
	 * Single filter reused across queries, so earlier picks persist; confirm branches in onClick
	 * set its ids and age bounds, and compared() adds names and caption before sending it.
	 */
	private FinanceAmountTop amountTop = new FinanceAmountTop();
	/**
	 * compared() dispatches by exact string match against the three ranking names, so any other
	 * value sends no query.
	 */
	private String chooseType = "本月收入排名";
	private String secondProfession;
	ArrayList<Profession> alprof1;
	ArrayList<SecondProfession> alprof2;
	ArrayList<Province> alprov1;
	/**
	 * The industry, job and type pickers share the submit_job confirm button; these flags record
	 * which picker was opened last so that confirm branch knows which wheel to read. Industry is
	 * the default mode.
	 */
	private boolean isJob = true;
	private boolean isType = false;
	private boolean iszy = false;
	/**
	 * Same order as the strings given to mTypeView in initData, so the type wheel position indexes
	 * this array directly.
	 */
	public static final String[] type = { "本月收入排名", "本月支出排名", "本月预算排名" };
	private String msg;
	/**
	 * Coin balance from bankhandler; it starts at 0, so compared() shows the low-balance notice
	 * until the balance query answers.
	 */
	private double bank = 0;
	private SharePopupWindow mSharePopupWindow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Views must be bound before listeners and before initHandler sets the list adapter;
		// initData builds the pickers that onClick later shows and reads.
		super.onCreate(savedInstanceState);
		baseSetContentview(R.layout.layout_compared);
		setRightBg(R.drawable.topbar_share);
		initViews();
		initListener();
		initHandler();
		initData();
		// Registers with WeChat and Weibo before any share request can be sent; the balance query
		// below answers asynchronously on bankhandler.
		MMUtils.getInstance().regToWx(this);
		WBUtils.getInstance().regToWb(this);
		// 查询账户余额
		OraService.getInstance().databank(bankhandler);
		setBarTitileText("比比看");
	}

	@Override
	public void initViews() {
		mHometown = (TextView) findViewById(R.id.bron_dress);
		mJob = (TextView) findViewById(R.id.hangye);
		mZY = (TextView) findViewById(R.id.zhiye);
		mAge = (TextView) findViewById(R.id.age);
		mType = (TextView) findViewById(R.id.type);
		mSubmit = (Button) findViewById(R.id.button1);
		mNow = (TextView) findViewById(R.id.now);
		mAll = (TextView) findViewById(R.id.all);
		mMsg = (TextView) findViewById(R.id.textView4);
		mListView = (ListView) findViewById(R.id.listView1);
	}

	@Override
	public void initListener() {
		mHometown.setOnClickListener(this);
		mJob.setOnClickListener(this);
		mZY.setOnClickListener(this);
		mAge.setOnClickListener(this);
		mType.setOnClickListener(this);
		mSubmit.setOnClickListener(this);
		getButtonLeft().setOnClickListener(this);
		getButtonRight().setOnClickListener(this);
	}

	private ListView mListView;

	/**
	 * 加载最近七天的排名记录
	 */
	@Override
	public void initHandler() {
		// Rebuilds the adapter from stored seven-day rankings on every call; the success branch of
		// the ranking handler calls this again so a new record appears.
		compardAdapter adapter = new compardAdapter(this);
		List<UserOrder> list = OraService.getInstance()
				.getSevenDayUserOrder();
		LogUtity.getInstance().Log_i("ComparedActivity",
				"history list size==" + list.size());
		if (list != null) {

			adapter.setList(list);
		}
		mListView.setAdapter(adapter);
	}

	/**
	 * 排名查询结果
	 */
	private Handler mLastIncomeQueryHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// msg.what is mapped to ExceptionEnum; NOMAIL is the success case and carries a
			// FinanceUp in msg.obj.
			ExceptionEnum enums = ExceptionEnum.getValue(msg.what);
			switch (enums) {
			case NOMAIL:
				try {
					// Kept in the field so the share items can use its share URL and description
					// later.
					up = ((FinanceUp) msg.obj);
					String now = up.getNumerator() + "/" + up.getDenominator();
					Log.d(TAG, " msg.obj=" + msg.obj.toString());
					// Numerator goes to mNow and denominator to mAll, e.g. a 3/120 result shows 3
					// and 120.
					mNow.setText(up.getNumerator() + "");
					mAll.setText(up.getDenominator() + "");
					// Reloads history so the ranking just queried is listed.
					initHandler();
				} catch (Exception e) {
					e.printStackTrace();
				}

				break;
			case NO_LOGIN:
				// Positive button opens login and finishes this activity, so going back does not
				// return to this screen.
				NoLoginInformateion nologin = new NoLoginInformateion(
						ComparedActivity.this);
				nologin.setData("未登录");
				nologin.setPositiveButton("", new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent it = new Intent(ComparedActivity.this, RegistLoginActivity.class);
						startActivity(it);
						ComparedActivity.this.finish();
					}
				});
				nologin.setNegativeButton("");
				break;
			case OTHER_LOGIN:
				NoLoginInformateion nologins = new NoLoginInformateion(
						ComparedActivity.this);
				nologins.setData("您的账号在其他设备上登陆，请重新登陆");
				nologins.setPositiveButton("", new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent it = new Intent(ComparedActivity.this, RegistLoginActivity.class);
						startActivity(it);
						ComparedActivity.this.finish();
					}
				});
				nologins.setNegativeButton("");
				break;
			// Connection failure only shows a toast; the earlier result and up stay unchanged.
			case CONNECTION_EXCEPTION:
				Toast.makeText(ComparedActivity.this, "连接异常", Toast.LENGTH_SHORT)
						.show();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 查询账户信息的接口
	 */
	private Handler bankhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Answer to the databank call in onCreate; on success msg.obj must be a Double, which
			// is unboxed into bank.
			ExceptionEnum enums = ExceptionEnum.getValue(msg.what);
			switch (enums) {
			case NOMAIL:
				bank = (Double) msg.obj;
				break;
			case NO_LOGIN:
				// Only a message is set here; no button listeners are attached, unlike the ranking
				// handler.
				NoLoginInformateion nologin = new NoLoginInformateion(
						ComparedActivity.this);
				nologin.setData("未登录");
				break;
			case OTHER_LOGIN:
				NoLoginInformateion nologins = new NoLoginInformateion(
						ComparedActivity.this);
				nologins.setData("您的账号在其他设备上登陆，请重新登陆");
				break;
			case CONNECTION_EXCEPTION:
				Toast.makeText(ComparedActivity.this, "连接异常", Toast.LENGTH_SHORT)
						.show();
				break;
			default:
				break;
			}
		}
	};

	protected void dialog() {
		// Confirmation before a paid query; compared() runs only from the positive button, and the
		// stated cost of 100 matches the bank < 100 check in compared().
		final InformationTPop builder = new InformationTPop(this);
		builder.setData("此次排名消耗100金币");
		builder.setPositiveButton("确认", new OnClickListener() {
			@Override
			public void onClick(View v) {
				compared();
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

	private void lessBank() {
		// Single-button notice that compared() shows instead of querying when the balance is below
		// 100.
		final SingleFormatPop builder = new SingleFormatPop(this);
		builder.setData("糟了，您的账户余额不足，您要多攒点金币再次尝试吧，亲");
		builder.setNegativeButton("我知道了", new OnClickListener() {
			@Override
			public void onClick(View v) {
				builder.dismiss();
			}
		});
	}

	/**
	 * 匹配选项的值
	 */
	@SuppressWarnings("unchecked")
	private void initData() {
		// Wheel positions in the hometown picker index this list in onClick, so the list order
		// must match the order the picker displays.
		alprov1 = (ArrayList<Province>) OraService.getInstance().getProvince();
		mHometownView = new HometownView(ComparedActivity.this,
				ComparedActivity.this, alprov1);
		// 职业选择
		alprof1 = (ArrayList<Profession>) OraService.getInstance()
				.getProfession();
		// Names are copied in list order, so an industry wheel position equals its index in
		// alprof1.
		String[] professions = new String[alprof1.size()];
		for (int i = 0; i < professions.length; i++) {
			professions[i] = alprof1.get(i).getName();
		}
		// 年龄选择
		String[] age = new String[101];
		age[0] = "全部";
		for (int i = 1; i < age.length - 1; i++) {
			age[i] = String.valueOf(i);
		}

		mJobPopView = new JobPopView(ComparedActivity.this,
				ComparedActivity.this, professions);
		// 比较类型选择
		mTypeView = new JobPopView(ComparedActivity.this,
				ComparedActivity.this, new String[] { "本月收入排名", "本月支出排名", "本月预算排名" });
		// 年龄
		mHeighPopView = new ComparedAgePopView(ComparedActivity.this,
				ComparedActivity.this, age);
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View view) {
		// Handles both the fields that open pickers and the confirm buttons inside the pickers,
		// since all are registered with this activity; every picker is shown at the bottom of
		// pop_main.
		if (view == mHometown) {

			mHometownView.showAtLocation((View) findViewById(R.id.pop_main),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		} else if (view == mAge) {
			mHeighPopView
					.showAtLocation((View) findViewById(R.id.pop_main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
							0, 0);
		} else if (view == mType) {
			isType = true;
			isJob = false;
			iszy = false;
			mTypeView
					.showAtLocation((View) findViewById(R.id.pop_main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
							0, 0);
		} else if (view == mZY) {
			isJob = false;
			isType = false;
			iszy = true;
			// The job list comes from the industry wheel's current position, even if that industry
			// was never confirmed; a new picker is built each time from that list.
			alprof2 = (ArrayList<SecondProfession>) alprof1.get(mJobPopView.getProviceWheel().getCurrentItem())
					.getProfessions();
			String[] SecondProfessions = new String[alprof2.size()];
			for (int i = 0; i < SecondProfessions.length; i++) {
				SecondProfessions[i] = alprof2.get(i).getName();
			}
			mZhiyeView = new JobPopView(getApplicationContext(), this,
					SecondProfessions);
			mZhiyeView.showAtLocation((View) findViewById(R.id.pop_main),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		} else if (view == mJob) {
			isJob = true;
			isType = false;
			iszy = false;
			mJobPopView.showAtLocation((View) findViewById(R.id.pop_main),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		} else if (view.getId() == R.id.submit_hometown) {
			// Both wheel positions index alprov1 and the chosen province's city list; the filter
			// stores ids as strings, while the field shows names.
			int provinceid = mHometownView.getProviceWheel().getCurrentItem();
			int cityid = mHometownView.getcityWheel().getCurrentItem();
			if (alprov1 != null && alprov1.size() > 0) {
				String province = alprov1.get(provinceid).getName();
				String city = alprov1.get(provinceid).getCitys().get(cityid).getName();
				int proviceId = alprov1.get(provinceid).getId();
				int cityId = alprov1.get(provinceid).getCitys()
						.get(cityid).getId();
				mHometown.setText(province + "  " + city);
				amountTop.setProvince(proviceId + "");
				amountTop.setArea(cityId + "");
			}

			mHometownView.dismiss();
		} else if (view.getId() == R.id.submit_job) {
			// Confirming an industry resets the job to that industry's first entry and stores both
			// ids, so the job always belongs to the chosen industry.
			if (isJob) {
				int index = mJobPopView.getProviceWheel().getCurrentItem();
				mJob.setText(alprof1.get(index).getName());
				alprof2 = (ArrayList<SecondProfession>) alprof1.get(mJobPopView.getProviceWheel().getCurrentItem())
						.getProfessions();
				String[] SecondProfessions = new String[alprof2.size()];
				for (int i = 0; i < SecondProfessions.length; i++) {
					SecondProfessions[i] = alprof2.get(i).getName();
				}
				mZY.setText(SecondProfessions[0]);
				amountTop.setJob(alprof2.get(0).getId() + "");
				amountTop.setProfession(alprof1.get(
						mJobPopView.getProviceWheel().getCurrentItem()).getId()
						+ "");
				mJobPopView.dismiss();
			} else if (iszy) {
				int index_zy = mZhiyeView.getProviceWheel().getCurrentItem();
				mZY.setText(alprof2.get(index_zy).getName());
				amountTop.setJob(alprof2.get(index_zy).getId() + "");
				mZhiyeView.dismiss();
			}
			// Checked separately from the industry and job branches; the flags set when a picker
			// opens make at most one of them true.
			if (isType) {
				int index_type = mTypeView.getProviceWheel().getCurrentItem();
				String name = type[index_type];
				mType.setText(name);
				chooseType = name;
				mTypeView.dismiss();
			}
		}
		// 设置年龄
		else if (view.getId() == R.id.compared_age) {
			// Position 0 sets both bounds to 0, meaning no age filter. Above 2 a window of two
			// years each way is used, e.g. 30 gives 28 to 32; positions 1 and 2 set both bounds to
			// the age itself.
			int heigh = mHeighPopView.getProviceWheel().getCurrentItem();
			// 等于零代表全部
			if (heigh == 0) {
				mAge.setText("全部");
				amountTop.setUpAge(heigh);
				amountTop.setDownAge(heigh);
			} else {
				mAge.setText(heigh + "");
				int age = heigh;
				if (heigh > 2) {
					amountTop.setUpAge(age + 2);
					amountTop.setDownAge(age - 2);
				} else {
					amountTop.setUpAge(age);
					amountTop.setDownAge(age);
				}

			}
			mHeighPopView.dismiss();
		} else if (view == getButtonLeft()) {
			// Result code 12 is set before leaving so the caller receives it.
			setResult(12);
			onBackPressed();
		} else if (view == getButtonRight()) {
			// The bitmap is taken when the popup opens, and the Weibo item uses that copy.
			bitmap = WBUtils.getInstance().ininini(getButtonRight());
			mSharePopupWindow = new SharePopupWindow(this, itemsOnClick);
			mSharePopupWindow.showAtLocation((View) findViewById(R.id.pop_main),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}else if(view==mSubmit){
			// Submit only opens the cost confirmation; the query itself runs from its positive
			// button.
			dialog();
		}

	}

	private void compared() {
		// With fewer than 100 coins only the notice is shown and no query is sent.
		if (bank < 100) {
			lessBank();
		} else {
			List<Province> prolist = OraService.getInstance().getProvincePlus();
			// 获取当前的名称，供客户端显示
			String provinceName = "";
			String cityName = "";
			// A null, empty or "0" id means no filter and leaves the name empty; otherwise the id
			// is parsed and searched linearly, and an id with no match also leaves the name empty.
			if (amountTop.getProvince() != null
					&& !amountTop.getProvince().equals("")
					&& !amountTop.getProvince().equals("0")) {
				// 拿到省名字
				Province first = null;
				for (Province p : prolist) {
					if (p.getId() == Integer.parseInt(amountTop.getProvince())) {
						first = p;
						break;
					}
				}
				if (first != null) {
					provinceName = first.getName();
					// 看是否需要拿城市名字
					if (amountTop.getArea() != null
							&& !amountTop.getArea().equals("")
							&& !amountTop.getArea().equals("0")) {
						City second = null;
						for (City city : first.getCitys()) {
							if (city.getId() == Integer.parseInt(amountTop.getArea())) {
								second = city;
								break;
							}
						}
						if (second != null) {
							cityName = second.getName();
						}
					}
				}
			}
			amountTop.setProvince_name(provinceName);
			amountTop.setArea_name(cityName);

			String jobName = "";
			String professionName = "";
			// The same id-to-name lookup is repeated for industry and job, with the job searched
			// only inside the matched industry.
			List<Profession> list = OraService.getInstance().getProfessions();

			if (amountTop.getProfession() != null
					&& !amountTop.getProfession().equals("")
					&& !amountTop.getProfession().equals("0")) {
				// 拿到职业名字
				Profession first = null;
				for (Profession p : list) {
					if (p.getId() == Integer
							.parseInt(amountTop.getProfession())) {
						first = p;
						break;
					}
				}
				if (first != null) {
					professionName = first.getName();
					// 拿到职位名字
					if (amountTop.getJob() != null
							&& !amountTop.getJob().equals("")
							&& !amountTop.getJob().equals("0")) {
						SecondProfession sf = null;
						for (SecondProfession p : first.getProfessions()) {
							if (p.getId() == Integer.parseInt(amountTop.getJob())) {
								sf = p;
								break;
							}
						}
						if (sf != null) {
							jobName = sf.getName();
						}
					}
				}
			}
			amountTop.setPro_name(professionName);
			amountTop.setJob_name(jobName);
			LogUtil.i("comparedActivity order", amountTop.getProfession() + "]]]");

			// Caption recovers the picked age from the upper bound, e.g. picking 30 stores 32 and
			// shows 30; names are appended with no separator.
			msg = "您在";
			int age = 0;
			if (amountTop.getUpAge() != 0) {
				age = amountTop.getUpAge() - 2;
				msg += age + "岁";
			}
			if (!provinceName.equals("") || !cityName.equals("")
					|| !professionName.equals("") || !jobName.equals("")) {
				msg += provinceName + cityName + professionName + jobName;
			}
			msg += "排名是:";
			// With no name and no age filter the caption is cleared, so an unfiltered ranking
			// shows no message.
			if (provinceName.equals("") && cityName.equals("")
					&& professionName.equals("") && jobName.equals("") && age == 0) {
				msg = "";
			}
			mMsg.setText(msg);
			amountTop.setCaption(msg);
			// Date type 1 is set on every query before dispatch.
			amountTop.setDateType(1);
			// 按选择的类型查询排名
			if (chooseType.equals("本月收入排名")) {
				OraService.getInstance().orderIncome(mLastIncomeQueryHandler,
						amountTop);
			} else if (chooseType.equals("本月支出排名")) {
				OraService.getInstance().orderOutlay(mLastIncomeQueryHandler,
						amountTop);
			} else if (chooseType.equals("本月预算排名")) {
				OraService.getInstance().orderBudget(mLastIncomeQueryHandler,
						amountTop);
			}
		}
	}

	/**
	 * Shows each UserOrder as its execution date and note; setList must be called before the list
	 * asks for its count, since getCount reads mList directly.
	 */
	public class compardAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		public compardAdapter(Context context) {
			this.mInflater = LayoutInflater.from(context);
		}

		public void setList(List<UserOrder> list) {
			mList = list;
		}

		private List<UserOrder> mList;

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Item ids are list positions, not record ids.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Inflates and caches child views only for new rows; recycled rows reuse the
			// ViewHolder stored in the tag.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.item_compared,
						null);
				holder = new ViewHolder();
				holder.time = (TextView) convertView.findViewById(R.id.time);
				holder.note = (TextView) convertView.findViewById(R.id.note);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.time.setText(mList.get(position).getExecDate());
			holder.note.setText(mList.get(position).getNote());

			return convertView;
		}

		public class ViewHolder {
			public TextView note;
			public TextView time;
		}
	}

	/**
	 * 分享选项点击事件
	 */
	private OnClickListener itemsOnClick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// The popup is dismissed first, whichever item was tapped.
			if (mSharePopupWindow != null) {
				mSharePopupWindow.dismiss();
			}
			switch (v.getId()) {
			case R.id.weixin:
				// WeChat chat share: a webpage link to the result's share URL, titled with the app
				// name, described by the result's amount text, with the launcher icon as
				// thumbnail.
				WXWebpageObject webpage = new WXWebpageObject();
				if (up != null) {
					webpage.webpageUrl = up.getShareUrl();
					WXMediaMessage msg = new WXMediaMessage(webpage);
					msg.title = getString(R.string.app_name);
					msg.description = up.getAmountDesc();
					Bitmap thumb = BitmapFactory.decodeResource(
							getResources(), R.drawable.ic_launcher);
					msg.thumbData = MediaUtils.Bitmap2Bytes(thumb);
					SendMessageToWX.Req req = new SendMessageToWX.Req();
					req.transaction = buildTransaction("webpage");
					req.message = msg;
					req.scene = SendMessageToWX.Req.WXSceneSession;
					MMUtils.getInstance().getmWXApi().sendReq(req);
					Log.d(TAG, "weixin");
				}
				break;
			// Same message as the chat branch, but sent to Moments through WXSceneTimeline.
			case R.id.weixin_ring:
				WXWebpageObject webpager = new WXWebpageObject();
				if (up != null) {
					webpager.webpageUrl = up.getShareUrl();
					WXMediaMessage msgr = new WXMediaMessage(webpager);
					msgr.title = getString(R.string.app_name);
					msgr.description = up.getAmountDesc();
					Bitmap thumbr = BitmapFactory.decodeResource(
							getResources(), R.drawable.ic_launcher);
					msgr.thumbData = MediaUtils.Bitmap2Bytes(thumbr);
					SendMessageToWX.Req reqr = new SendMessageToWX.Req();
					reqr.transaction = buildTransaction("webpage");
					reqr.message = msgr;
					reqr.scene = SendMessageToWX.Req.WXSceneTimeline;
					MMUtils.getInstance().getmWXApi().sendReq(reqr);
					Log.d(TAG, "weixin_ring");
				}
				break;
			case R.id.weibo:
				// Sends the share URL, amount text and the bitmap taken when the popup opened.
				if (up != null) {
					WBUtils.getInstance().shareImage(ComparedActivity.this,
							up.getShareUrl(),up.getAmountDesc(), bitmap);
					Log.d(TAG, "weibo");
				}
				break;
			default:
				break;
			}
		}
	};

	private void shareImage() {

		// Builds a Weibo multi-message with text, the launcher icon as image, and a webpage object
		// pointing at the share URL; it sends only when the API exists and checkEnvironment(true)
		// passes, and it reads up, so it needs a result first.
		IWeiboShareAPI api = WBUtils.getInstance().getmWeiboShareAPI();
		LogUtity.getInstance().Log_i(
				"ComparedActivity",
				api.getWeiboAppSupportAPI() + "-----");

		if (api != null && api.checkEnvironment(true)) {
			WeiboMultiMessage multmess = new WeiboMultiMessage();
			ImageObject imageObject = new ImageObject();
			imageObject.setImageObject(BitmapFactory.decodeResource(
					getResources(), R.drawable.ic_launcher));
			TextObject textobj = new TextObject();
			textobj.text = "我在使用酷镜，" + up.getAmountDesc()+",详情猛戳:";
			WebpageObject mediaObject = new WebpageObject();
			// Each webpage object gets a fresh GUID as its identifier.
			mediaObject.identify = Utility.generateGUID();
			mediaObject.title = getString(R.string.app_name);
			mediaObject.setThumbImage(BitmapFactory.decodeResource(
					getResources(), R.drawable.ic_launcher));
			mediaObject.actionUrl = up.getShareUrl();
			mediaObject.description = up.getAmountDesc();
			multmess.textObject = textobj;
			multmess.imageObject = imageObject;
			multmess.mediaObject = mediaObject;
			SendMultiMessageToWeiboRequest multRequest = new SendMultiMessageToWeiboRequest();
			multRequest.multiMessage = multmess;
			// The transaction is the current millisecond clock as a string.
			multRequest.transaction = String.valueOf(System
					.currentTimeMillis());
			WBUtils.getInstance().getmWeiboShareAPI()
					.sendRequest(multRequest);

		}
	}

	private String buildTransaction(String type) {
		// Transaction tags are the type followed by the millisecond clock, e.g. "webpage" then the
		// digits; a null type gives the clock alone.
		if (type == null) {
			return String.valueOf(System.currentTimeMillis());
		} else {
			return new StringBuilder(String.valueOf(type)).append(
					System.currentTimeMillis()).toString();
		}
	}
}
