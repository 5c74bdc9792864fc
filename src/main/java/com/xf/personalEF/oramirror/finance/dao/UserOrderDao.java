/*
 * Reads and writes the UserOrder table (id, note, execDate, numerator, denominator) on
 * BaseDaoTool's database. save and deleteAll return 0 on success, or -1 after printing the
 * exception. queryUserOrderByDate returns a list that may be empty, and queryById returns one
 * UserOrder or null.
 */
package com.xf.personalEF.oramirror.finance.dao;

import android.database.Cursor;

import com.xf.personalEF.oramirror.finance.domain.UserOrder;
import com.xf.personalEF.oramirror.tools.BaseDaoTool;

import java.util.ArrayList;
import java.util.List;

public class UserOrderDao {

	/**
	 * 存一个UserOrder对象
	 * @param userorder
	 * @return 0、成功 -1、失败
	 */
	public int save(UserOrder userorder)
    {
		// The caller supplies the id; save binds getId() as is and does not generate one.
		String sql = "insert into UserOrder('id','note','execDate','numerator','denominator') values(?,?,?,?,?)";

        try {
			BaseDaoTool.getDatabase().execSQL(sql,new Object[]{userorder.getId(),userorder.getNote(),userorder.getExecDate(),userorder.getNumerator(),userorder.getDenominator()});
			
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
        return 0;
    }
	/**
	 * 删除所有订单列表
	 * @return
	 */
	public int deleteAll()
	{
		String sql = "delete from UserOrder";
		try {
			BaseDaoTool.getDatabase().execSQL(sql);
			return 0;
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}
	/**
	 * 按照日期检索
	 * @param begin_Date
	 * @param end_Date
	 * @return
	 */
	public List<UserOrder> queryUserOrderByDate(String begin_Date,String end_Date)
	{
		// The range is half-open: begin_Date is included and end_Date excluded. Both are bound as
		// strings, so they must use the same text format as the stored execDate. Results are
		// ordered newest first.
		String sql = "select * from UserOrder where execDate>=? and execDate<? order by execDate desc";
		List<UserOrder> userorders = new ArrayList<UserOrder>();
		UserOrder userorder;
		Cursor cursor = BaseDaoTool.getDatabase().rawQuery(sql,new String[]{begin_Date,end_Date});
		 if(cursor!= null)
	       {
	     		while (cursor.moveToNext()) {
	     			userorder = new UserOrder();
	     			userorder.setId(cursor.getLong(cursor
							.getColumnIndex("id")));
	     			userorder.setNote(cursor.getString(cursor
							.getColumnIndex("note")));
	     			userorder.setExecDate(cursor.getString(cursor
							.getColumnIndex("execDate")));
	     			userorder.setNumerator(cursor.getInt(cursor
							.getColumnIndex("numerator")));
	     			userorder.setDenominator(cursor.getInt(cursor
							.getColumnIndex("denominator")));
	     			userorders.add(userorder);
				}
	     		cursor.close();
	       }
	       
	      return userorders;
		
	}
	/**
	 * 根据id查询一个UserOrder对象
	 * @param id
	 * @return
	 */
	public UserOrder queryById(long id)
	{
		// The long id is written into the SQL text, so the bind-argument array passed below is
		// empty.
		String sql = "select * from UserOrder where id="+id;
		Cursor cursor = BaseDaoTool.getDatabase().rawQuery(sql, new String[] {});
		UserOrder userOrder = null;
	       if(cursor!=null)
	       {
	     		// Leaves userOrder null when no row has this id. If several did, the last one read
	     		// would be returned.
	     		while (cursor.moveToNext()) {
	     			userOrder = new UserOrder();
	     			userOrder.setId(cursor.getLong(cursor
							.getColumnIndex("id")));
	     			userOrder.setNote(cursor.getString(cursor
							.getColumnIndex("note")));
	     			userOrder.setExecDate(cursor.getString(cursor
							.getColumnIndex("execDate")));
	     			userOrder.setNumerator(cursor.getInt(cursor
							.getColumnIndex("numerator")));
	     			userOrder.setDenominator(cursor.getInt(cursor
							.getColumnIndex("denominator")));
				}
	     		cursor.close();
	       }
	       
	      return userOrder;
	}
	
}
