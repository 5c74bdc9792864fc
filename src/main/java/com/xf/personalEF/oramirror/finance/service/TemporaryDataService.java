/*
 * Each method forwards to one TemporaryDataDao, which this service creates on first use and keeps
 * per instance, and returns the DAO's result unchanged.
 */
package com.xf.personalEF.oramirror.finance.service;

import com.xf.personalEF.oramirror.finance.dao.TemporaryDataDao;
import com.xf.personalEF.oramirror.finance.domain.TemporaryData;

import java.util.List;

public class TemporaryDataService {

	private TemporaryDataDao dataDao;
	
	
	
	/**
	 * Neither static nor synchronized, so two services each build their own DAO.
	 */
	private TemporaryDataDao getDataDao(){
		if(dataDao == null){
			dataDao = new TemporaryDataDao();
		}
		return dataDao;
	}
	
	
	public int save(TemporaryData data){
		return getDataDao().save(data);
	}
	
	public int del(TemporaryData data){
		return getDataDao().del(data);
	}
	public int deleteByTableName(String tableName){
		return getDataDao().deleteByTableName(tableName);
	}
	public int delAll(){
		return getDataDao().deleteAll();
	}
	
	public List<TemporaryData> findAll(){
		return getDataDao().findAll();
	}
	
	
}
