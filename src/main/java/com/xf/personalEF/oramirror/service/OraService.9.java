package com.xf.personalEF.oramirror.service;

import android.app.Service;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Message;

import com.sina.weibo.sdk.utils.LogUtil;
import com.xf.personalEF.oramirror.enums.CalendarEnum;
import com.xf.personalEF.oramirror.enums.CalendarTypeEnum;
import com.xf.personalEF.oramirror.enums.ExceptionEnum;
import com.xf.personalEF.oramirror.exception.MyConnectionException;
import com.xf.personalEF.oramirror.finance.service.OutlayService;
import com.xf.personalEF.oramirror.finance.transfer.BudgetWasteMonth;
import com.xf.personalEF.oramirror.finance.transfer.IncomeWasteDay;
import com.xf.personalEF.oramirror.finance.transfer.OutlayWasteDay;
import com.xf.personalEF.oramirror.finance.transfer.WasteDay;
import com.xf.personalEF.oramirror.finance.transfer.WasteDayIOB;
import com.xf.personalEF.oramirror.finance.transfer.WasteMonthFish;
import com.xf.personalEF.oramirror.finance.transfer.WasteMonthIOB;
import com.xf.personalEF.oramirror.finance.transfer.WasteMonthSum;
import com.xf.personalEF.oramirror.finance.transfer.WasteYearIOB;
import com.xf.personalEF.oramirror.health.transfer.WasteDayDS;
import com.xf.personalEF.oramirror.health.transfer.WasteMonthDS;
import com.xf.personalEF.oramirror.health.transfer.WasteYearDS;
import com.xf.personalEF.oramirror.point.domain.Point;
import com.xf.personalEF.oramirror.point.domain.PointResult;
import com.xf.personalEF.oramirror.tools.CalendarTool;
import com.xf.personalEF.oramirror.tools.CommonTools;
import com.xf.personalEF.oramirror.tools.CreateData;
import com.xf.personalEF.oramirror.tools.Naming;
import com.xf.personalEF.oramirror.transfer.Magnet;
import com.xf.personalEF.oramirror.user.domain.UserInfo;
import com.xf.personalEF.oramirror.user.domain.UserInfoDetail;
import com.xf.personalEF.oramirror.user.service.UserService;
import com.xf.personalEF.oramirror.user.sychronized.SychroinzedPoint;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class OraService extends Service  {

    private SychroinzedPoint sychroinzedPoint;

/*$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$ INCOME START $$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$*/

    public WasteMonthSum sumYearWaste(int year,Context context) {
        return getIncomeService().sumYearWaste(year, context);
    }
    public WasteMonthSum clickSumYearWaste(int year,Context context) {
        return getIncomeService().clickSumYearWaste(year, context);
    }
    public List<WasteDay> sumMonthWaste(int year, int month, Context context) {
        List<WasteDay> wastes = null;
        SQLiteDatabase db = null;
        try {
            db = new CreateData(context).newDataBase(context);
            db.beginTransaction();
            wastes = getIncomeService().sumDayWaste(year, month,db);
            return wastes;
        } catch (Exception e) {
            return null;
        } finally {
            if (db != null) {
                // This runs in finally, so the transaction is marked successful on both paths,
                // including after an exception that made the method return null.
                db.setTransactionSuccessful();
                db.endTransaction();
            }
        }
    }
    
    public List<IncomeWasteDay> sumMonthWasteIncome(int year, int month, Context context) {
        List<IncomeWasteDay> incomeWasteDays = null;
        SQLiteDatabase db = null;
        try {
            db = new CreateData(context).newDataBase(context);
            db.beginTransaction();
            incomeWasteDays = getIncomeService().sumWasteIncomeByDay(year, month,db);
            return incomeWasteDays;
        } catch (Exception e) {
            return null;
        } finally {
            if (db != null) {
                db.setTransactionSuccessful();
                db.endTransaction();
            }
        }
    }
    
    public List<OutlayWasteDay> sumMonthWasteOutlay(int year, int month, Context context) {
        List<OutlayWasteDay> outlayWasteDays = null;
        SQLiteDatabase db = null;
        try {
            db = new CreateData(context).newDataBase(context);
            db.beginTransaction();
            outlayWasteDays = getIncomeService().sumWasteOutlayByDay(year, month,db);
            return outlayWasteDays;
        } catch (Exception e) {
            return null;
        } finally {
            if (db != null) {
                db.setTransactionSuccessful();
                db.endTransaction();
            }
        }
    }
    public BudgetWasteMonth budgetWasteByMonth(int year, int month, Context context) {
        BudgetWasteMonth monthBudget = null;
        SQLiteDatabase db = null;
        try {
            db = new CreateData(context).newDataBase(context);
            db.beginTransaction();
            monthBudget = getIncomeService().budgetWasteByMonth(year, month,db);
            return monthBudget;
        } catch (Exception e) {
            return null;
        } finally {
            if (db != null) {
                db.setTransactionSuccessful();
                db.endTransaction();
            }
        }
    }
    
    public List<WasteMonthSum> anyYearWaste(Context context) {
        int end_year=CalendarTool.getYear();//获取当前年份
        int begin_year=2013;
        List<WasteMonthSum> anyYearWastes = null;
        if(begin_year>end_year) {
            anyYearWastes=new ArrayList<WasteMonthSum>();
        } else {
            anyYearWastes=new ArrayList<WasteMonthSum>();
            // One entry per year, newest first, from the current year down to begin_year
            // inclusive. If the current year is three past begin_year, the list holds four
            // entries. If it is earlier than begin_year, the list is empty.
            for(int i=end_year;i>=begin_year;i--) {
                WasteMonthSum sumYearWastes=this.sumYearWaste(i,context);
                anyYearWastes.add(sumYearWastes);
            }
        }
        return anyYearWastes;
    }
    
    public List<WasteMonthSum> clickAnyYearWaste(Context context) {
        int end_year=CalendarTool.getYear();//获取当前年份
        int begin_year=2013;
        List<WasteMonthSum> anyYearWastes = null;
        if(begin_year>end_year) {
            anyYearWastes=new ArrayList<WasteMonthSum>();
        } else {
            anyYearWastes=new ArrayList<WasteMonthSum>();
            // One entry per year, newest first, from the current year down to begin_year
            // inclusive, using the click variant of the yearly sum.
            for(int i=end_year;i>=begin_year;i--) {
                WasteMonthSum sumYearWastes=this.clickSumYearWaste(i,context);
                anyYearWastes.add(sumYearWastes);
            }
        }
        return anyYearWastes;
    }
    
    /**
     * 查询根据年份+月份
     * @return
     */
    public List<List<WasteMonthFish>> fishMonthView() {
        List<List<WasteMonthFish>> monthFishd=null;
        int end_year=CalendarTool.getYear();//获取当前年份
        int begin_year=2013;
        if(begin_year>end_year) {
            monthFishd=new ArrayList<List<WasteMonthFish>>();
        } else {
            monthFishd=new ArrayList<List<WasteMonthFish>>();
            // One inner list per year, newest first, down to begin_year inclusive.
            for(int i=end_year;i>=begin_year;i--) {
                List<WasteMonthFish> monthFishs = getIncomeService().monthlyFishDiagram(i);
                monthFishd.add(monthFishs);
            }
        }
        return monthFishd;
    }
    
/*$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$ INCOME END $$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$*/

    public boolean networkAnomalylogin(UserInfo localLoginAutomatic) {
        if(localLoginAutomatic!=null)  {
            // The database name comes from the given email and CreateData.data is cleared before
            // findUserInfo runs, so the lookup follows the switch. Both static changes stay in
            // place even when this method returns false.
            CreateData.DATABASE_NAME=localLoginAutomatic.getEmail()+".db"; 
            CreateData.data=null;
        }
        UserInfo localOrcl=getUserService().findUserInfo();
        boolean emailflag=false,passwordFlag=false;
        // Returns true only when both users exist and their emails and passwords are all non-null
        // and equal. A null on either side counts as a mismatch, not an error.
        if(localOrcl!=null&&localLoginAutomatic!=null) {
            if(localOrcl.getEmail()!=null&&localLoginAutomatic.getEmail()!=null&&localOrcl.getEmail().equals(localLoginAutomatic.getEmail())) {
                emailflag=true;
            }
            if(localOrcl.getPassword()!=null&&localLoginAutomatic.getPassword()!=null&&localOrcl.getPassword().equals(localLoginAutomatic.getPassword())) {
                passwordFlag=true;
            }
            if(emailflag&&passwordFlag) {
                return true;
            }
        }
        return false;
    }
    

    /**
     * Runs on a new thread and reports back through handler. The message carries what 0 with the
     * magnet list in obj, or what -1 with no obj on any exception.
     */
    public void getMagnet(final Handler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    UserInfoDetail userInfoDetail = UserService.GET_USERINFO_DETAIL();
                    List<Magnet> magnets=getBuild().getMagnet(userInfoDetail);
                    LogUtil.i("OraService getMagnet", ""+magnets);
                    Message message=handler.obtainMessage();
                    message.what=0;
                    message.obj=magnets;
                    handler.sendMessage(message);
                } catch(Exception e) {
                    e.printStackTrace();
                    Message message=handler.obtainMessage();
                    message.what=-1;
                    handler.sendMessage(message);
                }
            }
        }).start();
    }

    /**
     * Same protocol as getMagnet, except that the user is passed in rather than read from
     * UserService.
     */
    public void getMagnetVersion2(final Handler handler,final UserInfo userInfo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    List<Magnet> magnets=getBuild().getMagnetVersion2(userInfo);
                    LogUtil.i("OraService getMagnetVersion", ""+magnets);
                    Message message=handler.obtainMessage();
                    message.what=0;
                    message.obj=magnets;
                    handler.sendMessage(message);
                } catch(Exception e) {
                    e.printStackTrace();
                    Message message=handler.obtainMessage();
                    message.what=-1;
                    handler.sendMessage(message);
                }
            }
        }).start();
    }
    
    public void getHealthMagnet(final Handler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    UserInfoDetail userInfoDetail = UserService.GET_USERINFO_DETAIL();
                    List<Magnet> magnets=getBuild().getHealthMagnet(userInfoDetail);
                    LogUtil.i("OraService getHealthMagnet", ""+magnets);
                    Message message=handler.obtainMessage();
                    message.what=0;
                    message.obj=magnets;
                    handler.sendMessage(message);
                } catch(Exception e) {
                    e.printStackTrace();
                    Message message=handler.obtainMessage();
                    message.what=-1;
                    handler.sendMessage(message);
                }
            }
        }).start();
    }
    public void getPsychologicalMagnet(final Handler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    UserInfoDetail userInfoDetail = UserService.GET_USERINFO_DETAIL();
                    List<Magnet> magnets=getBuild().getPsychologicalMagnet(userInfoDetail);
                    LogUtil.i("OraService getPsychologicalMagnet", ""+magnets);
                    Message message=handler.obtainMessage();
                    message.what=0;
                    message.obj=magnets;
                    handler.sendMessage(message);
                } catch(Exception e) {
                    e.printStackTrace();
                    Message message=handler.obtainMessage();
                    message.what=-1;
                    handler.sendMessage(message);
                }
            }
        }).start();
    }
    
    public void queryPointWarmData(final Handler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Point point=getsychronizedPoint().queryPointWarmData();
                    // obtainMessage leaves what at 0, so success arrives as 0 with the Point in
                    // obj.
                    Message message=handler.obtainMessage();
                    message.obj=point;
                    handler.sendMessage(message);
                } catch(Exception e) {
                    // Failure is reported as what -1 with ExceptionEnum.getValue(-1) in obj.
                    Message message=handler.obtainMessage();
                    message.what=-1;
                    message.obj=ExceptionEnum.getValue(-1);
                    handler.sendMessage(message);
                    e.printStackTrace();
                }
            }
        }).start();
    }
    
    public void dataCoffee(final Handler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    List<Point> points=getsychronizedPoint().dataCoffee();
                    LogUtil.i("oraservice dataCoffee", ""+points);
                    // The star image is downloaded only when fileIsExists returns a name. The
                    // success message is sent after that download call returns.
                    String fileName=CommonTools.fileIsExists(points);
                    LogUtil.i("oraservice dataCoffee", fileName+"");
                    if(fileName!=null) {
                        File directory=new File(Naming.SD_CARD_PATH+"/oramirror/pointImage");
                        getUserWarm().downloadStarImage(directory.getPath(),fileName);
                    }
                    Message message=handler.obtainMessage();
                    message.obj=points;
                    message.what=0;
                    handler.sendMessage(message);
                } catch (MyConnectionException e) {
                    Message message=handler.obtainMessage();
                    message.what=Integer.parseInt(e.getValue().toString());
                    handler.sendMessage(message);
                }
            }
        }).start();
    }
    
    public void queryPointWarmData(final Handler handler,final int key_id) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    getsychronizedPoint().sendPointIdHTML(key_id);
                    Message message=handler.obtainMessage();
                    message.what=0;
                    handler.sendMessage(message);
                } catch(Exception e) {
                    Message message=handler.obtainMessage();
                    // The default failure code is -1. A MyConnectionException replaces it with its
                    // own value, which is cast to Integer.
                    message.what=-1;
                    if(e instanceof MyConnectionException) {
                        MyConnectionException myconn=(MyConnectionException) e;
                        message.what=(Integer) myconn.getValue();
                    }
                    e.printStackTrace();
                    handler.sendMessage(message);
                }
            }
        }).start();
    }
    
