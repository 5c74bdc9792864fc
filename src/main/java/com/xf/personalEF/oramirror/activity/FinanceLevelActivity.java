/*
 * Compares the user's finances with others matched by province, city, industry, job and age, for
 * the comparison type given in the level_type_id extra. onCreate uses that type to choose the
 * title and the one visible result tab, fills the province/city and industry/job spinners, and
 * wires the confirm button. The spinner listeners record positions and refill the dependent
 * spinner. On confirm, those positions are turned back into ids through the same lists and packed
 * into a FinanceAmountTop, which is passed to OraService together with one of the Handlers. When a
 * Handler gets a message, it reads FinanceUp results from msg.obj and writes each as
 * numerator/denominator text into the result views.
 */
package com.xf.personalEF.oramirror.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.xf.personalEF.oramirror.R;
import com.xf.personalEF.oramirror.finance.transfer.FinanceAmountTop;
import com.xf.personalEF.oramirror.finance.transfer.FinanceUp;
import com.xf.personalEF.oramirror.index.domain.City;
import com.xf.personalEF.oramirror.index.domain.Industry;
import com.xf.personalEF.oramirror.index.domain.Job;
import com.xf.personalEF.oramirror.index.domain.Province;
import com.xf.personalEF.oramirror.index.service.CityService;
import com.xf.personalEF.oramirror.service.OraService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class FinanceLevelActivity extends Activity {
	private static final String TAG = "FinanceLevelActivity";
	private Button mConfirm;
	private ImageButton  mExit;
	/**
	 * Comparison type from the intent. -1 means the extra was absent, and the activity closes at
	 * once. 10, 11, 13 and 14 each have their own query and tab; every other value uses the
	 * combined dimension query and the attribute tab.
	 */
	private int financeLevelTypeId;
	private Context mContext;
	private Spinner mProvince;
	private Spinner mCity;
	private Spinner mIndustry;
	private Spinner mJobs;
    private EditText mAge;
    private TextView mLevelType;
    private CityService mCs;
    /**
     * Provinces loaded by provinceInit. Spinner position i in mProvince is element i here, because
     * the name list is built in the same order.
     */
    private  List<Province> mListProvinces ;
    /**
     * Cities of the currently selected province, replaced on each province selection; mCityPos
     * indexes this list.
     */
    private List<City> mListCitys;
    private ArrayAdapter<String> mProvinceAdapter;
    private ArrayAdapter<String> mCityAdapter;  
    private ArrayAdapter<String> mIndustryAdapter;
    private ArrayAdapter<String> mJobAdapter; 
    
    /**
     * Last positions reported by the four spinner listeners. They stay 0 until a selection is
     * reported, and the confirm handler uses them directly as list indexes.
     */
    private int mProvincePos;
    private int mCityPos;
    private int mIndustryPos;
    private int mJobPos;
    
    
	/**
	 * Result tabs; initLevelValueView makes exactly one of these five visible according to the
	 * type.
	 */
	private View mLIncomeView;
	private View mLOutLayView;
	
	private View mBudgetView;
	private View mFortuneView;
	private View mAttrbute;
	
	private List<Industry> mListIndustrys;
	private List<Job> mListJobs;
	
	/**
	 * Targets of the per-type handlers, assigned in initLevelValueView.
	 */
	private TextView mAssetLevel;
	private TextView mNetAssetLevel;
	private TextView mAssetDebtLevel;
	
	private TextView mLastMonthOutlay;
	private TextView mLastMonthIncome;
	private TextView mLastMonthBudget;
	
	/**
	 * Attribute-tab value views, set by viewAttrbuteInit and written by the dimension handler.
	 */
	private TextView mLastTotalDebt;
	private TextView mTotalFortune;
	private TextView mPureFortune;
	private TextView mLastBudgetReachRate;

	
	private TextView mIncomeDesc;
	private TextView mLastOutlayDesc;
	private TextView mThisOutlayDesc;
	private TextView mBudgetDesc;

	
	/**
	 * Created on the activity's thread, so messages are handled there and may touch views. Expects
	 * a FinanceUp in msg.obj; a numerator of 3 and a denominator of 20 shows as 3/20. Any
	 * exception, such as a null obj or another type, is only printed and leaves the text
	 * unchanged.
	 */
	private Handler mAssetQueryHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			try{
				String level = null;
				FinanceUp up = (FinanceUp)msg.obj;
				level = up.getNumerator() + "/" + up.getDenominator();
				Log.d(TAG, " msg.obj="+msg.obj.toString());
				
				mAssetLevel.setText(level);
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	};
	
	/**
	 * Same format as mAssetQueryHandler, written to the net-assets view. Together with the asset
	 * and debt handlers, it answers one of the three type-14 queries that share a single date.
	 */
	private Handler mNetAssetsQueryHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			try{
				String level = null;
				FinanceUp up = (FinanceUp)msg.obj;
				level = up.getNumerator() + "/" + up.getDenominator();
				Log.d(TAG, " msg.obj="+msg.obj.toString());
				mNetAssetLevel.setText(level);
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	};
	
	/**
	 * Third type-14 handler; it writes to mAssetDebtLevel, which is the total_fortune_debt view.
	 */
	private Handler mAssetsDebtQueryHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			try{
				String level = null;
				FinanceUp up = (FinanceUp)msg.obj;
				level = up.getNumerator() + "/" + up.getDenominator();
				Log.d(TAG, " msg.obj="+msg.obj.toString());
				mAssetDebtLevel.setText(level);
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	};
	

	/**
	 * Handler for type 10. By the time it runs, mLastMonthIncome is the lastmonth_income view,
	 * reassigned in initLevelValueView.
	 */
	private Handler mLastIncomeQueryHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			try{
				String level = null;
				FinanceUp up = (FinanceUp)msg.obj;
				level = up.getNumerator() + "/" + up.getDenominator();
				Log.d(TAG, " msg.obj="+msg.obj.toString());

				mLastMonthIncome.setText(level);
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	};
	
	/**
	 * Handler for type 11, writing to the lastmonth_outlay view that initLevelValueView put in
	 * mLastMonthOutlay.
	 */
	private Handler mLastOutlayQueryHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			try{
				String level = null;
				FinanceUp up = (FinanceUp)msg.obj;
				level = up.getNumerator() + "/" + up.getDenominator();
				Log.d(TAG, " msg.obj="+msg.obj.toString());

				mLastMonthOutlay.setText(level);
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	};
	
	/**
	 * Handler for type 13, writing to the lastmonth_budget view.
	 */
	private Handler mLastBudgetHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			try{
				String level = null;
				FinanceUp up = (FinanceUp)msg.obj;
				level = up.getNumerator() + "/" + up.getDenominator();
				Log.d(TAG, " msg.obj="+msg.obj.toString());

				mLastMonthBudget.setText(level);
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	};
	
	/**
	 * Handler for the combined query, used by every type without its own case. Expects at least
	 * six FinanceUp in a fixed order: income, outlay, net fortune, debt, total fortune, budget.
	 * All six strings are built before any view is touched, so a shorter list throws at the first
	 * missing index and nothing is updated. Income and outlay views are looked up by id because
	 * those fields now point at other views.
	 */
	private Handler mDimensionQueryHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			try{
				List<FinanceUp> tops= (List<FinanceUp>) msg.obj;
				// last_income
				String lastIncomeUplevel ;
				FinanceUp lastIncomeUp = tops.get(0);
				lastIncomeUplevel = lastIncomeUp.getNumerator() + "/" + lastIncomeUp.getDenominator();
				

				
				
				// last_outlay
				String lastOutlayUplevel ;
				FinanceUp lastOutlayUp = tops.get(1);
				lastOutlayUplevel = lastOutlayUp.getNumerator() + "/" + lastOutlayUp.getDenominator();
				
				
				
				//pure_fortune
				String pureFortuneUplevel ;
				FinanceUp pureFortuneUp = tops.get(2);
				pureFortuneUplevel = pureFortuneUp.getNumerator() + "/" + pureFortuneUp.getDenominator();

				
				
				//total_fortune_debt
				String debtUplevel ;
				FinanceUp debtUp = tops.get(3);
				debtUplevel = debtUp.getNumerator() + "/" + debtUp.getDenominator();

				
				
				//total_fortune
				String totalFortuneUplevel ;
				FinanceUp totalFortuneUp = tops.get(4);
				totalFortuneUplevel = totalFortuneUp.getNumerator() + "/" + totalFortuneUp.getDenominator();
		
				//budget
				String lastBudgetUplevel ;
				FinanceUp lastBudgetUp = tops.get(5);
				lastBudgetUplevel = lastBudgetUp.getNumerator() + "/" + lastBudgetUp.getDenominator();
				
				((TextView) findViewById(R.id.last_month_income_value)).setText(lastIncomeUplevel);
				((TextView) findViewById(R.id.last_month_outlay_value)).setText( lastOutlayUplevel);
				mPureFortune.setText(pureFortuneUplevel);
				mLastTotalDebt.setText(debtUplevel);
				mTotalFortune.setText(totalFortuneUplevel);
				mLastBudgetReachRate.setText(lastBudgetUplevel);
				Log.d(TAG, " msg.obj="+msg.obj.toString());

			}catch(Exception e){
				e.printStackTrace();
			}
		}
	};
	
	/**
	 * Keeps names in input order so spinner positions line up with list indexes. A null list
	 * throws NullPointerException from the loop.
	 */
	private List<String> parseProvinceList2NameList(List<Province>lists ) {
        List<String>list = new ArrayList<String>();
        for (Province pv : lists) {
            String item = pv.getName() ;
            list.add(item);
		}
        return list;
		
	}
	
	
	/**
	 * Same mapping for cities; it feeds the city spinner at startup and on each province choice.
	 */
	private List<String> parseCityList2NameList(List<City>lists ) {
        List<String>list = new ArrayList<String>();
        for (City ct : lists) {
            String item = ct.getName() ;
            list.add(item);
		}
        return list;
		
	}
	
	/**
	 * Same mapping for industries, used once by industryInit.
	 */
	private List<String> parseIndustryList2NameList(List<Industry>lists ) {
        List<String>list = new ArrayList<String>();
        for (Industry pv : lists) {
            String item = pv.getName() ;
            list.add(item);
		}
        return list;
		
	}
	
	/**
	 * Same mapping for jobs; it feeds the job spinner at startup and on each industry choice.
	 */
	private List<String> parseJobList2NameList(List<Job>lists ) {
        List<String>list = new ArrayList<String>();
        for (Job ct : lists) {
            String item = ct.getName() ;
            list.add(item);
		}
        return list;
		
	}
	
	/**
	 * Records the province position and rebuilds the city spinner from that province's cities, so
	 * mListCitys and the city spinner describe the chosen province.
	 */
	private OnItemSelectedListener provinceSelectListener = new OnItemSelectedListener(){

		@Override
		public void onItemSelected(AdapterView parent, View v, int position, long id) {
			mProvincePos = position;
			mListCitys= mListProvinces.get(position).getCitys();
			mCityAdapter = new ArrayAdapter<String>(mContext,R.layout.spinner_personal_information,R.id.tv_personal_information_sp,parseCityList2NameList(mListCitys));
			mCity.setAdapter(mCityAdapter);
			Log.d(TAG, "provinceSelectListener pos="+mProvincePos);
		}

		@Override
		public void onNothingSelected(AdapterView arg0) {
			
		}
		
	} ;
	
	/**
	 * Only records the index into mListCitys; the id is looked up at confirm time.
	 */
	private OnItemSelectedListener citySelectListener = new OnItemSelectedListener(){

		@Override
		public void onItemSelected(AdapterView parent, View v, int position, long id) {
			mCityPos = position;
			Log.d(TAG, "citySelectListener pos="+mCityPos);

		}

		@Override
		public void onNothingSelected(AdapterView arg0) {
			
		}
		
	} ;
	
	/**
	 * Records the industry position and replaces mListJobs and the job spinner with that
	 * industry's jobs, mirroring the province/city pair.
	 */
	private OnItemSelectedListener IndustrySelectListener = new OnItemSelectedListener(){

		@Override
		public void onItemSelected(AdapterView parent, View v, int position, long id) {
			mIndustryPos = position;
			mListJobs = mListIndustrys.get(position).getJob();
			mJobAdapter = new ArrayAdapter<String>(mContext,R.layout.spinner_personal_information,R.id.tv_personal_information_sp,parseJobList2NameList(mListJobs));
			mJobs.setAdapter(mJobAdapter);
			Log.d(TAG, "IndustrySelectListener pos="+mIndustryPos);
		}

		@Override
		public void onNothingSelected(AdapterView arg0) {
			
		}
		
	} ;
	
	/**
	 * Only records the index into mListJobs.
	 */
	private OnItemSelectedListener jobSelectListener = new OnItemSelectedListener(){

		@Override
		public void onItemSelected(AdapterView parent, View v, int position, long id) {
			mJobPos = position;
			Log.d(TAG, "jobSelectListener pos="+mJobPos);
		}

		@Override
		public void onNothingSelected(AdapterView arg0) {
			
		}
		
	} ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.d(TAG, "onCreate E");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_finance_detail_level);
        
        mContext = this;
        mCs = new CityService();
        
        financeLevelTypeId = getIntent().getIntExtra("level_type_id",-1);
        Log.d(TAG, "onCreate financeLevelTypeId="+financeLevelTypeId);
        // Without a type there is nothing to show. The else branch keeps the view setup from
        // running after finish().
        if( financeLevelTypeId == -1){
        	finish();
        }else{
        	//窗口 初始化
        	mLIncomeView = findViewById(R.id.tab_income);
        	mLOutLayView = findViewById(R.id.tab_outlay);
        	mBudgetView = findViewById(R.id.tab_budget);
        	mFortuneView = findViewById(R.id.tab_fortune_level);
        	mAttrbute =  findViewById(R.id.tab_attribute_level);
        	//退出菜单 设置
        	mExit = (ImageButton) findViewById(R.id.exit);
			mExit.setOnClickListener(new OnClickListener() {
						
				@Override
				public void onClick(View arg0) {
					exitAction();
					
				}
			 });
        	// title 设置
			mLevelType =  (TextView) findViewById(R.id.et_level_type);
			// Titles exist for 10 to 16, but 12, 15 and 16 have no case in the confirm switch or
			// in initLevelValueView, so they fall through to the combined query and the attribute
			// tab.
			switch(financeLevelTypeId){
				case 10:
					mLevelType.setText(R.string.last_income_title);
					break;
				case 11:
					mLevelType.setText(R.string.last_outlay_title);
					break;
				case 12:
					mLevelType.setText(R.string.last_area_title);
					break;
				case 13:
					mLevelType.setText(R.string.budget_level);
					break;
				case 14:
					mLevelType.setText(R.string.last_fortune_title);
					break;
				case 15:
					mLevelType.setText(R.string.last_age_title);
					break;
				case 16:
					mLevelType.setText(R.string.last_career_title);
					break;
				default:
					break;
			}
			 
			
			// The spinners must be found before provinceInit and industryInit run below, since
			// those methods set adapters and listeners on them.
			mProvince = (Spinner) findViewById(R.id.province);
			mCity =(Spinner) findViewById(R.id.city);
			mIndustry = (Spinner) findViewById(R.id.industry);
			mJobs = (Spinner) findViewById(R.id.job);
			mAge = (EditText)findViewById(R.id.et_age);	

			mConfirm =(Button)findViewById(R.id.btn_confirm);
			mConfirm.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					 // Assumes all four lists loaded and the saved positions index into them; if a
					 // list is null or empty, nothing is sent.
					 if (mListProvinces == null || mListProvinces.isEmpty() || mListCitys == null || mListCitys.isEmpty()
							 || mListIndustrys == null || mListIndustrys.isEmpty() || mListJobs == null || mListJobs.isEmpty()) {
						 return;
					 }
					 // Positions are turned back into ids through the same lists the spinners were
					 // built from.
					 int provinceId = mListProvinces.get(mProvincePos).getId();
					 int cityId = mListCitys.get(mCityPos).getId();
					 int industryId = mListIndustrys.get(mIndustryPos).getId();
					 int jobId = mListJobs.get(mJobPos).getId();
					 String age = mAge.getText().toString();
					 // A blank or unparsable age is sent as 0.
					 int iAge = 0;
					 if( age != null && !age.isEmpty() ){
						 try {
							 iAge = Integer.valueOf(age);
						 } catch (NumberFormatException e) {
							 e.printStackTrace();
						 }
					 }
					 Log.d(TAG, "financeLevelTypeId=" + financeLevelTypeId + "provinceId=" + provinceId + ",cityId=" + cityId+ ",industryId=" + industryId + ",jobId=" + jobId+ "iAge="+iAge);
					 // Ids are sent as strings. The age sets both the upper and lower bound, so an
					 // entered 35 asks for the single-age range 35 to 35.
					 FinanceAmountTop amountTop = new FinanceAmountTop();
					 amountTop.setProvince(String.valueOf(provinceId));
					 amountTop.setArea(String.valueOf(cityId));
					 amountTop.setProfession(String.valueOf(industryId));
					 amountTop.setJob(String.valueOf(jobId));
					 amountTop.setUpAge(iAge);
					 amountTop.setDownAge(iAge);
					 switch(financeLevelTypeId){ 
						 case 10:
							 OraService.getInstance().lastMonthOrderIncome(mLastIncomeQueryHandler, amountTop);
							 break;
						 case 11:
							 OraService.getInstance().LastMonthOrderOutlay(mLastOutlayQueryHandler, amountTop);
							 break;
						 case 13:
							 OraService.getInstance().orderBudget(mLastBudgetHandler, amountTop);
							 break;
						 case 14://资产
							 // One date string, today in yyyy-MM-dd form, is shared by the three
							 // asset queries so they all refer to the same day.
							 SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",Locale.CHINA);
							 String date = sdf.format(new Date());
							 
							 OraService.getInstance().orderAssets(mAssetQueryHandler, amountTop,date);
							 OraService.getInstance().orderNetAssets(mNetAssetsQueryHandler, amountTop,date);
							 OraService.getInstance().orderAssetsDebt(mAssetsDebtQueryHandler, amountTop,date);
							 break;
						 default://综合
							 // Reached for 12, 15, 16 and any other type; the reply is handled by
							 // mDimensionQueryHandler.
							 OraService.getInstance().orderByDimensionWithCurDate(mDimensionQueryHandler, amountTop);
							 break;
					 }
					 // The label changes after any dispatch. The selections stay, so the user can
					 // adjust them and confirm again.
					 mConfirm.setText(mContext.getResources().getString(R.string.try_level_again));
				}
			});
        	
        
        
		    /*
		     * province 初始化
		     */
			provinceInit();

			
			/*
			 * 初始化 industry/job 
			 */
			industryInit();
			

			
			/*
			 * 初始化 等级数值视图
			 */
			initLevelValueView(financeLevelTypeId);
			
			Log.d(TAG, "onCreate X");
		
        }
	}
	
	/**
	 * Starts MainActivity and then finishes this one, removing it from the back stack.
	 */
	private void exitAction(){
		 Intent intent = new Intent(this,MainActivity.class);
		 startActivity(intent);
		 finish();
		 Log.d(TAG, "exitAction X");
		
	}
	

	/**
	 * Binds the attribute-tab value views; initLevelValueView overwrites two of these fields right
	 * afterwards.
	 */
	private void viewAttrbuteInit() {
		mLastMonthIncome = (TextView) findViewById(R.id.last_month_income_value);
		mLastMonthOutlay = (TextView) findViewById(R.id.last_month_outlay_value);
		mTotalFortune = (TextView) findViewById(R.id.total_fortune_value);
		mLastTotalDebt = (TextView) findViewById(R.id.total_debt_value);
		mPureFortune =  (TextView) findViewById(R.id.pure_fortune_value);
		mLastBudgetReachRate = (TextView) findViewById(R.id.budget_okrate_value);		
	}
	
	/**
	 * Must run after the tab views are found in onCreate, because the switch below changes their
	 * visibility.
	 */
	private void initLevelValueView(int id){
		//数值 view 初始化
		viewAttrbuteInit();
		// These lookups run after viewAttrbuteInit and replace its mLastMonthIncome and
		// mLastMonthOutlay, so the single-type handlers write to lastmonth_income and
		// lastmonth_outlay; the dimension handler looks up the attribute tab's views itself.
		mLastMonthIncome =(TextView)findViewById(R.id.lastmonth_income);
		mLastMonthOutlay =(TextView)findViewById(R.id.lastmonth_outlay);
		mLastMonthBudget =(TextView)findViewById(R.id.lastmonth_budget);
		// mAssetLevel is the same total_fortune_value view that viewAttrbuteInit gave to
		// mTotalFortune, so the type-14 asset result and the combined total-fortune result share
		// one view.
		mAssetLevel =(TextView)findViewById(R.id.total_fortune_value);
		mNetAssetLevel =(TextView)findViewById(R.id.pure_fortune);
		mAssetDebtLevel =(TextView)findViewById(R.id.total_fortune_debt);
		
		mIncomeDesc =(TextView)findViewById(R.id.lastmonth_income_desc);
		mLastOutlayDesc =(TextView)findViewById(R.id.lastmonth_outlay_desc);
		mThisOutlayDesc =(TextView)findViewById(R.id.thismonth_outlay_desc);
		mBudgetDesc =(TextView)findViewById(R.id.total_fortune_debt);
		
		// Shows only the tab matching the type; any type without a case, including 12, 15 and 16,
		// shows the attribute tab.
		switch (id) {
		case 10:
			mLIncomeView.setVisibility(View.VISIBLE);
			mLOutLayView.setVisibility(View.GONE);
			mBudgetView.setVisibility(View.GONE);
			mFortuneView.setVisibility(View.GONE);
			mAttrbute.setVisibility(View.GONE);
			break;
		case 11:
			mLIncomeView.setVisibility(View.GONE);
			mLOutLayView.setVisibility(View.VISIBLE);
			mBudgetView.setVisibility(View.GONE);
			mFortuneView.setVisibility(View.GONE);
			mAttrbute.setVisibility(View.GONE);
			break;
		case 13:
			mLIncomeView.setVisibility(View.GONE);
			mLOutLayView.setVisibility(View.GONE);
			mBudgetView.setVisibility(View.VISIBLE);
			mFortuneView.setVisibility(View.GONE);
			mAttrbute.setVisibility(View.GONE);
			break;
		case 14:
			mLIncomeView.setVisibility(View.GONE);
			mLOutLayView.setVisibility(View.GONE);
			mBudgetView.setVisibility(View.GONE);
			mFortuneView.setVisibility(View.VISIBLE);
			mAttrbute.setVisibility(View.GONE);
			break;
		default:
			mLIncomeView.setVisibility(View.GONE);
			mLOutLayView.setVisibility(View.GONE);
			mBudgetView.setVisibility(View.GONE);
			mFortuneView.setVisibility(View.GONE);
			mAttrbute.setVisibility(View.VISIBLE);			
			break;		
		}

		
		
		
		
	}
	
	/**
	 * Industries come from CityService, and the job spinner starts with the first industry's jobs.
	 * If loading throws or returns no industries, mJobAdapter stays null and neither spinner gets
	 * an adapter, though the listeners are still attached. The confirm guard then sends nothing
	 * because a list is null or empty.
	 */
	private void industryInit() {
		try{
			 mListIndustrys = mCs.queryIndustry();
			 mIndustryAdapter = new ArrayAdapter<String>(this,R.layout.spinner_personal_information,R.id.tv_personal_information_sp,parseIndustryList2NameList(mListIndustrys));
		     if(mIndustryAdapter != null && mIndustryAdapter.getCount() > 0){
		    	   mListJobs =mListIndustrys.get(0).getJob();
		    	   mJobAdapter = new ArrayAdapter<String>(this,R.layout.spinner_personal_information,R.id.tv_personal_information_sp,
		    			   parseJobList2NameList(mListIndustrys.get(0).getJob()));
		       }
		   }catch(Exception e){
			   	e.printStackTrace();
		   }
		   Log.d(TAG, "mIndustryAdapter=" + mIndustryAdapter + ",mJobAdapter=" + mJobAdapter);
		       if( mIndustryAdapter != null && mJobAdapter != null){
		    	   mIndustry.setAdapter(mIndustryAdapter);
		    	   mJobs.setAdapter(mJobAdapter);
		       }	
		       mIndustry.setOnItemSelectedListener(IndustrySelectListener);
		       mJobs.setOnItemSelectedListener(jobSelectListener);
	}
	
	/**
	 * Provinces come from OraService, and the city spinner starts with the first province's
	 * cities. On failure or an empty result, both spinners are left without adapters and only the
	 * listeners are attached, which again leaves confirm with nothing to send.
	 */
	private void provinceInit() {
		try{
			mListProvinces =OraService.getInstance().getProvincePlus();
			Log.d(TAG, "mListProvinces="+mListProvinces);
		    mProvinceAdapter = new ArrayAdapter<String>(this,R.layout.spinner_personal_information,R.id.tv_personal_information_sp,parseProvinceList2NameList(mListProvinces));
		    if( mProvinceAdapter != null && mProvinceAdapter.getCount() > 0){
		    	   mListCitys =mListProvinces.get(0).getCitys();
		    	   mCityAdapter = new ArrayAdapter<String>(this,R.layout.spinner_personal_information,R.id.tv_personal_information_sp,parseCityList2NameList(mListCitys));
		       }
		   }catch(Exception e){
			   	e.printStackTrace();
		   }
		   Log.d(TAG, "mProvinceAdapter=" + mProvinceAdapter+ ",mCityAdapter=" + mCityAdapter);
		       if(mProvinceAdapter !=null && mCityAdapter != null){
		    	   mProvince.setAdapter(mProvinceAdapter);
		    	   mCity.setAdapter(mCityAdapter);
		       }
		       mProvince.setOnItemSelectedListener(provinceSelectListener);
		       mCity.setOnItemSelectedListener(citySelectListener);
		       
		
	}

	@Override
	protected void onResume() {
		Log.d(TAG, "onCreate E");
		super.onResume();
		Log.d(TAG, "onCreate E");
	}
	
	
	/**
	 * onPause, onStop and onDestroy only call the superclass; no handlers or listeners are
	 * detached.
	 */
	@Override
	protected void onPause(){
		super.onPause();
	}
	 
	@Override
	protected void onStop(){
		super.onStop();
	}
	
	@Override 
	protected void onDestroy(){
		super.onDestroy();
	}

}
