/*
 * Hosts a three-page swipe screen for entering income, outlay and budget records, with a header of
 * exit and submit buttons and three tab labels over a sliding underline. onCreate measures the
 * underline offsets, wires the header and tabs, builds the pager, then reads the launch intent to
 * pick the page and hand any passed record to that page's fragment. Submit, key presses and back
 * press are routed to the fragments, and the page listener keeps currIndex, tab colors and the
 * underline position in step.
 */
package com.xf.personalEF.oramirror.activity;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.xf.personalEF.oramirror.R;
import com.xf.personalEF.oramirror.adapter.MyFragmentPagerAdapter;
import com.xf.personalEF.oramirror.finance.domain.Budget;
import com.xf.personalEF.oramirror.finance.domain.Income;
import com.xf.personalEF.oramirror.finance.domain.Outlay;
import com.xf.personalEF.oramirror.fragment.BalanceFragment;
import com.xf.personalEF.oramirror.fragment.BudgetFragment;
import com.xf.personalEF.oramirror.fragment.OutPayFragment;
import com.xf.personalEF.oramirror.tools.LogUtity;

import java.util.ArrayList;

/**
 * 账目明细页
 * 
 */
public class BalanceActivity extends FragmentActivity {

	/**
	 * Values of the "type" intent extra that initIntent matches; a fourth literal, "bugetsims", is
	 * matched there directly.
	 */
	public static final String INCOME = "income";
	public static final String OUT_LAY = "outlay";
	public static final String BUDGET = "budget";

	private ViewPager mPager;//页卡内容
	private ArrayList<Fragment> fragmentsList;