/*$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$ DIET $$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$*/
    public void wasteYearDietSports(final Handler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // There is no try/catch, so an exception from newWastes ends the thread and no
                // message reaches handler.
                Message message=handler.obtainMessage();
                message.obj=new ArrayList<Object>();
                List<WasteYearDS> wass=getDietService().newWastes();
                message.obj=wass;
                handler.sendMessage(message);
            }
        }).start();
    }
    
    /**
     * Returns new year objects holding only the months with non-zero diet or sports totals. The
     * list passed in is not modified.
     */
    public List<WasteYearDS> cleanNullDataDS(List<WasteYearDS> IOB)   {
        List<WasteYearDS> yearIOBs = new ArrayList<WasteYearDS>();
        for (WasteYearDS iobs : IOB) {
            boolean flag = false;
            WasteYearDS yearIOB = new WasteYearDS();
            List<WasteMonthDS> monthIOBs = iobs.getWasteMonths();
            if (monthIOBs != null) {
                List<WasteMonthDS> rec_monthIOBs = new ArrayList<WasteMonthDS>();
                for (WasteMonthDS monthIOB : monthIOBs) {
                    String month = monthIOB.getMonth();
                    String year = monthIOB.getYear();
                    if (month != null && month.length() == 1) {
                        // Adding int 0 to a String concatenates, so a month "3" becomes "03".
                        // Values that are already two characters, or null, are left as they are.
                        month = 0 + month;
                    }
                    if (year != null && year.length() == 1) {
                        year = 0 + year;
                    }
                    StringBuffer buffer = new StringBuffer();
                    buffer.append(year).append("-");
                    // The start is built from year, month and day "00", and the end is one month
                    // later via countTime. The diet and sports sums are taken over that range.
                    buffer.append(month).append("-").append("00 00:00:00");
                    String begin_date = buffer.toString();
                    String end_date = CalendarTool.countTime(begin_date, CalendarTypeEnum.MONTH, 1,CalendarEnum.year_month_date_hour_min_sec);
                    double diet_value = getDietService().sumDietByDate(begin_date, end_date);
                    double sports_value = getDietService().sumSportsByDate(begin_date, end_date);
                    boolean month_lag=false; 
                    // A month is kept when either sum is non-zero. A negative total counts as
                    // non-zero too.
                    if(!(diet_value==0&&sports_value==0)) {
                        month_lag=true;
                    }
                    if(month_lag==true) {
                        flag = true;
                    }
                    yearIOB.setYear(iobs.getYear());
                    if(month_lag==true) {
                        rec_monthIOBs.add(monthIOB);
                    }
                }
                yearIOB.setWasteMonths(rec_monthIOBs);
            }
            // A year is kept only if at least one of its months was kept. A year whose month list
            // is null never sets flag, so it is dropped.
            if (flag==true) {
                yearIOBs.add(yearIOB);
            }
        }
        return yearIOBs;
    }
    
    public List<WasteDayDS> wasteDietSportsMonthDSmonthOrDay(String year, String month, String date) {
        if (month != null && month.length() == 1) {
            month = 0 + month;
        }
        if (date != null && date.length() == 1) {
            date = 0 + date;
        }
        List<WasteMonthDS> wasteDietsSportMonths=null;
        List<WasteDayDS> wasteDietsSportDays=null;
        StringBuffer buffer = new StringBuffer();
        buffer.append(year).append("-");
        buffer.append(month).append("-");
        // With no date, the range starts on day "01" and spans one month. With a date, it spans
        // that single day. For month "7" and no date, begin is year + "-07-01 00:00:00" and end is
        // one month later.
        if (date == null) {
            buffer.append("01");
        } else {
            buffer.append(date);
        }
        buffer.append(" 00:00:00");
        String begin_date = buffer.toString();
        String end_date = null;
        if (date == null) {
            end_date = CalendarTool.countTime(begin_date, CalendarTypeEnum.MONTH, 1,CalendarEnum.year_month_date_hour_min_sec);
        } else {
            end_date = CalendarTool.countTime(begin_date, CalendarTypeEnum.DATE, 1,CalendarEnum.year_month_date_hour_min_sec);
        }
        wasteDietsSportMonths = getDietService().wasteMonthDSInstanceOfDS(begin_date, end_date);
        wasteDietsSportDays = getDietService().wasteDayIOBOrderDate(wasteDietsSportMonths);
        return wasteDietsSportDays;
    }
    
