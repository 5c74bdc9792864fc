/*
 * Service layer for daily check-in entries. Every method forwards to one DayAskIngDao that is
 * created lazily, so all calls share that instance. Save and deleteAll each come in two forms: one
 * uses the DAO's own database access, and the other takes a caller's SQLiteDatabase. saveOrUpdate
 * combines a lookup over today's date range with either an update or an insert.
 */
package com.xf.personalEF.oramirror.health.service;

import android.database.sqlite.SQLiteDatabase;

import com.xf.personalEF.oramirror.enums.CalendarEnum;
import com.xf.personalEF.oramirror.enums.CalendarTypeEnum;
import com.xf.personalEF.oramirror.health.dao.DayAskIngDao;
import com.xf.personalEF.oramirror.health.domain.DayAskIng;
import com.xf.personalEF.oramirror.tools.CalendarTool;

import java.util.List;

/**
 * service for DayAskIng
 */
public class DayAskIngService {

    /**
     * Created on first use by getDayAskIngDao; no other method touches it directly.
     */
    private DayAskIngDao dayAskIngDao;

    public DayAskIngDao getDayAskIngDao() {
        if (dayAskIngDao == null) {
            dayAskIngDao = new DayAskIngDao();
        }
        return dayAskIngDao;
    }

    public int save(DayAskIng dayAskIng) {
        return getDayAskIngDao().save(dayAskIng);
    }
    
    public int save(DayAskIng dayAskIng, SQLiteDatabase base) {
        return getDayAskIngDao().save(dayAskIng, base);
    }
    
    /**
     * 保存数据，并回滚id
     * @param dayAskIng
     * @return
     */
    public int saveAndRollId(DayAskIng dayAskIng) {
    	return getDayAskIngDao().saveAndRollId(dayAskIng);
    }
    
    /**
     * Looks up today's entry with the same name in the window [today, tomorrow) and reuses its id
     * to update it. Otherwise it inserts and returns the id that saveAndRollId gives back.
     */
    public int saveOrUpdate(DayAskIng dayAskIng){
    	getDayAskIngDao().queryUserDayAskIng();
    	String begin_date = CalendarTool.queryToday(CalendarEnum.year_month_date);
		String end_date = CalendarTool.countTime(begin_date, CalendarTypeEnum.DATE,
				1, CalendarEnum.year_month_date);
		// A positive result is treated as the existing row id. Zero or a negative value sends the
		// entry down the insert path.
		int num = getDayAskIngDao().isHavIngTodayDataUserDayAskIng(dayAskIng.getName(), begin_date, end_date);
		if(num>0){
			dayAskIng.setId(num);
			getDayAskIngDao().update(dayAskIng);
		}else{
			num = getDayAskIngDao().saveAndRollId(dayAskIng);
		}
    	return num;
    }

    public int update(DayAskIng dayaskIng) {
        return getDayAskIngDao().update(dayaskIng);
    }

    public int delete(DayAskIng dayAskIng) {
        return getDayAskIngDao().delete(dayAskIng);
    }
    
    public int deleteAll() {
        return getDayAskIngDao().deleteAll();
    }
    
    public int deleteAll(SQLiteDatabase base) {
        return getDayAskIngDao().deleteAll(base);
    }

    /**
     * 根据起止日期查每天每日常规的条数
     * @param beginDate
     * @param end_Date
     * @return
     */
    public List<DayAskIng> queryDayAskIngsByDate(String beginDate,
            String end_Date) {
        // Pass-through: the DAO defines the range bounds and how rows are grouped.
        return getDayAskIngDao().queryUserDayAskIng(beginDate, end_Date);
    }
    
    /**
     * 返回指定日期的睡眠时长
     * @return
     */
    public DayAskIng findTodaySleep(String date){
    	// The item name is fixed, so this only finds entries recorded under that exact label for
    	// the given date.
    	return getDayAskIngDao().findSleep(date,"睡眠时间");
    }
    
}
