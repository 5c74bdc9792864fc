/*
 * Thin service that forwards save, update, delete and list calls for main categories to a
 * SortMainDao and returns the DAO's results unchanged.
 */
package com.xf.personalEF.oramirror.index.service;

import com.xf.personalEF.oramirror.index.dao.SortMainDao;
import com.xf.personalEF.oramirror.index.domain.SortMain;

import java.util.List;

public class SortMainService {

	/**
	 * 主栏目dao
	 */
	private SortMainDao sortMainDao;

	/**
	 * 获得主栏目dao
	 * 
	 * @return
	 */
	private SortMainDao getSortMainDao() {
		// Lazily creates one DAO per service instance on first use; every public method goes
		// through this getter, so the field is never read while null.
		if (sortMainDao == null) {
			sortMainDao = new SortMainDao();
		}
		return sortMainDao;
	}

	/**
	 * 保存主栏目
	 * 
	 * @param sortMain
	 * @return
	 */
	public int save(SortMain sortMain) {
		return getSortMainDao().save(sortMain);
	}

	/**
	 * 更新主栏目
	 * 
	 * @param sortMain
	 * @return
	 */
	public int update(SortMain sortMain) {
		return getSortMainDao().update(sortMain);
	}

	/**
	 * 删除主栏目
	 * 
	 * @param id
	 * @return
	 */
	public int delete(int id) {
		return getSortMainDao().delete(id);
	}

	/**
	 * 查询主栏目
	 * 
	 * @return
	 */
	public List<SortMain> querySortMains() {
		return getSortMainDao().querySortMains();
	}
}
