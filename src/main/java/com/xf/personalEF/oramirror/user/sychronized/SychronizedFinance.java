/*
 * Connects the app's finance records to a remote server. Each public method builds a JSON body
 * from domain objects, posts it through SychronizedWarm to one fixed endpoint, and turns the reply
 * into a transfer object, a Response or an ExceptionEnum status. Most ranking queries share one
 * reply protocol: a reply that parses as a bare integer is a server error code and is thrown as
 * MyConnectionException, and any other reply is read as a JSON object of numerator/denominator
 * groups. Write operations return a status instead of throwing, and fold failures into a default
 * code. The *ToJson helpers at the end hold the field names every request uses. The class keeps no
 * instance state, so its methods can be called in any order.
 */
package com.xf.personalEF.oramirror.user.sychronized;

import android.util.Log;

import com.sina.weibo.sdk.utils.LogUtil;
import com.xf.personalEF.oramirror.enums.ExceptionEnum;
import com.xf.personalEF.oramirror.exception.MyConnectionException;
import com.xf.personalEF.oramirror.finance.domain.Assets;
import com.xf.personalEF.oramirror.finance.domain.Budget;
import com.xf.personalEF.oramirror.finance.domain.Debt;
import com.xf.personalEF.oramirror.finance.domain.Income;
import com.xf.personalEF.oramirror.finance.domain.IncomeCategory;
import com.xf.personalEF.oramirror.finance.domain.IncomeRecord;
import com.xf.personalEF.oramirror.finance.domain.OrderAge;
import com.xf.personalEF.oramirror.finance.domain.OrderArea;
import com.xf.personalEF.oramirror.finance.domain.OrderAssets;
import com.xf.personalEF.oramirror.finance.domain.OrderBudget;
import com.xf.personalEF.oramirror.finance.domain.OrderFinance;
import com.xf.personalEF.oramirror.finance.domain.OrderIncome;
import com.xf.personalEF.oramirror.finance.domain.OrderJob;
import com.xf.personalEF.oramirror.finance.domain.OrderOutlay;
import com.xf.personalEF.oramirror.finance.domain.Outlay;
import com.xf.personalEF.oramirror.finance.domain.OutlayCategory;
import com.xf.personalEF.oramirror.finance.domain.OutlayRecord;
import com.xf.personalEF.oramirror.finance.service.IncomeService;
import com.xf.personalEF.oramirror.finance.service.OutlayService;
import com.xf.personalEF.oramirror.finance.transfer.AchievementArgo;
import com.xf.personalEF.oramirror.finance.transfer.BudgetOulayCategoryCompare;
import com.xf.personalEF.oramirror.finance.transfer.FinanceAmountTop;
import com.xf.personalEF.oramirror.finance.transfer.FinanceUp;
import com.xf.personalEF.oramirror.finance.transfer.Response;
import com.xf.personalEF.oramirror.finance.transfer.ShareBudgetOutlayCategory;
import com.xf.personalEF.oramirror.tools.CalendarTool;
import com.xf.personalEF.oramirror.tools.SychronizedWarm;
import com.xf.personalEF.oramirror.user.domain.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing SychronizedParents is what makes TOMCAT_PATH and PROJECT_NAME available here
 * without qualification, and every endpoint below is built from them.
 */
public class SychronizedFinance implements SychronizedParents
{
    /**
     * Every endpoint is the base TOMCAT_PATH, then PROJECT_NAME, then a fixed .do action, joined
     * once when the class loads. Each constant is used by exactly one method below, so changing a
     * path only redirects that method's request.
     */
    static final private String INCOME_FINANCE = TOMCAT_PATH + PROJECT_NAME
            + "/lastMonthFinanceIncome.do";
    
    static final private String OUTLAY_FINANCE = TOMCAT_PATH + PROJECT_NAME
            + "/orderOutlay.do";
    
    static final private String ORDER_ASSETS_DEBT = TOMCAT_PATH + PROJECT_NAME
            + "/orderAssetsByDebt.do";
    
    static final private String ORDER_NET_ASSETS = TOMCAT_PATH + PROJECT_NAME
            + "/orderNetAssets.do";
    
    static final private String ORDER_INCOME = TOMCAT_PATH + PROJECT_NAME
            + "/orderIncome.do";
    
    /**
     * orderOutlay posts to this newOrderOutlay.do action. OUTLAY_FINANCE above points at
     * orderOutlay.do and is used by lastMonthFinanceOutlay, so the similar names lead to different
     * server actions.
     */
    static final private String ORDER_OUTLAY = TOMCAT_PATH + PROJECT_NAME
            + "/newOrderOutlay.do";
    
    /**
     * Used by newOrderBudgets. Its reply has the same area/profession/age/job layout that
     * orderIncome and orderOutlay parse.
     */
    static final private String NEW_ORDER_BUDGETS = TOMCAT_PATH + PROJECT_NAME
            + "/newOrderBudgets.do";
    
    /**
     * BUDGET_ADD, BUDGET_DELETE and BUDGET_UPDATE each take a single budget object built by
     * budgetToJson(Budget).
     */
    static final private String BUDGET_ADD = TOMCAT_PATH + PROJECT_NAME
            + "/addBudget.do";
    
    static final private String BUDGET_DELETE = TOMCAT_PATH + PROJECT_NAME
            + "/deleteBudget.do";
    
    static final private String BUDGET_UPDATE = TOMCAT_PATH + PROJECT_NAME
            + "/updateBudget.do";
    
    static final private String ASSETS_UPDATE = TOMCAT_PATH + PROJECT_NAME
            + "/updateAssets.do";
    
    static final private String ORDER_ASSETS = TOMCAT_PATH + PROJECT_NAME
            + "/orderAssets.do";
    
    static final private String NEWORDER_ASSETS = TOMCAT_PATH + PROJECT_NAME
            + "/newOrderAssets.do";
    
    static final private String SAVE_INCOME = TOMCAT_PATH + PROJECT_NAME
            + "/saveIncome.do";
    
    static final private String SAVE_INCOMERECORD = TOMCAT_PATH + PROJECT_NAME
            + "/saveIncomeRecord.do";
    
    static final private String SAVE_OUTLAYRECORD = TOMCAT_PATH + PROJECT_NAME
            + "/saveOutlayRecord.do";
    
    static final private String UPDATE_INCOME = TOMCAT_PATH + PROJECT_NAME
            + "/updateIncome.do";
    
    static final private String DELETE_INCOME = TOMCAT_PATH + PROJECT_NAME
            + "/deleteIncome.do";
    
    static final private String SAVE_ASSETS = TOMCAT_PATH + PROJECT_NAME
            + "/saveAssets.do";
    
    static final private String SAVE_OUTLAY = TOMCAT_PATH + PROJECT_NAME
            + "/saveOutlay.do";
    
    static final private String UPDATE_OUTLAY = TOMCAT_PATH + PROJECT_NAME
            + "/updateOutlay.do";
    
    static final private String DELETE_OUTLAY = TOMCAT_PATH + PROJECT_NAME
            + "/deleteOutlay.do";
    
    static final private String UPLOAD_DATA = TOMCAT_PATH + PROJECT_NAME
            + "/uploadData.do";
    
    static final private String FIND_INCOME_BY_USER = TOMCAT_PATH
            + PROJECT_NAME + "/findIncomeByUser.do";
    
    static final private String FIND_OUTLAY_BY_USER = TOMCAT_PATH
            + PROJECT_NAME + "/findOutlayByUser.do";
    
    /**
     * orderBudget uses ORDER_BUDGET, and orderBudgets uses ORDER_BUDGET_compare, which points at
     * orderBudgets.do. The constant names and method names cross over, so match each one by where
     * it is used.
     */
    static final private String ORDER_BUDGET = TOMCAT_PATH + PROJECT_NAME
            + "/orderBudget.do";
    
    static final private String ORDERBUDGETOUTLAYCATEGORY = TOMCAT_PATH
            + PROJECT_NAME + "/orderBudgetOutlayCategory.do";
    
    static final private String ORDER_BUDGET_compare = TOMCAT_PATH
            + PROJECT_NAME + "/orderBudgets.do";
    
    /**
     * SAVE_OR_UPDATE_BUDGET and UPDATE_BUDGET take a JSON array of budgets from budgetToJson(List)
     * and are used by addBudgets and updateBudgets.
     */
    static final private String SAVE_OR_UPDATE_BUDGET = TOMCAT_PATH
            + PROJECT_NAME + "/addBudgets.do";
    
    static final private String UPDATE_BUDGET = TOMCAT_PATH + PROJECT_NAME
            + "/updateBudgets.do";
    
    /**
     * achievement and databank are lowercase, but they are constants like the rest. Both are
     * requested with null for the body.
     */
    static final private String achievement = TOMCAT_PATH + PROJECT_NAME
            + "/queryAchievement.do";
    
    static final private String databank = TOMCAT_PATH + PROJECT_NAME
            + "/queryDataBank.do";
    
    static final private String ORDER_AREA = TOMCAT_PATH + PROJECT_NAME
            + "/orderArea.do";
    
    static final private String ORDER_AGE = TOMCAT_PATH + PROJECT_NAME
            + "/orderAge.do";
    
    static final private String ORDER_JOB = TOMCAT_PATH + PROJECT_NAME
            + "/orderJob.do";
    
    static final private String INCOME_TO_OUTLAY = TOMCAT_PATH + PROJECT_NAME
            + "/incomeToOutlay.do";
    
    static final private String OUTLAY_TO_INCOME = TOMCAT_PATH + PROJECT_NAME
            + "/outlayToIncome.do";
    
