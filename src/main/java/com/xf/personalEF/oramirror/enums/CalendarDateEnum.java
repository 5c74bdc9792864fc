/*
 * Maps day-of-week numbers to their Chinese names through fixed enum constants.
 */
package com.xf.personalEF.oramirror.enums;

/**
 * 星期几：ids 1 (Sunday) to 7 (Saturday), the numbering of Calendar.DAY_OF_WEEK.
 */
public enum CalendarDateEnum {

	SUNDAY(1,"星期日"),MONDAY(2,"星期一"),TUESDAY(3,"星期二"),WEDNESDAY(4,"星期三"),
	THURSDAY(5,"星期四"),FRIDAY(6,"星期五"),SATURDAY(7,"星期六");

	private int id;
	private String name;
	private CalendarDateEnum(int id,String name){
		this.id=id;
		this.name=name;
	}

	/**
	 * Returns null for any id outside 1 to 7.
	 */
	public static String queryDateById(int id){
		// A linear scan over the seven constants, so id 2 returns 星期一; values() builds a new array
		// on each call.
		for (int i = 0; i < CalendarDateEnum.values().length; i++) {
			if(CalendarDateEnum.values()[i].id==id){
				return values()[i].name;
			}
		}
		return null;
	}
}
