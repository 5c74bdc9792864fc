/*
 * Forwards assessment result-detail records to PsychologicalAssessmentResultDetailDao for save,
 * delete, update and lookup by id or by a date range. The only work done here is formatting the
 * range bounds with CalendarTool; everything else returns the DAO's result unchanged. The DAO is
 * created on first use and reused.
 */
package com.xf.personalEF.oramirror.health.service;

import com.xf.personalEF.oramirror.health.dao.PsychologicalAssessmentResultDetailDao;
import com.xf.personalEF.oramirror.health.domain.PsychologicalAssessmentResultDetail;
import com.xf.personalEF.oramirror.tools.CalendarTool;

import java.util.Date;
import java.util.List;

public class PsychologicalAssessmentResultDetailService {
	private PsychologicalAssessmentResultDetailDao resultDetailDao = null;

	private PsychologicalAssessmentResultDetailDao getResultDetailDao() {
		if (resultDetailDao == null) {
			this.resultDetailDao = new PsychologicalAssessmentResultDetailDao();
		}
		return this.resultDetailDao;
	}

	public int save(PsychologicalAssessmentResultDetail resultDetail) {
		return this.getResultDetailDao().save(resultDetail);
	}

	public int delete(PsychologicalAssessmentResultDetail resultDetail) {
		return this.getResultDetailDao().delete(resultDetail);
	}

	public int update(PsychologicalAssessmentResultDetail resultDetail) {
		return this.getResultDetailDao().update(resultDetail);
	}

	public List<PsychologicalAssessmentResultDetail> findAll() {
		return this.getResultDetailDao().findPsychologicalAssessmentResultDetail();
	}

	public PsychologicalAssessmentResultDetail findById(int id) {
		return this.getResultDetailDao().findPsychologicalAssessmentResultDetailById(id);
	}

	public List<PsychologicalAssessmentResultDetail> findByDate(Date beginDate, Date endDate){
		// The two Date bounds become strings through CalendarTool because the DAO date query takes
		// strings; no check is made that begin is before end.
		String bd=CalendarTool.utilDateToString(beginDate);
		String ed=CalendarTool.utilDateToString(endDate);
		return this.getResultDetailDao().findPsychologicalAssessmentResultDetailByDate(bd, ed);
	}
}
