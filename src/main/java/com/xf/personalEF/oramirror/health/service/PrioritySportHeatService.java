/*
 * Wraps PrioritySportHeatDao for priority sport-heat records and, in one method, joins a record
 * with SportsHeat details looked up through SportsHeatService. The stored record names its sports
 * in one sport_id string joined by hyphens, which queryLastPriorityAndUpdateSports splits and
 * resolves. Both collaborators are created lazily and kept for the life of the instance.
 */
package com.xf.personalEF.oramirror.health.service;

import android.database.sqlite.SQLiteDatabase;

import com.xf.personalEF.oramirror.health.dao.PrioritySportHeatDao;
import com.xf.personalEF.oramirror.health.domain.PrioritySportHeat;
import com.xf.personalEF.oramirror.health.domain.SportsHeat;

import java.util.ArrayList;
import java.util.List;

public class PrioritySportHeatService {
	private PrioritySportHeatDao heatDao;
	private SportsHeatService sport_serivce;
	public PrioritySportHeatDao getHeatDao() {
		if(this.heatDao==null){
			this.heatDao=new PrioritySportHeatDao();
		}
		return heatDao;
	}
	public SportsHeatService getSportService(){
		if(this.sport_serivce==null){
			this.sport_serivce=new SportsHeatService();
		}
		return this.sport_serivce;
	}
	
	public int save(PrioritySportHeat prioritySportHeat){
		return this.getHeatDao().savePrioritySportHeat(prioritySportHeat);
	}
	
	/**
	 * Passes the caller's SQLiteDatabase to the DAO along with the record; deleteAll below has the
	 * same pair of overloads.
	 */
	public int save(PrioritySportHeat prioritySportHeat,SQLiteDatabase base){
		return this.getHeatDao().savePrioritySportHeat(prioritySportHeat,base);
	}
	
	public int saveAndRollBackId(PrioritySportHeat prioritySportHeat){
		return this.getHeatDao().saveAndRollId(prioritySportHeat);
	}
	
	public int delete(PrioritySportHeat prioritySportHeat){
		return this.getHeatDao().deletePrioritySportHeat(prioritySportHeat);
	}
	
	public int deleteAll(){
		return this.getHeatDao().deleteAll();
	}
	
	public int deleteAll(SQLiteDatabase base){
		return this.getHeatDao().deleteAll(base);
	}
	
	public int update(PrioritySportHeat prioritySportHeat){
		return this.getHeatDao().updatePrioritySportHeat(prioritySportHeat);
	}
	
	public PrioritySportHeat queryLastPriority(){
		return this.getHeatDao().querySportHeatPriorityByUserByLast();
	}
	
	public PrioritySportHeat queryLastPriorityAndUpdateSports(){
		PrioritySportHeat p=this.getHeatDao().querySportHeatPriorityByUserByLast();
		String str_sport_od=p.getSport_id();
		List<SportsHeat> heats=new ArrayList<SportsHeat>();
		// Example: sport_id "run-swim-bike" gives three name lookups; a name with no SportsHeat,
		// or one whose sport name is null, is dropped, so the attached list can be shorter than
		// the split. When sport_id is null the record comes back with its sport heats left as the
		// DAO returned them.
		if(str_sport_od!=null){
			String[] str=str_sport_od.split("-");
			for(int i=0;i<str.length;i++){
				SportsHeat s=this.getSportService().findSportsHeatByName(str[i]);
				if(s!=null&&s.getSportName()!=null){
					heats.add(s);
				}
			}
			p.setSportHeats(heats);
			return p;
		}else{
			return p;
		}
	}
	
	public List queryAll(){
		return this.getHeatDao().queryAll();
	}
}
