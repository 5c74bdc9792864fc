/*
 * Runs the screen for recording one day's food intake and exercise burn. A two-page ViewPager
 * holds the intake and consume layouts; onCreate wires their views and loads food and
 * priority-sport data from OraService, and onResume fills in dates and stored totals. Every click
 * goes through onClick, which keeps running kcal totals in fields, adds Diet and Sports entries to
 * in-memory lists, and plays a falling apple or dumbbell animation with a sound. The finish button
 * saves the active tab's list through savehandler, whose success branch clears state and closes
 * the screen. Tab flags set in onPageSelected decide which date fields the date popup and the save
 * act on.
 */
package com.xf.personalEF.oramirror.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.sina.weibo.sdk.utils.LogUtil;
import com.xf.personalEF.oramirror.R;
import com.xf.personalEF.oramirror.adapter.FoodListAdapter;
import com.xf.personalEF.oramirror.adapter.HealthTabAdapter;
import com.xf.personalEF.oramirror.adapter.SportMoreSelectPopwindowAdapter;
import com.xf.personalEF.oramirror.customView.MarqView;
import com.xf.personalEF.oramirror.enums.ExceptionEnum;
import com.xf.personalEF.oramirror.health.domain.Diet;
import com.xf.personalEF.oramirror.health.domain.DietSportsType;
import com.xf.personalEF.oramirror.health.domain.FoodHeat;
import com.xf.personalEF.oramirror.health.domain.PrioritySportHeat;
import com.xf.personalEF.oramirror.health.domain.Sports;
import com.xf.personalEF.oramirror.health.domain.SportsHeat;
import com.xf.personalEF.oramirror.popview.BrowDateView;
import com.xf.personalEF.oramirror.popview.ToastView;
import com.xf.personalEF.oramirror.service.CreateService;
import com.xf.personalEF.oramirror.service.OraService;
import com.xf.personalEF.oramirror.tools.CacheData;
import com.xf.personalEF.oramirror.tools.LogUtity;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;

/**
 * 饮食跟踪主界面，包括热量摄入/消耗整体统计以及详细菜单记录、饮食和、运动列表
 */
public class HealthInTakeConsumeActivity extends FragmentActivity  implements View.OnClickListener{
	private static final String TAG = "HealthInTakeConsumeActivity";
    /**
     * Holds exactly two pages, index 0 the intake layout and index 1 the consume layout, in the
     * order initViewPager adds them.
     */
    private List<View> mListViews; // Tab页面列表
	private ViewPager mPager;// 页卡内容
	/**
	 * Left inset of the tab cursor, set in initImageView so the cursor sits centred under the
	 * first half-width tab.
	 */
	private int mOffset = 0;// 动画图片偏移量
	
	/**
	 * Page shown before the latest onPageSelected call; it picks the start point of the cursor
	 * slide.
	 */
	private int mCurrIndex = 0;// 当前页卡编号
	private int mBmpW;// 动画图片宽度
	
	private ImageView mCursor; //动画图片
	private TextView mTabIntake; // 摄入tab页
	private TextView mTabConsume;// 消耗tab页
	 
	private View mIntakeView;  //饮食摄入
	private View mConsumeView;//运动消耗
	
	/**
	 * Current meal label set by the meal buttons; commitBalance refuses to save diet data while it
	 * is empty, and enableBreakFast fills it during onCreate.
	 */
	private String mFood="";
	/**
	 * Meal type 1 to 4 (breakfast, lunch, dinner, snack), matching the MEAL_TYPE_* strings; it is
	 * written into each Diet as String.valueOf and picks which per-meal subtotal changes.
	 */
	private int mFoodType=1;
	private Button mComputeBtn;//计算按钮
	private Context mContext;
	private TextView mDate; //饮食日期
	private TextView mDateConsume; //运动日期
	/**
	 * Intake-page date as plain ints; query and record strings are built from them without zero
	 * padding, so a single-digit month or day appears as one digit.
	 */
	private int mYear;
	private int mMonth;
	private int mDay;
	/**
	 * Consume-page date, kept apart from the intake date so each tab can show a different day.
	 */
	private int mYearConsume;
	private int mMonthConsume;
	private int mDayConsume;
	private TextView mSumIntake; //饮食摄入卡路里和
	private TextView mSumConsume; //运动消耗卡路里和
    private Button mDietbreakfast; //早餐
    private Button mDietlunch; //午餐
    private Button mDietdinner; //晚餐
    private Button mDietsnacks; //零食
    private Button mBtnG; // 计量单位 g
    private Button mBtnC; //计量单位  个,碗等
    private Button mAdd;  //增加按钮
    private Button mMinus; //减少按钮
    private TextView mTxtfoodweight; // 饮食量
    private BrowDateView mBrowDateView;
    private MarqView mBreakFastCalTxt; //早餐以及食用卡路里
    private MarqView mLunchCalTxt; //午餐以及食用卡路里
    private MarqView mSupperCalTxt; //晚餐以及食用卡路里
    private MarqView mOthersCalTxt; //零食以及食用卡路里
    private TextView mFoodInfo;
	private AnimationDrawable animationDrawable;
	private LinearLayout mCalWarningLayout;
	private ImageView mAlarm;
	/** 中间菜单listview 以及adapter */
	private ListView mMealTypedList; //饮食菜单列表
    private FoodListAdapter mTypedMealAdapter; 
    private List<Diet> mTypedMealList; // 饮食菜单列表
	
	private static final String MEAL_TYPE_BREAKFAST="1";
	private static final String MEAL_TYPE_LUNCH="2";
	private static final String MEAL_TYPE_DINNER="3";
	private static final String MEAL_TYPE_SNACK="4";
	
	private ImageButton exitIB;
	private ImageButton finishIB;
	
	private Button mSportfastthree;
	private Button mSportfasttwo;
	private Button mSportfastone;
	private Button mSportfastmore;
	private String mCurrentSelectedSports;
	private Button mSportsMinus;
	private Button mSportsAdd;
	private TextView mSportsTime; // 运动时长
	private Button mComputeCalUsedBtn;//计算按钮// 运动卡路里计算
	private MarqView mSport1Cal; //运动1卡路里
	private MarqView mSport2Cal; //运动2卡路里
	private MarqView mSport3Cal; //运动3卡路里
	private MarqView mCalNotices; //卡路里提醒
	
    /**
     * In-memory diet entries added in this screen; saved together by commitBalance and emptied by
     * clearEnv.
     */
    private List<Diet> mDietLists=new ArrayList<Diet>();;
    private List<Sports> mSportsLists=new ArrayList<Sports>();;
    /**
     * Keyed by sport name; each value pairs the sport's heat data with the kcal added for it in
     * this screen, and setFastSports creates the entries.
     */
    private HashMap<String, SumSportsHeat> mSportsMap=new HashMap<String,SumSportsHeat>();
	
    private ArrayList<Fragment> mFragmentsList;
	/**
	 * Exactly one of these two flags is true at a time; onPageSelected sets them and the date
	 * submit and commitBalance branch on them.
	 */
	private boolean isSelectedDietTag=true;
	private boolean isSelectedSportsTag=false;
	/**
	 * A press-and-drag on a plus or minus button repeats its step on every fourth ACTION_MOVE,
	 * because the counter must exceed this value.
	 */
	private static final int REFRESH_INTERVAL_FLAG = 3;
	private ListView mLvSportMorePopwindow;
	private ImageView mImgSportMorePopwindowClose;
	private SportMoreSelectPopwindowAdapter mSportsadpter;
	private PopupWindow mPopupWindow;
	
	/**
	 * One decimal place, e.g. 12.34 formats as "12.3".
	 */
	private static DecimalFormat df = new DecimalFormat("#0.0");
	/**
	 * No decimal places, e.g. 12.6 formats as "13".
	 */
	private static DecimalFormat dfnopoint = new DecimalFormat("#");
	/**
	 * Two decimals, used only for fractional food counts below 1, e.g. 0.75.
	 */
	private static DecimalFormat df2point = new DecimalFormat("#0.00");
    /**
     * Sports list the sport buttons index into; setFastSports loads the priority list here and
     * initPopupView swaps in the full list while the popup is open.
     */
    private ArrayList<SportsHeat> mSportHeatValue;
    private ImageView mAppleDumbBall;
    private AnimationView mAnimView;
    Timer mTimer;


    private int mAppleNumber=0;
	private int mAppleCalUsedNumber=0;
	/**
	 * Running intake total shown on the compute button; computeBtn adds to it and updateCalValue
	 * subtracts from it.
	 */
	private double mCalresult =0;
	private double mCalresultSports =0;
	/**
	 * Per-meal running subtotals; they start at zero and are not seeded from the stored totals
	 * that onResume shows.
	 */
	private double mBreakfastCalSum=0;
	private double mLunchCalSum=0;
	private double mSupperCalSum=0;
	private double mOthersCalSum=0;
	

