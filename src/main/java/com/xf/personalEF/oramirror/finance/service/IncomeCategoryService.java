/*
 * Passes income category save, update, delete and lookup calls straight to one IncomeCategoryDao,
 * created on first use and kept for later calls. The DAO's results are returned unchanged; the
 * lookup by id returns a list, while the lookup by name returns a single category.
 */
package com.xf.personalEF.oramirror.finance.service;

import com.xf.personalEF.oramirror.finance.dao.IncomeCategoryDao;
import com.xf.personalEF.oramirror.finance.domain.IncomeCategory;

import java.util.List;

public class IncomeCategoryService {
	private IncomeCategoryDao incomeCategoryDao;

	private IncomeCategoryDao getIncomeCategoryDao() {
		if (incomeCategoryDao == null) {
			incomeCategoryDao = new IncomeCategoryDao();
		}
		return incomeCategoryDao;

	}

	public int saveIncomeCategory(IncomeCategory incomeCategory) {
		return getIncomeCategoryDao().save(incomeCategory);
	}

	public int updateIncomeCateGory(IncomeCategory incomeCategory) {

		return getIncomeCategoryDao().update(incomeCategory);

	}

	public int deleteIncomeCategory(IncomeCategory incomeCategory) {
		return getIncomeCategoryDao().delete(incomeCategory);
	}

	public List<IncomeCategory> findAllIncomeCategorys() {
		return getIncomeCategoryDao().findAllIncomeCategory();
	}

	public List<IncomeCategory> findIncomeCategoryById(int id) {
		return getIncomeCategoryDao().findIncomeCategory(id);
	}

	public IncomeCategory findIncomeCategoryByName(String name) {
		return getIncomeCategoryDao().findIncomeCategoryByName(name);
	}

}
