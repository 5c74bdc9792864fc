/*
 * Converts a solar date to a lunar one by counting days from the table's first day. Whole lunar
 * years are removed with yearDays, then months with monthDays and leapDays, and what remains gives
 * the day. The helpers read month lengths and leap data packed into LUNAR_INFO. getFestival and
 * getChinaDayString then turn the result into the text of a day cell. The only state is leapMonth:
 * each getLunarDate call writes it and getFestival reads it in the same call, so calls on one
 * instance must not overlap.
 */
package com.xf.personalEF.oramirror.calander;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * 农历: the Chinese lunar date, and the festivals, of a solar date from 1900-01-31 (lunar 1900,
 * first month, first day) to the end of lunar 2100. leapMonth holds the leap month of the lunar
 * year of the last date asked for (0 when that year has none).
 */
public class LunarCalendar {

	/**
	 * One entry a lunar year, 1900 to 2100. Bits 0-3: the leap month (0 for none); bits 15 down
	 * to 4: months 1 to 12, set for 30 days, clear for 29; bit 16: the leap month has 30 days.
	 * Worked out from the new moons and the principal solar terms at UTC+8 (the rule of the
	 * Chinese calendar), with ICU4J's astronomical ChineseCalendar.
	 */
	private static final int[] LUNAR_INFO = {
			0x04bd8, 0x04ae0, 0x0a570, 0x054d5, 0x0d260, 0x0d950, 0x16554, 0x056a0, 0x09ad0, 0x055d2, // 1900-1909
			0x04ae0, 0x0a5b6, 0x0a4d0, 0x0d250, 0x1d255, 0x0b540, 0x0d6a0, 0x18da3, 0x095b0, 0x14977, // 1910-1919
			0x04970, 0x0a4b0, 0x1b0b6, 0x06a50, 0x06d40, 0x1ab54, 0x02b60, 0x09570, 0x052f2, 0x04970, // 1920-1929
			0x06566, 0x0d4a0, 0x0ea50, 0x16a95, 0x05ad0, 0x02b60, 0x186e3, 0x092e0, 0x1c8d7, 0x0c950, // 1930-1939
			0x0d4a0, 0x1d8a6, 0x0b550, 0x056a0, 0x1a5b4, 0x025d0, 0x092d0, 0x0d2b2, 0x0a950, 0x0b557, // 1940-1949
			0x06ca0, 0x0b550, 0x15355, 0x04db0, 0x025b0, 0x18573, 0x052b0, 0x0a9a8, 0x0e950, 0x06aa0, // 1950-1959
			0x0aea6, 0x0ab50, 0x04b60, 0x0aae4, 0x0a570, 0x05260, 0x0f263, 0x0d950, 0x05b57, 0x056a0, // 1960-1969
			0x096d0, 0x04dd5, 0x04ad0, 0x0a4d0, 0x0d4d4, 0x0d250, 0x0d558, 0x0b540, 0x0b6a0, 0x195a6, // 1970-1979
			0x095b0, 0x049b0, 0x0a974, 0x0a4b0, 0x0b27a, 0x06a50, 0x06d40, 0x1ad47, 0x0ab60, 0x09570, // 1980-1989
			0x04af5, 0x04970, 0x064b0, 0x074a3, 0x0ea50, 0x06b58, 0x05ac0, 0x0ab60, 0x096e5, 0x092e0, // 1990-1999
			0x0c960, 0x0d954, 0x0d4a0, 0x0da50, 0x07552, 0x056a0, 0x0abb7, 0x025d0, 0x092d0, 0x0cab5, // 2000-2009
			0x0a950, 0x0b4a0, 0x0bca4, 0x0ad50, 0x055d9, 0x04ba0, 0x0a5b0, 0x15176, 0x05270, 0x0a930, // 2010-2019
			0x07954, 0x06aa0, 0x0ad50, 0x05b52, 0x04b60, 0x0a6e6, 0x0a4f0, 0x05260, 0x0ea65, 0x0d520, // 2020-2029
			0x0daa0, 0x076a3, 0x096d0, 0x04afb, 0x04ad0, 0x0a4d0, 0x1d0b6, 0x0d250, 0x0d520, 0x0dd45, // 2030-2039
			0x0b5a0, 0x056d0, 0x055b2, 0x049b0, 0x0a577, 0x0a4b0, 0x0aa50, 0x1b255, 0x06d20, 0x0ada0, // 2040-2049
			0x14b63, 0x09370, 0x049f8, 0x04970, 0x064b0, 0x168a6, 0x0ea50, 0x06b20, 0x1a6c4, 0x0aae0, // 2050-2059
			0x092e0, 0x0d2e3, 0x0c960, 0x0d557, 0x0d4a0, 0x0da50, 0x05d55, 0x056a0, 0x0a6d0, 0x055d4, // 2060-2069
			0x092d0, 0x0a9b8, 0x0a950, 0x0b4a0, 0x0b6a6, 0x0ad50, 0x055a0, 0x0aba4, 0x0a5b0, 0x052b0, // 2070-2079
			0x0b273, 0x06930, 0x07337, 0x06aa0, 0x0ad50, 0x14b55, 0x04b60, 0x0a570, 0x054e4, 0x0d160, // 2080-2089
			0x0e968, 0x0d520, 0x0daa0, 0x16aa6, 0x056d0, 0x04ae0, 0x0a9d4, 0x0a2d0, 0x0d150, 0x0f252, // 2090-2099
			0x0d520, // 2100-2100
	};

