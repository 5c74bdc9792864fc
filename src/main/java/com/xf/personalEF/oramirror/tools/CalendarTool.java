/*
 * Static helpers that read the system clock, convert between String, java.util.Date and
 * java.sql.Timestamp using SimpleDateFormat instances from CalendarEnum, shift dates by calendar
 * fields, and pull the year, month, day or weekday out of date strings. Apart from AftTobefMonth,
 * the parsing methods catch ParseException, print its stack trace and carry on with a fallback
 * value instead of throwing. The two beginToEndDateGroupBy methods combine AftTobefMonth,
 * countTime and queryYear to split a date range into per-year groups of months. longTimeRightNow
 * keeps shared static state so that the ids it hands out never repeat or go backwards.
 */
package com.xf.personalEF.oramirror.tools;

import com.sina.weibo.sdk.utils.LogUtil;
import com.xf.personalEF.oramirror.enums.CalendarDateEnum;
import com.xf.personalEF.oramirror.enums.CalendarEnum;
import com.xf.personalEF.oramirror.enums.CalendarTypeEnum;
import com.xf.personalEF.oramirror.finance.transfer.WasteMonthIOB;
import com.xf.personalEF.oramirror.finance.transfer.WasteYearIOB;
import com.xf.personalEF.oramirror.health.transfer.WasteMonthDS;
import com.xf.personalEF.oramirror.health.transfer.WasteYearDS;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CalendarTool {
	
	/**
	 * 查询当日日期
	 * @param eunm  日期格式
	 * @return	当日日期的str格式
	 */
	public static String queryToday(CalendarEnum eunm){
		String result;
		// A null format gives null; otherwise the current instant is formatted with the enum's
		// SimpleDateFormat.
		if(eunm == null){
			result	= null;
		}else{
			SimpleDateFormat sim	= eunm.getSimDate();
			result	= sim.format(new Date());
		}
		return result;
	}
	/*
	 * 返回今天是一个月中的哪天
	 */
	public static int todayIsWhichDay(){
		// Calendar.DATE is the same field as DAY_OF_MONTH, so this counts from 1 and matches
		// getDayOfMonth.
		return Calendar.getInstance().get(Calendar.DATE);
	}
	
	/**
	 * 获取当前时间的时间戳格式
	 * @return
	 */
	public static String queryTodayLongTime(){
		Date date	= new Date();
		// Milliseconds since the epoch as a decimal string, e.g. "1000" for one second past the
		// epoch; longDateTostr turns such a string back into a formatted date.
		return date.getTime() + "";
	}
	
	/**
	 * 返回一个时间加上类型num后时间的值
	 * type取值 : YEAR，DAY，MONTH
	 * @param begin_date
	 * @param type
	 * @param num
	 * @param cals
	 * @return
	 */
	public static String countTime(String begin_date, CalendarTypeEnum type, int num, CalendarEnum cals){
		String result;
		// Only type is checked for null; the format cals both parses begin_date and formats the
		// result, so the output has the same shape as the input.
		if(type == null){
			result	= null;
		}else{
			SimpleDateFormat sim	= cals.getSimDate();
			// A zero step returns begin_date as given, without parsing it.
			if(num == 0){
				result	= begin_date;
			}else{
				Calendar cal	= Calendar.getInstance();
				result	= null;
				try {
					Date date	= sim.parse(begin_date);
					cal.setTime(date);
					// type.getId() is passed as a Calendar field constant, and Calendar.add
					// carries into larger fields: adding -1 MONTH to a January date gives December
					// of the previous year, which the grouping methods use to detect a change of
					// year.
					cal.add(type.getId(), num);
					result	= sim.format(cal.getTime());
				} catch (ParseException e) {
					e.printStackTrace();
				}
				
			}
		}
		return result;
	}
	
	public static String SQLToStr(Timestamp date){
		// Goes Timestamp to Date to string in the date-time format; a null timestamp stays null at
		// each step.
		Date utilDate		= SqlToUtil(date);
		return UtilToStr(utilDate);
	}
	
	/*
	 * 便于返回什么都不输入的应转化格式
	 */
	public static String SQLToStr2(Timestamp date){
		// Same path as SQLToStr, but formatted with the second date-time format from CalendarEnum.
		Date utilDate	= SqlToUtil(date);
		return utilToStr2(utilDate);
	}
	/**
	 * 传入一个字符串，返回其Timestamp类型的值
	 * @param date
	 * @return
	 */
	public static Timestamp StringToTimeDate(String date){
		Timestamp result;
		// The string goes through StringToUtil, so one that fails to parse gives a null Date and
		// then a null Timestamp.
		if(date == null){
			result		= null;
		}else{
			Date util_Date	= StringToUtil(date);
			result			= UtilToSql(util_Date);
		}
		return result;
	}
	
	public static Date StringToUtil(String date){
		Date result;
		if(date == null){
			result		= null;
		}else{
			// Uses the date-time format, unlike StringToUtilYMD; a parse failure is printed and
			// null is returned.
			SimpleDateFormat sim	= CalendarEnum.getYNDHMSSimpleDateFormat();
			result		= null;
			try {
				result	= sim.parse(date);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	public static Date StringToUtilYMD(String date){
		Date result;
		if(date == null){
			result		= null;
		}else{
			// Same as StringToUtil but with the date-only format from CalendarEnum.
			SimpleDateFormat sim	= CalendarEnum.getYNDSimpleDateFormat();
			result		= null;
			try {
				result	= sim.parse(date);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	public static String UtilToStr(Date date){
		String result;
		if(date == null){
			result	= null;
		}else{
			SimpleDateFormat sim	= CalendarEnum.getYNDHMSSimpleDateFormat();
			result	= sim.format(date);
		}
		return result;
	}
	
	public static String utilToStr2(Date date){
		String result;
		if(date == null){
			result		= null;
		}else{
			SimpleDateFormat sim	= CalendarEnum.getYNDHMSSimpleDateFormat2();
			result		= sim.format(date);
		}
		return result;
	}
	/**
	 * Timestamp转换为Date
	 * @param date
	 * @return
	 */
	public static Date SqlToUtil(Timestamp date){
		// Builds a new Date from the millisecond value; null passes through as null.
		return date == null ? null : new Date(date.getTime());
	}
	/**
	 * Date转换为Timestamp
	 * @param date
	 * @return
	 */
	public static Timestamp UtilToSql(Date date){
		// Reverse of SqlToUtil: the Timestamp carries the Date's milliseconds, and null stays
		// null.
		return date == null ? null : new Timestamp(date.getTime());
	}
	
	/**
	 * 将Date转化为yyyy-MM-dd HH:mm:ss格式String
	 * @param date
	 * @return 
	 */
	public static String utilDateToString(Date date){
		// For a non-null date this gives the same string as UtilToStr, without its null branch.
		SimpleDateFormat sim	= CalendarEnum.getYNDHMSSimpleDateFormat();
		return sim.format(date);
	}
	/**
	 * 将Date转化为yyyy-MM-dd格式String
	 * @param date
	 * @return
	 */
	public static String utilDateToStringYMD(Date date){
		SimpleDateFormat sim	= CalendarEnum.getYNDSimpleDateFormat();
		return sim.format(date);
	}
	
	// - 将yyyy-MM-dd HH:mm:ss格式的String转为Date
	public static Date stringToUtilDate(String strDate){
		// Same parse and failure handling as StringToUtil, without its null branch.
		SimpleDateFormat sim	= CalendarEnum.getYNDHMSSimpleDateFormat();
		Date date	= null;
		try {
			date	= sim.parse(strDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}
	//	- 查询当月的第一天
	@SuppressWarnings("static-access")
	public static Calendar QUERY_DAYOFMONTH(){
		Calendar cal	= Calendar.getInstance();
		// Day, hour, minute and second are reset, but MILLISECOND keeps the value read from the
		// clock.
		cal.set(cal.DAY_OF_MONTH, 1);
		cal.set(cal.HOUR_OF_DAY, 0);
		cal.set(cal.MINUTE, 0);
		cal.set(cal.SECOND, 0);
		return cal;
	}
	/*
	 * - 查询下月的第一天
	 */
	@SuppressWarnings("static-access")
	public static Calendar QUERY_NEXTDAYOFMONTH(){
		Calendar cal	= Calendar.getInstance();
		cal.set(cal.DAY_OF_MONTH, 1);
		// The month add carries over the year, so from any day in December this gives 1 January of
		// the next year.
		cal.add(cal.MONTH, 1);
		cal.set(cal.HOUR_OF_DAY, 0);
		cal.set(cal.MINUTE, 0);
		cal.set(cal.SECOND, 0);
		return cal;
	}
	/**
	 * 查询上月的第一天
	 */
	@SuppressWarnings("static-access")
	public static Calendar QUERY_LAST_DAYOFMONTH(){
		Calendar cal	= Calendar.getInstance();
		cal.set(cal.DAY_OF_MONTH, 1);
		// Unlike the two methods above, hour, minute and second keep the current time of day; from
		// January this gives 1 December of the previous year.
		cal.add(Calendar.MONTH, -1);
		return cal;
	}
	
	// - 日期转换
	public static Date stringToUtil(SimpleDateFormat sim, String date){
		Date result;
		// The caller picks the format; a null input and a parse failure both give null. isSunday
		// and the two-argument query methods parse through here.
		if(date == null){
			result	= null;
		}else{
			result	= null;
			try {
				result	= sim.parse(date);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	/**
	 * longDate转换为yyyy-MM-dd HH:mm:ss
	 * @param date
	 * @return
	 */
	public static String longDateTostr(String date){
		// The string must hold a decimal millisecond count such as queryTodayLongTime returns;
		// Long.valueOf throws NumberFormatException for anything else, null included.
		Date dat	= new Date(Long.valueOf(date));
		return utilDateToString(dat);
	}
	
	// - 计算两个日期之间的间隔天数
	public static int countDayXDY(String Xdate, String Ydate) {
		System.out.println(Xdate);
		System.out.println(Ydate);
		// Both strings are read with this date-only pattern in the default time zone, so each
		// becomes local midnight of its day.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		Date now = null;
		try {
			now = df.parse(Xdate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		Date date = null;
		try {
			date = df.parse(Ydate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		long day = 0;
		// If either parse fails the result is 0.
		if(now != null && date != null){
			// The result is Xdate minus Ydate in whole 24-hour days, truncated toward zero: Xdate
			// two days after Ydate gives 2, and swapping them gives -2.
			day = (now.getTime() - date.getTime()) / (24 * 60 * 60 * 1000);
		}
		return (int)day;
	}
	
	//	 - 获取下一年同一天
	public static String getNextYear(String date){
		SimpleDateFormat sdf	= CalendarEnum.getYNDSimpleDateFormat();
		Calendar cal	= Calendar.getInstance();
		try {
			// A parse failure leaves the Calendar on the current time, so the result is today's
			// date one year on.
			cal.setTime(sdf.parse(date));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Calendar.add clamps the day, so 29 February moves to 28 February of the next year.
		cal.add(Calendar.YEAR, 1);
		return sdf.format(cal.getTime());
	}

	// - 获取上一年同一天
	public static String getLastYear(String date){
		SimpleDateFormat sdf	= CalendarEnum.getYNDSimpleDateFormat();
		Calendar cal	= Calendar.getInstance();
		try {
			cal.setTime(sdf.parse(date));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Same as getNextYear but one year back, with the same fallback to the current date on a
		// parse failure.
		cal.add(Calendar.YEAR, -1);
		return sdf.format(cal.getTime());
	}
	
	public static String getYearMonth(String year){
		SimpleDateFormat sdf	= CalendarEnum.getYearSim();
		SimpleDateFormat sdf2	= CalendarEnum.getYNDSimpleDateFormat();
		Calendar cal	= Calendar.getInstance();
		try {
			// year is parsed with the year-only format and then moved to the first day of January,
			// so the result is that year's first day in the date-only format; on a parse failure
			// it is the current date.
			Date date	= sdf.parse(year);
			cal.setTime(date);
			cal.set(Calendar.MONTH, 0);
			cal.set(Calendar.DATE, 1);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return sdf2.format(cal.getTime());
	}
	
	// date 精确到日的日期，提取精确到秒的日期
	/** - 返回该日期当天的 00:00:00*/
	public static Date getDayBeginTime(Date date){
		Calendar cal	= Calendar.getInstance();
		cal.setTime(date);
		// Milliseconds are not cleared, so the result keeps the input's millisecond part.
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		return cal.getTime();
	}
	
	/** - 返回该日期次日的 00:00:00*/
	public static Date getDayEndTime(Date date){
		Calendar cal	= Calendar.getInstance();
		cal.setTime(date);
		// Steps a day forward first and then clears the time, giving the midnight that ends the
		// given day.
		cal.add(Calendar.DATE, 1);
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		return cal.getTime();
	}
	/*
	 * 判断输入的日期是否是周日
	 */
	public static boolean isSunday(String exec_date){
		boolean result	= false;
		if(exec_date != null){
			Date date	= stringToUtil(CalendarEnum.getYNDSimpleDateFormat(), exec_date);
			Calendar cal	= Calendar.getInstance();
			cal.setTime(date);
			// DAY_OF_WEEK runs from Calendar.SUNDAY = 1 to SATURDAY = 7, so 1 means Sunday.
			result	= cal.get(Calendar.DAY_OF_WEEK) == 1 ? true : false;
		}
		return result;
	}
	/**
	 * 返回当前系统的yyyy的年份
	 */
	public static int getYear(){
		return Calendar.getInstance().get(Calendar.YEAR);
	}
	
	/**
	 * 返回当前系统的月份
	 */
	public static int getRAWMonth(){
		// Calendar months are zero-based, January being 0; getMonth adds 1 for the 1 to 12 form.
		return Calendar.getInstance().get(Calendar.MONTH);
	}
	
	/**
	 * 返回当前系统日期是当月的第几天
	 */
	public static int getDayOfMonth(){
		return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
	}
	
	/**
	 * 返回当前系统月份的普通值 (1～12)
	 */
	public static int getMonth(){
		return Calendar.getInstance().get(Calendar.MONTH) + 1;
	}
	
	/**
	 * 返回指定String的年份
	 * @param date
	 * @param sim
	 * @return
	 */
	public static int queryYear(String date, SimpleDateFormat sim){
		int year;
		if(date == null){
			// -1 marks a null input; a non-null string is parsed with the given format through
			// stringToUtil.
			year	= -1;
		}else{
			Date util_date	= stringToUtil(sim, date);
			Calendar cal	= Calendar.getInstance();
			cal.setTime(util_date);
			year	= cal.get(Calendar.YEAR);
		}
		return year;
	}
	/**
	 * 返回指定String的日期天
	 * @param date
	 * @param sim
	 * @return
	 */
	public static int querydate(String date, SimpleDateFormat sim){
		int day;
		if(date == null){
			day	= -1;
		}else{
			Date util_date	= stringToUtil(sim, date);
			Calendar cal	= Calendar.getInstance();
			cal.setTime(util_date);
			day	= cal.get(Calendar.DATE);
		}
		return day;
	}
	/**
	 * 返回指定String的日期月
	 * @param date
	 * @param sim
	 * @return
	 */
	public static int queryMonth(String date, SimpleDateFormat sim){
		int month;
		if(date == null){
			month	= -1;
		}else{
			Date util_date	= stringToUtil(sim, date);
			Calendar cal	= Calendar.getInstance();
			cal.setTime(util_date);
			// Adding 1 turns Calendar's zero-based month into 1 to 12.
			month	= cal.get(Calendar.MONTH) + 1;
		}
		return month;
	}
	/**
	 * 返回date是属于星期几，返回值 从1～7
	 * @param sim
	 * @param date
	 * @return
	 */
	public static int queryDateWeek(String date, SimpleDateFormat sim){
		int week;
		if(date == null){
			week	= -1;
		}else{
			Date util_date	= stringToUtil(sim, date);
			Calendar cal	= Calendar.getInstance();
			cal.setTime(util_date);
			// 1 is Sunday and 7 is Saturday, as in Calendar.DAY_OF_WEEK.
			week	= cal.get(Calendar.DAY_OF_WEEK);
		}
		return week;
	}
	
	public static String queryDateWekkStr(String date){
		SimpleDateFormat sim	= CalendarEnum.getYNDSimpleDateFormat();
		int num	= queryDateWeek(date, sim);
		// The date is read with the date-only format; -1 (a null input) maps to null, and any
		// other weekday number is looked up by id in CalendarDateEnum.
		return num == -1 ? null : CalendarDateEnum.queryDateById(num);
	}
	/**
	 * 由传入的时间返回当前的年龄
	 * @param date
	 * @return
	 */
	public static int dateToAge(String date){
		Calendar cal	= Calendar.getInstance();
		// The current year is read before cal is moved to the given date, so one Calendar serves
		// both values.
		int yearA	= cal.get(Calendar.YEAR);
		SimpleDateFormat sdfDate	= CalendarEnum.getYNDHMSSimpleDateFormat();
		int yearB;
		if(date != null && !date.equals("")){
			try {
				// On a parse failure cal still holds the current time, so yearB equals yearA and
				// the age comes out as 0.
				cal.setTime(sdfDate.parse(date));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			yearB	= cal.get(Calendar.YEAR);
		}else{
			return 0;
		}
		// Only years are subtracted: for a date in December of last year, the result is 1 in
		// January of this year.
		return yearA - yearB;
	}
	
	/**
	 * 指定日期到结束日期被时间分割的数据 --- 都是精确到天的数据
	 * 从结束日期所在月开始，逐月倒退到开始日期所在月
	 * @param begin_date
	 * @param end_date
	 * @return
	 */
	public static List<WasteYearDS> beginToEndDateGroupByMonthDS(String begin_date, String end_date){
		// Both ends are parsed with the date-time format; when begin is after end this variant
		// returns null.
		Long begin	= StringToUtil(begin_date).getTime();
		Long end	= StringToUtil(end_date).getTime();
		if(begin <= end){
			// Both ends are moved to the first of their month by keeping the year-month prefix, so
			// only year and month matter from here on.
			String beginYear	= begin_date.substring(0, 7);
			begin_date	= beginYear + "-01 00:00:00";
			end_date	= end_date.substring(0, 7) + "-01 00:00:00";
			List<WasteYearDS> wasYears	= new ArrayList<WasteYearDS>();
			List<WasteMonthDS> wasMonths	= new ArrayList<WasteMonthDS>();
			// The end month is placed before the loop, so the result holds at least one month even
			// when both dates fall in the same month.
			WasteMonthDS wasMonth	= new WasteMonthDS();
			WasteYearDS	wasYear		= new WasteYearDS();
			wasMonth.setYear(end_date.substring(0, 4));
			wasMonth.setMonth(end_date.substring(5, 7));
			wasYear.setYear(end_date.substring(0, 4));
			wasMonths.add(wasMonth);
			wasYear.setWasteMonths(wasMonths);
			int count	= 0;
			try {
				// count is the number of months from begin's month up to end's month, and the loop
				// adds that many earlier months; if parsing fails count stays 0 and only the end
				// month is returned.
				count = AftTobefMonth(begin_date, end_date);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			// The loop runs count times. Each pass steps one month back from the previous date.
			// When a step crosses into another year, the current year group is closed and fresh
			// lists are started, so years come out newest first and months newest first within
			// each year.
			for(int i=0;i<count;i++){
				String receive_date	= countTime(end_date,
						CalendarTypeEnum.MONTH, -1, CalendarEnum.year_month_date_hour_min_sec);
				// E.g. a range from November to February of the following year gives count 3 and
				// two groups: the later year with months 02 and 01, then the earlier year with 12
				// and 11.
				if(queryYear(end_date) != queryYear(receive_date)){
					wasYear.setYear(end_date.substring(0,4));
					wasYear.setWasteMonths(wasMonths);
					wasYears.add(wasYear);
					wasYear		= new WasteYearDS();
					wasMonth	= new WasteMonthDS();
					wasMonths	= new ArrayList<WasteMonthDS>();
				}
				wasMonth	= new WasteMonthDS();
				wasMonth.setYear(receive_date.substring(0, 4));
				wasMonth.setMonth(receive_date.substring(5, 7));
				wasMonths.add(wasMonth);
				wasYear.setYear(receive_date.substring(0,4));
				wasYear.setWasteMonths(wasMonths);
				// The next pass steps back from the month just added.
				end_date	= receive_date;
			}
			// The group open when the loop ends, the earliest year, is added last; later years
			// were added as each year boundary was crossed.
			wasYears.add(wasYear);
			return wasYears;
		}else{
			return null;
		}
	}
	
	/**
	 * 指定日期到结束日期被时间分割的数据 --- 都是精确到天的数据
	 * 从结束日期所在月开始，逐月倒退到开始日期所在月
	 * @param begin_date
	 * @param end_date
	 * @return
	 */
	public static List<WasteYearIOB> beginToEndDateGroupByMonth(String begin_date, String end_date){
		// Same algorithm and output order as beginToEndDateGroupByMonthDS, building WasteYearIOB
		// and WasteMonthIOB objects.
		Long begin	= StringToUtil(begin_date).getTime();
		Long end	= StringToUtil(end_date).getTime();
		if(begin <= end){
			// Logs the raw inputs through LogUtil before they are moved to the first of the month.
			LogUtil.d("begin_dates", begin_date+"");
			LogUtil.d("end_dates", end_date+"");
			String beginYear	= begin_date.substring(0, 7);
			begin_date	= beginYear + "-01 00:00:00";
			end_date	= end_date.substring(0, 7) + "-01 00:00:00";
			List<WasteYearIOB> wasYears	= new ArrayList<WasteYearIOB>();
			List<WasteMonthIOB> wasMonths	= new ArrayList<WasteMonthIOB>();
			WasteMonthIOB wasMonth	= new WasteMonthIOB();
			WasteYearIOB	wasYear		= new WasteYearIOB();
			wasMonth.setYear(end_date.substring(0, 4));
			wasMonth.setMonth(end_date.substring(5, 7));
			wasYear.setYear(end_date.substring(0, 4));
			wasMonths.add(wasMonth);
			wasYear.setWasteMonths(wasMonths);
			int count	= 0;
			try {
				count = AftTobefMonth(begin_date, end_date);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			for(int i=0;i<count;i++){
				String receive_date	= countTime(end_date,
						CalendarTypeEnum.MONTH, -1, CalendarEnum.year_month_date_hour_min_sec);
				if(queryYear(end_date) != queryYear(receive_date)){
					wasYear.setYear(end_date.substring(0,4));
					wasYear.setWasteMonths(wasMonths);
					wasYears.add(wasYear);
					wasYear		= new WasteYearIOB();
					wasMonth	= new WasteMonthIOB();
					wasMonths	= new ArrayList<WasteMonthIOB>();
				}
				wasMonth	= new WasteMonthIOB();
				wasMonth.setYear(receive_date.substring(0, 4));
				wasMonth.setMonth(receive_date.substring(5, 7));
				wasMonths.add(wasMonth);
				wasYear.setYear(receive_date.substring(0,4));
				wasYear.setWasteMonths(wasMonths);
				end_date	= receive_date;
			}
			wasYears.add(wasYear);
			return wasYears;
		}else{
			// An inverted range gives an empty list here, where the DS variant returns null.
			return new ArrayList<WasteYearIOB>();
		}
	}
	
	public void queryData(){
		
	}
	
	/**
	 * 返回该日期的年
	 * @param date
	 * @return
	 */
	public static int queryYear(String date){
		// Parses with the date-time format through StringToUtil; the grouping methods and
		// isSameYear rely on it.
		Date date_util	= StringToUtil(date);
		Calendar cal	= Calendar.getInstance();
		cal.setTime(date_util);
		return cal.get(Calendar.YEAR);
	}
	
	/**
	 * 返回改日期的月份
	 * @param date
	 * @return
	 */
	public static int queryMonth(String date){
		Date date_util	= StringToUtil(date);
		Calendar cal	= Calendar.getInstance();
		cal.setTime(date_util);
		return cal.get(Calendar.MONTH) + 1;
	}
	/**
	 * 判断后面日期超过前面日期的月数：
	 * 前面截止到哪月末，后面就从哪天开始算起 接口应该指定日期和为天数的类型
	 * 比如2016-08-30到2016-09-01就算一个月
	 */
	public static int AftTobefMonth(String before, String after) throws ParseException {  
	    // DateFormat.parse reads only the leading date part, so trailing time text is ignored; the
	    // day is dropped too, so the last day of one month to the first of the next counts as 1,
	    // and before after after gives a negative count.
	    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");  
	    Calendar bef = Calendar.getInstance();  
	    Calendar aft = Calendar.getInstance();  
	    bef.setTime(sdf.parse(before));  
	    aft.setTime(sdf.parse(after));  
	    // E.g. before in November, after in February of the next year: 12 + (1 - 10) = 3.
	    int year = (aft.get(Calendar.YEAR) - bef.get(Calendar.YEAR)) * 12;  
	    int result = aft.get(Calendar.MONTH) - bef.get(Calendar.MONTH);  
	    return year + result;  
	} 
		
	/** The last value that longTimeRightNow gave. */
	private static long lastTime;

	/**
	 * 当前系统的时间戳格式
	 * The services take it as a new row's id, so within the same millisecond it gives the last
	 * value plus one (a month's budgets, a list of meals are saved at once).
	 * @return
	 */
	public static synchronized long longTimeRightNow(){
		// synchronized on the class, so concurrent callers read and update lastTime one at a time.
		Calendar cal	= Calendar.getInstance();
		// Taking the max with lastTime + 1 keeps the values strictly increasing: three calls in
		// the same millisecond T give T, T+1 and T+2, and a call at T+1 then gives T+3.
		lastTime = Math.max(cal.getTime().getTime(), lastTime + 1);
		return lastTime;
	}
	/**
	 * 当前系统时间 - 加上date后时间精确到秒
	 * @param date
	 * @return
	 */
	public static String dateAddsecond(String date){
		SimpleDateFormat sdf	= CalendarEnum.getYNDSimpleDateFormat();
		SimpleDateFormat format	= CalendarEnum.getYNDHMSSimpleDateFormat();
		Calendar cal	= Calendar.getInstance();
		try {
			Date dat	= sdf.parse(date);
			// The current hour, minute and second are read before cal moves to the parsed day and
			// then written onto it, so the result is the given day at the current time of day.
			int hour	= cal.get(Calendar.HOUR_OF_DAY);
			int minute	= cal.get(Calendar.MINUTE);
			int second	= cal.get(Calendar.SECOND);
			cal.setTime(dat);
			cal.set(Calendar.HOUR_OF_DAY, hour);
			cal.set(Calendar.MINUTE, minute);
			cal.set(Calendar.SECOND, second);
			date	= format.format(cal.getTime());
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}
	/**
	 * 返回true or false 若adate和bdate同年，则返回true；否则返回false
	 * @param adate
	 * @param bdate
	 * @return
	 */
	public static boolean isSameYear(String adate, String bdate){
		int a_year	= queryYear(adate);
		int b_year	= queryYear(bdate);
		return a_year == b_year;
	}
	
	/**
	 * 返回true or false 若adate和bdate同月，则返回true；否则返回false
	 * @param adate
	 * @param bdate
	 * @return
	 */
	public static boolean isSameMonth(String adate, String bdate){
		int a_month	= queryMonth(adate);
		int b_month	= queryMonth(bdate);
		// Only the month numbers are compared, so the same month in different years also gives
		// true.
		return a_month == b_month;
	}
	
	/**
	 * 判断两个String的日期是否在同一天
	 * @param adate
	 * @param bdate
	 * @return
	 */
	public static boolean isSameDay(String adate, String bdate){
		// Compares the text before the first whitespace without parsing, so the two dates must be
		// written identically; a null on either side gives false.
		return adate == null || bdate == null ?
			false : adate.split("\\s+")[0].equals(bdate.split("\\s+")[0]);
	}
}
