/*
 * Stores and reads exercise records in the Sports table through the shared database that
 * BaseDaoTool.getDatabase() returns, with overloads that take a caller's SQLiteDatabase instead.
 * Each listing read joins Sports_heat on the sport name and builds a Sports holding a filled
 * SportsHeat, so a record comes back only if its sport has a Sports_heat row. Calorie totals are
 * worked out in SQL as qty*value/unit_value per record, summed over a half-open exec_Date range
 * and rounded to two decimals. Writes report failure as -1 instead of throwing, while reads let a
 * failing rawQuery propagate and close their cursor in finally.
 */
package com.xf.personalEF.oramirror.health.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.xf.personalEF.oramirror.health.domain.Sports;
import com.xf.personalEF.oramirror.health.domain.SportsHeat;
import com.xf.personalEF.oramirror.tools.BaseDaoTool;

import java.util.ArrayList;
import java.util.List;

public class SportsDao {
	public SportsDao() {

	}

	// 新增数据信息
	public long save(Sports spo) {
		// Returns -1 if the insert throws, including when getSportsHeat() is null, since the
		// argument array is built inside the try; otherwise returns last_insert_rowid(), or 0 if
		// that lookup fails.
		String sql = "insert into Sports('id','SportsName','exec_Date','record_Date','qty','unit','mark') values(?,?,?,?,?,?,?)";
		long resultId = 0;
		Cursor cursor = null;
		try {
			BaseDaoTool.getDatabase().execSQL(sql,
					new Object[] { spo.getId(), spo.getSportsHeat().getSportName(),
							spo.getExecDate(), spo.getRecordDate(), spo.getQty(),spo.getUnit(),spo.getMark() });
		} catch (Exception e) {
			System.out.println(e);
			return -1;
		}
		try {
			// 获取自增ID
			cursor = BaseDaoTool
					.getDatabase()
					.rawQuery("select last_insert_rowid() from Sports", null);
			// The query yields one row per Sports row, each carrying the same last_insert_rowid()
			// value of this connection, so reading only the first row is enough.
			if (cursor.moveToFirst()) {
				resultId = cursor.getLong(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return resultId;
	}
	// 新增数据信息
		public int  downSave(Sports spo) {
			// Same insert as save but without the row id lookup: 0 on success, -1 on any
			// exception.
			String sql = "insert into Sports('id','SportsName','exec_Date','record_Date','qty','unit','mark') values(?,?,?,?,?,?,?)";
			int resultId = 0;
			
			try {
				BaseDaoTool.getDatabase().execSQL(sql,
						new Object[] { spo.getId(), spo.getSportsHeat().getSportName(),
								spo.getExecDate(), spo.getRecordDate(), spo.getQty(),spo.getUnit(),spo.getMark() });
			} catch (Exception e) {
				System.out.println(e);
				resultId = -1;
			} 
			return resultId;
		}
			/**
			 * Same as downSave(Sports) but runs on the given db rather than BaseDaoTool's, and
			 * drops the exception without printing it.
			 */
			public int  downSave(Sports spo,SQLiteDatabase db) {
				String sql = "insert into Sports('id','SportsName','exec_Date','record_Date','qty','unit','mark') values(?,?,?,?,?,?,?)";
				int resultId = 0;
				
				try {
					
					db.execSQL(sql,
							
							new Object[] { spo.getId(), spo.getSportsHeat().getSportName(),
									spo.getExecDate(), spo.getRecordDate(), spo.getQty(),spo.getUnit(),spo.getMark() });
					
				} catch (Exception e) {
					resultId = -1;
				} 
				return resultId;
			}
			
			
	// 修改数据信息
	public int update(Sports spo) {
		// The id is appended to the SQL text, while the six other values are bound in the order of
		// the SET list. execSQL returns nothing, so 0 means only that no exception was thrown,
		// even when no row had that id.
		String sql = "update Sports set SportsName=?,exec_Date=?,record_Date=?,qty=?,unit=?,mark=? where id="+spo.getId();
		int resultId = 0;
		try {
			BaseDaoTool.getDatabase().execSQL(sql,
					new Object[] { spo.getSportsHeat().getSportName(),spo.getExecDate(), spo.getRecordDate(),spo.getQty(),
							spo.getUnit(),spo.getMark()});
		} catch (Exception e) {
			resultId = -1;
		}
		return resultId;
	}
	// 删除数据信息
	public int delete(Sports spo) {
		// As with update, 0 is returned whether or not a row with this id existed.
		String sql = "delete from  Sports where id=?";
		int resultId = 0;
		try {
			BaseDaoTool.getDatabase().execSQL(sql,
					new Object[] {  spo.getId() });
		} catch (Exception e) {
			resultId = -1;
		}
		return resultId;
	}
	
	// 删除数据信息
		public int  deleteAll() {
			// Removes every Sports row; Sports_heat is left untouched.
			String sql = "delete from  Sports";
			int resultId = 0;
			try {
				BaseDaoTool.getDatabase().execSQL(sql,
						new Object[] {  });
			} catch (Exception e) {
				resultId = -1;
			}
			return resultId;
		}
		// 删除数据信息
		public int  deleteAll(SQLiteDatabase db) {
			// Same as deleteAll() but on the given database.
			String sql = "delete from  Sports";
			int resultId = 0;
			try {
				db.execSQL(sql,
						new Object[] {  });
			} catch (Exception e) {
				resultId = -1;
			}
			return resultId;
		}
		
	// 查询所有数据信息
	public List<Sports> findAllSports() {
		// Despite the left join, the WHERE equality drops Sports rows with no Sports_heat match,
		// because b.sports_name is NULL for them. Aliases such as aMark and BSN keep the two
		// tables' columns apart when they are read by name below.
		String sql = " select a.mark as aMark,a.id as id,a.exec_Date as  exec_Date,a.record_Date as record_Date,a.Unit as Unit,a.qty as qty"
				+ ",b.sports_name as BSN,b.unit as BU,b.unit_value as BUV,b.value as BV"
				+ " from Sports  a  left join Sports_heat  b where a.SportsName=b.sports_name";
		
		Cursor cursor = BaseDaoTool.getDatabase().rawQuery(sql, null);
		List<Sports> listSports = new ArrayList<Sports>();
		try {
			while (cursor.moveToNext()) {
				Sports spo = new Sports();
				SportsHeat sportsHeat = new SportsHeat();
				try {
					spo.setId(cursor.getLong(cursor.getColumnIndex("id")));
					spo.setExecDate(cursor.getString(cursor.getColumnIndex("exec_Date")));
					spo.setRecordDate(cursor.getString(cursor.getColumnIndex("record_Date")));
					spo.setUnit(cursor.getString(cursor.getColumnIndex("Unit")));
					spo.setQty(cursor.getDouble(cursor.getColumnIndex("qty")));
					spo.setMark(cursor.getLong(cursor.getColumnIndex("aMark")));
					//设置SportsHeat
					sportsHeat.setSportName(cursor.getString(cursor.getColumnIndex("BSN")));
					sportsHeat.setUnit(cursor.getString(cursor.getColumnIndex("BU")));
					sportsHeat.setUnitValue(cursor.getInt(cursor.getColumnIndex("BUV")));
					sportsHeat.setValue(cursor.getDouble(cursor.getColumnIndex("BV")));
					//设置Sports_heat
					spo.setSportsHeat(sportsHeat);
					listSports.add(spo);
				} catch (Exception e) {
					e.printStackTrace();
					// A row that fails to read ends the loop; the list keeps the rows read before
					// it and is still returned.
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
	

	// 根据ID查询数据信息
	public Sports findSportsById(long sportsID) {
		// Same join and filtering as findAllSports, narrowed to one id that is bound as text.
		String sql = " select a.mark as aMark,a.id as id,a.exec_Date as  exec_Date,a.record_Date as record_Date,a.Unit as Unit,a.qty as qty"
				+ ",b.sports_name as BSN,b.unit as BU,b.unit_value as BUV,b.value as BV"
				+ " from Sports  a  left join Sports_heat  b where a.SportsName=b.sports_name and a.id=?";
		Cursor cursor = BaseDaoTool.getDatabase().rawQuery(sql,
				new String[] { sportsID + "" });
		Sports spo=null;
		try {
			// Each row replaces spo, so the last matching row wins; with no match, null is
			// returned.
			while (cursor.moveToNext()) {
				spo = new Sports();
				SportsHeat sportsHeat = new SportsHeat();
				try {
					spo.setId(cursor.getLong(cursor.getColumnIndex("id")));
					spo.setExecDate(cursor.getString(cursor.getColumnIndex("exec_Date")));
					spo.setRecordDate(cursor.getString(cursor.getColumnIndex("record_Date")));
					spo.setUnit(cursor.getString(cursor.getColumnIndex("Unit")));
					spo.setQty(cursor.getDouble(cursor.getColumnIndex("qty")));
					//设置SportsHeat
					sportsHeat.setSportName(cursor.getString(cursor.getColumnIndex("BSN")));
					sportsHeat.setUnit(cursor.getString(cursor.getColumnIndex("BU")));
					sportsHeat.setUnitValue(cursor.getInt(cursor.getColumnIndex("BUV")));
					sportsHeat.setValue(cursor.getDouble(cursor.getColumnIndex("BV")));
					//设置Sports_heat
					
					spo.setSportsHeat(sportsHeat);
					spo.setMark(cursor.getLong(cursor.getColumnIndex("aMark")));
				} catch (Exception e) {
					e.printStackTrace();
					// spo is already assigned here, so a failed read returns a partly filled
					// object rather than null.
					break;
				}
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			cursor.close();
		}
		return spo;
	}
	// 根据日期查询数据信息
		public List<Sports>  findSportsByDate(String beginDate,String endDate) {
			// Half-open range: an exec_Date equal to beginDate is included, one equal to endDate
			// is excluded.
			String sql = " select a.mark as aMark,a.id as id,a.exec_Date as exec_Date,a.record_Date as record_Date"
					+ ",a.Unit as Unit,a.qty as qty"
					+ ",b.sports_name as BSN,b.unit as BU,b.unit_value as BUV,b.value as BV from Sports  a  left join Sports_heat  b"
					+ " where a.SportsName=b.sports_name and a.exec_Date>=? and a.exec_Date<?";
			Cursor cursor = BaseDaoTool.getDatabase().rawQuery(sql,
					new String[] { beginDate,endDate });
			
			List<Sports> list=new ArrayList<Sports>();
			try {
				while (cursor.moveToNext()) {
					Sports spo = new Sports();
					SportsHeat sportsHeat = new SportsHeat();
					try {
						spo.setId(cursor.getLong(cursor.getColumnIndex("id")));
						spo.setExecDate(cursor.getString(cursor.getColumnIndex("exec_Date")));
						spo.setRecordDate(cursor.getString(cursor.getColumnIndex("record_Date")));
						spo.setUnit(cursor.getString(cursor.getColumnIndex("Unit")));
						spo.setQty(cursor.getDouble(cursor.getColumnIndex("qty")));
						spo.setMark(cursor.getLong(cursor.getColumnIndex("aMark")));
						//设置SportsHeat
						sportsHeat.setSportName(cursor.getString(cursor.getColumnIndex("BSN")));
						sportsHeat.setUnit(cursor.getString(cursor.getColumnIndex("BU")));
						sportsHeat.setUnitValue(cursor.getInt(cursor.getColumnIndex("BUV")));
						sportsHeat.setValue(cursor.getDouble(cursor.getColumnIndex("BV")));
						//设置Sports_heat
						spo.setSportsHeat(sportsHeat);
						list.add(spo);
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
			return  list;
		}
		//根据日期年月，活动日期查询消耗的卡路里
		public double findSportsCalCalorie(String beginDate,String endDate){
			// Unlike the listing queries, the join condition sits in ON, so unmatched Sports rows
			// stay; their NULL value makes the product NULL and SUM skips it, as it does the NULL
			// from dividing by a zero unit_value. Multiplication runs before division: qty 30,
			// value 300, unit_value 60 gives 9000/60 = 150.
			String sql =  "select  round(sum(a.qty*b.value/b.unit_Value),2) as sumVal from "+
			 " Sports  a  left join Sports_heat  b on a.SportsName=b.sports_name where a.exec_Date>=? and a.exec_Date<?";
			 Cursor cursor = BaseDaoTool.getDatabase().rawQuery(sql,
						new String[] { beginDate,endDate });
			 double sumVal=0;
			try{
				// An aggregate without GROUP BY yields exactly one row, so the loop reads a single
				// value; an exception from the query or cursor is not caught here and propagates
				// after the cursor is closed.
				while (cursor.moveToNext()) {
					try {
						
						sumVal=cursor.getDouble(cursor.getColumnIndex("sumVal"));
					} catch (Exception e) {
						e.printStackTrace();
						break;
					}
					
				}
				
			}finally{
				cursor.close();
			}
			
			
			return sumVal;
		}
		//测试，打印本周的运动日期
				public void  calCalorieByWeek(){
					// The bounds come from today's weekday %w (0 for Sunday), using SQLite's UTC
					// 'now'. Lower: go back %w days, take that date and add one second. Upper: the
					// text '3 day' from strftime becomes 3 in the subtraction, so on a Wednesday
					// it adds 6-3 days plus one more, takes that date and subtracts one second,
					// giving Saturday 23:59:59. The rows are only logged; nothing is returned.
					String sql = "select exec_date as execDate  from sports where exec_date >= datetime(date(datetime('now',strftime('-%w day','now'))),'+1 second') and exec_date < datetime(date(datetime('now',(6 - strftime('%w day','now'))||' day','1 day')),'-1 second')  ";
					Cursor cursor = BaseDaoTool.getDatabase().rawQuery(sql,
								new String[] {  });
					String time="";
					try{
						while (cursor.moveToNext()) {
							try {
								time= cursor.getString(0);
								Log.i("时间========",time);
							} catch (Exception e) {
								e.printStackTrace();
								break;
							}
							
						}
						
					}finally{
						cursor.close();
					}
				}
				
		//根据日期，查询当天有氧运动数据根据id
		public double sumTodaySportsById(String beginDate,String endDate,String id){
			// Same calorie sum as findSportsCalCalorie, narrowed to one record id passed as text;
			// the result is also printed to standard output.
			String sql =  "select  round(sum(a.qty*b.value/b.unit_Value),2) as sumVal from "+
			 " Sports  a  left join Sports_heat  b on a.SportsName=b.sports_name where a.exec_Date>=? and a.exec_Date<? and a.id=?";
			 Cursor cursor = BaseDaoTool.getDatabase().rawQuery(sql,
						new String[] { beginDate,endDate,id });
			 double sumVal=0;
			 
			try{
				while (cursor.moveToNext()) {
					try {
						sumVal=cursor.getDouble(cursor.getColumnIndex("sumVal"));
						System.out.println(sumVal);
					} catch (Exception e) {
						e.printStackTrace();
						break;
					}
					
				}
				
			}finally{
				cursor.close();
			}
			return sumVal;
		}
				//根据日期，查询当天有氧运动数据根据名称
				public double sumTodaySportsByName(String beginDate,String endDate,String sportName){
					// Same calorie sum, restricted to records whose SportsName equals sportName.
					String sql =  "select  round(sum(a.qty*b.value/b.unit_Value),2) as sumVal from "+
					" Sports  a  left join Sports_heat  b on a.SportsName=b.sports_name where a.exec_Date>=? and a.exec_Date<? and a.SportsName=?";
					Cursor cursor = BaseDaoTool.getDatabase().rawQuery(sql,
								new String[] { beginDate,endDate,sportName });
					double sumVal=0;
					try{
						while (cursor.moveToNext()) {
							try {
								sumVal=cursor.getDouble(cursor.getColumnIndex("sumVal"));
							} catch (Exception e) {
								e.printStackTrace();
								break;
							}
							
						}
						
					}finally{
						cursor.close();
					}
					return sumVal;
				}
}