	private static final int FIRST_YEAR = 1900;
	/**
	 * 2100 with the table as given; getLunarDate returns "" for any date after the end of that
	 * lunar year.
	 */
	private static final int LAST_YEAR = FIRST_YEAR + LUNAR_INFO.length - 1;
	/** 1900-01-31, lunar 1900, first month, first day: where the table starts. */
	private static final long BASE_MILLIS = utc(1900, 1, 31).getTimeInMillis();

	/**
	 * Indexed by the lunar month minus one.
	 */
	private static final String[] MONTH_NAMES = { "正", "二", "三", "四", "五", "六", "七", "八",
			"九", "十", "冬", "腊" };
	/**
	 * DAY_TENS is indexed by day / 10 and DAY_UNITS by (day - 1) % 10; see getChinaDayString.
	 */
	private static final String[] DAY_TENS = { "初", "十", "廿" };
	private static final String[] DAY_UNITS = { "一", "二", "三", "四", "五", "六", "七", "八",
			"九" };
	private static final String[] GAN = { "甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸" };
	private static final String[] ZHI = { "子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉",
			"戌", "亥" };
	private static final String[] ANIMALS = { "鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊", "猴", "鸡",
			"狗", "猪" };

	/** 农历节日, "month-day" of a month that is not a leap month. */
	private static final String[][] LUNAR_FESTIVALS = { { "1-1", "春节" }, { "1-15", "元宵节" },
			{ "5-5", "端午节" }, { "7-7", "七夕" }, { "7-15", "中元节" }, { "8-15", "中秋节" },
			{ "9-9", "重阳节" }, { "12-8", "腊八节" }, { "12-23", "小年" } };
	/** 公历节日, "month-day". */
	private static final String[][] SOLAR_FESTIVALS = { { "1-1", "元旦" }, { "2-14", "情人节" },
			{ "3-8", "妇女节" }, { "3-12", "植树节" }, { "5-1", "劳动节" }, { "5-4", "青年节" },
			{ "6-1", "儿童节" }, { "7-1", "建党节" }, { "8-1", "建军节" }, { "9-10", "教师节" },
			{ "10-1", "国庆节" }, { "12-25", "圣诞节" } };

	/**
	 * 闰哪个月, of the lunar year of the last date given to getLunarDate; 0 for none.
	 */
	public int leapMonth = 0;

	/**
	 * 农历某年的总天数
	 */
	private static int yearDays(int year) {
		// Starts from twelve months of 29 days and adds one for each month bit that is set.
		// Example: a year with five 30-day months and a 29-day leap month has 348 + 5 + 29 = 382
		// days.
		int sum = 12 * 29;
		// The loop visits 0x8000 down to 0x10, so it stops before the leap-month nibble in bits
		// 0-3.
		for (int bit = 0x8000; bit > 0x8; bit >>= 1) {
			if ((LUNAR_INFO[year - FIRST_YEAR] & bit) != 0) {
				sum++;
			}
		}
		return sum + leapDays(year);
	}

	/**
	 * 农历某年闰月的天数, 0 when the year has no leap month.
	 */
	private static int leapDays(int year) {
		// Bit 16 is read only when the year has a leap month, so in other years it has no meaning.
		if (leapMonthOf(year) == 0) {
			return 0;
		}
		return (LUNAR_INFO[year - FIRST_YEAR] & 0x10000) != 0 ? 30 : 29;
	}

	/**
	 * 农历某年闰哪个月, 0 for none.
	 */
	private static int leapMonthOf(int year) {
		return LUNAR_INFO[year - FIRST_YEAR] & 0xf;
	}

	/**
	 * 农历某年某月(非闰月)的天数
	 */
	private static int monthDays(int year, int month) {
		// 0x10000 >> month moves the mask to bit 16 - month: month 1 reads bit 15 and month 12
		// reads bit 4. Passing the leap month's number gives the ordinary month of that number,
		// not the leap one.
		return (LUNAR_INFO[year - FIRST_YEAR] & (0x10000 >> month)) != 0 ? 30 : 29;
	}

