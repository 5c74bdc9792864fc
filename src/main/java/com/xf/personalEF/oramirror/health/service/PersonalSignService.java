/*
 * Hands body-sign records (PersonalSign) to PersonalSignDao for saving, updating, deleting and
 * querying. It adds no logic of its own except turning Date range bounds into strings before a
 * date query. One DAO is created on first use and reused by every later call on the same service
 * instance.
 */
package com.xf.personalEF.oramirror.health.service;

import com.xf.personalEF.oramirror.health.dao.PersonalSignDao;
import com.xf.personalEF.oramirror.health.domain.PersonalSign;
import com.xf.personalEF.oramirror.tools.CalendarTool;

import java.util.Date;
import java.util.List;

public class PersonalSignService {
	private PersonalSignDao signDao=null;
	
	/**
	 * Creates the DAO only when a method first needs it, so building the service opens nothing;
	 * the check is not synchronized.
	 */
	private PersonalSignDao getSignDao(){
		if(this.signDao==null){
			this.signDao=new PersonalSignDao();
		}
		return this.signDao;
	}
	
	/***
	 * 保存单个对象
	 * @param personalSign
	 * @return
	 */
	public int save(PersonalSign personalSign){
		return this.getSignDao().save(personalSign);
	}
	
	public int update(PersonalSign personalSign){
		return this.getSignDao().update(personalSign);
	}
	
	public int delete(PersonalSign personalSign){
		return this.getSignDao().delete(personalSign);
	}
	
	public int deleteAll(){
		return this.getSignDao().deleteAll();
	}
	
	public List<PersonalSign> findAllPersonalSign(){
		return this.getSignDao().findAllPersonalSign();
	}
	
	/***
	 * 查询所有指定用户的体测信息
	 * @param name
	 * @return
	 */
	public List<PersonalSign> findPersonalSignByName(String name){
		return this.getSignDao().findPersonalSignByName(name);
	}
	
	/***
	 * 根据日期查询体测信息
	 * @param beginDate
	 * @param endDate
	 * @return
	 */
	public List<PersonalSign> findPersonalSignByDate(Date beginDate,Date endDate){
		// Both bounds are formatted by CalendarTool before the query, since the DAO method takes
		// strings rather than Date objects; no check is made that begin precedes end.
		String bd=CalendarTool.utilDateToString(beginDate);
		String ed=CalendarTool.utilDateToString(endDate);
		return this.getSignDao().findPersonalSignByDate(bd,ed);
	}
	
	/***
	 * 查询某天最后一次体测信息
	 * @param beginDate
	 * @param endDate
	 * @return
	 */
	public double findPersonalSignByDay(String beginDate,String endDate,String name){
		// Unlike findPersonalSignByDate, this takes the bounds already as strings, adds a name,
		// and returns a single double from the DAO rather than records.
		return this.getSignDao().findPersonalSignByDay(beginDate,endDate,name);
	}
	
	public PersonalSign findLastInfo(String name,String date){
		return this.getSignDao().findLastInfo(name,date);
	}
}
