package com.xf.personalEF.oramirror.service;

import android.app.Service;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.sina.weibo.sdk.utils.LogUtil;
import com.xf.personalEF.oramirror.enums.CalendarEnum;
import com.xf.personalEF.oramirror.enums.ExceptionEnum;
import com.xf.personalEF.oramirror.enums.StatusEnum;
import com.xf.personalEF.oramirror.finance.domain.Assets;
import com.xf.personalEF.oramirror.finance.domain.Income;
import com.xf.personalEF.oramirror.finance.domain.Outlay;
import com.xf.personalEF.oramirror.finance.domain.TemporaryData;
import com.xf.personalEF.oramirror.finance.service.AssetsService;
import com.xf.personalEF.oramirror.finance.service.BudgetService;
import com.xf.personalEF.oramirror.finance.service.IncomeService;
import com.xf.personalEF.oramirror.finance.service.OutlayService;
import com.xf.personalEF.oramirror.finance.transfer.Bill;
import com.xf.personalEF.oramirror.finance.transfer.FinanceAmountTop;
import com.xf.personalEF.oramirror.finance.transfer.FinanceUp;
import com.xf.personalEF.oramirror.finance.transfer.IncomeOutlay;
import com.xf.personalEF.oramirror.finance.transfer.Response;
import com.xf.personalEF.oramirror.finance.transfer.Waste;
import com.xf.personalEF.oramirror.health.domain.Diet;
import com.xf.personalEF.oramirror.health.domain.Sports;
import com.xf.personalEF.oramirror.health.transfer.DietSportDetail;
import com.xf.personalEF.oramirror.health.transfer.DietSports;
import com.xf.personalEF.oramirror.index.domain.Industry;
import com.xf.personalEF.oramirror.index.domain.Profession;
import com.xf.personalEF.oramirror.index.domain.Province;
import com.xf.personalEF.oramirror.index.service.CityService;
import com.xf.personalEF.oramirror.tools.CalendarTool;
import com.xf.personalEF.oramirror.tools.XMLRead;
import com.xf.personalEF.oramirror.user.domain.UserInfo;
import com.xf.personalEF.oramirror.user.service.UserService;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OraService extends Service {

    private Handler handler;

    /**
     * Collects six ranked figures in a fixed order: last-month income, last-month outlay, net
     * assets, debt, total assets and budget. The receiver may rely on that order. One
     * FinanceAmountTop is reused for every call, so each amount must be set just before its own
     * query.
     */
    public void orderByDimension(final Handler handler, final FinanceAmountTop top, final String date) {
        new Thread(new Runnable() {
            // This is never changed from 0. On failure the handler therefore gets an Integer
            // instead of a List and must check the type of obj.
            int order = 0;

            @Override
            public void run() {
                try {
                    List<FinanceUp> tops = new ArrayList<FinanceUp>();
                    UserInfo userInfo = UserService.GET_USERINFO();
                    top.setUserId(userInfo.getId() + "");
                    double amount = new IncomeService().sumLastMonthIncome();
                    top.setAmount(amount);
                    // Date type 0 stays in place for the three asset queries that follow, because
                    // they do not reset it.
                    top.setDateType(0);
                    FinanceUp financeUp_income = OraService.this.getFinance().lastMonthFinanceIncome(top);
                    Log.i("aaa", financeUp_income.getNumerator() + "");
                    Log.i("aaa", financeUp_income.getDenominator() + "");
                    financeUp_income.setName("上月收入");
                    tops.add(financeUp_income);
                    double amount_outlay = new OutlayService().sumLastMonthOutlay();
                    top.setAmount(amount_outlay);
                    top.setDateType(0);
                    FinanceUp financeUp_outlay = OraService.this.getFinance().lastMonthFinanceOutlay(top);
                    Log.i("aaa", financeUp_outlay.getNumerator() + "");
                    Log.i("aaa", financeUp_outlay.getDenominator() + "");
                    financeUp_outlay.setName("上月支出");
                    tops.add(financeUp_outlay);
                    top.setAmount(new AssetsService().sumNetAssets(date));
                    FinanceUp finance_clean = OraService.this.getFinance().orderNetAssets(top);
                    Log.i("aaa", finance_clean.getNumerator() + "");
                    Log.i("aaa", finance_clean.getDenominator() + "");
                    finance_clean.setName("净资产");
                    tops.add(finance_clean);
                    top.setAmount(new AssetsService().sumAssetsDebt(date));
                    Log.i("aaa", top.getAmount() + "");
                    FinanceUp financeUp_del = OraService.this.getFinance().orderAssetsDebt(top);
                    Log.i("aaa", financeUp_del.getNumerator() + "");
                    Log.i("aaa", financeUp_del.getDenominator() + "");
                    financeUp_del.setName("负债");
                    tops.add(financeUp_del);
                    top.setAmount(new AssetsService().sumAssets(date));
                    FinanceUp financeUp_Assets = OraService.this.getFinance().orderAssets(top);
                    Log.i("aaa", financeUp_Assets.getNumerator() + "");
                    Log.i("aaa", financeUp_Assets.getDenominator() + "");
                    financeUp_Assets.setName("总资产");
                    tops.add(financeUp_Assets);
                    Calendar cal = Calendar.getInstance();
                    int year = cal.get(Calendar.YEAR);
                    // Calendar.MONTH is zero-based, so a June date yields 5. That value goes
                    // unchanged to getMonthBudget and to top.
                    int month = cal.get(Calendar.MONTH);
                    top.setAmount(new BudgetService().getMonthBudget(year, month));
                    top.setYear(year);
                    top.setMonth(month);
                    FinanceUp financeUp = OraService.this.getFinance().orderBudget(top);
                    Log.i("aaa", financeUp.getNumerator() + "");
                    Log.i("aaa", financeUp.getDenominator() + "");
                    financeUp.setName("上月预算");
                    tops.add(financeUp);

                    Message message = handler.obtainMessage();
                    message.obj = tops;
                    handler.sendMessage(message);

                } catch (Exception e) {
                    e.printStackTrace();
                    Message message = handler.obtainMessage();
                    message.obj = order;
                    handler.sendMessage(message);
                }
            }
        }).

                start();

    }

    public List<Province> getProvinces() {

        List<Province> list = XMLRead.queryProvinces();
        return list;

    }

    public List<Province> getProvincesWeather() {

        List<Province> list = XMLRead.queryProvincesCityWeather();
        return list;

    }

    /**
     * Uses the same province source as getProvince, but passes the list through
     * CityService.GETPROVINCE instead of GETPROVINCES.
     */
    public List<Province> getProvincePlus() {

        List<Province> list = XMLRead.queryProvinces();

        CityService.GETPROVINCE(list);

        return list;

    }

    public List<Province> getProvince() {

        List<Province> list = XMLRead.queryProvinces();

        CityService.GETPROVINCES(list);

        return list;

    }

    public List<Profession> getProfessions() {

        List<Profession> list = XMLRead.ReadIndustry();
        CityService.GETFROFESSION(list);
        return list;

    }

    public List<Profession> getProfession() {

        List<Profession> list = XMLRead.ReadIndustry();
        CityService.GETFROFESSIONS(list);
        return list;

    }

    /**
     * Returns null if queryIndustry throws. If only GETINDUSTRY throws, the list from the query is
     * still returned.
     */
    public List<Industry> getIndustry() {
        CityService cs = new CityService();
        List<Industry> list = null;
        try {
            list = cs.queryIndustry();
            CityService.GETINDUSTRY(list);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Returns the year before the current one as a decimal string.
     */
    public String getLastYear() {
        Calendar cal = Calendar.getInstance();
        int year = cal.get(cal.YEAR);
        year--;
        String date = String.valueOf(year);
        return date;
    }

    public List<IncomeOutlay> sumByExecDateDetail() {
        OutlayService os = this.getOutlayService();
        List<IncomeOutlay> list = os.sumIncomeOutlayByDetail();
        return list;

    }


    public java.util.List<Waste> sumInomceOutlayByDateDesc() {
        OutlayService os = this.getOutlayService();
        java.util.List<Waste> wastes = os.sumInomceOutlayByDateDesc();
        return wastes;
    }

    /**
     * Type 0 is an outlay and type 1 is an income; any other type is ignored. The local row is
     * removed before the remote delete is queued on the handler field.
     */
    public void deleteIncomOoutById(IncomeOutlay waste) {
        int num = waste.getType();
        switch (num) {
            case 0:
                Outlay outlay = new Outlay(waste.getId());
                this.getOutlayService().delete(outlay);
                this.deleteOutlay(handler, outlay, UserService.GET_USERINFO());
                break;
            case 1:
                Income income = new Income(waste.getId());
                this.getIncomeService().delete(income);
                this.deleteIncome(handler, income, UserService.GET_USERINFO());
                break;
        }
    }

    /**
     * In DietSportDetail, type 0 means diet and type 1 means sports.
     */
    public void deleteDietOrSports(DietSportDetail waste) {
        int num = waste.getType();
        switch (num) {
            case 0:
                Diet diet = new Diet();
                diet.setId(waste.getId());
                deleteDiet(handler, diet);
                break;
            case 1:
                Sports sports = new Sports();
                sports.setId(waste.getId());
                deleteSports(handler, sports);
                break;
        }

    }

    /**
     * In DietSports the codes differ from DietSportDetail: 1 means sports and 2 means diet. Type 0
     * does nothing here.
     */
    public void deleteDietOrSport(DietSports ds) {
        int num = ds.getType();
        switch (num) {
            case 1:
                Sports sports = new Sports();
                sports.setId(ds.getId());
                deleteSports(handler, sports);
                break;
            case 2:
                Diet diet = new Diet();
                diet.setId(ds.getId());
                deleteDiet(handler, diet);
                break;
        }
    }

    /**
     * Returns the number of asset rows recorded for the current year.
     */
    public int findAssetsByDate() {
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        return this.getAssetsService().findByDate(year + "");
    }

    /**
     * Order matters: the debt is updated, then the assets row locally, then remotely. The UPDATE
     * record is written only when compare accepts the remote result. It carries no id, only the
     * table name.
     */
    public void updateAssets(final Handler handler, final Assets assets, final UserInfo userInfo) {
        new Thread(new Runnable() {
            ExceptionEnum order = null;

            @Override
            public void run() {
                try {

                    OraService.this.getAssetsService().updateDebt(assets.getDebt());
                    OraService.this.getAssetsService().update(assets);
                    order = OraService.this.getFinance().updateAssets(assets, userInfo);
                    if (compare(order.getType())) {
                        TemporaryData data = new TemporaryData();
                        data.setStatus(StatusEnum.UPDATE.getType());
                        data.setTableName("assets");
                        data.setRecord_date(CalendarTool.utilDateToString(new Date()));
                        OraService.this.getDataService().save(data);
                    }
                    Message message = handler.obtainMessage();
                    message.obj = order;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                    Message message = handler.obtainMessage();
                    // order is still null if the local updates or the remote call threw.
                    message.obj = order;
                    handler.sendMessage(message);
                }
            }
        }).start();

    }

    /**
     * True when at least one assets row exists for the current year, matched by the year as a
     * string.
     */
    public boolean hasThisYearAssest() {

        Calendar cal = Calendar.getInstance();
        int rows = this.getAssetsService().findByDate(cal.get(cal.YEAR) + "");
        if (rows > 0) {
            return true;
        } else {
            return false;
        }

    }

    public Assets thisYearAssest() {
        Calendar cal = Calendar.getInstance();

        return this.getAssetsService().findAssetsByDate(cal.get(cal.YEAR) + "");
    }

    /**
     * On failure an empty string is sent, so the receiver always gets a String.
     */
    public void randomMsg(final Handler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String msg = getUserWarm().randomMsg();
                    Message message = handler.obtainMessage();
                    message.obj = msg;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                    Message message = handler.obtainMessage();
                    message.obj = "";
                    handler.sendMessage(message);
                }
            }
        }).start();
    }

    /**
     * what = 0 carries the returned text in obj. what = -1 signals failure and leaves obj unset.
     */
    public void post(final Handler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String msg = getUserWarm().post();
                    Log.i("post======================:",msg);
                    Message message = handler.obtainMessage();
                    message.obj = msg;
                    message.what = 0;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                    Message message = handler.obtainMessage();
                    message.what = -1;
                    handler.sendMessage(message);
                }

            }
        }).start();

    }


    /**
     * Chooses update or save by whether a row exists for this year. Both paths report through the
     * handler field, not through a parameter.
     */
    public void saveOrUpdate(Assets assets) {
        if (this.hasThisYearAssest()) {
            UserInfo userInfo = UserService.GET_USERINFO();
            this.updateAssets(handler, assets, userInfo);
        } else {
            UserInfo userInfo = UserService.GET_USERINFO();
            this.saveAssets(handler, assets, userInfo);
        }

    }

    /**
     * On success obj is an ExceptionEnum; on failure it is an empty String. The receiver must
     * handle both types.
     */
    public void deleteAllData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ExceptionEnum order = getUserWarm().deleteAllData();
                    Message message = handler.obtainMessage();
                    message.obj = order;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                    Message message = handler.obtainMessage();
                    message.obj = "";
                    handler.sendMessage(message);
                }
            }
        }).start();
    }

    public List<Bill> queryBills() {
        return this.getIncomeService().bill();
    }

    /**
     * The two fetches run at the same time, each starting from the latest date already stored
     * locally. The food thread always sends a message. The sports thread sends one only on
     * failure, and its obj is always null.
     */
    public void getAllHeat() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ExceptionEnum order = null;
                try {
                    String foodDate = getFoodHeatService().getMaxDate();
                    order = getSychronizedHealth().getAllFoodHeat(foodDate);
                    Message message = handler.obtainMessage();
                    message.obj = order;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                    Message message = handler.obtainMessage();
                    message.obj = order;
                    handler.sendMessage(message);
                }
            }
        }).start();
        new Thread(new Runnable() {
            @Override
            public void run() {
                ExceptionEnum order = null;
                try {
                    String sportsDate = getSportsHeatService().getMaxDate();
                    getSychronizedHealth().getAllSportsHeat(sportsDate);
                } catch (Exception e) {
                    e.printStackTrace();
                    Message message = handler.obtainMessage();
                    message.obj = order;
                    handler.sendMessage(message);
                }
            }
        }).start();
    }

    /**
     * Both timestamps are stamped on the caller's thread, before the background save runs.
     */
    public void saveDiet(final Handler handler, final Diet diet) {
        diet.setExecDate(CalendarTool.queryToday(CalendarEnum.year_month_date_hour_min_sec));
        diet.setRecordDate(CalendarTool.queryToday(CalendarEnum.year_month_date_hour_min_sec));
        new Thread(new Runnable() {
            @Override
            public void run() {
                ExceptionEnum order = null;
                try {

                    long id = OraService.this.getDietService().saveDiet(diet);
                    diet.setId(id);
                    // An id <= 0 means the local insert failed. The remote call is then skipped
                    // and RUNTIME_EXCEPTION is reported.
                    if (id <= 0) {
                        order = ExceptionEnum.RUNTIME_EXCEPTION;
                    } else {

                        order = OraService.this.getSychronizedHealth().saveDiet(diet);
                        if (compare(order.getType())) {
                            TemporaryData data = new TemporaryData();
                            data.setId(diet.getId());
                            data.setStatus(StatusEnum.ADD.getType());
                            data.setTableName("diet");
                            data.setRecord_date(CalendarTool.utilDateToString(new Date()));
                            OraService.this.getDataService().save(data);
                        } else if (order.getType() != 0) {
                            OraService.this.getDietService().deleteDiet(diet);
                        }
                    }
                    Message message = handler.obtainMessage();
                    message.obj = order;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                    // order stays null if the failure happened before the remote call returned.
                    Message message = handler.obtainMessage();
                    message.obj = order;
                    handler.sendMessage(message);
                }
            }
        }).start();
    }

    /**
     * Each diet is saved locally on the caller's thread, and one message per item goes out with
     * arg2 = 0. A single background message with arg2 = 1 then carries the remote result, with
     * arg1 holding the score. The receiver uses arg2 to tell these two kinds of message apart.
     */
    public void saveDietList(final Handler handler, final List<Diet> list) {
        final JSONArray arr = new JSONArray();
        for (Diet diet : list) {
            // A diet with no exec date gets the current time for both dates. Otherwise both
            // existing dates are passed through CalendarTool.dateAddsecond before saving.
            if (diet.getExecDate() == null) {
                diet.setExecDate(CalendarTool.queryToday(CalendarEnum.year_month_date_hour_min_sec));
                diet.setRecordDate(CalendarTool.queryToday(CalendarEnum.year_month_date_hour_min_sec));
            } else {
                diet.setExecDate(CalendarTool.dateAddsecond(diet.getExecDate()));
                diet.setRecordDate(CalendarTool.dateAddsecond(diet.getRecordDate()));
            }

            long id = this.getDietService().saveDiet(diet);
            diet.setId(id);
            if (id <= 0) {
                ExceptionEnum order = ExceptionEnum.WARM_DATA_EXCEPTION;
                Message message = handler.obtainMessage();
                message.obj = order;
                handler.sendMessage(message);
            } else {
                ExceptionEnum order = ExceptionEnum.NOMAIL;
                Message message = handler.obtainMessage();
                message.obj = order;
                message.arg2 = 0;
                handler.sendMessage(message);
            }
            // The JSON array is filled here, before the thread starts. The remote call therefore
            // sends every diet, including any whose local save returned id <= 0.
            final JSONObject obj = this.dietToJson(diet);
            arr.put(obj);
        }


        new Thread(new Runnable() {
            Response response = null;

            @Override
            public void run() {

                try {
                    LogUtil.i("oraService saveDietList", list + "[[[[[[[[[[[");
                    response = OraService.this.getSychronizedHealth().saveDiets(arr);
                    // When compare accepts the remote value, each diet gets an ADD record. A
                    // non-zero value that compare rejects rolls back every local row in the list.
                    // A value of 0 keeps the rows and writes no record.
                    if (compare(Integer.parseInt(response.getValue()))) {
                        for (Diet diet : list) {
                            TemporaryData data = new TemporaryData();

                            data.setId(diet.getId());
                            data.setStatus(StatusEnum.ADD.getType());
                            data.setTableName("diet");
                            data.setRecord_date(CalendarTool.utilDateToString(new Date()));
                            OraService.this.getDataService().save(data);
                        }
                    } else if (Integer.parseInt(response.getValue()) != 0) {
                        for (Diet diet : list) {
                            OraService.this.getDietService().deleteDiet(diet);
                        }
                    }
                    Message message = new Message();

                    message.obj = ExceptionEnum.getValue(Integer.parseInt(response.getValue()));
                    message.arg2 = 1;
                    message.arg1 = response.getScore();
                    LogUtil.d("OraService.saveDietSports", Integer.parseInt(response.getValue()) + "");
                    LogUtil.d("OraService.saveDietSports", response.getScore() + "");
                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                    Message message = handler.obtainMessage();
                    // A null response means the failure came before the remote call returned.
                    // RUNTIME_EXCEPTION with score 0 is reported in that case.
                    if (response == null) {
                        message.obj = ExceptionEnum.RUNTIME_EXCEPTION;
                        message.arg1=0;
                    } else {
                        message.obj = ExceptionEnum.getValue(Integer.parseInt(response.getValue()));
                        message.arg1=response.getScore();
                    }
                    message.arg2 = 1;

                    handler.sendMessage(message);
                }
            }
        }).

                start();
    }


    /**
     * The local update runs on the caller's thread, and its outcome is sent to the handler right
     * away. The remote sync runs afterwards, and its result never reaches the handler. Only the
     * UPDATE record shows that it succeeded.
     */
    public void updateDiet(final Handler handler, final Diet diet) {


        int status = this.getDietService().updateDiet(diet);

        // Any status of 0 or below counts as a failed local update.
        if (status <= 0) {
            ExceptionEnum order = ExceptionEnum.WARM_DATA_EXCEPTION;
            Message message = handler.obtainMessage();
            message.obj = order;
            handler.sendMessage(message);
        } else {
            ExceptionEnum order = ExceptionEnum.NOMAIL;
            Message message = handler.obtainMessage();
            message.obj = order;
            handler.sendMessage(message);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        ExceptionEnum order = OraService.this.getSychronizedHealth().updateDiet(diet);
                        if (compare(order.getType())) {
                            TemporaryData data = new TemporaryData();
                            data.setId(diet.getId());
                            data.setStatus(StatusEnum.UPDATE.getType());
                            data.setTableName("diet");
                            data.setRecord_date(CalendarTool.utilDateToString(new Date()));
                            OraService.this.getDataService().save(data);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

    /**
     * The local delete runs on the caller's thread, and the reply is sent before the remote delete
     * starts. The remote outcome only shows up as a DELETE record.
     */
    public void deleteDiet(final Handler handler, final Diet diet) {
        int status = this.getDietService().deleteDiet(diet);
        // Only a status of exactly 0 counts as success here, unlike updateDiet, where any positive
        // count does.
        if (status != 0) {
            ExceptionEnum order = ExceptionEnum.WARM_DATA_EXCEPTION;
            Message message = handler.obtainMessage();
            message.obj = order;
            handler.sendMessage(message);
        } else {
            ExceptionEnum order = ExceptionEnum.NOMAIL;
            Message message = handler.obtainMessage();
            message.obj = order;
            handler.sendMessage(message);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        ExceptionEnum order = OraService.this.getSychronizedHealth().deleteDiet(diet);
                        if (compare(order.getType())) {
                            TemporaryData data = new TemporaryData();
                            data.setId(diet.getId());
                            data.setStatus(StatusEnum.DELETE.getType());
                            data.setTableName("diet");
                            data.setRecord_date(CalendarTool.utilDateToString(new Date()));
                            OraService.this.getDataService().save(data);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

}
