/*
 * Shows a form for one ranking dimension (area, age, or industry and job), chosen by the
 * "level_type_id" intent extra, and displays six rank values returned for that dimension. onCreate
 * finishes at once when the extra is missing; otherwise it shows the matching tab, wires the
 * confirm button, fills the province/city and industry/job spinners, and looks up the result
 * views. The selection listeners record spinner positions and swap the child spinner's list when a
 * parent changes. Confirm turns the stored positions into ids and builds a FinanceAmountTop filter
 * for OraService, whose results come back through mDimensionQueryHandler as
 * "numerator/denominator" strings.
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

import java.util.ArrayList;
import java.util.List;

public class AttributeLevelActivity extends Activity {

    /**
     * Log tag shared by every debug message in this activity.
     */
    private final static String TAG = "AttributeLevelActivity";
    private View mAgeView, mAreaView, mJobView;
    private Spinner mProvince, mCity, mIndustry, mJobs;
    private TextView mLastMonthIncome, mLastMonthOutlay, mTotalFortune,
            mLastTotalDebt, mPureFortune, mLastBudgetReachRate;
    private EditText mAge;
    private Button mConfirm;
    private ArrayAdapter<String> mProvinceAdapter, mCityAdapter, mIndustryAdapter, mJobAdapter;

    private CityService mCs;
    /**
     * The four lists are kept in the same order as their spinner adapters, so a stored spinner
     * position indexes straight into the matching list when confirm resolves ids.
     */
    private List<Province> mListProvinces;
    private List<City> mListCitys;
    private List<Industry> mListIndustrys;
    private List<Job> mListJobs;
    private Context mContext;
    /**
     * Dimension selector read from the intent: 12 means area, 15 means age, 16 means industry and
     * job. Both the visible tab and the fields put into the query filter depend on it.
     */
    private int financeLevelTypeId;

    /**
     * Last positions reported by the selection listeners; they stay 0 until a listener fires,
     * which matches the first entry each init method preselects.
     */
    private int mProvincePos;
    private int mCityPos;
    private int mIndustryPos;
    private int mJobPos;

    /**
     * A Handler created with no Looper argument delivers messages on the thread that built it, so
     * the TextViews can be updated here. msg.obj must be a list of at least six FinanceUp in the
     * fixed order income, outlay, pure fortune, debt, total fortune, budget. For example,
     * numerator 3 and denominator 20 shows as "3/20".
     */
    private Handler mDimensionQueryHandler = new Handler() {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // All six entries are read before any setText call. A short list, a null obj or a
            // wrong type therefore throws before any view changes, and the catch leaves the
            // previous values on screen.
            try {
                List<FinanceUp> tops = (List<FinanceUp>) msg.obj;

                FinanceUp incomeUp = tops.get(0);
                String lastIncomeUplevel = incomeUp.getNumerator() + "/" + incomeUp.getDenominator();
                FinanceUp outlayUp = tops.get(1);
                String lastOutlayUplevel = outlayUp.getNumerator() + "/" + outlayUp.getDenominator();
                FinanceUp fortuneUp = tops.get(2);
                String pureFortuneUplevel = fortuneUp.getNumerator() + "/" + fortuneUp.getDenominator();
                FinanceUp debtUp = tops.get(3);
                String debtUplevel = debtUp.getNumerator() + "/" + debtUp.getDenominator();
                FinanceUp totalFortuneUp = tops.get(4);
                String totalFortuneUplevel = totalFortuneUp.getNumerator() + "/" + totalFortuneUp.getDenominator();
                FinanceUp budgetdUp = tops.get(5);
                String lastBudgetUplevel = budgetdUp.getNumerator() + "/" + budgetdUp.getDenominator();

                mLastMonthIncome.setText(lastIncomeUplevel);
                mLastMonthOutlay.setText(lastOutlayUplevel);
                mPureFortune.setText(pureFortuneUplevel);
                mLastTotalDebt.setText(debtUplevel);
                mTotalFortune.setText(totalFortuneUplevel);
                mLastBudgetReachRate.setText(lastBudgetUplevel);

                Log.d(TAG, " msg.obj=" + msg.obj.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    };

    /**
     * Each parse method maps domain objects to their display names one to one, in list order. That
     * is what keeps spinner position i pointing at list element i.
     */
    private List<String> parseProvinceList2NameList(List<Province> lists) {
        ArrayList<String> list = new ArrayList<String>();
        String item;
        for (Province pv : lists) {
            item = pv.getName();
            list.add(item);
        }
        return list;
    }

    private List<String> parseCityList2NameList(List<City> lists) {
        ArrayList<String> list = new ArrayList<String>();
        String item;
        for (City ct : lists) {
            item = ct.getName();
            list.add(item);
        }
        return list;
    }

    private List<String> parseIndustryList2NameList(List<Industry> lists) {
        ArrayList<String> list = new ArrayList<String>();
        String item;
        for (Industry pv : lists) {
            item = pv.getName();
            list.add(item);
        }
        return list;
    }

    private List<String> parseJobList2NameList(List<Job> lists) {
        ArrayList<String> list = new ArrayList<String>();
        String item;
        for (Job ct : lists) {
            item = ct.getName();
            list.add(item);
        }
        return list;
    }


    /**
     * Changing the province replaces mListCitys with that province's cities and gives the city
     * spinner a new adapter. mCityPos is not reset here, which is why confirm bounds-checks it
     * against the new list.
     */
    private OnItemSelectedListener provinceSelectListener = new OnItemSelectedListener() {

        @Override
        public void onItemSelected(AdapterView parent, View v, int position, long id) {
            mProvincePos = position;
            mListCitys = mListProvinces.get(position).getCitys();
            mCityAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item,
                    parseCityList2NameList(mListCitys));
            // findViewById returns null when the layout lacks the id, and this listener is only
            // attached when mProvince exists, so mCity is checked on its own.
            if (null != mCity) {
                mCity.setAdapter(mCityAdapter);
            }

            Log.d(TAG, "provinceSelectListener pos=" + mProvincePos);
        }

        @Override
        public void onNothingSelected(AdapterView arg0) {
        }
    };

    /**
     * Only records the position; the city id is resolved from mListCitys when confirm is pressed.
     */
    private OnItemSelectedListener citySelectListener = new OnItemSelectedListener() {

        @Override
        public void onItemSelected(AdapterView parent, View v, int position, long id) {
            mCityPos = position;

            Log.d(TAG, "citySelectListener pos=" + mCityPos);
        }

        @Override
        public void onNothingSelected(AdapterView arg0) {
        }
    };

    /**
     * Works like the province listener, but for jobs: the chosen industry's jobs become mListJobs
     * and the job spinner gets a fresh adapter.
     */
    private OnItemSelectedListener IndustrySelectListener = new OnItemSelectedListener() {

        @Override
        public void onItemSelected(AdapterView parent, View v, int position, long id) {
            mIndustryPos = position;
            mListJobs = mListIndustrys.get(position).getJob();
            mJobAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item,
                    parseJobList2NameList(mListJobs));
            if (null != mJobs) {
                mJobs.setAdapter(mJobAdapter);
            }

            Log.d(TAG, "IndustrySelectListener pos=" + mIndustryPos);
        }

        @Override
        public void onNothingSelected(AdapterView arg0) {
        }
    };

    /**
     * Only records the position; the job id is resolved from mListJobs on confirm.
     */
    private OnItemSelectedListener jobSelectListener = new OnItemSelectedListener() {

        @Override
        public void onItemSelected(AdapterView parent, View v, int position, long id) {
            mJobPos = position;

            Log.d(TAG, "jobSelectListener pos=" + mJobPos);
        }

        @Override
        public void onNothingSelected(AdapterView arg0) {
        }
    };


    /**
     * Views are found in a needed order: the tab views before initLevelValueView uses them, and
     * the spinners before provinceInit and industryInit. Those methods skip null spinners, so
     * calling them earlier would leave the spinners empty and without listeners.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_finance_attribute_level);

        mContext = this;
        mCs = new CityService();

        Intent intent = getIntent();
        financeLevelTypeId = intent.getIntExtra("level_type_id", -1);

        Log.d(TAG, "onCreate financeLevelTypeId=" + financeLevelTypeId);
        // getIntExtra returns the -1 default when the extra is absent, and the activity closes
        // without building any views.
        if (financeLevelTypeId == -1) {
            finish();
        } else {
            mAgeView = findViewById(R.id.tab_age);
            mAreaView = findViewById(R.id.tab_area);
            mJobView = findViewById(R.id.tab_job);

            initLevelValueView(financeLevelTypeId);

            mProvince = (Spinner) findViewById(R.id.province);
            mCity = (Spinner) findViewById(R.id.city);
            mIndustry = (Spinner) findViewById(R.id.industry);
            mJobs = (Spinner) findViewById(R.id.job);
            mAge = (EditText) findViewById(R.id.et_age);

            mConfirm = (Button) findViewById(R.id.btn_confirm);
            mConfirm.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    Log.d(TAG, "mConfirm onClick E");
                    // Every id starts at -1 and keeps it whenever its list is null or the stored
                    // position cannot be resolved, so the query can receive "-1" for a dimension.
                    int provinceId, cityId, industryId, jobId;
                    provinceId = cityId = industryId = jobId = -1;
                    if (null != mListProvinces && null != mListProvinces.get(mProvincePos)) {
                        provinceId = mListProvinces.get(mProvincePos).getId();
                    }
                    // Cities and jobs need the size check because their lists can change after the
                    // position was stored. For example, city position 5 in a province with 8
                    // cities, then a switch to a province with 3: 5 >= 3, so cityId stays -1
                    // unless the city listener reports a new position.
                    if (null != mListCitys && mCityPos < mListCitys.size() && null != mListCitys.get(mCityPos)) {
                        cityId = mListCitys.get(mCityPos).getId();
                    }
                    if (null != mListIndustrys && null != mListIndustrys.get(mIndustryPos)) {
                        industryId = mListIndustrys.get(mIndustryPos).getId();
                    }
                    if (null != mListJobs && mJobPos < mListJobs.size() && null != mListJobs.get(mJobPos)) {
                        jobId = mListJobs.get(mJobPos).getId();
                    }
                    String age = mAge.getText().toString();
                    int iAge = 0;
                    // A blank or unparsable age field leaves iAge at 0.
                    if (null != age && !age.isEmpty()) {
                        try {
                            iAge = Integer.valueOf(age);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }

                    Log.d(TAG, "financeLevelTypeId=" + financeLevelTypeId
                            + "provinceId=" + provinceId
                            + ",cityId=" + cityId
                            + ",industryId=" + industryId
                            + ",jobId=" + jobId
                            + "iAge=" + iAge
                    );
                    FinanceAmountTop amountTop = new FinanceAmountTop();
                    // 12 sends province and city ids as strings. 15 sets upper and lower age to
                    // the same value, so an entered 30 asks for the range 30..30. 16 sends
                    // industry and job ids and then falls into default, which only breaks. Any
                    // other id sends a FinanceAmountTop with no dimension fields set by this code.
                    switch (financeLevelTypeId) {
                        case 12:
                            amountTop.setProvince(String.valueOf(provinceId));
                            amountTop.setArea(String.valueOf(cityId));

                            break;
                        case 15:
                            amountTop.setUpAge(iAge);
                            amountTop.setDownAge(iAge);
                            break;
                        case 16:
                            amountTop.setProfession(String.valueOf(industryId));
                            amountTop.setJob(String.valueOf(jobId));
                        default:
                            break;
                    }
                    // The handler is passed along with the filter, so the query's results reach
                    // handleMessage above rather than being returned here.
                    OraService.getInstance().orderByDimensionWithCurDate(mDimensionQueryHandler, amountTop);
                }

            });

            provinceInit();
            industryInit();

            viewInit();
        }
    }


    /**
     * Result views are found after the confirm listener is installed. This still works because
     * they are only touched from handleMessage, which runs after a click.
     */
    private void viewInit() {
        mLastMonthIncome = (TextView) findViewById(R.id.last_month_income_value);
        mLastMonthOutlay = (TextView) findViewById(R.id.last_month_outlay_value);
        mTotalFortune = (TextView) findViewById(R.id.total_fortune_value);
        mLastTotalDebt = (TextView) findViewById(R.id.total_debt_value);
        mPureFortune = (TextView) findViewById(R.id.pure_fortune_value);
        mLastBudgetReachRate = (TextView) findViewById(R.id.budget_okrate_value);
    }


    /**
     * Shows only the tab for the given dimension. Ids other than 12, 15 and 16 leave each tab's
     * visibility as the layout defines it.
     */
    private void initLevelValueView(int id) {
        switch (id) {
            case 12:
                mAgeView.setVisibility(View.GONE);
                mAreaView.setVisibility(View.VISIBLE);
                mJobView.setVisibility(View.GONE);
                break;
            case 15:
                mAgeView.setVisibility(View.VISIBLE);
                mAreaView.setVisibility(View.GONE);
                mJobView.setVisibility(View.GONE);
                break;
            case 16:
                mAgeView.setVisibility(View.GONE);
                mAreaView.setVisibility(View.GONE);
                mJobView.setVisibility(View.VISIBLE);
                break;
            default:
        }
    }

    /**
     * Loads all industries and builds the first industry's job list, so the job spinner has
     * entries before the user picks an industry. Any exception from the query or list building is
     * printed and leaves the adapters as they were.
     */
    private void industryInit() {
        try {
            mListIndustrys = mCs.queryIndustry();
            mIndustryAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,
                    parseIndustryList2NameList(mListIndustrys));
            if (null != mIndustryAdapter && mIndustryAdapter.getCount() > 0) {
                //init jobs view
                mListJobs = mListIndustrys.get(0).getJob();
                mJobAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,
                        parseJobList2NameList(mListIndustrys.get(0).getJob()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.d(TAG, "mIndustryAdapter=" + mIndustryAdapter
                + ",mJobAdapter=" + mJobAdapter
        );

        // Both adapters must exist before either is attached. An empty industry list leaves
        // mJobAdapter null, so neither spinner gets an adapter, though the listeners below are
        // still installed.
        if (null != mIndustryAdapter && null != mJobAdapter) {
            mIndustryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            mJobAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            if (null != mIndustry) {
                mIndustry.setAdapter(mIndustryAdapter);
            }
            if (null != mJobs) {
                mJobs.setAdapter(mJobAdapter);
            }
        }

        if (null != mIndustry) {
            mIndustry.setOnItemSelectedListener(IndustrySelectListener);
        }

        if (null != mJobs) {
            mJobs.setOnItemSelectedListener(jobSelectListener);
        }
    }

    /**
     * Mirrors industryInit for provinces and cities: mListCitys starts as the first province's
     * cities, matching the default position 0.
     */
    private void provinceInit() {
        try {
            mListProvinces = mCs.queryProvinces();
            mProvinceAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,
                    parseProvinceList2NameList(mListProvinces));
            if (null != mProvinceAdapter && mProvinceAdapter.getCount() > 0) {
                //init city view
                mListCitys = mListProvinces.get(0).getCitys();
                mCityAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,
                        parseCityList2NameList(mListCitys));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.d(TAG, "mProvinceAdapter=" + mProvinceAdapter
                + ",mCityAdapter=" + mCityAdapter
        );

        // As with industries, an empty province list or a failed query leaves at least one adapter
        // null, and neither spinner gets an adapter.
        if (null != mProvinceAdapter && null != mCityAdapter) {
            mProvinceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            mCityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            if (null != mProvince) {
                mProvince.setAdapter(mProvinceAdapter);
            }
            if (null != mCity) {
                mCity.setAdapter(mCityAdapter);
            }
        }

        if (null != mProvince) {
            mProvince.setOnItemSelectedListener(provinceSelectListener);
        }

        if (null != mCity) {
            mCity.setOnItemSelectedListener(citySelectListener);
        }
    }


    /**
     * The lifecycle overrides below only delegate to the superclass and keep no state of their
     * own.
     */
    @Override
    protected void onResume() {

        super.onResume();
    }

    @Override
    protected void onPause() {

        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
