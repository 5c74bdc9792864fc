/*
 * Provides insert, read, update and delete for the Outlay_CateGory table on the database returned
 * by BaseDaoTool.getDatabase(), mapping the ID, Name and Picture_id columns onto OutlayCategory
 * objects. save, update and delete return status codes instead of throwing: 0 on success and -1
 * when execSQL throws. saveAndRollBack returns the new row's id instead. The single-row lookups
 * read the whole cursor and keep only the last row, so duplicate names or ids give the last row
 * the query returns. No state is kept between calls, and each method fetches the database again.
 */
package com.xf.personalEF.oramirror.finance.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.xf.personalEF.oramirror.finance.domain.OutlayCategory;
import com.xf.personalEF.oramirror.tools.BaseDaoTool;

import java.util.ArrayList;
import java.util.List;

public class OutlayCategoryDao {
	/************************************************************
	 * 
	 * @param outlayCateGory
	 *            要保存的支出类型
	 * @return
	 * 保存OutlayCateGory 返回 0 = 成功 ； -1 = 失败
	 ***********************************************************/
	public int save(OutlayCategory outlayCateGory) {
		/**
		 * 定义一个字符串接受将要执行的操作
		 */
		String sql = "insert into Outlay_CateGory('ID','Name','Picture_id') values(?,?,?)";
		// ID is bound as null, so any id already on the object is ignored and the table decides
		// the stored ID.
		try {
			/**
			 * 执行对应操作
			 */
			BaseDaoTool.getDatabase().execSQL(
					sql,
					new Object[] { null, outlayCateGory.getName(),
							outlayCateGory.getPictureID() });
			return 0;
		} catch (Exception e) {
			return -1;
		}
	}

	/************************************************************
	 * 
	 * @param outlayCateGory
	 *            保存一个支出类型并返回 该支出类型的id
	 * @return
	 * 返回 -1 失败，返回id 成功
	 * ***********************************************************/
	public int saveAndRollBack(OutlayCategory outlayCateGory) {
		/**
		 * 定义一个字符串接受将要执行的操作
		 */
		String sql = "insert into Outlay_CateGory('ID','Name','Picture_id') values(?,?,?)";
		// back starts at -1, so an insert failure returns -1 before the id query is ever run.
		int back = -1;
		try {
			/**
			 * 执行对应操作
			 */
			SQLiteDatabase database = BaseDaoTool.getDatabase();
			database.execSQL(
					sql,
					new Object[] { null, outlayCateGory.getName(),
							outlayCateGory.getPictureID() });
		} catch (Exception e) {
			return back;
		}
		// last_insert_rowid() is tied to the connection, so this relies on getDatabase() handing
		// back the connection that ran the insert. The query yields the same value once per table
		// row, and only the first row is read.
		Cursor cursor = BaseDaoTool.getDatabase()
				.rawQuery("select last_insert_rowid() from Outlay_CateGory",
						null);
		// If the cursor has no row, the result is 0 rather than -1.
		back = 0;
		if (cursor.moveToFirst()) {
			back = cursor.getInt(0);
		}
		cursor.close();
		return back;
	}

	/************************************************************
	 * 
	 * @param outlayCateGory
	 *            修改信息
	 * @return
	 * 修 改 OutlayCateGory 返回 0 = 成功 ； -1 = 失败
	 * ***********************************************************/
	public int update(OutlayCategory outlayCateGory) {
		// ID is both set and matched with the same value, so the row keeps its id and only Name
		// and Picture_id change. If no row has that id, nothing changes and 0 is still returned.
		String sql = "update Outlay_CateGory set ID=?,Name=?,Picture_id=? where ID=?";
		try {
			BaseDaoTool.getDatabase().execSQL(
					sql,
					new Object[] { outlayCateGory.getId(),
							outlayCateGory.getName(),
							outlayCateGory.getPictureID(),
							outlayCateGory.getId() });
			return 0;
		} catch (Exception e) {
			return -1;
		}

	}

