/*
 * Reads and writes personal-expense data in SQLite: single outlay rows, outlay_record rows, and
 * reports that join outlay with outlay_category, income, income_category and budget. Most methods
 * use the shared connection from BaseDaoTool.getDatabase(). Overloads that take a SQLiteDatabase
 * run the same statement on the caller's connection, so the caller can group several writes. Write
 * methods catch every exception and report failure as -1; the int writers return 0 on success.
 * Readers build domain or transfer objects from cursor columns by alias, return what they
 * collected before any error, and close the cursor in finally. Date filters are half-open, with
 * the begin bound inclusive and the end bound exclusive.
 */
package com.xf.personalEF.oramirror.finance.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.xf.personalEF.oramirror.finance.domain.Outlay;
import com.xf.personalEF.oramirror.finance.domain.OutlayCategory;
import com.xf.personalEF.oramirror.finance.domain.OutlayRecord;
import com.xf.personalEF.oramirror.finance.transfer.BudgetOulayCategoryCompare;
import com.xf.personalEF.oramirror.finance.transfer.IncomeOutlay;
import com.xf.personalEF.oramirror.finance.transfer.IncomeOutlayCategory;
import com.xf.personalEF.oramirror.finance.transfer.OutlayCategoryMax;
import com.xf.personalEF.oramirror.finance.transfer.Waste;
import com.xf.personalEF.oramirror.tools.BaseDaoTool;
import com.xf.personalEF.oramirror.tools.CommonTools;

import java.util.ArrayList;
import java.util.List;

/**
 * propose outlayDao
 */
public class OutlayDao {
	/**
	 * @return the id of the saved outlay, or -1 on failure
	 */
	public long save(Outlay outlay){
		// Stays -1 unless execSQL returns normally.
		long result = -1;
		String sql = "insert into outlay('ID','Exec_Date','Record_Date','Amount','Category_ID','Note','mark') values(?,?,?,?,?,?,?)";
		try{
			BaseDaoTool.getDatabase().execSQL(sql,new Object[]{outlay.getId()
					,outlay.getExecDate()
					,outlay.getRecordDate()
					,outlay.getAmount()
					,outlay.getOutlayCategory_id()
					,outlay.getNote()
					,outlay.getMark()});
			// The returned value is the id the caller put on the Outlay, not one the database
			// generated, so the Outlay must already carry its ID.
			result = outlay.getId();
		}catch(Exception e){
			
		}
		return result;
	}
	/**
	 * @return the last inserted row id, or -1 on failure
	 */
	public int saveRecord(OutlayRecord or){
		// Stays 0 if the rowid query below returns no row.
		int result = 0;
		String sql = "insert into outlay_record ('id','amount','category_id','begin_date','end_date') values(?,?,?,?,?)";
		try{
			BaseDaoTool.getDatabase().execSQL(sql,new Object[]{
					or.getId(),
					or.getAmount(),
					or.getCategory_id(),
					or.getBeginDate(),
					or.getEndDate()
			});
		}catch(Exception e){
			Log.i("exception", e.toString());
			// Returns on insert failure before any cursor is opened, so the rowid lookup never
			// runs for a failed insert.
			return -1;
		}
		//获取插入的主键id
		Cursor cursor = null;
		try{
			// last_insert_rowid() is tracked per connection, so this must run on the same
			// connection right after the insert. Selecting it "from outlay_record" gives one
			// identical row per table row. The table holds at least the row just inserted, so
			// moveToFirst finds a value.
			cursor = BaseDaoTool.getDatabase().rawQuery("select last_insert_rowid() from outlay_record", null);
			if(cursor.moveToFirst()){
				result = cursor.getInt(0);
			}
		}catch(Exception e){
			result = -1;
			e.printStackTrace();
		}finally{
			if(cursor != null){
				cursor.close();
			}
		}
		return result;
	}
	
