/*
 * Turns task detail records from PersonalTaskDetailDao into a display list for a timeline.
 * getAllTaskAndTime inserts a header record, carrying only a begin time, before the first record
 * and wherever a day boundary is found. EffectiveToStringArea then renders each record as a
 * StringInfoMation. Category 0 records become date lines, and the others become "HH:mm-HH:mm desc"
 * lines flagged by whether the current moment falls inside them.
 */
package com.xf.personalEF.oramirror.effective.service;

import com.xf.personalEF.oramirror.effective.dao.PersonalTaskDetailDao;
import com.xf.personalEF.oramirror.effective.transfer.EffectiveAlll;
import com.xf.personalEF.oramirror.effective.transfer.StringInfoMation;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class IndexEffective {
	private PersonalTaskDetailDao taskDao=new PersonalTaskDetailDao();
	
	/**
	 * 
	 * @param limit 最大返回条数
	 */
	public List<EffectiveAlll> getAllTaskOrderByTime(int limit){
		return taskDao.findAllDetail(limit);
	}
	
	/**
	 * Output starts with a header taken from the first record's begin time, an empty input skips
	 * the loop and returns an empty list, and an unparsable time returns null. Example: records A,
	 * B and C each start and end on one day, with A and B on day 1 and C on day 2; the result is
	 * [header, A, B, header(C), C].
	 */
	public List<EffectiveAlll> getAllTaskAndTime(int limit){
		List<EffectiveAlll> list=getAllTaskOrderByTime(limit);
		List<EffectiveAlll>  receiveEffective=new ArrayList<EffectiveAlll>();
		if(list.size()==1){
			EffectiveAlll effective=new EffectiveAlll();
			effective.setBeginTime(list.get(0).getBeginTime());
			receiveEffective.add(effective);
			receiveEffective.add(list.get(0));
			return receiveEffective;
		}else{
			for(int i=0;i<list.size()-1;i++){
				if(i==0){
					EffectiveAlll effective=new EffectiveAlll();
					effective.setBeginTime(list.get(0).getBeginTime());
					receiveEffective.add(effective);
				}
				EffectiveAlll efo=list.get(i);
				EffectiveAlll eft=list.get(i+1);
				SimpleDateFormat sim=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				Date dateo,datet;
				try {
					// Midnight of this record's begin day is compared with midnight of the next
					// record's end day, and a header is inserted only when they differ.
					dateo=sim.parse(efo.getBeginTime());
					datet=sim.parse(eft.getEndTime());
					dateo.setHours(0);
		            dateo.setMinutes(0);
		            dateo.setSeconds(0);
		            
		            datet.setHours(0);
		            datet.setMinutes(0);
		            datet.setSeconds(0);
					
				} catch (ParseException e) {
					e.printStackTrace();
					return null;
				}
				
				if(dateo.getTime()!=datet.getTime()){
					receiveEffective.add(efo);
					EffectiveAlll effective=new EffectiveAlll();
					effective.setBeginTime(list.get(i+1).getBeginTime());
					receiveEffective.add(effective);
				}else{
					receiveEffective.add(efo);
				}
				if(i==list.size()-2){
					receiveEffective.add(list.get(list.size()-1));
				}
				// Apart from the limit passed to the DAO, the output is cut to limit only here,
				// once it reaches ten entries; a shorter output is returned whole.
				if(receiveEffective.size()>=10){
					receiveEffective=receiveEffective.subList(0, Math.min(limit, receiveEffective.size()));
					return receiveEffective;
				}
			}
		}
		return receiveEffective;
	}
	
	public List<StringInfoMation> EffectiveToStringArea(List<EffectiveAlll> effectives){
		List<StringInfoMation> area=new ArrayList<StringInfoMation>();
		Calendar cal=Calendar.getInstance();
		SimpleDateFormat sim=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		for(int i=0;i<effectives.size();i++){
			StringInfoMation mation=new StringInfoMation();
			EffectiveAlll eff=effectives.get(i);
			if(eff.getCategory()!=0){
				long begin=0;
				try {
					begin=sim.parse(eff.getBeginTime()).getTime();
				} catch (ParseException e) {
					e.printStackTrace();
				}
				long end=0;
				try {
					end=sim.parse(eff.getEndTime()).getTime();
				} catch (ParseException e) {
					e.printStackTrace();
				}
				// Expects "date time" strings, so "09:30:00" becomes "09:30". A time that failed
				// to parse leaves begin or end at 0, and the record is then flagged 0.
				String begVal=eff.getBeginTime().split("\\s+")[1];
				String endVal=eff.getEndTime().split("\\s+")[1];
				String begValT=begVal.split(":")[0]+":"+begVal.split(":")[1];
				String endValT=endVal.split(":")[0]+":"+endVal.split(":")[1];
				
				mation.setDesc(begValT+"-"+endValT+"    "+eff.getDesc());
				if( begin<=cal.getTime().getTime() && end >=cal.getTime().getTime()){
					mation.setNonRoot(1);
				}else{
					mation.setNonRoot(0);
				}
			}else{
				mation =new StringInfoMation();
				mation.setDesc(eff.getBeginTime().split("\\s+")[0]);
				mation.setNonRoot(2);
			}
			area.add( mation);
		}
		return area;
	}
	
	
	
	
	
}
