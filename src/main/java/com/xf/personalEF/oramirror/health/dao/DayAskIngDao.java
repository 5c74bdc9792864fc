/*
 * Stores and reads DayAskIng rows in the SQLite table of the same name, one statement per method,
 * through BaseDaoTool.getDatabase() or a caller-supplied SQLiteDatabase. Writes return 0 on
 * success and -1 when execSQL throws, except saveAndRollId, which returns the new row id. Reads
 * copy each cursor row into a fresh DayAskIng, selecting begin_date, end_date and cvalue under
 * aliases that the getColumnIndex lookups must match. Each read closes its cursor in a finally
 * block, and the class keeps no state between calls.
 */
package com.xf.personalEF.oramirror.health.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.xf.personalEF.oramirror.health.domain.DayAskIng;
import com.xf.personalEF.oramirror.tools.BaseDaoTool;

import java.util.ArrayList;
import java.util.List;

public class DayAskIngDao
{
	/**
	 * Binds null for id, then the six other fields in column order; any exception, including a
	 * NullPointerException from a null drecord, is swallowed and shows up only as -1.
	 */
	public int save(DayAskIng drecord)
	{
		int result = -1;
		String sql = "insert into DayAskIng(id,name,unit,type,begin_date,end_date,cvalue) values(?,?,?,?,?,?,?)";
		try
		{
			BaseDaoTool.getDatabase().execSQL(
					sql,
					new Object[] { null, drecord.getName(),
							drecord.getUnit(), drecord.getType(),
							drecord.getBegin_date(),
							drecord.getEnd_date(),
							drecord.getCvalue() });
			result = 0;
		} catch (Exception e)
		{}
		return result;
	}

	/**
	 * Same insert as save(DayAskIng), but run on the handle the caller passes in rather than
	 * BaseDaoTool.getDatabase().
	 */
	public int save(DayAskIng drecord, SQLiteDatabase db)
	{
		int result = -1;
		String sql = "insert into DayAskIng(id,name,unit,type,begin_date,end_date,cvalue) values(?,?,?,?,?,?,?)";
		try
		{
			db.execSQL(
					sql,
					new Object[] { null, drecord.getName(),
							drecord.getUnit(), drecord.getType(),
							drecord.getBegin_date(),
							drecord.getEnd_date(),
							drecord.getCvalue() });
			result = 0;
		} catch (Exception e)
		{}
		return result;
	}

	/***
	 * 保存数据并返回新记录的 ID
	 * @param drecord
	 * @return
	 */
	public int saveAndRollId(DayAskIng drecord)
	{
		// Three outcomes: -1 if the insert throws, 0 if it succeeded but the id could not be read
		// back, otherwise the new row's id.
		int result = 0;
		Cursor cursor = null;
		String sql = "insert into DayAskIng(id,name,unit,type,begin_date,end_date,cvalue) values(?,?,?,?,?,?,?)";
		try
		{
			BaseDaoTool.getDatabase().execSQL(
					sql,
					new Object[] { null, drecord.getName(),
							drecord.getUnit(), drecord.getType(),
							drecord.getBegin_date(),
							drecord.getEnd_date(),
							drecord.getCvalue() });
		} catch (Exception e)
		{
			e.printStackTrace();
			return -1;
		}

		// last_insert_rowid() gives the id of the latest insert on this connection; selecting it
		// from the table repeats that value once per row, so only the first row is read.
		try
		{
			//获取数据 ID
			cursor = BaseDaoTool.getDatabase().rawQuery(
					"select last_insert_rowid() from DayAskIng", null);
			if (cursor.moveToFirst())
			{
				result = cursor.getInt(0);
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		} finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}
		return result;
	}

	public int update(DayAskIng drecord)
	{
		int result = 0;
		// id is set to itself and every other column is rewritten; execSQL does not report matched
		// rows, so 0 comes back even when no row has that id.
		String sql = "update   DayAskIng set id=?,name=?,unit=?,type=?,begin_date=?,end_date=?,cvalue=? where id=?";
		try
		{
			BaseDaoTool.getDatabase().execSQL(
					sql,
					new Object[] { drecord.getId(), drecord.getName(),
							drecord.getUnit(), drecord.getType(),
							drecord.getBegin_date(),
							drecord.getEnd_date(),
							drecord.getCvalue(), drecord.getId() });
		} catch (Exception e)
		{
			result = -1;
		}
		return result;
	}

	public int delete(DayAskIng drecord)
	{
		int result = 0;
		String sql = "delete from    DayAskIng   where id=?";
		try
		{
			BaseDaoTool.getDatabase().execSQL(sql, new Object[] { drecord.getId() });
		} catch (Exception e)
		{
			result = -1;
		}
		return result;
	}

	public int deleteAll()
	{
		int result = -1;
		String sql = "delete from    DayAskIng ";
		try
		{
			BaseDaoTool.getDatabase().execSQL(sql);
			result = 0;
		} catch (Exception e)
		{}
		return result;
	}

	/**
	 * Empties the table through the caller's handle instead of BaseDaoTool.getDatabase().
	 */
	public int deleteAll(SQLiteDatabase db)
	{
		int result = -1;
		String sql = "delete from    DayAskIng ";
		try
		{
			db.execSQL(sql);
			result = 0;
		} catch (Exception e)
		{}
		return result;
	}

