/*
 * Stores and reads income rows (the Income table) and income records (the income_record table) in
 * SQLite, and builds reports that also read the outlay, outlay_category and budget tables. Most
 * methods use the shared handle from BaseDaoTool.getDatabase(). The overloads that take a
 * SQLiteDatabase run the same SQL on the caller's handle, and so inside whatever transaction the
 * caller has open on it. Writes never throw: they return -1 on failure and 0, or an id, on
 * success. Reads catch exceptions and return whatever they had built, which may be an empty list,
 * 0.0 or null. Date filters compare the stored date strings with >= and <, so every range includes
 * its start and excludes its end, and it works only while the strings sort in date order.
 */
package com.xf.personalEF.oramirror.finance.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.xf.personalEF.oramirror.finance.domain.Income;
import com.xf.personalEF.oramirror.finance.domain.IncomeCategory;
import com.xf.personalEF.oramirror.finance.domain.IncomeRecord;
import com.xf.personalEF.oramirror.finance.transfer.Bill;
import com.xf.personalEF.oramirror.finance.transfer.IncomeOutlay;
import com.xf.personalEF.oramirror.finance.transfer.IncomeOutlayBudget;
import com.xf.personalEF.oramirror.finance.transfer.IncomeOutlayCategory;
import com.xf.personalEF.oramirror.tools.BaseDaoTool;
import com.xf.personalEF.oramirror.tools.CommonTools;

import java.util.ArrayList;
import java.util.List;

/**
 * Has no fields, so one instance can serve any number of callers; all state lives in the database.
 */
public class IncomeDao {
	/**
	 * The database does not pick the id here. The value returned is the id the caller set, echoed
	 * back, or -1 if execSQL threw.
	 */
	public long save(Income income) {
		// The seven placeholders are bound in the order of the array below, so the column list and
		// the array must stay in step.
		String sql = "insert into Income('ID','Exec_Date','Record_Date','Amount','Category_ID','Note','mark') values(?,?,?,?,?,?,?)";
		try {
			BaseDaoTool.getDatabase().execSQL(
					sql,
					new Object[] { income.getId(), income.getExecDate(),
							income.getRecordDate(), income.getAmount(),
							income.getIncomeCategory_id(),
							income.getNote(),income.getMark() });
		} catch (Exception e) {
			Log.i("exception", e.toString());
			return -1;
		}
		return income.getId();
	}
	
	/**
	 * Inserts an income_record row and, unlike save, returns the rowid that SQLite reports for
	 * that insert. Returns -1 if the insert or the lookup throws, and 0 if the lookup yields no
	 * row.
	 */
	public long saveRecord(IncomeRecord ir){
		String sql="insert into income_record ('id','amount','category_id','begin_date','end_date') values(?,?,?,?,?)";
		try {
			BaseDaoTool.getDatabase().execSQL(sql, new Object[]{ir.getId(),ir.getAmount(),ir.getCategory_id(),ir.getBeginDate(),ir.getEndDate()});
		} catch (Exception e) {
			Log.i("exception", e.toString());
			return -1;
		}
		Cursor cursor = null;
		long id = 0;
		try {
			// last_insert_rowid() is tracked per connection, so this query must run on the same
			// handle as the insert above, with no other insert in between. moveToFirst reads only
			// the first result row, and every row carries the same value because the function does
			// not depend on the table.
			cursor = BaseDaoTool.getDatabase().rawQuery("select last_insert_rowid() from income_record", null); 
			if(cursor.moveToFirst()){
				id = cursor.getLong(0);
			}
			return id;
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			if (cursor != null) {
				cursor.close();
			}
		}
		return -1;
	}
	/**
	 * Runs the same insert as saveRecord but reads no id back: 0 means execSQL returned normally
	 * and -1 means it threw.
	 */
	public int downSaveRecord(IncomeRecord ir){
		int result=0;
		String sql="insert into income_record ('id','amount','category_id','begin_date','end_date') values(?,?,?,?,?)";
		try {
			BaseDaoTool.getDatabase().execSQL(sql, new Object[]{ir.getId(),ir.getAmount(),ir.getCategory_id(),ir.getBeginDate(),ir.getEndDate()});
		} catch (Exception e) {
			result=-1;
			Log.i("exception", e.toString());
		}
		return result;
	}
	/**
	 * Same as the one-argument form, but the insert runs on the given db, so it joins any
	 * transaction the caller has open there.
	 */
	public int downSaveRecord(IncomeRecord ir,SQLiteDatabase db){
		int result=0;
		String sql="insert into income_record ('id','amount','category_id','begin_date','end_date') values(?,?,?,?,?)";
		try {
			db.execSQL(sql, new Object[]{ir.getId(),ir.getAmount(),ir.getCategory_id(),ir.getBeginDate(),ir.getEndDate()});
		} catch (Exception e) {
			result=-1;
			Log.i("exception", e.toString());
		}
		return result;
	}
	
