/*
 * Records which sport was handled on which execution date in the prioritySportHeat table, and
 * reads those rows back. Writes return 0 on success and -1 on failure, mostly through
 * BaseDaoTool's shared database. The overloads that take an SQLiteDatabase run the same statements
 * on a handle the caller supplies. One insert also reports the new rowid, and one query fetches
 * the row with the greatest exec_date.
 */
package com.xf.personalEF.oramirror.health.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.xf.personalEF.oramirror.health.domain.PrioritySportHeat;
import com.xf.personalEF.oramirror.tools.BaseDaoTool;

import java.util.ArrayList;
import java.util.List;

public class PrioritySportHeatDao {
	//save record
	public int savePrioritySportHeat (PrioritySportHeat psh) {
		String sql = "insert into prioritySportHeat(id,sport_id,exec_date) values(?,?,?)";
		try {
			SQLiteDatabase sdb = BaseDaoTool.getDatabase();
			// The id is bound as null; only sport_id and exec_date come from psh.
			sdb.execSQL(sql, new Object[] {null, psh.getSport_id(), psh.getExec_date() });
			return 0;
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}
	//save record
	public int savePrioritySportHeat (PrioritySportHeat psh,SQLiteDatabase sdb) {
		String sql = "insert into prioritySportHeat(id,sport_id,exec_date) values(?,?,?)";
		try {
			sdb.execSQL(sql, new Object[] {null, psh.getSport_id(), psh.getExec_date() });
			return 0;
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}
	//save record and return the new row id
	public int saveAndRollId (PrioritySportHeat psh) {
		String sql = "insert into prioritySportHeat(id,sport_id,exec_date) values(?,?,?)";
		// last_insert_rowid() yields one row per table row, all with the same value, so only the
		// first row is read.
		String sql2 = "select last_insert_rowid() from prioritySportHeat";
		int count = 0;
		Cursor cursor = null;
		try {
			SQLiteDatabase sdbs = BaseDaoTool.getDatabase();
			sdbs.execSQL(sql, new Object[] {null, psh.getSport_id(), psh.getExec_date() });
		} catch (Exception e) {
			e.printStackTrace();
			// Insert failure returns -1 at once, without running the rowid query.
			return -1;
		}
		try {
			cursor = BaseDaoTool.getDatabase().rawQuery(sql2, null);
			if (cursor.moveToFirst()) {
				count = cursor.getInt(0);
			}
			
			// If the query returns no row, count stays 0, so 0 means no id was read.
			return count;
		} catch (Exception e) {
			e.printStackTrace();
			return count;
		}
		 finally {
			// The cursor can still be null if rawQuery threw, so it is checked before closing.
			if (cursor!=null)
			  cursor.close();
		}
	}
	//update record
	public int updatePrioritySportHeat (PrioritySportHeat psh) {
		int isOK = 0;
		// id is both set and matched to the same value, so the row keeps its id while sport_id and
		// exec_date are replaced.
		String sql = "update  prioritySportHeat set id=?,sport_id=?,exec_date=? where id=? ";
		try {
			SQLiteDatabase sdb = BaseDaoTool.getDatabase();
			sdb.execSQL(sql,new Object[]{psh.getId(), psh.getSport_id(), psh.getExec_date(), psh.getId() });
		} catch (Exception e) {
			isOK = -1;
		}
		return isOK;
	}
	//delete record
	public int deletePrioritySportHeat (PrioritySportHeat psh) {
		int isOK = 0;
		String sql = "delete from  prioritySportHeat where id=?";
		try {
			BaseDaoTool.getDatabase().execSQL(sql, new Object[]{psh.getId()});
		} catch (Exception e) {
			isOK = -1;
		}
		return isOK;
	}
	//delete all record
		public int deleteAll() {
			String sql = "delete from  prioritySportHeat";
			try {
				BaseDaoTool.getDatabase().execSQL(sql);
				return 0;
			} catch (Exception e) {
			  e.printStackTrace();
			  return -1;
			} 
		}
		//delete all record
		public int deleteAll(SQLiteDatabase sdb) {
			String sql = "delete from  prioritySportHeat";
			try {
				// Runs on the caller's handle, so any transaction the caller holds open on it
				// covers this delete.
				sdb.execSQL(sql);
				return 0;
			} catch (Exception e) {
			  e.printStackTrace();
			  return -1;
			} 
		}
	//query last record by exec_date 查询最后一次排过的运动项目
	public PrioritySportHeat querySportHeatPriorityByUserByLast () {
		// exec_date is ordered as text, and "limit 0,1" means skip 0 rows and take 1, so this
		// reads the row with the greatest date string.
		String sql = "select * from prioritySportHeat order by  exec_date desc limit 0,1";
		PrioritySportHeat psh = new PrioritySportHeat();
		Cursor cursor = BaseDaoTool.getDatabase().rawQuery(sql, null);
		try {
			while (cursor.moveToNext()) {
				psh.setId(cursor.getInt(cursor.getColumnIndex("id")));
				psh.setExec_date(cursor.getString(cursor.getColumnIndex("exec_date")));
				psh.setSport_id(cursor.getString(cursor.getColumnIndex("sport_id")));
			}
			// With an empty table this is a blank PrioritySportHeat, not null, so callers must
			// check its fields.
			return psh;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			cursor.close();
		}
		return psh;
	}
	//query all record 查询
		public List queryAll() {
			String sql = "select * from prioritySportHeat ";
			Cursor cursor = BaseDaoTool.getDatabase().rawQuery(sql, null);
			List<PrioritySportHeat> list = new ArrayList<PrioritySportHeat>();
			try {
				while (cursor.moveToNext()) {
					PrioritySportHeat psh = new PrioritySportHeat();
					psh.setId(cursor.getInt(cursor.getColumnIndex("id")));
					psh.setExec_date(cursor.getString(cursor.getColumnIndex("exec_date")));
					psh.setSport_id(cursor.getString(cursor.getColumnIndex("sport_id")));
					list.add(psh);
				}
				// The list is empty when the table has no rows.
				return list;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				cursor.close();
			}
			// Reached only after an exception. Unlike the empty-table case, it returns null.
			return null;
		}

}