	/**
	 * Runs the same insert as saveRecord but does not look up the rowid. Returns 0 on success and
	 * -1 on failure.
	 */
	public int downSaveRecord(OutlayRecord or){
		int result = 0;
		String sql = "insert into outlay_record ('id','amount','category_id','begin_date','end_date') values(?,?,?,?,?)";
		try{
			BaseDaoTool.getDatabase().execSQL(sql,new Object[]{
					or.getId(),
					or.getAmount(),
					or.getCategory_id(),
					or.getBeginDate(),
					or.getEndDate()
			});
		}catch(Exception e){
			result = -1;
			Log.i("exception", e.toString());
		}
		return result;
	}
	
	/**
	 * Same as the single-argument downSaveRecord, but runs on the given connection, so it can
	 * share that connection's transaction.
	 */
	public int downSaveRecord(OutlayRecord or, SQLiteDatabase db){
		int result = 0;
		String sql = "insert into outlay_record ('id','amount','category_id','begin_date','end_date') values(?,?,?,?,?)";
		try{
			db.execSQL(sql,new Object[]{
					or.getId(),
					or.getAmount(),
					or.getCategory_id(),
					or.getBeginDate(),
					or.getEndDate()
			});
		}catch(Exception e){
			result = -1;
			Log.i("exception", e.toString());
		}
		return result;
	}
	
	/**
	 * Runs the same insert as save but returns 0 or -1 instead of the id.
	 */
	public int downSave(Outlay outlay){
		int result = 0;
		String sql = "insert into outlay('ID','Exec_Date','Record_Date','Amount','Category_ID','Note','mark') values(?,?,?,?,?,?,?)";
		try{
			BaseDaoTool.getDatabase().execSQL(sql,new Object[]{outlay.getId()
					,outlay.getExecDate()
					,outlay.getRecordDate()
					,outlay.getAmount()
					,outlay.getOutlayCategory_id()
					,outlay.getNote()
					,outlay.getMark()});
		}catch(Exception e){
			result = -1;
		}
		return result;
	}
	
	/**
	 * Runs on the caller's connection; the result codes match downSave(Outlay).
	 */
	public int downSave(Outlay outlay, SQLiteDatabase db){
		int result = 0;
		String sql = "insert into outlay('ID','Exec_Date','Record_Date','Amount','Category_ID','Note','mark') values(?,?,?,?,?,?,?)";
		try{
			db.execSQL(sql,new Object[]{outlay.getId()
					,outlay.getExecDate()
					,outlay.getRecordDate()
					,outlay.getAmount()
					,outlay.getOutlayCategory_id()
					,outlay.getNote()
					,outlay.getMark()});
		}catch(Exception e){
			result = -1;
		}
		return result;
	}
	
	public int update(Outlay outlay){
		int result = 0;
		// ID is both assigned and matched with the same value, so the key never changes. An id
		// that matches no row still returns 0.
		String sql = "update outlay  set ID=?,Exec_Date=?,Record_Date=?,Amount=?,Category_ID=?,Note=?,mark=? where ID=?";
		try{
			BaseDaoTool.getDatabase().execSQL(sql,new Object[]{outlay.getId()
					,outlay.getExecDate()
					,outlay.getRecordDate()
					,outlay.getAmount()
					,outlay.getOutlayCategory_id()
					,outlay.getNote()
					,outlay.getMark()
					,outlay.getId()});
		}catch(Exception e){
			result = -1;
		}
		return result;
	}
	
	/**
	 * Only the id of the argument is used. Deleting an id that does not exist still returns 0.
	 */
	public int delete(Outlay outlay){
		int result = 0;
		String sql = "delete from outlay where ID=?";
		try{
			BaseDaoTool.getDatabase().execSQL(sql,new Object[]{outlay.getId()});
		}catch(Exception e){
			result = -1;
		}
		return result;
	}
	
	/**
	 * Empties the whole outlay table; outlay_record is left alone.
	 */
	public int deleteAll(){
		int result = 0;
		String sql = "delete from outlay";
		try{
			BaseDaoTool.getDatabase().execSQL(sql,new Object[]{});
		}catch(Exception e){
			result = -1;
		}
		return result;
	}
	