    // 获取用户等级、成就值
    public AchievementArgo queryUserAchievementValue() throws MyConnectionException {
        // Stays null only if the code throws before the object is created, and in that case the
        // method throws rather than returning.
        AchievementArgo argo = null;
        JSONObject json = null;
        try {
            // Both extra arguments are null, so this request carries no JSON body. Unlike the
            // ranking methods, there is no bare-integer error-code check before parsing.
            String value = SychronizedWarm.connectWarm(achievement, null, null);
            // Every failure ends in the single catch below: a connection error from the line
            // above, a reply that is not an object, or any missing key. All of them are reported
            // as JSON_EXCEPTION, so callers cannot tell a network fault from a malformed reply.
            json = new JSONObject(value);
            argo = new AchievementArgo();
            // 获取当前成就
            String achievement_name = json.getString("achievement_name");
            // 获取当前成就分值
            Double achievement_value = json.getDouble("achievement_value");
            // 获取下一等级成就
            String achievement_next_name = json.getString("achievement_next_name");
            // 获取下一等级成就分值
            Double achievement_next_value = json.getDouble("achievement_next_value");
            // 用户本等级成就值
            Double achievement_thislevel_value = json.getDouble("achievement_thislevel_value");
            // 获取等级
            int level = json.getInt("level");
            // 获取称谓
            int grading_levle = json.getInt("grading_levle");
            // 封装数据对象
            argo.setLevel(level);
            // grading_levle is spelled this way in both the JSON key and the setter. A rename on
            // one side alone would break the mapping.
            argo.setGrading_levle(grading_levle);
            argo.setAchievement_thislevel_value(achievement_thislevel_value);
            argo.setAchievement_name(achievement_name);
            argo.setAchievement_next_name(achievement_next_name);
            argo.setAchievement_next_value(achievement_next_value);
            argo.setAchievement_value(achievement_value);
        } catch (Exception e) {
            // This uses the MyConnectionException constructor that takes the enum itself. The
            // ranking methods below pass getType() instead.
            throw new MyConnectionException(ExceptionEnum.JSON_EXCEPTION);
        }
        return argo;
    }
    
    // 同地区收入占比
    public FinanceUp lastMonthFinanceIncome(FinanceAmountTop amountTop) throws MyConnectionException {
        // The FinanceAmountTop filter is flattened by objToJson into the request body. objToJson
        // itself catches only JSONException, so a failure inside one of its getters reaches the
        // caller before any request is sent.
        JSONObject jsonObject = objToJson(amountTop);
        FinanceUp finance = null;
        try {
            // The reply comes back as raw text and is not parsed until the error-code check below
            // has ruled out a bare integer.
            String value = SychronizedWarm.connectWarm(INCOME_FINANCE, null,
                    jsonObject);
            // 异常处理
            try {
                // The server signals an error with a bare integer, so a successful parse here
                // means failure. For example, a reply of "-2" becomes MyConnectionException
                // carrying ExceptionEnum.getValue(-2).getType(). A JSON reply fails the parse and
                // falls into the branch below.
                Integer code = Integer.parseInt(value);
                throw new MyConnectionException(ExceptionEnum.getValue(code).getType());
            } catch (NumberFormatException e) {
                JSONObject json = new JSONObject(value);
                finance = new FinanceUp();
                // Only the raw counts are stored. Any percentage shown later comes from FinanceUp,
                // not from this method.
                finance.setDenominator(json.getInt("denominator"));
                finance.setNumerator(json.getInt("numerator"));
                finance.setShareUrl(json.getString("shareUrl"));
                finance.setAmountDesc(json.getString("amountDesc"));
            }
        } catch(MyConnectionException e) {
            throw e;
        } catch (JSONException e) {
            // A reply that is neither a bare integer nor an object with all four keys ends here.
            throw new MyConnectionException(ExceptionEnum.JSON_EXCEPTION.getType());
        } catch (Exception e) {
            // Any other failure, such as one raised inside connectWarm, is reported as a
            // connection problem.
            throw new MyConnectionException(ExceptionEnum.CONNECTION_EXCEPTION.getType());
        }
        return finance;
    }
    
    // 收入排名
    public OrderIncome orderIncome(FinanceAmountTop amountTop) throws MyConnectionException {
        // Same request body as lastMonthFinanceIncome, but the reply holds a summary plus four
        // comparison groups. The result is one OrderIncome whose list always has exactly four rows
        // when parsing succeeds.
        JSONObject jsonObject = objToJson(amountTop);
        try {
            // Logs the whole filter, including userId and the amounts it carries. Only the reply
            // count-free debug text is affected if this is removed.
            Log.i("amountTop", "" + jsonObject);
            String value = SychronizedWarm.connectWarm(ORDER_INCOME, null,
                    jsonObject);
            Log.i("return value", value);
            // 异常处理
            try {
                // Same bare-integer error check as the other ranking queries. Only an
                // integer-shaped reply is treated as a server error code.
                Integer code = Integer.parseInt(value);
                throw new MyConnectionException(ExceptionEnum.getValue(code).getType());
            } catch (NumberFormatException e) {
                // The reply needs amount, level, desc, amountDesc and shareUrl at the top level,
                // plus nested area, profession, age and job objects, each with denominator,
                // numerator and name. Any missing required key throws JSONException and is
                // reported as JSON_EXCEPTION.
                JSONObject json = new JSONObject(value);
                OrderIncome income = new OrderIncome();
                OrderFinance finance = new OrderFinance();
                List<OrderFinance> list = new ArrayList<OrderFinance>();
                income.setAmount(json.getDouble("amount"));
                income.setLevel(json.getInt("level"));
                income.setDesc(json.getString("desc"));
                income.setAmountDesc(json.getString("amountDesc"));
                income.setShareUrl(json.getString("shareUrl"));
                // levelDesc is optional. When it is absent, the setter is not called and the field
                // keeps whatever value OrderIncome starts with.
                if (json.has("levelDesc")) {
                    income.setLevelDesc(json.getString("levelDesc"));
                }
                // 同地区
                JSONObject areaJson = json.getJSONObject("area");
                FinanceUp area = new FinanceUp();
                area.setDenominator(areaJson.getInt("denominator"));
                area.setNumerator(areaJson.getInt("numerator"));
                area.setName(areaJson.getString("name"));
                finance = new OrderFinance();
                // The server marks a group that has no comparison data by putting the text 暂无数据 in
                // its name. That same text then replaces the ratio, and getRatio is not consulted
                // for that row.
                if (area.getName().equals("暂无数据")) {
                    finance.setRatio("暂无数据");
                } else {
                    // Otherwise the row takes whatever getRatio returns for the FinanceUp just
                    // filled from this group.
                    finance.setRatio(area.getRatio());
                }
                // The row label is a fixed display string set here, independent of the JSON key.
                // Renaming a key needs no change to the labels.
                finance.setType_name("同地区");
                list.add(finance);
                
                // 同行业
                JSONObject profession = json.getJSONObject("profession");
                FinanceUp pro = new FinanceUp();
                pro.setDenominator(profession.getInt("denominator"));
                pro.setNumerator(profession.getInt("numerator"));
                pro.setName(profession.getString("name"));
                finance = new OrderFinance();
                if (pro.getName().equals("暂无数据")) {
                    finance.setRatio("暂无数据");
                } else {
                    finance.setRatio(pro.getRatio());
                }
                finance.setType_name("同行业");
                list.add(finance);
                
                // 年龄
                JSONObject ageJson = json.getJSONObject("age");
                FinanceUp age = new FinanceUp();
                age.setDenominator(ageJson.getInt("denominator"));
                age.setNumerator(ageJson.getInt("numerator"));
                age.setName(ageJson.getString("name"));
                finance = new OrderFinance();
                if (age.getName().equals("暂无数据")) {
                    finance.setRatio("暂无数据");
                } else {
                    finance.setRatio(age.getRatio());
                }
                finance.setType_name("同年龄");
                list.add(finance);
                
                // 同专业
                JSONObject jobJson = json.getJSONObject("job");
                FinanceUp job = new FinanceUp();
                job.setDenominator(jobJson.getInt("denominator"));
                job.setNumerator(jobJson.getInt("numerator"));
                job.setName(jobJson.getString("name"));
                finance = new OrderFinance();
                if (job.getName().equals("暂无数据")) {
                    finance.setRatio("暂无数据");
                } else {
                    finance.setRatio(job.getRatio());
                }
                finance.setType_name("同专业");
                list.add(finance);
                // The list is attached only after all four groups parsed. A failure in any group
                // throws before income is returned, so callers never see a partial list.
                income.setList(list);
                return income;
            }
        } catch(MyConnectionException e) {
            throw e;
        } catch (JSONException e) {
            throw new MyConnectionException(ExceptionEnum.JSON_EXCEPTION.getType());
        } catch (Exception e) {
            throw new MyConnectionException(ExceptionEnum.CONNECTION_EXCEPTION.getType());
        }
    }
    
    // 支出排名
    public OrderOutlay orderOutlay(FinanceAmountTop amountTop) throws MyConnectionException {
        // Same filter body, reply layout, error-code check and four-row list as orderIncome,
        // posted to ORDER_OUTLAY and returned as OrderOutlay. A change to the reply format has to
        // be made in both parsers.
        JSONObject jsonObject = objToJson(amountTop);
        try {
            Log.i("amountTop", "" + jsonObject);
            String value = SychronizedWarm.connectWarm(ORDER_OUTLAY, null,
                    jsonObject);
            Log.i("return value", value);
            try {
                Integer code = Integer.parseInt(value);
                throw new MyConnectionException(ExceptionEnum.getValue(code).getType());
            } catch (NumberFormatException e) {
                JSONObject json = new JSONObject(value);
                OrderOutlay outlay = new OrderOutlay();
                OrderFinance finance = new OrderFinance();
                List<OrderFinance> list = new ArrayList<OrderFinance>();
                outlay.setAmount(json.getDouble("amount"));
                // level is read with getInt, which also accepts a numeric string or a fractional
                // number and truncates it to an int.
                outlay.setLevel(json.getInt("level"));
                outlay.setDesc(json.getString("desc"));
                outlay.setAmountDesc(json.getString("amountDesc"));
                outlay.setShareUrl(json.getString("shareUrl"));
                if (json.has("levelDesc")) {
                    outlay.setLevelDesc(json.getString("levelDesc"));
                }
                // shareUrl is already guaranteed to be a string here, because getString above
                // would have thrown if the key were missing.
                Log.i("orderOutlay==", outlay.getShareUrl());
                // 同地区
                JSONObject areaJson = json.getJSONObject("area");
                FinanceUp area = new FinanceUp();
                area.setDenominator(areaJson.getInt("denominator"));
                area.setNumerator(areaJson.getInt("numerator"));
                area.setName(areaJson.getString("name"));
                finance = new OrderFinance();
                // Same no-data check as in orderIncome. A group named 暂无数据 shows that text instead
                // of a ratio.
                if (area.getName().equals("暂无数据")) {
                    finance.setRatio("暂无数据");
                } else {
                    finance.setRatio(area.getRatio());
                }
                finance.setType_name("同地区");
                list.add(finance);
                
                // 同行业
                JSONObject profession = json.getJSONObject("profession");
                FinanceUp pro = new FinanceUp();
                pro.setDenominator(profession.getInt("denominator"));
                pro.setNumerator(profession.getInt("numerator"));
                pro.setName(profession.getString("name"));
                finance = new OrderFinance();
                if (pro.getName().equals("暂无数据")) {
                    finance.setRatio("暂无数据");
                } else {
                    finance.setRatio(pro.getRatio());
                }
                finance.setType_name("同行业");
                list.add(finance);
                
                // 年龄
                JSONObject ageJson = json.getJSONObject("age");
                FinanceUp age = new FinanceUp();
                age.setDenominator(ageJson.getInt("denominator"));
                age.setNumerator(ageJson.getInt("numerator"));
                age.setName(ageJson.getString("name"));
                finance = new OrderFinance();
                if (age.getName().equals("暂无数据")) {
                    finance.setRatio("暂无数据");
                } else {
                    finance.setRatio(age.getRatio());
                }
                finance.setType_name("同年龄");
                list.add(finance);
                
                // 同专业
                JSONObject jobJson = json.getJSONObject("job");
                FinanceUp job = new FinanceUp();
                job.setDenominator(jobJson.getInt("denominator"));
                job.setNumerator(jobJson.getInt("numerator"));
                job.setName(jobJson.getString("name"));
                finance = new OrderFinance();
                if (job.getName().equals("暂无数据")) {
                    finance.setRatio("暂无数据");
                } else {
                    finance.setRatio(job.getRatio());
                }
                finance.setType_name("同专业");
                list.add(finance);
                // Four rows in the order area, profession, age, job, matching orderIncome.
                outlay.setList(list);
                return outlay;
            }
        } catch(MyConnectionException e) {
            throw e;
        } catch (JSONException e) {
            throw new MyConnectionException(ExceptionEnum.JSON_EXCEPTION.getType());
        } catch (Exception e) {
            throw new MyConnectionException(ExceptionEnum.CONNECTION_EXCEPTION.getType());
        }
    }
    
