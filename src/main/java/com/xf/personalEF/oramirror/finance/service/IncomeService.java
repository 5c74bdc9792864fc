/*
 * Serves the finance screens with income create, read, update and delete calls, and with reports
 * that combine income, outlay and budget figures. Simple operations pass straight through to
 * IncomeDao. That DAO, like the OutlayDao, BudgetDao and the two services, is created lazily on
 * first use and then reused by every later call on the same IncomeService. The report methods
 * build date-window strings with CalendarTool, query sums or rows for each window, classify or
 * group the results, and fill transfer objects such as WasteFinance, WasteMonthSum, WasteDay and
 * WasteYearIOB. The grouping methods walk a flat row list and only merge rows whose dates sit next
 * to each other, so their input must already be ordered by date. Several day and month loops count
 * backwards, so their lists come out latest first.
 */
package com.xf.personalEF.oramirror.finance.service;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.sina.weibo.sdk.utils.LogUtil;
import com.xf.personalEF.oramirror.enums.CalendarEnum;
import com.xf.personalEF.oramirror.enums.CalendarTypeEnum;
import com.xf.personalEF.oramirror.enums.WasteEnum;
import com.xf.personalEF.oramirror.enums.WasteInEnum;
import com.xf.personalEF.oramirror.finance.dao.BudgetDao;
import com.xf.personalEF.oramirror.finance.dao.IncomeDao;
import com.xf.personalEF.oramirror.finance.dao.OutlayDao;
import com.xf.personalEF.oramirror.finance.domain.Budget;
import com.xf.personalEF.oramirror.finance.domain.Income;
import com.xf.personalEF.oramirror.finance.domain.IncomeCategory;
import com.xf.personalEF.oramirror.finance.domain.IncomeRecord;
import com.xf.personalEF.oramirror.finance.domain.Outlay;
import com.xf.personalEF.oramirror.finance.domain.OutlayCategory;
import com.xf.personalEF.oramirror.finance.transfer.Bill;
import com.xf.personalEF.oramirror.finance.transfer.BudgetWasteMonth;
import com.xf.personalEF.oramirror.finance.transfer.IncomeOutlayBudget;
import com.xf.personalEF.oramirror.finance.transfer.IncomeWasteDay;
import com.xf.personalEF.oramirror.finance.transfer.OutlayCategoryBudget;
import com.xf.personalEF.oramirror.finance.transfer.OutlayWasteDay;
import com.xf.personalEF.oramirror.finance.transfer.WasteDay;
import com.xf.personalEF.oramirror.finance.transfer.WasteDayDetail;
import com.xf.personalEF.oramirror.finance.transfer.WasteDayIOB;
import com.xf.personalEF.oramirror.finance.transfer.WasteFinance;
import com.xf.personalEF.oramirror.finance.transfer.WasteMonth;
import com.xf.personalEF.oramirror.finance.transfer.WasteMonthFish;
import com.xf.personalEF.oramirror.finance.transfer.WasteMonthIOB;
import com.xf.personalEF.oramirror.finance.transfer.WasteMonthSum;
import com.xf.personalEF.oramirror.finance.transfer.WasteOutlay;
import com.xf.personalEF.oramirror.finance.transfer.WasteYearIOB;
import com.xf.personalEF.oramirror.tools.CalendarTool;
import com.xf.personalEF.oramirror.tools.CommonTools;
import com.xf.personalEF.oramirror.tools.CreateData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Each instance owns its own lazily created DAOs and services; the only state shared between
 * instances is the public static fields further down.
 */
public class IncomeService {

    /**
     * Each DAO and service field starts null and is filled by its getter on first use. The methods
     * below reach them through the getters, never the fields, so nothing is created before it is
     * needed.
     */
    private IncomeDao incomeDao;
    private OutlayDao outlayDao;
    /**
     * Holds a BudgetDao despite its name. setBudget lets a caller supply an instance, which the
     * lazy getter then keeps instead of creating its own.
     */
    private BudgetDao budget;
    private BudgetService budgetService;
    private OutlayService outlayService;

    /**
     * Created on first call and reused afterwards; no method of this class calls it.
     */
    public OutlayService getOutlayService() {
        if (outlayService == null) {
            outlayService = new OutlayService();
        }
        return outlayService;
    }

    public BudgetService getBudgetService() {
        if (budgetService == null) {
            budgetService = new BudgetService();
        }
        return budgetService;
    }

    /**
     * Private lazy accessor that every income query in this class goes through.
     */
    private IncomeDao getIncomeDao() {
        if (incomeDao == null) {
            incomeDao = new IncomeDao();
        }
        return incomeDao;
    }

    public BudgetDao getBudget() {
        if (budget == null) {
            budget = new BudgetDao();
        }
        return budget;
    }

    public void setBudget(BudgetDao budget) {
        this.budget = budget;
    }

    /**
     * Private lazy accessor used for all outlay sums and lists in the reports.
     */
    private OutlayDao getOutlayDao() {
        if (outlayDao == null) {
            outlayDao = new OutlayDao();
        }
        return outlayDao;
    }

    /**
     * 保存收入
     * */
    public long save(Income income) {
        // The id is always overwritten with CalendarTool.longTimeRightNow(), so any id the caller
        // set is replaced before the DAO insert, and the DAO's return value is passed back
        // unchanged.
        income.setId(CalendarTool.longTimeRightNow());
        return getIncomeDao().save(income);
    }

    /**
     * 查询时间段内的收入总额
     * */
    public double sumIncomeByDate(String begin_date,String end_date) {
        // Pure pass-through; sumAmountsFromIncomesByDate below issues the same DAO query.
        return getIncomeDao().sumIncomeByDate(begin_date,end_date);
    }

    /**
     * 查询时间段内的支出总额
     * */
    public double sumOutlayByDate(String begin_date,String end_date) {
        // Delegates to OutlayDao, so callers can get an outlay total for a range without holding
        // an OutlayService.
        return getOutlayDao().sumOutlayByDate(begin_date,end_date);
    }

    /**
     * 转存收入
     * */
    public int downSave(Income income) {
        // Passes the income as given, without assigning a new id the way save does.
        return getIncomeDao().downSave(income);
    }

    /**
     * Same as downSave(Income) but hands the caller's database handle to the DAO.
     */
    public int downSave(Income income, SQLiteDatabase base) {
        return getIncomeDao().downSave(income, base);
    }

    /**
     * 跟新操作
     * */
    public int update(Income income) {
        return getIncomeDao().update(income);
    }

