/*
 * Builds the diet (intake) and sports (burn) figures for the health screens from a lazily created
 * DietDao and SportsDao. Totals for a date range are asked for as a begin date and a day-after end
 * date, and are turned into day, week, month or year views. Mixed rows of type DietSports are
 * split into Diet and Sports objects by getDietSportsByType. wasteMonthDSInstanceOfDS and
 * newWastes then group these rows by comparing each one with its neighbour, so rows of the same
 * day, month or year must sit next to each other in the query result. newWastes, monthAdd and
 * dayAdd share the caller's list objects by reference, which is why the caller replaces them after
 * each group is closed.
 */
package com.xf.personalEF.oramirror.health.service;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.sina.weibo.sdk.utils.LogUtil;
import com.xf.personalEF.oramirror.enums.CalendarEnum;
import com.xf.personalEF.oramirror.enums.CalendarTypeEnum;
import com.xf.personalEF.oramirror.health.dao.DietDao;
import com.xf.personalEF.oramirror.health.dao.SportsDao;
import com.xf.personalEF.oramirror.health.domain.Diet;
import com.xf.personalEF.oramirror.health.domain.DietSportsType;
import com.xf.personalEF.oramirror.health.domain.FoodHeat;
import com.xf.personalEF.oramirror.health.domain.Sports;
import com.xf.personalEF.oramirror.health.domain.SportsHeat;
import com.xf.personalEF.oramirror.health.transfer.Bill;
import com.xf.personalEF.oramirror.health.transfer.DietSportDetail;
import com.xf.personalEF.oramirror.health.transfer.DietSports;
import com.xf.personalEF.oramirror.health.transfer.WasteDayDS;
import com.xf.personalEF.oramirror.health.transfer.WasteHealth;
import com.xf.personalEF.oramirror.health.transfer.WasteMonthDS;
import com.xf.personalEF.oramirror.health.transfer.WasteYearDS;
import com.xf.personalEF.oramirror.tools.CalendarTool;
import com.xf.personalEF.oramirror.tools.CommonTools;
import com.xf.personalEF.oramirror.user.domain.UserInfoDetail;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class DietService {

    /**
     * Created on first use by getDietDao; all diet queries go through that getter.
     */
    private DietDao dietDao = null;

    /**
     * Created on first use by getSportsDao; it is used for the burned-calorie sums.
     */
    private SportsDao sportsDao;
    
    private DietDao getDietDao(){
        if(dietDao == null){
            dietDao = new DietDao();
        }
        return dietDao;
    }
    
    public SportsDao getSportsDao() {
        if(sportsDao == null)
            sportsDao = new SportsDao();
        return sportsDao;
    }

    /**
     * 保存diet，以当前时间作为主键
     * @param diet
     * @return
     */
    public long saveDiet(Diet diet) {
        // The id comes from the current time as a long. A null diet is still passed to the DAO,
        // just without an id.
        if(diet !=null)
            diet.setId(CalendarTool.longTimeRightNow());
        return getDietDao().save(diet);
    }
    
    /**
     * 属性同步时保存Diet
     * @param diet
     * @return
     */
    public int downSaveDiet(Diet diet) {
        // Unlike saveDiet, no id is assigned here, so the diet is saved with whatever id it
        // already carries.
        return getDietDao().downSave(diet);
    }
    
    /**
     * 属性同步时保存Diet
     * @param diet
     * @return
     */
    public int downSaveDiet(Diet diet, SQLiteDatabase base) {
        return getDietDao().downSave(diet, base);
    }
    
    /**
     * 更新diet
     * @param diet
     * @return
     */
    public int updateDiet(Diet diet) {
        return getDietDao().update(diet);
    }

    /**
     * 根据起始日期和截止日期查饮食的消耗klcal量
     * @param beginDate
     * @param endDate
     * @return
     */
    public double sumDietByDate(String beginDate, String endDate) {
        return getDietDao().findDietBySum(beginDate, endDate);
    }
    
    /**
     * 根据日期查dian的消耗kcal量
     * @param beginDate
     * @param endDate
     * @return
     */
    public double sumSportsByDate(String beginDate, String endDate) {
        // Reads from the sports DAO, not the diet DAO, so this is the burned total for the range.
        return getSportsDao().findSportsCalCalorie(beginDate, endDate);
    }

    /**
     * 删除diet
     * @param diet
     * @return
     */
    public int deleteDiet(Diet diet) {
        return getDietDao().delete(diet);
    }
    
    /**
     * 删除所有的diet
     * @return
     */
    public int deleteAll() {
        return getDietDao().deleteAll();
    }
    
    /**
     * 删除所有的diet
     * @return
     */
    public int deleteAll(SQLiteDatabase base) {
        return getDietDao().deleteAll(base);
    }

    /**
     * 查询所有的饮食
     * @return
     */
    public List<Diet> findAllDiet(){
        return getDietDao().findAllDiet();
    }
    
    /**
     * 据id查Diet
     * @param id
     * @return
     */
    public Diet findById(long id){
        return getDietDao().findDiet(id);
    }
    
    /**
     * 根据开始日期和截止日期查饮食的消耗klcal量
     * @param beginDate
     * @param endDate
     * @return
     */
    public Double calCalorie(Date beginDate, Date endDate) {
        // Both Date values are converted to strings first, so the result is the same as
        // sumDietByDate on those strings.
        String bd = CalendarTool.utilDateToString(beginDate);
        String ed = CalendarTool.utilDateToString(endDate);
        return getDietDao().findDietBySum(bd, ed);
    }
    
    /**
     * 获取今日各段的卡路累计值
     * @param beginDate
     * @param endDate
     * @return
     */
    public DietSportsType sumTodayDietByType(Date beginDate, Date endDate) {
        // Makes four range sums with type codes "1" to "4", which fill breakfast, lunch, dinner
        // and other in that order.
        DietSportsType dietType = new DietSportsType();
        String bd = CalendarTool.utilDateToString(beginDate);
        String ed = CalendarTool.utilDateToString(endDate);
        double breakfast = getDietDao().sumTodayDietByType(bd, ed,"1");
        double lunch = getDietDao().sumTodayDietByType(bd, ed,"2");
        double dinner = getDietDao().sumTodayDietByType(bd, ed,"3");
        double other = getDietDao().sumTodayDietByType(bd, ed,"4");
        LogUtil.i("dietService sumtodaydietbytype", ""+breakfast);
        dietType.setBreakfast(breakfast);
        dietType.setLunch(lunch);
        dietType.setDinner(dinner);
        dietType.setOther(other);
        return dietType;
    }
    
    
    /**
     * 获取今天入kcal量，不做类型划分，版本-2
     * @return
     */
    public Double calCalorieInVersion2() {
        // The window is [today, tomorrow), so only today's intake is summed.
        String begin = CalendarTool.queryToday(CalendarEnum.year_month_date);
        String end = CalendarTool.countTime(begin, CalendarTypeEnum.DATE, 1, CalendarEnum.year_month_date);
        return getDietDao().findDietBySum(begin, end);
    }
    
    /**
     * 获取今天出kcal量，不做类型划分
     * @return
     */
    public Double calCalorieOutVersion2() {
        // Same one-day window as calCalorieInVersion2, applied to the sports sum.
        String begin = CalendarTool.queryToday(CalendarEnum.year_month_date);
        String end = CalendarTool.countTime(begin, CalendarTypeEnum.DATE, 1, CalendarEnum.year_month_date);
        return getSportsDao().findSportsCalCalorie(begin, end);
    }
    
    /**
     * 获取合并查询到的数据
     * @return
     */
    public List<DietSportDetail> queryDietSportDetail(){
        List<DietSportDetail> dd = getDietDao().queryDietSportDetail();
        for(DietSportDetail ds : dd){
            Log.i("asdwasdC", "" + ds.toString());
        }
        return dd;
    }
    
    /**
     * 查询所有账单
     * @return
     */
    public List<Bill> queryBills() {
        // Builds one Bill per date returned by findDate, in that order, and skips null dates.
        List<Bill> listBill = new ArrayList<Bill>();
        List<String> list = getDietDao().findDate();
        
        for(int i=0; i<list.size();i++){
            String date = list.get(i);
            if(date!=null){
                Bill bill = getDietDao().bill(date);
                Log.i("dietser", bill.toString());
                listBill.add(bill);
            }
        }
        return listBill;
    }

    /**
     * 查询最近几周每天的饮食与运动热量
     * @return
     */
    public List<WasteHealth> queryLast5WeekWasteHealth(){
      //查询最近5周的时间，添加到列表里
        
        //求出今天是星期几
        String end_date = CalendarTool.queryToday(CalendarEnum.year_month_date);
        // The weekday number of today sets how many extra days beyond 27 are covered.
        int dateOfWeek_end = CalendarTool.queryDateWeek(CalendarTool.queryToday(CalendarEnum.year_month_date)
                , CalendarEnum.getYNDSimpleDateFormat());
        
        int add_date = dateOfWeek_end + 1;
        // End is moved to today+2 and begin to today+1. Each loop pass shifts both back one day
        // before querying, so the first window is [today, today+1).
        end_date = CalendarTool.countTime(end_date, CalendarTypeEnum.DATE, 2, CalendarEnum.year_month_date);
        String begin_date = CalendarTool.countTime(end_date, CalendarTypeEnum.DATE, -1, CalendarEnum.year_month_date);
        
        List<WasteHealth> wastes = new ArrayList<WasteHealth>();
        int u = 27;
        // Produces one WasteHealth per day, newest first. For example, if queryDateWeek gives 3,
        // add_date is 4 and the loop runs 31 times, covering today and the 30 days before it.
        for(int i = 0; i < u + add_date; i++){
            begin_date = CalendarTool.countTime(begin_date, CalendarTypeEnum.DATE, -1, CalendarEnum.year_month_date);
            end_date = CalendarTool.countTime(end_date, CalendarTypeEnum.DATE, -1, CalendarEnum.year_month_date);
            
            WasteHealth waste = new WasteHealth();
            double health = getDietDao().findDietBySum(begin_date, end_date);
            double sport = getSportsDao().findSportsCalCalorie(begin_date, end_date);
            
            // 最近5周的体育运动
            waste.setSports(sport);
            // 最近5周的饮食消耗
            waste.setDiet(health);
            waste.setDayOfWeek(CalendarTool.queryDateWeek(begin_date,
                    CalendarEnum.getYNDSimpleDateFormat()));
            // Each row is labelled with the begin date of its one-day window.
            waste.setExec_date(begin_date);
            
            Log.i("waste_wa", waste.toString());
            wastes.add(waste);
        }
        return wastes;
    }
    
    /**
     * 计算个人一天所需的卡路里
     * @param detail
     * @return
     */
    public double dayPersonalCalorie(UserInfoDetail detail) {
        //所需卡路里（千卡）=655.096+（9.463×体重）+1.85×身高-4.676×年龄；
        double dayCal = 0.00;
        double height = detail.getHeighly();
        double weight = detail.getWeight();
        int age = detail.getAge();
        // Returns 0 when height, weight or age is 0. For example, weight 60, height 165 and age 30
        // give 655.096 + 567.78 + 305.25 - 140.28 = 1387.846.
        if(!(height == 0) && !(weight == 0) && !(age == 0)){
            dayCal = 655.096 + 9.463 * weight +
                    1.85 * height - 4.676 * age;
        }
        return dayCal;
    }
    
    /**
     * 查询诶一段时间内的收入和支出,是斜着，即饮食和支出是斜着放在一个实例中
     * @param beginDate
     * @param endDate
     * @return
     */
    public List<DietSports> queryDietSportsByBet(String beginDate,
            String endDate) {
        return getDietDao().queryDietSportsBudgetByBet(beginDate, endDate);
    }

    /**
     * 按照type来归类饮食和运动（2为饮食，1为运动）
     * @param diets    
     * @param sports    
     * @param dietSport 饮食和运动的集合实例
     */
    public void getDietSportsByType(List<Diet> diets, List<Sports> sports,
            DietSports dietSport) {
        // Type 2 becomes a Diet appended to diets, and type 1 becomes a Sports appended to sports.
        // Any other type is ignored. Both the date field and the exec field take the row's single
        // date.
        switch (dietSport.getType()) {
        case 2:
            Diet diet = new Diet();
            diet.setExecDate(dietSport.getDate());
            diet.setId(dietSport.getId());
            diet.setQty(dietSport.getQty());
            diet.setRecordDate(dietSport.getDate());
            FoodHeat heat = new FoodHeat(
                    dietSport.getCategory_name());
            diet.setFoodName(heat);
            diet.setUnit(dietSport.getUnit());
            diet.setType(dietSport.getDietType());
            diet.setType_id(dietSport.getDietType_id());
            // The value is passed through CommonTools.NmuberForMate before storing; the sports
            // branch does the same.
            diet.setValue(CommonTools.NmuberForMate(dietSport.getValue()));    
            diets.add(diet);
            break;
        case 1:
            Sports sport = new Sports();
            sport.setExecDate(dietSport.getDate());
            sport.setId(dietSport.getId());
            sport.setQty(dietSport.getQty());
            sport.setRecordDate(dietSport.getDate());
            SportsHeat sh = new SportsHeat(dietSport.getCategory_name());
            sport.setSportsHeat(sh);
            sport.setUnit(dietSport.getUnit());
            sport.setValue(CommonTools.NmuberForMate(dietSport.getValue()));
            // A null sports list just drops type-1 rows, which lets callers ask for diets only.
            if(sports!=null){
                sports.add(sport);
            }
            break;
        default:
            break;
        }
    }

    /**
     * 查询一段时间内的收入和支出,是斜着，即收入支出是斜着放在一个实例中
     * @param beginDate
     * @param endDate
     * @return
     */
    public List<WasteDayDS> wasteMonthDSInstanceOfDS(String beginDate,
            String endDate) {
        // 收入与支出归类
        List<DietSports> iobs = queryDietSportsByBet(beginDate, endDate);// 数据库
        
        // 结果对象，保存每天的对象
        List<WasteDayDS> wasteDSs = new ArrayList<WasteDayDS>();

        WasteDayDS wasteDS = new WasteDayDS();// 每天的wasteTypeDS
        List<Diet> diets = new ArrayList<Diet>();// 每天的收入
        List<Sports> sports = new ArrayList<Sports>();// 每天的支出

        // A single row becomes a single day.
        if (iobs.size() == 1) {// 当查出来只有一天的数据时
            getDietSportsByType(diets, sports, iobs.get(0));
            wasteDS.setDiets(diets);
            wasteDS.setSports(sports);
            wasteDS.setDate(iobs.get(0).getDate().substring(0, 10));

            wasteDSs.add(wasteDS);
        } else if (iobs.size() == 2) {// 当查出来只有两天的数据

            getDietSportsByType(diets, sports, iobs.get(0));

            String one_date = iobs.get(0).getDate();
            String two_date = iobs.get(1).getDate();
            String sub_ymd_oned = one_date.substring(0, 10);
            String sub_ymd_twod = two_date.substring(0, 10);

            // Two rows on the same day share one WasteDayDS. Rows on different days produce two,
            // in query order.
            if (sub_ymd_oned.equals(sub_ymd_twod)) {// 如果是同一天的消费
                getDietSportsByType(diets, sports, iobs.get(1));

                wasteDS.setDiets(diets);
                wasteDS.setSports(sports);
                wasteDS.setDate(iobs.get(0).getDate().substring(0, 10));

                wasteDSs.add(wasteDS);
            } else {
                wasteDS.setDiets(diets);
                wasteDS.setSports(sports);
                wasteDS.setDate(iobs.get(0).getDate().substring(0, 10));

                wasteDSs.add(wasteDS);

                wasteDS = new WasteDayDS();
                diets = new ArrayList<Diet>();
                sports = new ArrayList<Sports>();

                getDietSportsByType(diets, sports, iobs.get(1));

                wasteDS.setDate(iobs.get(1).getDate().substring(0, 10));
                wasteDS.setDiets(diets);
                wasteDS.setSports(sports);

                wasteDSs.add(wasteDS);
            }
        } else {// 当数据量大于2时，
            for (int i = 0; i < iobs.size(); i++) {
                // For every row but the last: the row goes into the open day. When the next row
                // falls on another date, that day is closed and added, and fresh containers are
                // started.
                if (i != (iobs.size() - 1)) {
                    String one_date = iobs.get(i).getDate();// 当前数据的日期
                    String two_date = iobs.get(i + 1).getDate();// 下一条数据的日期
                    String sub_ymd_oned = one_date.substring(0, 10);// 取年月日
                    String sub_ymd_twod = two_date.substring(0, 10);
                    if (sub_ymd_oned.equals(sub_ymd_twod)) {// 日期是同一天时，取饮食和支出
                        getDietSportsByType(diets, sports, iobs.get(i));
                    } else {// 判定是另一天的数据
                        getDietSportsByType(diets, sports, iobs.get(i));

                        wasteDS.setDiets(diets);
                        wasteDS.setSports(sports);
                        wasteDS.setDate(sub_ymd_oned);
                        wasteDSs.add(wasteDS);

                        wasteDS = new WasteDayDS();
                        diets = new ArrayList<Diet>();
                        sports = new ArrayList<Sports>();
                    }
                } else {// 最后一条数据，与前一条数据进行同一天的对比
                    String one_date = iobs.get(i - 1).getDate();// 倒数第二条数据的日期
                    String two_date = iobs.get(i).getDate();// 最后一条数据的日期
                    String sub_ymd_oned = one_date.substring(0, 10);
                    String sub_ymd_twod = two_date.substring(0, 10);
                    if (sub_ymd_oned.equals(sub_ymd_twod)) {// 日期是同一天时，取饮食和支出
                        // The lists are set by reference, so the row added on the next line still
                        // shows up in this day.
                        wasteDS.setDiets(diets);
                        wasteDS.setSports(sports);
                        wasteDS.setDate(sub_ymd_twod);

                        getDietSportsByType(diets, sports, iobs.get(i));
                        wasteDSs.add(wasteDS);
                    } else {
                        wasteDS = new WasteDayDS();
                        diets = new ArrayList<Diet>();
                        sports = new ArrayList<Sports>();

                        getDietSportsByType(diets, sports, iobs.get(i));

                        wasteDS.setDiets(diets);
                        wasteDS.setSports(sports);
                        wasteDS.setDate(sub_ymd_twod);
                        wasteDSs.add(wasteDS);
                    }
                }
            }
        }
        return wasteDSs;
    }
    
    /**
     * 对每天的IOB安执行的时间排序
     * @param wds
     * @return
     */
    public List<WasteDayDS> wasteDayIOBOrderDate(List<WasteDayDS> wds){
        // Rebuilds each day's combined list from its Diet and Sports entries, tagging them type 2
        // and type 1, then sorts them by the natural ordering of DietSports.
        for(WasteDayDS wd : wds){
            //对每天的支出
            List<DietSports> dietSports = new ArrayList<DietSports>();
            //取每天的收入
            List<Diet> diets = wd.getDiets();
            //取每天的支出
            List<Sports> Sportss = wd.getSports();
            if(diets!=null){
                for(Diet diet : diets){
                    DietSports dss=new DietSports();
                    dss.setDate(diet.getExecDate());
                    dss.setId(diet.getId());
                    dss.setQty(diet.getQty());
                    dss.setCategory_name(diet.getFoodName().getFoodName());
                    dss.setUnit(diet.getUnit());
                    dss.setDietType_id(diet.getType_id());
                    // Both dietType_id and dietType take the diet's type_id.
                    dss.setDietType(diet.getType_id());
                    dss.setStr_value(diet.getValue());
                    dss.setType(2);
                    dietSports.add(dss);
                }
            }
            if(Sportss!=null){
                for(Sports sports : Sportss){
                    DietSports dss=new DietSports();
                    dss.setDate(sports.getExecDate());
                    dss.setId(sports.getId());
                    dss.setQty(sports.getQty());
                    dss.setCategory_name(sports.getSportsHeat().getSportName());
                    dss.setUnit(sports.getUnit());
                    dss.setStr_value(sports.getValue());
                    dss.setType(1);
                    dietSports.add(dss);
                }
            }
            Collections.sort(dietSports);
            wd.setDietSports(dietSports);
        }
        return wds;
    }

    /**
     * 查询数据库里最早的日期
     * @return
     */
    public String getEarliestDate() {
        return getDietDao().getEarliestDate();
    }

    /**
     * 在原有satusis的基础上优化，使用了只有年、月、日的属性，
     * 现由年-->月-->天-->收入支出的顺序排列
     * @return
     */
    public List<WasteYearDS> newWastes(){
        // Walks the rows once and decides for each one, by comparing it with the next row, whether
        // it closes a day, a month or a year. For example, two rows on the same day followed by
        // one in the next month give: the first row stays in the open day; the second closes both
        // the day and the month; the third, being last, closes the day, the month and the year.
        List<DietSports> lists = getDietDao().queryDietSportsBudgetByBets();
        List<WasteYearDS> iobs = new ArrayList<WasteYearDS>();
        List<WasteMonthDS> month_iobs = new ArrayList<WasteMonthDS>();
        List<WasteDayDS> day_iobs = new ArrayList<WasteDayDS>();
        WasteYearDS yearIOB = new WasteYearDS();
        WasteMonthDS monthIOB = new WasteMonthDS();
        WasteDayDS dayIOB = new WasteDayDS();
        List<Diet> incomes = new ArrayList<Diet>();
        List<Sports> outlays = new ArrayList<Sports>();
        List<DietSports> incomeOutlayBudgets = new ArrayList<DietSports>();
        int j = lists.size();
        for(int i = 0; i < j ; i++){
            //从查询到的数据集合中获取单个的个体
            DietSports budget = lists.get(i);
            //获取数据库中的日期date，来判断是否是同年同月同日
            String date = budget.getDate();
            String next_date;
            // The last row is compared with itself, so all three same flags are true and the else
            // branch closes everything.
            if(i == j-1){
                next_date = date;
            } else {
                DietSports next_budget = lists.get(i+1);
                next_date = next_budget.getDate();
            }
            
            //如果是同一年时
            boolean same_year = CalendarTool.isSameYear(date, next_date);
            //是否是同一月
            boolean same_month = CalendarTool.isSameMonth(date, next_date);
            //是否是同一天
            boolean same_day = CalendarTool.isSameDay(date, next_date);
            LogUtil.d("same_day", ""+same_day);
            // Rows from every year but the last are handled here; year changes and the final row
            // go to the else branch.
            if(same_year && !(i == j-1)){
                //除去最后一条记录
                if(!same_month){
                    //不是同一月的情况下
                    monthAdd(day_iobs, dayIOB, date, incomes, outlays,
                            incomeOutlayBudgets, monthIOB, next_date,
                            month_iobs, budget);
                    //清零所有的容器
                    monthIOB = new WasteMonthDS();
                    day_iobs = new ArrayList<WasteDayDS>();
                    dayIOB = new WasteDayDS();
                    incomeOutlayBudgets = new ArrayList<DietSports>();
                    incomes = new ArrayList<Diet>();
                    outlays = new ArrayList<Sports>();
                    //同一月的情况下
                } else {
                    //获取支出与收入，并分别添加到两个集合中
                    getDietSportsByType(incomes, outlays, budget);
                    incomeOutlayBudgets.add(budget);
                    //获取每天的收入和支出
                    if(!same_day){
                        //不是同一天的情况下
                        dayAdd(day_iobs, dayIOB, date, incomes, outlays,
                                incomeOutlayBudgets);
                        dayIOB = new WasteDayDS();
                        incomeOutlayBudgets = new ArrayList<DietSports>();
                        incomes = new ArrayList<Diet>();
                        outlays = new ArrayList<Sports>();
                    }
                }
            } else {
                //不是同一年，或是最后一条记录
                yearIOB.setYear(""+CalendarTool.queryYear(date));
                yearIOB.setWasteMonths(month_iobs);
                monthAdd(day_iobs, dayIOB, date, incomes, outlays,
                        incomeOutlayBudgets, monthIOB, next_date,
                        month_iobs, budget);

                iobs.add(yearIOB);
                //清零容器
                yearIOB = new WasteYearDS();
                month_iobs = new ArrayList<WasteMonthDS>();
                day_iobs = new ArrayList<WasteDayDS>();
                monthIOB = new WasteMonthDS();
                incomeOutlayBudgets = new ArrayList<DietSports>();
                dayIOB = new WasteDayDS();
                incomes = new ArrayList<Diet>();
                outlays = new ArrayList<Sports>();
            }
        }
        return iobs;
    }

    /**
     * 从构成DayIoB->添加到monthIOB->yearIOB
     * @param day_iobs
     * @param dayIOB
     * @param date
     * @param incomes
     * @param outlays
     * @param incomeOutlayBudgets
     * @param monthIOB
     * @param next_date
     * @param month_iobs
     * @param budget
     */
    public void monthAdd(List<WasteDayDS> day_iobs, WasteDayDS dayIOB,String date
            , List<Diet> incomes, List<Sports> outlays,
            List<DietSports> incomeOutlayBudgets, WasteMonthDS monthIOB,
            String next_date, List<WasteMonthDS> month_iobs,
            DietSports budget) {
        // Month and year labels come from the closing row's date. The row is classified and added
        // before dayAdd, so it ends up in the day that is being closed.
        monthIOB.setMonth(""+CalendarTool.queryMonth(date));
        monthIOB.setYear(""+CalendarTool.queryYear(date));
        getDietSportsByType(incomes, outlays, budget);
        incomeOutlayBudgets.add(budget);
        //构建day级别的实例
        dayAdd(day_iobs, dayIOB, date, incomes, outlays,
                incomeOutlayBudgets);
        // The caller must replace day_iobs, dayIOB and the row lists afterwards. Otherwise the
        // next group would append into objects that are already attached to this month.
        monthIOB.setWasteDays(day_iobs);
        month_iobs.add(monthIOB);
    }
    
    /**
     * 添加每天的收入和支出
     * @param day_iobs
     * @param dayIOB
     * @param date
     * @param incomes
     * @param outlays
     * @param incomeOutlayBudgets
     */
    public void dayAdd(List<WasteDayDS> day_iobs, WasteDayDS dayIOB
                    ,String date, List<Diet> incomes, List<Sports> outlays,
            List<DietSports> incomeOutlayBudgets) {
        // 当天的支出与收入添加到对象中
        dayIOB.setDate(date.split(" ")[0]);
        dayIOB.setDiets(incomes);
        dayIOB.setSports(outlays);
        dayIOB.setDietSports(incomeOutlayBudgets);
        day_iobs.add(dayIOB);
    }

}
