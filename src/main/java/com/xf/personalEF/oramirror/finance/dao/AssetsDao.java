/*
 * Reads and writes the assets and debt tables, where each asset row links to one debt row through
 * its gross_debt column. Inserts, updates and deletes return 0 on success and -3 on a caught
 * failure, while the save methods return the new row id instead. Methods without a SQLiteDatabase
 * parameter fetch the connection from BaseDaoTool.getDatabase() on every call; the overloads run
 * on the connection the caller passes in. Range queries compare exec_date as stored text against
 * the two bound strings. The class holds no state of its own.
 */
package com.xf.personalEF.oramirror.finance.dao;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.xf.personalEF.oramirror.finance.domain.Assets;
import com.xf.personalEF.oramirror.finance.domain.Debt;
import com.xf.personalEF.oramirror.tools.BaseDaoTool;

public class AssetsDao {
	
	/**
	 * 向资产表插入数据，返回插入资产表行号（id），失败则返回-3
	 * @param assets
	 * @return
	 */
	public long save(Assets assets){
		// Stays 0 if the row id lookup fails or finds no row; -3 is returned only when the insert
		// itself fails.
		long result = 0;
		Cursor c = null;
		String sql = "insert into assets(id,house_property,saving,securities,investment,collection,"
				+ "gross_debt,other,exec_date)"
				+ " values(?,?,?,?,?,?,?,?,?)";
		try{
			// The id is bound as null rather than assets.getId(), unlike downSave, so the stored
			// key does not come from the object.
			BaseDaoTool.getDatabase().execSQL(sql,
					new Object[] {null, assets.getHouse_property(), assets.getSaving(), 
					assets.getSecurities(), assets.getInvestment(), assets.getCollection(), 
					assets.getGross_debt(), assets.getOther(), assets.getExec_date()});
		}catch(Exception e){
			e.printStackTrace();
			// Returning here skips the row id lookup, so a failed insert never reports an older
			// row id.
			return 	-3;
		}
		try{
			// last_insert_rowid() is tracked per connection, so this must run on the same
			// connection right after the insert. The from clause yields one identical row per
			// assets row, and only the first is read.
			c = BaseDaoTool.getDatabase().rawQuery("select last_insert_rowid() from assets", null);
			if(c.moveToFirst()){
				result = c.getLong(0);
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}
		finally{
			if(c != null){
				// Closed in finally so the cursor is released even when reading fails.
				c.close();
			}
		}
		
		return result;
	}
	/**
	 * 用于同步数据库时向assets表中插入数据
	 * @param assets
	 * @return
	 */
	public int downSave(Assets assets){
		int result = 0;
		Cursor c = null;
		String sql = "insert into assets(id,house_property,saving,securities,investment,collection,"
				+ "gross_debt,other,exec_date)"
				+ " values(?,?,?,?,?,?,?,?,?)";
		try{
			// Binds the object's own id, so rows copied in during a sync keep the ids they had
			// before.
			BaseDaoTool.getDatabase().execSQL(sql,
					new Object[] {assets.getId(), assets.getHouse_property(), assets.getSaving(), 
					assets.getSecurities(), assets.getInvestment(), assets.getCollection(), 
					assets.getGross_debt(), assets.getOther(), assets.getExec_date()});
		}catch(Exception e){
			e.printStackTrace();
			return 	-3;
		}
		try{
			// Same lookup as in save, but the value is read with getInt.
			c = BaseDaoTool.getDatabase().rawQuery("select last_insert_rowid() from assets", null);
			if(c.moveToFirst()){
				result = c.getInt(0);
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}
		finally{
			if(c != null){
				c.close();
			}
		}
		
		return result;
	}
	/**
	 * 用于同步数据库时向assets表中插入数据
	 * @param assets
	 * @param db
	 * @return
	 */
	public int downSave(Assets assets, SQLiteDatabase db){
		int result = 0;
		Cursor c = null;
		String sql = "insert into assets(id,house_property,saving,securities,investment,collection,"
				+ "gross_debt,other,exec_date)"
				+ " values(?,?,?,?,?,?,?,?,?)";
		try{
			// Both this insert and the row id query below use the passed db, so
			// last_insert_rowid() sees this insert rather than one made on another connection.
			db.execSQL(sql,
					new Object[] {assets.getId(), assets.getHouse_property(), assets.getSaving(), 
					assets.getSecurities(), assets.getInvestment(), assets.getCollection(), 
					assets.getGross_debt(), assets.getOther(), assets.getExec_date()});
		}catch(Exception e){
			e.printStackTrace();
			return 	-3;
		}
		try{
			c = db.rawQuery("select last_insert_rowid() from assets", null);
			if(c.moveToFirst()){
				result = c.getInt(0);
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}
		finally{
			if(c != null){
				c.close();
			}
		}
		
		return result;
	}
	/**
	 * 更新资产表
	 * @param assets
	 * @return
	 */
	public int update(Assets assets){
		int result = 0;
		// gross_debt is not in the set list, so the asset's link to its debt row keeps its stored
		// value. The id is bound last, to the where clause.
		String sql = "update assets set house_property=?,saving=?,securities=?,investment=?,collection=?,"
				+ "other=?,exec_date=? where id=?";
		try{
			BaseDaoTool.getDatabase().execSQL(sql, new Object[]{assets.getHouse_property(), assets.getSaving(),
					assets.getSecurities(), assets.getInvestment(), assets.getCollection(), assets.getOther(), assets.getExec_date(), assets.getId()});
		}catch(Exception e){
			e.printStackTrace();
			// No row count is checked, so an id that matches no row still returns 0.
			result = -3;
		}
		return result;
	}
	
	/**
	 * 更新负债表
	 * @param debt
	 * @return
	 */
	public int updateDebt(Debt debt){
		int result = 0;
		String sql = "update debt set financial_credit=?, housing_loan=?, other=?, exec_date=? where id=?";
		// This call has no try block, so an SQL error reaches the caller instead of becoming -3;
		// on success the result is always 0.
		BaseDaoTool.getDatabase().execSQL(sql, new Object[]{debt.getFinancial_credit(), debt.getHousing_loan(), debt.getOther(),
				debt.getExec_date(), debt.getId()});
		return result;
	}
	/**
	 * 根据id查询用户一笔资产记录
	 * @param id
	 * @return
	 */
	public Assets findAssetsById(long id){
		Assets assets = null;
		String sql = "select a.id as aId,a.exec_date as aExc,a.house_property as aHou,a.saving as aSav,"
				+ "a.securities as aSec,a.investment as aInv,a.collection as aCol,a.gross_debt as aGro,a.other as aOth,"
				+ "b.id as bId,b.financial_credit as bFin,b.housing_loan as bHou,b.other as bOth,"
				+ "b.exec_date as bExe,b.record_date as bRec"
				+ " from assets a, debt b where a.gross_debt=b.id and a.id="+id;
		Cursor c = BaseDaoTool.getDatabase().rawQuery(sql, null);
		// Each row overwrites assets, so the returned object comes from the last row the cursor
		// yields.
		while(c.moveToNext()){
			assets = new Assets();
			assets.setId(c.getLong(c.getColumnIndex("aId")));
			assets.setExec_date(c.getString(c.getColumnIndex("aExc")));
			assets.setHouse_property(c.getDouble(c.getColumnIndex("aHou")));
			assets.setSaving(c.getDouble(c.getColumnIndex("aSav")));
			assets.setSecurities(c.getDouble(c.getColumnIndex("aSec")));
			assets.setInvestment(c.getDouble(c.getColumnIndex("aInv")));
			assets.setCollection(c.getDouble(c.getColumnIndex("aCol")));
			// gross_debt holds the id of the linked debt row, read back as an int.
			assets.setGross_debt(c.getInt(c.getColumnIndex("aGro")));
			assets.setOther(c.getDouble(c.getColumnIndex("aOth")));
			
			Debt debt = new Debt();
			debt.setId(c.getInt(c.getColumnIndex("bId")));
			debt.setFinancial_credit(c.getDouble(c.getColumnIndex("bFin")));
			debt.setHousing_loan(c.getDouble(c.getColumnIndex("bHou")));
			debt.setOther(c.getDouble(c.getColumnIndex("bOth")));
			debt.setExec_date(c.getString(c.getColumnIndex("bExe")));
			debt.setRecord_date(c.getString(c.getColumnIndex("bRec")));
			assets.setDebt(debt);
		}
		c.close();
		return assets;
	}
	/**
	 * 根据日期查询资产数据，返回范围内最后一条记录
	 * @param beginDate
	 * @param endDate
	 * @return
	 */
	public Assets findAssetsByDate(String beginDate, String endDate){
		Assets assets = null;
		String sql = "select a.id as aId,a.house_property as aHouse, a.saving as aSaving, "
				+ "a.securities as aSec, a.investment as aInv, a.collection as aColl,"
				+ "a.gross_debt as aGro, a.other as aOth,a.exec_date as aExe, c.id as cId,c.financial_credit as cFin, "
				+ "c.housing_loan as cHou,c.other as cOth, c.exec_date as cExe,c.record_date as cRec "
				+ "from assets a left join  debt c " 
				+ "on a.gross_debt = c.id where a.exec_date>? and a.exec_date<?";
		Cursor c = BaseDaoTool.getDatabase().rawQuery(sql, new String[]{beginDate, endDate});
		if(c != null){
			// Each row replaces the previous object, so the result is built from the last row the
			// cursor yields, or is null if no asset falls in the range.
			while(c.moveToNext()){
				assets = new Assets();
				Debt debt = new Debt();
				assets.setId(c.getLong(c.getColumnIndex("aId")));
				assets.setHouse_property(c.getDouble(c.getColumnIndex("aHouse")));
				assets.setSaving(c.getDouble(c.getColumnIndex("aSaving")));
				assets.setSecurities(c.getDouble(c.getColumnIndex("aSec")));
				assets.setInvestment(c.getDouble(c.getColumnIndex("aInv")));
				assets.setCollection(c.getDouble(c.getColumnIndex("aColl")));
				assets.setGross_debt(c.getInt(c.getColumnIndex("aGro")));
				assets.setOther(c.getDouble(c.getColumnIndex("aOth")));
				assets.setExec_date(c.getString(c.getColumnIndex("aExe")));
				
				// With the left join, these debt columns come from an unmatched row as NULL when
				// the asset has no debt row.
				debt.setId(c.getInt(c.getColumnIndex("cId")));
				debt.setFinancial_credit(c.getDouble(c.getColumnIndex("cFin")));
				debt.setHousing_loan(c.getDouble(c.getColumnIndex("cHou")));
				debt.setOther(c.getDouble(c.getColumnIndex("cOth")));
				debt.setExec_date(c.getString(c.getColumnIndex("cExe")));
				debt.setRecord_date(c.getString(c.getColumnIndex("cRec")));
				assets.setDebt(debt);
			}
			c.close();
		}
		return assets;
	}
	/**
	 * 查询资产表中总资产
	 * @param beginDate
	 * @param endDate
	 * @return
	 */
	public double sumAssets(String beginDate, String endDate){
		double result = 0d;
		// Adds each row's six columns, then sums over rows: rows totalling 150 and 200 give 350. A
		// row with NULL in any of the six columns adds nothing, since the addition yields NULL and
		// sum skips NULL.
		String sql = "select sum(house_property+saving+securities+investment+collection+other) "
				+ "as amount from assets where exec_date>=? and exec_date<?";
		Cursor c = BaseDaoTool.getDatabase().rawQuery(sql, new String[]{beginDate, endDate});
		// An aggregate without group by returns exactly one row, so the loop reads one value.
		while(c.moveToNext()){
			result = c.getDouble(c.getColumnIndex("amount"));
		}
		c.close();
		return result;
	}
	/**
	 * 查询净资产  (总资产 - 总负债)
	 * @param beginDate
	 * @param endDate
	 * @return
	 */
	public double sumNetAssets(String beginDate, String endDate){
		double result = 0d;
		// Left join: an asset with no matching debt gets NULL debt columns, which count as 0
		// in the sum. Example: house 100, saving 50 with debt 30, 0, 0 adds 120.
		String sql = "select sum(house_property+saving+securities+investment+collection+a.other-ifnull(b.financial_credit,0)-ifnull(b.housing_loan,0)-ifnull(b.other,0)) "
				+ "as amount from assets a "
				+ " left join debt b on a.gross_debt = b.id where a.exec_date>=? and a.exec_date<?";
		Cursor c = BaseDaoTool.getDatabase().rawQuery(sql, new String[]{beginDate, endDate});
		if(c != null){
			while(c.moveToNext()){
				result = c.getDouble(c.getColumnIndex("amount"));
			}
			c.close();
		}
		return result;
	}
	/**
	 * 查询负债表中总负债
	 * @param beginDate
	 * @param endDate
	 * @return
	 */
	public double sumAssetsDebt(String beginDate, String endDate){
		double result = 0d;
		// Filters on the debt table's own exec_date, whether or not any asset row links to the
		// debt.
		String sql = "select sum(financial_credit+housing_loan+other) as amount from debt where exec_date>=? and exec_date<?";
		Cursor c = BaseDaoTool.getDatabase().rawQuery(sql, new String[]{beginDate, endDate});
		while(c.moveToNext()){
			result = c.getDouble(c.getColumnIndex("amount"));
		}
		c.close();
		return result;
	}
	/**
	 * 根据日期查询符合该时间范围的记录数
	 * @param beginDate
	 * @param endDate
	 * @return
	 */
	public int findByDate(String beginDate, String endDate){
		int result = 0;
		// count(*) returns one row; the result stays 0 if the query throws.
		String sql = "select count(*) as num from assets where exec_date>=? and exec_date<?";
		Cursor c = null;
		try{
			c = BaseDaoTool.getDatabase().rawQuery(sql, new String[]{beginDate, endDate});
			while(c.moveToNext()){
				result = c.getInt(c.getColumnIndex("num"));
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}
		finally{
			if(c != null){
				c.close();
			}
		}
		return result;
	}
		/**
	 * 删除资产表记录，用于同步数据库
	 * @return
	 */
	public int delete(){
		int result = 0;
		String sql = "delete from assets";
		try{
			// Empties the whole table; a sync then refills it through downSave, which keeps the
			// original ids.
			BaseDaoTool.getDatabase().execSQL(sql, new Object[0]);
		}catch(Exception e){
			e.printStackTrace();
			result = -3;
		}
		return result;
	}
	/**
	 * 删除资产表记录，用于同步数据库
	 * @param db
	 * @return
	 */
	public int delete(SQLiteDatabase db){
		int result = 0;
		String sql = "delete from assets";
		try{
			// Same as delete() but on the caller's connection, so it can run on the connection
			// used by the sync's inserts.
			db.execSQL(sql, new Object[0]);
		}catch(Exception e){
			e.printStackTrace();
			result = -3;
		}
		return result;
	}
	
	/**
	 * 向负债表插入负债数据，返回插入行号，失败则返回-3
	 * @param debt
	 * @return
	 */
	public int saveDebt(Debt debt){
		int result = 0;
		Cursor c = null;
		String sql = "insert into debt(id,financial_credit,housing_loan,other,exec_date,record_date)"
				+ " values(?,?,?,?,?,?)";
		try{
			// Only SQLException is caught here, while save catches any Exception.
			BaseDaoTool.getDatabase().execSQL(sql, new Object[]{null, debt.getFinancial_credit(),
					debt.getHousing_loan(), debt.getOther(), debt.getExec_date(), debt.getRecord_date()});
		}catch(SQLException e){
			e.printStackTrace();
			return -3;
		}
		try{
			// Same pattern as save: must follow the insert on the same connection, and reads the
			// first of the identical rows.
			c = BaseDaoTool.getDatabase().rawQuery("select last_insert_rowid() from debt", null);
			if(c.moveToFirst()){
				result = c.getInt(0);
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}
		finally{
			if(c != null){
				c.close();
			}
		}
		return result;
	}
	/**
	 * 用于同步数据库 向负债表插入负债数据
	 * @param debt
	 * @return
	 */
	public int downSaveDebt(Debt debt){
		int result = 0;
		String sql = "insert into debt(id,financial_credit,housing_loan,other,exec_date,record_date)"
				+ " values(?,?,?,?,?,?)";
		try{
			// Returns 0 or -3, not the row id, because the id comes from the debt object.
			BaseDaoTool.getDatabase().execSQL(sql, new Object[]{debt.getId(), debt.getFinancial_credit(),
					debt.getHousing_loan(), debt.getOther(), debt.getExec_date(), debt.getRecord_date()});
		}catch(SQLException e){
			e.printStackTrace();
			result = -3;
		}
		return result;
	}
	/**
	 * Same insert as downSaveDebt(Debt), run on the passed connection.
	 */
	public int downSaveDebt(Debt debt, SQLiteDatabase db){
		int result = 0;
		String sql = "insert into debt(id,financial_credit,housing_loan,other,exec_date,record_date)"
				+ " values(?,?,?,?,?,?)";
		try{
			db.execSQL(sql, new Object[]{debt.getId(), debt.getFinancial_credit(),
					debt.getHousing_loan(), debt.getOther(), debt.getExec_date(), debt.getRecord_date()});
		}catch(SQLException e){
			e.printStackTrace();
			result = -3;
		}
		return result;
	}
	/**
	 * 删除负债表内记录 用于数据库同步
	 * @return
	 */
	public int deleteDebt(){
		int result = 0;
		String sql = "delete from debt";
		try{
			// Clears every debt row; asset rows that link to them are left as they are.
			BaseDaoTool.getDatabase().execSQL(sql, new Object[0]);
		}catch(SQLException e){
			e.printStackTrace();
			result = -3;
		}
		return result;
	}
	/**
	 * 删除负债表内记录 用于数据库同步
	 * @param db
	 * @return
	 */
	public int deleteDebt(SQLiteDatabase db){
		int result = 0;
		String sql = "delete from debt";
		try{
			// Same as deleteDebt() but on the caller's connection.
			db.execSQL(sql, new Object[0]);
		}catch(SQLException e){
			e.printStackTrace();
			result = -3;
		}
		return result;
	}
	/**
	 * 删除一条资产记录
	 * @param assets
	 * @return
	 */
	public int deleteAssets(Assets assets){
		int result = 0;
		String sql = "delete from assets where id=?";
		try{
			// Only the id is read from assets; the debt row that its gross_debt points to is not
			// deleted.
			BaseDaoTool.getDatabase().execSQL(sql, new Object[]{assets.getId()});
		}catch(SQLException e){
			e.printStackTrace();
			result = -3;
		}
		return result;
	}
	/**
	 * 删除一条负债记录
	 * @param id
	 * @return
	 */
	public int deleteDebt(int id){
		int result = 0;
		String sql = "delete from debt where id=?";
		try{
			// Deletes the single debt row with this id; an id that matches nothing still returns
			// 0.
			BaseDaoTool.getDatabase().execSQL(sql, new Object[]{id});
		}catch(SQLException e){
			e.printStackTrace();
			result = -3;
		}
		return result;
	}
	/**
	 * 删除一条负债记录
	 * @param id
	 * @return
	 */
	public int deleteDebt(int id, SQLiteDatabase db){
		int result = 0;
		String sql = "delete from debt where id=?";
		try{
			// Same delete by id, run on the passed connection.
			db.execSQL(sql, new Object[]{id});
		}catch(SQLException e){
			e.printStackTrace();
			result = -3;
		}
		return result;
	}
	
}