	/**
	 * Clears outlay on the caller's connection, for example before reloading it with
	 * downSave(outlay, db).
	 */
	public int deleteAll(SQLiteDatabase db){
		int result = 0;
		String sql = "delete from outlay";
		try{
			db.execSQL(sql,new Object[]{});
		}catch(Exception e){
			result = -1;
		}
		return result;
	}
	
	/**
	 * Empties outlay_record; outlay rows are untouched.
	 */
	public int deleteAllRecord(){
		int result = 0;
		String sql = "delete from outlay_record";
		try{
			BaseDaoTool.getDatabase().execSQL(sql,new Object[]{});
		}catch(Exception e){
			result = -1;
		}
		return result;
	}
	
	/**
	 * Clears outlay_record on the caller's connection.
	 */
	public int deleteAllRecord(SQLiteDatabase db){
		int result = 0;
		String sql = "delete from outlay_record";
		try{
			db.execSQL(sql,new Object[]{});
		}catch(Exception e){
			result = -1;
		}
		return result;
	}
	
	public List<Outlay> findAllOutlay(){
		// The left join keeps outlays whose category_id matches no category. Their B2 columns are
		// NULL, so the OutlayCategory built for them holds whatever the cursor returns for NULL.
		// Rows come newest exec date first.
		String sql = "select a.ID as AID,a.Exec_Date as AED,a.Record_Date as ARD,a.amount as AMount,a.Note as ANote,a.mark as amark, b2.ID as B2ID,b2.Name as B2Name,b2.Picture_id as b2PID  from outlay a left join outlay_CateGory b2 on a.category_id=b2.id order by a.Exec_Date desc";
		Cursor cursor = null;
		List<Outlay>outlays = new ArrayList<Outlay>();
		// rawQuery sits outside the try, so a failed query throws to the caller instead of
		// yielding an empty list.
		cursor = BaseDaoTool.getDatabase().rawQuery(sql, null);
		try{
			while(cursor.moveToNext()){
				Outlay outlay = new Outlay();
				OutlayCategory oc = new OutlayCategory(
						cursor.getInt(cursor.getColumnIndex("B2ID")),
						cursor.getString(cursor.getColumnIndex("B2Name")),
						cursor.getInt(cursor.getColumnIndex("b2PID")));
				outlay.setId(cursor.getLong(cursor.getColumnIndex("AID")));
				outlay.setExecDate(cursor.getString(cursor.getColumnIndex("AED")));
				outlay.setRecodeDate(cursor.getString(cursor.getColumnIndex("ARD")));
				outlay.setMark(cursor.getString(cursor.getColumnIndex("amark")));
				outlay.setAmount(cursor.getDouble(cursor.getColumnIndex("AMount")));
				outlay.setNote(cursor.getString(cursor.getColumnIndex("ANote")));
				outlay.setOutlayCategory(oc);
				outlays.add(outlay);
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			cursor.close();
		}
		return outlays;
	}
	
	public List<Outlay> findAllOutlayByDate(String begin_date, String exec_date){
		// Selects rows with begin_date <= exec_date < exec_date-argument. For example,
		// "2020-03-01" and "2020-04-01" cover March, as long as the stored dates use that same
		// text format.
		String sql = "select a.ID as AID,a.Exec_Date as AED,a.Record_Date as ARD,a.amount as AMount,a.Note as ANote,a.mark as amark,b2.ID as B2ID,b2.Name as B2Name,b2.Picture_id as b2PID  from outlay a left join outlay_CateGory b2 on a.category_id=b2.id where a.exec_Date>=? and a.exec_date<? order by a.exec_date desc";
		Cursor cursor = null;
		List<Outlay>outlays = new ArrayList<Outlay>();
		try{
			cursor = BaseDaoTool.getDatabase().rawQuery(sql, new String[]{begin_date, exec_date});
			while(cursor.moveToNext()){
				Outlay outlay = new Outlay();
				OutlayCategory oc = new OutlayCategory(
						cursor.getInt(cursor.getColumnIndex("B2ID")),
						cursor.getString(cursor.getColumnIndex("B2Name")),
						cursor.getInt(cursor.getColumnIndex("b2PID")));
				outlay.setId(cursor.getLong(cursor.getColumnIndex("AID")));
				outlay.setExecDate(cursor.getString(cursor.getColumnIndex("AED")));
				outlay.setMark(cursor.getString(cursor.getColumnIndex("amark")));
				outlay.setRecodeDate(cursor.getString(cursor.getColumnIndex("ARD")));
				outlay.setAmount(cursor.getDouble(cursor.getColumnIndex("AMount")));
				outlay.setNote(cursor.getString(cursor.getColumnIndex("ANote")));
				outlay.setOutlayCategory(oc);
				outlays.add(outlay);
				// Logs every returned row.
				Log.i("OutlayDao.findAllOutlayByDate", outlay.toString());
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if(cursor != null){
				cursor.close();
			}
		}
		return outlays;
	}
	
	/**
	 * Same query and mapping as the two-argument version, on the caller's connection.
	 */
	public List<Outlay> findAllOutlayByDate(String begin_date, String exec_date, SQLiteDatabase db){
		String sql = "select a.ID as AID,a.Exec_Date as AED,a.Record_Date as ARD,a.amount as AMount,a.Note as ANote,a.mark as amark,b2.ID as B2ID,b2.Name as B2Name,b2.Picture_id as b2PID  from outlay a left join outlay_CateGory b2 on a.category_id=b2.id where a.exec_Date>=? and a.exec_date<? order by a.exec_date desc";
		Cursor cursor = null;
		List<Outlay>outlays = new ArrayList<Outlay>();
		try{
			cursor = db.rawQuery(sql, new String[]{begin_date, exec_date});
			while(cursor.moveToNext()){
				Outlay outlay = new Outlay();
				OutlayCategory oc = new OutlayCategory(
						cursor.getInt(cursor.getColumnIndex("B2ID")),
						cursor.getString(cursor.getColumnIndex("B2Name")),
						cursor.getInt(cursor.getColumnIndex("b2PID")));
				outlay.setId(cursor.getLong(cursor.getColumnIndex("AID")));
				outlay.setExecDate(cursor.getString(cursor.getColumnIndex("AED")));
				outlay.setMark(cursor.getString(cursor.getColumnIndex("amark")));
				outlay.setRecodeDate(cursor.getString(cursor.getColumnIndex("ARD")));
				outlay.setAmount(cursor.getDouble(cursor.getColumnIndex("AMount")));
				outlay.setNote(cursor.getString(cursor.getColumnIndex("ANote")));
				outlay.setOutlayCategory(oc);
				outlays.add(outlay);
				Log.i("OutlayDao.findAllOutlayByDate", outlay.toString());
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if(cursor != null){
				cursor.close();
			}
		}
		return outlays;
	}
	
	public double sumOutlayByDate(String begin_date, String end_date){
		// SUM always yields one row, with NULL when nothing falls in the range, so the loop runs
		// once.
		String sql = "select  sum(a.amount) as amounts from outlay a  where a.exec_Date>=? and a.exec_date<?";
		Cursor cursor = null;
		double d = 0.0;
		try{
			cursor = BaseDaoTool.getDatabase().rawQuery(sql, new String[]{begin_date,end_date});
			while(cursor.moveToNext()){
				d = cursor.getDouble(cursor.getColumnIndex("amounts"));
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if(cursor != null){
				cursor.close();
			}
		}
		return d;
	}
	
	/**
	 * Reads MAX(ID) as an int. An empty table gives NULL in the single result row.
	 */
	public int maxId(){
		String sql = "select max(ID) as id from outlay";
		Cursor cursor = null;
		int id = 0;
		try{
			cursor = BaseDaoTool.getDatabase().rawQuery(sql, null);
			while(cursor.moveToNext()){
				id  = cursor.getInt(cursor.getColumnIndex("id"));
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if(cursor != null){
				cursor.close();
			}
		}
		return id;
	}
	
	public Outlay findOutlayById(long id){
		// id is a long, so the concatenated text is only a number.
		String sql = "select * from outlay where ID = "+id;
		Cursor c = null;
		// Stays null when no row has this ID.
		Outlay outlay = null;
		try{
			c = BaseDaoTool.getDatabase().rawQuery(sql, null);
			while(c.moveToNext()){
				outlay = new Outlay();
				outlay.setId(c.getLong(c.getColumnIndex("ID")));
				outlay.setAmount(c.getDouble(c.getColumnIndex("Amount")));
				outlay.setExecDate(c.getString(c.getColumnIndex("Exec_Date")));
				outlay.setRecordDate(c.getString(c.getColumnIndex("Record_Date")));
				outlay.setMark(c.getString(c.getColumnIndex("mark")));
				outlay.setNote(c.getString(c.getColumnIndex("Note")));
				// Only the category id is set here; unlike the list finders, no OutlayCategory
				// object is attached.
				outlay.setOutlayCategory_id(c.getInt(c.getColumnIndex("Category_ID")));
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if(c != null){
				c.close();
			}
		}
		return outlay;
	}
	
	public OutlayCategoryMax maxOutlay(String beginDate,String endDate){
		// Subquery d sums amounts per category name inside the range. Subquery c takes the largest
		// of those sums, and the join keeps names whose sum equals it. The inner join with
		// Outlay_Category drops outlays without a category. Each date pair appears twice, so four
		// arguments are bound. Example: Food 120, Rent 300 and Bus 300 give c.maxA 300 and two
		// matching rows. An empty range makes maxA NULL, which matches nothing.
		String sql = "select c.maxA as amount,d.bName as name from "+
						 "( select max(am) as maxA from(select sum(Amount) as am from outlay a, Outlay_Category b where a.Category_ID = b.ID  and Exec_Date >= ? and Exec_Date< ? group by b.Name)) c, "+
						 "(select sum(Amount) as am,b.Name as bName from outlay a, Outlay_Category b where a.Category_ID = b.ID  and Exec_Date >= ? and Exec_Date< ? group by b.Name) d " +
						 " where c.maxA = d.am";
		Cursor cursor = null;
		OutlayCategoryMax ma = null;
		try{
			cursor = BaseDaoTool.getDatabase().rawQuery(sql, new String[]{beginDate,endDate,beginDate,endDate});
			// On a tie the loop overwrites ma, so the last matching row wins. ma stays null when
			// no row matches.
			while(cursor.moveToNext()){
				ma = new OutlayCategoryMax();
				ma.setValue(cursor.getDouble(cursor.getColumnIndex("amount")));
				ma.setOutlayCategory_name(cursor.getString(cursor.getColumnIndex("name")));
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if(cursor != null){
				cursor.close();
			}
		}
		Log.i("return value", ""+ma);
		return ma;
	}
	
	public double sumOutlay(String beginDate,String endDate,String name){
		// name is inserted verbatim inside IN(...). It must already be a SQL list, such as
		// 'Food','Rent' with quotes and commas. Only the dates are bound parameters.
		String sql = "select sum(a.amount) as amount from outlay a,outlay_category b  where a.category_id=b.id and b.name in("+name+") and exec_date>=? and exec_date<?";
		Cursor cursor = null;
		double num = 0.0;
		try{
			cursor = BaseDaoTool.getDatabase().rawQuery(sql, new String[]{beginDate,endDate});
			while(cursor.moveToNext()){
				// One row, with a NULL amount when nothing matches.
				num = cursor.getDouble(cursor.getColumnIndex("amount"));
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if(cursor != null){
				cursor.close();
			}
		}
		return num;
	}
	
	public double sumOutlayRecord(String beginDate,String endDate,String name){
		// A record counts only if its whole span lies in the window: begin_date >= beginDate and
		// end_date < endDate. A record that starts inside but ends on or after endDate is
		// excluded. As in sumOutlay, name must be a ready SQL list.
		String sql = "select sum(a.amount) as amount from outlay_record a,outlay_category b  where a.category_id=b.id and b.name in("+name+") and begin_date>=? and end_date<?";
		Cursor cursor = null;
		double num = 0.0;
		try{
			cursor = BaseDaoTool.getDatabase().rawQuery(sql, new String[]{beginDate,endDate});
			while(cursor.moveToNext()){
				num = cursor.getDouble(cursor.getColumnIndex("amount"));
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if(cursor != null){
				cursor.close();
			}
		}
		return num;
	}
	
	public String findRecordTime(String beginDate,String endDate){
		// MIN over an empty range still returns one row holding NULL, so the result is null in
		// that case. The "" default survives only when the query throws.
		String sql = "select min(exec_date) as exec from outlay where exec_date>=? and exec_date<?";
		Cursor cursor = null;
		String execDate = "";
		try{
			cursor = BaseDaoTool.getDatabase().rawQuery(sql, new String[]{beginDate,endDate});
			while(cursor.moveToNext()){
				execDate = cursor.getString(cursor.getColumnIndex("exec"));
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if(cursor != null){
				cursor.close();
			}
		}
		return execDate;
	}
	/**
	 * 描述：find all Outlay Records 
	 * @return List<OutlayRecord>
	 */
	public List<OutlayRecord> findAllRecord(){
		// Reads every outlay_record row unfiltered, in whatever order SQLite returns them.
		String sql = "select * from outlay_record";
		Cursor cursor = null;
		List<OutlayRecord> records = new ArrayList<OutlayRecord>();
		try{
			cursor = BaseDaoTool.getDatabase().rawQuery(sql, new String[]{});
			while(cursor.moveToNext()){
				OutlayRecord record = new OutlayRecord();
				
				record.setAmount(cursor.getDouble(cursor.getColumnIndex("amount")));
				record.setId(cursor.getInt(cursor.getColumnIndex("id")));
				record.setCategory_id(cursor.getInt(cursor.getColumnIndex("category_id")));
				record.setBeginDate(cursor.getString(cursor.getColumnIndex("begin_date")));
				record.setEndDate(cursor.getString(cursor.getColumnIndex("end_date")));
				
				records.add(record);
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if(cursor != null){
				cursor.close();
			}
		}
		return records;
	}
	
	public List<Waste> sumInomceOutlayByDateDesc(){
		// UNION ALL stacks per-day income sums (type 1) and per-day outlay sums (type 0). A day
		// with both kinds yields two entries. date() drops any time part, so several entries on
		// one day fold into one sum.
		String sql = "select * from (select sum(a.amount) as val,date(a.exec_date) as exec_date,1 as type   from income a group by date(a.exec_date) union all  select sum(a.amount) as val,date(a.exec_date) as exec_date,0 as type  from outlay a group by date(a.exec_date)) order by exec_date  desc";
		Cursor cursor = null;
		List<Waste> sums = null;
		try{
			cursor = BaseDaoTool.getDatabase().rawQuery(sql, null);
			// The list is created only after rawQuery succeeds, so a failed query returns null
			// rather than an empty list.
			sums = new ArrayList<Waste>();
			while(cursor.moveToNext()){
				Waste sum = new Waste();
				double num = cursor.getDouble(cursor.getColumnIndex("val"));
				sum.setWate(num);
				sum.setType(cursor.getInt(cursor.getColumnIndex("type")));
				sum.setExec_date(cursor.getString(cursor.getColumnIndex("exec_date")));
				sums.add(sum);
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if(cursor != null){
				cursor.close();
			}
		}
		return sums;
	}
	
	
	/**
	 * 按照 execdate排列从大到小（降序）
	 * 每条记录的具体信息包括 incom 与outlay
	 * @return List
	 */
	public List<IncomeOutlay> sumByExecDateDetail(){
		// Merges outlays (type 0, outlay_category) and income (type 1, income_category) into one
		// newest-first stream. UNION and DISTINCT drop fully identical rows. The type column keeps
		// an outlay and an income with the same values apart. Left joins keep entries whose
		// category is missing.
		String sql = "select distinct  * from (  select a.id ,a.exec_date,a.record_date,a.amount,a.category_id,a.note,0 as type,b.name,b.picture_id from outlay a left join outlay_category b  on a.category_id=b.id  union select a.id,a.exec_date,a.record_date,a.amount,a.category_id,a.note,1 as type,b.name,b.picture_id from income a left join income_category b  on a.category_id=b.id ) order by exec_date desc";
		Cursor cursor = null;
		List<IncomeOutlay> lios = new ArrayList<IncomeOutlay>();
		try{
			cursor = BaseDaoTool.getDatabase().rawQuery(sql,  null);
			while(cursor.moveToNext()){
				IncomeOutlayCategory category = new IncomeOutlayCategory();
				IncomeOutlay incomeOutlay = new IncomeOutlay();
				incomeOutlay.setAmount(cursor.getDouble(cursor.getColumnIndex("amount")));
				incomeOutlay.setId(cursor.getLong(cursor.getColumnIndex("id")));
				
				incomeOutlay.setExecDate(cursor.getString(cursor.getColumnIndex("exec_date")));
				incomeOutlay.setRecordDate(cursor.getString(cursor.getColumnIndex("record_date")));
				
				incomeOutlay.setType(cursor.getInt(cursor.getColumnIndex("type")));
				// The category fields come from whichever category table matched that row's type.
				category.setId(cursor.getInt(cursor.getColumnIndex("category_id")));
				category.setName(cursor.getString(cursor.getColumnIndex("name")));
				category.setPictureID(cursor.getInt(cursor.getColumnIndex("picture_id")));
				
				incomeOutlay.setIncomeOutlayCategory(category);
				lios.add(incomeOutlay);
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if(cursor != null){
				cursor.close();
			}
		}
		return lios;
	}
	
	/**
	 * BudgetOulayCategoryCompare
	 * @return List
	 */
	public List<BudgetOulayCategoryCompare> BudgetOulayCategoryCompare(String begin_date, String end_date
			, String year, String month){
		// The date condition sits in the ON clause, not in WHERE, so every category appears even
		// with no spending in the range; its sumoutlay is then NULL. The budget side is filtered
		// by year and month the same way. The two sides are paired by category name. The bound
		// order is begin_date, end_date, year, month.
		String sql = "   select * from  (select SUM(b.AMOUNT) as sumoutlay ,a.name as outlayname from outlay_category a left join outlay b on a.id  = b.CATEGORY_ID    and b.exec_date>=? and b.exec_date<? group by a.name  order by a.id) a   " +
				"\t\tleft join(select sum(b.AMOUNT) as sumbudget,a.name as budgetname from outlay_category a left join budget b on a.id  = b.OUTLAY_CATEGORY_ID   and b.year=? and b.month=?  group by a.name ) "
				+ "b on a.outlayname = b.budgetname ";
		
		Cursor cursor = null;
		List<BudgetOulayCategoryCompare> lists = new ArrayList<BudgetOulayCategoryCompare>();
		
		try{
			cursor = BaseDaoTool.getDatabase().rawQuery(sql,  new String[]{begin_date,end_date,year,month});
			while(cursor.moveToNext()){
				BudgetOulayCategoryCompare bocc =  new BudgetOulayCategoryCompare();
				bocc.setOutlay(cursor.getDouble(cursor.getColumnIndex("sumoutlay")));
				// A category with no budget row gives a NULL sumbudget here, and the budget <= 0
				// test below catches it.
				bocc.setBudget(cursor.getDouble(cursor.getColumnIndex("sumbudget")));
				bocc.setCategory_name(cursor.getString(cursor.getColumnIndex("outlayname")));
				// A zero or missing budget gets the placeholder text 暂无数据 instead of a percentage,
				// which also avoids dividing by zero.
				if(bocc.getBudget() <= 0){
					bocc.setCompare("暂无数据");
				}else{
					// Spending as a percent of budget: outlay 150 and budget 200 give 150/200*100
					// = 75.0, which is passed through CommonTools.getTwoValue before being stored
					// as text.
					bocc.setCompare(CommonTools.getTwoValue(bocc.getOutlay()/bocc.getBudget()*100) +"");
				}
				lists.add(bocc);
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			cursor.close();
		}
		return lists;
	}
	
	
}
