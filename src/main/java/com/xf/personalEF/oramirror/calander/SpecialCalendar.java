/*
 * Stateless helpers that the month grid uses to size a month and to place its first day within the
 * week.
 */
package com.xf.personalEF.oramirror.calander;

import java.util.Calendar;

/**
 * Facts of the solar (Gregorian) calendar that the month grid needs.
 */
public class SpecialCalendar {

	/**
	 * 判断是否为闰年: every fourth year, but not whole centuries unless they divide by 400.
	 */
	public boolean isLeapYear(int year) {
		// Example: 1900 is not a leap year, but 2000 is.
		return (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
	}

	/**
	 * 得到某月有多少天. Month 1 is January; month 0 stands for the December before it, which the
	 * grid asks for as the month before January.
	 */
	public int getDaysOfMonth(boolean isLeapyear, int month) {
		switch (month) {
		case 0:
		case 1:
		case 3:
		case 5:
		case 7:
		case 8:
		case 10:
		case 12:
			return 31;
		case 4:
		case 6:
		case 9:
		case 11:
			return 30;
		case 2:
			return isLeapyear ? 29 : 28;
		default:
			// Any month outside 0 to 12 gives 0 days.
			return 0;
		}
	}

	/**
	 * 指定某年中的某月的第一天是星期几: 0 for Sunday through 6 for Saturday. Month 1 is January.
	 */
	public int getWeekdayOfMonth(int year, int month) {
		// Uses the default time zone. clear() drops the current time so only the date counts, and
		// subtracting one turns Sunday (1) into 0.
		Calendar cal = Calendar.getInstance();
		cal.clear();
		cal.set(year, month - 1, 1);
		return cal.get(Calendar.DAY_OF_WEEK) - 1;
	}

}