    //预算排名
     public OrderBudget newOrderBudgets(FinanceAmountTop financeAmountTop) throws MyConnectionException{
     // A third copy of the area/profession/age/job parsing, for budgets, posted to
     // NEW_ORDER_BUDGETS. The result is an OrderBudget with the same four-row list.
     JSONObject jsonObject = objToJson(financeAmountTop);
     
     try {
        // Logs through the SDK's LogUtil rather than android.util.Log. The message is only debug
        // text.
        LogUtil.i("sych newOrderbudgets",""+jsonObject);
        String value = SychronizedWarm.connectWarm(NEW_ORDER_BUDGETS, null,
                jsonObject);
        // 异常处理
        try {
            // An integer reply is a server error code and is rethrown with that code's type.
            Integer code = Integer.parseInt(value);
            throw new MyConnectionException(ExceptionEnum.getValue(code).getType());
        } catch (NumberFormatException e) {
            JSONObject json = new JSONObject(value);
            OrderBudget budget = new OrderBudget();
            OrderFinance finance = new OrderFinance();
            List<OrderFinance> list = new ArrayList<OrderFinance>();
            budget.setAmount(json.getDouble("amount"));
            budget.setLevel(json.getInt("level"));
            budget.setDesc(json.getString("desc"));
            budget.setAmountDesc(json.getString("amountDesc"));
            budget.setShareUrl(json.getString("shareUrl"));
            // levelDesc is optional here too. Every other top-level key is required.
            if (json.has("levelDesc")) {
                budget.setLevelDesc(json.getString("levelDesc"));
            }
            //同地区
            JSONObject areaJson = json.getJSONObject("area");
            FinanceUp area = new FinanceUp();
            area.setDenominator(areaJson.getInt("denominator"));
            area.setNumerator(areaJson.getInt("numerator"));
            area.setName(areaJson.getString("name"));
            finance = new OrderFinance();
            // A group named 暂无数据 carries that text as its ratio.
            if (area.getName().equals("暂无数据")) {
                finance.setRatio("暂无数据");
            } else {
                finance.setRatio(area.getRatio());
            }
            finance.setType_name("同地区");
            list.add(finance);
            
            //同行业
            JSONObject profession = json.getJSONObject("profession");
            FinanceUp pro = new FinanceUp();
            pro.setDenominator(profession.getInt("denominator"));
            pro.setNumerator(profession.getInt("numerator"));
            pro.setName(profession.getString("name"));
            finance = new OrderFinance();
            if (pro.getName().equals("暂无数据")) {
                finance.setRatio("暂无数据");
            } else {
                finance.setRatio(pro.getRatio());
            }
            finance.setType_name("同行业");
            list.add(finance);
            
            //同年龄
            JSONObject ageJson = json.getJSONObject("age");
            FinanceUp age = new FinanceUp();
            age.setDenominator(ageJson.getInt("denominator"));
            age.setNumerator(ageJson.getInt("numerator"));
            age.setName(ageJson.getString("name"));
            finance = new OrderFinance();
            if (age.getName().equals("暂无数据")) {
                finance.setRatio("暂无数据");
            } else {
                finance.setRatio(age.getRatio());
            }
            finance.setType_name("同年龄");
            list.add(finance);
            
            //同专业
            JSONObject jobJson = json.getJSONObject("job");
            FinanceUp job = new FinanceUp();
            job.setDenominator(jobJson.getInt("denominator"));
            job.setNumerator(jobJson.getInt("numerator"));
            job.setName(jobJson.getString("name"));
            finance = new OrderFinance();
            if (job.getName().equals("暂无数据")) {
                finance.setRatio("暂无数据");
            } else {
                finance.setRatio(job.getRatio());
            }
            finance.setType_name("同专业");
            list.add(finance);
            // On success the list always holds four rows in the same order as the income and
            // outlay rankings.
            budget.setList(list);
            return budget;
        }
    } catch(MyConnectionException e) {
        throw e;
    } catch (JSONException e) {
        throw new MyConnectionException(ExceptionEnum.JSON_EXCEPTION.getType());
    } catch (Exception e) {
        throw new MyConnectionException(ExceptionEnum.CONNECTION_EXCEPTION.getType());
    }
    }
    
     //同地区排名
    public OrderArea orderArea(FinanceAmountTop amountTop) throws MyConnectionException {
        // Uses the same filter body but a different reply. The top level holds area, level, desc,
        // areaDesc and shareUrl, plus an optional levelDesc. Five groups follow — assets, debt,
        // netAssets, budget and thisOutlay — and they become rows in that order.
        JSONObject jsonObject = objToJson(amountTop);
        // 同地区排名
        try {
            Log.i("amountTop", "" + jsonObject);
            String value = SychronizedWarm.connectWarm(ORDER_AREA, null,
                    jsonObject);
            Log.i("return value", value);
            try {
                // Bare-integer replies are server error codes, as in the other ranking queries.
                Integer code = Integer.parseInt(value);
                throw new MyConnectionException(ExceptionEnum.getValue(code).getType());
            } catch (NumberFormatException e) {
                OrderArea orderArea = new OrderArea();
                OrderFinance finance = new OrderFinance();
                List<OrderFinance> list = new ArrayList<OrderFinance>();
                JSONObject json = new JSONObject(value);
                // area is read as a string here, while in orderIncome the area key holds a nested
                // group object. The same key name means different things for different endpoints.
                orderArea.setArea(json.getString("area"));
                orderArea.setLevel(json.getInt("level"));
                orderArea.setDesc(json.getString("desc"));
                orderArea.setAreaDesc(json.getString("areaDesc"));
                if (json.has("levelDesc")) {
                    orderArea.setLevelDesc(json.getString("levelDesc"));
                }
                orderArea.setShareUrl(json.getString("shareUrl"));
                // 总资产
                JSONObject assetsJson = json.getJSONObject("assets");
                FinanceUp assets = new FinanceUp();
                assets.setDenominator(assetsJson.getInt("denominator"));
                assets.setNumerator(assetsJson.getInt("numerator"));
                assets.setName(assetsJson.getString("name"));
                finance = new OrderFinance();
                // Same no-data rule for each of the five groups: the sentinel name replaces the
                // ratio.
                if (assets.getName().equals("暂无数据")) {
                    finance.setRatio("暂无数据");
                } else {
                    finance.setRatio(assets.getRatio());
                }
                finance.setType_name("总资产");
                list.add(finance);
                // 总负债
                JSONObject debtJson = json.getJSONObject("debt");
                FinanceUp debt = new FinanceUp();
                debt.setDenominator(debtJson.getInt("denominator"));
                debt.setNumerator(debtJson.getInt("numerator"));
                debt.setName(debtJson.getString("name"));
                finance = new OrderFinance();
                if (debt.getName().equals("暂无数据")) {
                    finance.setRatio("暂无数据");
                } else {
                    finance.setRatio(debt.getRatio());
                }
                finance.setType_name("总负债");
                list.add(finance);
                // 净资产
                JSONObject netAssetJson = json.getJSONObject("netAssets");
                FinanceUp netAssets = new FinanceUp();
                netAssets.setDenominator(netAssetJson.getInt("denominator"));
                netAssets.setNumerator(netAssetJson.getInt("numerator"));
                netAssets.setName(netAssetJson.getString("name"));
                finance = new OrderFinance();
                if (netAssets.getName().equals("暂无数据")) {
                    finance.setRatio("暂无数据");
                } else {
                    finance.setRatio(netAssets.getRatio());
                }
                finance.setType_name("净资产");
                list.add(finance);
                // 本月预算
                JSONObject budgetJson = json.getJSONObject("budget");
                FinanceUp budget = new FinanceUp();
                budget.setDenominator(budgetJson.getInt("denominator"));
                budget.setNumerator(budgetJson.getInt("numerator"));
                budget.setName(budgetJson.getString("name"));
                finance = new OrderFinance();
                if (budget.getName().equals("暂无数据")) {
                    finance.setRatio("暂无数据");
                } else {
                    finance.setRatio(budget.getRatio());
                }
                finance.setType_name("本月预算");
                list.add(finance);
                
                // 本月支出
                JSONObject thisJson = json.getJSONObject("thisOutlay");
                FinanceUp thisOutlay = new FinanceUp();
                thisOutlay.setDenominator(thisJson.getInt("denominator"));
                thisOutlay.setNumerator(thisJson.getInt("numerator"));
                thisOutlay.setName(thisJson.getString("name"));
                finance = new OrderFinance();
                if (thisOutlay.getName().equals("暂无数据")) {
                    finance.setRatio("暂无数据");
                } else {
                    finance.setRatio(thisOutlay.getRatio());
                }
                finance.setType_name("本月支出");
                list.add(finance);

                // On success the list always has five rows: total assets, total debt, net assets,
                // budget, this month's outlay.
                orderArea.setList(list);
                return orderArea;
            }
        } catch(MyConnectionException e) {
            throw e;
        } catch (JSONException e) {
            throw new MyConnectionException(ExceptionEnum.JSON_EXCEPTION.getType());
        } catch (Exception e) {
            throw new MyConnectionException(ExceptionEnum.CONNECTION_EXCEPTION.getType());
        }
    }
    