	public List<DayAskIng> queryUserDayAskIng(String begin_date, String end_date)
	{
		List<DayAskIng> list = null;
		// Half-open range on begin_date, begin_date >= first argument and < second, compared as
		// text, so both bounds need the stored string format.
		String sql = "select id,name,unit,type,begin_date as bgt,end_date as edt,cvalue as  cval  from  DayAskIng where begin_date>=? and begin_date<?";
		// The query runs outside the try, so an exception here reaches the caller instead of
		// producing null.
		Cursor cursor = BaseDaoTool.getDatabase().rawQuery(sql,
				new String[] { begin_date, end_date });
		try
		{
			list = new ArrayList<DayAskIng>();
			DayAskIng dayAskIng;
			while (cursor.moveToNext())
			{
				dayAskIng = new DayAskIng();
				// 要求执行语句必须有别名 否则就	    会出异常
				dayAskIng.setId(cursor.getInt(cursor.getColumnIndex("id")));
				dayAskIng.setName(cursor.getString(cursor
						.getColumnIndex("name")));
				dayAskIng.setUnit(cursor.getString(cursor
						.getColumnIndex("unit")));
				dayAskIng.setType(cursor.getInt(cursor.getColumnIndex("type")));
				//日期    
				dayAskIng.setBegin_date(cursor.getString(cursor.getColumnIndex("bgt")));
				dayAskIng.setEnd_date(cursor.getString(cursor.getColumnIndex("edt")));
				dayAskIng.setCvalue(cursor.getInt(cursor.getColumnIndex("cval")));
				list.add(dayAskIng);
			}
		} catch (Exception e)
		{
			e.printStackTrace();
			// Null only when reading a row throws, discarding rows already read; no match gives an
			// empty list.
			list = null;
		} finally
		{
			cursor.close();
		}
		return list;
	}

	public int isHavIngTodayDataUserDayAskIng(String name_type, String begin_date, String end_date)
	{
		int result = 0;
		// Returns the id, aliased countval, of the first row with this name whose begin_date lies
		// in the half-open range, or 0 when none matches or reading fails.
		String sql = "select  id  as countval   from  DayAskIng where  name=? and  begin_date>=? and begin_date<?";
		Cursor cursor = BaseDaoTool.getDatabase().rawQuery(sql,
				new String[] { name_type, begin_date, end_date });
		try
		{
			if (cursor.moveToNext())
			{
				result = cursor.getInt(cursor.getColumnIndex("countval"));
			}
		} catch (Exception e)
		{
			result = 0;
			e.printStackTrace();
		} finally
		{
			cursor.close();
		}
		return result;
	}

	public DayAskIng findSleep(String time, String sleep)
	{
		DayAskIng dayAskIng = null;
		Log.i("时间", time);
		// Matches begin_date exactly, not by range; cvalue is aliased val here, not cval.
		String sql = "select id,name,unit,type,begin_date as bgt,end_date as edt,cvalue as val from  DayAskIng where begin_date=? and name=?";
		Cursor cursor = BaseDaoTool.getDatabase().rawQuery(sql, new String[] { time, sleep });
		try
		{
			// Each matching row overwrites dayAskIng, so the last one returned is kept; null when
			// nothing matches or reading throws.
			while (cursor.moveToNext())
			{
				dayAskIng = new DayAskIng();
				// 要求执行语句必须有别名 否则就	    会出异常
				dayAskIng.setId(cursor.getInt(cursor.getColumnIndex("id")));
				dayAskIng.setName(cursor.getString(cursor
						.getColumnIndex("name")));
				dayAskIng.setUnit(cursor.getString(cursor
						.getColumnIndex("unit")));
				dayAskIng.setType(cursor.getInt(cursor.getColumnIndex("type")));
				//日期    
				dayAskIng.setBegin_date(cursor.getString(cursor.getColumnIndex("bgt")));
				dayAskIng.setEnd_date(cursor.getString(cursor.getColumnIndex("edt")));
				dayAskIng.setCvalue(cursor.getInt(cursor.getColumnIndex("val")));
			}
		} catch (Exception e)
		{
			dayAskIng = null;
			e.printStackTrace();
		} finally
		{
			cursor.close();
		}
		return dayAskIng;
	}

	/**
	 * 查询所有记录，按开始日期排序
	 * */
	public List<DayAskIng> queryUserDayAskIng()
	{
		// Same mapping as the ranged query over the whole table, sorted by begin_date as text.
		String sql = "select id,name,unit,type,begin_date as bgt,end_date as edt,cvalue as cval  " +
				" from  DayAskIng order by begin_date ";
		List<DayAskIng> list = null;
		Cursor cursor = BaseDaoTool.getDatabase().rawQuery(sql, null);
		try
		{
			list = new ArrayList<DayAskIng>();
			DayAskIng dayAskIng;
			while (cursor.moveToNext())
			{
				dayAskIng = new DayAskIng();
				// 要求执行语句必须有别名 否则就	    会出异常
				dayAskIng.setId(cursor.getInt(cursor.getColumnIndex("id")));
				dayAskIng.setName(cursor.getString(cursor
						.getColumnIndex("name")));
				dayAskIng.setUnit(cursor.getString(cursor
						.getColumnIndex("unit")));
				dayAskIng.setType(cursor.getInt(cursor.getColumnIndex("type")));
				//日期    
				dayAskIng.setBegin_date(cursor.getString(cursor.getColumnIndex("bgt")));
				dayAskIng.setEnd_date(cursor.getString(cursor.getColumnIndex("edt")));
				dayAskIng.setCvalue(cursor.getInt(cursor.getColumnIndex("cval")));
				list.add(dayAskIng);
			}
		} catch (Exception e)
		{
			e.printStackTrace();
			list = null;
		} finally
		{
			cursor.close();
		}
		return list;
	}

}
