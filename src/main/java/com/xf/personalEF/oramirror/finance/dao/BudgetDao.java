/*
 * Reads and writes rows of the Budget table in SQLite. Most calls go through the shared database
 * from BaseDaoTool.getDatabase(); the deleteAll, downAddBudget and queryBudgetOutlayCategory
 * overloads run on a SQLiteDatabase the caller passes in. Write methods run one statement and turn
 * an exception into a status code, 0 for success and -1 for failure. Read methods walk cursors to
 * build Budget objects, OutlayCategoryBudget summaries or plain sums. Several queries look up
 * Outlay_CateGory through Budget.Outlay_Category_id to attach a category or to filter by category
 * name.
 */
package com.xf.personalEF.oramirror.finance.dao;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.sina.weibo.sdk.utils.LogUtil;
import com.xf.personalEF.oramirror.finance.domain.Budget;
import com.xf.personalEF.oramirror.finance.domain.OutlayCategory;
import com.xf.personalEF.oramirror.finance.transfer.OutlayCategoryBudget;
import com.xf.personalEF.oramirror.tools.BaseDaoTool;

import java.util.ArrayList;
import java.util.List;

public class BudgetDao {
	/**
	 * Inserts every column including mark, with ID taken from the Budget itself. Any exception is
	 * swallowed without logging and only shows up as the -1 return.
	 */
	public int addBudget(Budget budget){
		
		int reb=0;
		try {
			String sql="insert into Budget('ID','Budget_Type','Amount','Year','Month','Outlay_Category_id','exec_date','mark') values(?,?,?,?,?,?,?,?)"; 							
			BaseDaoTool.getDatabase().execSQL(sql,new Object[]{budget.getId(),budget.getBudgetType(),budget.getAmount(),budget.getYear(),budget.getMonth(),budget.getOutlayCategory_id(),budget.getExecDate(),budget.getMark()});

		} catch (Exception e) {
			reb=-1;
			
		}
		return reb;
		
	}

	/**
	 * Only the id of the passed Budget is used. execSQL reports no row count, so an id that
	 * matches nothing still returns 0.
	 */
	public int deleteBudget(Budget budget){
		int reb=0;
		try {

			String sql=" delete from budget where id=?"; 
			BaseDaoTool.getDatabase().execSQL(sql,new Object[]{budget.getId()});

		} catch (Exception e) {
			reb=-1;
			
		}
		return reb;
		
	}
	
	/**
	 * Removes every budget of one year and month at once. The strings are bound as they are, so
	 * they must match how Year and Month are stored.
	 */
	public int deleteBudgetByYearMmonth(String year,String month){
		int reb=0;
		try {

			String sql=" delete from budget where year=? and month=?"; 
			BaseDaoTool.getDatabase().execSQL(sql,new Object[]{year,month});

		} catch (Exception e) {
			reb=-1;
			
		}
		return reb;
		
	}
	
	/**
	 * Same insert as addBudget but without the mark column, which is left to its table default.
	 * Unlike addBudget, it prints the stack trace on failure.
	 */
	public int downAddBudget(Budget budget){
		int reb=0;
		try {
			String sql="insert into Budget('ID','Budget_Type','Amount','Year','Month','Outlay_Category_id','exec_date') values(?,?,?,?,?,?,?)"; 							
			BaseDaoTool.getDatabase().execSQL(sql,new Object[]{budget.getId(),budget.getBudgetType(),budget.getAmount(),budget.getYear(),budget.getMonth(),budget.getOutlayCategory_id(),budget.getExecDate()});

		} catch (Exception e) {
			e.printStackTrace();
			reb=-1;
			
		}
		return reb;
	}
	
	/**
	 * Same insert run on the given database, so the caller controls which connection it lands on.
	 */
	public int downAddBudget(Budget budget,SQLiteDatabase base){
		int reb=0;
		try {
			String sql="insert into Budget('ID','Budget_Type','Amount','Year','Month','Outlay_Category_id','exec_date') values(?,?,?,?,?,?,?)"; 							
			base.execSQL(sql,new Object[]{budget.getId(),budget.getBudgetType(),budget.getAmount(),budget.getYear(),budget.getMonth(),budget.getOutlayCategory_id(),budget.getExecDate()});

		} catch (Exception e) {
			e.printStackTrace();
			reb=-1;
			
		}
		return reb;
	}

