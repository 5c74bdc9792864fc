/*
 * Gives the rest of the app access to stored expenses. Every method forwards to one OutlayDao,
 * which is created lazily and held in a static field. The date-based methods first turn the
 * current calendar into formatted begin and end strings for it. Callers get the shared instance
 * through getOutlayService. Writes (save, downSave, update, delete) are synchronized on that
 * instance, and the overloads that take an SQLiteDatabase run on a database the caller already
 * holds. Scheduled records (OutlayRecord) are kept beside plain outlays, and sumOutlay adds the
 * two together.
 */
package com.xf.personalEF.oramirror.finance.service;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.sina.weibo.sdk.utils.LogUtil;
import com.xf.personalEF.oramirror.enums.CalendarEnum;
import com.xf.personalEF.oramirror.enums.CalendarTypeEnum;
import com.xf.personalEF.oramirror.finance.dao.OutlayDao;
import com.xf.personalEF.oramirror.finance.domain.Outlay;
import com.xf.personalEF.oramirror.finance.domain.OutlayRecord;
import com.xf.personalEF.oramirror.finance.transfer.BudgetOulayCategoryCompare;
import com.xf.personalEF.oramirror.finance.transfer.IncomeOutlay;
import com.xf.personalEF.oramirror.finance.transfer.OutlayCategoryMax;
import com.xf.personalEF.oramirror.finance.transfer.Waste;
import com.xf.personalEF.oramirror.tools.CalendarTool;
import com.xf.personalEF.oramirror.tools.CommonTools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class OutlayService {
	/**
	 * Single shared instance, created on the first getOutlayService call.
	 */
	private static  OutlayService instance;
	/**
	 * Static, so every OutlayService instance uses the same DAO; getOutlayDao fills it on first
	 * use.
	 */
	private static OutlayDao outlayDao;
	
	/**
	 * Returns the shared instance, creating it on the first call.
	 */
	public static OutlayService getOutlayService(){
		if(instance == null){
			instance=new OutlayService();
		}
		return instance;
	}
	
	public double queryByCategoryNameAndDate(String begin,String end,String categoryName){
		return getOutlayDao().sumOutlay(begin, end, categoryName);
	}
	
	/**
	 * Synchronized, so the null check and the creation happen together for calls through this
	 * instance; every public method reaches the DAO through here rather than reading the field.
	 */
	private synchronized OutlayDao getOutlayDao(){
		if(outlayDao == null){
			outlayDao = new OutlayDao();
		}
		return outlayDao;
	}

	
	public synchronized long save(Outlay outlay){
		// The id comes from the current time before the insert, so any id the caller set is
		// replaced; the DAO's return value is passed back unchanged.
		outlay.setId(CalendarTool.longTimeRightNow());
		LogUtil.i("outlayservice save", outlay.getId() + "----------------");
		return getOutlayDao().save(outlay);
	}
	/**
	 * Unlike save, leaves the outlay's id as the caller set it.
	 */
	public  synchronized int downSave(Outlay outlay){
		return   getOutlayDao().downSave(outlay);
	}
	/**
	 * Same, but the write runs on the database handed in rather than one the DAO opens.
	 */
	public  synchronized int downSave(Outlay outlay,SQLiteDatabase base){
		return   getOutlayDao().downSave(outlay,base);
	}
	
	public  synchronized int update(Outlay outlay){
		return   getOutlayDao().update(outlay);
	}
	
	public  synchronized int delete(Outlay outlay){
		return   getOutlayDao().delete(outlay);
	}
	
	public  int deleteAll(){
		return getOutlayDao().deleteAll();
	}
	/**
	 * Works on the caller's database, like the two-argument downSave.
	 */
	public  int deleteAll(SQLiteDatabase base){
		return getOutlayDao().deleteAll(base);
	}
	
	
	public List<Outlay> findAllOutlays(){
		return getOutlayDao().findAllOutlay();
	}
	
	public Outlay findOutlayById(long id){
		return getOutlayDao().findOutlayById(id);
	}

	/**
	 * Sums outlays between the two date strings and returns the total as text through
	 * CommonTools.NmuberForMate, not as a double.
	 */
	public String sumAmountsFromOutlaysByDate(String begin_date ,String exec_date){
		double amount = getOutlayDao().sumOutlayByDate(begin_date, exec_date);
		return CommonTools.NmuberForMate(amount);
	}
	
	
	
	public List<BudgetOulayCategoryCompare>  BudgetOulayCategoryCompare(String begin_date,String end_date,String year,String month){
		return getOutlayDao().BudgetOulayCategoryCompare(begin_date,end_date,year,month);
	}
	
	
	/**
	 * The start is today's date in year_month_date form and the end is the next day, so the range
	 * covers today only.
	 */
	public String  sumTodayOutlay(){
		String begin_date =  CalendarTool.queryToday(CalendarEnum.year_month_date);
		String end_date = CalendarTool.countTime(begin_date, CalendarTypeEnum.DATE, 1, CalendarEnum.year_month_date);
		String num = sumAmountsFromOutlaysByDate(begin_date,end_date );
		return num+"";
	}
	
	public List<Outlay>  findOutlaysByDate(String begin_date ,String exec_date){
		return getOutlayDao().findAllOutlayByDate(begin_date, exec_date);
	}
	
	/**
	 * Uses the same range as sumLastMonthOutlay: from the date given by QUERY_LAST_DAYOFMONTH to
	 * the one given by QUERY_DAYOFMONTH.
	 */
	public double  sumAmount(){
		SimpleDateFormat sim = CalendarEnum.getYNDSimpleDateFormat();
		Calendar cal = CalendarTool.QUERY_LAST_DAYOFMONTH();
		String begin_date = sim.format(cal.getTime());
		Calendar this_dayofmonth = CalendarTool.QUERY_DAYOFMONTH();
		String exec_date = sim.format(this_dayofmonth.getTime());
		return getOutlayDao().sumOutlayByDate(begin_date, exec_date);
	}
	
	
	
	//当前月的已花销
	public double queryThisMonthOutlay(){
		SimpleDateFormat sim = CalendarEnum.getYNDSimpleDateFormat();
		Calendar this_dayofmonth = CalendarTool.QUERY_DAYOFMONTH();
		// The start is the date from QUERY_DAYOFMONTH, and the end is that date plus one month,
		// computed by countTime.
		String begin_date = sim.format(this_dayofmonth.getTime());
		String end_date = CalendarTool.countTime(begin_date, CalendarTypeEnum.MONTH, 1, CalendarEnum.year_month_date);
		return getOutlayDao().sumOutlayByDate(begin_date, end_date);
	}
	
	//上个月的已花销
	public double  sumLastMonthOutlay(){
		SimpleDateFormat sim = CalendarEnum.getYNDSimpleDateFormat();
		Calendar cal = CalendarTool.QUERY_LAST_DAYOFMONTH();
		String begin_date = sim.format(cal.getTime());
		Calendar this_dayofmonth = CalendarTool.QUERY_DAYOFMONTH();
		String exec_date = sim.format(this_dayofmonth.getTime());
		return getOutlayDao().sumOutlayByDate(begin_date, exec_date);
	}
	
	public OutlayCategoryMax  maxOutlayCategoryLastMonth(){
		SimpleDateFormat sim = CalendarEnum.getYNDSimpleDateFormat();
		Calendar cal = CalendarTool.QUERY_LAST_DAYOFMONTH();
		String begin_date = sim.format(cal.getTime());
		Calendar this_dayofmonth = CalendarTool.QUERY_DAYOFMONTH();
		String exec_date = sim.format(this_dayofmonth.getTime());
		 // Passes the same last-month range as sumLastMonthOutlay to maxOutlay, which returns its
		 // result as an OutlayCategoryMax.
		 return getOutlayDao().maxOutlay(begin_date, exec_date);
	}
	
	public int maxId(){
		return getOutlayDao().maxId();
	}
	
	/**
	 * 根据日期和类别查询总费用（含定时录入的记录）
	 * @param exec_timer
	 * @param categoryName
	 */
	public double sumOutlay(String exec_timer,String categoryName){
		// beginDate comes from the year and month of exec_timer, and endDate comes from
		// getNextYear on it, so both sums below cover the same window.
		String beginDate =   CalendarTool.getYearMonth(exec_timer);
		String endDate =  CalendarTool.getNextYear(beginDate);
		double recordSum = getOutlayDao().sumOutlayRecord(beginDate, endDate, categoryName);
		Log.i("record outlay", recordSum + "");
		double num  = getOutlayDao().sumOutlay(beginDate,endDate,categoryName);
		// Scheduled-record spending and ordinary outlays are read separately and then added, so
		// the category total counts both kinds.
		return recordSum + num;
	}
	
	/**
	 * 根据日期查询 定时录入的记录到第几个月份了
	 * @param exec_timer
	 */
	public int findRecordTime(String exec_timer){
		String beginDate =   CalendarTool.getYearMonth(exec_timer);
		String endDate =  CalendarTool.getNextYear(beginDate);
		// Asks the DAO for a record date inside the same window that sumOutlay uses.
		String recordDate =   getOutlayDao().findRecordTime(beginDate,endDate);
		SimpleDateFormat sdf  = CalendarEnum.getYNDSimpleDateFormat();
		Calendar cal = Calendar.getInstance();
		int recordTime = 0;
		try {
			cal.setTime(sdf.parse(recordDate));
			// Calendar.MONTH is zero-based, so one is added: a date in March gives 3.
			recordTime = cal.get(Calendar.MONTH) + 1;
			//若是第一个月，默认为0，相当于找不到了
			if(recordTime == 1){
				recordTime = 0;
			}
		} catch (ParseException e) {
			// If the date cannot be parsed, the trace is printed and recordTime stays 0, the same
			// value that January gives.
			e.printStackTrace();
		}
		return recordTime;
	}

	/**
	 * 保存 记录
	 * @param record
	 */
	public int saveRecord(OutlayRecord record){
		return  getOutlayDao().saveRecord(record);
	}
	
	
	public int downSaveRecord(OutlayRecord record) {
		return  getOutlayDao().downSaveRecord(record);
	}
	/**
	 * Record overload that writes through the caller's database, like downSave.
	 */
	public int downSaveRecord(OutlayRecord record,SQLiteDatabase base) {
		return  getOutlayDao().downSaveRecord(record,base);
	}
	/**
	 * 删除 所有记录
	 */
	public int deleteAllRecord(){
		return   getOutlayDao().deleteAllRecord();
	}
	public  int deleteAllRecord(SQLiteDatabase base){
		return getOutlayDao().deleteAllRecord(base);
	}
	public List<OutlayRecord>  findAllRecord(){
		return getOutlayDao().findAllRecord();
		
	}
	
	public List<Waste> sumInomceOutlayByDateDesc(){
		return getOutlayDao().sumInomceOutlayByDateDesc();
	}

	public List<IncomeOutlay> sumIncomeOutlayByDetail(){
		return getOutlayDao().sumByExecDateDetail();
	}
}
