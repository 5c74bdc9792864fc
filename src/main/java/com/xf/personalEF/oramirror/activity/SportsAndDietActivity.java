/*
 * Lets the user log a sport session, a meal or an exercise plan on one screen with three tabs, and
 * saves the record of whichever tab is showing. onCreate binds the views and loads the quick-sport
 * and food lists from OraService. onStart attaches the seek bar and food list listeners, and
 * onClick routes every registered button through one switch. The tab flags, the Sports, Diet and
 * ExercisePlan records and the picked FoodHeat are shared state: clicks fill them in, and
 * commitBalance reads them when the finish or start-plan button is pressed. Save results come back
 * through savehandler, which returns to MainActivity on NOMAIL.
 */
package com.xf.personalEF.oramirror.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.xf.personalEF.oramirror.R;
import com.xf.personalEF.oramirror.adapter.HealthDeitMoreFoodNameAdapter;
import com.xf.personalEF.oramirror.adapter.SportMoreSelectPopwindowAdapter;
import com.xf.personalEF.oramirror.enums.ExceptionEnum;
import com.xf.personalEF.oramirror.health.domain.Diet;
import com.xf.personalEF.oramirror.health.domain.ExercisePlan;
import com.xf.personalEF.oramirror.health.domain.FoodHeat;
import com.xf.personalEF.oramirror.health.domain.PrioritySportHeat;
import com.xf.personalEF.oramirror.health.domain.Sports;
import com.xf.personalEF.oramirror.health.domain.SportsHeat;
import com.xf.personalEF.oramirror.service.CreateService;
import com.xf.personalEF.oramirror.service.OraService;
import com.xf.personalEF.oramirror.tools.LogUtity;

import java.util.ArrayList;

/**
 * 运动饮食功能设置界面
 */