	//添加时会自动生成一个id，这个id返回
	public long addBudgetAndRollBackID(Budget budget){
		
		// Returns -1 only when the insert throws. Otherwise it returns the new row id, or 0 if
		// that lookup yields no row. This insert stores note, not mark. The id is read with getInt
		// and then widened to long.
		long reb=-1;
		try {
			String sql="insert into Budget('ID','Budget_Type','Amount','Year','Month','Outlay_Category_id','note','exec_date') values(?,?,?,?,?,?,?,?)"; 							
			BaseDaoTool.getDatabase().execSQL(sql,new Object[]{budget.getId(),budget.getBudgetType(),budget.getAmount(),budget.getYear(),budget.getMonth(),budget.getOutlayCategory_id(),budget.getNote(),budget.getExecDate()});

		} catch (Exception e) {
			
			return reb;
			
		}
		// last_insert_rowid() belongs to the connection, so it must run on the same database right
		// after the insert. The query returns one identical row per Budget row, so reading the
		// first row is enough.
		Cursor cursor=BaseDaoTool.getDatabase().rawQuery("select last_insert_rowid() from Budget", null);
		reb=0;
		if (cursor!=null) {
			if (cursor.moveToFirst()) {
				reb=cursor.getInt(0);
			}
			cursor.close();
		}
		return reb;
	
		
	}
	public int updateBudget(Budget budget){
		int reb=0;
		try {

			// The id is bound twice: once to rewrite ID to its own value and once in the WHERE
			// clause. note is written here, while mark is left untouched.
			String sql="update Budget set ID=?,Budget_Type=?,Amount=?,Year=?,Month=?,Outlay_Category_id=?,note=?,exec_date=? where id= ?";
			BaseDaoTool.getDatabase().execSQL(sql,new Object[]{budget.getId(),budget.getBudgetType(),budget.getAmount(),budget.getYear(),budget.getMonth(),budget.getOutlayCategory_id(),budget.getNote(),budget.getExecDate(),budget.getId()});

		} catch (Exception e) {
			reb=-1;
			
		}
		return reb;
		
	}
  // 求得当月的预算之和
public double SumBudgetByMonth(int year,int month){

	// SUM yields a single aggregate row, so the loop assigns sum at most once instead of adding to
	// it.
	String sql="select sum(amount) as amounts from Budget where year=? and month=?";
	Cursor cursor=BaseDaoTool.getDatabase().rawQuery(sql, new String[]{Integer.toString(year),Integer.toString(month)});
	double sum=0;
	while (cursor.moveToNext()) {		
		sum=cursor.getDouble(cursor.getColumnIndex("amounts"));				
	}
	cursor.close();
	return sum;
}

//求本年预算，每个月加起来
public double SumBudgetByYear(int year){
	// Adds the amounts in Java rather than with SQL SUM. For example, rows of 1000, 1200 and 800
	// give 3000.
	String sql="select * from Budget where year=?";
	double sum=0;
	Cursor cursor=BaseDaoTool.getDatabase().rawQuery(sql, new String[]{Integer.toString(year)});
	if (cursor!=null) {
		while (cursor.moveToNext()) {
			sum+=cursor.getDouble(cursor.getColumnIndex("Amount"));
			
		}
		
	} else {
		return sum;
	}
	cursor.close();
	return sum;
	
}

