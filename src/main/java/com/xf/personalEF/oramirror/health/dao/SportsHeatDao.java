/*
 * Maintains the Sports_heat table through BaseDaoTool.getDatabase(), where each sport name carries
 * a unit, a unit_value and a value that SportsDao and getSportsNameAndNumCatchValue use to turn an
 * amount of exercise into calories. Updates, deletes and lookups all match on sports_name. Writes
 * return 0 or a negative code instead of throwing, and reads close their cursor in finally.
 */
package com.xf.personalEF.oramirror.health.dao;

import android.database.Cursor;
import android.database.SQLException;

import com.xf.personalEF.oramirror.health.domain.SportsHeat;
import com.xf.personalEF.oramirror.tools.BaseDaoTool;

import java.util.ArrayList;
import java.util.List;

public class SportsHeatDao {

	public SportsHeatDao() {

	}

	// 新增数据信息
	public int save(SportsHeat sportsHeat) {
		// unit_value is bound as a Double. The catch order matters: android.database.SQLException
		// is a subclass of Exception, so it must come first, giving -100 for database errors and
		// -1 for anything else.
		String sql = "insert into Sports_heat('sports_name','unit','unit_value','value','exec_date') values(?,?,?,?,?)";
		int resultId = 0;
		try {
			BaseDaoTool.getDatabase().execSQL(sql,
					new Object[] { sportsHeat.getSportName(),
							sportsHeat.getUnit(), Double.valueOf(sportsHeat.getUnitValue()),
							sportsHeat.getValue(), sportsHeat.getExecDate() });
		} catch (SQLException e) {
			resultId = -100;
		} catch (Exception e) {
			resultId = -1;
		}

		return resultId;
	}

	// 修改数据信息
	public int Update(SportsHeat sportsHeat) {
		// sports_name is both set and matched with the same value, so this cannot rename a sport;
		// exec_date is not changed.
		String sql = "Update Sports_heat  set sports_name=?,unit=?,unit_value=?,value=? where sports_name=?";
		int resultId = 0;
		try {
			BaseDaoTool.getDatabase().execSQL(sql,
					new Object[] { sportsHeat.getSportName(),
							sportsHeat.getUnit(), Double.valueOf(sportsHeat.getUnitValue()),
							sportsHeat.getValue(),
							sportsHeat.getSportName() });
		} catch (Exception e) {
			resultId = -1;
		}
		return resultId;
	}

	// 删除数据信息
	public int Delete(SportsHeat sportsHeat) {
		String sql = "Delete From   Sports_heat   where  sports_name= ?";
		int resultId = 0;
		try {
			BaseDaoTool.getDatabase().execSQL(sql,
					new Object[] { sportsHeat.getSportName() });
		} catch (Exception e) {
			resultId = -1;
		}
		return resultId;
	}

	// 删除数据信息
	public int DeleteAll() {
		String sql = "Delete From   Sports_heat ";
		int resultId = 0;
		try {
			BaseDaoTool.getDatabase().execSQL(sql,
					new Object[] {});
		} catch (Exception e) {
			resultId = -1;
		}
		return resultId;
	}
	
	// 查询所有数据信息
	public List<SportsHeat> findSportsHeat() {
		String sql = "select * from  Sports_heat";
		Cursor cursor = BaseDaoTool.getDatabase().rawQuery(sql, null);
		List<SportsHeat> listSports = new ArrayList<SportsHeat>();
		try {
			while (cursor.moveToNext()) {
				SportsHeat sportsHeat = new SportsHeat();
				try {
					sportsHeat.setSportName(cursor.getString(cursor
							.getColumnIndex("sports_name")));
					sportsHeat.setUnit(cursor.getString(cursor
							.getColumnIndex("unit")));
					sportsHeat.setUnitValue(cursor.getInt(cursor
							.getColumnIndex("unit_value")));
					sportsHeat.setValue(cursor.getDouble(cursor
							.getColumnIndex("value")));
					sportsHeat.setExecDate(cursor.getString(cursor
							.getColumnIndex("exec_date")));
					listSports.add(sportsHeat);
				} catch (Exception e) {
					e.printStackTrace();
					// A row that fails to read stops the loop, and the rows read before it are
					// returned.
					break;
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			cursor.close();
		}
		return listSports;
	}

	// 根据name查询数据信息
	public SportsHeat findSportsHeatByName(String foodName) {
		// Unlike findSportsHeat, exec_date is not read, so the result's execDate stays unset; null
		// is returned when no row matches, and the last row wins if several do.
		String sql = "select * from  Sports_heat where sports_name=?";
		Cursor cursor = BaseDaoTool.getDatabase().rawQuery(sql,
				new String[]{foodName});
		SportsHeat sportsHeat = null;
		try {
			while (cursor.moveToNext()) {
				sportsHeat = new SportsHeat();
				try {
					sportsHeat.setSportName(cursor.getString(cursor
							.getColumnIndex("sports_name")));
					sportsHeat.setUnit(cursor.getString(cursor
							.getColumnIndex("unit")));
					sportsHeat.setUnitValue(cursor.getInt(cursor
							.getColumnIndex("unit_value")));
					sportsHeat.setValue(cursor.getDouble(cursor
							.getColumnIndex("value")));
				} catch (Exception e) {
					e.printStackTrace();
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			cursor.close();
		}
		return sportsHeat;
	}
	
	//根据运动名称和数量计算卡路里
	public double getSportsNameAndNumCatchValue(String sportsName,double sportsNum){
		String sql =  "select * from  Sports_heat where sports_name=?";
		Cursor cursor = BaseDaoTool.getDatabase().rawQuery(sql,
				new String[] { sportsName });
		double sportsHeat=0;
		try {
			while (cursor.moveToNext()) {
				try {
					// Computed in Java doubles as value/unit_value*sportsNum: value 300,
					// unit_value 60 and 30 units give 5*30 = 150. No matching row leaves 0; a zero
					// unit_value gives Infinity or NaN rather than an exception.
					sportsHeat = cursor.getDouble(cursor
							.getColumnIndex("value"))/cursor
							.getDouble(cursor
					.getColumnIndex("unit_value"))*sportsNum;
				} catch (Exception e) {
					e.printStackTrace();
					break;
				}
			}

		} finally {
			cursor.close();
		}
		return sportsHeat;
	}
	//获取有氧运动表的最新日期
	public String getMaxDate(){
		// MAX over the whole table yields one row, whose value is SQL NULL on an empty table; date
		// stays null if the query throws.
		String sql =  "select max(exec_date) as execDate from sports_heat";
		Cursor cursor=null;
		String date=null;
		try{
			
			cursor= BaseDaoTool.getDatabase().rawQuery(sql,
					new String[] { });
			while (cursor.moveToNext()) {
				try {
					date = cursor.getString(cursor
							.getColumnIndex("execDate"));
				} catch (Exception e) {
					e.printStackTrace();
					break;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(cursor!=null){
				cursor.close();
			}
		}
		return date;
	}
}
