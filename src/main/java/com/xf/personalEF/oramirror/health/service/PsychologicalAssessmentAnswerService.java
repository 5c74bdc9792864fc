/*
 * Passes psychological-assessment answers straight to PsychologicalAssessmentAnswerDao for save,
 * delete, update and lookup, returning the DAO's int or list results unchanged; the DAO is built
 * on first use and then reused.
 */
package com.xf.personalEF.oramirror.health.service;

import com.xf.personalEF.oramirror.health.dao.PsychologicalAssessmentAnswerDao;
import com.xf.personalEF.oramirror.health.domain.PsychologicalAssessmentAnswer;

import java.util.List;

public class PsychologicalAssessmentAnswerService {
	private PsychologicalAssessmentAnswerDao answerDao = null;

	private PsychologicalAssessmentAnswerDao getAnswerDao() {
		if (this.answerDao == null) {
			this.answerDao = new PsychologicalAssessmentAnswerDao();
		}
		return this.answerDao;
	}

	public int save(PsychologicalAssessmentAnswer answer) {
		return this.getAnswerDao().save(answer);
	}

	public int delete(PsychologicalAssessmentAnswer answer) {
		return this.getAnswerDao().delete(answer);
	}

	public int update(PsychologicalAssessmentAnswer answer) {
		return this.getAnswerDao().update(answer);
	}

	public List<PsychologicalAssessmentAnswer> findAllAnswer() {
		return this.getAnswerDao().findAllPsychologicalAssessmentAnswer();
	}

	/**
	 * Looks up by an int id yet returns a list, as the DAO method does, so a caller should expect
	 * zero or more answers.
	 */
	public List<PsychologicalAssessmentAnswer> findAnswerById(int id) {
		return this.getAnswerDao().findPsychologicalAssessmentAnswer(id);
	}
}
