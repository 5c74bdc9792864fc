/*
 * Writes and reads exercise_plan rows in SQLite, each method running one statement through
 * BaseDaoTool.getDatabase() or a passed-in SQLiteDatabase. downSave inserts a plan with the id it
 * already carries, while savePlan binds null for id and reads the assigned id back with
 * last_insert_rowid(). Writes catch only android.database.SQLException, returning -1 for it and 0
 * otherwise; findPlanByDate maps matching rows back into an ExercisePlan.
 */
package com.xf.personalEF.oramirror.health.dao;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.xf.personalEF.oramirror.health.domain.ExercisePlan;
import com.xf.personalEF.oramirror.tools.BaseDaoTool;

public class ExercisePlanDao
{
	/**
	 * 数据下载存储
	 * @param plan 实体对象
	 * */
	public int downSave(ExercisePlan plan, SQLiteDatabase db)
	{
		int result = 0;
		String sql = "insert into exercise_plan('id','begin_date','end_date','type','target','daily_consume','mark') values(?,?,?,?,?,?,?)";
		try
		{
			db.execSQL(
					sql,
					new Object[] { plan.getId(), plan.getBeginDate(),
							plan.getEndDate(), plan.getType(),
							plan.getTarget(), plan.getDailyConsume(),
							plan.getMark() });
		} catch (SQLException se)
		{
			se.printStackTrace();
			result = -1;
		}
		return result;
	}

	/**
	 * 正常的存储的下载存储
	 * @param plan 实体对象
	 * */
	public int savePlan(ExercisePlan plan)
	{
		// -1 when the insert fails, 0 when the new id cannot be read, otherwise the id assigned to
		// the row.
		int id = 0;
		Cursor cursor = null;
		String sql = "insert into exercise_plan('id','begin_date','end_date','type','target','daily_consume','mark') values(?,?,?,?,?,?,?)";
		try
		{
			BaseDaoTool.getDatabase().execSQL(
					sql,
					new Object[] { null, plan.getBeginDate(),
							plan.getEndDate(), plan.getType(),
							plan.getTarget(), plan.getDailyConsume(),
							plan.getMark() });
		} catch (SQLException se)
		{
			se.printStackTrace();
			id = -1;
			return id;
		}

		try
		{
			// The value repeats once per table row, so only the first row is read.
			cursor = BaseDaoTool.getDatabase().rawQuery(
					"select last_insert_rowid() from exercise_plan", null);
			if (cursor.moveToFirst())
			{
				id = cursor.getInt(0);
			}
		} catch (Exception e)
		{
			id = 0;
			e.printStackTrace();
		} finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}
		return id;
	}

	public int downSave(ExercisePlan plan)
	{
		int result = 0;
		String sql = "insert into exercise_plan('id','begin_date','end_date','type','target','daily_consume','mark') values(?,?,?,?,?,?,?)";
		try
		{
			BaseDaoTool.getDatabase().execSQL(
					sql,
					new Object[] { plan.getId(), plan.getBeginDate(),
							plan.getEndDate(), plan.getType(),
							plan.getTarget(), plan.getDailyConsume(),
							plan.getMark() });
		} catch (SQLException se)
		{
			se.printStackTrace();
			result = -1;
		}
		return result;
	}

	public int updatePlan(ExercisePlan plan)
	{
		int result = 0;
		// Placeholders list target before type, and the argument array follows that order, with id
		// last for the where clause.
		String sql = "update exercise_plan set begin_date=?,end_date=?,target=?,type=?,daily_consume=?,mark=? where id=?";
		try
		{
			BaseDaoTool.getDatabase().execSQL(
					sql,
					new Object[] { plan.getBeginDate(), plan.getEndDate(),
							plan.getTarget(), plan.getType(),
							plan.getDailyConsume(), plan.getMark(),
							plan.getId() });
		} catch (SQLException se)
		{
			se.printStackTrace();
			result = -1;
		}
		return result;
	}

	public int deletePlan(ExercisePlan plan)
	{
		int result = 0;
		String sql = "delete from exercise_plan where id=?";
		try
		{
			// Only SQLException is caught, so a null plan throws NullPointerException to the
			// caller.
			BaseDaoTool.getDatabase().execSQL(sql, new Object[] { plan.getId() });
		} catch (SQLException se)
		{
			se.printStackTrace();
			result = -1;
		}
		return result;
	}

	/**
	 * 清空表
	 * */
	public int deleteAll()
	{
		int result = 0;
		String sql = "delete from exercise_plan";
		try
		{
			// The empty bind array runs the unconditional delete; 0 is returned for an already
			// empty table too.
			BaseDaoTool.getDatabase().execSQL(sql, new Object[] {});
		} catch (SQLException se)
		{
			se.printStackTrace();
			result = -1;
		}
		return result;
	}

	/**
	 * 清空表
	 * @param db
	 * @return result
	 * */
	public int deleteAll(SQLiteDatabase db)
	{
		int result = 0;
		String sql = "delete from exercise_plan";
		try
		{
			db.execSQL(sql, new Object[] {});
		} catch (SQLException se)
		{
			se.printStackTrace();
			result = -1;
		}
		return result;
	}

	public ExercisePlan findPlanByDate(String time)
	{
		ExercisePlan plan = null;
		Cursor cursor = null;
		// Selects plans whose end_date sorts after time as text, so time must use the stored
		// string format.
		String sql = "select * from exercise_plan where end_date>?";
		try
		{
			cursor = BaseDaoTool.getDatabase().rawQuery(sql, new String[] { time });
			// Each row overwrites plan, so the last row returned wins; exceptions are swallowed,
			// leaving null or the last plan built, possibly partly filled.
			while (cursor.moveToNext())
			{
				plan = new ExercisePlan();
				plan.setId(cursor.getInt(cursor.getColumnIndex("id")));
				plan.setBeginDate(cursor.getString(cursor.getColumnIndex("begin_date")));
				plan.setEndDate(cursor.getString(cursor.getColumnIndex("end_date")));
				plan.setType(cursor.getInt(cursor.getColumnIndex("type")));
				plan.setTarget(cursor.getDouble(cursor.getColumnIndex("target")));
				plan.setDailyConsume(cursor.getDouble(cursor.getColumnIndex("daily_consume")));
				plan.setMark(cursor.getLong(cursor.getColumnIndex("mark")));
			}
		} catch (Exception e)
		{

		} finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}
		return plan;
	}
}
