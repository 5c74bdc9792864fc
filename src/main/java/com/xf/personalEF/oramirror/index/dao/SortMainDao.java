/*
 * SortMainDao reads and writes SortMain rows, the top-level categories, through the shared
 * BaseDaoTool database. Its write methods return 0 or -1 in the same way as SortCategoryDao.
 * querySortMains also fills each main category with its children by calling SortCategoryDao once
 * per row.
 */
package com.xf.personalEF.oramirror.index.dao;

import android.database.Cursor;

import com.xf.personalEF.oramirror.index.domain.SortCategory;
import com.xf.personalEF.oramirror.index.domain.SortMain;
import com.xf.personalEF.oramirror.tools.BaseDaoTool;

import java.util.ArrayList;
import java.util.List;

public class SortMainDao {
	/**
	 * Created on first use by getSortCategoryDao and reused after that; the check is not
	 * synchronized.
	 */
	private SortCategoryDao sortCategoryDao;

	public SortCategoryDao getSortCategoryDao() {
		if (sortCategoryDao == null) {
			sortCategoryDao = new SortCategoryDao();
		}
		return sortCategoryDao;
	}

	/**
	 * 
	 * 保存
	 * 
	 * @param sortMain
	 * @return 0：成功-1:失败
	 */
	public int save(SortMain sortMain) {
		// As in SortCategoryDao.save, ID is bound to null, so the caller's id is ignored.
		String sql = "insert into SortMain('ID','Name','position') values(?,?,?)";
		int result = -1;
		try {
			BaseDaoTool.getDatabase().execSQL(
					sql,
					new Object[] { null, sortMain.getName(),
							sortMain.getPosition() });
			result = 0;
		} catch (Exception e) {

		}
		return result;
	}

	/**
	 * 根据id修改分类
	 * 
	 * @param sortMain
	 * @return 0：成功-1:失败
	 */
	public int update(SortMain sortMain) {
		int result = 0;
		// id is set to its own value, so only Name and position can change.
		String sql = "update SortMain set id=?,Name=?,position=? where id=?";
		try {
			BaseDaoTool.getDatabase().execSQL(
					sql,
					new Object[] { sortMain.getId(), sortMain.getName(),
							sortMain.getPosition(), sortMain.getId() });
		} catch (Exception e) {
			result = -1;
		}
		return result;
	}

	/**
	 * 根据id删除分类
	 * 
	 * @param id
	 * @return 0：成功-1:失败
	 */
	public int delete(int id) {
		int result = 0;
		String sql = "delete from  SortMain   where id=?";
		try {
			// The id is bound as text here, while SortCategoryDao.delete binds an int; only the
			// SortMain row is removed, and its SortCategory rows stay.
			BaseDaoTool.getDatabase().execSQL(sql, new Object[] { id + "" });
		} catch (Exception e) {
			result = -1;
		}
		return result;
	}

	/**
	 * 查询所有大分类
	 * 
	 * @return
	 */
	public List<SortMain> querySortMains() {
		String sql = "select * from SortMain ";
		// Each main row triggers one more query for its children, so n main categories cost n + 1
		// queries.
		Cursor cursor = BaseDaoTool.getDatabase().rawQuery(sql, null);
		List<SortMain> sortMains = new ArrayList<SortMain>();
		while (cursor.moveToNext()) {
			SortMain sortMain = new SortMain();
			sortMain.setId(cursor.getInt(cursor.getColumnIndex("id")));
			sortMain.setName(cursor.getString(cursor
					.getColumnIndex("name")));
			sortMain.setPosition(cursor.getInt(cursor
					.getColumnIndex("position")));
			//关联子分类
			List<SortCategory> sortCategorys = getSortCategoryDao()
					.querySortCategorysByParentId(sortMain.getId());
			sortMain.setSortCategorys(sortCategorys);
			sortMains.add(sortMain);
		}
		cursor.close();
		return sortMains;
	}

}
