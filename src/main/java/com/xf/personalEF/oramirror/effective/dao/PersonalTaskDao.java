/*
 * Writes and reads Personal_Task rows, each linked to a role through Role_id and to a task type
 * through Task_type_id. The writers take their values from a PersonalTask and its getRole() and
 * getTaskType() objects. They return 0 or -1, except saveAndRollBackId, which returns the new id.
 * findPersonalTasks joins Personal_Role and Task_Type back in and rebuilds the nested objects, so
 * tasks saved here can be read together with their role and type.
 */
package com.xf.personalEF.oramirror.effective.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.xf.personalEF.oramirror.effective.domain.PersonalRole;
import com.xf.personalEF.oramirror.effective.domain.PersonalTask;
import com.xf.personalEF.oramirror.effective.domain.TaskType;
import com.xf.personalEF.oramirror.tools.BaseDaoTool;

import java.util.ArrayList;
import java.util.List;

public class PersonalTaskDao {
	
	/**
	 * getRole() and getTaskType() are called inside the try. A task missing either one throws a
	 * NullPointerException there, which is caught and reported as -1 like any database error.
	 */
	public int  save(PersonalTask ml) {
		int result = -1;
		String sql = "insert into Personal_Task('id','name','begin_date','end_date','Frequency','Taskdesc','Role_id','noticeTime','Task_type_id') values(?,?,?,?,?,?,?,?,?)";
		try {
			SQLiteDatabase db = BaseDaoTool.getDatabase();
			// a null id lets the database assign one
			db.execSQL(sql, new Object[] {null,ml.getName(),ml.getBeginTime(),ml.getEndTime(),ml.getFrequency(),ml.getTaskDesc(),ml.getRole().getId(),ml.getNoticeTime(),ml.getTaskType().getId() });
			result = 0;
		} catch (Exception e) {
			result = -1;
		}
		return result;
	}
	
	/**
	 * Only the insert is guarded. If the id query fails, its exception propagates to the caller. A
	 * failed insert returns -1, and 0 means the query returned no row.
	 */
	public int  saveAndRollBackId(PersonalTask ml) {
		int result = -1;
		String sql = "insert into Personal_Task('id','name','begin_date','end_date','Frequency','Taskdesc','Role_id','noticeTime','Task_type_id') values(?,?,?,?,?,?,?,?,?)";
		try {
			SQLiteDatabase db = BaseDaoTool.getDatabase();
			db.execSQL(sql, new Object[] {null,ml.getName(),ml.getBeginTime(),ml.getEndTime(),ml.getFrequency(),ml.getTaskDesc(),ml.getRole().getId(),ml.getNoticeTime(),ml.getTaskType().getId() });
		} catch (Exception e) {
			return result;
		}
		
		// last_insert_rowid() is per connection, so this depends on getDatabase handing back the
		// connection that just inserted. The "from Personal_Task" clause repeats the value once
		// per row, and moveToFirst reads the first copy.
		Cursor cursor =  BaseDaoTool.getDatabase().rawQuery("select last_insert_rowid() from Personal_Task", null);
		result = 0;
		if (cursor.moveToFirst()){
			result = cursor.getInt(0);
		} 
		cursor.close();
		System.out.println(result);
		return result;
	}
	
	/**
	 * Keeps the caller's id instead of letting the database assign one. An insert the database
	 * rejects, such as one that clashes with an existing row, yields -1.
	 */
	public int  saveHasId(PersonalTask ml, SQLiteDatabase db) {
		int result = 0;
		String sql = "insert into Personal_Task('id','name','begin_date','end_date','Frequency','Taskdesc','Role_id','noticeTime','Task_type_id') values(?,?,?,?,?,?,?,?,?)";
		try {
			db.execSQL(sql, new Object[] { ml.getId(), ml.getName(), ml.getBeginTime(), ml.getEndTime(), ml.getFrequency(), ml.getTaskDesc(), ml.getRole().getId(), ml.getNoticeTime(), ml.getTaskType().getId()});
		} catch (Exception e) {
			result = -1;
		}
		return result;
	}
	
	public int  saveHasId(PersonalTask ml) {
		int result = 0;
		String sql = "insert into Personal_Task('id','name','begin_date','end_date','Frequency','Taskdesc','Role_id','noticeTime','Task_type_id') values(?,?,?,?,?,?,?,?,?)";
		try {
			SQLiteDatabase db = BaseDaoTool.getDatabase();
			db.execSQL(sql, new Object[] { ml.getId(), ml.getName(), ml.getBeginTime(), ml.getEndTime(), ml.getFrequency(), ml.getTaskDesc(), ml.getRole().getId(), ml.getNoticeTime(), ml.getTaskType().getId()});
		} catch (Exception e) {
			result = -1;
		}
		return result;
	}
	