	/**
	 * Runs the same insert as save but returns a status instead of the id: 0 on success, -1 on an
	 * exception, which is logged under its own tag.
	 */
	public int downSave(Income income) {
		int result = 0;	
		String sql = "insert into Income('ID','Exec_Date','Record_Date','Amount','Category_ID','Note','mark') values(?,?,?,?,?,?,?)";
		try {
			BaseDaoTool.getDatabase().execSQL(
					sql,
					new Object[] { income.getId(), income.getExecDate(),
							income.getRecordDate(), income.getAmount(),
							income.getIncomeCategory_id(),
							income.getNote(),income.getMark() });
		} catch (Exception e) {
			Log.i("income down save exception", e.toString());
			result = -1;
		}
		return result;
	}
	/**
	 * Same as the one-argument downSave, but runs on the caller's db handle.
	 */
	public int downSave(Income income,SQLiteDatabase db) {
		int result = 0;
		String sql = "insert into Income('ID','Exec_Date','Record_Date','Amount','Category_ID','Note','mark') values(?,?,?,?,?,?,?)";
		try {
			db.execSQL(
					sql,
					new Object[] { income.getId(), income.getExecDate(),
							income.getRecordDate(), income.getAmount(),
							income.getIncomeCategory_id(),
							income.getNote(),income.getMark() });
		} catch (Exception e) {
			Log.i("income down save exception", e.toString());
			result = -1;
		}
		return result;
	}

	/**
	 * Rewrites the row whose ID equals income.getId(). ID is set to that same value, so the key
	 * never changes. The mark column is not in the SET list, so it keeps its stored value.
	 */
	public int update(Income income) {
		int result = 0;
		String sql = "update Income  set ID=?,Exec_Date=?,Record_Date=?,Amount=?,Category_ID=?,Note=? where ID=?";
		try {
			BaseDaoTool.getDatabase().execSQL(
					sql,
					new Object[] { income.getId(), income.getExecDate(),
							income.getRecordDate(), income.getAmount(),
							income.getIncomeCategory_id(), income.getNote(),
							income.getId() });
		} catch (Exception e) {
			// execSQL reports no count of changed rows, so 0 comes back even when no row matched;
			// only an exception gives -1.
			result = -1;
		}
		return result;
	}

	/**
	 * Only income.getId() is used. Deleting an id that does not exist still returns 0.
	 */
	public int delete(Income income) {
		int result = 0;
		String sql = "delete from Income where ID=?";
		try {
			BaseDaoTool.getDatabase().execSQL(sql,
					new Object[] { income.getId() });
		} catch (Exception e) {
			result = -1;
		}
		return result;
	}

	/**
	 * Empties Income only. income_record is cleared separately by deleteRecord, so a caller that
	 * wants both tables empty must call both.
	 */
	public int deleteAll() {
		int result = 0;
		String sql = "delete from Income";
		try {
			BaseDaoTool.getDatabase().execSQL(sql, new Object[0]);
		} catch (Exception e) {
			result = -1;
		}
		return result;
	}

	/**
	 * Same as deleteAll(), on the caller's handle.
	 */
	public int deleteAll(SQLiteDatabase db) {
		int result = 0;
		String sql = "delete from Income";
		try {
			db.execSQL(sql, new Object[0]);
		} catch (Exception e) {
			result = -1;
		}
		return result;
	}
	