    //同年龄排名
    public OrderAge orderAge(FinanceAmountTop amountTop) throws MyConnectionException {
        // Age ranking for the same filter body. The reply's top level holds age and debt_rate as
        // integers, plus desc, ageDesc, shareUrl and an optional levelDesc. Five groups follow:
        // thisOutlay, thisIncome, assets, debt and netAssets.
        JSONObject jsonObject = objToJson(amountTop);
        // 同年龄排名
        try {
            Log.i("amountTop", "" + jsonObject);
            String value = SychronizedWarm.connectWarm(ORDER_AGE, null,
                    jsonObject);
            Log.i("return value", value);
            try {
                Integer code = Integer.parseInt(value);
                throw new MyConnectionException(ExceptionEnum.getValue(code).getType());
            } catch (NumberFormatException e) {
                OrderAge orderAge = new OrderAge();
                OrderFinance finance = new OrderFinance();
                List<OrderFinance> list = new ArrayList<OrderFinance>();
                JSONObject json = new JSONObject(value);
                // getInt truncates a fractional value, so a debt_rate of 37.8 from the server is
                // stored as 37.
                orderAge.setAge(json.getInt("age"));
                orderAge.setDebt_rate(json.getInt("debt_rate"));
                orderAge.setDesc(json.getString("desc"));
                orderAge.setAgeDesc(json.getString("ageDesc"));
                if (json.has("levelDesc")) {
                    orderAge.setLevelDesc(json.getString("levelDesc"));
                }
                orderAge.setShareUrl(json.getString("shareUrl"));
                
                // 本月支出
                JSONObject lastJson = json.getJSONObject("thisOutlay");
                FinanceUp lastOutlay = new FinanceUp();
                lastOutlay.setDenominator(lastJson.getInt("denominator"));
                lastOutlay.setNumerator(lastJson.getInt("numerator"));
                lastOutlay.setName(lastJson.getString("name"));
                // A group named 暂无数据 shows that text instead of a ratio, as in every ranking
                // query.
                finance = new OrderFinance();
                if (lastOutlay.getName().equals("暂无数据")) {
                    finance.setRatio("暂无数据");
                } else {
                    finance.setRatio(lastOutlay.getRatio());
                }
                finance.setType_name("本月支出");
                list.add(finance);
                // 本月收入
                JSONObject incomeJson = json.getJSONObject("thisIncome");
                FinanceUp lastIncome = new FinanceUp();
                lastIncome.setDenominator(incomeJson.getInt("denominator"));
                lastIncome.setNumerator(incomeJson.getInt("numerator"));
                lastIncome.setName(incomeJson.getString("name"));
                finance = new OrderFinance();
                if (lastIncome.getName().equals("暂无数据")) {
                    finance.setRatio("暂无数据");
                } else {
                    finance.setRatio(lastIncome.getRatio());
                }
                finance.setType_name("本月收入");
                list.add(finance);
                
                // 总资产
                JSONObject assetsJson = json.getJSONObject("assets");
                FinanceUp assets = new FinanceUp();
                assets.setDenominator(assetsJson.getInt("denominator"));
                assets.setNumerator(assetsJson.getInt("numerator"));
                assets.setName(assetsJson.getString("name"));
                finance = new OrderFinance();
                if (assets.getName().equals("暂无数据")) {
                    finance.setRatio("暂无数据");
                } else {
                    finance.setRatio(assets.getRatio());
                }
                finance.setType_name("总资产");
                list.add(finance);
                
                // 总负债
                JSONObject debtJson = json.getJSONObject("debt");
                FinanceUp debt = new FinanceUp();
                debt.setDenominator(debtJson.getInt("denominator"));
                debt.setNumerator(debtJson.getInt("numerator"));
                debt.setName(debtJson.getString("name"));
                finance = new OrderFinance();
                if (debt.getName().equals("暂无数据")) {
                    finance.setRatio("暂无数据");
                } else {
                    finance.setRatio(debt.getRatio());
                }
                finance.setType_name("总负债");
                list.add(finance);
                
                // 净资产
                JSONObject netAssetJson = json.getJSONObject("netAssets");
                FinanceUp netAssets = new FinanceUp();
                netAssets.setDenominator(netAssetJson.getInt("denominator"));
                netAssets.setNumerator(netAssetJson.getInt("numerator"));
                netAssets.setName(netAssetJson.getString("name"));
                finance = new OrderFinance();
                if (netAssets.getName().equals("暂无数据")) {
                    finance.setRatio("暂无数据");
                } else {
                    finance.setRatio(netAssets.getRatio());
                }
                finance.setType_name("净资产");
                list.add(finance);

                // On success there are five rows: this month's outlay, income, assets, debt, net
                // assets.
                orderAge.setList(list);
                return orderAge;
            }
        } catch(MyConnectionException e) {
            throw e;
        } catch (JSONException e) {
            throw new MyConnectionException(ExceptionEnum.JSON_EXCEPTION.getType());
        } catch (Exception e) {
            throw new MyConnectionException(ExceptionEnum.CONNECTION_EXCEPTION.getType());
        }
    }
    
    //同专业排名
    public OrderJob orderJob(FinanceAmountTop amountTop) throws MyConnectionException {
        // Job ranking. It shares its reply layout with orderAge, except that the top level holds
        // job and sex as strings, plus debt_rate, desc, jobDesc, shareUrl and an optional
        // levelDesc. The five groups produce rows in the same order as orderAge.
        JSONObject jsonObject = objToJson(amountTop);
        // 同专业排名
        try {
            Log.i("amountTop", "" + jsonObject);
            String value = SychronizedWarm.connectWarm(ORDER_JOB, null,
                    jsonObject);
            Log.i("return value", value);
            try {
                // An integer reply is a server error code.
                Integer code = Integer.parseInt(value);
                throw new MyConnectionException(ExceptionEnum.getValue(code).getType());
            } catch (NumberFormatException e) {
                OrderJob orderJob = new OrderJob();
                OrderFinance finance = new OrderFinance();
                List<OrderFinance> list = new ArrayList<OrderFinance>();
                JSONObject json = new JSONObject(value);
                orderJob.setJob(json.getString("job"));
                orderJob.setSex(json.getString("sex"));
                // debt_rate goes through getInt, so any fractional part is dropped.
                orderJob.setDebt_rate(json.getInt("debt_rate"));
                orderJob.setDesc(json.getString("desc"));
                orderJob.setJobDesc(json.getString("jobDesc"));
                orderJob.setShareUrl(json.getString("shareUrl"));
                if (json.has("levelDesc")) {
                    orderJob.setLevelDesc(json.getString("levelDesc"));
                }
                // 本月支出
                JSONObject lastJson = json.getJSONObject("thisOutlay");
                FinanceUp lastOutlay = new FinanceUp();
                lastOutlay.setDenominator(lastJson.getInt("denominator"));
                lastOutlay.setNumerator(lastJson.getInt("numerator"));
                lastOutlay.setName(lastJson.getString("name"));
                finance = new OrderFinance();
                if (lastOutlay.getName().equals("暂无数据")) {
                    finance.setRatio("暂无数据");
                } else {
                    finance.setRatio(lastOutlay.getRatio());
                }
                finance.setType_name("本月支出");
                list.add(finance);
                // 本月收入
                JSONObject incomeJson = json.getJSONObject("thisIncome");
                FinanceUp lastIncome = new FinanceUp();
                lastIncome.setDenominator(incomeJson.getInt("denominator"));
                lastIncome.setNumerator(incomeJson.getInt("numerator"));
                lastIncome.setName(incomeJson.getString("name"));
                finance = new OrderFinance();
                if (lastIncome.getName().equals("暂无数据")) {
                    finance.setRatio("暂无数据");
                } else {
                    finance.setRatio(lastIncome.getRatio());
                }
                finance.setType_name("本月收入");
                list.add(finance);
                
                // 总资产
                JSONObject assetsJson = json.getJSONObject("assets");
                FinanceUp assets = new FinanceUp();
                assets.setDenominator(assetsJson.getInt("denominator"));
                assets.setNumerator(assetsJson.getInt("numerator"));
                assets.setName(assetsJson.getString("name"));
                finance = new OrderFinance();
                if (assets.getName().equals("暂无数据")) {
                    finance.setRatio("暂无数据");
                } else {
                    finance.setRatio(assets.getRatio());
                }
                finance.setType_name("总资产");
                list.add(finance);
                
                // 总负债
                JSONObject debtJson = json.getJSONObject("debt");
                FinanceUp debt = new FinanceUp();
                debt.setDenominator(debtJson.getInt("denominator"));
                debt.setNumerator(debtJson.getInt("numerator"));
                debt.setName(debtJson.getString("name"));
                finance = new OrderFinance();
                if (debt.getName().equals("暂无数据")) {
                    finance.setRatio("暂无数据");
                } else {
                    finance.setRatio(debt.getRatio());
                }
                finance.setType_name("总负债");
                list.add(finance);
                
                // 净资产
                JSONObject netAssetJson = json.getJSONObject("netAssets");
                FinanceUp netAssets = new FinanceUp();
                netAssets.setDenominator(netAssetJson.getInt("denominator"));
                netAssets.setNumerator(netAssetJson.getInt("numerator"));
                netAssets.setName(netAssetJson.getString("name"));
                finance = new OrderFinance();
                if (netAssets.getName().equals("暂无数据")) {
                    finance.setRatio("暂无数据");
                } else {
                    finance.setRatio(netAssets.getRatio());
                }
                finance.setType_name("净资产");
                list.add(finance);

                // On success the list holds the same five rows as orderAge.
                orderJob.setList(list);
                return orderJob;
            }
        } catch(MyConnectionException e) {
            throw e;
        } catch (JSONException e) {
            throw new MyConnectionException(ExceptionEnum.JSON_EXCEPTION.getType());
        } catch (Exception e) {
            throw new MyConnectionException(ExceptionEnum.CONNECTION_EXCEPTION.getType());
        }
    }
    
