/*
 * Keeps the Task_Type lookup table, using the same convention of 0 or -1 status codes for writes
 * and row-by-row cursor mapping for reads.
 */
package com.xf.personalEF.oramirror.effective.dao;

import android.database.Cursor;

import com.xf.personalEF.oramirror.effective.domain.TaskType;
import com.xf.personalEF.oramirror.tools.BaseDaoTool;

import java.util.ArrayList;
import java.util.List;

public class TaskTypeDao {
	/**
	 * The id is bound as null, so the argument's own id is ignored. Any exception is swallowed and
	 * -1 is returned.
	 */
	public int save(TaskType taskType) {
		String sql = "insert into Task_Type('id','content') values(?,?)";
		int result = -1;
		try {
			BaseDaoTool.getDatabase().execSQL(sql,
		 			new Object[] { null,taskType.getContent() });
			
			result = 0;
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * Writes the id back onto itself and returns 0 even when no row matches. -1 is returned only
	 * when an exception occurs.
	 */
	public int update(TaskType taskType) {
		int result = 0;
		String sql = "update Task_Type set id=?,content=?  where id=?";
		try {
			BaseDaoTool.getDatabase().execSQL(sql,new Object[]{taskType.getId(),taskType.getContent(),taskType.getId()});

		} catch (Exception e) {
			result = -1;
		}

		return result;
	}

	public int delete(TaskType taskType) {
		int result = 0;
		String sql = "delete from Task_Type  where id=?";
		try {
			BaseDaoTool.getDatabase().execSQL(sql,new Object[]{taskType.getId()} );

		} catch (Exception e) {
			result = -1;
		}
		return result;

	}

	public List<TaskType> findAllTaskType() {
		String sql = "select * from Task_Type";
		Cursor cursor = BaseDaoTool.getDatabase().rawQuery(sql,null);
		List<TaskType> list = new ArrayList<TaskType>();
		while (cursor.moveToNext()) {
			 TaskType taskType = new TaskType();
			 taskType.setId(cursor.getInt(cursor.getColumnIndex("id")));
			 taskType.setContent(cursor.getString(cursor.getColumnIndex("content")));
			list.add(taskType);
		}
		cursor.close();
		return list;
	}
	
	/**
	 * Returns null when no row has this content. If several rows share it, each one overwrites the
	 * last, so the final row read is returned.
	 */
	public TaskType findAllTaskTypeByContent( String content) {
		String sql = "select * from Task_Type where content=?";
		Cursor cursor = BaseDaoTool.getDatabase().rawQuery(sql,new String[]{content});
		TaskType taskType = null;
		while (cursor.moveToNext()) {
			 taskType = new TaskType();
			 taskType.setId(cursor.getInt(cursor.getColumnIndex("id")));
			 taskType.setContent(cursor.getString(cursor.getColumnIndex("content")));
		}
		cursor.close();
		return taskType;
	}
}