/*$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$ DIET $$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$*/
    /**
     * 分析收入/支出/结余
     * @return
     */
    public List<WasteYearIOB> wasteYearIncomeOutlayBudget() {
        List<WasteYearIOB>  wastes=getIncomeService().newWastes();
        return wastes;
    }
    
    /**
     * 去掉没有收入和支出的月份
     * @param IOB
     */
    public List<WasteYearIOB> cleanNullData(List<WasteYearIOB> IOB) {
        List<WasteYearIOB> yearIOBs = new ArrayList<WasteYearIOB>();
        for (WasteYearIOB iobs : IOB) {
            boolean flag = false;
            WasteYearIOB yearIOB = new WasteYearIOB();
            List<WasteMonthIOB> monthIOBs = iobs.getWasteMonths();
            if (monthIOBs != null) {
                List<WasteMonthIOB> rec_monthIOBs = new ArrayList<WasteMonthIOB>();
                for (WasteMonthIOB monthIOB : monthIOBs) {
                    String month = monthIOB.getMonth();
                    String year = monthIOB.getYear();
                    if (month != null && month.length() == 1) {
                        // Adding int 0 to a String concatenates, so a month "3" becomes "03".
                        // Values that are already two characters, or null, are left as they are.
                        month = 0 + month;
                    }
                    if (year != null && year.length() == 1) {
                        year = 0 + year;
                    }
                    StringBuffer buffer = new StringBuffer();
                    buffer.append(year).append("-");
                    buffer.append(month).append("-").append("00 00:00:00");
                    String begin_date = buffer.toString();
                    String end_date = CalendarTool.countTime(begin_date, CalendarTypeEnum.MONTH, 1,CalendarEnum.year_month_date_hour_min_sec);
                    double income_value = getIncomeService().sumIncomeByDate(begin_date, end_date);
                    double outlay_value = getIncomeService().sumOutlayByDate(begin_date, end_date);
                    boolean month_lag=false; 
                    // A month is kept when either the income sum or the outlay sum is non-zero.
                    // Years with no kept month are dropped below.
                    if(!(income_value==0&&outlay_value==0)) {
                        month_lag=true;
                    }
                    if(month_lag==true) {
                        flag = true;
                    }
                    yearIOB.setYear(iobs.getYear());
                    if(month_lag==true) {
                        rec_monthIOBs.add(monthIOB);
                    }
                }
                yearIOB.setWasteMonths(rec_monthIOBs);
            }
            if (flag==true) {
                yearIOBs.add(yearIOB);
            }
        }
        return yearIOBs;
    }

    public List<WasteDayIOB> wasteIncomeOutlayBudgetMonthmonthOrDay(String year, String month, String date) {
        if (month != null && month.length() == 1) {
            month = 0 + month;
        }
        if (date != null && date.length() == 1) {
            date = 0 + date;
        }
        List<WasteMonthIOB> wasteIncomeOutlayBudgetMonths=null;
        List<WasteDayIOB> WasteDayIncomeOutlayBudgets=null;
        StringBuffer buffer = new StringBuffer();
        buffer.append(year).append("-");
        buffer.append(month).append("-");
        // With no date, the range starts on day "01" and spans one month. With a date, it spans
        // that single day. For month "7" and no date, begin is year + "-07-01 00:00:00" and end is
        // one month later.
        if (date == null) {
            buffer.append("01");
        } else {
            buffer.append(date);
        }
        buffer.append(" 00:00:00");
        String begin_date = buffer.toString();
        String end_date = null;
        if (date == null) {
            end_date = CalendarTool.countTime(begin_date, CalendarTypeEnum.MONTH, 1,CalendarEnum.year_month_date_hour_min_sec);
        } else {
            end_date = CalendarTool.countTime(begin_date, CalendarTypeEnum.DATE, 1,CalendarEnum.year_month_date_hour_min_sec);
        }
        wasteIncomeOutlayBudgetMonths = getIncomeService().wasteMonthIBDInstanceOfIBD(begin_date, end_date);
        WasteDayIncomeOutlayBudgets = getIncomeService().wasteDayIOBOrderDate(wasteIncomeOutlayBudgetMonths);
        return WasteDayIncomeOutlayBudgets;
    }
    
    public void getResultScore(final Handler handler,final String pointId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // This reads the sychroinzedPoint field directly rather than calling
                    // getsychronizedPoint().
                    List<PointResult> points=sychroinzedPoint.getResult(pointId);
                    Message message=handler.obtainMessage();
                    message.what=0;
                    message.obj=points;
                    handler.sendMessage(message);
                } catch(Exception e) {
                    Message message=handler.obtainMessage();
                    // The default failure code is -1. A MyConnectionException replaces it with its
                    // own value, which is cast to Integer.
                    message.what=-1;
                    if(e instanceof MyConnectionException) {
                        MyConnectionException myconn=(MyConnectionException) e;
                        message.what=(Integer) myconn.getValue();
                    }
                    e.printStackTrace();
                    handler.sendMessage(message);
                }
            }
        }).start();
    }

    public double sumAmountsFromIncomesByDate(String begin_date, String exec_date) {
        return getIncomeService().sumAmountsFromIncomesByDate(begin_date, exec_date);
    }

    /**
     *本月预计结余
     */
    public String thisMonthBudgetLess() {
        OutlayService outlayService=new OutlayService();
        double this_month_outlay=outlayService.queryThisMonthOutlay();
        double this_month_budget=getThisMonthBudget();
        // Budget minus outlay. The result is negative when this month's outlay exceeds the budget,
        // for example 1000 - 1250 = -250.
        return CommonTools.NmuberForMate(this_month_budget-this_month_outlay);
    }

    public String outlayBudget() {
        double a=new OutlayService().queryThisMonthOutlay();
        double b=getThisMonthBudget();
        // A zero budget returns "0" here instead of dividing by zero. With outlay 300 and budget
        // 1200, a/b*100 is 25 before convertedToAnInteger is applied.
        if(b==0) {
            return "0";
        }
        return String.valueOf(CommonTools.convertedToAnInteger(4, a/b*100));
    }

    public String sumTodayOutlay() {
        String value=getOutlayService().sumTodayOutlay();
        return value;
    }

    public String sumTodayIncome() {
        String today=CalendarTool.queryToday(CalendarEnum.year_month_date);
        // The range runs from today to the following day, both in the year_month_date form.
        String tomorrow=CalendarTool.countTime(today, CalendarTypeEnum.DATE, 1, CalendarEnum.year_month_date);
        return CommonTools.NmuberForMate(sumAmountsFromIncomesByDate(today, tomorrow));
    }

    public String calCalorieInVersion2() {
        double value=getDietService().calCalorieInVersion2();
        return CommonTools.NmuberForMate(value);
    }
    
    public String calCalorieOutVersion2() {
        double value=getDietService().calCalorieOutVersion2();
        return CommonTools.NmuberForMate(value);
    }
    public String sumNowDayBalanceValue() {
        String value=null;
        UserInfoDetail userInfoDetail = UserService.GET_USERINFO_DETAIL();
        double lowest=getDietService().dayPersonalCalorie(userInfoDetail);
        // When lowest is 0, the fixed string "50" is returned and the diet service's in and out
        // values are not read.
        if(lowest==0) {
            value="50";
        } else {
            // The division is in doubles, so an out value of 0 gives Infinity or NaN rather than
            // throwing.
            double key=getDietService().calCalorieInVersion2()/getDietService().calCalorieOutVersion2()+lowest;
            value=CommonTools.NmuberForMate(key);
        }
        return value;
    }
}
