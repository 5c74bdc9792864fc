/*
 * Thin service that passes category save, update, delete and query calls straight through to a
 * SortCategoryDao and returns its results unchanged.
 */
package com.xf.personalEF.oramirror.index.service;

import com.xf.personalEF.oramirror.index.dao.SortCategoryDao;
import com.xf.personalEF.oramirror.index.domain.SortCategory;

import java.util.List;

public class SortCategoryService {
	/**
	 * 栏目dao
	 */
	private SortCategoryDao sortCategoryDao;

	/**
	 * 获得栏目dao
	 * 
	 * @return
	 */
	private SortCategoryDao getSortCateforyDao() {
		// Creates the DAO on first use and reuses it for every later call on this service
		// instance.
		if (sortCategoryDao == null) {
			sortCategoryDao = new SortCategoryDao();
		}
		return sortCategoryDao;
	}

	/**
	 * 保存栏目
	 * 
	 * @param sortCategory
	 * @return
	 */
	public int save(SortCategory sortCategory) {
		// Each method returns the DAO's int result as is, so its meaning is set by
		// SortCategoryDao.
		return getSortCateforyDao().save(sortCategory);
	}

	/**
	 * 更新栏目
	 * 
	 * @param sortCategory
	 * @return
	 */
	public int update(SortCategory sortCategory) {
		return getSortCateforyDao().update(sortCategory);
	}

	/**
	 * 删除栏目
	 * 
	 * @param id
	 * @return
	 */
	public int delete(int id) {
		return getSortCateforyDao().delete(id);
	}

	/**
	 * 查询栏目
	 * 
	 * @param sortCategory
	 * @return
	 */
	public List<SortCategory> querySortCategorys(SortCategory sortCategory) {
		// The result comes from the DAO's no-argument query.
		return getSortCateforyDao().querySortCategorys();
	}

	/**
	 * 通过主栏目查询子栏目
	 * 
	 * @param id
	 *            主栏目id
	 * @return
	 */
	public List<SortCategory> querySortCategoryByParentId(int id) {
		return getSortCateforyDao().querySortCategorysByParentId(id);
	}
}