public class SportsAndDietActivity extends Activity implements
		View.OnClickListener {

	private static final String TAG = "SportsAndDietActivity";
	
	/**
	 * Set to this activity in onCreate. It is the Context for the list adapters and for the intent
	 * to MainActivity.
	 */
	private Context mContext;
	
	/** 记录，计划tag选择状态 */
	private boolean isSelectedSportsTag = true, isSelectedDietTag = false,
			isSelectedPlaneTag = false;
	/** 退出 */
	private ImageButton exitIB, finishIB;

	/**
	 * Sport calorie result and its label. Both stay invisible until btn_calimpi_used produces a
	 * value.
	 */
	private TextView mTxtcalused, mTxtcal;

	/** 输入按钮 */
	private Button calimpi, sportfastone, sportfasttwo, sportfastthree,
			sportfastmore;

	/** 饮食 */
	private Button checkfoodname;
	private Button dietbreakfast, dietlunch, dietdinner, dietsnacks,
			calimpiIn;

	/** 计画 */
	private Button calimpiPerDay, upBtn, keepBtn, downBtn, startplane,
			stopplane;

	/** 记录，计划tag */
	private Button planeBtn;
	/** 记录，运动tag */
	private Button sportsBtn;
	/** 记录，饮食tag */
	private Button dietBtn;

	/** 记录，运动btn */
	private LinearLayout sportsItem;
	/** 记录，饮食btn */
	private LinearLayout dietItem;
	/** 记录，计划btn */
	private LinearLayout planeItem;

	/**
	 * The first two mirror the sport time and food weight seek bars. The calorie buttons and
	 * commitBalance parse these texts rather than reading the seek bars. mTxtdietin shows the food
	 * calorie result.
	 */
	private TextView mTxtsportingtime, mTxtfoodweight, mTxtdietin;
	/**
	 * Label shown next to mTxtdietin once a food calorie value exists.
	 */
	private TextView mTxtincal;
	/**
	 * Its text is copied into Diet.setUnit both when computing calories and when saving a diet.
	 */
	private TextView mTxtunit;
	/**
	 * mTxtTargetNum mirrors the plan seek bar and is parsed back into the target on save.
	 * mTxtConsumeCalPerDay shows ep.getDailyConsume after each target change.
	 */
	private TextView mTxtTargetNum, mTxtRecommendNum, mTxtConsumeCalPerDay,
			mTxtCalPerDay;

	/**
	 * Food search text. checkfoodname queries with it, and tapping a search result writes the
	 * chosen food name back into it.
	 */
	private EditText inputDiet;
	/**
	 * Holds the meal type ("1" to "4") passed to Diet.setType. commitBalance refuses to save a diet until a
	 * meal button has set it.
	 */
	private String food = "";

	private SeekBar sportingtime;
	private SeekBar foodweight;
	private SeekBar planeTarget;

	/**
	 * Last calorie figure from either calculation button. The sport and food paths share it, so it
	 * holds whichever ran last.
	 */
	private double calresult;
	/**
	 * These records are created once in initData and changed by clicks. Values chosen earlier stay
	 * in them until overwritten.
	 */
	private Sports sps;
	private ExercisePlan ep;
	private Diet dt;

	/**
	 * Food tapped in lv_more_foodname. It is null until a row is picked, and while null it blocks
	 * both the food calorie calculation and the diet save.
	 */
	private FoodHeat fh;

	/**
	 * Normally holds the priority (quick) sports. While the more-sports popup is open,
	 * initPopupView replaces it with the full list. quickSport indexes whatever it holds at click
	 * time.
	 */
	private ArrayList<SportsHeat> mSportHeatValue;
	// 弹出框的成员变量
	private ImageView mImgSportMorePopwindowClose;
	private ListView mLvSportMorePopwindow;
	private SportMoreSelectPopwindowAdapter mSportsadpter;
	private HealthDeitMoreFoodNameAdapter moreFoodNameAdapter;
	/**
	 * A new window is built on each showmoresports call.
	 */
	private PopupWindow popupWindow;

	/**
	 * initData fills this with all foods and each food search replaces it. Row positions in the
	 * food list click listener therefore index the latest search result.
	 */
	private ArrayList<FoodHeat> alfh;
	private ListView lv_more_foodname;
	private LinearLayout ll_more_foodname;

	/**
	 * initView must run before initData, because setfastsports writes labels onto the quick-sport
	 * buttons that initView looks up.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.layout_sports_diet);
		initView();
		initData();
	}

	/**
	 * Logs at info level under TAG through the LogUtity singleton.
	 */
	protected void showLog(String msg) {
		LogUtity.getInstance().Log_i(TAG, msg);
	}

	/**
	 * Finds every view in layout_sports_diet, hides the result labels, the per-day button and the
	 * stop button, and registers this activity as click listener. Seek bar and list listeners are
	 * attached later, in onStart.
	 */
	private void initView() {
		exitIB = (ImageButton) findViewById(R.id.ib_diet_exit);
		finishIB = (ImageButton) findViewById(R.id.ib_diet_finish);

		inputDiet = (EditText) findViewById(R.id.et_diet_in);

		planeBtn = (Button) findViewById(R.id.btn_plane_tag);
		sportsBtn = (Button) findViewById(R.id.btn_sports_tag);
		dietBtn = (Button) findViewById(R.id.btn_diet_tag);

		sportsItem = (LinearLayout) findViewById(R.id.ll_sports);
		dietItem = (LinearLayout) findViewById(R.id.ll_diet);
		planeItem = (LinearLayout) findViewById(R.id.ll_sports_plane);
		// 快捷运动
		sportfastone = (Button) findViewById(R.id.btn_sport_one);
		sportfasttwo = (Button) findViewById(R.id.btn_sport_two);
		sportfastthree = (Button) findViewById(R.id.btn_sport_three);
		sportfastmore = (Button) findViewById(R.id.btn_sport_more);
		sportingtime = (SeekBar) findViewById(R.id.seekBar_sport_time);

		mTxtsportingtime = (TextView) findViewById(R.id.tv_sport_time);

		mTxtcalused = (TextView) findViewById(R.id.tv_cal_used);
		mTxtcalused.setVisibility(View.INVISIBLE);
		mTxtcal = (TextView) findViewById(R.id.tv_cal);
		mTxtcal.setVisibility(View.INVISIBLE);
		calimpi = (Button) findViewById(R.id.btn_calimpi_used);

		// Diet diet
		dietbreakfast = (Button) findViewById(R.id.btn_breakfast);
		dietlunch = (Button) findViewById(R.id.btn_lunch);
		dietdinner = (Button) findViewById(R.id.btn_dinner);
		dietsnacks = (Button) findViewById(R.id.btn_snacks);
		checkfoodname = (Button) findViewById(R.id.btn_checkfoodname);
		foodweight = (SeekBar) findViewById(R.id.seekBar_food_weight);
		mTxtfoodweight = (TextView) findViewById(R.id.tv_food_weight);
		mTxtunit = (TextView) findViewById(R.id.tv_unit);

		mTxtdietin = (TextView) findViewById(R.id.tv_diet_in);
		mTxtdietin.setVisibility(View.INVISIBLE);
		mTxtincal = (TextView) findViewById(R.id.tv_incal);
		mTxtincal.setVisibility(View.INVISIBLE);
		calimpiIn = (Button) findViewById(R.id.btn_calimpi_in);

		// YDJH
		upBtn = (Button) findViewById(R.id.btn_sportplane_up);
		keepBtn = (Button) findViewById(R.id.btn_sportplane_keep);
		downBtn = (Button) findViewById(R.id.btn_sportplane_down);
		planeTarget = (SeekBar) findViewById(R.id.seekBar_planetarget);
		mTxtTargetNum = (TextView) findViewById(R.id.tv_planetarget_num);
		mTxtRecommendNum = (TextView) findViewById(R.id.tv_recommend_num);
		mTxtConsumeCalPerDay = (TextView) findViewById(R.id.tv_consume_cal_perday);
		mTxtCalPerDay = (TextView) findViewById(R.id.tv_cal_perday);
		calimpiPerDay = (Button) findViewById(R.id.btn_usecal_perday);
		calimpiPerDay.setVisibility(View.GONE);
		startplane = (Button) findViewById(R.id.btn_startplane);
		stopplane = (Button) findViewById(R.id.btn_stopplane);
		stopplane.setVisibility(View.GONE);

		lv_more_foodname = (ListView) findViewById(R.id.lv_more_foodname);
		ll_more_foodname = (LinearLayout) findViewById(R.id.ll_more_foodname);

		startplane.setOnClickListener(this);

		exitIB.setOnClickListener(this);
		finishIB.setOnClickListener(this);

		sportsBtn.setOnClickListener(this);
		dietBtn.setOnClickListener(this);
		planeBtn.setOnClickListener(this);
		calimpi.setOnClickListener(this);

		sportfastone.setOnClickListener(this);
		sportfasttwo.setOnClickListener(this);
		sportfastthree.setOnClickListener(this);
		sportfastmore.setOnClickListener(this);

		calimpiIn.setOnClickListener(this);

		dietbreakfast.setOnClickListener(this);
		dietlunch.setOnClickListener(this);
		dietdinner.setOnClickListener(this);
		dietsnacks.setOnClickListener(this);
		checkfoodname.setOnClickListener(this);

		upBtn.setOnClickListener(this);
		keepBtn.setOnClickListener(this);
		downBtn.setOnClickListener(this);

		calimpiPerDay.setOnClickListener(this);
	}

	/**
	 * Creates empty Sports, Diet and ExercisePlan records for this screen and labels the quick
	 * sport buttons. It also loads all foods into alfh, which keeps that list until the first
	 * search replaces it.
	 */
	private void initData() {
		sps = new Sports();
		dt = new Diet();
		ep = new ExercisePlan();
		setfastsports();
		alfh = (ArrayList<FoodHeat>) OraService.getInstance()
				.findFoodHeat();
	}

	/**
	 * Reloads the priority sports from OraService into mSportHeatValue. It labels the three quick
	 * buttons with the first three names and the fourth button with the "more" string.
	 */
	private void setfastsports() {

		mSportHeatValue = (ArrayList<SportsHeat>) OraService.getInstance()
				.querySportsPriority().getSportHeats();
		// Labels change only with at least three entries. For example, a list of two entries fails
		// size() > 2, so the buttons keep their old texts even though mSportHeatValue now holds
		// those two.
		if (mSportHeatValue != null && mSportHeatValue.size() > 2) {
			sportfastone.setText(mSportHeatValue.get(0).getSportName());
			sportfasttwo.setText(mSportHeatValue.get(1).getSportName());
			sportfastthree.setText(mSportHeatValue.get(2).getSportName());
			sportfastmore.setText(getResources().getString(R.string.more));
		}

	}

	/**
	 * Returns the sport at index, or null when the list is null or too short. For example, index 2
	 * with a two-item list gives null, and btn_calimpi_used and commitBalance then show a
	 * choose-sport toast.
	 */
	private SportsHeat quickSport(int index) {
		return mSportHeatValue != null && mSportHeatValue.size() > index ? mSportHeatValue
				.get(index) : null;
	}

	/**
	 * Listeners are set here rather than in onCreate, so they are set again each time the activity
	 * starts. Each call replaces the listener previously set on the same view.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		sportingtime.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// Only updates the label. The sport time reaches Sports.setQty when a calorie or
				// save button parses this text.
				mTxtsportingtime.setText(progress + "");
			}
		});

		foodweight.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				mTxtfoodweight.setText(progress + "");
			}
		});

		planeTarget.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			// Unlike the other two bars, this one writes into ep at once, so the daily consumption
			// label follows the target while dragging. For example, progress 5 sets target 5 and
			// shows what getDailyConsume returns for it.
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				mTxtTargetNum.setText(progress + "");
				ep.setTarget(progress);
				mTxtConsumeCalPerDay.setText(ep.getDailyConsume() + "");
			}
		});

		lv_more_foodname.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position indexes alfh, the same list the adapter was built from in the last
				// search, so the tapped row and fh match. Hiding the list ends the pick.
				inputDiet.setText(alfh.get(position).getFoodName());
				fh = alfh.get(position);
				ll_more_foodname.setVisibility(View.GONE);
			}

		});

	}

	/**
	 * Every button registered in initView lands here. Each case either sets a field with its
	 * selection styling, switches the tab, or runs a calculation or a save.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_sport_one:
			// May store null when the priority list is too short. The null is checked later, by
			// the calculation and save paths, not here.
			sps.setSportsHeat(quickSport(0));
			// Press style on the chosen button and normal style on the other three, so only one
			// quick sport looks selected.
			sportfastone.setBackgroundResource(R.drawable.button_health_cal_type_press);
			sportfasttwo
					.setBackgroundResource(R.drawable.button_health_cal_type_normal);
			sportfastthree
					.setBackgroundResource(R.drawable.button_health_cal_type_normal);
			sportfastmore
					.setBackgroundResource(R.drawable.button_health_cal_type_normal);

			sportfastone.setTextColor(getResources().getColor(R.color.white));
			sportfasttwo.setTextColor(getResources().getColor(R.color.black));
			sportfastthree.setTextColor(getResources().getColor(R.color.black));
			sportfastmore.setTextColor(getResources().getColor(R.color.black));
			break;
		case R.id.btn_sport_two:
			sps.setSportsHeat(quickSport(1));
			sportfastone
					.setBackgroundResource(R.drawable.button_health_cal_type_normal);
			sportfasttwo
					.setBackgroundResource(R.drawable.button_health_cal_type_press);
			sportfastthree
					.setBackgroundResource(R.drawable.button_health_cal_type_normal);
			sportfastmore
					.setBackgroundResource(R.drawable.button_health_cal_type_normal);

			sportfastone.setTextColor(getResources().getColor(R.color.black));
			sportfasttwo.setTextColor(getResources().getColor(R.color.white));
			sportfastthree.setTextColor(getResources().getColor(R.color.black));
			sportfastmore.setTextColor(getResources().getColor(R.color.black));
			break;
		case R.id.btn_sport_three:
			sps.setSportsHeat(quickSport(2));
			sportfastone
					.setBackgroundResource(R.drawable.button_health_cal_type_normal);
			sportfasttwo
					.setBackgroundResource(R.drawable.button_health_cal_type_normal);
			sportfastthree
					.setBackgroundResource(R.drawable.button_health_cal_type_press);
			sportfastmore
					.setBackgroundResource(R.drawable.button_health_cal_type_normal);

			sportfastone.setTextColor(getResources().getColor(R.color.black));
			sportfasttwo.setTextColor(getResources().getColor(R.color.black));
			sportfastthree.setTextColor(getResources().getColor(R.color.white));
			sportfastmore.setTextColor(getResources().getColor(R.color.black));
			break;
		case R.id.btn_sport_more:
			// Opens the popup and styles the more button as selected. sps is not changed in this
			// case.
			showmoresports();
			sportfastone
					.setBackgroundResource(R.drawable.button_health_cal_type_normal);
			sportfasttwo
					.setBackgroundResource(R.drawable.button_health_cal_type_normal);
			sportfastthree
					.setBackgroundResource(R.drawable.button_health_cal_type_normal);
			sportfastmore
					.setBackgroundResource(R.drawable.button_health_cal_type_press);

			sportfastone.setTextColor(getResources().getColor(R.color.black));
			sportfasttwo.setTextColor(getResources().getColor(R.color.black));
			sportfastthree.setTextColor(getResources().getColor(R.color.black));
			sportfastmore.setTextColor(getResources().getColor(R.color.white));
			break;
		case R.id.btn_breakfast:
			// The four meal buttons only set food and their styling. The value is applied to dt in
			// commitBalance.
			food = "1";
			dietbreakfast
					.setBackgroundResource(R.drawable.button_health_cal_type_press);
			dietlunch
					.setBackgroundResource(R.drawable.button_health_cal_type_normal);
			dietdinner
					.setBackgroundResource(R.drawable.button_health_cal_type_normal);
			dietsnacks
					.setBackgroundResource(R.drawable.button_health_cal_type_normal);

			dietbreakfast.setTextColor(getResources().getColor(R.color.white));
			dietlunch.setTextColor(getResources().getColor(R.color.black));
			dietdinner.setTextColor(getResources().getColor(R.color.black));
			dietsnacks.setTextColor(getResources().getColor(R.color.black));
			break;
		case R.id.btn_lunch:
			food = "2";
			dietbreakfast
					.setBackgroundResource(R.drawable.button_health_cal_type_normal);
			dietlunch
					.setBackgroundResource(R.drawable.button_health_cal_type_press);
			dietdinner
					.setBackgroundResource(R.drawable.button_health_cal_type_normal);
			dietsnacks
					.setBackgroundResource(R.drawable.button_health_cal_type_normal);

			dietbreakfast.setTextColor(getResources().getColor(R.color.black));
			dietlunch.setTextColor(getResources().getColor(R.color.white));
			dietdinner.setTextColor(getResources().getColor(R.color.black));
			dietsnacks.setTextColor(getResources().getColor(R.color.black));
			break;
		case R.id.btn_dinner:
			food = "3";

			dietbreakfast
					.setBackgroundResource(R.drawable.button_health_cal_type_normal);
			dietlunch
					.setBackgroundResource(R.drawable.button_health_cal_type_normal);
			dietdinner
					.setBackgroundResource(R.drawable.button_health_cal_type_press);
			dietsnacks
					.setBackgroundResource(R.drawable.button_health_cal_type_normal);

			dietbreakfast.setTextColor(getResources().getColor(R.color.black));
			dietlunch.setTextColor(getResources().getColor(R.color.black));
			dietdinner.setTextColor(getResources().getColor(R.color.white));
			dietsnacks.setTextColor(getResources().getColor(R.color.black));
			break;
		case R.id.btn_snacks:
			food = "4";

			dietbreakfast
					.setBackgroundResource(R.drawable.button_health_cal_type_normal);
			dietlunch
					.setBackgroundResource(R.drawable.button_health_cal_type_normal);
			dietdinner
					.setBackgroundResource(R.drawable.button_health_cal_type_normal);
			dietsnacks
					.setBackgroundResource(R.drawable.button_health_cal_type_press);

			dietbreakfast.setTextColor(getResources().getColor(R.color.black));
			dietlunch.setTextColor(getResources().getColor(R.color.black));
			dietdinner.setTextColor(getResources().getColor(R.color.black));
			dietsnacks.setTextColor(getResources().getColor(R.color.white));
			break;
		case R.id.btn_checkfoodname:
			// Replaces alfh with foods matching the search text, rebuilds the adapter from it and
			// reveals the list. Tapping a row then sets fh.
			alfh = (ArrayList<FoodHeat>) OraService.getInstance()
					.findFoodLike(inputDiet.getText().toString());
			moreFoodNameAdapter = new HealthDeitMoreFoodNameAdapter(mContext, alfh);
			lv_more_foodname.setAdapter(moreFoodNameAdapter);
			ll_more_foodname.setVisibility(View.VISIBLE);
			showToast(getResources().getString(R.string.choose_foodName));
			break;
		case R.id.ib_diet_exit:
			// Starts MainActivity, then finishes this activity.
			transferToMainScreen();
			finish();
			break;
		case R.id.ib_diet_finish:// 代表用户输入数据完成，将数据存入数据库
			// Saves the record of the tab that is currently showing.
			commitBalance();
			break;

		case R.id.btn_diet_tag:
			// After each tab case exactly one of the three flags is true. commitBalance uses them
			// to decide which record to save.
			isSelectedSportsTag = false;
			isSelectedDietTag = true;
			isSelectedPlaneTag = false;

			sportsItem.setVisibility(View.GONE);
			dietItem.setVisibility(View.VISIBLE);
			planeItem.setVisibility(View.GONE);

			sportsBtn
					.setBackgroundResource(R.drawable.button_health_cal_item_middle);// 运动
			dietBtn.setBackgroundResource(R.drawable.btn_left_orange);
			planeBtn.setBackgroundResource(R.drawable.button_health_cal_item_right);

			sportsBtn.setTextColor(getResources().getColor(
					R.color.oramirror_dark_gray));
			dietBtn.setTextColor(getResources().getColor(R.color.white));
			planeBtn.setTextColor(getResources().getColor(
					R.color.oramirror_dark_gray));

			break;

		case R.id.btn_sports_tag:
			isSelectedSportsTag = true;
			isSelectedDietTag = false;
			isSelectedPlaneTag = false;

			sportsItem.setVisibility(View.VISIBLE);
			dietItem.setVisibility(View.GONE);
			planeItem.setVisibility(View.GONE);

			sportsBtn.setBackgroundResource(R.drawable.btn_middle_orange);// 运动
			dietBtn.setBackgroundResource(R.drawable.button_health_cal_item_left);
			planeBtn.setBackgroundResource(R.drawable.button_health_cal_item_right);

			sportsBtn.setTextColor(getResources().getColor(R.color.white));
			dietBtn.setTextColor(getResources().getColor(
					R.color.oramirror_dark_gray));
			planeBtn.setTextColor(getResources().getColor(
					R.color.oramirror_dark_gray));

			break;
		case R.id.btn_plane_tag:
			isSelectedSportsTag = false;
			isSelectedDietTag = false;
			isSelectedPlaneTag = true;

			sportsItem.setVisibility(View.GONE);
			dietItem.setVisibility(View.GONE);
			planeItem.setVisibility(View.VISIBLE);

			sportsBtn
					.setBackgroundResource(R.drawable.button_health_cal_item_middle);
			dietBtn.setBackgroundResource(R.drawable.button_health_cal_item_left);
			planeBtn.setBackgroundResource(R.drawable.btn_right_orange);

			sportsBtn.setTextColor(getResources().getColor(
					R.color.oramirror_dark_gray));
			dietBtn.setTextColor(getResources().getColor(
					R.color.oramirror_dark_gray));
			planeBtn.setTextColor(getResources().getColor(R.color.white));

			break;
		case R.id.btn_calimpi_used:
			// Sets qty to the minutes parsed from the label and computes the calorie through
			// CreateService.myIBindService. The result label is revealed only on this path.
			if (sps.getSportsHeat() != null) {
				sps.setQty(Double.parseDouble(mTxtsportingtime.getText()
						.toString()));
				calresult = CreateService.myIBindService.calSportsCalorie(sps);
				mTxtcalused.setVisibility(View.VISIBLE);
				mTxtcalused.setText(calresult + "");
				mTxtcal.setVisibility(View.VISIBLE);
			} else {
				showToast(getResources()
						.getString(R.string.choose_right_sport));
			}
			break;
		case R.id.btn_calimpi_in:
			// Food and qty are set in the first block, and the unit and calculation in the second.
			// Both run only once a food has been picked; otherwise only the toast appears.
			if (fh != null) {
				dt.setFoodName(fh);
				dt.setQty(Double.parseDouble(mTxtfoodweight.getText()
						.toString()));

			} else {
				showToast(getResources().getString(R.string.choose_right_foodname));
			}
			if (fh != null) {
				dt.setUnit(mTxtunit.getText().toString());
				calresult = CreateService.myIBindService.calFoodCalorie(dt);

				mTxtdietin.setVisibility(View.VISIBLE);
				mTxtincal.setVisibility(View.VISIBLE);
				mTxtdietin.setText(calresult + "");
			}
			break;
		case R.id.btn_sportplane_up:
			upBtn.setBackgroundResource(R.drawable.btn_sportplane_up_press);
			keepBtn.setBackgroundResource(R.drawable.btn_sportplane_keep_normal);
			downBtn.setBackgroundResource(R.drawable.btn_sportplane_down_normal);
			// Type codes are up 2, keep 3 and down 1. commitBalance treats 0 as no choice made.
			ep.setType(2);
			break;
		case R.id.btn_sportplane_keep:
			upBtn.setBackgroundResource(R.drawable.btn_sportplane_up_normal);
			keepBtn.setBackgroundResource(R.drawable.btn_sportplane_keep_press);
			downBtn.setBackgroundResource(R.drawable.btn_sportplane_down_normal);
			ep.setType(3);
			break;
		case R.id.btn_sportplane_down:
			upBtn.setBackgroundResource(R.drawable.btn_sportplane_up_normal);
			keepBtn.setBackgroundResource(R.drawable.btn_sportplane_keep_normal);
			downBtn.setBackgroundResource(R.drawable.btn_sportplane_down_press);
			ep.setType(1);
			break;
		case R.id.btn_startplane:
			// Start plan shares the save path with the finish button, so it saves the plan only
			// while the plan tab is showing.
			commitBalance();
			break;
		default:
			break;
		}
	}

	/** 上传的时候判断用户填写的信息 */
	private void commitBalance() {
		// Checks the tab flags in the order sports, diet, plan and saves only the visible tab's
		// record, through OraService with savehandler as the callback. A missing choice shows a
		// toast and nothing is saved.
		if (isSelectedSportsTag) {
			if (sps.getSportsHeat() != null) {
				// Sports are saved with unit "minutes" and qty from the time label. For example, a
				// label of 30 gives qty 30.0.
				sps.setUnit("minutes");
				sps.setQty(Double.parseDouble(mTxtsportingtime.getText()
						.toString()));
				OraService.getInstance().saveSports(savehandler, sps);
			} else {
				showToast(getResources().getString(R.string.choose_sport));
			}

		} else {
			if (isSelectedDietTag) {
				// food stays empty until one of the four meal buttons is pressed.
				if (food.equals("")) {
					showToast(getResources().getString(R.string.choose_eattime));
				} else {
					dt.setType(food);
					if (fh != null) {
						// Food, weight and unit are read again here, so the save matches the
						// current choice rather than what btn_calimpi_in stored last.
						dt.setFoodName(fh);
						dt.setQty(Double.parseDouble(mTxtfoodweight.getText()
								.toString()));
						dt.setUnit(mTxtunit.getText().toString());
						OraService.getInstance().saveDiet(savehandler, dt);
					} else {

						showToast(getResources().getString(
								R.string.choose_foodName));
					}
				}

			} else {
				if (isSelectedPlaneTag) {
					// Type 0 means none of up, keep or down has been pressed.
					if (ep.getType() == 0) {
						Log.e("plane", "STEP2");
						showToast(getResources().getString(
								R.string.choose_mtion_type));
					} else {
						// Rereads the target from the label just before saving. The label matches
						// what the seek bar listener last set.
						ep.setTarget(Double.parseDouble(mTxtTargetNum.getText()
								.toString()));
						OraService.getInstance().savePlan(savehandler, ep);
					}
				}
			}
		}

	}

	/**
	 * 监听返回
	 */
	@Override
	public void onBackPressed() {
		// super finishes this activity, then MainActivity is started, the same end result as the
		// exit button.
		super.onBackPressed();
		transferToMainScreen();
	}

	/**
	 * 当用户点击保存按钮时间后，对数据进行处理
	 */
	private Handler savehandler = new Handler() {
		// Receives the outcome of saveSports, saveDiet or savePlan as an ExceptionEnum in msg.obj.
		// Error codes log, and some also toast, leaving the user's input on screen.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			ExceptionEnum enums = (ExceptionEnum) msg.obj;

			switch (enums) {
			case RUNTIME_EXCEPTION:
				showLog("runtime");
				break;
			case NET_EXCEPTION:
				showLog("net_exception");
				showToast(getResources().getString(R.string.net_error_message));
				break;
			case WARM_DATA_EXCEPTION:
				showLog("warm_data");
				showToast(getResources().getString(R.string.wrong_data));
				break;
			case CONNECTION_EXCEPTION:
				showLog("connection");
				break;
			// NOMAIL is the only case that leaves the screen after a save, returning to
			// MainActivity.
			case NOMAIL:

				transferToMainScreen();
				finish();
				break;
			default:
				break;
			}

		}
	};

	/**
	 * Starts MainActivity from mContext. Each caller decides whether to finish this activity as
	 * well.
	 */
	private void transferToMainScreen() {
		Intent i = new Intent(mContext,MainActivity.class);
		mContext.startActivity(i);
	}

	/**
	 * 弹出提示信息
	 * 
	 * @param tips
	 */
	protected void showToast(String tips) {
		// Short toast tied to this activity.
		Toast.makeText(SportsAndDietActivity.this, tips, Toast.LENGTH_SHORT)
				.show();
	}

	/**
	 * 展示更多运动
	 */
	public void showmoresports() {

		// Inflated with no parent and sized by WRAP_CONTENT. The background drawable, together
		// with outside-touchable and focusable, lets a tap outside close the window.
		View popupWindow_view = getLayoutInflater().inflate(
				R.layout.layout_sport_more_popwindow, null);
		popupWindow = new PopupWindow(popupWindow_view,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		// 显示PopupWindow

		popupWindow.showAtLocation((View) findViewById(R.id.ib_diet_exit),
				Gravity.CENTER, 0, 0);
		// Every dismissal reloads the priority list into mSportHeatValue. After that, the quick
		// buttons index the priority list again instead of the full list the popup loaded.
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				setfastsports();
			}
		});
		// Runs after showAtLocation, so the list is filled once the window is already shown.
		initPopupView(popupWindow_view);
	}

	/**
	 * 初始化弹出窗口的数据
	 * 
	 * @param popupWindow_view
	 */
	private void initPopupView(final View popupWindow_view) {
		// Fills the popup list with all sports and wires the close icon. Closing saves the flagged
		// sports as the new priority list.
		mImgSportMorePopwindowClose = (ImageView) popupWindow_view
				.findViewById(R.id.img_sport_more_popwindow_close);
		mLvSportMorePopwindow = (ListView) popupWindow_view
				.findViewById(R.id.lv_sport_more_popwindow);

		// Overwrites mSportHeatValue with the full sport list. The dismiss listener reloads the
		// priority list however the popup is closed.
		mSportHeatValue = (ArrayList<SportsHeat>) OraService.getInstance()
				.findSportsHeat();
		mSportsadpter = new SportMoreSelectPopwindowAdapter(mContext,
				mSportHeatValue);
		mLvSportMorePopwindow.setAdapter(mSportsadpter);

		mImgSportMorePopwindowClose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Takes the adapter's list with the flag of each row and joins the names whose
				// flag is 1 with "-". For example, rows Run(1), Swim(0), Walk(1) build
				// "Run-Walk-".
				mSportHeatValue = mSportsadpter.getAlsh();
				String sportsname = "";
				for (int i = 0; i < mSportHeatValue.size(); i++) {
					if (mSportHeatValue.get(i).getFlag() == 1) {
						sportsname += mSportHeatValue.get(i).getSportName()
								+ "-";
					}
				}
				// The trailing dash is cut only when at least one sport was flagged, so
				// "Run-Walk-" becomes "Run-Walk". An empty string is passed on unchanged.
				if (!sportsname.equals("")) {
					sportsname = sportsname.substring(0,
							sportsname.length() - 1);
				}

				// The joined names go into setSport_id. fastsportshandler receives the later
				// status, while the returned count decides what happens to the popup here.
				PrioritySportHeat ps = new PrioritySportHeat();
				ps.setSport_id(sportsname);
				int result = OraService.getInstance().addSportsPriority(
						fastsportshandler, ps);

				// On a positive result the quick buttons are refreshed and the popup is closed,
				// which also runs the dismiss listener's reload. Otherwise the popup stays open
				// with an error toast.
				if (result > 0) {
					setfastsports();
					popupWindow.dismiss();
				} else {
					showToast(getResources().getString(R.string.bug_appliation));
				}

			}
		});
	}

	/**
	 * 当用户填写的快捷运动添加到数据库时
	 */
	private Handler fastsportshandler = new Handler() {
		// Unlike savehandler, this reads the code from msg.what and maps it with
		// ExceptionEnum.getValue. Every code except NOMAIL shows the sport_unUpdata_to_icloud
		// toast.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			ExceptionEnum ee = ExceptionEnum.getValue(msg.what);

			switch (ee) {
			case NOMAIL:
				break;
			default:
				showToast(getResources().getString(
						R.string.sport_unUpdata_to_icloud));
				break;
			}

		}
	};

}