	/************************************************************
	 * 
	 * @param outlayCateGory
	 *            删除信息
	 * @return
	 * 删 除 OutlayCateGory 返回 0 = 成功 ； -1 = 失败
	 * ***********************************************************/
	public int delete(OutlayCategory outlayCateGory) {
		// Only getId() is read from the argument, and deleting an id that has no row still returns
		// 0.
		String sql = "delete from Outlay_CateGory "
				+ " where ID=?";
		try {
			BaseDaoTool.getDatabase().execSQL(sql,
					new Object[] { outlayCateGory.getId() });
			return 0;
		} catch (Exception e) {
			return -1;
		}
	}

	/**
	 * 判断Outlay_CateGory里面该类型是否已经存在
	 * 
	 * @param name
	 *            支出类型名称
	 * @return 已存在的支出类型，不存在时为 null
	 */
	public OutlayCategory IsBankInOutlayCategory(String name) {
		String sql = "select * from Outlay_CateGory where name=?";
		Cursor cursor = BaseDaoTool.getDatabase().rawQuery(sql,
				new String[] { name });
		// out stays null when no row matches. When several rows share the name, each pass
		// overwrites it, so the last row wins.
		OutlayCategory out = null;
		if (cursor != null) {
			while (cursor.moveToNext()) {
				out = new OutlayCategory();
				out.setId(cursor.getInt(cursor.getColumnIndex("ID")));
				out.setName(cursor.getString(cursor.getColumnIndex("Name")));
				out.setPictureID(cursor.getInt(cursor
						.getColumnIndex("Picture_id")));
			}
			cursor.close();
		}
		return out;
	}

	/**
	 * 查找支出类型列表
	 */
	public List<OutlayCategory> findAllOutlayCategory() {
		String sql = "select * from Outlay_CateGory";
		Cursor cursor = BaseDaoTool.getDatabase().rawQuery(sql,
				null);
		// The list is always returned non-null and is empty when the table has no rows or the
		// cursor is null.
		List<OutlayCategory> list = new ArrayList<OutlayCategory>();
		if (cursor != null) {
			while (cursor.moveToNext()) {
				OutlayCategory out = new OutlayCategory();
				out.setId(cursor.getInt(cursor.getColumnIndex("ID")));
				out.setName(cursor.getString(cursor.getColumnIndex("Name")));
				out.setPictureID(cursor.getInt(cursor
						.getColumnIndex("Picture_id")));
				list.add(out);
			}
			cursor.close();
		}
		return list;
	}

	/**
	 * 根据id查找支出类型
	 */
	public OutlayCategory findOutlayCategory(int ID) {
		String sql = "select * from Outlay_CateGory where ID=?";
		Cursor cursor = BaseDaoTool.getDatabase().rawQuery(sql,
				new String[] { Integer.toString(ID) });
		// Returns null when no row has this ID.
		OutlayCategory out = null;
		if (cursor != null) {
			while (cursor.moveToNext()) {
				out = new OutlayCategory();
				out.setId(cursor.getInt(cursor.getColumnIndex("ID")));
				out.setName(cursor.getString(cursor.getColumnIndex("Name")));
				out.setPictureID(cursor.getInt(cursor
						.getColumnIndex("Picture_id")));
			}
			cursor.close();
		}
		return out;
	}

	// 根据名称来查找支出类型
	public OutlayCategory findOutlayCategoryByName(String name) {
		// cursor is declared outside the try so that finally can close it. An exception while
		// querying or mapping is printed and the method returns null.
		Cursor cursor=null;	
		try {
			String sql = "select * from Outlay_CateGory where name=?";
		cursor = BaseDaoTool.getDatabase()
				.rawQuery(sql, new String[] { name });
		OutlayCategory out = null;
		if (cursor != null) {
			while (cursor.moveToNext()) {
				out = new OutlayCategory();
				out.setId(cursor.getInt(cursor.getColumnIndex("ID")));
				out.setName(cursor.getString(cursor.getColumnIndex("Name")));
				out.setPictureID(cursor.getInt(cursor
						.getColumnIndex("Picture_id")));
			}
		}
		return out;
		}catch (Exception e) {
			e.printStackTrace();
		}finally {
			cursor.close();
		}
		return null;
	}
}
