/*
 * Records one income entry: the user picks one of eight categories in a grid, types an amount on a
 * custom keypad shown as an overlay window instead of the system keyboard, adds a note and picks a
 * date in a wheel popup, and the entry is then sent to a bound service that reports back through
 * mBalanceHandler. A save starts from the keypad's OK action or from tapping an already chosen
 * category twice within two seconds. setData(income, true) must run before onCreateView to prefill
 * the form for editing; otherwise the date defaults to today. The keypad overlay is present while
 * windowmanager is non-null: showPassWdPadView adds it, cleanSelfIME removes it, and focus on the
 * amount and note fields drives both.
 */
package com.xf.personalEF.oramirror.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.xf.personalEF.oramirror.R;
import com.xf.personalEF.oramirror.customView.KeyBroadView;
import com.xf.personalEF.oramirror.finance.domain.Income;
import com.xf.personalEF.oramirror.popview.BrowDateView;
import com.xf.personalEF.oramirror.popview.ToastView;
import com.xf.personalEF.oramirror.service.CreateService;
import com.xf.personalEF.oramirror.tools.LogUtity;
import com.xf.personalEF.oramirror.user.domain.UserInfo;
import com.xf.personalEF.oramirror.user.domain.UserInfoDetail;
import com.xf.personalEF.oramirror.user.service.UserService;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class BalanceFragment extends Fragment implements OnItemClickListener, OnClickListener{
	private static final String TAG = "TestFragment";
	private String hello;
	private String defaultHello = "default value";
	private GridView mGridView;
	private EditText mEditText,mBeizhu;
	private ImageButton mSubmit;
	private OutPayAdapter adapter;
	private Income mIncome=new Income();
	private boolean isChoose=false;
	/**
	 * Chosen income category id; -1 means none is chosen, and setBtn refuses to save in that
	 * state.
	 */
	private int id=-1;
	private TextView mDate;
	private BrowDateView mBrowDateView;
	/**
	 * Placeholder date, replaced by today in onCreate unless an existing income is being edited.
	 */
	private int mYear=2010,Month=1,mDay=1;
	/**
	 * Time of the first tap in a double-tap on the same category; 0 means no pending first tap.
	 */
	private long exitTime = 0;
	
	/**
	 * Non-null only while the keypad overlay is attached, so it doubles as the "overlay shown"
	 * flag.
	 */
	private WindowManager windowmanager;
	private View passwdview;
	private KeyBroadView dpk;
	private int mInputType;
	

	/**
	 * Last tapped category id for double-tap detection; the starting value is not one of the ids 1
	 * to 8 from initList, so the first tap never counts as a repeat.
	 */
	private int pass_id=123210;
	/**
	 * True while a save from the double-tap path is waiting for a reply.
	 */
	private boolean sends=false;
	
	/**
	 * Create a new instance of BalanceFragment, holding the given
	 * text as its "hello" argument.
	 */
	public static BalanceFragment newInstance(String hello) {
		// The argument is read back into hello in onCreate, falling back to defaultHello when no
		// arguments are set.
		BalanceFragment f = new BalanceFragment();
        // Supply the text as an argument.
        Bundle args = new Bundle();
        args.putString("hello", hello);
        f.setArguments(args);
        return f;
	}
	
	
	/**
	 * Receives service results: what 0 is success, the negative codes are the failure kinds, each
	 * logged and toasted as a failed save.
	 */
	private Handler mBalanceHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				showLog("Commit Success!");
				// On success arg2 picks the follow-up: 1 carries an Integer in obj that is shown
				// in a ToastView when non-zero, and 0 clears the form for the next entry.
				if (msg.arg2==1) {
						int number=(Integer) msg.obj;
						if (number!=0) {
							new ToastView(getActivity(),number);
						}else {
							showToast("保存成功");
						}
				}else if (msg.arg2==0) {
					clearAllViewsInfo();
				}
				break;
			case -1:
				showLog("runtime");
				showToast("保存失败");
				break;
			case -2:
				showLog("net_exception");
				showToast("保存失败");
				break;
			case -3:
				showLog("warm_data");
				showToast("保存失败");
				break;
			case -4:
				showLog("connection");
				showToast("保存失败");
				break;

			default:
				showToast("未知");
				break;
			}
			// Every reply, success or failure, lets taps save again.
			sends=false;
		}
	};
	
	/**
	 * Empties both the keypad's digit buffer and the EditText it edits, so the next entry starts
	 * from nothing.
	 */
	public void cleanKeyBroadViewValue() {
		if (dpk!=null) {
			dpk.setDigitnum("");
			EditText edittext=dpk.getDigitkeypad_edittext();
			if (edittext!=null) {
				edittext.setText("");
			}
		}
	}
	
	
	/**
	 * "200" saves a new income and any other tag updates one; both send the same mIncome, filled
	 * from the form, plus the current user, and the result arrives in mBalanceHandler. The amount
	 * text is parsed with Double.valueOf, and the date is the text of mDate as shown.
	 */
	public void setBtn(String btnTag){ 
		LogUtity.getInstance().Log_i("TestFragment", "balance onclick");
		if (!mEditText.getText().toString().isEmpty()&&id!=-1) {
			double outlaynum=Double.valueOf(mEditText.getText().toString());
			String beizhu=mBeizhu.getText().toString();
			mIncome.setAmount(outlaynum);
			mIncome.setNote(beizhu);
			mIncome.setIncomeCategory_id(id);
			mIncome.setExecDate(mDate.getText().toString());
			Log.i("outlau_id",mIncome.getIncomeCategory_id()+"");
			Log.d("TestFragment", "commitBalance 2");
			UserInfoDetail detail=UserService.GET_USERINFO_DETAIL();
			UserInfo user=detail.getUserInfo();
			if (btnTag.equals("200")) {
				CreateService.myIBindService.saveIncome(mBalanceHandler, mIncome,user);
			}else {
				CreateService.myIBindService.updateIncome(mBalanceHandler, mIncome,user);
			}
			Log.d("TestFragment", "outLay="+outlaynum+",outNotes="+beizhu+",clickCatID="+id+",user="+user);
		}else {
			showToast("请选择类别和输入金额");
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Selecting a category highlights it, and picking the same category again within 2 seconds
		// also saves. Trace: a tap on 3 sets pass_id=3, a second tap on 3 stores exitTime, and a
		// third tap on 3 within 2000 ms calls setBtn("200") and resets exitTime to 0.
		LogUtity.getInstance().Log_e("TestFragment", "onclick");
		if (adapter.getlist()==null) {
			initList();
		}
		List<MagentOutPay> list=adapter.getlist();
		this.id=list.get(position).id;
		adapter.setPosition(position);
		adapter.notifyDataSetChanged();
		if (this.id==pass_id) {
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				exitTime = System.currentTimeMillis();
			} else {
				// sends guards against a second save from this tap path until mBalanceHandler
				// gets a reply.
				if (!sends) {
					setBtn("200");
					exitTime=0;
					// sends becomes true only when setBtn's preconditions held, that is when a
					// request was actually sent and a reply will clear it.
					sends=!mEditText.getText().toString().isEmpty()&&this.id!=-1;
				}else {
					Toast.makeText(getActivity(), "正在保存，请稍等", 0).show();
				}
			}
		}else {
			pass_id=this.id;
		}
		
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d("TestFragment", "TestFragment-----onCreate");
		Bundle args = getArguments();
		hello = args != null ? args.getString("hello") : defaultHello;
		// Editing keeps the date of the loaded income; otherwise use today, converting Calendar's
		// 0-based month (January is 0) to the 1-based Month.
		if (!isChoose) {
			Calendar c = Calendar.getInstance(); 
			int c_year=c.get(Calendar.YEAR);
			int c_month=c.get(Calendar.MONTH);
			int c_day=c.get(Calendar.DAY_OF_MONTH);
			mYear=c_year;
			Month=c_month+1;
			mDay=c_day;
		}
		
	}
	
	/**
	 * Returns true only when the back key closed the keypad overlay, so the caller can treat the
	 * key as consumed; any other key, or no overlay, returns false.
	 */
	public boolean cleanIMME(int keyCode){
		boolean flag=false;
		  if (keyCode == KeyEvent.KEYCODE_BACK&&windowmanager!=null) {
			  cleanSelfIME();
			  flag=true; 
		  }
		  return flag;
	}
	

	private void showPassWdPadView() {
		// The overlay is added on the UI thread, and the null check keeps a second focus or click
		// event from adding the same view twice.
		getActivity().runOnUiThread(new Runnable() {
			public void run() {
				if (windowmanager == null) {
					windowmanager =  (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
					// FLAG_NOT_FOCUSABLE keeps key focus in the activity window, and gravity
					// BOTTOM places the keypad where a soft keyboard would sit.
					WindowManager.LayoutParams layoutparams = new WindowManager.LayoutParams(
							WindowManager.LayoutParams.MATCH_PARENT,
							WindowManager.LayoutParams.WRAP_CONTENT,
							WindowManager.LayoutParams.FIRST_SUB_WINDOW,
							WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
							PixelFormat.RGBA_8888);
					layoutparams.gravity = Gravity.BOTTOM;
					if (passwdview == null) {
						passwdview = dpk.setup();
					}
					windowmanager.addView(passwdview, layoutparams);
				}
			}

		});
	}
	
	public void requestEditFocus(){
		if (mEditText!=null) {
			mEditText.requestFocus();
			resetEditTextCursor();
		}
	}
	
	/**
	 * Keeps the cursor in the amount field but suppresses the system keyboard: on API 10 and below
	 * by clearing the input type, above that by hiding the soft input and calling
	 * setShowSoftInputOnFocus(false) through reflection.
	 */
	private void resetEditTextCursor(){
		if (Build.VERSION.SDK_INT <= 10) {
			mEditText.setInputType(InputType.TYPE_NULL);
		} else {
			getActivity().getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			try {
				Class<EditText> cls = EditText.class;
				Method setShowSoftInputOnFocus;
				// getMethod finds only public methods, so where this one is not public it throws,
				// and the exception is printed and ignored.
				setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus",
						boolean.class);
				setShowSoftInputOnFocus.setAccessible(true);
				setShowSoftInputOnFocus.invoke(mEditText, false);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}
	
	/**
	 * Removes the overlay and nulls both references, so the next showPassWdPadView call builds a
	 * fresh view through dpk.setup().
	 */
	public void cleanSelfIME(){
		if (windowmanager!=null) {
			if (passwdview!=null) {
				windowmanager.removeView(passwdview);
				passwdview=null;
			}
			windowmanager=null;
			mEditText.setInputType(InputType.TYPE_NULL);
		}
		
	}
	
	@Override
	public void onResume() {
		// A new keypad bound to mEditText is built on every resume, and its OK action saves the
		// entry as a new income.
		dpk = new KeyBroadView(getActivity(), mEditText);
		if (passwdview==null) {
			passwdview = dpk.setup();
		}
		LinearLayout linePanel = (LinearLayout) passwdview.findViewById(R.id.transpwdpdpanel);
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		mInputType = mEditText.getInputType(); // backup the input type
		imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0); // 隐藏系统键盘
		resetEditTextCursor();
		dpk.setOKListner(new KeyBroadView.OKListner() {
			public void closeKeyBroad() {
				setBtn("200");
			}
		});
		
		mEditText.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				showPassWdPadView();
				resetEditTextCursor();
				boolean isOpen = imm.isActive();
				if (isOpen) {
					imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0); // 隐藏系统键盘
				}
			}
		});
		
		// Gaining focus shows the keypad overlay and hides the system keyboard; losing focus hides
		// the system keyboard and removes the overlay.
		mEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				try {
					InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
					if (v.isFocused()) {
						showPassWdPadView();
						resetEditTextCursor();
						boolean isOpen = imm.isActive();
						if (isOpen) {
							imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0); // 隐藏系统键盘
						}
					} else {
						imm.hideSoftInputFromWindow(v.getWindowToken(), 0); // 隐藏系统键盘
						cleanSelfIME();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		super.onResume();
	}
	
	public void sssas() {
		mEditText.requestFocus();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.d("TestFragment", "TestFragment-----onCreateView");
		View view=inflater.inflate(R.layout.fragment_outpay, container, false);
		mGridView=(GridView)view.findViewById(R.id.gridView1);
		mEditText=(EditText)view.findViewById(R.id.editText1);
		mBeizhu=(EditText)view.findViewById(R.id.editText2);
		mDate=(TextView) view.findViewById(R.id.date1);
		mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		// The 18 sp hint is applied to the amount field further down.
		SpannableString ss = new SpannableString("在此记录你的收入");//定义hint的值  
		AbsoluteSizeSpan ass = new AbsoluteSizeSpan(18,true);//设置字体大小 true表示单位是sp 
		ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
		// Tapping or focusing the note field closes the custom keypad, so the note is typed with
		// the system keyboard.
		mBeizhu.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				cleanSelfIME();
			}
		});
		mBeizhu.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				if (v.isFocused()) {
					cleanSelfIME();
				}
			}
		});
		mEditText.setHint(new SpannedString(ss));  
		mDate.setOnClickListener(this);
		mGridView.setOnItemClickListener(this);
		adapter=new OutPayAdapter(getActivity(), initList());
		mGridView.setAdapter(adapter);
		
		Calendar c = Calendar.getInstance(); 
		int c_year=c.get(Calendar.YEAR);
		int c_month=c.get(Calendar.MONTH);
		int c_day=c.get(Calendar.DAY_OF_MONTH);
		// The picker takes 0-based indices: year minus 1900 indexes getBrowYear (2024 gives 124),
		// month is already 0-based, and the day is shifted down by one.
		mBrowDateView=new BrowDateView(getActivity(), this, null, c_year-1900, c_month, c_day-1);
		if (isChoose) {
			initBalacneData(mIncome);
		}else {
			// Unpadded text such as "2024-3-5", while a date chosen in the picker is zero-padded.
			mDate.setText(mYear+"-"+Month+"-"+mDay);
		}
		return view;
	}
	
	/**
	 * Category ids run 1 to 8 in list order, so the grid position of a category is its id minus 1,
	 * which initBalacneData relies on.
	 */
	public List<MagentOutPay> initList(){
		List<MagentOutPay> list=new ArrayList<BalanceFragment.MagentOutPay>();
		MagentOutPay magent1=new MagentOutPay(R.drawable.icon1, R.drawable.icon1_1, "工资", 1);
		MagentOutPay magent2=new MagentOutPay(R.drawable.icon2, R.drawable.icon2_1, "兼职", 2);
		MagentOutPay magent3=new MagentOutPay(R.drawable.icon3, R.drawable.icon3_1, "物业出租", 3);
		MagentOutPay magent4=new MagentOutPay(R.drawable.icon224, R.drawable.icon224_1, "金融投资", 4);
		MagentOutPay magent5=new MagentOutPay(R.drawable.icon5, R.drawable.icon5_1, "公司收益", 5);
		MagentOutPay magent6=new MagentOutPay(R.drawable.icon6, R.drawable.icon6_1, "知识产权", 6);
		MagentOutPay magent7=new MagentOutPay(R.drawable.icon7, R.drawable.icon7_1, "一次性收入", 7);
		MagentOutPay magent8=new MagentOutPay(R.drawable.icon8, R.drawable.icon8_1, "其他", 8);
		list.add(magent1);
		list.add(magent2);
		list.add(magent3);
		list.add(magent4);
		list.add(magent5);
		list.add(magent6);
		list.add(magent7);
		list.add(magent8);
		return list;
	}
	
	/**
	 * Call before the view is created: onCreateView prefills the form only when flag is true.
	 */
	public void setData(Income income,boolean flag){
		this.mIncome=income;
		isChoose=flag;
	}
	


	public void initBalacneData(Income income){
		if (income!=null) {
			mIncome=income;
			mEditText.setText(mIncome.getAmount()+"");
			mBeizhu.setText(mIncome.getNote());
			id=mIncome.getIncomeCategory_id();
			mDate.setText(mIncome.getExecDate());
			// Highlights the grid cell by turning the category id back into its list position.
			adapter.setPosition(id-1);
			adapter.notifyDataSetChanged();
		}
		
	}
	
	
	
	
	 @Override
	    public void onDestroy() {
	        super.onDestroy();
	        Log.d("TestFragment", "TestFragment-----onDestroy");
	    }
	 
	 protected void showToast(String message){
		 	Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
	 }
	 
	 protected void showLog(String message){
			Log.d("TestFragment", message);
	 }
	 
	 /**
	  * The date is kept, so a run of entries for the same day needs no new pick.
	  */
	 protected void clearAllViewsInfo(){
		    mEditText.setText("");
			mBeizhu.setText("");
			adapter.setPosition(-1);
			adapter.notifyDataSetChanged();
			id=-1;
			cleanKeyBroadViewValue();
	}
	 
	 
	/**
	 * Years 1900 to 2030 inclusive, 131 entries, so the index of a year is year minus 1900.
	 */
	public List<Integer> getBrowYear(){
		List<Integer> list=new ArrayList<Integer>();
		for (int i = 1900; i <= 2030; i++) {
			list.add(i);
		}
		return list;
	}
	
	
	
	/**
	 * Pads one-character values with a leading zero: "3" becomes "03". Longer strings and null
	 * come back unchanged.
	 */
	private String getMonthOrDay(String time) {
		if (time != null && time.length() == 1) {
			time = 0 + time;
		}
		return time;
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Submit belongs to the date popup, which gets this fragment as its listener. With wheel
		// indices 124, 2 and 4 the text becomes "2024-03-05", since the month and day wheels are
		// 0-based.
		case R.id.submit:
			// 当点了提交按钮
			int yearIndex = mBrowDateView.getyearWheel().getCurrentItem();
			int monthIndex = mBrowDateView.getMonthWheel().getCurrentItem() + 1;
			int dayIndex = mBrowDateView.getDayWheel().getCurrentItem() + 1;
			int year = getBrowYear().get(yearIndex);
			LogUtity.getInstance().Log_i("userinfor",year+""+"----"+monthIndex+"----"+dayIndex+"");
			String time = year+"-"+getMonthOrDay(monthIndex+"")+"-"+getMonthOrDay(dayIndex+"");
			mDate.setText(time);
			if (mBrowDateView != null) { 
				mBrowDateView.dismiss();
			}
			break;
		case R.id.date1:
			// 弹出日期选择
			mBrowDateView.showAtLocation(mDate, Gravity.BOTTOM, 0, 0);
			break;
		default:
			break;
		}
	}



	/**
	 * posion is the highlighted cell, and -1 highlights none.
	 */
	public class OutPayAdapter extends BaseAdapter{
		public Context context;
		public List<MagentOutPay> mList;
		public LayoutInflater mInflater;
		public int posion=-1;
		
		public OutPayAdapter(Context context, List<MagentOutPay> list) {
			super();
			this.context = context;
			this.mList = list;
			mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		
		public void setList(List<MagentOutPay> list){
			this.mList = list;
		}
		
		public List<MagentOutPay> getlist(){
			return mList;
		}
		
		public void setPosition(int posi){
			this.posion=posi;
		}
		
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
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Recycled rows reuse their ViewHolder, and the icon is set on every call so that a
			// reused row drops the previous highlight.
			ViewHolder viewHolder;
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.item_magent_outpay, null);
				viewHolder = new ViewHolder();

				// 设置控件集到holder
				viewHolder.mButton = (ImageView) convertView.findViewById(R.id.imageView1);
				viewHolder.mTextView = (TextView) convertView.findViewById(R.id.textView1);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// 设置资源
			viewHolder.mTextView.setText(mList.get(position).title);
			LogUtity.getInstance().Log_e("adapter", Boolean.valueOf(mList.get(position).click));
			if (posion==position) {
				viewHolder.mButton.setBackgroundResource(mList.get(position).passd);
			}else {
				viewHolder.mButton.setBackgroundResource(mList.get(position).mDrawable);
			}
			
			return convertView;
		}

		public class ViewHolder{
			public ImageView mButton;
			public TextView mTextView;
		}
		
	}
	
	
	/**
	 * One grid category: mDrawable is its normal icon, passd its selected icon, and id becomes the
	 * income category id when it is chosen.
	 */
	public class MagentOutPay{
		public int mDrawable;
		public String title;
		public boolean click=false;
		public int passd;
		public int id;
		public MagentOutPay(int mDrawable, int passd, String title,int id) {
			super();
			this.mDrawable = mDrawable;
			this.title = title;
			this.passd=passd;
			this.id=id;
		}
		
	}
}