    // 同地区支出占比
    public FinanceUp lastMonthFinanceOutlay(FinanceAmountTop amountTop) throws MyConnectionException {
        // Same as lastMonthFinanceIncome but posted to OUTLAY_FINANCE. It returns only the counts
        // plus shareUrl and amountDesc.
        JSONObject jsonObject = objToJson(amountTop);
        FinanceUp finance = null;
        try {
            String value = SychronizedWarm.connectWarm(OUTLAY_FINANCE, null,
                    jsonObject);
            // Logs the raw reply before it is checked for an error code.
            LogUtil.i("lastMonthFinanceOutlay", value);
            try {
                // A bare integer is a server error code and is thrown with its type.
                Integer code = Integer.parseInt(value);
                throw new MyConnectionException(ExceptionEnum.getValue(code).getType());
            } catch (NumberFormatException e) {
                JSONObject json = new JSONObject(value);
                finance = new FinanceUp();
                finance.setDenominator(json.getInt("denominator"));
                finance.setNumerator(json.getInt("numerator"));
                finance.setShareUrl(json.getString("shareUrl"));
                finance.setAmountDesc(json.getString("amountDesc"));
            }
        } catch(MyConnectionException e) {
            throw e;
        } catch (JSONException e) {
            throw new MyConnectionException(ExceptionEnum.JSON_EXCEPTION.getType());
        } catch (Exception e) {
            throw new MyConnectionException(ExceptionEnum.CONNECTION_EXCEPTION.getType());
        }
        return finance;
    }
    
    // 同地区预算占比
    public FinanceUp orderBudgets(FinanceAmountTop amountTop) throws MyConnectionException {
        // Like lastMonthFinanceOutlay, but also reads type_name, and posts to ORDER_BUDGET_compare
        // (orderBudgets.do).
        JSONObject jsonObject = objToJson(amountTop);
        FinanceUp finance = null;
        try {
            Log.i("orderBugdet", "" + jsonObject);
            String value = SychronizedWarm.connectWarm(ORDER_BUDGET_compare, null,
                    jsonObject);
            try {
                // Integer replies become MyConnectionException with the server's code.
                Integer code = Integer.parseInt(value);
                throw new MyConnectionException(ExceptionEnum.getValue(code).getType());
            } catch (NumberFormatException e) {
                JSONObject json = new JSONObject(value);
                finance = new FinanceUp();
                finance.setDenominator(json.getInt("denominator"));
                // type_name is required. A reply without it fails with JSON_EXCEPTION even if the
                // counts are present.
                finance.setType_name(json.getString("type_name"));
                finance.setNumerator(json.getInt("numerator"));
                finance.setShareUrl(json.getString("shareUrl"));
                finance.setAmountDesc(json.getString("amountDesc"));
            }
        } catch(MyConnectionException e) {
            throw e;
        } catch (JSONException e) {
            throw new MyConnectionException(ExceptionEnum.JSON_EXCEPTION.getType());
        } catch (Exception e) {
            throw new MyConnectionException(ExceptionEnum.CONNECTION_EXCEPTION.getType());
        }
        return finance;
    }
    
    // 同地区预算占比、超支(分享和对比页面)
    public FinanceUp orderBudget(FinanceAmountTop amountTop) throws MyConnectionException {
        // Splits the work into two separate try blocks, so a failed request and a failed parse are
        // reported as different exceptions. This method does not run the bare-integer check.
        JSONObject jsonObject = objToJson(amountTop);
        FinanceUp finance = null;
        String value = null;
        try {
            Log.i("orderBugdet", "" + jsonObject);
            value = SychronizedWarm.connectWarm(ORDER_BUDGET, null,
                    jsonObject);
        } catch(Exception e) {
            e.printStackTrace();
            throw new MyConnectionException(ExceptionEnum.CONNECTION_EXCEPTION.getType());
        }
        // An integer error code from the server fails here, because text like "3" parses to a
        // number rather than an object. Such a reply surfaces as JSON_EXCEPTION, not as its own
        // code.
        try {
            JSONObject json = new JSONObject(value);
            finance = new FinanceUp();
            finance.setDenominator(json.getInt("denominator"));
            finance.setType_name(json.getString("type_name"));
            finance.setNumerator(json.getInt("numerator"));
            // This reply carries shareCompare instead of the shareUrl and amountDesc the other
            // budget query reads.
            finance.setShareCompare(json.getString("shareCompare"));
        } catch (Exception e) {
            e.printStackTrace();
            throw new MyConnectionException(ExceptionEnum.JSON_EXCEPTION);
        }
        return finance;
    }
    
    // 同地区预算占比
    public FinanceUp orderBudgetMybudget(ShareBudgetOutlayCategory amountTop) throws MyConnectionException {
        // Compares the user's budget with outlay per category. The body comes from
        // budgetToJsonOutlayCategory, not objToJson.
        String value = null;
        try {
            // Built inside the try, so any runtime failure while building the body is reported as
            // CONNECTION_EXCEPTION before anything is sent. For example, a
            // ShareBudgetOutlayCategory with a null category list ends here, because the builder
            // catches only JSONException. A null argument instead gives a null body, which is
            // passed on to connectWarm.
            JSONObject json = budgetToJsonOutlayCategory(amountTop);
            value = SychronizedWarm.connectWarm(ORDERBUDGETOUTLAYCATEGORY, null,
                    json);
        } catch(Exception e) {
            e.printStackTrace();
            throw new MyConnectionException(ExceptionEnum.CONNECTION_EXCEPTION.getType());
        }
        try {
            // All seven keys are required. Any missing key, or a non-object reply such as a bare
            // integer, is reported as JSON_EXCEPTION.
            JSONObject json = new JSONObject(value);
            FinanceUp finance = new FinanceUp();
            finance.setDenominator(json.getInt("denominator"));
            finance.setType_name(json.getString("type_name"));
            finance.setNumerator(json.getInt("numerator"));
            finance.setShareCompare(json.getString("shareCompare"));
            finance.setShareUrl(json.getString("shareUrl"));
            finance.setDesc(json.getString("desc"));
            finance.setAmountDesc(json.getString("amountDesc"));
            return finance;
        } catch (Exception e) {
            e.printStackTrace();
            throw new MyConnectionException(ExceptionEnum.JSON_EXCEPTION);
        }
    }
    
    // 同地区资产占比
    public FinanceUp orderAssets(FinanceAmountTop amountTop) throws MyConnectionException {
        // Returns only the numerator and denominator for the assets comparison. Unlike the ranking
        // queries, it has no error-code check.
        JSONObject jsonObject = objToJson(amountTop);
        FinanceUp finance = null;
        String value = null;
        try {
            value = SychronizedWarm.connectWarm(ORDER_ASSETS, null,
                    jsonObject);
        } catch(Exception e) {
            e.printStackTrace();
        }
        try {
            // An integer error-code reply also fails this object parse. It is reported the same
            // way, as CONNECTION_EXCEPTION rather than the server's code.
            JSONObject json = new JSONObject(value);
            finance = new FinanceUp();
            finance.setDenominator(json.getInt("denominator"));
            finance.setNumerator(json.getInt("numerator"));
        } catch (Exception e) {
            e.printStackTrace();
            throw new MyConnectionException(ExceptionEnum.CONNECTION_EXCEPTION.getType());
        }
        return finance;
    }
    
    //同地区资产排名
    public OrderAssets newOrderAssets(FinanceAmountTop financeAmountTop) throws MyConnectionException {
        // The result object is created before the request and returned after the try. It is only
        // reached when the JSON branch ran, because the integer branch always throws.
        JSONObject jsonObject = objToJson(financeAmountTop);
        OrderAssets orderAssets = new OrderAssets();
        OrderFinance finance = new OrderFinance();
        List<OrderFinance> list = new ArrayList<OrderFinance>();
        try {
            String value = SychronizedWarm.connectWarm(NEWORDER_ASSETS, null,
                    jsonObject);
            try {
                Integer code = Integer.parseInt(value);
                // A bare-integer reply is rethrown as the server's code.
                throw new MyConnectionException(ExceptionEnum.getValue(code).getType());
            } catch (NumberFormatException e) {
                JSONObject json = new JSONObject(value);
                // assets_value fills the top-level amount here and is read again as the first
                // row's value.
                orderAssets.setAmount(json.getDouble("assets_value"));
                orderAssets.setLevel(json.getInt("level"));
                orderAssets.setDesc(json.getString("desc"));
                orderAssets.setAmountDesc(json.getString("amountDesc"));
                orderAssets.setShareUrl(json.getString("shareUrl"));
                if (json.has("levelDesc")) {
                    orderAssets.setLevelDesc(json.getString("levelDesc"));
                }
                // 总资产
                JSONObject assetsJson = json.getJSONObject("assets");
                // Same group parsing and no-data rule as the other rankings, for the assets, debt
                // and netAssets groups.
                FinanceUp assets = new FinanceUp();
                assets.setDenominator(assetsJson.getInt("denominator"));
                assets.setNumerator(assetsJson.getInt("numerator"));
                assets.setName(assetsJson.getString("name"));
                finance = new OrderFinance();
                if (assets.getName().equals("暂无数据")) {
                    finance.setRatio("暂无数据");
                } else {
                    finance.setRatio(assets.getRatio());
                }
                // Unlike the other rankings, these rows also carry absolute amounts, taken from
                // the top-level keys assets_value, debt_value and netAssets_value.
                finance.setValue(json.getDouble("assets_value"));
                finance.setType_name("总资产");
                list.add(finance);
                
                // 总负债
                JSONObject debtJson = json.getJSONObject("debt");
                FinanceUp debt = new FinanceUp();
                debt.setDenominator(debtJson.getInt("denominator"));
                debt.setNumerator(debtJson.getInt("numerator"));
                debt.setName(debtJson.getString("name"));
                finance = new OrderFinance();
                if (debt.getName().equals("暂无数据")) {
                    finance.setRatio("暂无数据");
                } else {
                    finance.setRatio(debt.getRatio());
                }
                finance.setValue(json.getDouble("debt_value"));
                finance.setType_name("总负债");
                list.add(finance);
                
                // 净资产
                JSONObject netAssetJson = json.getJSONObject("netAssets");
                FinanceUp netAssets = new FinanceUp();
                netAssets.setDenominator(netAssetJson.getInt("denominator"));
                netAssets.setNumerator(netAssetJson.getInt("numerator"));
                netAssets.setName(netAssetJson.getString("name"));
                finance = new OrderFinance();
                if (netAssets.getName().equals("暂无数据")) {
                    finance.setRatio("暂无数据");
                } else {
                    finance.setRatio(netAssets.getRatio());
                }
                finance.setValue(json.getDouble("netAssets_value"));
                finance.setType_name("净资产");
                list.add(finance);
                // On success the list has three rows: total assets, total debt, net assets.
                orderAssets.setList(list);
                }
        } catch(MyConnectionException e) {
            throw e;
        } catch (JSONException e) {
            throw new MyConnectionException(ExceptionEnum.JSON_EXCEPTION.getType());
        } catch (Exception e) {
            throw new MyConnectionException(ExceptionEnum.CONNECTION_EXCEPTION.getType());
        }
        return orderAssets;
    }
    
