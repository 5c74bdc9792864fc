/*
 * Forwards sport-heat records to SportsHeatDao, whose Update, Delete and DeleteAll methods it
 * exposes under lower-case names, returning the DAO's results unchanged. PrioritySportHeatService
 * relies on findSportsHeatByName to turn stored sport names into SportsHeat objects.
 */
package com.xf.personalEF.oramirror.health.service;

import com.xf.personalEF.oramirror.health.dao.SportsHeatDao;
import com.xf.personalEF.oramirror.health.domain.SportsHeat;

import java.util.List;

public class SportsHeatService {
	private SportsHeatDao heatDao=null;

	private SportsHeatDao getHeatDao(){
		if(this.heatDao==null){
			this.heatDao=new SportsHeatDao();
		}
		return this.heatDao;
	}
	
	public int save(SportsHeat sportsHeat){
		return this.getHeatDao().save(sportsHeat);
	}
	
	public int update(SportsHeat sportsHeat){
		return this.getHeatDao().Update(sportsHeat);
	}
	
	public int delete(SportsHeat sportsHeat){
		return this.getHeatDao().Delete(sportsHeat);
	}
	
	public int deleteAll(){
		return this.getHeatDao().DeleteAll();
	}
	
	public List<SportsHeat> findSportsHeat(){
		return this.getHeatDao().findSportsHeat();
	}
	
	/**
	 * The parameter, though named foodName, is passed straight through as the name to match; a
	 * null result makes PrioritySportHeatService skip that sport.
	 */
	public SportsHeat findSportsHeatByName(String foodName){
		return this.getHeatDao().findSportsHeatByName(foodName);
	}
	
	public double getSportsNameAndNumCatchValue(String sportsName,double value){
		return this.getHeatDao().getSportsNameAndNumCatchValue(sportsName,value);
	}
	
	public String getMaxDate(){
		return this.getHeatDao().getMaxDate();
	}
}