	/**
	 * Raw "index" extra from the launching intent, passed unchanged to the visible fragment's
	 * setBtn when submit is pressed.
	 */
	String mIndex;
	private ImageButton mSubmit, mExit;
	private TextView title;
	private ImageView ivBottomLine;
	private TextView tabOutPay, tabBalance, tabBudget;
	/**
	 * onPageSelected reads this as the page being left before overwriting it, so it must stay in
	 * step with the pager.
	 */
	private int currIndex = 0;//当前页卡编号
	private int bottomLineWidth;//底部标签的宽度
	private int offset = 0;//动画图片偏移量
	private int position_one;//页卡1 -> 页卡2 偏移量
	private int position_two;//页卡1 -> 页卡3 偏移量
	private Resources resources;
	OutPayFragment outPayFragment;
	BalanceFragment balanceFragment;
	BudgetFragment budgetFragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_balance_payment3);
		resources = getResources();
		InitWidth();
		InitTextView();
		InitViewPager();
		mPager.setCurrentItem(1);
		initIntent();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// The outlay fragment gets the key first, then the balance fragment; a true from either
		// consumes the key, otherwise default handling runs. The budget fragment is not consulted.
		return outPayFragment.cleanIMME(keyCode) ? true :
			balanceFragment.cleanIMME(keyCode) ? true :super.onKeyDown(keyCode, event) ;
	}

	/**
	 * 初始化 intent的状态
	 */
	private void initIntent() {
		// The "type" extra decides the start page and how the "value" extra is cast. Budget goes
		// to page 2 with its year and month, income goes to page 0, and outlay goes to page 1,
		// each passing the flag true. "bugetsims" only switches to page 2, and any other type
		// keeps the page set in onCreate.
		String type = getIntent().getStringExtra("type");
		mIndex = getIntent().getStringExtra("index");
		if (type.equals(BUDGET)) {// 预算
			mPager.setCurrentItem(2);
			Budget budget = (Budget) getIntent().getSerializableExtra("value");
			budgetFragment.setData(budget.getYear(), budget.getMonth(), true);

		} else if (type.equals(INCOME)) {// 收入
			mPager.setCurrentItem(0);
			if (getIntent() != null) {
				Income income = (Income) getIntent().getSerializableExtra("value");
				balanceFragment.setData(income, true);
			}
		} else if (type.equals(OUT_LAY)) { // 支出
			mPager.setCurrentItem(1);
			if (getIntent() != null) {
				Outlay outlay = (Outlay) getIntent().getSerializableExtra("value");
				outPayFragment.setData(outlay, true);
			}
		} 
		else if(type.equals("bugetsims")){
			mPager.setCurrentItem(2);
		}

	}

	private void InitTextView() {

		tabOutPay = (TextView) findViewById(R.id.tv_tab_activity);
		tabBalance = (TextView) findViewById(R.id.tv_tab_groups);
		tabBudget = (TextView) findViewById(R.id.tv_tab_friends);
		mSubmit = (ImageButton) findViewById(R.id.ib_balance_finish);
		mExit = (ImageButton) findViewById(R.id.ib_balance_exit);

		title = (TextView) findViewById(R.id.title);
		title.setText("我的钱包");
		mExit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Result code 12 tells the caller the screen was left through the exit button.
				BalanceActivity.this.setResult(12);
				BalanceActivity.this.finish();
			}
		});
		mSubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Submit acts on the visible page: pages 0 and 1 pass mIndex to their fragment and
				// then clear its keyboard view value, page 2 passes mIndex and toggles the system
				// soft keyboard with HIDE_NOT_ALWAYS.
				int index = mPager.getCurrentItem();
				LogUtity.getInstance().Log_i("balanaceActiviy", index + "");
				switch (index) {
				case 0:
					balanceFragment.setBtn(mIndex);
					balanceFragment.cleanKeyBroadViewValue();
					break;
				case 1:

					outPayFragment.setBtn(mIndex);
					outPayFragment.cleanKeyBroadViewValue();
					break;
				case 2:

					budgetFragment.setBtn(mIndex);

					InputMethodManager imm = (InputMethodManager) getSystemService(
							Context.INPUT_METHOD_SERVICE);
							// 得到InputMethodManager的实例
					imm.toggleSoftInput(
							0,
							InputMethodManager.HIDE_NOT_ALWAYS);
					break;

				}
			}
		});
		// Tabs select pages 0, 1 and 2 in this order, so tabOutPay selects the page holding
		// balanceFragment and tabBalance the one holding outPayFragment.
		tabOutPay.setOnClickListener(new MyOnClickListener(0));
		tabBalance.setOnClickListener(new MyOnClickListener(1));
		tabBudget.setOnClickListener(new MyOnClickListener(2));
	}

	/**
	 * 初始化ViewPager
	 */
	private void InitViewPager() {
		mPager = (ViewPager) findViewById(R.id.vPager);
		fragmentsList = new ArrayList<Fragment>();
		getLayoutInflater();
		outPayFragment = OutPayFragment.newInstance("Hello Activity.");
		balanceFragment = BalanceFragment.newInstance("Hello Activity.");
		budgetFragment = BudgetFragment.newInstance("Hello Activity.");
		// List order fixes the page indexes: 0 is balanceFragment, 1 outPayFragment, 2
		// budgetFragment. initIntent, the submit switch and the tab listeners all rely on this
		// order.
		fragmentsList.add(balanceFragment);
		fragmentsList.add(outPayFragment);
		fragmentsList.add(budgetFragment);
		mPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(),
				fragmentsList));
		mPager.setCurrentItem(0);

		// The listener is attached after selecting page 0, so that first selection does not
		// animate; later selections do.
		mPager.setOnPageChangeListener(new MyOnPageChangeListener());

	}

	/**
	 * 计算动态栏的宽度
	 */
	private void InitWidth() {
		ivBottomLine = (ImageView) findViewById(R.id.iv_bottom_line);
		bottomLineWidth = ivBottomLine.getLayoutParams().width;
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;
		
		// Each tab spans a third of the screen width, and offset centers the underline in the
		// first third. For a 1080-pixel screen and a 120-pixel line: offset = (360 - 120) / 2 =
		// 120, position_one = 360, position_two = 720.
		offset = (int) ((screenW / 3.0 - bottomLineWidth) / 2);
		Log.i("MainActivity", "offset=" + offset);
		position_one = (int) (screenW / 3.0);
		position_two = position_one * 2;
		
	}

	/**
	 * 头标点击监听
	 * 
	 */
	public class MyOnClickListener implements View.OnClickListener {
		/**
		 * Page index this listener selects, fixed at construction.
		 */
		private int index = 0;

		public MyOnClickListener(int position) {
			index = position;
		}

		@Override
		public void onClick(View v) {
			// Pages 0 and 1 get sssas after the switch, which builds a page not built yet; page 2
			// gets no call.
			mPager.setCurrentItem(index);
			if (index == 0) {
				balanceFragment.sssas();
			} else if (index == 1) {
				outPayFragment.sssas();
			}
		}
	};

	/**
	 * 页卡切换监听
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			// The underline moves from the old x to the new x, taking the old page from currIndex;
			// moves out of page 0 start at offset, and moves into page 0 end at 0. The tab being
			// left turns gray and the new tab turns white. If position equals currIndex, no branch
			// builds an animation and it stays null.
			Animation animation = null;
			switch (position) {
			case 0:
				if (currIndex == 1) {
					animation = new TranslateAnimation(position_one, 0, 0, 0);
					tabBalance.setTextColor(resources.getColor(R.color.gray));
				} else if (currIndex == 2) {
					animation = new TranslateAnimation(position_two, 0, 0, 0);
					tabBudget.setTextColor(resources.getColor(R.color.gray));
				}
				tabOutPay.setTextColor(resources.getColor(R.color.white));
				break;
			case 1:
				if (currIndex == 0) {
					animation = new TranslateAnimation(offset, position_one, 0, 0);
					tabOutPay.setTextColor(resources.getColor(R.color.gray));
				} else if (currIndex == 2) {
					animation = new TranslateAnimation(position_two, position_one,
							0, 0);
					tabBudget.setTextColor(resources.getColor(R.color.gray));
				}
				tabBalance.setTextColor(resources.getColor(R.color.white));
				break;
			case 2:
				if (currIndex == 0) {
					animation = new TranslateAnimation(offset, position_two, 0, 0);
					tabOutPay.setTextColor(resources.getColor(R.color.gray));
				} else if (currIndex == 1) {
					animation = new TranslateAnimation(position_one, position_two, 0,
							0);
					tabBalance.setTextColor(resources.getColor(R.color.gray));
				}
				tabBudget.setTextColor(resources.getColor(R.color.white));
				break;
			}
			// Recorded here so the next selection computes its start point from this page.
			currIndex = position;
			if (animation != null) {
				animation.setFillAfter(true);// True:图片停在动画结束位置
				animation.setDuration(300);
			}
			ivBottomLine.startAnimation(animation);

		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

	}

	@Override
	public void onBackPressed() {
		// Default back handling runs first; each non-null input fragment then clears its own input
		// method state. The budget fragment is not included.
		super.onBackPressed();
		if(outPayFragment != null ){
			outPayFragment.cleanSelfIME();
		}
		if(balanceFragment != null){
			balanceFragment.cleanSelfIME();
		}
	}

	
}