    // 同地区负债占比
    public FinanceUp orderAssetsDebt(FinanceAmountTop amountTop) throws MyConnectionException {
        // Same two-stage shape as orderAssets, posted to ORDER_ASSETS_DEBT, and it returns only
        // the two counts.
        JSONObject jsonObject = objToJson(amountTop);
        FinanceUp finance = null;
        String value = null;
        try {
            value = SychronizedWarm.connectWarm(ORDER_ASSETS_DEBT, null,
                    jsonObject);
        } catch(Exception e) {
            // A failed request is only printed. The null value then fails the parse and is
            // reported as CONNECTION_EXCEPTION.
            e.printStackTrace();
        }
        try {
            JSONObject json = new JSONObject(value);
            finance = new FinanceUp();
            finance.setDenominator(json.getInt("denominator"));
            finance.setNumerator(json.getInt("numerator"));
        } catch (Exception e) {
            e.printStackTrace();
            throw new MyConnectionException(ExceptionEnum.CONNECTION_EXCEPTION.getType());
        }
        return finance;
    }
    
    // 同地区净资产占比
    public FinanceUp orderNetAssets(FinanceAmountTop amountTop) throws MyConnectionException {
        // Same as orderAssets and orderAssetsDebt, for net assets via ORDER_NET_ASSETS.
        JSONObject jsonObject = objToJson(amountTop);
        FinanceUp finance = null;
        String value = null;
        try {
            value = SychronizedWarm.connectWarm(ORDER_NET_ASSETS, null, jsonObject);
        } catch(Exception e) {
            // Connection errors are printed and left to surface through the parse failure below.
            e.printStackTrace();
        }
        try {
            JSONObject json = new JSONObject(value);
            finance = new FinanceUp();
            finance.setDenominator(json.getInt("denominator"));
            finance.setNumerator(json.getInt("numerator"));
        } catch (Exception e) {
            e.printStackTrace();
            throw new MyConnectionException(ExceptionEnum.CONNECTION_EXCEPTION.getType());
        }
        return finance;
    }
    
    // 计算财务自由度
    public double financeFreedom() {
        // Computed locally from IncomeService, with no server call.
        IncomeService incomeService = new IncomeService();
        double notWages = incomeService.findNotWages();
        double wages = incomeService.findWages();
        // Returns the ratio of non-wage to wage income. For example, notWages 3000 and wages 12000
        // give 0.25. Because this is double division, wages of 0 give Infinity, or NaN when both
        // are 0, rather than an exception.
        return (notWages / wages);
    }
    
    // 保存收入
    public Response saveIncome(Income income, UserInfo userInfo) {
        // Built outside the try, so a runtime failure in IncomeToJson, such as one from date
        // conversion, reaches the caller instead of becoming a Response.
        JSONObject jsonObject = IncomeToJson(income, userInfo);
        Response res = null;
        try {
            // The Response built by connectWarmResponse is returned as it is, with no further
            // checks.
            res = SychronizedWarm.connectWarmResponse(SAVE_INCOME, null, jsonObject);
        } catch (Exception e) {
            // On any failure, a new Response carries RUNTIME_EXCEPTION's type as a string. Callers
            // read a local failure from value the same way they read a server status.
            res = new Response();
            res.setValue(ExceptionEnum.RUNTIME_EXCEPTION.getType() + "");
            e.printStackTrace();
        }
        return res;
    }
    
    // 保存支出
    public Response saveOutlay(Outlay outlay, UserInfo userInfo) {
        // Same pattern as saveIncome, using outlayToJson and SAVE_OUTLAY.
        JSONObject jsonObject = outlayToJson(outlay, userInfo);
        Response res = null;
        try {
            // The Response comes straight from connectWarmResponse.
            res = SychronizedWarm.connectWarmResponse(SAVE_OUTLAY, null, jsonObject);
        } catch (Exception e) {
            // A failure is folded into a Response whose value is RUNTIME_EXCEPTION's type.
            res = new Response();
            res.setValue(ExceptionEnum.RUNTIME_EXCEPTION.getType() + "");
            e.printStackTrace();
        }
        return res;
    }
    
    // 添加预算
    public Response addBudgets(String year, String month, List<Budget> list) {
        // Each budget already carries its own year and month in the payload built by
        // budgetToJson(Budget). The whole list is sent as one JSON array.
        JSONArray jsonArray = budgetToJson(list);
        Response res = null;
        try {
            // An empty list still produces a request with an empty array.
            res = SychronizedWarm.connectWarmResponse(SAVE_OR_UPDATE_BUDGET, null,
                    jsonArray);
        } catch (Exception e) {
            res = new Response();
            res.setValue(ExceptionEnum.RUNTIME_EXCEPTION.getType() + "");
            e.printStackTrace();
        }
        return res;
    }
    
    // 更新预算
    public Response updateBudgets(String year, String month, List<Budget> list) {
        // Same array payload as addBudgets, sent to UPDATE_BUDGET instead.
        JSONArray jsonArray = budgetToJson(list);
        Response res = null;
        try {
            res = SychronizedWarm.connectWarmResponse(UPDATE_BUDGET, null,
                    jsonArray);
        } catch (Exception e) {
            res = new Response();
            res.setValue(ExceptionEnum.RUNTIME_EXCEPTION.getType() + "");
            e.printStackTrace();
        }
        return res;
    }
    
