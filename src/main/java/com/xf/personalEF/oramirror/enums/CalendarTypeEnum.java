/*
 * Maps each constant to a java.util.Calendar field number returned by getId; HOUR is the 12-hour
 * Calendar.HOUR field, not HOUR_OF_DAY.
 */
package com.xf.personalEF.oramirror.enums;

import java.util.Calendar;

public enum CalendarTypeEnum {
	YEAR(Calendar.YEAR), MONTH(Calendar.MONTH),
	DATE(Calendar.DAY_OF_MONTH),HOUR(Calendar.HOUR),
	MINUTE(Calendar.MINUTE);
	
	public int getId() {
		return id;
	}
	private int id;
	private CalendarTypeEnum(int id) {
		this.id=id;
	}
	

}