    /**
     * 删除操作
     * */
    public int delete(Income income) {
        return getIncomeDao().delete(income);
    }

    /**
     * 清空表操作
     * */
    public int deleteAll() {
        return getIncomeDao().deleteAll();
    }

    /**
     * Variant that clears the table through the supplied database handle.
     */
    public int deleteAll(SQLiteDatabase base) {
        return getIncomeDao().deleteAll(base);
    }

    /**
     * 最大的主键值
     * */
    public int maxId() {
        return getIncomeDao().maxId();
    }

    /**
     * 查询所有的收入信息
     * */
    public List<Income> findAllIncomes() {
        return getIncomeDao().findAllIncome();
    }

    /**
     * 查询收入信息，根据Id
     * */
    public Income findIncomeById(long id) {
        return getIncomeDao().findIncomeById(id);
    }

    /**
     * 查询起始日期类的收入总和
     * */
    public double sumAmountsFromIncomesByDate(String begin_date, String exec_date) {
        // Same DAO call as sumIncomeByDate, with the second bound named exec_date.
        return getIncomeDao().sumIncomeByDate(begin_date, exec_date);
    }

    /**
     * 查询时间内的收入信息
     * */
    public List<Income> findIncomesByDate(String begin_date, String exec_date) {
        return getIncomeDao().findAllIncomeByDate(begin_date, exec_date);
    }

    /**
     * 查询上个月的总收入
     * */
    public double sumLastMonthIncome() {
        // Both bounds use the year-month-day pattern. The window runs from the date
        // QUERY_LAST_DAYOFMONTH gives to the one QUERY_DAYOFMONTH gives. findNotWages and
        // findWages below build exactly the same window, so their two sums cover the same period.
        SimpleDateFormat sim = CalendarEnum.getYNDSimpleDateFormat();
        Calendar cal = CalendarTool.QUERY_LAST_DAYOFMONTH();//获取上个月调整月份的
        String begin_date = sim.format(cal.getTime());
        cal = CalendarTool.QUERY_DAYOFMONTH();//获取这个月调整月份的
        String exec_date = sim.format(cal.getTime());
        return getIncomeDao().sumIncomeByDate(begin_date, exec_date);
    }

    /**
     * 查询财产的非工资收入
     * */
    public double findNotWages() {
        SimpleDateFormat sim = CalendarEnum.getYNDSimpleDateFormat();
        Calendar cal = CalendarTool.QUERY_LAST_DAYOFMONTH();
        String begin_date = sim.format(cal.getTime());
        cal = CalendarTool.QUERY_DAYOFMONTH();
        String exec_date = sim.format(cal.getTime());
        // Same window as sumLastMonthIncome, but the DAO sums only the non-wage income.
        return getIncomeDao().sumNotWages(begin_date, exec_date);
    }

    /**
     * 查询财产中的工资所有收入
     * */
    public double findWages() {
        SimpleDateFormat sim = CalendarEnum.getYNDSimpleDateFormat();
        Calendar cal = CalendarTool.QUERY_LAST_DAYOFMONTH();
        String begin_date = sim.format(cal.getTime());
        cal = CalendarTool.QUERY_DAYOFMONTH();
        String exec_date = sim.format(cal.getTime());
        // Same window again, summing only wage income.
        return getIncomeDao().sumWages(begin_date, exec_date);
    }

    /**
     * 查询当前月份的收入总金额
     * */
    public double queryThisMonthIncome() {
        SimpleDateFormat sim = CalendarEnum.getYNDSimpleDateFormat();
        Calendar cal = CalendarTool.QUERY_DAYOFMONTH();
        String begin_date = sim.format(cal.getTime());
        // The end bound is one month after the start, computed by countTime with the
        // year_month_date pattern. For example, a start on the 5th ends on the 5th of the next
        // month.
        String end_date = CalendarTool.countTime(begin_date, CalendarTypeEnum.MONTH, 1, CalendarEnum.year_month_date);
        return getIncomeDao().sumIncomeByDate(begin_date, end_date);
    }

    /**
     * 查询收入分类的总金额
     * */
    public double queryIncomeByCateogoryId(int id) {
        return getIncomeDao().sumIncomeByCategory(id);
    }

