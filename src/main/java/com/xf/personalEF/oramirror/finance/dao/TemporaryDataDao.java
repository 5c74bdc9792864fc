/*
 * Stores rows in temporary_data, each holding an id, a table_name, a status and a record_date.
 * Callers can add one, remove one by id and table name, clear all rows of one table, clear
 * everything, or read them all back. The four write methods return 0 on success and -3 when the
 * statement throws, after printing the stack trace. findAll maps each row to a TemporaryData and
 * always returns a list.
 */
package com.xf.personalEF.oramirror.finance.dao;

import android.database.Cursor;
import android.database.SQLException;

import com.sina.weibo.sdk.utils.LogUtil;
import com.xf.personalEF.oramirror.finance.domain.TemporaryData;
import com.xf.personalEF.oramirror.tools.BaseDaoTool;

import java.util.ArrayList;
import java.util.List;

public class TemporaryDataDao {

	/**
	 * 存一个缓存数据
	 * @param temporaryData
	 * @return
	 * 0:成功
	 * 非0：失败
	 */
	public int save(TemporaryData temporaryData)
    {
		int back = 0;
		String sql = "insert into temporary_data(id,table_name,status,record_date) values(?,?,?,?)";
        // The id is logged before the insert runs, so it appears in the log even when the insert
        // then fails.
        LogUtil.i("temporaryDataDao save", temporaryData.getId()+"");
        try {
			BaseDaoTool.getDatabase().execSQL(sql,new Object[]{temporaryData.getId(),temporaryData.getTableName(),
					temporaryData.getStatus(),temporaryData.getRecord_date()});
		} catch (Exception e) {
			e.printStackTrace();
			back = -3;
		}       
        
        return back;
    }
	/**
	 * 删除某个缓存数据
	 * @param temporaryData
	 * @return
	 */
	public int del(TemporaryData temporaryData)
	{
		int back = 0;
		// The match uses id and table_name together, so rows with the same id under other table
		// names are kept.
		String sql = "delete from temporary_data where id=? and table_name=?";
		try {
			BaseDaoTool.getDatabase().execSQL(sql, new Object[]{temporaryData.getId(), temporaryData.getTableName()});
		} catch (Exception e) {
			e.printStackTrace();
			back = -3;
		}
		return back;
	}
	/**
	 * 删除一个表对应的所有缓存数据
	 * @param tableName
	 * @return
	 */
	public int deleteByTableName(String tableName)
	{
		int back = 0;
		String sql = "delete from temporary_data where table_name = ?";
		try {
			BaseDaoTool.getDatabase().execSQL(sql,new Object[]{tableName});
		} catch (Exception e) {
			e.printStackTrace();
			back = -3;
		}
		return back;
	}
	
	/**
	 * 删除所有缓存数据
	 * @return
	 */
	public int deleteAll()
	{
		int back = 0;
		String sql = "delete from temporary_data";
		try {
			BaseDaoTool.getDatabase().execSQL(sql, new Object[0]);
		} catch (SQLException e) {
			e.printStackTrace();
			back = -3;
		}       
        return back;
	}
	/**
	 * 查询所有缓存数据
	 * @return
	 */
	public List<TemporaryData> findAll()
    {  
		String sql = "select * from temporary_data";
		Cursor cursor = BaseDaoTool.getDatabase().rawQuery(
                sql, null);
		// Stays empty when the cursor is null or has no rows; null is never returned.
		List<TemporaryData> list = new ArrayList<TemporaryData>();
		if(cursor!= null)
		{
			while(cursor.moveToNext())
			{
				TemporaryData data = new TemporaryData();
				data.setId(cursor.getLong(cursor
						.getColumnIndex("id")));
				data.setRecord_date(cursor.getString(cursor.getColumnIndex("record_date")));
				data.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
				data.setTableName(cursor.getString(cursor.getColumnIndex("table_name")));
				list.add(data);
			}
			cursor.close();
		}
		return list;
    }

}
