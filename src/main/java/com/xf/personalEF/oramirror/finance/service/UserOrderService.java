/*
 * Saves, looks up and clears user orders through a UserOrderDao that is created lazily per service
 * instance. queryLastSevenDayData first builds a timestamped date range from today and then passes
 * it to the DAO.
 */
package com.xf.personalEF.oramirror.finance.service;

import com.xf.personalEF.oramirror.enums.CalendarEnum;
import com.xf.personalEF.oramirror.enums.CalendarTypeEnum;
import com.xf.personalEF.oramirror.finance.dao.UserOrderDao;
import com.xf.personalEF.oramirror.finance.domain.UserOrder;
import com.xf.personalEF.oramirror.tools.CalendarTool;

import java.util.List;

public class UserOrderService {
	private UserOrderDao dao;

	/**
	 * Public, so callers can also reach the DAO directly; it is created on the first call.
	 */
	public UserOrderDao getDao() {
		if(dao == null){
			dao = new UserOrderDao();
		}
		return dao;
	}
	
	public int saveUserOrderDao(UserOrder order){
		return getDao().save(order);
	}
	
	public  List<UserOrder> queryLastSevenDayData(){
		String begin_Date = CalendarTool.queryToday(CalendarEnum.year_month_date);
		// The time part is added so the string fits the year_month_date_hour_min_sec format that
		// both countTime calls below are given.
		begin_Date += " 00:00:00";
		// The last seven days: from six days before today at midnight to tomorrow at midnight.
		String end_Date = CalendarTool.countTime(begin_Date, CalendarTypeEnum.DATE, 1, CalendarEnum.year_month_date_hour_min_sec);
		// Must run after the end is computed, because both bounds start from today's midnight;
		// swapping the two lines would put the end five days before today. Example: the 10th gives
		// the 4th at 00:00:00 to the 11th at 00:00:00.
		begin_Date = CalendarTool.countTime(begin_Date, CalendarTypeEnum.DATE, -6, CalendarEnum.year_month_date_hour_min_sec);
		return getDao().queryUserOrderByDate(begin_Date, end_Date);
	}
	
	public UserOrder findById(long id){
		return getDao().queryById(id);
	}
	
	public int deleteAll(){
		return getDao().deleteAll();
	}
}
