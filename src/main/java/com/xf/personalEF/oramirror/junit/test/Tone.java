/*
 * Instrumentation test that calls BaseDaoTool.getDatabase with the test context and formats the
 * calendars from CalendarTool.QUERY_LAST_DAYOFMONTH and QUERY_DAYOFMONTH as strings. It then
 * prints those strings along with the income sum IncomeDao reports between them.
 */
package com.xf.personalEF.oramirror.junit.test;

import android.test.AndroidTestCase;

import com.xf.personalEF.oramirror.enums.CalendarEnum;
import com.xf.personalEF.oramirror.finance.dao.IncomeDao;
import com.xf.personalEF.oramirror.tools.BaseDaoTool;
import com.xf.personalEF.oramirror.tools.CalendarTool;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class Tone extends AndroidTestCase {

	public void testAA(){
		// Runs before IncomeDao is created; its return value is not kept.
		BaseDaoTool.getDatabase(getContext());
		SimpleDateFormat sim=CalendarEnum.getYNDSimpleDateFormat();
		Calendar cal=CalendarTool.QUERY_LAST_DAYOFMONTH();
		String begin_date=sim.format(cal.getTime());
		Calendar this_dayofmonth=CalendarTool.QUERY_DAYOFMONTH();
		String exec_date=sim.format(this_dayofmonth.getTime());
		System.out.println(begin_date);
		System.out.println("wwwwwwwwwww");
		System.out.println(exec_date);
		IncomeDao dao=new IncomeDao();
		// begin_date is passed first and exec_date second.
		double sum=dao.sumIncomeByDate(begin_date, exec_date);
		System.out.println(sum);
	}
}