	public int  update(PersonalTask ml) {
		int result = 0;
		// The placeholder order here (Task_type_id before noticeTime) differs from the insert
		// statements. The argument array below follows this order, so the two must be changed
		// together.
		String sql = "update  Personal_Task set id=?,name=?,begin_date=?,end_date=?,Frequency=?,Taskdesc=?,Role_id=?,Task_type_id=?,noticeTime=? where id=?";
		try {
			SQLiteDatabase db = BaseDaoTool.getDatabase();
			db.execSQL(sql,
					new Object[] { ml.getId(), ml.getName(), ml.getBeginTime(), ml.getEndTime(), ml.getFrequency(),
							ml.getTaskDesc(), ml.getRole().getId(), ml.getTaskType().getId(), ml.getNoticeTime(), ml.getId() });
		} catch (Exception e) {
			result = -1;
		}
		return result;
	}
	
	
	/**
	 * Deletes by id alone. An unknown id removes nothing and still returns 0.
	 */
	public int  delete(PersonalTask ml) {
		int result = 0;
		String sql = "delete from  Personal_Task   where id=?";
		try {
			SQLiteDatabase db = BaseDaoTool.getDatabase();
			db.execSQL(sql, new Object[] { ml.getId() });
		} catch (Exception e) {
			result = -1;
		}
		return result;
	}
	

	/**
	 * The caller's handle lets this run alongside saveHasId(task, db) on the same database.
	 */
	public int  deleteAllPlans(SQLiteDatabase db) {
		int result = -1;
		String sql = "delete from  Personal_Task   ";
		try {
			db.execSQL(sql);
			result = 0;
		} catch (Exception e) {
			result = -1;
		}
		return result;
	}

	public int  deleteAllPlans() {
		int result = -1;
		String sql = "delete from  Personal_Task   ";
		try {
			SQLiteDatabase db = BaseDaoTool.getDatabase();
			db.execSQL(sql);
			result = 0;
		} catch (Exception e) {
			result = -1;
		}
		return result;
	}
	
	public List<PersonalTask> findPersonalTasks() {
		// Left joins keep a task even when no role or type row matches it; in that case the joined
		// columns come back null. Every column is aliased because the three tables share names
		// such as id and name, and getColumnIndex would otherwise be ambiguous.
		String sql = "select a.id as AID,a.begin_date as ABD,a.name as ANM,a.end_date as AED,a.Frequency as AF,a.Taskdesc as ATD,a.Role_id as ARI,a.Task_type_id as ATI,a.noticeTime as anotet,b.id as BID,b.name as BN,c.id as CID,c.content as CCT from Personal_Task a left join Personal_Role b on a.Role_id =b.id " +
				"left join Task_Type c on c.id=a.Task_type_id";
		List<PersonalTask> pws = new ArrayList<PersonalTask>();
		SQLiteDatabase db = BaseDaoTool.getDatabase();
		Cursor cursor = db.rawQuery(sql, null);
		// Each row gets its own PersonalRole and TaskType instances, so tasks with the same role
		// do not share an object. Query errors are not caught and reach the caller.
		while (cursor.moveToNext()) {
			PersonalTask pw = new PersonalTask();
			PersonalRole role =new PersonalRole();
			TaskType type = new TaskType();
			type.setId(cursor.getInt(cursor.getColumnIndex("CID")));
			type.setContent(cursor.getString(cursor.getColumnIndex("CCT")));
			role.setId(cursor.getInt(cursor.getColumnIndex("BID")));
			role.setName(cursor.getString(cursor.getColumnIndex("BN")));
			pw.setId(cursor.getInt(cursor.getColumnIndex("AID")));
			pw.setBeginTime(cursor.getString(cursor.getColumnIndex("ABD")));
			pw.setEndTime(cursor.getString(cursor.getColumnIndex("AED")));
			pw.setFrequency(cursor.getString(cursor.getColumnIndex("AF")));
			pw.setTaskDesc(cursor.getString(cursor.getColumnIndex("ATD")));
			pw.setRole(role);
			pw.setName(cursor.getString(cursor.getColumnIndex("ANM")));
			pw.setNoticeTime(cursor.getString(cursor.getColumnIndex("anotet")));
			pw.setTaskType(type);
			pws.add(pw);
		}
		cursor.close();
		return pws;
	}
	
}
