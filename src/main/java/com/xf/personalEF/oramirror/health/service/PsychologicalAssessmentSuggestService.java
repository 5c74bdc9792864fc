/*
 * Forwards assessment suggestions to PsychologicalAssessmentSuggestDao for save, delete, update,
 * listing all and lookup by id, returning the DAO results as they come. Each method reaches the
 * DAO through getsuSuggestDao, which builds it on the first call.
 */
package com.xf.personalEF.oramirror.health.service;

import com.xf.personalEF.oramirror.health.dao.PsychologicalAssessmentSuggestDao;
import com.xf.personalEF.oramirror.health.domain.PsychologicalAssessmentSuggest;

import java.util.List;

public class PsychologicalAssessmentSuggestService {
	private PsychologicalAssessmentSuggestDao suggestDao = null;

	private PsychologicalAssessmentSuggestDao getsuSuggestDao() {
		if (suggestDao == null) {
			this.suggestDao = new PsychologicalAssessmentSuggestDao();
		}
		return this.suggestDao;
	}

	public int save(PsychologicalAssessmentSuggest suggest) {
		return this.getsuSuggestDao().save(suggest);
	}

	public int delete(PsychologicalAssessmentSuggest suggest) {
		return this.getsuSuggestDao().delete(suggest);
	}

	public int update(PsychologicalAssessmentSuggest suggest) {
		return this.getsuSuggestDao().update(suggest);
	}

	public List<PsychologicalAssessmentSuggest> findAll() {
		return this.getsuSuggestDao().findAllPsychologicalAssessmentSuggest();
	}

	/**
	 * Returns the single suggestion the DAO supplies for the id.
	 */
	public PsychologicalAssessmentSuggest findById(int id) {
		return this.getsuSuggestDao().findPsychologicalAssessmentSuggest(id);
	}
}
