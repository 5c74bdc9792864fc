/*
 * Forwards assessment records to PsychologicalAssessmentDao for save, delete, update, and lookups
 * that return all records, one by name, or one by id. The DAO is made on first use and then
 * reused.
 */
package com.xf.personalEF.oramirror.health.service;

import com.xf.personalEF.oramirror.health.dao.PsychologicalAssessmentDao;
import com.xf.personalEF.oramirror.health.domain.PsychologicalAssessment;

import java.util.List;

public class PsychologicalAssessmentService {

	private PsychologicalAssessmentDao assessmentDao = null;

	private PsychologicalAssessmentDao getAssessmentDao() {
		if (assessmentDao == null) {
			this.assessmentDao = new PsychologicalAssessmentDao();
		}
		return this.assessmentDao;
	}

	public int save(PsychologicalAssessment assessment) {
		return this.getAssessmentDao().save(assessment);
	}

	public int delete(PsychologicalAssessment assessment) {
		return this.getAssessmentDao().delete(assessment);
	}

	public int update(PsychologicalAssessment assessment) {
		return this.getAssessmentDao().update(assessment);
	}

	public List<PsychologicalAssessment> findAll() {
		return this.getAssessmentDao().findAllPsychologicalAssessment();
	}

	/**
	 * Returns one assessment even though the DAO method it calls is named
	 * findAllPsychologicalAssessmentByName; the name is passed through as given.
	 */
	public PsychologicalAssessment findAssessmentByName(String name) {
		return this.getAssessmentDao().findAllPsychologicalAssessmentByName(name);
	}

	public PsychologicalAssessment findAssessmentById(int id) {
		return this.getAssessmentDao().findPsychologicalAssessment(id);
	}
}
