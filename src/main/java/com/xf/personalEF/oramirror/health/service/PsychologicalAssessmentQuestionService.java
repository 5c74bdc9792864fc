/*
 * Forwards save, delete, update and lookups of assessment questions to
 * PsychologicalAssessmentQuestionDao, whose results it returns unchanged. A single DAO instance is
 * created lazily on the first call and shared by the later ones.
 */
package com.xf.personalEF.oramirror.health.service;

import com.xf.personalEF.oramirror.health.dao.PsychologicalAssessmentQuestionDao;
import com.xf.personalEF.oramirror.health.domain.PsychologicalAssessmentQuestion;

import java.util.List;

public class PsychologicalAssessmentQuestionService {

	private PsychologicalAssessmentQuestionDao questionDao = null;

	private PsychologicalAssessmentQuestionDao getQuestionDao() {
		if (this.questionDao == null) {
			this.questionDao = new PsychologicalAssessmentQuestionDao();
		}
		return this.questionDao;
	}
/***
 * 保存一条评测问题
 * @param question
 */
	public int save(PsychologicalAssessmentQuestion question) {
		return this.getQuestionDao().save(question);
	}

	public int delete(PsychologicalAssessmentQuestion question) {
		return this.getQuestionDao().delete(question);
	}

	public int update(PsychologicalAssessmentQuestion question) {
		return this.getQuestionDao().update(question);
	}

	public List<PsychologicalAssessmentQuestion> findAll() {
		return this.getQuestionDao().findAllPsychologicalAssessmentQuestion();
	}

	/**
	 * Returns the single question the DAO gives back for the id; no check or conversion happens
	 * here.
	 */
	public PsychologicalAssessmentQuestion findById(int id) {
		return this.getQuestionDao().findPsychologicalAssessmentQuestion(id);
	}

}