    /**
     * 获取收入记录时间所在的月份，一月时返回0
     * */
    public int findRecordTime(String date) {
        // The window starts at the value getYearMonth derives from date and ends at getNextYear of
        // that start. The DAO returns one record date string inside it.
        String beginDate = CalendarTool.getYearMonth(date);
        String endDate = CalendarTool.getNextYear(beginDate);
        String recordDate = getIncomeDao().findRecordTime(beginDate, endDate);
        SimpleDateFormat sdf = CalendarEnum.getYNDSimpleDateFormat();
        Calendar cal = Calendar.getInstance();
        try {
            cal.setTime(sdf.parse(recordDate));
            // Calendar.MONTH is 0-based, so adding 1 gives the calendar month, and January (1) is
            // then mapped to 0. For example, a record in March returns 3 and one in January
            // returns 0, the same value as the parse-failure fallback below.
            return cal.get(Calendar.MONTH) + 1 == 1 ? 0 : cal.get(Calendar.MONTH) + 1;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 根据日期以及条件查询
     * */
    public double sumIncome(String date, String name) {
        // Uses the same getYearMonth and getNextYear window as findRecordTime.
        String beginDate = CalendarTool.getYearMonth(date);
        String endDate = CalendarTool.getNextYear(beginDate);
        Log.i("date", beginDate);
        Log.i("date", endDate);
        double recordIncome = getIncomeDao().sumIncomeRecord(beginDate, endDate, name);
        Log.i("record income", recordIncome + "");
        // Adds the record-table sum and the income-table sum for the same window and name. For
        // example, 300 from records plus 1200 from incomes returns 1500.
        double sum = getIncomeDao().sumIncome(beginDate, endDate, name);
        return recordIncome + sum;
    }

    /**
     * 增长率
     * */
    public double growthRate(String date, String name) {
        double rate = 0.00;
        double current = sumIncome(date, name);
        // date is parsed with the year-only pattern, moved back one year and formatted again.
        // sumIncome then gives the same period one year earlier.
        SimpleDateFormat sdf = CalendarEnum.getYearSim();
        Calendar cal = Calendar.getInstance();
        Date parsed = null;
        try {
            parsed = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        cal.setTime(parsed);
        cal.add(Calendar.YEAR, -1);
        String lastDate = sdf.format(cal.getTime());
        double previous = sumIncome(lastDate, name);
        // A previous total of 0 leaves the rate at 0 instead of dividing by zero. Otherwise the
        // rate is a percentage: current 1200 against previous 1000 gives (1200-1000)/1000*100 =
        // 20.0, and 800 against 1000 gives -20.0.
        if (previous != 0.00) {
            rate = (current - previous) / previous;
            rate = rate * 100;
        }
        return rate;
    }

    /**
     * 添加记录
     * */
    public long saveRecord(IncomeRecord record) {
        // Returns whatever the DAO insert returns.
        return getIncomeDao().saveRecord(record);
    }

    public int downSaveRecord(IncomeRecord record) {
        return getIncomeDao().downSaveRecord(record);
    }

    /**
     * Writes the record through the supplied database handle instead of the DAO's own.
     */
    public int downSaveRecord(IncomeRecord record, SQLiteDatabase databse) {
        return getIncomeDao().downSaveRecord(record, databse);
    }

    /**
     * 查询所有的收入记录
     * */
    public List<IncomeRecord> findAllRecord() {
        return getIncomeDao().findAllRecord();
    }

    /**
     * 删除所有的收入记录
     * */
    public int deleteRecord() {
        return getIncomeDao().deleteRecord();
    }

    /**
     * Variant that clears records through the caller's database handle.
     */
    public int deleteRecord(SQLiteDatabase base) {
        return getIncomeDao().deleteRecord(base);
    }

    /**
     * 账单
     * */
    public List<Bill> bill() {
        List<Bill> listBill = new ArrayList<>();
        // Builds one Bill per date returned by findDate, querying each date separately. The result
        // keeps the DAO's date order and costs one query per date.
        List<String> list = getIncomeDao().findDate();
        for (int i = 0; i < list.size(); i++) {
            String date = list.get(i);
            Bill bill = getIncomeDao().bill(date);
            listBill.add(bill);
        }
        return listBill;
    }

    /**
     * 按天统计最近几周的收入、支出与预算状态
     * */
    public List<WasteFinance> queryLast5WeekWasteHealth() {
        // add_date lengthens the window by the weekday index queryDateWeek reports for today, plus
        // one. It stays 0 when that call returns -1.
        int add_date = 0;
        int offset = 2;
        String end_date = CalendarTool.queryToday(CalendarEnum.year_month_date);
        if (CalendarTool.queryDateWeek(CalendarTool.queryToday(CalendarEnum.year_month_date), CalendarEnum.getYNDSimpleDateFormat()) != -1) {
            add_date = CalendarTool.queryDateWeek(CalendarTool.queryToday(CalendarEnum.year_month_date), CalendarEnum.getYNDSimpleDateFormat())+1;
        }
        // end_date becomes two days after today and begin_date one day after. The loop moves both
        // back a day before using them, so the first window is today up to tomorrow.
        end_date = CalendarTool.countTime(end_date, CalendarTypeEnum.DATE, offset, CalendarEnum.year_month_date);
        String begin_date = CalendarTool.countTime(end_date, CalendarTypeEnum.DATE, -1, CalendarEnum.year_month_date);
        List<WasteFinance> finances = new ArrayList<>();
        List<WasteOutlay> wasteIOutlay = new ArrayList<>();
        // Runs 27 + add_date times, each pass covering one day going backwards. For example,
        // add_date 4 gives 31 items with today first in the list.
        for (int i=0;i<27+add_date;i++) {
            begin_date = CalendarTool.countTime(begin_date, CalendarTypeEnum.DATE, -1, CalendarEnum.year_month_date);
            end_date = CalendarTool.countTime(end_date, CalendarTypeEnum.DATE, -1, CalendarEnum.year_month_date);
            WasteFinance waste=new WasteFinance();
            double sum_income=getIncomeDao().sumIncomeByDate(begin_date,end_date);
            double sum_outlay=getOutlayDao().sumOutlayByDate(begin_date,end_date);
            int year = CalendarTool.queryYear(begin_date, CalendarEnum.getYNDSimpleDateFormat());
            int month = CalendarTool.queryMonth(begin_date, CalendarEnum.getYNDSimpleDateFormat());
            // Adds the day's outlay to the running total for begin_date's year and month in the
            // local wasteIOutlay list.
            sumYearMonthData(wasteIOutlay, year, month, sum_outlay);
            // Month-to-date outlay runs from the first of begin_date's month up to end_date, the
            // day after begin_date. The budget status compares that figure, not the single day,
            // against the month's budget.
            String first_date = sumCatchThisMonthAll(begin_date);
            String last_date=end_date;
            double outlay_sum=getOutlayDao().sumOutlayByDate(first_date,last_date);
            // Budget for begin_date's year and month; it is stored on the item and also drives the
            // status color.
            Double thisBudget=getBudget().getThisMonthBudget(year,month);
            // The status weighs month-to-date outlay against the budget first, and looks at the
            // single day's outlay only after that.
            WasteEnum waste_enum = factoryOutlayBudgetEnum(outlay_sum, thisBudget, sum_outlay);
            WasteInEnum waste_in_enum = factoryIncomeEnum(sum_income);
            waste.setWasteInEnum(waste_in_enum);
            waste.setExec_date(begin_date);
            waste.setWaste_enum(waste_enum);
            waste.setDayofWeek(CalendarTool.queryDateWeek(begin_date, CalendarEnum.getYNDSimpleDateFormat()));
            waste.setSum_income(sum_income);
            waste.setSum_outlay(sum_outlay);
            waste.setBudget(thisBudget);
            Log.i("wasteInfo", waste.toString());
            finances.add(waste);
        }
        return finances;
    }

    /**
     * Returns the first day of begin_date's month. It parses with StringToUtilYMD, sets the day of
     * month to 1 and formats the result back. For example, a date on the 17th becomes the 1st of
     * the same month and year.
     */
    public String sumCatchThisMonthAll(String begin_date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(CalendarTool.StringToUtilYMD(begin_date));
        int dayforM = 1;
        cal.set(Calendar.DATE, dayforM);
        return CalendarTool.utilDateToStringYMD(cal.getTime());
    }

    /**
     * 处理收入值的业务逻辑，判断收入相对较多。返回枚举
     * */
    public WasteInEnum factoryIncomeEnum(double sumIncome) {
        // The threshold is inclusive: 1000 gives DarkGrey and 999.99 gives ShallowGrey.
        if (sumIncome >= 1000) {
            return WasteInEnum.DarkGrey;
        }
        return WasteInEnum.ShallowGrey;
    }

    /**
     * 处理支出的业务逻辑，也就是支出与预算比较。返回枚举
     * */
    public WasteEnum factoryOutlayBudgetEnum(double sumOutlay, double budget, double dayOutlay) {
        // The checks run in order, so the worst status wins. With budget 2000: month 2100 is RED,
        // month 1700 is ORANGE (above 1600), month 1500 with a 1200 day is DEEPBLUE, and month
        // 1500 with a 200 day is BLUE. Both budget tests are strict, so outlay exactly equal to
        // the budget is ORANGE. A budget of 0 makes any positive month outlay RED.
        if (sumOutlay > (budget)) {//最高
            return WasteEnum.RED;
        } else if (sumOutlay > (budget * 0.8)) {//其次
            return WasteEnum.ORANGE;
        } else if (dayOutlay >= 1000) {//最次
            return WasteEnum.DEEPBLUE;
        }
        return WasteEnum.BLUE;//默认
    }

    /**
     * 按年月叠加数值。
     * */
    public void sumYearMonthData(List<WasteOutlay> budgets, int year, int month, double value) {
        if (budgets == null) {
            budgets = new ArrayList<WasteOutlay>();
        }
        boolean flag = false;

        // This first pass only detects whether an entry for this year and month already exists.
        for (int i = 0; i < budgets.size(); i++) {
            if (budgets.get(i).getYear() == year && budgets.get(i).getMonth() == month) {
                flag = true;
                break;
            }
        }
        // A missing entry is appended with value as its starting total; an existing one has value
        // added. For example, adding 30 and then 45 for the same month leaves one entry of 75.
        if (!flag) {
            WasteOutlay wasteOutlay = new WasteOutlay();
            wasteOutlay.setValue(value);
            wasteOutlay.setYear(year);
            wasteOutlay.setMonth(month);
            budgets.add(wasteOutlay);
        } else {
            for (int i = 0; i < budgets.size(); i++) {
                if (budgets.get(i).getYear() == year && budgets.get(i).getMonth() == month) {
                    budgets.get(i).setValue(budgets.get(i).getValue() + value);
                }
            }
        }
    }

    /**
     * 根据最早的收入时间判断
     * */
    public boolean findEarliestIncome() {
        // When the DAO finds no income date, the result stays true.
        boolean result = true;
        String date = getIncomeDao().findEarliestIncome();
        if (date != null) {
            SimpleDateFormat sdf = CalendarEnum.getYNDHMSSimpleDateFormat();
            try {
                Date earlyIncome = sdf.parse(date);
                Calendar cal = Calendar.getInstance();
                // month keeps the 0-based Calendar value of today, while earlyMonth below adds 1
                // to the earliest income's month.
                int year = cal.get(Calendar.YEAR);
                int month = cal.get(Calendar.MONTH);
                cal.setTime(earlyIncome);
                int earlyYear = cal.get(Calendar.YEAR);
                int earlyMonth = cal.get(Calendar.MONTH) + 1;
                // Any current year later than the earliest income's year gives false, whatever the
                // month.
                if (year > earlyYear)
                    result = false;
                else {
                    // Otherwise the result is true only when month < earlyMonth. For example,
                    // month index 2 with earlyMonth 3 gives true, and with earlyMonth 2 gives
                    // false.
                    if (month < earlyMonth)
                        result = true;
                    else
                        result = false;
                }

            } catch (ParseException e) {
                e.printStackTrace();
                // An unparsable earliest date gives false.
                result = false;
            }
        }
        return result;
    }

    /**
     * Builds a year summary of per-month income, outlay and budget plus year totals, each
     * formatted through CommonTools.NmuberForMate.
     */
    public WasteMonthSum clickSumYearWaste(int year, Context context) {
        WasteMonthSum sum = new WasteMonthSum();
        sum.setYear(year + "");
        List<WasteMonth> wastes = new ArrayList<WasteMonth>();
        String first_date = year + "-" + "01-01 00:00:00";
        double sum_income = 0;
        double sum_outlay = 0;
        double sum_budget = 0;

        // A database handle is opened through CreateData, and a transaction wraps the month loop.
        // The DAO calls inside the loop take no handle parameter.
        SQLiteDatabase base = new CreateData(context).newDataBase(context);
        Log.i("base", base.getPath());
        base.beginTransaction();
        // Months run from index 11 down to 0, so the list holds December first and January last. i
        // + 1 is the calendar month passed to SumBudgetByMonth and stored on each WasteMonth.
        for (int i = 11; i >= 0; i--) {
            // Each window starts i months after January 1 of year at midnight and ends one month
            // later. For example, i = 2 covers March 1 up to April 1.
            String begin_date = CalendarTool.countTime(first_date, CalendarTypeEnum.MONTH, i, CalendarEnum.year_month_date_hour_min_sec);
            String end_date = CalendarTool.countTime(begin_date, CalendarTypeEnum.MONTH, 1, CalendarEnum.year_month_date_hour_min_sec);
            Double month_income = getIncomeDao().sumIncomeByDate(begin_date, end_date);
            Double month_outlay = getOutlayDao().sumOutlayByDate(begin_date, end_date);
            Double month_budget = getBudget().SumBudgetByMonth(year, i + 1);
            sum_income += month_income;
            sum_outlay += month_outlay;
            sum_budget += month_budget;
            WasteMonth wasteMonth = new WasteMonth();
            wasteMonth.setIncome(CommonTools.NmuberForMate(month_income));
            wasteMonth.setOutlay(CommonTools.NmuberForMate(month_outlay));
            wasteMonth.setMonth(i + 1);
            wasteMonth.setBudget(CommonTools.NmuberForMate(month_budget));
            wastes.add(wasteMonth);
        }
        // The transaction is marked successful and ended only after all twelve months have been
        // read.
        base.setTransactionSuccessful();
        base.endTransaction();
        double allBudget = getBudget().SumBudgetByYear(year);
        double lastBudget;
        // The reported year budget is the larger of the yearly budget and the sum of the monthly
        // budgets. For example, yearly 20000 against monthly budgets adding up to 24000 reports
        // 24000.
        if (allBudget >= sum_budget) {
            lastBudget = allBudget;
        } else {
            lastBudget = sum_budget;
        }
        sum.setSum_year_income(CommonTools.NmuberForMate(sum_income));
        sum.setSum_year_outlay(CommonTools.NmuberForMate(sum_outlay));
        sum.setSum_year_budget(CommonTools.NmuberForMate(lastBudget));
        sum.setWaste(wastes);
        sum.setYear(year + "");
        return sum;
    }

    /**
     * 年统计。返回各月账单及年账单汇总
     * */
    public WasteMonthSum sumYearWaste(int year, Context context) {

        // Delegates entirely to clickSumYearWaste with the same year and context.
        return clickSumYearWaste(year, context);
    }

    /**
     * 月统计。一次性返回所有的包括日账单，月账单。
     * 1，日收入，日支出，在使用传递结构统计其他的东西
     * */
    public List<WasteDay> sumDayWaste(int year, int month, SQLiteDatabase base) {
        String month_str = "";
        // The month is padded to two digits (3 becomes 03), so first_date reads year-MM-01
        // 00:00:00.
        if (month <= 9)
            month_str = "0" + month;
        else
            month_str = month + "";
        List<WasteDay> list = new ArrayList<WasteDay>();
        String first_date = year + "-" + month_str + "-" + "01" + " 00:00:00";
        double sum_income;
        double sum_outlay;
        // Days run from the last day of the month, as given by countMonthDay, down to the first.
        // Each day covers midnight to midnight of the next day, so later days come first in the
        // list.
        for (int i = CommonTools.countMonthDay(first_date) - 1; i >= 0; i--) {
            sum_income = 0;
            sum_outlay = 0;
            List<WasteDayDetail> detail = new ArrayList<WasteDayDetail>();
            String begin_date = CalendarTool.countTime(first_date, CalendarTypeEnum.DATE, i, CalendarEnum.year_month_date_hour_min_sec);
            String end_date = CalendarTool.countTime(begin_date, CalendarTypeEnum.DATE, 1, CalendarEnum.year_month_date_hour_min_sec);
            // Both lists for the day are read through the supplied handle base.
            List<Income> incomes = getIncomeDao().findAllIncomeByDate(begin_date, end_date, base);
            List<Outlay> outlays = getOutlayDao().findAllOutlayByDate(begin_date, end_date, base);
            // Income entries get type 0 and outlay entries type 1 in the merged detail list. Each
            // entry's category object must be loaded, because its name is read.
            for (Income income : incomes) {
                WasteDayDetail waste_Detail = new WasteDayDetail();
                waste_Detail.setAmount(income.getAmount() + "");
                waste_Detail.setCategory_id(income.getIncomeCategory_id() + "");
                waste_Detail.setCategory_name(income.getIncomeCategory().getName());
                waste_Detail.setDesc(income.getNote());
                waste_Detail.setExec_date(income.getExecDate());
                waste_Detail.setKey_id(income.getId() + "");
                waste_Detail.setType(0);
                sum_income += income.getAmount();
                detail.add(waste_Detail);
            }
            for (Outlay outlay : outlays) {
                WasteDayDetail waste_Detail = new WasteDayDetail();
                waste_Detail.setAmount(outlay.getAmount() + "");
                waste_Detail.setCategory_id(outlay.getOutlayCategory_id() + "");
                waste_Detail.setCategory_name(outlay.getOutlayCategory().getName());
                waste_Detail.setDesc(outlay.getNote());
                waste_Detail.setExec_date(outlay.getExecDate());
                waste_Detail.setKey_id(outlay.getId() + "");
                waste_Detail.setType(1);
                sum_outlay += outlay.getAmount();
                detail.add(waste_Detail);
            }
            // Days with no entries are left out. The others are sorted by WasteDayDetail's own
            // ordering and stored with i + 1 as the day of month.
            if (detail.size() > 0) {
                Collections.sort(detail);
                WasteDay wasteDay = new WasteDay();
                wasteDay.setDay(i + 1);
                wasteDay.setDetail(detail);
                wasteDay.setIncome(CommonTools.NmuberForMate(sum_income));
                wasteDay.setOutlay(CommonTools.NmuberForMate(sum_outlay));
                list.add(wasteDay);
            }
        }
        return list;
    }

    /**
     * 每月预算支出统计
     */
    public BudgetWasteMonth budgetWasteByMonth(int year, int month, SQLiteDatabase base) {
        // The month's total budget from BudgetService is passed into the per-category query, and
        // is also stored, formatted, as budget_sum.
        double sum = getBudgetService().getMonthBudget(year, month);
        List<OutlayCategoryBudget> ocbs = getBudgetService().queryBudgetOutlayCategory(year + "", month + "", sum, base);
        BudgetWasteMonth budgetWasteMonth = new BudgetWasteMonth();
        budgetWasteMonth.setBudget_sum(CommonTools.NmuberForMate(sum));
        budgetWasteMonth.setMonth(month + "");
        budgetWasteMonth.setYear(year + "");
        budgetWasteMonth.setOutBuds(ocbs);
        return budgetWasteMonth;
    }

    /**
     * 每月收入统计，日统计
     * */
    public List<IncomeWasteDay> sumWasteIncomeByDay(int year, int month, SQLiteDatabase base) {
        String month_str = "";
        if (month <= 9)
            month_str = "0" + month;
        else
            month_str = month + "";
        List<IncomeWasteDay> wasteDays = new ArrayList<IncomeWasteDay>();
        String first_date = year + "-" + month_str + "-" + "01" + " 00:00:00";
        double sum;
        int dayOfMonth = CommonTools.countMonthDay(first_date);
        // Same backward day loop as sumDayWaste. The sum is read first without base, and rows are
        // fetched through base only when it is non-zero, so a day whose total is exactly 0 is
        // skipped.
        for (int i = dayOfMonth - 1; i >= 0; i--) {

            sum = 0;
            List<Income> income = null;
            String begin_date = CalendarTool.countTime(first_date, CalendarTypeEnum.DATE, i, CalendarEnum.year_month_date_hour_min_sec);
            String end_date = CalendarTool.countTime(begin_date, CalendarTypeEnum.DATE, 1, CalendarEnum.year_month_date_hour_min_sec);
            sum = getIncomeDao().sumIncomeByDate(begin_date, end_date);
            if (sum != 0) {
                IncomeWasteDay wasteDay = new IncomeWasteDay();
                // date keeps the full begin_date string, including its 00:00:00 time.
                wasteDay.setDate(begin_date);
                income = getIncomeDao().findAllIncomeByDate(begin_date, end_date, base);
                wasteDay.setIncomes(income);
                wasteDay.setSum(sum);
                wasteDays.add(wasteDay);
            }
        }
        return wasteDays;
    }

    /**
     * 每月支出统计，日统计
     * */
    public List<OutlayWasteDay> sumWasteOutlayByDay(int year, int month, SQLiteDatabase base) {
        String month_str = "";
        if (month <= 9)
            month_str = "0" + month;
        else
            month_str = month + "";
        List<OutlayWasteDay> wasteDays = new ArrayList<OutlayWasteDay>();
        String first_date = year + "-" + month_str + "-" + "01" + " 00:00:00";
        double sum;
        int dayOfMonth = CommonTools.countMonthDay(first_date);
        // Mirrors sumWasteIncomeByDay for outlays, with the same zero-sum skip and
        // latest-day-first order.
        for (int i = dayOfMonth - 1; i >= 0; i--) {

            sum = 0;
            List<Outlay> outlay = null;
            String begin_date = CalendarTool.countTime(first_date, CalendarTypeEnum.DATE, i, CalendarEnum.year_month_date_hour_min_sec);
            String end_date = CalendarTool.countTime(begin_date, CalendarTypeEnum.DATE, 1, CalendarEnum.year_month_date_hour_min_sec);
            sum = getOutlayDao().sumOutlayByDate(begin_date, end_date);
            if (sum != 0) {
                OutlayWasteDay wasteDay = new OutlayWasteDay();
                wasteDay.setDate(begin_date);
                outlay = getOutlayDao().findAllOutlayByDate(begin_date, end_date, base);
                wasteDay.setOutlays(outlay);
                wasteDay.setSum(sum);
                wasteDays.add(wasteDay);
            }
        }
        return wasteDays;
    }

    /**
     * Builds one WasteMonthFish per month of year, December first. It uses date-only bounds:
     * year-MM-01 up to the date countTime gives one month later under the year_month_date pattern.
     */
    public List<WasteMonthFish> monthlyFishDiagram(int year) {
        List<WasteMonthFish> financeMonths = new ArrayList<WasteMonthFish>();
        for (int i = 12; i >= 1; i--) {
            StringBuilder begin = new StringBuilder();
            begin.append(year);
            begin.append("-");
            String month;
            if (i <= 9) {
                month = "0" + i;
            } else {
                month = i + "";
            }
            begin.append(month);
            begin.append("-");
            begin.append("01");
            String end = CalendarTool.countTime(begin.toString(), CalendarTypeEnum.MONTH, 1, CalendarEnum.year_month_date);
            double income = getIncomeDao().sumIncomeByDate(begin.toString(), end);
            double outlay = getOutlayDao().sumOutlayByDate(begin.toString(), end);
            // The budget comes from SumBudgetByMonth with the 1-based month i.
            double budget = getBudget().SumBudgetByMonth(year, i);
            WasteMonthFish financeMonth = new WasteMonthFish();
            financeMonth.setBudget(budget);
            financeMonth.setSum_income(income);
            financeMonth.setSum_outlay(outlay);
            financeMonth.setMonthofyear(i);
            financeMonth.setExec_date(begin.toString());
            financeMonths.add(financeMonth);
        }
        return financeMonths;
    }

    public String getEarliestDate() {
        // Returns the DAO's earliest date string unchanged.
        return getIncomeDao().getEarliestDate();
    }

    public List<IncomeOutlayBudget> queryIncomeOutlayBudgetByBet(String beginDate, String endDate) {
        // Pass-through that wasteMonthIBDInstanceOfIBD uses to fetch its rows.
        return getIncomeDao().queryIncomeOutlayBudgetByBet(beginDate, endDate);
    }

    /**
     * 将结果分型
     * */
    public void getIncomeOutlayBudgetByType(List<Income> incomes, List<Outlay> outlays, List<Budget> budgets, IncomeOutlayBudget iob) {
        // Type codes: 1 becomes an Outlay, 2 an Income and 3 a Budget, each appended to its list
        // with amount, date, id, note and a category built from category_id and category_name. Any
        // other type adds nothing. A list may be null only when no row of its type is passed, as
        // newWastes does for budgets.
        switch (iob.getType()) {
            case 1://支出
                Outlay outlay = new Outlay();
                outlay.setAmount(iob.getValue());
                outlay.setExecDate(iob.getDate());
                outlay.setId(iob.getId());
                outlay.setOutlayCategory(new OutlayCategory(iob.getCategory_id(), iob.getCategory_name()));
                outlay.setNote(iob.getNote());
                outlays.add(outlay);
                break;
            case 2://收入
                Income income = new Income();
                income.setAmount(iob.getValue());
                income.setExecDate(iob.getDate());
                income.setId(iob.getId());
                income.setNote(iob.getNote());
                income.setIncomeCategory(new IncomeCategory(iob.getCategory_id(), iob.getCategory_name()));
                incomes.add(income);
                break;
            case 3://预算
                Budget budget = new Budget();
                budget.setAmount(iob.getValue());
                budget.setExecDate(iob.getDate());
                budget.setYear(iob.getYear());
                budget.setNote(iob.getNote());
                budget.setMonth(iob.getMonth());
                budget.setId(iob.getId());
                budget.setOutlayCategory(new OutlayCategory(iob.getCategory_id(), iob.getCategory_name()));
                budgets.add(budget);
                break;
        }
    }

    /**
     * Groups the range's rows into one WasteDayIOB for each run of rows sharing the first ten
     * characters of their date. Rows must arrive ordered by date for each day to form a single
     * group. No rows gives an empty list, and every date needs at least ten characters for
     * substring.
     */
    public List<WasteDayIOB> wasteMonthIBDInstanceOfIBD(String beginDate, String endDate) {
        List<IncomeOutlayBudget> iobs = queryIncomeOutlayBudgetByBet(beginDate, endDate);
        List<WasteDayIOB> wasteIOBs = new ArrayList<WasteDayIOB>();
        WasteDayIOB wasteIOB = new WasteDayIOB();
        List<Income> incomes = new ArrayList<Income>();
        List<Outlay> outlays = new ArrayList<Outlay>();
        List<Budget> budgets = new ArrayList<Budget>();
        // A single row makes one day holding just that row.
        if (iobs.size() == 1) {
            getIncomeOutlayBudgetByType(incomes, outlays, budgets, iobs.get(0));
            wasteIOB.setBudgets(budgets);
            wasteIOB.setIncomes(incomes);
            wasteIOB.setOutlays(outlays);
            wasteIOB.setDate(iobs.get(0).getDate().substring(0, 10));
            wasteIOBs.add(wasteIOB);

        } else {
            // With two rows, the first always goes into the first group. The second joins it on
            // the same day, or otherwise gets a fresh group.
            if (iobs.size() == 2) {
                getIncomeOutlayBudgetByType(incomes, outlays, budgets, iobs.get(0));
                String one_date = iobs.get(0).getDate();
                String two_date = iobs.get(1).getDate();
                String sub_ymd_oned = one_date.substring(0, 10);
                String sub_ymd_twod = two_date.substring(0, 10);
                if (sub_ymd_oned.equals(sub_ymd_twod)) {
                    getIncomeOutlayBudgetByType(incomes, outlays, budgets, iobs.get(1));
                    wasteIOB.setBudgets(budgets);
                    wasteIOB.setIncomes(incomes);
                    wasteIOB.setOutlays(outlays);
                    wasteIOB.setDate(iobs.get(0).getDate().substring(0, 10));
                    wasteIOBs.add(wasteIOB);
                } else {
                    wasteIOB.setBudgets(budgets);
                    wasteIOB.setIncomes(incomes);
                    wasteIOB.setOutlays(outlays);
                    wasteIOB.setDate(iobs.get(0).getDate().substring(0, 10));
                    wasteIOBs.add(wasteIOB);
                    wasteIOB = new WasteDayIOB();
                    incomes = new ArrayList<Income>();
                    outlays = new ArrayList<Outlay>();
                    budgets = new ArrayList<Budget>();
                    getIncomeOutlayBudgetByType(incomes, outlays, budgets, iobs.get(1));
                    wasteIOB.setDate(iobs.get(1).getDate().substring(0, 10));
                    wasteIOB.setBudgets(budgets);
                    wasteIOB.setIncomes(incomes);
                    wasteIOB.setOutlays(outlays);
                    wasteIOBs.add(wasteIOB);
                }
            } else {
                // Three or more rows: each row except the last joins the current group, which is
                // closed and replaced when the next row falls on another day. For example, dates
                // D1, D1, D2 give one D1 group of two rows and one D2 group of one row.
                for (int i = 0; i < iobs.size(); i++) {
                    if (i != iobs.size() - 1) {
                        String one_date = iobs.get(i).getDate();
                        String two_date = iobs.get(i + 1).getDate();
                        String sub_ymd_oned = one_date.substring(0, 10);
                        String sub_ymd_twod = two_date.substring(0, 10);
                        if (sub_ymd_oned.equals(sub_ymd_twod)) {
                            getIncomeOutlayBudgetByType(incomes, outlays, budgets, iobs.get(i));
                        } else {
                            getIncomeOutlayBudgetByType(incomes, outlays, budgets, iobs.get(i));
                            wasteIOB.setBudgets(budgets);
                            wasteIOB.setIncomes(incomes);
                            wasteIOB.setOutlays(outlays);
                            wasteIOB.setDate(sub_ymd_oned);
                            wasteIOBs.add(wasteIOB);
                            wasteIOB = new WasteDayIOB();
                            incomes = new ArrayList<Income>();
                            outlays = new ArrayList<Outlay>();
                            budgets = new ArrayList<Budget>();
                        }
                    } else {
                        // The last row is compared with the one before it. On the same day it
                        // joins the open group; otherwise it gets a group of its own.
                        String one_date = iobs.get(i - 1).getDate();
                        String two_date = iobs.get(i).getDate();
                        String sub_ymd_oned = one_date.substring(0, 10);
                        String sub_ymd_twod = two_date.substring(0, 10);
                        if (sub_ymd_oned.equals(sub_ymd_twod)) {
                            // The lists are attached before the last row is added. This still
                            // works because the group holds these same list objects.
                            wasteIOB.setBudgets(budgets);
                            wasteIOB.setIncomes(incomes);
                            wasteIOB.setOutlays(outlays);
                            wasteIOB.setDate(sub_ymd_twod);
                            getIncomeOutlayBudgetByType(incomes, outlays, budgets, iobs.get(i));
                            wasteIOBs.add(wasteIOB);
                        } else {
                            wasteIOB = new WasteDayIOB();
                            incomes = new ArrayList<Income>();
                            outlays = new ArrayList<Outlay>();
                            budgets = new ArrayList<Budget>();
                            getIncomeOutlayBudgetByType(incomes, outlays, budgets, iobs.get(i));
                            wasteIOB.setDate(sub_ymd_twod);
                            wasteIOB.setBudgets(budgets);
                            wasteIOB.setIncomes(incomes);
                            wasteIOB.setOutlays(outlays);
                            wasteIOBs.add(wasteIOB);
                        }
                    }
                }
            }
        }
        return wasteIOBs;
    }

    /**
     * 对结果集进行统一排序
     */
    public List<WasteDayIOB> wasteDayIOBOrderDate(List<WasteDayIOB> wdis) {
        // Rebuilds each day's flat iobs list from its incomes (type 2), outlays (type 1) and
        // budgets (type 3), the inverse of getIncomeOutlayBudgetByType. Null lists are skipped,
        // but every entry needs its category object set.
        for (WasteDayIOB wdi : wdis) {
            List<IncomeOutlayBudget> iobs = new ArrayList<>();
            List<Income> incomes = wdi.getIncomes();
            List<Outlay> outlays = wdi.getOutlays();
            List<Budget> budgets = wdi.getBudgets();
            if (incomes != null)
                for (Income income : incomes) {
                    IncomeOutlayBudget iob = new IncomeOutlayBudget();
                    iob.setCategory_id(income.getIncomeCategory().getId());
                    iob.setCategory_name(income.getIncomeCategory().getName());
                    iob.setDate(income.getExecDate());
                    iob.setId(income.getId());
                    iob.setType(2);
                    iob.setNote(income.getNote());
                    iob.setValue(income.getAmount());
                    iobs.add(iob);
                }
            if (outlays != null)
                for (Outlay outlay : outlays) {
                    IncomeOutlayBudget iob = new IncomeOutlayBudget();
                    iob.setCategory_id(outlay.getOutlayCategory().getId());
                    iob.setCategory_name(outlay.getOutlayCategory().getName());
                    iob.setDate(outlay.getExecDate());
                    iob.setId(outlay.getId());
                    iob.setType(1);
                    iob.setNote(outlay.getNote());
                    iob.setValue(outlay.getAmount());
                    iobs.add(iob);
                }
            if (budgets != null)
                for (Budget budget : budgets) {
                    IncomeOutlayBudget iob = new IncomeOutlayBudget();
                    iob.setCategory_id(budget.getOutlayCategory().getId());
                    iob.setCategory_name(budget.getOutlayCategory().getName());
                    iob.setDate(budget.getExecDate());
                    iob.setId(budget.getId());
                    iob.setType(3);
                    iob.setNote(budget.getNote());
                    iob.setValue(budget.getAmount());
                    iobs.add(iob);
                }
            // Sorts by IncomeOutlayBudget's own ordering. The WasteDayIOB objects are changed in
            // place and the same list is returned.
            Collections.sort(iobs);
            wdi.setIobs(iobs);
        }
        return wdis;
    }

    public static int count;
    public static long a1 = 0, a2 = 0, a3 = 0, a4 = 0;

    /**
     * Turns the full flat row list into a year, month, day tree in one pass by comparing each
     * row's date with the next row's. Day lists and day, month and year objects accumulate until a
     * boundary is found, then they are attached and replaced with fresh ones. Rows must be ordered
     * by date; no rows gives an empty list.
     */
    public List<WasteYearIOB> newWastes() {
        List<IncomeOutlayBudget> lists = getIncomeDao().newQueryIncomeOutlayBudgetByBet();
        List<WasteYearIOB> iobs = new ArrayList<WasteYearIOB>();
        List<WasteMonthIOB> month_iobs = new ArrayList<WasteMonthIOB>();
        List<WasteDayIOB> day_iobs = new ArrayList<WasteDayIOB>();
        WasteYearIOB yearIOB = new WasteYearIOB();
        WasteMonthIOB monthIOB = new WasteMonthIOB();
        WasteDayIOB dayIOB = new WasteDayIOB();
        List<Income> incomes = new ArrayList<Income>();
        List<Outlay> outlays = new ArrayList<Outlay>();
        List<IncomeOutlayBudget> incomeOutlayBudgets = new ArrayList<IncomeOutlayBudget>();
        int size = lists.size();
        // Example: rows A and B on one day, C on a later day of that month, D in the next year. A
        // joins the day; B joins it and closes it; C closes its day, month and year; D, being
        // last, forms a year of its own.
        for (int i = 0; i < size; i++) {
            IncomeOutlayBudget budget = lists.get(i);
            IncomeOutlayBudget next_budget;
            String date = budget.getDate();
            String next_date;
            // The last row is compared with itself, so all three same_ flags are true. Only the i
            // == size - 1 check then sends it to the year-closing branch.
            if (i == size - 1) {
                next_date = date;
            } else {
                next_budget = lists.get(i + 1);
                next_date = next_budget.getDate();
            }
            boolean same_year = CalendarTool.isSameYear(date, next_date);
            boolean same_month = CalendarTool.isSameMonth(date, next_date);
            boolean same_day = CalendarTool.isSameDay(date, next_date);
            LogUtil.d("same_day", same_day + "");
            if (same_year && i != size - 1) {
                // Month change within the year: monthAdd puts this row into the current day and
                // closes both the day and the month, then month and day state restart.
                if (!same_month) {
                    monthAdd(day_iobs, dayIOB, date, incomes, outlays, incomeOutlayBudgets, monthIOB, next_date, month_iobs, budget);
                    monthIOB = new WasteMonthIOB();
                    day_iobs = new ArrayList<WasteDayIOB>();
                    dayIOB = new WasteDayIOB();
                    incomeOutlayBudgets = new ArrayList<IncomeOutlayBudget>();
                    incomes = new ArrayList<>();
                    outlays = new ArrayList<Outlay>();
                } else {
                    // Same month: the row joins the current day, and the day closes only when the
                    // next row falls on another day. null is passed for the budget list, so rows
                    // here must be of type 1 or 2.
                    getIncomeOutlayBudgetByType(incomes, outlays, null, budget);
                    incomeOutlayBudgets.add(budget);
                    if (!same_day) {
                        dayAdd(day_iobs, dayIOB, date, incomes, outlays, incomeOutlayBudgets);
                        dayIOB = new WasteDayIOB();
                        incomeOutlayBudgets = new ArrayList<IncomeOutlayBudget>();
                        incomes = new ArrayList<>();
                        outlays = new ArrayList<Outlay>();
                    }
                }
            } else {
                // Year boundary or last row: the year gets month_iobs before monthAdd fills it.
                // This works because the same list object is shared. The year is then appended and
                // all state restarts.
                yearIOB.setYear(CalendarTool.queryYear(date) + "");
                yearIOB.setWasteMonths(month_iobs);
                monthAdd(day_iobs, dayIOB, date, incomes, outlays, incomeOutlayBudgets, monthIOB, next_date, month_iobs, budget);
                iobs.add(yearIOB);
                yearIOB = new WasteYearIOB();
                month_iobs = new ArrayList<>();
                day_iobs = new ArrayList<>();
                monthIOB = new WasteMonthIOB();
                incomeOutlayBudgets = new ArrayList<IncomeOutlayBudget>();
                dayIOB = new WasteDayIOB();
                incomes = new ArrayList<Income>();
                outlays = new ArrayList<Outlay>();
            }
        }
        return iobs;
    }

    /**
     * Closes a day. The date is set only when non-empty, so it is the full date string of the row
     * passed in. The three lists are attached by reference before the day is appended.
     */
    public void dayAdd(List<WasteDayIOB> day_iobs, WasteDayIOB dayIOB, String date, List<Income> incomes, List<Outlay> outlays, List<IncomeOutlayBudget> incomeOutlayBudgets) {
        if (date != null && !date.equals("")) {
            dayIOB.setDate(date);
        }
        dayIOB.setIncomes(incomes);
        dayIOB.setOutlays(outlays);
        dayIOB.setIobs(incomeOutlayBudgets);
        day_iobs.add(dayIOB);
    }

    /**
     * Closes a month. Month and year come from date through CalendarTool. The row is added to the
     * current day's lists, and dayAdd closes that day. The month then gets day_iobs and is
     * appended to month_iobs.
     */
    public void monthAdd(List<WasteDayIOB> day_iobs, WasteDayIOB dayIOB, String date, List<Income> incomes, List<Outlay> outlays, List<IncomeOutlayBudget> incomeOutlayBudgets, WasteMonthIOB monthIOB, String next_date, List<WasteMonthIOB> month_iobs, IncomeOutlayBudget budget) {
        monthIOB.setMonth(CalendarTool.queryMonth(date) + "");
        monthIOB.setYear(CalendarTool.queryYear(date) + "");
        getIncomeOutlayBudgetByType(incomes, outlays, null, budget);
        incomeOutlayBudgets.add(budget);
        dayAdd(day_iobs, dayIOB, date, incomes, outlays, incomeOutlayBudgets);
        monthIOB.setWasteDays(day_iobs);
        month_iobs.add(monthIOB);
    }
}