	/**
	 * The lunar date of a solar date. month is 1-based; 0 and 13 stand for the December before
	 * and the January after, as the month grid asks for its neighbouring days. With isday the
	 * answer is the lunar day alone ("初一" .. "三十"); otherwise it is what a day cell shows: the
	 * festival of the day if there is one, else on a month's first day the month ("正月", "闰四月"),
	 * else the day. Dates outside the table give "".
	 */
	public String getLunarDate(int year_log, int month_log, int day_log, boolean isday) {
		Calendar solar = utc(year_log, month_log, day_log);
		// Both times are UTC midnights, so the difference is an exact multiple of a day and a
		// daylight-saving shift cannot throw the division off. Example: 1900-02-01 gives offset 1.
		long offset = (solar.getTimeInMillis() - BASE_MILLIS) / 86400000L;
		if (offset < 0) {
			return "";
		}

		int year = FIRST_YEAR;
		int daysOfYear = 0;
		// daysOfYear is assigned inside the condition and then reused for the subtraction; the
		// year bound is tested first, so yearDays never reads past the table.
		while (year <= LAST_YEAR && offset >= (daysOfYear = yearDays(year))) {
			offset -= daysOfYear;
			year++;
		}
		if (year > LAST_YEAR) {
			return "";
		}
		// Set before the month walk, which compares against it, and kept for getFestival and for
		// callers.
		leapMonth = leapMonthOf(year);

		// The leap month follows the month of the same number.
		int month = 1;
		boolean leap = false;
		// The walk always ends by month 12 or its leap month, because offset is now less than the
		// length of the year.
		while (true) {
			int days = monthDays(year, month);
			if (offset < days) {
				break;
			}
			offset -= days;
			// Example with made-up lengths: leapMonth 4, months 1-4 of 30, 29, 30, 29 days, leap
			// month of 30 days, offset 125. After month 4 the offset is 7, which is below 30, so
			// the date is the leap fourth month, day 8.
			if (month == leapMonth) {
				days = leapDays(year);
				if (offset < days) {
					leap = true;
					break;
				}
				offset -= days;
			}
			month++;
		}
		// offset counts from 0 within the month, so offset 0 is day 1.
		int day = (int) offset + 1;

		if (isday) {
			return getChinaDayString(day);
		}
		// Calendar.MONTH is 0-based; an input month of 0 or 13 has already been rolled into the
		// real month and year here.
		String festival = getFestival(year, month, day, leap, solar.get(Calendar.MONTH) + 1, solar.get(Calendar.DAY_OF_MONTH));
		if (festival != null) {
			return festival;
		}
		if (day == 1) {
			return (leap ? "闰" : "") + MONTH_NAMES[month - 1] + "月";
		}
		return getChinaDayString(day);
	}

	/** A solar date (month 1-based, 0 and 13 roll into the years beside) at midnight UTC. */
	private static Calendar utc(int year, int month, int day) {
		// clear() drops the current time of day so that only the date set below counts; the
		// lenient GregorianCalendar rolls month 0 or 13 into the neighbouring year.
		Calendar c = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
		c.clear();
		c.set(year, month - 1, day);
		return c;
	}

	/**
	 * The lunar festival of this lunar date, else the solar one of the given solar date, else
	 * null. 除夕 is the last day of the lunar year.
	 */
	private String getFestival(int lunarYear, int lunarMonth, int lunarDay, boolean isLeap, int solarMonth, int solarDay) {
		// Lunar festivals are not checked in leap months, so the fifth day of a leap fifth month
		// is not 端午节.
		if (!isLeap) {
			String key = lunarMonth + "-" + lunarDay;
			for (String[] festival : LUNAR_FESTIVALS) {
				if (festival[0].equals(key)) {
					return festival[1];
				}
			}
		}
		// The year's last day falls in the leap twelfth month when the year has one, and otherwise
		// in the ordinary twelfth month.
		int lastMonthDays = leapMonth == 12 ? leapDays(lunarYear) : monthDays(lunarYear, 12);
		// isLeap must match: in a year with a leap twelfth month, the last day of the ordinary
		// twelfth month is not 除夕.
		if (lunarMonth == 12 && isLeap == (leapMonth == 12) && lunarDay == lastMonthDays) {
			return "除夕";
		}
		String key = solarMonth + "-" + solarDay;
		for (String[] festival : SOLAR_FESTIVALS) {
			if (festival[0].equals(key)) {
				return festival[1];
			}
		}
		return null;
	}

	/**
	 * 农历日的叫法: 1 gives "初一", 10 "初十", 20 "二十", 30 "三十", 21 "廿一".
	 */
	private static String getChinaDayString(int day) {
		if (day == 10) {
			return "初十";
		}
		if (day == 20) {
			return "二十";
		}
		if (day == 30) {
			return "三十";
		}
		// Example: 15 gives DAY_TENS[1] + DAY_UNITS[4], "十五", and 21 gives "廿一". Days 10, 20 and
		// 30 are handled above because (day - 1) % 10 would be 9, which is past the end of
		// DAY_UNITS.
		return DAY_TENS[day / 10] + DAY_UNITS[(day - 1) % 10];
	}

	/**
	 * 生肖 of a year, counted from a year of the rat (4, 1984, 2020).
	 */
	public String animalsYear(int year) {
		// Example: 2024 gives 2020 % 12 = 4, which is 龙.
		return ANIMALS[(year - 4) % 12];
	}

	/**
	 * 干支纪年 of a year, counted from 甲子 (4, 1984, 2044): 2024 gives "甲辰".
	 */
	public String cyclical(int year) {
		int num = year - 4;
		// GAN repeats every 10 years and ZHI every 12, so the pair repeats every 60 years.
		return GAN[num % 10] + ZHI[num % 12];
	}

}
