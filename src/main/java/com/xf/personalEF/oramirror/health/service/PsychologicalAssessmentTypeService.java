/*
 * Forwards assessment types to PsychologicalTypeDao for saving, deleting and listing; unlike the
 * other assessment services it offers no update or single lookup. The DAO is created lazily and
 * reused.
 */
package com.xf.personalEF.oramirror.health.service;

import com.xf.personalEF.oramirror.health.dao.PsychologicalTypeDao;
import com.xf.personalEF.oramirror.health.domain.PsychologicalAssessmentType;

import java.util.List;

public class PsychologicalAssessmentTypeService {

	private PsychologicalTypeDao typeDao=null;
	
	private PsychologicalTypeDao getTypeDao(){
		if(this.typeDao==null){
			this.typeDao=new PsychologicalTypeDao();
		}
		return this.typeDao;
	}
	
	public int save(PsychologicalAssessmentType type){
		return this.getTypeDao().save(type);
	}
	
	public int delete(PsychologicalAssessmentType type){
		return this.getTypeDao().delete(type);
	}
	
	public List<PsychologicalAssessmentType> findAll(){
		return this.getTypeDao().findAllType();
	}
}