	private FoodHeat mFoodHeat ;
    /**
     * Every known food with its heat data, loaded in initData; name lookups scan it in order.
     */
    private ArrayList<FoodHeat> mFoodHeatList; // 所有食物数据列表
    private ArrayList<String> mFoodHeatListName; // 所有食物名称数据列表;

	/**
	 * Handed to addSportsPriority; maps msg.what through ExceptionEnum.getValue but acts on no
	 * value.
	 */
	private Handler fastsportshandler = new Handler(){ 
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			ExceptionEnum e = ExceptionEnum.getValue(msg.what);
			switch(e){
            default:break;
			
			}
		}
	};
	
	/**
	 * Receives the outcome of saveDietList and saveSportsList; msg.obj must hold an ExceptionEnum,
	 * and any exception during handling is caught and printed so the UI thread keeps running.
	 */
	private Handler savehandler = new Handler(){ 
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			ExceptionEnum e = (ExceptionEnum) msg.obj;
			try {
				switch(e){
				case RUNTIME_EXCEPTION:
                    showLog("runtime");
					break; 
				case CONNECTION_EXCEPTION:
                    showLog("connection");	
                    break;
				case NET_EXCEPTION:
                    showLog("net_exception");	
    				showToast(getResources().getString(R.string.net_error_message));
                    break;
                case WARM_DATA_EXCEPTION:
                    showLog("warm_data");	
                    showToast(getResources().getString(R.string.wrong_data));
                    break;
				// arg2 selects the outcome: 1 shows a ToastView built from arg1, 0 means saved, so
				// the in-memory lists are cleared and the screen closes.
				case NOMAIL:
					if(msg.arg2==1){
						new ToastView(mContext, msg.arg1);
					}else if(msg.arg2==0){
						showToast(mContext.getResources().getString(R.string.save_success));
						clearEnv();
						finish();
					}
					break;
				default:break;
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	};


	/**
	 * Chooses the step sizes of the plus and minus buttons (1 per count or 10 grams) and the unit
	 * stored with a Diet.
	 */
	private boolean mFoodUnitTypeIsUnit=true;     // 是否按个、碗等单位计量（否则按克）
	/**
	 * Per-button counters of ACTION_MOVE events, reset on every other touch action.
	 */
	private long minusflag=0;
	private long addflag=0;
	private long sportminusflag=0;
	private long sportaddflag=0;

	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

	/**
	 * 动画
	 */
    @SuppressLint("NewApi")
	public class AnimationView extends View implements
            ValueAnimator.AnimatorUpdateListener {
        /**
         * The view is never added to a layout; it only holds a lazily built AnimatorSet that drops
         * mAppleDumbBall from y -200 to 2820 pixels over 4500 ms with a bounce.
         */
        private static final float BALL_SIZE = 100f;

        AnimatorSet animation = null;
        Animator bounceAnim = null;

        public AnimationView(Context context) {
            super(context);
         }


        /**
         * Builds the animator only on the first call, so later calls reuse one AnimatorSet and one
         * listener.
         */
        @SuppressLint("NewApi")
		private void createAnimation() {
            if (bounceAnim == null) {
            	ObjectAnimator yBouncer = ObjectAnimator.ofFloat(mAppleDumbBall, "y", -200f, 2820f).setDuration(4500);
                yBouncer.setInterpolator(new BounceInterpolator());
                yBouncer.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }
                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                    @Override
                    public void onAnimationEnd(Animator animation) {
                    	// At the end the ball is first made INVISIBLE by both reset helpers and
                    	// then GONE, so it takes no layout space until the next drop.
                    	resetDietButtonSrc();
                    	resetSportsButtonSrc();
                        if(mAppleDumbBall!=null){
                        	mAppleDumbBall.setVisibility(GONE);
                        }
                    }
                    @Override
                    public void onAnimationCancel(Animator animation) {

                        if(mAppleDumbBall!=null){
                        	mAppleDumbBall.setVisibility(GONE);
                        }
                    }
                });
                bounceAnim = new AnimatorSet();
                ((AnimatorSet) bounceAnim).play(yBouncer);
            }
        }

        /**
         * createAnimation must run first, since bounceAnim is null until it has been called once.
         */
        public void startAnimation() {
            createAnimation();
            bounceAnim.start();
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
        }

    }
    
    /**
     * Also clears the running totals, lists and CacheData.mData, so a new visit starts from an
     * empty state.
     */
    public void onBackPressed() {
    	super.onBackPressed();
    	clearEnv();
    	finish();
    }
    
    /**
     * log 工具
     * @param message
     */
    protected void showLog(String message){
    	// Logs at info level under this class's TAG through the shared LogUtity instance.
    	LogUtity.getInstance().Log_i(TAG, message);
    }
    
    /**
     * toast 工具
     * @param message
     */
    protected void showToast(String message){
    	// Short toast bound to this activity.
    	Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }


    
	/**
	 * Looks up the food named in mFoodInfo; if nothing matches, the earlier mFoodHeat is returned
	 * unchanged, so a compute may reuse the last matched food.
	 */
	private FoodHeat findFoodHeatWithName(){
		if(mFoodInfo!=null){
			String name=mFoodInfo.getText().toString().trim();
			FoodHeat foodHeat=queryFoodHeatWithName(name);
			if(foodHeat!=null){
				 mFoodHeat =foodHeat;
			}
		}
		return mFoodHeat;
	}
	
	/**
	 * Linear scan with exact, case-sensitive name match; returns the first hit, and null for an
	 * empty name or no match. mFoodHeatList must already be loaded by initData.
	 */
	private FoodHeat queryFoodHeatWithName(String name){
		FoodHeat foodh=null;
		if(!name.isEmpty()){
	        Iterator<FoodHeat> iterator = mFoodHeatList.iterator();  
	        while (iterator.hasNext()) {  
	        	FoodHeat foodh1 = iterator.next();  
	        	if(name.equals(foodh1.getFoodName())){ 
	        		foodh=foodh1;    
	        		break;
	        	}
	        }  
		}
		return foodh;
		
	}
	
	/**
	 * Returns a new list of the diets whose type string equals mealType, keeping their order, e.g.
	 * "2" keeps only lunch entries.
	 */
	private List<Diet> getTypedMealList(String mealType,List<Diet> dietLists) {
        List<Diet> typedMealList = new ArrayList<Diet>();
        for (Diet mDiet : dietLists) {
            if (mDiet.getType().equals(mealType)) {
            	typedMealList.add(mDiet);
            }
        }
        return typedMealList;
    }
    
	/**
	 * Removes the first diet with this uuid and shows the current meal type's list again.
	 */
	public void removeItemFromList(String uuid){
    	LogUtity.getInstance().Log_i(TAG, "removeItemFromList uuid="+uuid);
		
    	if(uuid!=null&&mDietLists!=null){
    		Iterator<Diet> it = mDietLists.iterator();
    	    while (it.hasNext()) {
    	    	Diet item = it.next();
    	    	if(uuid.equals(item.getUuid())){
    	    		// The break right after removing is needed: calling next on the iterator after
    	    		// a list remove would throw ConcurrentModificationException.
    	    		mDietLists.remove(item);
    	    		mTypedMealAdapter = new FoodListAdapter(mContext, getTypedMealList(String.valueOf(mFoodType), mDietLists));
    	    		mMealTypedList.setAdapter(mTypedMealAdapter);
    	    		break;
    	    	}
    	    }
    	}
    }
	
    /**
     * Writes the four per-meal labels from stored totals; only the labels change, so the next
     * compute replaces a label with the subtotal field's value.
     */
    private void initCalForTypesMeal(DietSportsType calType) {
    	mBreakFastCalTxt.setText(new StringBuilder().append(df.format(calType.getBreakfast())).append(" kcal").toString());
    	mLunchCalTxt.setText(new StringBuilder().append(df.format(calType.getLunch())).append(" kcal").toString());
    	mSupperCalTxt.setText(new StringBuilder().append(df.format(calType.getDinner())).append(" kcal").toString());
    	mOthersCalTxt.setText(new StringBuilder().append(df.format(calType.getOther())).append(" kcal").toString());
	}
    
	/**
	 * Adds one food's kcal to the subtotal of the current mFoodType and rewrites that label; a
	 * type outside 1 to 4 changes nothing.
	 */
	private void sumCalForTypesMeal(double mCalresult) {
		switch(mFoodType){
		case 1:
			mBreakfastCalSum+=mCalresult;
	    	mBreakFastCalTxt.setText(new StringBuilder().append(df.format(mBreakfastCalSum)).append(" kcal").toString());
			break;
		case 2:
			mLunchCalSum+=mCalresult;
	    	mLunchCalTxt.setText(new StringBuilder().append(df.format(mLunchCalSum)).append(" kcal").toString());
			break;
		case 3:
			mSupperCalSum+=mCalresult;
	    	mSupperCalTxt.setText(new StringBuilder().append(df.format(mSupperCalSum)).append(" kcal").toString());
			break;
		case 4:
			mOthersCalSum+=mCalresult;
	    	mOthersCalTxt.setText(new StringBuilder().append(df.format(mOthersCalSum)).append(" kcal").toString());
			break;
		}
	}
	
	/**
	 * Adds kcal to the map entry of the selected sport, then rewrites whichever of the three quick
	 * labels has the same text as that sport's button.
	 */
	private void sumCalForTypesSports(double mCalresult) {
		if(mCurrentSelectedSports!=null){
			// Assumes the selected name has an entry, which setFastSports creates for every
			// priority sport.
			SumSportsHeat sumHeat=mSportsMap.get(mCurrentSelectedSports);
			double sumheat=sumHeat.getSumheatCal(); 
			sumheat+=mCalresult;
			sumHeat.setSumheatCal(sumheat);
				
			if(mCurrentSelectedSports.equals(mSportfastone.getText())){
				mSport1Cal.setText(new StringBuilder().append(dfnopoint.format(sumHeat.getSumheatCal())).append(" kcal").toString());
			}else if(mCurrentSelectedSports.equals(mSportfasttwo.getText())){
				mSport2Cal.setText(new StringBuilder().append(dfnopoint.format(sumHeat.getSumheatCal())).append(" kcal").toString());
			}else if(mCurrentSelectedSports.equals(mSportfastthree.getText())){
				mSport3Cal.setText(new StringBuilder().append(dfnopoint.format(sumHeat.getSumheatCal())).append(" ").append("kcal").toString());
			}else{
				LogUtity.getInstance().Log_i(TAG, "sumCalForTypesSports not found mathed!");
			}
		}
	}
	
	/**
	 * 更新卡热量峰
	 * @param foodCal
	 */
	 public void updateCalValue(double foodCal){
		 // Reverses what computeBtn added: takes foodCal off the overall total and off the current
		 // meal type's subtotal, e.g. a total of 350.0 and foodCal 120 leaves "230.0 KCal".
		 mCalresult -= foodCal;
			 mComputeBtn.setText(new StringBuilder().append(df.format(mCalresult)).append(" ").append("KCal").toString());
			 switch(mFoodType){
				case 1:
					mBreakfastCalSum-=foodCal;
			    	mBreakFastCalTxt.setText(new StringBuilder().append(df.format(mBreakfastCalSum)).append(" kcal").toString());
					break;
				case 2:
					mLunchCalSum-=foodCal;
			    	mLunchCalTxt.setText(new StringBuilder().append(df.format(mLunchCalSum)).append(" kcal").toString());
					break;
				case 3:
					mSupperCalSum-=foodCal;
			    	mSupperCalTxt.setText(new StringBuilder().append(df.format(mSupperCalSum)).append(" kcal").toString());
					break;
				case 4:
					mOthersCalSum-=foodCal;
			    	mOthersCalTxt.setText(new StringBuilder().append(df.format(mOthersCalSum)).append(" kcal").toString());
					break;
			 }
	 }
	 
    /**
     * One handler for all buttons of both pages and the date popup; the second switch at the end
     * sets the adapter that a meal button built in the first switch.
     */
    @Override
    public void onClick(View v) {
    	LogUtity.getInstance().Log_i(TAG, "v.getId()="+v.getId());
		switch (v.getId()) {
			case R.id.btn_sport_one:
				// Each quick sport button only acts when the list has an entry at its index; the
				// selected button gets the filled background and white text, and the others are
				// reset.
				if(mSportHeatValue.size()>0){
					mCurrentSelectedSports=mSportHeatValue.get(0).getSportName();
					
					mSportfastone.setBackgroundResource(R.drawable.health_calories_daquan1);
					mSportfasttwo.setBackgroundResource(R.drawable.health_calories_daquan2);
					mSportfastthree.setBackgroundResource(R.drawable.health_calories_daquan2);
					mSportfastmore.setBackgroundResource(R.drawable.health_calories_daquan2);
					
					mSportfastone.setTextColor(getResources().getColor(R.color.white));
					mSportfasttwo.setTextColor(getResources().getColor(R.color.black));
					mSportfastthree.setTextColor(getResources().getColor(R.color.black));
					mSportfastmore.setTextColor(getResources().getColor(R.color.black));
				}
			break;
			case R.id.btn_sport_two:
				if(mSportHeatValue.size()>1){
					mCurrentSelectedSports=mSportHeatValue.get(1).getSportName();
					mSportfastone.setBackgroundResource(R.drawable.health_calories_daquan2);
					mSportfasttwo.setBackgroundResource(R.drawable.health_calories_daquan1);
					mSportfastthree.setBackgroundResource(R.drawable.health_calories_daquan2);
					mSportfastmore.setBackgroundResource(R.drawable.health_calories_daquan2);
	
					mSportfastone.setTextColor(getResources().getColor(R.color.black));
					mSportfasttwo.setTextColor(getResources().getColor(R.color.white));
					mSportfastthree.setTextColor(getResources().getColor(R.color.black));
					mSportfastmore.setTextColor(getResources().getColor(R.color.black));
				}
			break;
			case R.id.btn_sport_three:
				if(mSportHeatValue.size()>2){
					mCurrentSelectedSports=mSportHeatValue.get(2).getSportName();
					mSportfastone.setBackgroundResource(R.drawable.health_calories_daquan2);
					mSportfasttwo.setBackgroundResource(R.drawable.health_calories_daquan2);
					mSportfastthree.setBackgroundResource(R.drawable.health_calories_daquan1);
					mSportfastmore.setBackgroundResource(R.drawable.health_calories_daquan2);
	
					mSportfastone.setTextColor(getResources().getColor(R.color.black));
					mSportfasttwo.setTextColor(getResources().getColor(R.color.black));
					mSportfastthree.setTextColor(getResources().getColor(R.color.white));
					mSportfastmore.setTextColor(getResources().getColor(R.color.black));
				}
			break;
			case R.id.btn_sport_more:
				// The popup opens before the button states are updated; its dismiss listener
				// reloads the quick sports.
				showmoresports();
				mSportfastone.setBackgroundResource(R.drawable.health_calories_daquan2);
				mSportfasttwo.setBackgroundResource(R.drawable.health_calories_daquan2);
				mSportfastthree.setBackgroundResource(R.drawable.health_calories_daquan2);
				mSportfastmore.setBackgroundResource(R.drawable.health_calories_daquan1);

				mSportfastone.setTextColor(getResources().getColor(R.color.black));
				mSportfasttwo.setTextColor(getResources().getColor(R.color.black));
				mSportfastthree.setTextColor(getResources().getColor(R.color.black));
				mSportfastmore.setTextColor(getResources().getColor(R.color.white));
				break;
			case R.id.btn_sports_minus:
				// Minutes step by 10 and stay at 0 or above, e.g. 5 minus 10 clears to 0.
				double value = Double.valueOf(mSportsTime.getText().toString());
				value-=10;
				if(value<0)value=0;
				mSportsTime.setText(dfnopoint.format(value));
				break;
			case R.id.btn_sports_add:
				double value1 = Double.valueOf(mSportsTime.getText().toString());
				value1+=10;
				if(value1<0)value1=0;
				mSportsTime.setText(dfnopoint.format(value1));
				break;
			case R.id.dateWheelConsume:
			case R.id.dateWheel:
				// Both date fields open the same wheel popup; the submit case then decides from
				// the tab flags which date to update.
				mBrowDateView.showAtLocation(mDate, Gravity.BOTTOM, 0, 0);
				break;
			case R.id.computeUsedBtn:
				// Both a chosen sport and a non-blank minutes text are needed before an entry is
				// made.
				if(mCurrentSelectedSports!=null&&!mCurrentSelectedSports.isEmpty()){
					
					if(mSportsTime!=null&&!mSportsTime.getText().toString().trim().isEmpty()){
						Sports sports = new Sports(); 
						// The record date string is built from the consume-page ints without zero
						// padding.
						String recordDate =(new StringBuilder().append(mYearConsume).append("-").append(mMonthConsume).append("-").append(mDayConsume).toString());
						sports.setExecDate(recordDate);
						sports.setRecordDate(recordDate);
						SportsHeat Sportheat =mSportsMap.get(mCurrentSelectedSports).getHeat();
						LogUtity.getInstance().Log_i(TAG, "mCurrentSelectedSports="+mCurrentSelectedSports+",Sportheat="+Sportheat);
						sports.setSportsHeat(Sportheat);

						if(Sportheat!=null){
							double sportTime=Double.parseDouble(mSportsTime.getText().toString());
							sports.setUnit("minutes");
							sports.setQty(sportTime);
			    			mSportsLists.add(sports);
							// Scales the sport's kcal per unit to the minutes entered, e.g. 30
							// minutes with unit value 10 and value 40 gives 120 kcal.
							double sportCal=(sportTime/Sportheat.getUnitValue())*Sportheat.getValue();
							mCalresultSports +=sportCal;
							sumCalForTypesSports(sportCal);
	
							mComputeCalUsedBtn.setText(new StringBuilder().append(df.format(mCalresultSports)).append(" ").append("KCal").toString());
							
							playAppleSoundAnimation();
						}else{
							showToast(getResources().getString(R.string.choose_sport));
						}
					}else{
						showToast(getResources().getString(R.string.sport_time_notice));
					}
				}else{
					showToast(getResources().getString(R.string.choose_sport));
				}
		        break;
			// enableBreakFast sets mFood and the button states; the list adapter is attached by
			// the second switch below.
			case R.id.btn_breakfast:
				mFoodType=1;
				enableBreakFast();
				mTypedMealAdapter = new FoodListAdapter(mContext, getTypedMealList(MEAL_TYPE_BREAKFAST, mDietLists));
				break;	
			case R.id.btn_lunch:
				mFood="午餐";
				mFoodType=2;
				mDietbreakfast.setBackgroundResource(R.drawable.health_calories_daquan2);
				mDietlunch.setBackgroundResource(R.drawable.health_calories_daquan1);
				mDietdinner.setBackgroundResource(R.drawable.health_calories_daquan2);
				mDietsnacks.setBackgroundResource(R.drawable.health_calories_daquan2);
				
				mDietbreakfast.setTextColor(getResources().getColor(R.color.black));
				mDietlunch.setTextColor(getResources().getColor(R.color.white));
				mDietdinner.setTextColor(getResources().getColor(R.color.black));
				mDietsnacks.setTextColor(getResources().getColor(R.color.black));
				mTypedMealAdapter = new FoodListAdapter(mContext, getTypedMealList(MEAL_TYPE_LUNCH, mDietLists));
				break;
			case R.id.btn_dinner:
				mFood="晚餐";
				mFoodType=3;
				mDietbreakfast.setBackgroundResource(R.drawable.health_calories_daquan2);
				mDietlunch.setBackgroundResource(R.drawable.health_calories_daquan2);
				mDietdinner.setBackgroundResource(R.drawable.health_calories_daquan1);
				mDietsnacks.setBackgroundResource(R.drawable.health_calories_daquan2);

				mDietbreakfast.setTextColor(getResources().getColor(R.color.black));
				mDietlunch.setTextColor(getResources().getColor(R.color.black));
				mDietdinner.setTextColor(getResources().getColor(R.color.white));
				mDietsnacks.setTextColor(getResources().getColor(R.color.black));
				mTypedMealAdapter = new FoodListAdapter(mContext, getTypedMealList(MEAL_TYPE_DINNER, mDietLists));
				break;
			case R.id.btn_snacks:	
				mFood="零食";
				mFoodType=4;
				mDietbreakfast.setBackgroundResource(R.drawable.health_calories_daquan2);
				mDietlunch.setBackgroundResource(R.drawable.health_calories_daquan2);
				mDietdinner.setBackgroundResource(R.drawable.health_calories_daquan2);
				mDietsnacks.setBackgroundResource(R.drawable.health_calories_daquan1);

				mDietbreakfast.setTextColor(getResources().getColor(R.color.black));
				mDietlunch.setTextColor(getResources().getColor(R.color.black));
				mDietdinner.setTextColor(getResources().getColor(R.color.black));
				mDietsnacks.setTextColor(getResources().getColor(R.color.white));
				mTypedMealAdapter = new FoodListAdapter(mContext, getTypedMealList(MEAL_TYPE_SNACK, mDietLists));
				break;
			case R.id.et_diet_in:	
				// The shown meal list goes to CacheData.mData so the search screen and
				// onActivityResult can work on it; request code 200 starts the search.
				if(mTypedMealAdapter!=null){
					CacheData.mData=mTypedMealAdapter.getmData();
				}
            	Intent intent = new Intent(HealthInTakeConsumeActivity.this, SearchFoodActivity.class);
            	startActivityForResult(intent,200);
				break;
			case R.id.btn_g:
				// Gram mode starts from 50, count mode from 1, and a switch discards the earlier
				// amount.
				mFoodUnitTypeIsUnit=false;
				mBtnG.setTextColor(getResources().getColor(R.color.white));
				mBtnC.setTextColor(getResources().getColor(R.color.black));
				mBtnC.setBackgroundResource(R.drawable.health_calories_xiaoquan2); 
				mBtnG.setBackgroundResource(R.drawable.health_calories_xiaoquan1);
	    		mTxtfoodweight.setText("50");
				break;
			case R.id.btn_number:
				mFoodUnitTypeIsUnit=true;
				mBtnC.setTextColor(getResources().getColor(R.color.white));
				mBtnG.setTextColor(getResources().getColor(R.color.black));
				mBtnG.setBackgroundResource(R.drawable.health_calories_xiaoquan2);
				mBtnC.setBackgroundResource(R.drawable.health_calories_xiaoquan1);
	    		mTxtfoodweight.setText("1");
				break;
			case R.id.btn_minus:
				// Count mode steps by 1 above 1 and by 0.25 below, e.g. 1 → 0.75 → 0.5 → 0.25 → 0;
				// gram mode steps by 10; the result never goes below 0.
				double value2 = Double.valueOf(mTxtfoodweight.getText().toString());
				if(mFoodUnitTypeIsUnit){
					if(value2>1){
						value2-=1;
					}else if(value2>0||value2==1){
						value2-=0.25;
					}
				}else{
					value2-=10;
				}
				if(value2<=0)value2=0;
				// Zero and values of 1 or more are shown without decimals, fractions below 1 with
				// two, e.g. 0.25 shows "0.25" and 3 shows "3".
				String unitTextMResult=(value2>=1||value2==0)?dfnopoint.format(value2):df2point.format(value2);
				mTxtfoodweight.setText(unitTextMResult);
				break;
			case R.id.btn_add:
				// Add always shows a whole number, so 0.75 plus 1 gives 1.75, which the "#" format
				// rounds to "2".
				double value3 = Double.valueOf(mTxtfoodweight.getText().toString());
				if(mFoodUnitTypeIsUnit){
					value3+=1;
				}else{
					value3+=10;
				}
				if(value3<=0)value3=0;
				mTxtfoodweight.setText(dfnopoint.format(value3));
				break;
			case R.id.computeBtn:
				// Nothing happens, and no message is shown, when no food has ever matched.
				mFoodHeat=findFoodHeatWithName();
				if(mFoodHeat!=null){
	    			Diet mDiet=new Diet();
	    			mDiet.setFoodName(mFoodHeat);
					String recordDate =(new StringBuilder().append(mYear).append("-").append(mMonth).append("-").append(mDay).toString());
	    			mDiet.setExecDate(recordDate);
					mDiet.setRecordDate(recordDate);
	    			mDiet.setType(String.valueOf(mFoodType));
	    			mDiet.setType(String.valueOf(mFoodType));
	    			// The amount text is written by the plus and minus buttons and parsed as a
	    			// double for the Diet quantity.
	    			String foodnumber=mTxtfoodweight.getText().toString();
	    			if(!foodnumber.isEmpty()){
	    				mDiet.setUnitvalue(foodnumber);
	    				
	    				// The unit is the count button's label, which checkUnitWithName sets to
	    				// the food's own unit, or the grams string.
	    				if(mFoodUnitTypeIsUnit){
	    					mDiet.setUnit(mBtnC.getText().toString());
	    				}else{
	    					mDiet.setUnit(getResources().getString(R.string.unit_g));
	    				}
	    				mDiet.setQty(Double.valueOf(foodnumber));
	    				// Calories come from the bound service; the result is added to the overall
	    				// total and the current meal subtotal before the diet is kept.
	    				double foodCal=CreateService.myIBindService.calFoodCalorie(mDiet);
	    				LogUtil.i("healthintakeconsumeactivity total",foodCal+"");
	    				mCalresult += foodCal;
	    				sumCalForTypesMeal(foodCal);
	    				LogUtil.i("healthintakeconsumeactivity total",mCalresult+"");
	    				mComputeBtn.setText(new StringBuilder().append(df.format(mCalresult)).append(" ").append("KCal").toString());
    	    			mDietLists.add(mDiet);
    	    			
    	    			playAppleSoundAnimation();
	    	    		// The list shows only the entries of the current meal type again,
	    	    		// including the new one.
	    	    		mTypedMealAdapter = new FoodListAdapter(mContext, getTypedMealList(String.valueOf(mFoodType), mDietLists));
	    	    		mMealTypedList.setAdapter(mTypedMealAdapter);
	    			}else{
	    				showToast(getResources().getString(R.string.choose_right_foodnumber));
	    			}
				}
				break;
			case R.id.ib_diet_exit:
				clearEnv();
				finish();
				break;
			case R.id.ib_diet_finish:
				// Saving runs asynchronously through OraService; the outcome arrives in
				// savehandler.
				commitBalance();
				break;
			case R.id.submit:
				// Reads the wheel indices: the year index goes through getBrowYear, and month and
				// day are index plus 1, e.g. year index 0 is 1900.
				if(isSelectedDietTag&&!isSelectedSportsTag){
					int index = mBrowDateView.getyearWheel().getCurrentItem();  
					mMonth = mBrowDateView.getMonthWheel().getCurrentItem() + 1;  
					mDay = mBrowDateView.getDayWheel().getCurrentItem() + 1; 
					
			        mYear = getBrowYear().get(index);
			        LogUtity.getInstance().Log_i(TAG, mYear+"----"+mMonth+"----"+mDay);
					mDate.setText(new StringBuilder().append(mYear).append("-").append(mMonth).append("-").append(mDay).toString());
					// Also reloads the stored intake total for the new date.
					String sumTodayInake=OraService.getInstance().sumDietByDate(new StringBuilder().append(mYear).append("-").append(mMonth).append("-").append(mDay).toString());
	   				mSumIntake.setText(new StringBuilder().append(sumTodayInake).append("kcal").toString());
				}else if(!isSelectedDietTag&&isSelectedSportsTag){
					int index = mBrowDateView.getyearWheel().getCurrentItem();  
					mMonthConsume = mBrowDateView.getMonthWheel().getCurrentItem() + 1;  
					mDayConsume = mBrowDateView.getDayWheel().getCurrentItem() + 1; 
					
					mYearConsume = getBrowYear().get(index);
			        LogUtity.getInstance().Log_i(TAG, mYearConsume+"----"+mMonthConsume+"----"+mDayConsume);
					mDateConsume.setText(new StringBuilder().append(mYearConsume).append("-").append(mMonthConsume).append("-").append(mDayConsume).toString());
					String sumTodayConsume=OraService.getInstance().sumSportsBydate(new StringBuilder().append(mYearConsume).append("-").append(mMonthConsume).append("-").append(mDayConsume).toString());
	   				mSumConsume.setText(new StringBuilder().append(sumTodayConsume).append("kcal").toString());
				}
				// The popup closes in either case, even if no tab flag matched.
				if(mBrowDateView!=null){
					mBrowDateView.dismiss();
				}
				break;
			default:
				break;
		}
		
		switch (v.getId()) {
		case R.id.btn_breakfast:
        case R.id.btn_lunch:
        case R.id.btn_dinner:
        case R.id.btn_snacks:
			mMealTypedList.setAdapter(mTypedMealAdapter);
			break;
		}

    }
    
	/**
	 * Only resultCode 200 is handled, whatever the request code; the search screen returns the
	 * chosen name in the "name" extra.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(resultCode == 200) {
        	String nameraw=data.getStringExtra("name");
        	LogUtity.getInstance().Log_i(TAG, nameraw);
        	
    		mFoodInfo.setText(nameraw);
        	// The cached list replaces the shown data; if no adapter exists yet, mDietLists itself
        	// becomes the cached list.
        	if(CacheData.mData!=null){
        		if(mTypedMealAdapter==null){
        			mDietLists=CacheData.mData;
		    		mTypedMealAdapter = new FoodListAdapter(mContext, CacheData.mData);
		    		mMealTypedList.setAdapter(mTypedMealAdapter);
        		}else{
        			mTypedMealAdapter.setmData(CacheData.mData);
        			mTypedMealAdapter.notifyDataSetChanged();
        		}
    	 	}
        	if(mFoodInfo!=null){
    			String name=mFoodInfo.getText().toString().trim();
    	        LogUtity.getInstance().Log_i(TAG, "afterTextChanged name="+name);
    			// A known name sets the unit buttons from its food data; an empty name shows the
    			// gram button again with the default count label.
    			if(name!=null&&!name.isEmpty()){
    				checkUnitWithName(name);
    			}else{
    				mBtnG.setVisibility(View.VISIBLE);
    				mBtnC.setText(mContext.getResources().getString(R.string.unit_number));
    			}
    		}
        } 
    }
	
	/**
	 * 检查饮食卡路里警戒声明
	 */
	private void checkCalWarning(){
		// Any exception from the service is caught and printed, so the labels keep their last
		// state.
		try { 
			boolean calWarning=OraService.getInstance().isCalStateWarning();
			LogUtity.getInstance().Log_i(TAG, "checkCalWarning="+calWarning); 
	    	// In warning state the alarm layout shows the service's red comment; otherwise the
	    	// layout turns INVISIBLE, which keeps its space, and a green default notice appears.
	    	if(calWarning){
	    		if(mCalWarningLayout!=null){
	    			mCalWarningLayout.setVisibility(View.VISIBLE); 
	    			DietSportsType summary=OraService.getInstance().calDietSportsType();
	    			String calComments=summary.getPoint();
	    			LogUtity.getInstance().Log_i(TAG, "calComments="+calComments);
	    			if(mCalNotices!=null){
	    				mCalNotices.setText(calComments);
	    				mCalNotices.setTextColor(mContext.getResources().getColor(R.color.red));
	    			}
	    		}
	    	}else{
	    		if(mCalWarningLayout!=null){
	    			mCalWarningLayout.setVisibility(View.INVISIBLE);  
	    		}
	    		if(mCalNotices!=null){
	    			mCalNotices.setText(mContext.getResources().getString(R.string.cal_consume_notice));
	    			mCalNotices.setTextColor(mContext.getResources().getColor(R.color.green));
	    		}
	    	}
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    	
	}
	
	/**
	 * 选中状态设置
	 */
	private void enableBreakFast() {
		// Also called from initData, so breakfast is the starting meal and mFood is never empty
		// after onCreate.
		mFood="早餐";
		mFoodType=1;
		mDietbreakfast.setBackgroundResource(R.drawable.health_calories_daquan1);
		mDietlunch.setBackgroundResource(R.drawable.health_calories_daquan2);
		mDietdinner.setBackgroundResource(R.drawable.health_calories_daquan2);
		mDietsnacks.setBackgroundResource(R.drawable.health_calories_daquan2);
		
		mDietbreakfast.setTextColor(getResources().getColor(R.color.white));
		mDietlunch.setTextColor(getResources().getColor(R.color.black));
		mDietdinner.setTextColor(getResources().getColor(R.color.black));
		mDietsnacks.setTextColor(getResources().getColor(R.color.black));
	}
	
	/**
	 * 清理资源
	 * 
	 */
	private void clearEnv(){
		// Resets the overall totals, the diet and sports lists, the sport map and CacheData.mData;
		// the per-meal subtotal fields are not reset here.
		mAppleNumber=0;
		mAppleCalUsedNumber=0;
		mCalresult =0;
		mCalresultSports=0;
		
		if(mDietLists!=null){
			mDietLists.clear();
		}
		if(mSportsMap!=null){
			mSportsMap.clear();
		}
		if(mSportsLists!=null){
			mSportsLists.clear();
		}
		CacheData.mData=null;
	}
	 
	/**
	 * A new PopupWindow is made on each call; the empty BitmapDrawable background lets a touch
	 * outside close it, and it is centred in the window of the exit button.
	 */
	public void showmoresports(){
		View view = getLayoutInflater().inflate(R.layout.layout_sport_more_popwindow, null);
		mPopupWindow = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setFocusable(true);
		mPopupWindow.showAtLocation((View) findViewById(R.id.ib_diet_exit), Gravity.CENTER, 0, 0);
		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() { 
				// Closing by any route loads the priority sports again, undoing the full list
				// initPopupView put in mSportHeatValue.
				setFastSports();
			}
		});
		initPopupView(view);
	}
	
	
	/**
	 * Only the first three sports have labels; positions after index 2 are skipped, and a sport
	 * without a map entry leaves its label unchanged.
	 */
	private void resetSportSumCalUI() { 
		int flg=0; 
		 for(SportsHeat item:mSportHeatValue){
			 String sportsName=item.getSportName();
			 switch(flg){
			  case 0:
				    SumSportsHeat sumHeat1=mSportsMap.get(sportsName);
					if(sumHeat1!=null){
						mSport1Cal.setText(new StringBuilder().append(dfnopoint.format(sumHeat1.getSumheatCal())).append(" cal").toString());
					}
				  break;
			  case 1:
				    SumSportsHeat sumHeat2=mSportsMap.get(sportsName);
					if(sumHeat2!=null){
						mSport2Cal.setText(new StringBuilder().append(dfnopoint.format(sumHeat2.getSumheatCal())).append(" cal").toString());
					}
				  break;
			  case 2:
				    SumSportsHeat sumHeat3=mSportsMap.get(sportsName);
					if(sumHeat3!=null){
						mSport3Cal.setText(new StringBuilder().append(dfnopoint.format(sumHeat3.getSumheatCal())).append(" cal").toString());
					}
				  break;
			 }
			 flg++;
		 }
	}

	/**
	 * Labels the three quick buttons only when the priority list has more than two sports; every
	 * sport gets a map entry if missing, so totals already kept survive a reload.
	 */
	private void setFastSports(){
		mSportHeatValue =(ArrayList<SportsHeat>)OraService.getInstance().querySportsPriority().getSportHeats();
		LogUtity.getInstance().Log_i(TAG, "setfastsports  mSportHeatValue = "+mSportHeatValue);
		if(mSportHeatValue!=null){
			if(mSportHeatValue.size()>2){
				mSportfastone.setText(mSportHeatValue.get(0).getSportName());
				mSportfasttwo.setText(mSportHeatValue.get(1).getSportName());
				mSportfastthree.setText(mSportHeatValue.get(2).getSportName());
				mSportfastmore.setText(getResources().getString(R.string.more));
			}
			if(mSportHeatValue.size()>0){ 
				for(SportsHeat item:mSportHeatValue){
					if(mSportsMap.get(item.getSportName())==null){
						SumSportsHeat sumHeat=new SumSportsHeat();
						sumHeat.setHeat(item);
						mSportsMap.put(item.getSportName(),sumHeat);
					}
					// Runs once per sport inside the loop, each time rewriting all three labels
					// from the map.
					resetSportSumCalUI();
				}
			}
		}
	}
	/**
	 * 用来初始化弹出窗体的相关内容 包括监听等等
	 * @param view
	 */
	private void initPopupView(View view) {
		// Shows the full sports list with per-row selection flags kept by the adapter.
		mImgSportMorePopwindowClose = (ImageView)view.findViewById(R.id.img_sport_more_popwindow_close);
		mLvSportMorePopwindow = (ListView)view.findViewById(R.id.lv_sport_more_popwindow);
		// mSportHeatValue now holds the full sports list for the popup. setFastSports reloads the
		// priority list when the popup is dismissed.
		mSportHeatValue=(ArrayList<SportsHeat>)OraService.getInstance().findSportsHeat();
		mSportsadpter = new SportMoreSelectPopwindowAdapter(mContext, mSportHeatValue); 
		mLvSportMorePopwindow.setAdapter(mSportsadpter);
		
		mImgSportMorePopwindowClose.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				  // Joins the names flagged 1 with "-", e.g. "A-" then "A-B-", and cuts the last
				  // dash to get "A-B"; no selection stores an empty string.
				  mSportHeatValue=mSportsadpter.getAlsh();
				  String s="";
				  for(int i=0;i<mSportHeatValue.size();i++){
				        if(mSportHeatValue.get(i).getFlag()==1){
				       	   s=s+mSportHeatValue.get(i).getSportName()+"-";
				        }
				  }
				  if(!s.equals("")){
					  s=s.substring(0,s.length()-1);
				  }
				  
				  PrioritySportHeat psh=new PrioritySportHeat();
				  psh.setSport_id(s); 
			      int result=OraService.getInstance().addSportsPriority(fastsportshandler,psh);

	              // Only a positive result reloads the quick sports and closes; otherwise the
	              // popup stays open for another try.
	              if(result>0){

	                  setFastSports();
	                  mPopupWindow.dismiss();
	              }
			}  
		});
	}


	/**
	 * 一位数的月份或日期前补0，其余保持不变
	 * 
	 * @param i
	 *            月份或日期
	 * @return 当i为一位数时返回0+i，否则返回i的值
	 */
	private String getMonthOrDay(String i) {
		if (i != null && i.length() == 1) {
			return 0 + "" + i;
		} else {
			return i;
		}
	}
	
	/**
	 * Builds a new list of the 131 years from 1900 to 2030 on each call, so a year wheel index i
	 * maps to 1900 + i.
	 */
	public List<Integer> getBrowYear() {
		List<Integer> list = new ArrayList<Integer>();
		for (int i = 1900; i <= 2030; i++) {
			list.add(i);
		}
		return list;
	}
	

	
	/** 导入中间数据 **/ 
    private void initData() { 
    	// The old lists are cleared before being replaced with fresh service data; the food list
    	// must be loaded before setFastSports and any name lookup.
    	if(mFoodHeatListName!=null){
    		mFoodHeatListName.clear();
    	}
    	if(mFoodHeatList!=null){
    		mFoodHeatList.clear();
    	} 
    	mFoodHeatList=(ArrayList<FoodHeat>)OraService.getInstance().findFoodHeat();
        initHintFoodList();
        setFastSports();
        
		enableBreakFast();
		
		LogUtity.getInstance().Log_i(TAG, "mFoodHeatList="+mFoodHeatList+",mFoodHeatListName="+mFoodHeatListName);
	}
	
    /**
     * Sets both tabs to today on every resume, so a date picked earlier is lost; "yyyy-MM-dd"
     * splits into three parts, and Integer.valueOf drops leading zeros.
     */
    private void initDateDate() {
    	if(mDate!=null){
			Date dt=new Date();
			String date=sdf.format(dt);
			String[] dates=date.split("-");
			mDate.setText(date);
			mYear=Integer.valueOf(dates[0]);
			mMonth=Integer.valueOf(dates[1]);
			mDay=Integer.valueOf(dates[2]);
			
			mDateConsume.setText(date);
			mYearConsume=Integer.valueOf(dates[0]);
			mMonthConsume=Integer.valueOf(dates[1]);
			mDayConsume=Integer.valueOf(dates[2]);
    	}
	}
    
 	/**
 	 * 提示食谱数据来源于缓存列表数据
 	 */
	private void initHintFoodList() {
		// Keeps the names in mFoodHeatList order; the ArrayAdapter made here is not stored.
		mFoodHeatListName =transferFoodName(mFoodHeatList);
        new ArrayAdapter<String>(this, R.layout.simple_dropdown_item_line, mFoodHeatListName);  
    }
	
   /**
    * One name per FoodHeat in the same order; a null list would throw.
    */
   private ArrayList<String> transferFoodName(ArrayList<FoodHeat> list) {
		ArrayList<String> listName = new ArrayList<String>();
		for (FoodHeat i : list) {
			listName.add(i.getFoodName());
		}
		return listName;
	}

	   /**
	    * The active tab decides what is saved: the sports list on the consume tab, the diet list
	    * on the intake tab; an empty list shows a toast instead.
	    */
	   private void commitBalance() {
			LogUtity.getInstance().Log_i(TAG, "commitBalance isSelectedSportsTag="+isSelectedSportsTag+",isSelectedDietTag="+isSelectedDietTag);

			if(isSelectedSportsTag){
				if(mCurrentSelectedSports!=null&&mCurrentSelectedSports.isEmpty()){
					showToast(getResources().getString(R.string.choose_sport));
				}else{
					LogUtity.getInstance().Log_i(TAG, "mSportsLists="+mSportsLists);
					if(mSportsLists!=null&&mSportsLists.size()>0){
						OraService.getInstance().saveSportsList(savehandler, mSportsLists);
					}else{
						showToast(getResources().getString(R.string.choose_sport));
					}
				}
			}else if(isSelectedDietTag){
				LogUtity.getInstance().Log_i(TAG, "mFood="+mFood+",mFoodHeat="+mFoodHeat);
				// The diet save also needs a food matched at least once, since mFoodHeat stays
				// null until then.
				if(mFood.equals("")){
					showToast(getResources().getString(R.string.choose_eattime));
				}else if(mFoodHeat!=null){
					LogUtity.getInstance().Log_i(TAG, "mDietLists="+mDietLists);
					if(mDietLists!=null&&mDietLists.size()>0){
						OraService.getInstance().saveDietList(savehandler, mDietLists);
					}else{
						showToast(getResources().getString(R.string.choose_foodName)); 
					}
				}else{
					showToast(getResources().getString(R.string.choose_foodName)); 
				}
			}
		}



	/**
	 * 根据食品名称查询当前食物度量信息
	 * @param name
	 */
    private void checkUnitWithName(String name) {
    	// The grams string from resources is compared with the food's unit; a match hides the
    	// count button and starts at 50 grams, anything else starts at a count of 1.
    	FoodHeat foodHeat= queryFoodHeatWithName(name);
        LogUtity.getInstance().Log_i(TAG, "foodName="+name+",foodHeat="+foodHeat);
		if(foodHeat!=null){
			String unitName=foodHeat.getUnit();
			String unitG = mContext.getResources().getString(R.string.unit_g);
			if(unitG.equals(unitName)){
				mBtnC.setVisibility(View.GONE);
				mFoodUnitTypeIsUnit=false;
				mBtnG.setTextColor(getResources().getColor(R.color.white));
				mBtnC.setTextColor(getResources().getColor(R.color.black));
				mBtnC.setBackgroundResource(R.drawable.health_calories_xiaoquan2);
				mBtnG.setBackgroundResource(R.drawable.health_calories_xiaoquan1);
	    		mTxtfoodweight.setText("50");
			}else{
				mBtnC.setVisibility(View.VISIBLE);
				mFoodUnitTypeIsUnit=true;
				mBtnC.setTextColor(getResources().getColor(R.color.white));
				mBtnG.setTextColor(getResources().getColor(R.color.black));
				mBtnG.setBackgroundResource(R.drawable.health_calories_xiaoquan2);
				mBtnC.setBackgroundResource(R.drawable.health_calories_xiaoquan1);
	    		mTxtfoodweight.setText("1");
			}
			// An empty or null unit keeps the count button's current label.
			if(unitName!=null&&!unitName.isEmpty()){
				mBtnC.setText(unitName);
			}
		}
		
	}

	/**
	 * Tab labels move the pager; the page-change listener then updates colours and state.
	 */
	private void initTextView() {
		mTabIntake = (TextView) findViewById(R.id.calInput);
		mTabConsume = (TextView) findViewById(R.id.calOutput);
		mTabIntake.setOnClickListener(new TabOnClickListener(0));
		mTabConsume.setOnClickListener(new TabOnClickListener(1));
	}

	/**
	 * Must run before initViewPager, because the page listener reads mOffset and mBmpW when it is
	 * built.
	 */
	private void initImageView() {
		
		exitIB = (ImageButton) findViewById(R.id.ib_diet_exit);
		finishIB = (ImageButton) findViewById(R.id.ib_diet_finish);
		exitIB.setOnClickListener(this);
		finishIB.setOnClickListener(this);
		
		mCursor = (ImageView) findViewById(R.id.cursor);  
		mAppleDumbBall =(ImageView) findViewById(R.id.apple);
		mAnimView = new AnimationView(this);
		// 获取图片宽度
		mBmpW = BitmapFactory.decodeResource(getResources(),
				R.drawable.caiwu_huashanjiao).getWidth();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;
		// 计算偏移量
		mOffset = (screenW/2 - mBmpW) / 2;
		// 设置动画初始位置
		Matrix matrix = new Matrix();
		matrix.postTranslate(mOffset, 0);
		// 将动画图片设置为初始位置
		mCursor.setImageMatrix(matrix);
	}

	private void initViewPager() {
		mPager = (ViewPager) findViewById(R.id.vPager);
		mListViews = new ArrayList<View>();
		LayoutInflater mInflater = getLayoutInflater();
		mIntakeView = mInflater.inflate(R.layout.layout_cal_intake, null);
		mConsumeView = mInflater.inflate(R.layout.layout_cal_consume, null);
		mListViews.add(mIntakeView);
		mListViews.add(mConsumeView);
		// setCurrentItem(0) runs before the listener is set, so the first page does not fire
		// onPageSelected.
		mPager.setAdapter(new HealthTabAdapter(mListViews));
		// 预显示第一屏
		mPager.setCurrentItem(0); 
		// 监听页卡切换
		mPager.setOnPageChangeListener(new ViewPageTabChangListner());
	    mTabConsume.setTextColor(mContext.getResources().getColor(R.color.gray));
		
		// Every later view lookup searches inside the inflated page views, not the activity
		// layout.
		mDate = (TextView) mIntakeView.findViewById(R.id.dateWheel);
		mDateConsume = (TextView) mConsumeView.findViewById(R.id.dateWheelConsume);
		
		mComputeBtn = (Button) mIntakeView.findViewById(R.id.computeBtn);
		mDietbreakfast = (Button) mIntakeView.findViewById(R.id.btn_breakfast);
		mDietlunch = (Button) mIntakeView.findViewById(R.id.btn_lunch);
		mDietdinner = (Button) mIntakeView.findViewById(R.id.btn_dinner);
		mDietsnacks = (Button) mIntakeView.findViewById(R.id.btn_snacks);
	
		mBtnG = (Button) mIntakeView.findViewById(R.id.btn_g);
		mBtnC = (Button) mIntakeView.findViewById(R.id.btn_number);
		mFoodInfo = (TextView) mIntakeView.findViewById(R.id.et_diet_in);
		mTxtfoodweight = (TextView) mIntakeView.findViewById(R.id.et_number_in);
		
		mBreakFastCalTxt = (MarqView) mIntakeView.findViewById(R.id.breakfastCal);
		mLunchCalTxt = (MarqView) mIntakeView.findViewById(R.id.noonCal);
		mSupperCalTxt = (MarqView) mIntakeView.findViewById(R.id.supperCal);
		mOthersCalTxt = (MarqView) mIntakeView.findViewById(R.id.snackCal);

        mCalWarningLayout = (LinearLayout) mIntakeView.findViewById(R.id.alarm_img_layout);
        mAlarm = (ImageView) mIntakeView.findViewById(R.id.alarm_img);
        mSumIntake = (TextView) mIntakeView.findViewById(R.id.sumIntake);
		
		mMealTypedList = (ListView) mIntakeView.findViewById(R.id.meal_list);
		
		mMinus=(Button)mIntakeView.findViewById(R.id.btn_minus);
		// Returning false lets the normal click still fire; moves are counted, and UP or any other
		// action drops queued repeats of message 1 and resets the counter.
		mMinus.setOnTouchListener(new View.OnTouchListener() {  
            @Override  
            public boolean onTouch(View view, MotionEvent event) {  
            	LogUtity.getInstance().Log_i(TAG, " mMinus event="+event);
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                	minusflag++;
                	if(minusflag>REFRESH_INTERVAL_FLAG){
                		calhandler.sendEmptyMessage(1);
                		minusflag=0;
                	}
                }else if (event.getAction() == MotionEvent.ACTION_UP) {
                	calhandler.removeMessages(1);
                	minusflag=0;
                } else {
                	calhandler.removeMessages(1);
                	minusflag=0;
                }  
                return false;
            }  
        });  
		mAdd=(Button)mIntakeView.findViewById(R.id.btn_add);
		mAdd.setOnTouchListener(new View.OnTouchListener() {  
            @Override  
            public boolean onTouch(View view, MotionEvent event) {  
            	LogUtity.getInstance().Log_i(TAG, " mAdd event="+event);
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                	addflag++;
                	if(addflag>REFRESH_INTERVAL_FLAG){
                		calhandler.sendEmptyMessage(2);
	                	addflag=0;
                	}
                }else if (event.getAction() == MotionEvent.ACTION_UP) {
                	calhandler.removeMessages(2);
                	addflag=0;
                } else {
                	calhandler.removeMessages(2);
                	addflag=0;
                }  
                return false;
            }  
        });  
        
        // Starts the looping alarm frame animation once; the layout holding it is shown or hidden
        // by checkCalWarning.
        mAlarm.setImageResource(R.anim.animator_alarm);
        animationDrawable = (AnimationDrawable) mAlarm.getDrawable();    
        animationDrawable.start(); 
        
        final Calendar c = Calendar.getInstance();  
        int c_year = c.get(Calendar.YEAR);  
        int c_month = c.get(Calendar.MONTH);  
        int c_day = c.get(Calendar.DAY_OF_MONTH);  
		
		
		// Wheel start positions as indices: year counted from 1900 and the zero-based month and
		// day, with this activity passed in.
		mBrowDateView = new BrowDateView(this, HealthInTakeConsumeActivity.this, null, c_year - 1900, c_month,  
				c_day-1);
		
		mDate.setOnClickListener(this);
		mDateConsume.setOnClickListener(this);
		mComputeBtn.setOnClickListener(this);
		mDietbreakfast.setOnClickListener(this);
		mDietlunch.setOnClickListener(this);
		mDietdinner.setOnClickListener(this);
		mDietsnacks.setOnClickListener(this);
	    mBtnG.setOnClickListener(this);
	    mBtnC.setOnClickListener(this);
		mAdd.setOnClickListener(this);
		mMinus.setOnClickListener(this);
		mFoodInfo.setOnClickListener(this);
		
	
		mSportfastone=(Button) mConsumeView.findViewById(R.id.btn_sport_one);
		mSportfasttwo=(Button) mConsumeView.findViewById(R.id.btn_sport_two);
		mSportfastthree=(Button) mConsumeView.findViewById(R.id.btn_sport_three);
		mSportfastmore=(Button) mConsumeView.findViewById(R.id.btn_sport_more);
		
		mComputeCalUsedBtn = (Button) mConsumeView.findViewById(R.id.computeUsedBtn);
		mSportsMinus=(Button)mConsumeView.findViewById(R.id.btn_sports_minus);
		// Same repeat scheme as the food buttons, using message 3 for minus and 4 for plus.
		mSportsMinus.setOnTouchListener(new View.OnTouchListener() {  
            @Override  
            public boolean onTouch(View view, MotionEvent event) {  
            	LogUtity.getInstance().Log_i(TAG, " mSportsMinus event="+event);
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                	sportminusflag++;
                	if(sportminusflag>REFRESH_INTERVAL_FLAG){
                		calhandler.sendEmptyMessage(3);
                		sportminusflag=0;
                	}
                }else if (event.getAction() == MotionEvent.ACTION_UP) {
                	calhandler.removeMessages(3);
                	sportminusflag=0;
                } else {
                	calhandler.removeMessages(3);
                	sportminusflag=0;
                }  
                return false;
            }  
        });  
		mSportsAdd=(Button)mConsumeView.findViewById(R.id.btn_sports_add);
		mSportsAdd.setOnTouchListener(new View.OnTouchListener() {  
            @Override  
            public boolean onTouch(View view, MotionEvent event) {  
            	LogUtity.getInstance().Log_i(TAG, " mSportsAdd event="+event);
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                	sportaddflag++;
                	if(sportaddflag>REFRESH_INTERVAL_FLAG){
                		calhandler.sendEmptyMessage(4);
	                	sportaddflag=0;
                	}
                }else if (event.getAction() == MotionEvent.ACTION_UP) {
                	calhandler.removeMessages(4);
                	sportaddflag=0;
                } else {
                	calhandler.removeMessages(4);
                	sportaddflag=0;
                }  
                return false;
            }  
        });  
		
		mSport1Cal=(MarqView) mConsumeView.findViewById(R.id.sportOneCal);
		mSport2Cal=(MarqView) mConsumeView.findViewById(R.id.sportTwoCal);
		mSport3Cal=(MarqView) mConsumeView.findViewById(R.id.sportThreeCal);
		mCalNotices=(MarqView) mConsumeView.findViewById(R.id.calNotices);
		
		mSportsTime=(TextView) mConsumeView.findViewById(R.id.tv_sport_time);
		mSumConsume = (TextView) mConsumeView.findViewById(R.id.sumConsume);
		
		mSportfastone.setOnClickListener(this);
		mSportfasttwo.setOnClickListener(this);
		mSportfastthree.setOnClickListener(this);
		mSportfastmore.setOnClickListener(this);
		
		mComputeCalUsedBtn.setOnClickListener(this);
		// These labels have no case in onClick, so their clicks fall to the default branch.
		mSport1Cal.setOnClickListener(this);
		mSport2Cal.setOnClickListener(this);
		mSport3Cal.setOnClickListener(this);
		mSportsMinus.setOnClickListener(this);
		mSportsAdd.setOnClickListener(this);
	}

	/**
	 * Makes a new MediaPlayer on each drop; an IllegalStateException on start is printed and
	 * ignored.
	 */
	private void playSound(){
		MediaPlayer player = MediaPlayer.create(this,R.raw.downapple);
		try {
	        player.start();
	    } catch (java.lang.IllegalStateException e) {
	        e.printStackTrace();
	    }
	}
	
    /**
     * Repeats the plus and minus steps for drag gestures: 1 and 2 step the food amount, 3 and 4
     * step the minutes by 10, with the same limits as onClick.
     */
    final Handler calhandler = new Handler() {  
                public void handleMessage(android.os.Message msg) {  
                    switch (msg.what) {  
                    case 1:
                    	 double value2 = Double.valueOf(mTxtfoodweight.getText().toString());
        				 if(mFoodUnitTypeIsUnit){
        					 if(value2>1){
        							value2-=1;
        					 }else if(value2>0||value2==1){
        							value2-=0.25;
        					 }
        				 }else{
        					 value2-=10;
        				 }
        				 if(value2<=0)value2=0;
        				String unitTextMResult=(value2>=1||value2==0)?dfnopoint.format(value2):df2point.format(value2);
        			    mTxtfoodweight.setText(unitTextMResult);
                         break;  
                    case 2:
                    	double value3 = Double.valueOf(mTxtfoodweight.getText().toString());
        				if(mFoodUnitTypeIsUnit){
        					value3+=1;
        				}else{
        					value3+=10;
        				}
        				if(value3<0)value3=0;
        				mTxtfoodweight.setText(dfnopoint.format(value3));
                        break;
                    case 3:
                    	double value4 = Double.valueOf(mSportsTime.getText().toString());
        				value4-=10;
        				if(value4<0)value4=0;
        				mSportsTime.setText(dfnopoint.format(value4)); 
                        break;
                    case 4:
                    	double value5 = Double.valueOf(mSportsTime.getText().toString());
                    	  value5+=10;
        				if(value5<0)value5=0;
        				mSportsTime.setText(dfnopoint.format(value5)); 
                        break;
                    }
                    super.handleMessage(msg);  
                }  
            };  
	/**
	 * setContentView runs before the init methods that look up views; initTextView must come
	 * before initViewPager, which colours mTabConsume.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.setContentView(R.layout.layout_sports_diet2);
		super.onCreate(savedInstanceState);
		mContext =this;
		initTextView(); 
		initImageView();
		initViewPager();
        initData();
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
	protected void onResume() {
		super.onResume();     
	    
        // The date must be set first, because the stored totals below are looked up for it.
        initDateDate(); 
    	checkCalWarning();  
    	DietSportsType calType = OraService.getInstance().calDietSportsTypeByDate(new StringBuilder().append(mYear).append("-").append(mMonth).append("-").append(mDay).toString());
    	initCalForTypesMeal(calType);
    	LogUtity.getInstance().Log_i(TAG, "calType b="+calType.getBreakfast()+",l="+calType.getLunch()+",d="+calType.getDinner()+",o="+calType.getOther());
	    
	    String sumTodayInake=OraService.getInstance().sumDietByDate(new StringBuilder().append(mYear).append("-").append(mMonth).append("-").append(mDay).toString());
	    String sumTodayConsume=OraService.getInstance().sumSportsBydate(new StringBuilder().append(mYearConsume).append("-").append(mMonthConsume).append("-").append(mDayConsume).toString());
	    LogUtity.getInstance().Log_i(TAG, "sumIntake="+sumTodayInake+",sumConsume="+sumTodayConsume);
	    mSumIntake.setText(new StringBuilder().append(sumTodayInake).append("kcal").toString());
	    mSumConsume.setText(new StringBuilder().append(sumTodayConsume).append("kcal").toString());
	}
	
    /**
     * Plays the sound, shows the ball and restarts the drop; the end listener hides it again.
     */
    private void playAppleSoundAnimation() {
    	playSound();
        if(mAppleDumbBall!=null){
        	mAppleDumbBall.setVisibility(View.VISIBLE);
        }
        mAnimView.startAnimation();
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
	 * Both reset helpers only make the ball INVISIBLE.
	 */
	private void resetSportsButtonSrc() {
        if(mAppleDumbBall!=null){
        	mAppleDumbBall.setVisibility(View.INVISIBLE);
        }
	}
	
	private void resetDietButtonSrc() {
        if(mAppleDumbBall!=null){
        	mAppleDumbBall.setVisibility(View.INVISIBLE);
        }
	}
	
	/**
	 * 饮食运动状态切换
	 *
	 */
	public class TabOnClickListener implements View.OnClickListener { 
		/**
		 * Page index this label opens: 0 for intake, 1 for consume.
		 */
		private int index = 0;  
		public TabOnClickListener(int i) { 
			index = i; 
		} 
		@Override
		public void onClick(View v) { 
			mPager.setCurrentItem(index);  
		}

	}
	
    /**
     * one is the cursor slide to the second tab, e.g. 220 * 2 + 100 = 540, half of that screen; it
     * is fixed when the listener is built.
     */
    public class ViewPageTabChangListner implements ViewPager.OnPageChangeListener { 
    	int one = mOffset * 2 + mBmpW;// 页卡1 -> 页卡2偏移量
		int two = one * 2;// 页卡1 -> 页卡3偏移量
		public void onPageScrollStateChanged(int arg0) { 
			 
		}
		public void onPageScrolled(int arg0, float arg1, int arg2) { 
			 
		}
		public void onPageSelected(int arg0) { 
			Animation animation = null;
			switch (arg0) {
			// The cursor slides only when coming from the other page; the flags, label colours and
			// falling image (apple or dumbbell) change on every selection.
			case 0:  
				if (mCurrIndex == 1) {
					animation = new TranslateAnimation(one, 0, 0, 0);
					mTabConsume.setTextColor(mContext.getResources().getColor(R.color.gray));
				} 
			    mTabIntake.setTextColor(mContext.getResources().getColor(R.color.white));

				isSelectedDietTag=true;
				isSelectedSportsTag=false;
				
				if(mPager!=null){
					mPager.setCurrentItem(0);
				}
				if(mAppleDumbBall!=null){
					mAppleDumbBall.setImageResource(R.drawable.apple);
				}	
				break;
			case 1:
				if (mCurrIndex == 0) {
					animation = new TranslateAnimation(mOffset, one, 0, 0);
					mTabIntake.setTextColor(mContext.getResources().getColor(R.color.gray));
				}  
				mTabConsume.setTextColor(mContext.getResources().getColor(R.color.white));

				isSelectedDietTag=false;
				isSelectedSportsTag=true;
				
				if(mPager!=null){
					mPager.setCurrentItem(1);;
				}
				if(mAppleDumbBall!=null){
					mAppleDumbBall.setImageResource(R.drawable.health_calories_dumbbell);
				}
				break;
			} 
			// The animation is used right after this, so it is only set when the previous page
			// differs.
			mCurrIndex = arg0; 
			animation.setFillAfter(true);
			animation.setDuration(200); 
			mCursor.startAnimation(animation);  
		}
	}
    
	/**
	 * Pairs one sport's heat data with the kcal added for it in this screen; the entries are owned
	 * by mSportsMap.
	 */
	private class SumSportsHeat {
		private SportsHeat heat;
		private double sumheatCal;
		public SportsHeat getHeat() {
			return heat;
		}
		public void setHeat(SportsHeat heat) {
			this.heat = heat;
		}
		public double getSumheatCal() {
			return sumheatCal;
		}
		public void setSumheatCal(double sumheatCal) {
			this.sumheatCal = sumheatCal;
		}
		
	}
    
	 
}
