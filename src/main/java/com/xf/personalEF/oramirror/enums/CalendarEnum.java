/*
 * Hands out lazily created, cached SimpleDateFormat objects for four patterns, and lets each
 * constant pick one of two of them through getSimDate. Each getter builds its formatter on first
 * call and returns that same object afterwards. So every caller shares it, and any setting changed
 * on it is seen by all.
 */
package com.xf.personalEF.oramirror.enums;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;

public enum CalendarEnum {

	year_month_date(0), year_month_date_hour_min_sec(1);
	private int id;
	private CalendarEnum(int id){
		this.id=id;
	}
	
	private static SimpleDateFormat YND_SIMPLEDATE=null;
	private static SimpleDateFormat YND_HMS_SIMPLEDATE=null;
	private static SimpleDateFormat YND_HMS_SIMPLEDATE2=null;
	private static SimpleDateFormat YEAR_SIMPLE=null;
	
	public static SimpleDateFormat getYearSim(){
		if(YEAR_SIMPLE==null){
			YEAR_SIMPLE=new SimpleDateFormat("yyyy");
		}
		return YEAR_SIMPLE;
	}
	public SimpleDateFormat getSimDate(){
		SimpleDateFormat sim=null;
		// id 0 gives the "yyyy-MM-dd" formatter and id 1 the full date-time one; any other id
		// returns null.
		switch (id) {
		case 0:
			sim= getYNDSimpleDateFormat();
			break;
		case 1:
			sim=getYNDHMSSimpleDateFormat();
			break;
		default:
			break;
		}
		return sim;
	}
	
	public static SimpleDateFormat getYNDSimpleDateFormat(){
		if(YND_SIMPLEDATE==null){
			YND_SIMPLEDATE=new SimpleDateFormat("yyyy-MM-dd");
		}
		return YND_SIMPLEDATE;
	}
	
	public static SimpleDateFormat getYNDHMSSimpleDateFormat(){
		if(YND_HMS_SIMPLEDATE==null){
			YND_HMS_SIMPLEDATE=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		}
		return YND_HMS_SIMPLEDATE;
	}
	
	@SuppressLint("SimpleDateFormat")
	public static SimpleDateFormat getYNDHMSSimpleDateFormat2(){
		if(YND_HMS_SIMPLEDATE2==null){
			YND_HMS_SIMPLEDATE2=new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		}
		return YND_HMS_SIMPLEDATE2;
	}
}
