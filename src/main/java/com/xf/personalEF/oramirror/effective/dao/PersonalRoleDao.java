/*
 * Writes and reads rows of the Personal_Role table through the shared database from BaseDaoTool,
 * or through a handle the caller passes in. Each writer reports 0 for success and -1 for a failed
 * statement, and swallows the exception instead of throwing it. saveAndRollBackId returns the new
 * row id instead. The reader builds PersonalRole objects from the id and name columns.
 */
package com.xf.personalEF.oramirror.effective.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.xf.personalEF.oramirror.effective.domain.PersonalRole;
import com.xf.personalEF.oramirror.tools.BaseDaoTool;

import java.util.ArrayList;
import java.util.List;

public class PersonalRoleDao {
	
	/**
	 * Inserts with a null id so the row gets its key from the database. The caller only sees 0 or
	 * -1, not the new id.
	 */
	public int  save(PersonalRole role) {
		int result = -1;
		String sql = "insert into Personal_Role('id','name') values(?,?)";
			try {
				SQLiteDatabase db = BaseDaoTool.getDatabase();
				// a null id lets the database assign one
				db.execSQL(sql, new Object[] { null, role.getName() });
				result = 0;
			} catch (Exception e) {
				result = -1;
			}
		return result;
	}
	
	public int  saveRoleHasId(PersonalRole role) {
		int result = 0;
		String sql = "insert into Personal_Role('id','name') values(?,?)";
		try {
			SQLiteDatabase db = BaseDaoTool.getDatabase();
			db.execSQL(sql, new Object[] { role.getId(), role.getName() });
		} catch (Exception e) {
			result = -1;
		}
		return result;
	}
	
	/**
	 * Same insert as the overload above, but on the given handle rather than BaseDaoTool's. The
	 * caller owns that handle and keeps it open.
	 */
	public int  saveRoleHasId(PersonalRole role, SQLiteDatabase db) {
		int result = 0;
		String sql = "insert into Personal_Role('id','name') values(?,?)";
		try {
			db.execSQL(sql, new Object[] { role.getId(), role.getName() });
		} catch (Exception e) {
			result = -1;
		}
		return result;
	}
	
	/**
	 * Three outcomes: -1 if the insert fails, the new row id on success, and 0 if the insert
	 * worked but reading the id failed.
	 */
	public int  saveAndRollBackId(PersonalRole role) {
		int result = -1;
		String sql = "insert into Personal_Role('id','name') values(?,?)";
		Cursor cursor = null;
		try {
			SQLiteDatabase db = BaseDaoTool.getDatabase();
			db.execSQL(sql, new Object[] { null, role.getName() });
			result = 0;
		} catch (Exception e) {
			return result;
		}
		try {
			// last_insert_rowid() belongs to the connection, so this assumes getDatabase returns
			// the connection that ran the insert. Selecting it "from Personal_Role" gives one
			// identical row per table row. The insert just made at least one row, so moveToFirst
			// has a row to read.
			cursor = BaseDaoTool.getDatabase().rawQuery("select last_insert_rowid() from Personal_Role", null);
			if (cursor.moveToFirst()){
				result = cursor.getInt(0);
			} 
		} catch (Exception e) {
			e.printStackTrace();
			return result;
		}finally {
			if (cursor!=null)
				cursor.close();
		}
			
		
		return result;
	}
	
	public int  update(PersonalRole role) {
		int result = 0;
		// The id is written back to itself and also serves as the key. An id that matches no row
		// changes nothing and still returns 0.
		String sql = "update Personal_Role set id=?,name=?  where id=?";
		try {
			SQLiteDatabase db = BaseDaoTool.getDatabase();
			db.execSQL(sql, new Object[] { role.getId(), role.getName(), role.getId() });
		} catch (Exception e) {
			result = -1;
		}
		return result;
	}
	
	public int  delete(PersonalRole role) {
		int result = 0;
		String sql = "delete from Personal_Role  where id=?";
		try {
			SQLiteDatabase db = BaseDaoTool.getDatabase();
			db.execSQL(sql, new Object[] { role.getId() });
		} catch (Exception e) {
			result = -1;
		}
		return result;
	}
	
	public int  deleteAll() {
		int result = -1;
		String sql = "delete from Personal_Role  ";
		try {
			SQLiteDatabase db = BaseDaoTool.getDatabase();
			db.execSQL(sql);
			result = 0;
		} catch (Exception e) {
			result = -1;
		}
		return result;
	}
	
	/**
	 * Empties the table on the caller's handle, so it can be combined with saveRoleHasId(role, db)
	 * on the same handle.
	 */
	public int  deleteAll(SQLiteDatabase db) {
		int result = -1;
		String sql = "delete from Personal_Role  ";
		try {
			db.execSQL(sql);
			result = 0;
		} catch (Exception e) {
			result = -1;
		}
		return result;
	}
	
	/**
	 * Unlike the writers, this does not catch exceptions, so query errors reach the caller. An
	 * empty table gives an empty list.
	 */
	public List<PersonalRole> findAllPersonalRole() {
		String sql = "select * from Personal_Role";
		SQLiteDatabase db = BaseDaoTool.getDatabase();
		Cursor cursor = db.rawQuery(sql, null);
		List<PersonalRole> roles = new ArrayList<PersonalRole>();
		while (cursor.moveToNext()) {
			PersonalRole role = new PersonalRole();
			role.setId(cursor.getInt(cursor.getColumnIndex("id")));
			role.setName(cursor.getString(cursor.getColumnIndex("name")));
			roles.add(role);
		}
		cursor.close();
		return roles;
	}
	
}