    // 保存类别支出
    public ExceptionEnum saveOutlayRecord(List<OutlayRecord> list,
            UserInfo userInfo) {
        // Each record is wrapped with the user's id, email and password by outlayRecordToJson and
        // stored at index i. A put failure is printed and the loop carries on.
        JSONArray array = new JSONArray();
        for (int i = 0; i < list.size(); i++) {
            JSONObject object = outlayRecordToJson(list.get(i), userInfo);
            try {
                array.put(i, object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // 记录条数即可，数组内含用户密码
        Log.i("array", "" + array.length());
        Log.i("path", SAVE_OUTLAYRECORD);
        // -4 is kept when the request or the integer parse fails. It then goes through
        // ExceptionEnum.getValue like any server code, so every path returns some status.
        Integer result = -4;
        try {
            String value = SychronizedWarm.connectWarm(SAVE_OUTLAYRECORD, null,
                    array);
            // Integer.valueOf accepts only a plain integer. A JSON or empty reply throws, leaving
            // -4.
            result = Integer.valueOf(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ExceptionEnum.getValue(result);
    }
    
    // 保存类别收入
    public ExceptionEnum saveIncomeRecord(List<IncomeRecord> list,
            UserInfo userInfo) {
        // Same flow as saveOutlayRecord, using incomeRecordToJson and SAVE_INCOMERECORD.
        JSONArray array = new JSONArray();
        for (int i = 0; i < list.size(); i++) {
            JSONObject object = incomeRecordToJson(list.get(i), userInfo);
            try {
                array.put(i, object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Default status if the request or the parse fails.
        Integer result = -4;
        try {
            String value = SychronizedWarm.connectWarm(SAVE_INCOMERECORD, null,
                    array);
            result = Integer.valueOf(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ExceptionEnum.getValue(result);
    }
    
    // 编辑收入
    public ExceptionEnum updateIncome(Income income, UserInfo userInfo) {
        // Sends the same payload as saveIncome, including id and the nested user, to
        // UPDATE_INCOME. The reply must be a bare integer status.
        JSONObject jsonObject = IncomeToJson(income, userInfo);
        Integer result = -4;
        try {
            String value = SychronizedWarm.connectWarm(UPDATE_INCOME, null,
                    jsonObject);
            // A non-integer reply throws and leaves the default -4.
            result = Integer.valueOf(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ExceptionEnum.getValue(result);
    }
    
    // 删除收入
    public ExceptionEnum deleteIncome(Income income, UserInfo userInfo) {
        // The body holds only the record id, unlike updateIncome, which sends the full record.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", income.getId());
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        // -4 stays if the call or the parse fails, and it is mapped through
        // ExceptionEnum.getValue.
        Integer result = -4;
        try {
            String value = SychronizedWarm.connectWarm(DELETE_INCOME, null,
                    jsonObject);
            result = Integer.valueOf(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ExceptionEnum.getValue(result);
    }
    
    // 保存资产
    public ExceptionEnum saveAssets(Assets assets, UserInfo userInfo) {
        // assetsToJson nests both the user and the debt record, so a null debt throws inside
        // debtToJson before the request is sent.
        JSONObject jsonObject = assetsToJson(assets, userInfo);
        Integer result = -4;
        try {
            String value = SychronizedWarm.connectWarm(SAVE_ASSETS, null, jsonObject);
            result = Integer.valueOf(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ExceptionEnum.getValue(result);
    }
    
    // 删除支出
    public ExceptionEnum deleteOutlay(Outlay outlay, UserInfo userInfo) {
        // As with deleteIncome, only the id is sent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", outlay.getId());
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        Integer result = -4;
        try {
            String value = SychronizedWarm.connectWarm(DELETE_OUTLAY, null,
                    jsonObject);
            result = Integer.valueOf(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ExceptionEnum.getValue(result);
    }
    
    // 编辑支出
    public ExceptionEnum updateOutlay(Outlay outlay, UserInfo userInfo) {
        // Same outlayToJson payload as saveOutlay, sent to UPDATE_OUTLAY.
        JSONObject jsonObject = outlayToJson(outlay, userInfo);
        Integer result = -4;
        try {
            String value = SychronizedWarm.connectWarm(UPDATE_OUTLAY, null,
                    jsonObject);
            result = Integer.valueOf(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ExceptionEnum.getValue(result);
    }
    
    // 上传批量数据
    public ExceptionEnum uploadData(JSONArray json) {
        // The caller's array is sent unchanged. Both catch blocks below behave the same way,
        // leaving -4.
        Integer result = -4;
        try {
            String value = SychronizedWarm.connectWarm(UPLOAD_DATA, null,
                    json);
            result = Integer.valueOf(value);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ExceptionEnum.getValue(result);
    }
    
    // 从服务器获取收入
    public ExceptionEnum findIncomeByUser(UserInfo userInfo) {
        // Downloads all of the user's incomes and writes each one to local storage through
        // IncomeService.save.
        JSONObject json = userToJson(userInfo);
        Integer result = 0;
        try {
            String value = SychronizedWarm.connectWarm(FIND_INCOME_BY_USER, null,
                    json);
            // The reply must be a JSON array of objects. A failure at any element stops the loop,
            // and records already saved stay saved.
            JSONArray array = new JSONArray(value);
            IncomeService service = new IncomeService();
            for (int i = 0; i < array.length(); i++) {
                Income income = new Income();
                IncomeCategory category = new IncomeCategory();
                // The cast assumes each element is an object. Any other element type throws and
                // ends the loop through the catch below.
                JSONObject obj = (JSONObject) array.get(i);
                income.setId(obj.getLong("id"));
                income.setAmount(obj.getDouble("amount"));
                income.setExecDate(obj.getString("execDate"));
                income.setRecordDate(obj.getString("recordDate"));
                income.setNote(obj.getString("note"));
                income.setMark(obj.getString("mark"));
                JSONObject jsonObj = obj.getJSONObject("category");
                category.setId(jsonObj.getInt("id"));
                category.setName(jsonObj.getString("name"));
                category.setPictureID(jsonObj.getInt("pictureID"));
                // The saved Income gets only the category id from the nested category object.
                income.setIncomeCategory_id(jsonObj.getInt("id"));
                service.save(income);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns ExceptionEnum.NOMAIL on every path, whether the download succeeded or not.
        return ExceptionEnum.NOMAIL;
    }
    
    // 从服务器获取支出
    public ExceptionEnum findOutlayByUser(UserInfo userInfo) {
        // Mirrors findIncomeByUser for outlays, saving each one through OutlayService.save.
        JSONObject json = userToJson(userInfo);
        Integer result = 0;
        try {
            String value = SychronizedWarm.connectWarm(FIND_OUTLAY_BY_USER, null,
                    json);
            JSONArray array = new JSONArray(value);
            OutlayService outlayService = new OutlayService();
            for (int i = 0; i < array.length(); i++) {
                // The variable named income holds an Outlay here.
                Outlay income = new Outlay();
                OutlayCategory category = new OutlayCategory();
                JSONObject obj = (JSONObject) array.get(i);
                income.setId(obj.getLong("id"));
                income.setAmount(obj.getDouble("amount"));
                income.setExecDate(obj.getString("execDate"));
                income.setRecordDate(obj.getString("recordDate"));
                income.setNote(obj.getString("note"));
                income.setMark(obj.getString("mark"));
                JSONObject jsonObj = obj.getJSONObject("category");
                category.setId(jsonObj.getInt("id"));
                category.setName(jsonObj.getString("name"));
                category.setPictureID(jsonObj.getInt("pictureID"));
                // Only the category id is stored on the outlay.
                income.setOutlayCategory_id(jsonObj.getInt("id"));
                outlayService.save(income);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // NOMAIL is returned on every path, as in findIncomeByUser.
        return ExceptionEnum.NOMAIL;
    }
    
    // 查询数据银行数值
    public double queryDataBank() throws MyConnectionException {
        double value = 0;
        try {
            // Requested with no body. The reply is plain numeric text.
            String str = SychronizedWarm.connectWarm(databank, null, null);
            if (str != null) {
                // A reply of exactly "0" or "0.0" short-circuits to zero.
                if (str.equals("0.0") || str.equals("0")) {
                    value = 0;
                } else {
                    // Positive values keep their fraction: "12.5" gives 12.5. A non-positive reply
                    // goes through Integer.parseInt, so "-2" gives -2.0, while "-2.5" or "abc"
                    // throws and becomes CONNECTION_EXCEPTION.
                    if (Double.parseDouble(str) > 0) {
                        value = Double.parseDouble(str);
                    } else {
                        value = Integer.parseInt(str);
                    }
                }
            } else {
                // A null reply is treated as zero, not as an error.
                value = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new MyConnectionException(ExceptionEnum.CONNECTION_EXCEPTION.getType());
        }
        return value;
    }
    
    // 新添加一个预算
    public ExceptionEnum addBudget(Budget budget) {
        ExceptionEnum exceptionEnum;
        // A single budget is serialized with budgetToJson(Budget), including its own year, month
        // and userInfo_id.
        JSONObject jsonobject = budgetToJson(budget);
        try {
            String value = SychronizedWarm.connectWarm(BUDGET_ADD,
                    null, jsonobject);
            Log.i("add budget", value);
            // A null or empty reply counts as NET_EXCEPTION. Any other text must be an integer
            // code. A non-numeric reply throws and also ends as NET_EXCEPTION.
            if(value==null||value.equals(""))
            {
                exceptionEnum =  ExceptionEnum.NET_EXCEPTION;
            }else
            {
                int num = Integer.parseInt(value);
                // The server's integer is mapped straight to its ExceptionEnum.
                exceptionEnum = ExceptionEnum .getValue(num);
            }
        } catch (Exception e) {
            exceptionEnum = ExceptionEnum.NET_EXCEPTION;
            e.printStackTrace();
        }
        return exceptionEnum;
    }
    
    // 更新一个预算
    public ExceptionEnum updateBudget(Budget budget) {
        ExceptionEnum exceptionEnum;
        // Same flow as addBudget, using BUDGET_UPDATE.
        JSONObject jsonobject = budgetToJson(budget);
        try {
            String value = SychronizedWarm.connectWarm(BUDGET_UPDATE,
                    null, jsonobject);
            Log.i("update budget", value);
            // An empty or null reply maps to NET_EXCEPTION.
            if(value==null||value.equals(""))
            {
                exceptionEnum =  ExceptionEnum.NET_EXCEPTION;
            }else
            {
                int num = Integer.parseInt(value);
                exceptionEnum = ExceptionEnum .getValue(num);
            }
        } catch (Exception e) {
            exceptionEnum = ExceptionEnum.NET_EXCEPTION;
            e.printStackTrace();
        }
        return exceptionEnum;
    }
    
    // 更新资产
    public ExceptionEnum updateAssets(Assets assets, UserInfo userInfo) {
        ExceptionEnum exceptionEnum;
        // Same status flow as updateBudget, but the payload is the full assets record with nested
        // user and debt. It is logged under the update budget tag.
        JSONObject jsonobject = assetsToJson(assets, userInfo);
        try {
            String value = SychronizedWarm.connectWarm(ASSETS_UPDATE,
                    null, jsonobject);
            Log.i("update budget", value);
            // An empty reply is NET_EXCEPTION. Otherwise the reply is parsed as an integer code.
            if(value==null||value.equals(""))
            {
                exceptionEnum =  ExceptionEnum.NET_EXCEPTION;
            }else
            {
                int num = Integer.parseInt(value);
                exceptionEnum = ExceptionEnum .getValue(num);
            }
        } catch (Exception e) {
            exceptionEnum = ExceptionEnum.NET_EXCEPTION;
            e.printStackTrace();
        }
        return exceptionEnum;
    }
    
    // 删除预算
    public ExceptionEnum deleteBudget(Budget budget) {
        ExceptionEnum exceptionEnum;
        // Unlike deleteIncome and deleteOutlay, the whole budget is sent, not just its id.
        JSONObject jsonobject = budgetToJson(budget);
        try {
            String value = SychronizedWarm.connectWarm(BUDGET_DELETE,
                    null, jsonobject);
            Log.i("add budget", value);
            // The empty-reply and non-numeric handling is the same as in addBudget.
            if(value==null||value.equals("")){
                exceptionEnum =  ExceptionEnum.NET_EXCEPTION;
            }else{
                int num = Integer.parseInt(value);
                exceptionEnum = ExceptionEnum .getValue(num);
            }
        } catch (Exception e) {
            exceptionEnum = ExceptionEnum.NET_EXCEPTION;
            e.printStackTrace();
        }
        return exceptionEnum;
    }
    
    //收入转支出
    public ExceptionEnum incomeToOutlay(Income income,Outlay outlay, UserInfo userInfo) {
        // Both records are serialized before the try, so a runtime failure in either builder
        // reaches the caller.
        JSONArray array = new JSONArray();
        ExceptionEnum exceptionEnum = null;
        JSONObject incomeJosn = IncomeToJson(income, userInfo);
        JSONObject outLayJson = outlayToJson(outlay, userInfo);
        try {
            // Index 0 always holds the income and index 1 the outlay. outlayToIncome sends the
            // same layout, so the two methods differ only by endpoint.
            array.put(0, incomeJosn);
            array.put(1, outLayJson);
            // 只记录条数，收入数据内含用户密码
            Log.i("SychronizedFinance.incomeToOutlay", array.length()+"");
            String value  = SychronizedWarm.connectWarm(INCOME_TO_OUTLAY, null, array);
            Log.i("SychronizedFinance.incomeToOutlayResult", value);
            // A null or empty reply is NET_EXCEPTION. Otherwise the reply must be an integer code.
            if (value == null || value.equals("")) {
                exceptionEnum = ExceptionEnum.NET_EXCEPTION;
            } else {
                int num = Integer.parseInt(value);
                exceptionEnum = ExceptionEnum.getValue(num);
            }
        } catch (JSONException e) {
            exceptionEnum = ExceptionEnum.JSON_EXCEPTION;
            e.printStackTrace();
        } catch (Exception e) {
            exceptionEnum = ExceptionEnum.NET_EXCEPTION;
            e.printStackTrace();
        }
        return exceptionEnum;

    }
    
  //支出转收入
    public ExceptionEnum outlayToIncome(Income income,Outlay outlay, UserInfo userInfo) {
        // Same two-element array as incomeToOutlay — income first, outlay second — posted to
        // OUTLAY_TO_INCOME.
        JSONArray array = new JSONArray();
        ExceptionEnum exceptionEnum = null;
        JSONObject incomeJosn = IncomeToJson(income, userInfo);
        JSONObject outLayJson = outlayToJson(outlay, userInfo);
        try {
            array.put(0, incomeJosn);
            array.put(1, outLayJson);
            // 只记录条数，收入数据内含用户密码
            Log.i("SychronizedFinance.outlayToIncome", array.length()+"");
            String value  = SychronizedWarm.connectWarm(OUTLAY_TO_INCOME, null, array);
            Log.i("SychronizedFinance.outlayToIncomeResult", value);
            // The reply is handled exactly as in incomeToOutlay.
            if (value == null || value.equals("")) {
                exceptionEnum = ExceptionEnum.NET_EXCEPTION;
            } else {
                int num = Integer.parseInt(value);
                exceptionEnum = ExceptionEnum.getValue(num);
            }
        } catch (JSONException e) {
            exceptionEnum = ExceptionEnum.JSON_EXCEPTION;
            e.printStackTrace();
        } catch (Exception e) {
            exceptionEnum = ExceptionEnum.NET_EXCEPTION;
            e.printStackTrace();
        }
        return exceptionEnum;

    }
    
    /**
     * Used for save, update and the two transfer calls. The dates go through
     * CalendarTool.StringToTimeDate and getTime into numeric values under the keys strExecDate and
     * strRecordDate. The category goes under category_id. No user block is added, unlike
     * IncomeToJson.
     */
    public JSONObject outlayToJson(Outlay outlay, UserInfo userInfo) {
        JSONObject json = new JSONObject();
        try {
            json.put("id", outlay.getId());
            json.put("amount", outlay.getAmount());
            json.put("mark", outlay.getMark());
            // Only JSONException is caught in this builder, so a failure in the date conversion
            // propagates to the caller.
            json.put("strExecDate", CalendarTool.StringToTimeDate(outlay.getExecDate())
                    .getTime());
            json.put("note", outlay.getNote());
            json.put("strRecordDate",
                    CalendarTool.StringToTimeDate(outlay.getRecordDate()).getTime());
            json.put("category_id", outlay.getOutlayCategory_id());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
    
    /**
     * Builds the body shared by every ranking and comparison query. If a getter returns null,
     * JSONObject.put drops that key rather than storing null, so the server sees it as absent.
     */
    public JSONObject objToJson(FinanceAmountTop amountTop) {
        JSONObject json = new JSONObject();
        try {
            // 行业
            json.put("profession", amountTop.getProfession());
            // 专业
            json.put("job", amountTop.getJob());
            // 省份
            json.put("province", amountTop.getProvince());
            // 地区
            json.put("area", amountTop.getArea());
            // 年龄
            json.put("downAge", amountTop.getDownAge());
            // downAge and upAge are sent as a pair of bounds.
            json.put("upAge", amountTop.getUpAge());
            // 性别
            json.put("sex", amountTop.getSex());
            // 地区名称
            json.put("area_name", amountTop.getArea_name());
            // 专业名称
            json.put("job_name", amountTop.getJob_name());
            // 行业名称
            json.put("pro_name", amountTop.getPro_name());
            // 金额、日期、资产、负债、净资产、本月支出、本月预算、本月收入、用户id
            json.put("amount", amountTop.getAmount());
            // dateType, year and month are sent alongside the amounts for the server to scope the
            // period.
            json.put("dateType", amountTop.getDateType());
            json.put("year", amountTop.getYear());
            json.put("month", amountTop.getMonth());
            json.put("assets", amountTop.getAssets());
            json.put("debt", amountTop.getDebt());
            json.put("netAssets", amountTop.getNetAssets());
            json.put("thisOutlay", amountTop.getThisOutlay());
            json.put("budget", amountTop.getBudget());
            json.put("thisIncome", amountTop.getThisIncome());
            // userId is sent in the filter itself, not in a nested user object.
            json.put("userId", amountTop.getUserId());
            json.put("province_name", amountTop.getProvince_name());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
    
    /**
     * Income differs from outlayToJson in two places. Its category key is incomeCategory_id rather
     * than category_id, and it nests the user, from userToJson, under the lowercase key userinfo,
     * whereas assetsToJson and the record builders use userInfo.
     */
    public JSONObject IncomeToJson(Income income, UserInfo userInfo) {
        JSONObject json = new JSONObject();
        try {
            json.put("id", income.getId());
            json.put("amount", income.getAmount());
            json.put("incomeCategory_id", income.getIncomeCategory_id());
            // Dates go through the same CalendarTool conversion as outlays. A failure there is not
            // caught here.
            json.put("strExecDate",
                    CalendarTool.StringToTimeDate(income.getExecDate()).getTime());
            json.put("strRecordDate",
                    CalendarTool.StringToTimeDate(income.getRecordDate()).getTime());
            json.put("mark", income.getMark());
            json.put("note", income.getNote());
            // If userToJson returns null, put removes the key, and the income is sent without a
            // user.
            json.put("userinfo", userToJson(userInfo));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
    
    /**
     * Nests the user under userInfo and a full debt record under debt. The debt repeats the user
     * block, so the credentials appear twice in one request.
     */
    public JSONObject assetsToJson(Assets assets, UserInfo userInfo) {
        JSONObject json = new JSONObject();
        try {
            json.put("id", assets.getId());
            json.put("collection", assets.getCollection());
            json.put("gross_debt", assets.getGross_debt());
            json.put("house_property", assets.getHouse_property());
            json.put("investment", assets.getInvestment());
            json.put("other", assets.getOther());
            json.put("saving", assets.getSaving());
            json.put("securities", assets.getSecurities());
            json.put("strExecDate",
                    CalendarTool.StringToTimeDate(assets.getExec_date()).getTime());
            json.put("userInfo", userToJson(userInfo));
            // A null debt makes debtToJson throw NullPointerException, which this catch does not
            // stop.
            json.put("debt", debtToJson(assets.getDebt(), userInfo));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
    
    /**
     * Two dates are converted the same way as for incomes and outlays, and the user is nested
     * under userInfo.
     */
    public JSONObject debtToJson(Debt debt, UserInfo userInfo) {
        JSONObject json = new JSONObject();
        try {
            json.put("id", debt.getId());
            json.put("financial_credit", debt.getFinancial_credit());
            json.put("housing_loan", debt.getHousing_loan());
            json.put("other", debt.getOther());
            json.put("strExecDate",
                    CalendarTool.StringToTimeDate(debt.getExec_date()).getTime());
            json.put("strRecordDate",
                    CalendarTool.StringToTimeDate(debt.getRecord_date()).getTime());
            json.put("userInfo", userToJson(userInfo));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
    
    /**
     * Sends id, email and password as the user block that most write payloads nest. On a
     * JSONException the method returns null rather than a partial object.
     */
    public JSONObject userToJson(UserInfo userInfo) {
        JSONObject json = new JSONObject();
        try {
            json.put("id", userInfo.getId());
            json.put("email", userInfo.getEmail());
            json.put("password", userInfo.getPassword());
        } catch (JSONException e) {
            // Returning null lets callers nest it with put, which then drops the key instead of
            // sending a half-filled user.
            json = null;
            e.printStackTrace();
        }
        return json;
    }
    
    /**
     * beginDate and endDate are put as they are, without the CalendarTool conversion applied to
     * exec and record dates elsewhere. A null category throws NullPointerException, which is not
     * caught here.
     */
    public JSONObject incomeRecordToJson(IncomeRecord incomeRecord,
            UserInfo userInfo) {
        JSONObject json = new JSONObject();
        try {
            json.put("id", incomeRecord.getId());
            json.put("amount", incomeRecord.getAmount());
            json.put("beginDate", incomeRecord.getBeginDate());
            json.put("endDate", incomeRecord.getEndDate());
            json.put("category_id", incomeRecord.getCategory().getId());
            json.put("userInfo", userToJson(userInfo));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
    
    /**
     * Same keys as incomeRecordToJson. The parameter named incomeRecord is an OutlayRecord.
     */
    public JSONObject outlayRecordToJson(OutlayRecord incomeRecord,
            UserInfo userInfo) {
        JSONObject json = new JSONObject();
        try {
            json.put("id", incomeRecord.getId());
            json.put("amount", incomeRecord.getAmount());
            json.put("beginDate", incomeRecord.getBeginDate());
            json.put("endDate", incomeRecord.getEndDate());
            json.put("category_id", incomeRecord.getCategory().getId());
            json.put("userInfo", userToJson(userInfo));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
    
    /**
     * Keeps list order, because put(Object) appends. An empty list gives an empty array. The whole
     * array is logged.
     */
    public JSONArray budgetToJson(List<Budget> budgets) {
        JSONArray jsonArray = new JSONArray();
        for (Budget budget : budgets) {
            JSONObject jsonObject = budgetToJson(budget);
            jsonArray.put(jsonObject);
        }
        Log.i("jsonarray", jsonArray.toString());
        return jsonArray;
    }
    
    /**
     * Carries userInfo_id instead of a nested user block. The category goes under category_id.
     * Only the exec date goes through CalendarTool.
     */
    public JSONObject budgetToJson(Budget budget) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("year", budget.getYear());
            jsonObject.put("id", budget.getId());
            jsonObject.put("amount", budget.getAmount());
            jsonObject.put("month", budget.getMonth());
            jsonObject.put("category_id", budget.getOutlayCategory_id());
            jsonObject.put("userInfo_id", budget.getUserinfo_id());
            jsonObject.put("mark", budget.getMark());
            jsonObject.put("note", budget.getNote());
            jsonObject.put("budgetType", budget.getBudgetType());
            jsonObject.put("strExecDate",
                    CalendarTool.StringToTimeDate(budget.getExecDate()).getTime());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
    
    /**
     * A null argument returns null, and that null is passed on as the request body.
     */
    public JSONObject budgetToJsonOutlayCategory(ShareBudgetOutlayCategory soc) {
        JSONObject jsonparent = null;
        if (soc == null) {
            return jsonparent;
        } else {
            
            List<BudgetOulayCategoryCompare> list = soc.getCategorys();
            jsonparent = new JSONObject();
            JSONArray jsonarray = new JSONArray();
            try {
                // A null category list throws NullPointerException, which the JSONException catch
                // below does not stop. An empty list yields an empty categorys array.
                for (BudgetOulayCategoryCompare obj : list) {
                    JSONObject json = new JSONObject();
                    json.put("budget", obj.getBudget());
                    json.put("outlay", obj.getOutlay());
                    json.put("category_name", obj.getCategory_name());
                    json.put("compare", obj.getCompare());
                    jsonarray.put(json);
                }
                // The parent object holds the per-category array plus the overall outlay and
                // budget totals. A JSONException partway through leaves some of these keys unset.
                jsonparent.put("categorys", jsonarray);
                jsonparent.put("outlay", soc.getOutlay());
                jsonparent.put("budget", soc.getBudget());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonparent;
    }
}
