/*
 * SortCategoryDao reads and writes SortCategory rows, the sub-categories that point to a main
 * category through sortMain_id, using the shared database from BaseDaoTool. The write methods turn
 * any exception into -1 and return 0 otherwise. The query methods map each cursor row to a new
 * SortCategory and close the cursor after the last row.
 */
package com.xf.personalEF.oramirror.index.dao;

import android.database.Cursor;

import com.xf.personalEF.oramirror.index.domain.SortCategory;
import com.xf.personalEF.oramirror.tools.BaseDaoTool;

import java.util.ArrayList;
import java.util.List;

public class SortCategoryDao {
	/**
	 * 保存
	 * 
	 * @param sortCategory
	 * @return 0：成功-1:失败
	 */
	public int save(SortCategory sortCategory) {
		// The ID slot is always bound to null, so any id on the passed object is ignored on
		// insert.
		String sql = "insert into SortCategory('ID','Name','position','sortMain_id') values(?,?,?,?)";
		// Starts at -1 and becomes 0 only once execSQL returns, so a swallowed exception leaves
		// the failure code.
		int result = -1;
		try {
			BaseDaoTool.getDatabase().execSQL(
					sql,
					new Object[] { null, sortCategory.getName(),
							sortCategory.getPosition(),
							sortCategory.getSortMain_id() });
			result = 0;
		} catch (Exception e) {

		}
		return result;
	}

	/**
	 * 根据id修改分类
	 * 
	 * @param sortCategory
	 * @return 0：成功-1:失败
	 */
	public int update(SortCategory sortCategory) {
		int result = 0;
		// The same id fills both the set and where clauses, so this can never change a row's id;
		// matching no row still returns 0, since execSQL reports no row count.
		String sql = "update SortCategory set id=?,Name=?,position=?,sortMain_id=?  where id=?";
		try {
			BaseDaoTool.getDatabase().execSQL(
					sql,
					new Object[] { sortCategory.getId(),
							sortCategory.getName(), sortCategory.getPosition(),
							sortCategory.getSortMain_id(), sortCategory.getId() });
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
		// SQLite table names are case-insensitive, so sortCategory here names the same table as
		// SortCategory.
		String sql = "delete from  sortCategory  where id=?";
		try {
			// Deleting an id that does not exist still returns 0.
			BaseDaoTool.getDatabase().execSQL(sql, new Object[] { id });
		} catch (Exception e) {
			result = -1;
		}
		return result;

	}

	/**
	 * 查询所有子分类
	 * 
	 * @return
	 */
	public List<SortCategory> querySortCategorys() {
		String sql = "select * from SortCategory ";
		// Unlike the write methods, the queries have no try block, so database errors reach the
		// caller.
		Cursor cursor = BaseDaoTool.getDatabase().rawQuery(sql, null);
		List<SortCategory> sortCategorys = new ArrayList<SortCategory>();
		while (cursor.moveToNext()) {
			SortCategory sortCategory = new SortCategory();
			sortCategory
					.setId(cursor.getInt(cursor.getColumnIndex("id")));
			sortCategory.setName(cursor.getString(cursor
					.getColumnIndex("name")));
			sortCategory.setPosition(cursor.getInt(cursor
					.getColumnIndex("position")));
			sortCategory
					.setSortMain_id(cursor.getInt(cursor
							.getColumnIndex("sortMain_id")));
			sortCategorys.add(sortCategory);
		}
		cursor.close();
		return sortCategorys;
	}

	/**
	 * 根据大分类查询子类
	 * 
	 * @param id
	 * @return
	 */
	public List<SortCategory> querySortCategorysByParentId(int id) {
		String sql = "select * from SortCategory where sortMain_id=? ";
		// rawQuery takes only string arguments, so the int id is converted to text; a parent with
		// no children gives an empty list.
		Cursor cursor = BaseDaoTool.getDatabase().rawQuery(sql,
				new String[] { id + "" });
		List<SortCategory> sortCategorys = new ArrayList<SortCategory>();
		while (cursor.moveToNext()) {
			SortCategory sortCategory = new SortCategory();
			sortCategory
					.setId(cursor.getInt(cursor.getColumnIndex("id")));
			sortCategory.setName(cursor.getString(cursor
					.getColumnIndex("name")));
			sortCategory.setPosition(cursor.getInt(cursor
					.getColumnIndex("position")));
			sortCategory
					.setSortMain_id(cursor.getInt(cursor
							.getColumnIndex("sortMain_id")));
			sortCategorys.add(sortCategory);
		}
		cursor.close();
		return sortCategorys;
	}
}
