/*
 * Maintains the Food_heat table of foods with a unit, a unit amount and a value, matching rows by
 * food_name for update, delete and single lookup and by substring in findFoodHeatLike.
 * getFoodNameAndNumCatchValue scales a food's value per unit_value to a given amount, and
 * getMaxDate reports the largest exec_date among the rows save writes. Writes return 0 or -1;
 * reads print exceptions and return what they had collected.
 */
package com.xf.personalEF.oramirror.health.dao;

import android.database.Cursor;

import com.xf.personalEF.oramirror.health.domain.FoodHeat;
import com.xf.personalEF.oramirror.tools.BaseDaoTool;

import java.util.ArrayList;
import java.util.List;

/**
 * 食品热量操作类
 */
public class FoodHeatDao
{
	public int save(FoodHeat fh)
	{
		int result = 0;
		// No id column is given; exec_date is written here and never changed by update().
		String sql = "insert into Food_heat('food_name','Unit','unit_value','value','exec_date') values(?,?,?,?,?)";
		try
		{
			BaseDaoTool.getDatabase().execSQL(sql, new Object[] { fh.getFoodName(), fh.getUnit(), fh.getUnitValue(), fh.getValue(), fh.getExecDate() });
		} catch (Exception e)
		{

			result = -1;
		}
		return result;
	}

	public int update(FoodHeat fh)
	{
		int result = 0;
		// food_name is both set and matched with the same value, so this cannot rename a food; it
		// rewrites unit, unit_value and value of every row with that name.
		String sql = "Update   Food_heat  set food_name=?,Unit=?,unit_value=?,value=? where food_name=?";
		try
		{
			BaseDaoTool.getDatabase().execSQL(sql, new Object[] { fh.getFoodName(), fh.getUnit(), fh.getUnitValue(), fh.getValue(), fh.getFoodName() });
		} catch (Exception e)
		{

			result = -1;
		}
		return result;
	}

	public int Delete(FoodHeat fh)
	{
		int result = 0;
		// Deletes every row with that food_name, not just one.
		String sql = "Delete From   Food_heat   where  food_name=?";
		try
		{
			BaseDaoTool.getDatabase().execSQL(sql, new Object[] { fh.getFoodName() });
		} catch (Exception e)
		{
			result = -1;
		}
		return result;
	}

	public int DeleteAll()
	{
		int result = -1;
		String sql = "Delete From   Food_heat ";
		try
		{
			BaseDaoTool.getDatabase().execSQL(sql, new Object[] {});
			result = 0;
		} catch (Exception e)
		{
			result = -1;
		}
		return result;
	}

	public List<FoodHeat> findFoodHeat()
	{
		String sql = "select * from  Food_heat";
		Cursor cursor = BaseDaoTool.getDatabase().rawQuery(sql, null);
		List<FoodHeat> list = new ArrayList<FoodHeat>();
		FoodHeat fh;
		try
		{
			// Maps all columns including exec_date; a read error returns the rows gathered so far
			// rather than null.
			while (cursor.moveToNext())
			{
				fh = new FoodHeat();
				fh.setFoodName(cursor.getString(cursor.getColumnIndex("food_name")));
				fh.setUnit(cursor.getString(cursor.getColumnIndex("Unit")));
				fh.setUnitValue(cursor.getInt(cursor.getColumnIndex("unit_value")));
				fh.setValue(cursor.getDouble(cursor.getColumnIndex("value")));
				fh.setExecDate(cursor.getString(cursor.getColumnIndex("exec_date")));
				list.add(fh);
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		} finally
		{
			cursor.close();
		}
		return list;
	}

	/**
	 * 查找集合
	 * @param foodName
	 * @return list
	 * */
	public List<FoodHeat> findFoodHeatLike(String foodName)
	{
		String sql = "select * from  Food_heat where food_name like ? ";
		// foodName is wrapped in % for a substring match; any % or _ inside it also acts as a
		// wildcard, and SQLite's LIKE ignores ASCII case.
		Cursor cursor = BaseDaoTool.getDatabase().rawQuery(sql, new String[] { "%" + foodName + "%" });
		List<FoodHeat> list = new ArrayList<FoodHeat>();
		FoodHeat fh;
		try
		{
			while (cursor.moveToNext())
			{
				fh = new FoodHeat();
				fh.setFoodName(cursor.getString(cursor.getColumnIndex("food_name")));
				fh.setUnit(cursor.getString(cursor.getColumnIndex("Unit")));
				fh.setUnitValue(cursor.getInt(cursor.getColumnIndex("unit_value")));
				fh.setValue(cursor.getDouble(cursor.getColumnIndex("value")));
				// exec_date is not copied in this lookup.
				list.add(fh);
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		} finally
		{
			cursor.close();
		}
		return list;
	}

	public FoodHeat findFoodHeat(String foodName)
	{
		String sql = "select * from  Food_heat where food_name=? ";
		Cursor cursor = BaseDaoTool.getDatabase().rawQuery(sql,
				new String[] { foodName });
		FoodHeat fh = null;
		try
		{
			// With duplicate names the last row wins; null when none matches.
			while (cursor.moveToNext())
			{
				fh = new FoodHeat();
				fh.setFoodName(cursor.getString(cursor.getColumnIndex("food_name")));
				fh.setUnit(cursor.getString(cursor.getColumnIndex("Unit")));
				fh.setUnitValue(cursor.getInt(cursor.getColumnIndex("unit_value")));
				fh.setValue(cursor.getDouble(cursor.getColumnIndex("value")));
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		} finally
		{
			cursor.close();
		}
		return fh;
	}

	/**
	 *  某种类型的食品摄取了 多少值
	 *  @param foodName
	 *  @param num
	 *  @return sum
	 * */
	public double getFoodNameAndNumCatchValue(String foodName, double num)
	{
		double sum = 0;
		String sql = "select * from  Food_heat where food_name=?";
		Cursor cursor = BaseDaoTool.getDatabase().rawQuery(sql,
				new String[] { foodName });
		try
		{
			while (cursor.moveToNext())
			{
				// value / unit_value * num, e.g. value 200 per unit_value 100 with num 50 gives
				// 100; the last matching row wins, 0 when the food is absent, and unit_value 0
				// gives infinity or NaN rather than an exception.
				sum = cursor.getDouble(cursor.getColumnIndex("value")) / cursor.getDouble(cursor.getColumnIndex("unit_value")) * num;
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		} finally
		{
			cursor.close();
		}
		return sum;
	}

	/**
	 * 获取最大日期  
	 * **/
	public String getMaxDate()
	{
		// max compares exec_date as stored text; on an empty table it yields NULL, so date stays
		// null.
		String sql = "select max(exec_date) as execDate from Food_heat";
		Cursor cursor = null;
		String date = null;
		try
		{
			cursor = BaseDaoTool.getDatabase().rawQuery(sql, new String[] {});
			while (cursor.moveToNext())
			{
				date = cursor.getString(cursor.getColumnIndex("execDate"));
			}
		} catch (Exception e)
		{
			date = null;
			e.printStackTrace();
		} finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}
		return date;
	}
}
