/*
 * Passes expense category save, update, delete and lookup calls straight to one OutlayCategoryDao,
 * created on first use and kept for later calls, and returns the DAO's results unchanged.
 */
package com.xf.personalEF.oramirror.finance.service;

import com.xf.personalEF.oramirror.finance.dao.OutlayCategoryDao;
import com.xf.personalEF.oramirror.finance.domain.OutlayCategory;

import java.util.List;

public class OutlayCategoryService {
	private OutlayCategoryDao outlayCategoryDao;

	private OutlayCategoryDao getOutlayCategoryDao() {
		if (outlayCategoryDao == null) {
			outlayCategoryDao = new OutlayCategoryDao();
		}
		return outlayCategoryDao;

	}

	public int saveOutlayCategory(OutlayCategory outlayCagegory) {
		return getOutlayCategoryDao().save(outlayCagegory);
	}

	public int updateOutlayCategory(OutlayCategory outlayCagegory) {

		return getOutlayCategoryDao().update(outlayCagegory);

	}

	public int deleteOutlayCategory(OutlayCategory outlayCagegory) {
		return getOutlayCategoryDao().delete(outlayCagegory);
	}

	public List<OutlayCategory> findOutlayCategory() {
		return getOutlayCategoryDao().findAllOutlayCategory();
	}

	public OutlayCategory findOutlayCategoryById(int id) {
		return getOutlayCategoryDao().findOutlayCategory(id);
	}

	/**
	 * BudgetService relies on this lookup to attach category ids to budget rows by name.
	 */
	public OutlayCategory findOutlayCategoryByName(String name) {
		return getOutlayCategoryDao().findOutlayCategoryByName(name);
	}

}