	/**
	 * Takes no key and removes every row of income_record.
	 */
	public int deleteRecord(){
		int result=0;
		String sql="delete from income_record";
		try {
			BaseDaoTool.getDatabase().execSQL(sql, new Object[0]);
		} catch (Exception e) {
			result=-1;
		}
		return result;
	}
	/**
	 * Same as deleteRecord(), on the caller's handle.
	 */
	public int deleteRecord(SQLiteDatabase db){
		int result=0;
		String sql="delete from income_record";
		try {
			db.execSQL(sql, new Object[0]);
		} catch (Exception e) {
			result=-1;
		}
		return result;
	}

	/**
	 * Returns every income, newest Exec_Date first, each with an IncomeCategory built from the
	 * joined row. Because this is a left join, an income whose category_id matches no category is
	 * still returned, with the category columns NULL.
	 */
	public List<Income> findAllIncome() {
		// Both tables have an ID column. Aliases such as AID and B2ID give each selected column a
		// unique name, so getColumnIndex can tell the income id from the category id.
		String sql = "select a.ID as AID,a.Exec_Date as AED,a.Record_Date as ARD,a.amount as AMount,a.Note as ANote,a.mark as amark,b2.ID as B2ID,b2.Name as B2Name,b2.Picture_id as b2PID from Income a left join Income_Category b2 on a.category_id=b2.id order by a.Exec_Date desc";
		List<Income> incomes = new ArrayList<Income>();

		Cursor cursor = null;
		try {
			cursor = BaseDaoTool.getDatabase().rawQuery(sql, null);
			while (cursor.moveToNext()) {
				Income income = new Income();
				IncomeCategory ic = new IncomeCategory(cursor.getInt(cursor.getColumnIndex("B2ID")), cursor.getString(cursor.getColumnIndex("B2Name")), cursor.getInt(cursor.getColumnIndex("b2PID")));
				income.setId(cursor.getLong(cursor.getColumnIndex("AID")));
				income.setExecDate(cursor.getString(cursor.getColumnIndex("AED")));
				income.setRecordDate(cursor.getString(cursor.getColumnIndex("ARD")));
				income.setMark(cursor.getString(cursor.getColumnIndex("amark")));
				income.setAmount(cursor.getDouble(cursor.getColumnIndex("AMount")));
				income.setNote(cursor.getString(cursor.getColumnIndex("ANote")));
				income.setIncomeCategory(ic);
				incomes.add(income);
			}
		} catch (Exception e) {
			// The exception is swallowed and the list built so far is returned. An empty result
			// can therefore mean either no rows or a failed query.
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return incomes;
	}

	// 通过日期（时间段）查询所有的收入记录
	public List<Income> findAllIncomeByDate(String begin_date, String exec_date) {
		// Rows whose exec_date equals begin_date are included and rows equal to exec_date are not.
		// Passing the first day of a month and the first day of the next month covers exactly one
		// month, including entries that carry a time after the date.
		String sql = "select a.ID as AID,a.Exec_Date as AED,a.Record_Date as ARD,a.amount as AMount,a.Note as ANote,a.mark as amark,b2.ID as B2ID,b2.Name as B2Name,b2.Picture_id as b2PID  from Income a left join Income_CateGory b2 on a.category_id=b2.id where a.exec_Date>=? and a.exec_date<? order by a.exec_date desc";
		List<Income> incomes = new ArrayList<Income>();
		Cursor cursor = null;
		try {
			cursor = BaseDaoTool.getDatabase().rawQuery(sql, new String[] { begin_date, exec_date });
			while (cursor.moveToNext()) {
				Income income = new Income();
				IncomeCategory ic = new IncomeCategory(cursor.getInt(cursor.getColumnIndex("B2ID")), cursor.getString(cursor.getColumnIndex("B2Name")), cursor.getInt(cursor.getColumnIndex("b2PID")));
				income.setId(cursor.getLong(cursor.getColumnIndex("AID")));
				income.setExecDate(cursor.getString(cursor.getColumnIndex("AED")));
				income.setRecordDate(cursor.getString(cursor.getColumnIndex("ARD")));
				income.setMark(cursor.getString(cursor.getColumnIndex("amark")));
				income.setAmount(cursor.getDouble(cursor.getColumnIndex("AMount")));
				income.setNote(cursor.getString(cursor.getColumnIndex("ANote")));
				income.setIncomeCategory(ic);
				incomes.add(income);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return incomes;
	}
	
	/**
	 * Same query and row mapping as the two-argument version, but read through the caller's db
	 * handle.
	 */
	public List<Income> findAllIncomeByDate(String begin_date, String exec_date,SQLiteDatabase db) {
		String sql = "select a.ID as AID,a.Exec_Date as AED,a.Record_Date as ARD,a.amount as AMount,a.Note as ANote,a.mark as amark,b2.ID as B2ID,b2.Name as B2Name,b2.Picture_id as b2PID  from Income a left join Income_CateGory b2 on a.category_id=b2.id where a.exec_Date>=? and a.exec_date<? order by a.exec_date desc";
		List<Income> incomes = new ArrayList<Income>();
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(sql, new String[] { begin_date, exec_date });
			while (cursor.moveToNext()) {
				Income income = new Income();
				IncomeCategory ic = new IncomeCategory(cursor.getInt(cursor.getColumnIndex("B2ID")), cursor.getString(cursor.getColumnIndex("B2Name")), cursor.getInt(cursor.getColumnIndex("b2PID")));
				income.setId(cursor.getLong(cursor.getColumnIndex("AID")));
				income.setExecDate(cursor.getString(cursor.getColumnIndex("AED")));
				income.setRecordDate(cursor.getString(cursor.getColumnIndex("ARD")));
				income.setAmount(cursor.getDouble(cursor.getColumnIndex("AMount")));
				income.setMark(cursor.getString(cursor.getColumnIndex("amark")));
				income.setNote(cursor.getString(cursor.getColumnIndex("ANote")));
				income.setIncomeCategory(ic);
				incomes.add(income);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return incomes;
	}

	// 通过日期（时间段）计算收入的总额
	public double sumIncomeByDate(String begin_date, String end_date) {
		// An aggregate with no GROUP BY returns exactly one row, so the loop assigns once. The 0.0
		// start value survives only if the query throws.
		double sumAmount = 0.0;
		String sql = "select  sum(a.amount) as amounts from Income a  where a.exec_Date>=? and a.exec_date<?";
		Cursor cursor = null;
		try {
			cursor = BaseDaoTool.getDatabase().rawQuery(sql, new String[] { begin_date, end_date });
			while (cursor.moveToNext()) {
				sumAmount = cursor.getDouble(cursor.getColumnIndex("amounts"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return sumAmount;
	}

	// 通过收入具体分类计算收入总额
	public double sumIncomeByCategory(int id) {
		double sumAmount = 0.0;
		String sql = "select  sum(a.amount) as amounts from Income a  where  category_id=?";
		Cursor cursor = null;
		try {
			// The int is bound as its decimal text; for example, 7 becomes "7". The sum covers
			// every date for that category.
			cursor = BaseDaoTool.getDatabase().rawQuery(sql, new String[] { id + "" });
			while (cursor.moveToNext()) {
				sumAmount = cursor.getDouble(cursor.getColumnIndex("amounts"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return sumAmount;
	}
	
	/**
	 * Sums income in the date range whose joined category name differs from the fixed name bound
	 * as the third argument. For an income with no matching category, b2.name is NULL, and NULL <>
	 * ? is not true in SQL. Such rows are therefore left out of this total as well as out of
	 * sumWages.
	 */
	public double sumNotWages(String begin_date, String exec_date) {
		double sumAmount = 0.0;
		String sql = "select  sum(a.amount) as amounts from Income a left join Income_CateGory b2 on a.category_id=b2.id where a.exec_Date>=? and a.exec_date<? and b2.name <> ?";
		Cursor cursor = null;
		try {
			cursor = BaseDaoTool.getDatabase().rawQuery(sql, new String[] { begin_date, exec_date, "工资收入" });
			while (cursor.moveToNext()) {
				sumAmount = cursor.getDouble(cursor.getColumnIndex("amounts"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return sumAmount;
	}
	
	/**
	 * Uses the same fixed name as sumNotWages but with =. The two totals together cover only
	 * incomes that have a matching category row.
	 */
	public double sumWages(String begin_date, String exec_date) {
		double sumAmount = 0.0;
		String sql = "select  sum(a.amount) as amounts from Income a left join Income_CateGory b2 on a.category_id=b2.id where a.exec_Date>=? and a.exec_date<? and b2.name = ?";
		Cursor cursor = null;
		try {
			cursor = BaseDaoTool.getDatabase().rawQuery(sql, new String[] { begin_date, exec_date, "工资收入" });
			while (cursor.moveToNext()) {
				sumAmount = cursor.getDouble(cursor.getColumnIndex("amounts"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return sumAmount;
	}
	
	
	/**
	 * name is pasted into the IN list as raw SQL text; only the two dates are bound. It must
	 * already be a comma-separated list of quoted names, such as 'A','B'. The comma join is an
	 * inner join, so incomes with no matching category never count.
	 */
	public double sumIncome(String beginDate,String endDate,String name){
		double sumIncome=0.0;
		String sql="select sum(a.amount) as amount from income as a,income_category as b "
				+ " where a.category_id=b.id and b.name in ("+name+") and exec_date>=? and exec_date<?";
		// Logs the final SQL with the IN list filled in, so the spliced name text can be checked.
		Log.i("sql", sql);
		Cursor cursor=null;
		try {
			cursor=BaseDaoTool.getDatabase().rawQuery(sql, new String[]{beginDate,endDate});
			while(cursor.moveToNext()){
				sumIncome=cursor.getDouble(cursor.getColumnIndex("amount"));
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}finally{
			if(cursor!=null){
				cursor.close();
			}
		}
		return sumIncome;
	}
	
	/**
	 * Works like sumIncome but over income_record. A record counts only if its whole span falls in
	 * the range: begin_date >= beginDate and end_date < endDate. name is spliced in raw in the
	 * same way.
	 */
	public double sumIncomeRecord(String beginDate,String endDate,String name){
		double sumIncome=0.0;
		String sql="select sum(a.amount) as amount from income_record a,income_category b "
				+ " where a.category_id=b.id and b.name in ("+name+") and begin_date>=? and end_date<?";
		Cursor cursor=null;
		try {
			cursor=BaseDaoTool.getDatabase().rawQuery(sql, new String[]{beginDate,endDate});
			while(cursor.moveToNext()){
				sumIncome=cursor.getDouble(cursor.getColumnIndex("amount"));
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}finally{
			if(cursor!=null){
				cursor.close();
			}
		}
		return sumIncome;
	}
	
	/**
	 * Returns the earliest exec_date inside the range. min() with no GROUP BY always yields one
	 * row, so the empty-string default is kept only when the query throws.
	 */
	public String findRecordTime(String beginDate,String endDate){
		String execDate="";
		String sql="select min(exec_date) as exec from income where exec_date>=? and exec_date<?";
		Cursor cursor=null;
		try {
			cursor=BaseDaoTool.getDatabase().rawQuery(sql, new String[]{beginDate,endDate});
			while(cursor.moveToNext()){
				execDate=cursor.getString(cursor.getColumnIndex("exec"));
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}finally{
			if(cursor!=null){
				cursor.close();
			}
		}
		return execDate;
	}
	
	
	
	
	/**
	 * Returns the largest ID read with getInt. The loop runs once because max() yields a single
	 * row. Unlike the other reads there is no try/catch here, so a database error reaches the
	 * caller.
	 */
	public int maxId(){
		int maxID=0;
		String sql="select max(ID) as id from income";
		Cursor cursor=BaseDaoTool.getDatabase().rawQuery(sql, null);
		if(cursor!=null){
			while(cursor.moveToNext()){
				maxID=cursor.getInt(cursor.getColumnIndex("id"));
			}
			cursor.close();
		}
		return maxID;
	}
	
	//根据Id查询Income
	public Income findIncomeById(long id){
		// The long id is joined into the SQL text rather than bound. As a number it forms a plain
		// numeric literal.
		String sql="select * from income where ID = "+id;
		Cursor cursor=null;
		// Stays null when no row has this ID. Each row read replaces the previous object, so if
		// more than one row matched, the last one read would be returned.
		Income income = null;
		try {
			cursor = BaseDaoTool.getDatabase().rawQuery(sql,null);
			while (cursor.moveToNext()) {
				income = new Income();
				income.setId(cursor.getLong(cursor.getColumnIndex("ID")));
				income.setAmount(cursor.getDouble(cursor.getColumnIndex("Amount")));
				income.setExecDate(cursor.getString(cursor.getColumnIndex("Exec_Date")));
				income.setRecordDate(cursor.getString(cursor.getColumnIndex("Record_Date")));
				income.setMark(cursor.getString(cursor.getColumnIndex("mark")));
				income.setNote(cursor.getString(cursor.getColumnIndex("Note")));
				// Only the category id is set. No join is made, so no IncomeCategory object is
				// attached, unlike in findAllIncome.
				income.setIncomeCategory_id(cursor.getInt(cursor.getColumnIndex("Category_ID")));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(cursor!=null){
				cursor.close();
			}
		}
		return income;
	}
	
	
	public List<IncomeRecord> findAllRecord() {
		// There is no ORDER BY, so rows come back in whatever order SQLite returns them.
		String sql = "select * from income_record";
		Cursor cursor = null;
		List<IncomeRecord> rlist = new ArrayList<IncomeRecord>();
		try {
			cursor = BaseDaoTool.getDatabase().rawQuery(sql, null);
			while (cursor.moveToNext()) {
				IncomeRecord ir = new IncomeRecord();
				ir.setAmount(cursor.getDouble(cursor.getColumnIndex("amount")));
				ir.setId(cursor.getInt(cursor.getColumnIndex("id")));
				ir.setCategory_id(cursor.getInt(cursor.getColumnIndex("category_id")));
				ir.setBeginDate(cursor.getString(cursor.getColumnIndex("begin_date")));
				ir.setEndDate(cursor.getString(cursor.getColumnIndex("end_date")));
				rlist.add(ir);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return rlist;

	}
	
	/**
	 * Lists the distinct calendar days, newest first, on which any income or outlay was executed.
	 * date() drops any time part, so several entries on one day collapse into one value. These are
	 * the day strings in the form that bill(date) matches against.
	 */
	public List<String> findDate() {
		String sql = "SELECT distinct aa from (select date(a.exec_date) as aa FROM income a "
				+ "UNION  SELECT date(b.exec_date) as aa "
				+ " FROM outlay b )order by aa desc;";
		List<String> date = new ArrayList<String>();
		Cursor cursor = null;
		try {
			cursor = BaseDaoTool.getDatabase().rawQuery(sql, null);
			while (cursor.moveToNext()) {
				String dateString = cursor.getString(cursor.getColumnIndex("aa"));
				date.add(dateString);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return date;
	}
	
	/**
	 * Builds one day's statement: every outlay (type 0) and income (type 1) whose exec_date falls
	 * on the given day, newest first, together with a total for each type.
	 */
	public Bill bill(String date) {
		Bill bill = null;
		// The literal type column keeps an income and an outlay with otherwise equal values as
		// separate rows when UNION removes duplicates. date(exec_date) = ? needs the day in the
		// same form that date() produces, as findDate returns it.
		String sql = "select * from ("
				+ "select a.id ,a.exec_date,a.record_date,a.amount,a.category_id,a.note as anote,0 as type,b.name,b.picture_id"
				+ " from outlay a left join outlay_category b  on a.category_id=b.id  union "
				+ "select a.id,a.exec_date,a.record_date,a.amount,a.category_id,a.note as anote,1 as type,b.name,b.picture_id"
				+ " from income a left join income_category b  on a.category_id=b.id ) "
				+ "where date(exec_date) = ? order by exec_date desc";
		double sumIncome = 0.0, sumOutlay = 0.0;
		Cursor cursor = null;
		List<IncomeOutlay> list = new ArrayList<IncomeOutlay>();
		try {
			cursor = BaseDaoTool.getDatabase().rawQuery(sql, new String[] { date });
			while (cursor.moveToNext()) {
				IncomeOutlay incomeOutlay = new IncomeOutlay();
				IncomeOutlayCategory ioc = new IncomeOutlayCategory();
				// A new Bill is created on every row and only the last one is kept. When the day
				// has no rows, bill is still null, the setList call below throws, the catch
				// absorbs it, and null is returned.
				bill = new Bill();
				incomeOutlay.setAmount(cursor.getDouble(cursor.getColumnIndex("amount")));
				incomeOutlay.setId(cursor.getLong(cursor.getColumnIndex("id")));
				incomeOutlay.setExecDate(cursor.getString(cursor.getColumnIndex("exec_date")));
				incomeOutlay.setRecordDate(cursor.getString(cursor.getColumnIndex("record_date")));
				incomeOutlay.setType(cursor.getInt(cursor.getColumnIndex("type")));
				incomeOutlay.setNote(cursor.getString(cursor.getColumnIndex("anote")));
				ioc.setId(cursor.getInt(cursor.getColumnIndex("category_id")));
				ioc.setName(cursor.getString(cursor.getColumnIndex("name")));
				ioc.setPictureID(cursor.getInt(cursor.getColumnIndex("picture_id")));
				incomeOutlay.setIncomeOutlayCategory(ioc);
				// Type 0 rows add to the outlay total and all others to the income total. For
				// example, outlays of 12.5 and 7.5 plus one income of 100 give sumOutlay 20.0 and
				// sumIncome 100.0 before formatting.
				if(incomeOutlay.getType()==0)
					sumOutlay=sumOutlay+incomeOutlay.getAmount();
				else
					sumIncome=sumIncome+incomeOutlay.getAmount();
				list.add(incomeOutlay);
			}
			bill.setList(list);
			bill.setSumIncome(CommonTools.NmuberForMate(sumIncome));
			bill.setSumOutlay(CommonTools.NmuberForMate(sumOutlay));
			bill.setDate(date);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return bill;
	}
	
	/**
	 * Reads only the first row of all incomes sorted by ascending Exec_Date, which gives the
	 * earliest Exec_Date. Returns null for an empty table or when the query throws.
	 */
	public String findEarliestIncome() {
		String date = null;
		String sql = "select * from income order by Exec_Date asc";
		Cursor cursor = null;
		try {
			cursor = BaseDaoTool.getDatabase().rawQuery(sql, null);
			if(cursor.moveToFirst()) {
				date = cursor.getString(cursor.getColumnIndex("Exec_Date"));
			}
		} catch(Exception e) {
			return date;
		} finally {
			cursor.close();
		}
		return date;
	}
	
	public String getEarliestDate() {
		String date = null;
		// Each inner select yields one row, which is NULL when its table is empty. The outer min()
		// ignores NULLs, so the result is the earliest date across income, outlay and budget, and
		// NULL only when all three are empty.
		String sql = " select min(exec) as date from (select  min(EXEC_DATE) as exec from income UNION all "
				+ "select min(exec_Date) as exec from outlay UNION all  "
				+ "select min(exec_date) as exec from budget ) as tableall";
		Cursor cursor = null;
		try {
			cursor = BaseDaoTool.getDatabase().rawQuery(sql, null);
			if(cursor.moveToFirst()) {
				date = cursor.getString(cursor.getColumnIndex("date"));
			}
		} catch(Exception e) {
			return date;
		} finally {
			cursor.close();
		}
		return date;
	}
	
	/**
	 * Returns outlays (type 1) and incomes (type 2) with non-zero amounts in the date range,
	 * newest first. These type codes differ from the 0 and 1 used by bill.
	 */
	public List<IncomeOutlayBudget> queryIncomeOutlayBudgetByBet(String beginDate, String endDate) {
		// year and month are the constant 0 in both branches. The four placeholders are bound as
		// begin and end for the outlay branch, then begin and end again for the income branch, so
		// the argument array must repeat the pair.
		String sql = "select * from ("
				+ "select a.id as id,a.AMOUNT as amount,a.EXEC_DATE as ecd,a.CATEGORY_ID as cgid,b.NAME as cateName,1 as type,0 as year,0 as month,a.note as enote "
				+ "from outlay a,outlay_category b where a.CATEGORY_ID=b.ID and a.amount<>0  and ecd>=? and ecd<? "
				+ "  union all  select a.id as id,a.AMOUNT as amount,a.EXEC_DATE as ecd,a.CATEGORY_ID as cgid,b.NAME as cateName,2 as type,0 as year,0 as month,a.note as enote "
				+ " from income a,income_category b where a.CATEGORY_ID=b.ID and a.amount<>0 and ecd>=? and ecd<? ) as alltable order by ecd desc";
		// These locals hold one row's values just long enough to copy them into that row's new
		// IncomeOutlayBudget.
		long id;
		double amount;
		String exdate;
		String note;
		int cateID;
		String name;
		int year, month;
		int type;
		Cursor cursor = null;
		List<IncomeOutlayBudget> list = null;
		try {
			// The list is created before the query runs, so a failed query returns an empty list
			// rather than null.
			list = new ArrayList<IncomeOutlayBudget>();
			cursor = BaseDaoTool.getDatabase().rawQuery(sql, new String[] { beginDate, endDate, beginDate, endDate });
			while (cursor.moveToNext()) {
				IncomeOutlayBudget iob = new IncomeOutlayBudget();
				id = cursor.getLong(cursor.getColumnIndex("id"));
				// The raw amount passes through CommonTools.getTwoValue before it is stored as the
				// item's value.
				amount = CommonTools.getTwoValue(cursor.getDouble(cursor.getColumnIndex("amount")));						
				exdate = cursor.getString(cursor.getColumnIndex("ecd"));
				cateID = cursor.getInt(cursor.getColumnIndex("cgid"));
				name = cursor.getString(cursor.getColumnIndex("cateName"));
				type = cursor.getInt(cursor.getColumnIndex("type"));
				year = cursor.getInt(cursor.getColumnIndex("year"));
				month = cursor.getInt(cursor.getColumnIndex("month"));
				note = cursor.getString(cursor.getColumnIndex("enote"));

				iob.setId(id);
				iob.setValue(amount);
				iob.setDate(exdate);
				iob.setNote(note);
				iob.setCategory_id(cateID);
				iob.setYear(year);
				iob.setMonth(month);
				iob.setType(type);
				iob.setCategory_name(name);
				list.add(iob);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return list;

	}
	
	/**
	 * Same row mapping as queryIncomeOutlayBudgetByBet, but over all dates. There are no
	 * placeholders, so null is passed as the argument array.
	 */
	public List<IncomeOutlayBudget> newQueryIncomeOutlayBudgetByBet() {
		String sql = "select * from ("
				+ "select a.id as id,a.AMOUNT as amount,a.EXEC_DATE as ecd,a.CATEGORY_ID as cgid,b.NAME as cateName,1 as type,0 as year,0 as month,a.note as enote "
				+ "from outlay a,outlay_category b where a.CATEGORY_ID=b.ID and a.amount<>0  "
				+ "  union all  select a.id as id,a.AMOUNT as amount,a.EXEC_DATE as ecd,a.CATEGORY_ID as cgid,b.NAME as cateName,2 as type,0 as year,0 as month,a.note as enote "
				+ " from income a,income_category b where a.CATEGORY_ID=b.ID and a.amount<>0  ) as alltable order by ecd desc";
		long id;
		double amount;
		String exdate;
		String note;
		int cateID;
		String name;
		int year, month;
		int type;
		Cursor cursor = null;
		List<IncomeOutlayBudget> list = null;
		try {
			list = new ArrayList<IncomeOutlayBudget>();
			cursor = BaseDaoTool.getDatabase().rawQuery(sql, null);
			while (cursor.moveToNext()) {
				IncomeOutlayBudget iob = new IncomeOutlayBudget();
				id = cursor.getLong(cursor.getColumnIndex("id"));
				amount = CommonTools.getTwoValue(cursor.getDouble(cursor.getColumnIndex("amount")));						
				exdate = cursor.getString(cursor.getColumnIndex("ecd"));
				cateID = cursor.getInt(cursor.getColumnIndex("cgid"));
				name = cursor.getString(cursor.getColumnIndex("cateName"));
				type = cursor.getInt(cursor.getColumnIndex("type"));
				year = cursor.getInt(cursor.getColumnIndex("year"));
				month = cursor.getInt(cursor.getColumnIndex("month"));
				note = cursor.getString(cursor.getColumnIndex("enote"));

				iob.setId(id);
				iob.setValue(amount);
				iob.setDate(exdate);
				iob.setNote(note);
				iob.setCategory_id(cateID);
				iob.setYear(year);
				iob.setMonth(month);
				iob.setType(type);
				iob.setCategory_name(name);
				list.add(iob);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return list;

	}
}
