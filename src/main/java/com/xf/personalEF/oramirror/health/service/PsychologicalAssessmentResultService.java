/*
 * Forwards psychological assessment results to PsychologicalAssessmentResultDao and returns
 * whatever the DAO reports. The DAO is built lazily on the first call and kept. Lookups come by
 * id, returning one result, or by date range, returning a list.
 */
package com.xf.personalEF.oramirror.health.service;

import com.xf.personalEF.oramirror.health.dao.PsychologicalAssessmentResultDao;
import com.xf.personalEF.oramirror.health.domain.PsychologicalAssessmentResult;
import com.xf.personalEF.oramirror.tools.CalendarTool;

import java.util.Date;
import java.util.List;

public class PsychologicalAssessmentResultService {
	private PsychologicalAssessmentResultDao resultDao = null;

	private PsychologicalAssessmentResultDao getResultDao() {
		if (resultDao == null) {
			this.resultDao = new PsychologicalAssessmentResultDao();
		}
		return this.resultDao;
	}

	public int save(PsychologicalAssessmentResult result) {
		return this.getResultDao().save(result);
	}

	public int delete(PsychologicalAssessmentResult result) {
		return this.getResultDao().delete(result);
	}

	public int update(PsychologicalAssessmentResult result) {
		return this.getResultDao().update(result);
	}

	public List<PsychologicalAssessmentResult> findAll() {
		return this.getResultDao().findAllPsychologicalAssessmentResult();
	}

	public PsychologicalAssessmentResult findById(int id) {
		return this.getResultDao().findPsychologicalAssessmentResult(id);
	}

	/**
	 * Uses an overload of the DAO's findPsychologicalAssessmentResult: the int form serves
	 * findById, while this one passes the two bounds after CalendarTool has turned each Date into
	 * a string.
	 */
	public List<PsychologicalAssessmentResult> findByDate(Date beginDate, Date endDate) {
		String bd=CalendarTool.utilDateToString(beginDate);
		String ed=CalendarTool.utilDateToString(endDate);
		return this.getResultDao().findPsychologicalAssessmentResult(bd, ed);
	}
}
