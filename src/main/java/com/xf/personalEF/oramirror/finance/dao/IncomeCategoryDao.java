/*
 * Creates, reads, updates and deletes rows of the Income_CateGory table through the shared
 * database from BaseDaoTool.getDatabase(). Inserts pass null for ID, and saveAndRollBack reads
 * last_insert_rowid() to return the id that resulted. Lookups by id or name map the ID, Name and
 * Picture_id columns onto IncomeCategory objects. The writing methods report status codes instead
 * of throwing.
 */
package com.xf.personalEF.oramirror.finance.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.xf.personalEF.oramirror.finance.domain.IncomeCategory;
import com.xf.personalEF.oramirror.tools.BaseDaoTool;

import java.util.ArrayList;
import java.util.List;

public class IncomeCategoryDao {

	public int save(IncomeCategory incomeCateGory){
		// reb stays -1 unless execSQL returns. A caught exception is discarded, so -1 is the only
		// sign of failure.
		int  reb=-1;
		String sql="insert into Income_CateGory('ID','Name','Picture_id') values(?,?,?)";
		try {
			SQLiteDatabase database=BaseDaoTool.getDatabase();
			database.execSQL(sql,new Object[]{null,incomeCateGory.getName(),incomeCateGory.getPictureID()});
			reb=0;
		} catch (Exception e) {
		
		}
		return reb;
		
	}
	
	//插入后直接返回新记录的id
		public synchronized int saveAndRollBack(IncomeCategory incomeCateGory){
			// synchronized only keeps two calls on this same instance from interleaving their
			// insert and id read. It returns -1 if the insert throws, and otherwise the last
			// inserted row id.
			int  reb=-1;
			String sql="insert into Income_CateGory('ID','Name','Picture_id') values(?,?,?)";
			try {
				SQLiteDatabase database=BaseDaoTool.getDatabase();
				database.execSQL(sql,new Object[]{null,incomeCateGory.getName(),incomeCateGory.getPictureID()});

			} catch (Exception e) {
				return reb;
			}
			// last_insert_rowid() must be read on the same connection right after the insert. Each
			// row carries the same value, so the first row suffices.
			Cursor cursor=BaseDaoTool.getDatabase().rawQuery("select last_insert_rowid() from Income_CateGory", null);
			reb=0;
			if (cursor.moveToFirst()) {
				reb=cursor.getInt(0);
			}
			cursor.close();
			System.out.println(reb);
			return reb;
			
		}
		
		//判断是否是收入中的银行种类
		public IncomeCategory IsBankIncomeCategory(String message){
			// Exact name match. Returns null if nothing matches, and the last row if several do.
			String sql="select * from Income_CateGory where name=?";
			Cursor cursor=BaseDaoTool.getDatabase().rawQuery(sql, new String[]{message});
			IncomeCategory income=null;
			while (cursor.moveToNext()) {
				income=new IncomeCategory();
				income.setId(cursor.getInt(cursor.getColumnIndex("ID")));
				income.setName(cursor.getString(cursor.getColumnIndex("Name")));
				income.setPictureID(cursor.getInt(cursor.getColumnIndex("Picture_id")));	
			}
			cursor.close();
			
			return income;
		}
		public int update(IncomeCategory incomeCategory){
			int reb=0;
			// ID is rewritten to its own value and also used to find the row, so the id itself
			// can't change here.
			String sql="update Income_CateGory set ID=?,Name=?,Picture_id=? where ID=?";
			try {
				BaseDaoTool.getDatabase().execSQL(sql,new Object[]{incomeCategory.getId(),incomeCategory.getName(),incomeCategory.getPictureID(),incomeCategory.getId()});
			} catch (Exception e) {
				reb=-1;
				
			}
			return reb;
		}
		public int delete(IncomeCategory incomeCategory){
			int reb=0;
			// Only the id of the passed object matters. Deleting a missing id still returns 0.
			String sql="delete from Income_CateGory  where ID=?";
			try {
				BaseDaoTool.getDatabase().execSQL(sql,new Object[]{incomeCategory.getId()});
			} catch (Exception e) {
				reb=-1;
				
			}
			return reb;
		}
		
		public List<IncomeCategory> findAllIncomeCategory(){
			// The column aliases AID, ANAME and AP are the names the getColumnIndex calls below
			// depend on.
			String sql="select a.id as AID,a.name as ANAME,a.picture_id as AP from Income_CateGory a ";
			Cursor cursor=BaseDaoTool.getDatabase().rawQuery(sql, null);
			List<IncomeCategory> list=new ArrayList<IncomeCategory>();
			IncomeCategory income;
			while (cursor.moveToNext()) {
				income=new IncomeCategory();
				income.setId(cursor.getInt(cursor.getColumnIndex("AID")));
				income.setName(cursor.getString(cursor.getColumnIndex("ANAME")));
				income.setPictureID(cursor.getInt(cursor.getColumnIndex("AP")));
				list.add(income);
			}
			cursor.close();
			
			return list;
		}
		
		public List<IncomeCategory> findIncomeCategory(int id){
			// Returns a list, which is empty when the id matches no row.
			String sql="select a.id as AID,a.name as ANAME,a.picture_id as AP from Income_CateGory a  where a.id=?";
			Cursor cursor=BaseDaoTool.getDatabase().rawQuery(sql, new String[]{Integer.toString(id)});
			List<IncomeCategory> list=new ArrayList<IncomeCategory>();
			IncomeCategory income;
			while (cursor.moveToNext()) {
				income=new IncomeCategory();
				income.setId(cursor.getInt(cursor.getColumnIndex("AID")));
				income.setName(cursor.getString(cursor.getColumnIndex("ANAME")));
				income.setPictureID(cursor.getInt(cursor.getColumnIndex("AP")));
				list.add(income);
			}
			cursor.close();
			
			return list;
		}
		
		//根据分类名称查找
		public IncomeCategory findIncomeCategoryByName(String name){
			// Same mapping as IsBankIncomeCategory but through aliases. It returns null when no
			// name matches, and the last row if names repeat.
			String sql="select a.id as AID,a.name as ANAME,a.picture_id as AP from Income_CateGory a   where a.name=?";
			Cursor cursor=BaseDaoTool.getDatabase().rawQuery(sql, new String[]{name});
			IncomeCategory income=null;
			while (cursor.moveToNext()) {
				income=new IncomeCategory();
				income.setId(cursor.getInt(cursor.getColumnIndex("AID")));
				income.setName(cursor.getString(cursor.getColumnIndex("ANAME")));
				income.setPictureID(cursor.getInt(cursor.getColumnIndex("AP")));
			}
			cursor.close();
			
			return income;
		}
		
}
