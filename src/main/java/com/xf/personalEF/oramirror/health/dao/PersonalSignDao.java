/*
 * Stores and reads body-sign measurements (a sign name, a numeric value and a measure date) in the
 * personal_sign table through the database handle from BaseDaoTool. Writes return 0 on success and
 * -1 on any exception, so callers never see the exception itself. Queries read each cursor row
 * into PersonalSign objects and close the cursor in a finally block. Date filters compare
 * Measure_date as stored text, so the bounds must use the same format as the stored dates. One
 * query reads the start date of a Health_Target row instead.
 */
package com.xf.personalEF.oramirror.health.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.xf.personalEF.oramirror.health.domain.PersonalSign;
import com.xf.personalEF.oramirror.tools.BaseDaoTool;

import java.util.ArrayList;
import java.util.List;

/**
 * 实体操作类
 */
public class PersonalSignDao {

	//存储
	public int save(PersonalSign ps) {
		// The id is bound as null rather than taken from ps.
		String sql = "insert into personal_sign('id','sign_name','Sign_value','Measure_date') values(?,?,?,?)";
		try {
			SQLiteDatabase sdb = BaseDaoTool.getDatabase();
			sdb.execSQL(sql, new Object[] { null, ps.getSignName(),ps.getSignValue(), ps.getMeasureDate() });
			return 0;
		} catch (Exception e) {
			// The failure is only printed; the caller learns of it through the -1.
			e.printStackTrace();
			return -1;
		}
	}
	//更新
	public int update(PersonalSign ps) {
		// 异常处理，返回整型值0表示操作成功
		int isOK = 0;
		String sql = "update personal_sign set   sign_name=?,Sign_value=? ,Measure_date=? where id=?";
		try {
			// execSQL reports no affected-row count, so an id that matches no row still returns 0.
			BaseDaoTool.getDatabase().execSQL(
					sql,
					new Object[]{ps.getSignName(), ps.getSignValue(), ps.getMeasureDate(),ps.getId()});
		} catch (Exception e) {
			// Unlike save, the exception is dropped without being printed.
			isOK = -1;
		}
		return isOK;
	}
	//删除
	public int delete(PersonalSign ps) {
		// 异常处理，返回整型值0表示操作成功
		int isOK = 0;
		String sql = "delete from personal_sign  where id=?";
		try {
			BaseDaoTool.getDatabase().execSQL(sql, new Object[]{ps.getId()});
		} catch (Exception e) {
			isOK = -1;
		}
		return isOK;
	}
	//删除
	public int deleteAll() {
		// 异常处理，返回整型值0表示操作成功
		int isOK = 0;
		String sql = "delete from personal_sign";
		try {
			// An empty argument array is passed because the statement has no placeholders.
			BaseDaoTool.getDatabase().execSQL(sql, new Object[]{});
		} catch (Exception e) {
			isOK = -1;
		}
		return isOK;
	}

