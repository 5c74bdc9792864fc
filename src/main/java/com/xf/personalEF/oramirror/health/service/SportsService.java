/*
 * Stores and queries exercise records (Sports) through SportsDao and derives calorie and per-sport
 * time totals over date ranges. Date arguments are turned into strings with CalendarTool before
 * each range query, while calCalorieByWeek builds its own Sunday-to-Saturday range.
 * sumTodaySportsByType asks PrioritySportHeatService which three sports to total, then writes the
 * totals into the given DietSportsType. The DAO is created on first use and reused.
 */
package com.xf.personalEF.oramirror.health.service;

import android.database.sqlite.SQLiteDatabase;

import com.sina.weibo.sdk.utils.LogUtil;
import com.xf.personalEF.oramirror.enums.CalendarEnum;
import com.xf.personalEF.oramirror.health.dao.SportsDao;
import com.xf.personalEF.oramirror.health.domain.DietSportsType;
import com.xf.personalEF.oramirror.health.domain.PrioritySportHeat;
import com.xf.personalEF.oramirror.health.domain.Sports;
import com.xf.personalEF.oramirror.health.domain.SportsHeat;
import com.xf.personalEF.oramirror.tools.CalendarTool;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class SportsService {
	private SportsDao sportsDao=null;
	
	private SportsDao getSportsDao(){
		if(this.sportsDao==null){
			this.sportsDao=new SportsDao();
		}
		return this.sportsDao;
	}
	
	/**
	 * Gives the record a fresh id from the current time, overwriting any id it carried, before
	 * saving; a null record reaches the DAO without an id. downSave below sets no id here.
	 */
	public long save(Sports sports){
		if(sports!=null){
			sports.setId(CalendarTool.longTimeRightNow());
		}
		return this.getSportsDao().save(sports);
	}
	
	public int downSave(Sports sports){
		return this.getSportsDao().downSave(sports);
	}
	
	public int downSave(Sports sports,SQLiteDatabase base){
		return this.getSportsDao().downSave(sports,base);
	}
	
	public int update(Sports sports){
		return this.getSportsDao().update(sports);
	}
	
	public int delete(Sports sports){
		return this.getSportsDao().delete(sports);
	}
	
	public int deleteAll(){
		return this.getSportsDao().deleteAll();
	}
	
	public int deleteAll(SQLiteDatabase base){
		return this.getSportsDao().deleteAll(base);
	}
	
	public List<Sports> findAllSports(){
		return this.getSportsDao().findAllSports();
	}
	
	public Sports findSportsById(long id){
		return this.getSportsDao().findSportsById(id);
	}
	/***
	 * 根据日期查询某一时间段的运动信息
	 * @param beginDate
	 * @param endDate
	 * @return
	 */
	public List<Sports> findSportsByDate(Date beginDate,Date endDate){
		String bd=CalendarTool.utilDateToString(beginDate);
		String ed=CalendarTool.utilDateToString(endDate);
		return this.getSportsDao().findSportsByDate(bd,ed);
	}
	
	/***
	 * 计算某一时间段的运动总消耗量
	 * @param beginDate
	 * @param endDate
	 * @return
	 */
	public double calCalorie(Date beginDate,Date endDate){
		String bd=CalendarTool.utilDateToString(beginDate);
		String ed=CalendarTool.utilDateToString(endDate);
		return this.getSportsDao().findSportsCalCalorie(bd,ed);
	}
	
	/***
	 * 计算这一周的运动卡路里消耗，从周日到周六
	 * @return
	 */
	public double calCalorieByWeek(){
		SimpleDateFormat sdf = CalendarEnum.getYNDSimpleDateFormat();
		Calendar c = Calendar.getInstance();
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so this counts days since Sunday.
		// Example: on a Wednesday it is 3, the step back lands on Sunday, and the next step adds
		// -(1-1)+6 = 6 days to reach Saturday; only the date part is formatted.
		int day_of_week = c.get(Calendar.DAY_OF_WEEK) - 1;
		c.add(Calendar.DATE, -day_of_week);
		String beginDate = sdf.format(c.getTime());
		c.add(Calendar.DATE, -(c.get(Calendar.DAY_OF_WEEK) - 1) + 6);
		String endDate = sdf.format(c.getTime());
		return this.getSportsDao().findSportsCalCalorie(beginDate, endDate);
	}
	
	
	/***
	 * 根据三种筛选出来的运动类型，统计单天的总时间，并保存到dietSportsType中
	 * @param dietType
	 * @param beginDate
	 * @param endDate
	 */

	public void sumTodaySportsByType(DietSportsType dietType,Date beginDate,Date endDate){
		String bd=CalendarTool.utilDateToString(beginDate);
		String ed=CalendarTool.utilDateToString(endDate);
		//获取最近一次筛选出来的三种运动类型
		PrioritySportHeatService heatService =new PrioritySportHeatService();
		// Uses the most recent priority record with its sport heats resolved; the code then reads
		// exactly the first three, so that list must hold at least three or get throws
		// IndexOutOfBoundsException.
		PrioritySportHeat sportHeat=heatService.queryLastPriorityAndUpdateSports();
		List<SportsHeat> list=sportHeat.getSportHeats();
		LogUtil.i("sportsService sumTodaySportsByType", "" + list);
		double one=this.getSportsDao().sumTodaySportsByName(bd, ed, list.get(0).getSportName()+"");
		double two=this.getSportsDao().sumTodaySportsByName(bd, ed, list.get(1).getSportName()+"");
		double three=this.getSportsDao().sumTodaySportsByName(bd, ed, list.get(2).getSportName()+"");
		
		LogUtil.i("sportsService sumTodaySportsByType", one+"");
		LogUtil.i("sportsService sumTodaySportsByType", two+"");
		LogUtil.i("sportsService sumTodaySportsByType", three+"");
		// Keys are the sport names, so if two of the three share a name the later total replaces
		// the earlier one; the finished map is handed to dietType through setSports.
		HashMap<String, Double> map=new HashMap<String, Double>();
		map.put(list.get(0).getSportName(), one);
		map.put(list.get(1).getSportName(), two);
		map.put(list.get(2).getSportName(), three);
		dietType.setSports(map);
	}
}