	//查询某年的所有预算
public List<Budget> findAllBudget(int year){
	
	// For each budget of the year, a second query fetches its category by Outlay_Category_id, so n
	// budgets cost n+1 queries. This method sets mark but not exec_date or note, and it reads ID
	// with getInt.
	String sql="select * from Budget where  year=?";
	Cursor cursor=BaseDaoTool.getDatabase().rawQuery(sql, new String[]{Integer.toString(year)});
	List<Budget> list=new ArrayList<Budget>();
	OutlayCategory oc=null;
	Budget budget;
	Cursor OOcursor;
	String outOneSql;
	if (cursor!=null) {
		while (cursor.moveToNext()) {
			// If several category rows matched, the loop would keep only the last one.
			outOneSql="select a.ID as ID,a.Name as Name,a.Picture_ID as PID from Outlay_CateGory a where ID=?";
			OOcursor=BaseDaoTool.getDatabase().rawQuery(outOneSql, new String[]{Integer.toString(cursor.getInt(cursor.getColumnIndex("Outlay_Category_id")))});
			if (OOcursor!=null) {
				while (OOcursor.moveToNext()) {
						oc=new OutlayCategory(OOcursor.getInt(OOcursor.getColumnIndex("ID")), OOcursor.getString(OOcursor.getColumnIndex("Name")), OOcursor.getInt(OOcursor.getColumnIndex("PID")));
				}
				OOcursor.close();
			}		
			budget=new Budget(cursor.getInt(cursor.getColumnIndex("ID")), cursor.getInt(cursor.getColumnIndex("Budget_Type")), cursor.getDouble(cursor.getColumnIndex("Amount")), cursor.getInt(cursor.getColumnIndex("Year")), cursor.getInt(cursor.getColumnIndex("Month")), oc);
		
				String mark=cursor.getString(cursor.getColumnIndex("mark"));
				budget.setMark(mark);
			
			list.add(budget);
			// The reset matters for the next row. Without it, a budget whose Outlay_Category_id
			// matches no category, such as 0, would inherit the previous budget's category instead
			// of null.
			oc=null;
		}
		cursor.close();
		
	}else {
		return list;
	}
	
	return list;
}



//根据id查询预算
public Budget findBudgetById(long id){
	// The id is concatenated into the SQL text, so no selection arguments are passed. The method
	// returns null when nothing matches, and the last row wins if several do.
	LogUtil.i("budgetdao findbyid",""+id);
	String sql="select * from Budget where id="+id;
	Cursor cursor=BaseDaoTool.getDatabase().rawQuery(sql, new String[]{});
	Budget budget=null;
		while (cursor.moveToNext()) {
			budget=new Budget();
			budget.setId(cursor.getLong(cursor.getColumnIndex("ID")));
			budget.setBudgetType(cursor.getInt(cursor.getColumnIndex("Budget_Type")));
			budget.setAmount(cursor.getDouble(cursor.getColumnIndex("Amount")));
			budget.setYear(cursor.getInt(cursor.getColumnIndex("Year")));
			budget.setMonth(cursor.getInt(cursor.getColumnIndex("Month")));
			budget.setNote(cursor.getString(cursor.getColumnIndex("note")));
			budget.setOutlayCategory_id(cursor.getInt(cursor.getColumnIndex("Outlay_Category_id")));
			budget.setExecDate(cursor.getString(cursor.getColumnIndex("exec_date")));
			budget.setMark(cursor.getString(cursor.getColumnIndex("mark")));	
		}
		cursor.close();
		
	return budget;
}


//查询所有预算,不限年份
public List<Budget> findBudgets(){
	
	// Works like findAllBudget without the year filter. It additionally fills exec_date and reads
	// ID as a long.
	String sql="select * from Budget";
	Cursor cursor=BaseDaoTool.getDatabase().rawQuery(sql, null);
	List<Budget> list=new ArrayList<Budget>();
	OutlayCategory oc=null;
	Budget budget;
	Cursor OOcursor;
	String outOneSql;
	if (cursor!=null) {
		while (cursor.moveToNext()) {
			outOneSql="select a.ID as ID,a.Name as Name,a.Picture_ID as PID from Outlay_CateGory a where ID=?";
			OOcursor=BaseDaoTool.getDatabase().rawQuery(outOneSql, new String[]{Integer.toString(cursor.getInt(cursor.getColumnIndex("Outlay_Category_id")))});
			if (OOcursor!=null) {
				while (OOcursor.moveToNext()) {
						oc=new OutlayCategory(OOcursor.getInt(OOcursor.getColumnIndex("ID")), OOcursor.getString(OOcursor.getColumnIndex("Name")), OOcursor.getInt(OOcursor.getColumnIndex("PID")));
				}
				OOcursor.close();
			}
			budget=new Budget(cursor.getLong(cursor.getColumnIndex("ID")), cursor.getInt(cursor.getColumnIndex("Budget_Type")), cursor.getDouble(cursor.getColumnIndex("Amount")), cursor.getInt(cursor.getColumnIndex("Year")), cursor.getInt(cursor.getColumnIndex("Month")), oc);
			budget.setExecDate(cursor.getString(cursor.getColumnIndex("exec_date")));
			String mark=cursor.getString(cursor.getColumnIndex("mark"));
			budget.setMark(mark);
			list.add(budget);
			oc=null;
		}
		cursor.close();
	}else {
		return list;
	}
	
	return list;
}


/**
 * 查询某年或者某年某月，某种分类type的汇总数量
 * @param year
 * @param month当传入值是month为0时，会搜索一整年。
 * @param outlay_categoryName
 * @return
 */
public double getYearOrMonthTypeSum(int year,int month,String outlay_categoryName){
	// month 0 selects the whole year. For example, month=3 adds a.month=? and binds three
	// arguments instead of two. The b.Name=? condition in WHERE drops budgets without a matching
	// category, despite the left join.
	String sql;
	double sum=0;
	Cursor cursor;
	if (month==0) {
		sql="select sum(a.amount) as sums from budget a left join Outlay_CateGory b on a.Outlay_Category_id =b.id where a.year=? and b.Name=?";
		 cursor=BaseDaoTool.getDatabase().rawQuery(sql, new String[]{year+"",outlay_categoryName});
	}else {
		sql="select sum(a.amount) as sums from budget a left join Outlay_CateGory b on a.Outlay_Category_id =b.id where a.year=? and a.month=? and b.Name=?";
		 cursor=BaseDaoTool.getDatabase().rawQuery(sql, new String[]{year+"",month+"",outlay_categoryName});
	}
	if (cursor!=null) {
		while (cursor.moveToNext()) {
			sum=cursor.getDouble(cursor.getColumnIndex("sums"));
			
		}
		cursor.close();
	} else {
		return sum;
	}
	return sum;
}


/**
 * 查询其他类型
 * @param year
 * @param month
 * @return
 */
public double getYearOrMonthTypeSumOthers(int year,int month){
	// Counterpart to the by-name sum, covering budgets stored with Outlay_Category_id 0. These
	// have no category row, so no join is used.
	String sql;
	double sum=0;
	Cursor cursor;
	if (month==0) {
		sql="select sum(a.amount) as sums from budget a  where a.year=? and a.Outlay_Category_id=0";
		 cursor=BaseDaoTool.getDatabase().rawQuery(sql, new String[]{year+""});
	}else {
		sql="select sum(a.amount) as sums from budget a   where a.year=? and a.month=? and a.Outlay_Category_id=0";
		 cursor=BaseDaoTool.getDatabase().rawQuery(sql, new String[]{year+"",month+""});
	}
	if (cursor!=null) {
		while (cursor.moveToNext()) {
			sum=cursor.getDouble(cursor.getColumnIndex("sums"));
			
		}
		cursor.close();
	} else {
		return sum;
	}
	return sum;
}

/**
 * 获取当月的预算总额
 * @param year
 * @param month
 * @return
 */
public double getThisMonthBudget(int year,int month){
	// Gives the same total as SumBudgetByMonth but adds the rows in Java. The cursor is used
	// without a null check.
	String sql="select * from Budget where year=? and month=?";
	double sum=0;
	Cursor cursor=BaseDaoTool.getDatabase().rawQuery(sql, new String[]{Integer.toString(year),Integer.toString(month)});
		while (cursor.moveToNext()) {
			sum+=cursor.getDouble(cursor.getColumnIndex("Amount"));
			
		}
		cursor.close();
		
	return sum;
}

//计算条数
public double count(){
	// The count is read as an int but returned as a double, for example 12 becomes 12.0. The
	// result stays 0 if the cursor is null.
	String sql="select count(*) as ssd from Budget"; 
	Cursor cursor=BaseDaoTool.getDatabase().rawQuery(sql, null);
	int sum=0;
	if (cursor!=null) {
		while (cursor.moveToNext()) {
			sum=cursor.getInt(cursor.getColumnIndex("ssd"));
		}
		cursor.close();
	}
	return sum;
}

/**
 * Starts at -1 and only becomes 0 after execSQL returns. Only SQLException is caught, and it is
 * printed.
 */
public int deleteAll(){
	int  reb = -1;
	String sql="delete from budget";
	try {
		BaseDaoTool.getDatabase().execSQL(sql);
		reb=0;
	} catch (SQLException e) {
		e.printStackTrace();
	}
	
	return reb;
}

//使用传入的数据库连接
public int deleteAll(SQLiteDatabase base){
	// Same wipe run on the caller's connection.
	int  reb = -1;
	String sql="delete from budget";
	try {
		base.execSQL(sql);
		reb=0;
	} catch (SQLException e) {
		e.printStackTrace();
	}
	
	return reb;
}

//查询预算表的下的所有支出种类及指定年月执行的总数  返回OutlayCategoryBudget
public List<OutlayCategoryBudget> queryBudgetOutlayCategory(String year,String month){
	// The join starts from the categories, so every category name appears in the result. Putting
	// the year and month conditions in ON rather than WHERE keeps categories with no budget in
	// that month; their bsum is NULL. Rows are grouped by name, so categories sharing a name are
	// merged. budget_percent is set to 0 here and must be filled in elsewhere.
	String sql="select a.name as aname,sum(b.amount) as bsum from outlay_cateGory a left join budget b on a.id = b.Outlay_Category_id and b.year=? and b.month=? group by a.name ";
	Cursor cursor=BaseDaoTool.getDatabase().rawQuery(sql, new String[]{year,month});
	List<OutlayCategoryBudget> obgs=new ArrayList<OutlayCategoryBudget>();
	while (cursor.moveToNext()) {
	String category_name=cursor.getString(cursor.getColumnIndex("aname"));
	double amount=cursor.getDouble(cursor.getColumnIndex("bsum"));
		OutlayCategoryBudget obg=new OutlayCategoryBudget();
		obg.setOutlay_category_name(category_name);
		obg.setOutlay_category_sum(amount);
		obg.setBudget_percent(0);
		obgs.add(obg);
	}
	cursor.close();
	return obgs;
}

//根据年，月查询预算日记值 返回string 若无则为空
public String queryYearMonthMark(String year,String month){
	// Returns the note of the first matching row, or "" when no row matches or the query throws.
	// The finally block closes the cursor even on the early return from inside the loop.
	Cursor cursor=null;
	try {
	String sql="select note as noteValue from budget where year=? and month=?";
		cursor=BaseDaoTool.getDatabase().rawQuery(sql, new String[]{year,month});
		while (cursor.moveToNext()) {
			return cursor.getString(cursor.getColumnIndex("noteValue"));
		}
	} catch (Exception e) {
		return "";
	}finally{
		cursor.close();
	}
	
	return "";
}

//查询预算表的下的所有支出种类及指定年月执行的总数  返回OutlayCategoryBudget
public List<OutlayCategoryBudget> queryBudgetOutlayCategory(String year,String month,SQLiteDatabase base){
	// Identical to the two-argument version but queries the supplied database.
	String sql="select a.name as aname,sum(b.amount) as bsum from outlay_cateGory a left join budget b on a.id = b.Outlay_Category_id and b.year=? and b.month=? group by a.name ";
	Cursor cursor=base.rawQuery(sql, new String[]{year,month});
	List<OutlayCategoryBudget> obgs=new ArrayList<OutlayCategoryBudget>();
	while (cursor.moveToNext()) {
	String category_name=cursor.getString(cursor.getColumnIndex("aname"));
	double amount=cursor.getDouble(cursor.getColumnIndex("bsum"));
		OutlayCategoryBudget obg=new OutlayCategoryBudget();
		obg.setOutlay_category_name(category_name);
		obg.setOutlay_category_sum(amount);
		obg.setBudget_percent(0);
		obgs.add(obg);
	}
	cursor.close();
	return obgs;
}


}