	//查找所有
	public List<PersonalSign> findAllPersonalSign() {
		String sql = "select * from personal_sign";
		// The query runs before the try, so an exception thrown by rawQuery reaches the caller
		// instead of being caught here.
		Cursor cursor = BaseDaoTool.getDatabase().rawQuery(sql, null);
		List<PersonalSign> list = new ArrayList<PersonalSign>();
		try {
			while (cursor.moveToNext()) {
				//获得对象
				PersonalSign ps = new PersonalSign();
				ps.setId(cursor.getInt(cursor.getColumnIndex("id")));
				ps.setSignName(cursor.getString(cursor.getColumnIndex("sign_name")));
				ps.setSignValue(cursor.getDouble(cursor.getColumnIndex("Sign_value")));
				ps.setMeasureDate(cursor.getString(cursor.getColumnIndex("Measure_date")));
				list.add(ps);
			}
			// The finally block still closes the cursor after this return.
			return list;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			cursor.close();
		}
		// Reached only after an exception, and it returns the rows read up to that point.
		return list;
	}
	//按名称查找
	public List<PersonalSign> findPersonalSignByName(String name) {
		String sql = "select * from personal_sign where sign_name=?";
		Cursor cursor = BaseDaoTool.getDatabase().rawQuery(sql, new String[]{name});
		List<PersonalSign> list = new ArrayList<PersonalSign>();
		try {
			while (cursor.moveToNext()) {
				//获得对象
				PersonalSign ps = new PersonalSign();
				// Only name, value and date are read here, so the returned objects keep whatever
				// id a new PersonalSign starts with.
				ps.setSignName(cursor.getString(cursor.getColumnIndex("sign_name")));
				ps.setSignValue(cursor.getDouble(cursor.getColumnIndex("Sign_value")));
				ps.setMeasureDate(cursor.getString(cursor.getColumnIndex("Measure_date")));
				list.add(ps);
			}
			return list;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			cursor.close();
		}
		return list;
	}
	//按日期查找
	public List<PersonalSign> findPersonalSignByDate(String date1,String date2) {
		// The range is half-open: a row whose date equals date1 is included, and a row whose date
		// equals date2 is left out.
		String sql = "select * from personal_sign where Measure_date>=? and Measure_date<?";
		Cursor cursor = BaseDaoTool.getDatabase().rawQuery(sql, new String[]{date1,date2});
		List<PersonalSign> list = new ArrayList<PersonalSign>();
		try {
			while (cursor.moveToNext()) {
				//获得对象
				PersonalSign ps = new PersonalSign();
				ps.setSignName(cursor.getString(cursor.getColumnIndex("sign_name")));
				ps.setSignValue(cursor.getDouble(cursor.getColumnIndex("Sign_value")));
				ps.setMeasureDate(cursor.getString(cursor.getColumnIndex("Measure_date")));
				list.add(ps);
			}
			return list;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			cursor.close();
		}
		return list;
	}
	//按日期查找数值
	public double findPersonalSignByDay(String date1,String date2,String datatype) {
		// If no row matches, 0.0 is returned, and callers cannot tell that from a stored value of
		// 0.
		double tempVal = 0.0D;
		String sql = "select Sign_value as sval from personal_sign where Measure_date>=? and Measure_date<? and sign_name=?  ";
		Cursor cursor = BaseDaoTool.getDatabase().rawQuery(sql, new String[]{date1,date2,datatype});
		try {
			while (cursor.moveToNext()) {
				// Each row overwrites tempVal, so the result is the value of the last row the
				// cursor yields, with no ordering given.
				tempVal = cursor.getDouble(cursor.getColumnIndex("sval"));
			}
			return tempVal;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			cursor.close();
		}
		return tempVal;
	}
	//取最后一条健康目标的开始日期
	public String findLastPlanDay() {
		String str = "";
		// Takes the Begin_date of the highest-id Health_Target row whose Desc equals the fixed
		// literal; the outer id match returns at most one row.
		String sql = "select Begin_date as BGT from Health_Target where id=( select max(id)  from Health_Target where Desc='\ufffd\ufffd\ufffd\ufffd' )";
		Cursor cursor = BaseDaoTool.getDatabase().rawQuery(sql, null);
		try {
			while (cursor.moveToNext()) {
				System.out.println(cursor.getString(cursor.getColumnIndex("BGT"))+"date:");
				str = cursor.getString(cursor.getColumnIndex("BGT"));
			}
			// An empty string is returned when no target row matches.
			return str;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			cursor.close();
		}
		return str;
	}
	//取最后一次体理信息
	public PersonalSign findLastInfo(String filter,String date) {
		// An empty date means there is nothing to look up, so the method returns null before
		// querying. A null date would throw here.
		if(date.equals("")){
		    return null;
		}
		// Picks the most recently inserted row (highest rowid) for this sign whose date is at or
		// before the given date, which need not be the one with the latest date. The name is bound
		// twice, once for each placeholder.
		String sql = "select Sign_value as sval, Measure_date as BGT from personal_sign where  sign_name=? and  rowid=( select max(rowid) from personal_sign  where sign_name=? and Measure_date<=? ) ";
		Cursor cursor = BaseDaoTool.getDatabase().rawQuery(sql, new String[]{filter,filter,date});
		PersonalSign ps = null;
		try {
			while (cursor.moveToNext()) {
				//获得对象
				ps = new PersonalSign();
				ps.setMeasureDate(cursor.getString(cursor.getColumnIndex("BGT")));
				ps.setSignValue(cursor.getDouble(cursor.getColumnIndex("sval")));
			}
			
			// This is null when no row qualifies.
			return ps;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			cursor.close();
		}
		return ps;
	}
	
	//按个人信息查最后一次的体重
	public PersonalSign findLastWeightByPersonal(String filter) {
	
		// Same lookup as findLastInfo but with no date bound, so it returns the newest row for the
		// sign, or null if the sign has none.
		String sql = "select Sign_value as sval, Measure_date as BGT from personal_sign where  sign_name=? and  rowid=( select max(rowid) from personal_sign where sign_name=? ) ";
		Cursor cursor = BaseDaoTool.getDatabase().rawQuery(sql, new String[]{filter,filter});
		PersonalSign ps = null;
		try {
			while (cursor.moveToNext()) {
				//获得对象
				ps = new PersonalSign();
				ps.setMeasureDate(cursor.getString(cursor.getColumnIndex("BGT")));
				ps.setSignValue(cursor.getDouble(cursor.getColumnIndex("sval")));
			}
			
			return ps;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			cursor.close();
		}
		return ps;
	}
}
