/*
 * Reads and writes diet records in the SQLite table diet. Most methods get their database from
 * BaseDaoTool.getDatabase(); the downSave and deleteAll overloads take a database from the caller
 * instead. Read queries join diet to Food_heat on the food name, so each record carries its food's
 * unit, unit_value and value. Several queries also union in Sports rows joined to Sports_heat, to
 * build combined diet and sport lists, daily bills and lists of dates. Write methods report
 * failure through return codes rather than exceptions. Read methods catch errors and return the
 * rows gathered so far, null, or a default value.
 */
package com.xf.personalEF.oramirror.health.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.sina.weibo.sdk.utils.LogUtil;
import com.xf.personalEF.oramirror.health.domain.Diet;
import com.xf.personalEF.oramirror.health.domain.FoodHeat;
import com.xf.personalEF.oramirror.health.transfer.Bill;
import com.xf.personalEF.oramirror.health.transfer.Category;
import com.xf.personalEF.oramirror.health.transfer.DietSportDetail;
import com.xf.personalEF.oramirror.health.transfer.DietSports;
import com.xf.personalEF.oramirror.tools.BaseDaoTool;
import com.xf.personalEF.oramirror.tools.CommonTools;

import java.util.ArrayList;
import java.util.List;

public class DietDao {

	/**
	 * Binds the eight columns in the order they are listed. The FoodName column stores the name
	 * string taken from the Diet's FoodHeat. The id is supplied by the caller and returned on
	 * success, so the database does not generate it here. Any exception, including a null
	 * FoodHeat, yields -1.
	 */
	public long save(Diet diet) {
		String sql="insert into diet('Id','FoodName','exec_Date','record_Date','Qty','unit','type','mark') values(?,?,?,?,?,?,?,?)";
		try {
			SQLiteDatabase db=BaseDaoTool.getDatabase();
			db.execSQL(sql, new Object[]{diet.getId(),diet.getFoodName().getFoodName(),diet.getExecDate(),
					diet.getRecordDate(),diet.getQty(),diet.getUnit(),diet.getType(),diet.getMark()});
			return diet.getId();
		} catch (Exception e) {
			return -1;
		}
		
	}
	/**
	 * Runs the same insert as save, but returns 0 on success and -1 on failure, and prints the
	 * exception.
	 */
	public int downSave(Diet diet) {
		String sql="insert into diet('Id','FoodName','exec_Date','record_Date','Qty','unit','type','mark') values(?,?,?,?,?,?,?,?)";
		try {
			SQLiteDatabase db=BaseDaoTool.getDatabase();
			db.execSQL(sql, new Object[]{diet.getId(),diet.getFoodName().getFoodName(),diet.getExecDate(),
					diet.getRecordDate(),diet.getQty(),diet.getUnit(),diet.getType(),diet.getMark()});
			return 0;
		} catch (Exception e) {
			System.out.println(e);
		}
		return -1;
	}
	/**
	 * Runs the same insert on the database handle the caller passes in instead of BaseDaoTool's.
	 * Exceptions are swallowed and show up only as -1.
	 */
	public int downSave(Diet diet,SQLiteDatabase database) {
		String sql="insert into diet('Id','FoodName','exec_Date','record_Date','Qty','unit','type','mark') values(?,?,?,?,?,?,?,?)";
		try {
			SQLiteDatabase db=database;
			db.execSQL(sql, new Object[]{diet.getId(),diet.getFoodName().getFoodName(),diet.getExecDate(),
					diet.getRecordDate(),diet.getQty(),diet.getUnit(),diet.getType(),diet.getMark()});
			return 0;
		} catch (Exception e) {
		}
		return -1;
	}
	
	/**
	 * The row is matched by id, and the same id is also written back into Id. For that reason the
	 * bound array ends with getId() a second time, for the where clause. It returns 0 even when no
	 * row matches, because execSQL reports no row count.
	 */
	public  int update(Diet diet){
		String sql="update  diet set Id=?,FoodName=?,exec_Date=?,record_Date=?,Qty=?,unit=?,type=?,mark=? where id=?";
		try {
			SQLiteDatabase db=BaseDaoTool.getDatabase();
			db.execSQL(sql,new Object[]{diet.getId(),diet.getFoodName().getFoodName(),diet.getExecDate(),
					diet.getRecordDate(),diet.getQty(),diet.getUnit(),diet.getType(),diet.getMark(),diet.getId()});
			return 0;
		} catch (Exception e) {
		}
		return -1;
	}
	
	/**
	 * Only the Diet's id is used. The method returns 0 even if no row had that id.
	 */
	public int delete(Diet diet){
		String sql="delete from  diet  where id=?";
		try {
			SQLiteDatabase db=BaseDaoTool.getDatabase();
			db.execSQL(sql,new Object[]{diet.getId()});
			return 0;
		} catch (Exception e) {
		}
		
		return -1;
	}
	
	/**
	 * Removes every diet row through the shared database.
	 */
	public int deleteAll(){
		String sql="delete from  diet";
		try {
			SQLiteDatabase db=BaseDaoTool.getDatabase();
			db.execSQL(sql,new Object[0]);
			return 0;
		} catch (Exception e) {
		}
		return -1;
	}
	/**
	 * Empties diet through the caller's handle rather than BaseDaoTool's.
	 */
	public int deleteAll(SQLiteDatabase database){
		String sql="delete from  diet";
		try {
			SQLiteDatabase db=database;
			db.execSQL(sql,new Object[0]);
			return 0;
		} catch (Exception e) {
		}
		return -1;
	}
	
	public List<Diet> findAllDiet(){
	 // Each column is aliased so that diet's unit (Unit) and Food_heat's unit (BU) stay distinct
	 // in the cursor. The left join keeps diet rows whose food has no Food_heat entry; their food
	 // columns come back null.
	 String sql="select a.id as ID, a.type as ATP,a.exec_Date as exec_Date, a.record_Date as record_Date,a.unit as Unit, a.qty as Qty,a.mark as aMark,"
				+ "b.food_name as BFN, b.unit as BU,b.unit_value as BUV,b.value as BV from diet a  left join Food_heat  b on a.FoodName=b.food_name";
	 SQLiteDatabase db=BaseDaoTool.getDatabase();
	 // The cursor is opened before the try, so the finally block below can always close it.
	 Cursor cursor=db.rawQuery(sql, null);
	 List<Diet> list=new ArrayList<Diet>();
	
		try {
			while(cursor.moveToNext()){
				FoodHeat foodHeat=new FoodHeat();
				Diet diet=new Diet();
				foodHeat.setFoodName(cursor.getString(cursor.getColumnIndex("BFN")));
				foodHeat.setUnit(cursor.getString(cursor.getColumnIndex("BU")));
				foodHeat.setUnitValue(cursor.getInt(cursor.getColumnIndex("BUV")));
				foodHeat.setValue(cursor.getDouble(cursor.getColumnIndex("BV")));
				diet.setFoodName(foodHeat);
				diet.setType(cursor.getString(cursor.getColumnIndex("ATP")));
				diet.setId(cursor.getLong(cursor.getColumnIndex("ID")));
				diet.setFoodName(foodHeat);
				diet.setExecDate(cursor.getString((cursor.getColumnIndex("exec_Date"))));
				diet.setRecordDate(cursor.getString((cursor.getColumnIndex("record_Date"))));
				diet.setUnit(cursor.getString((cursor.getColumnIndex("Unit"))));
				diet.setQty(cursor.getDouble((cursor.getColumnIndex("Qty"))));
				diet.setMark(cursor.getLong((cursor.getColumnIndex("aMark"))));
				list.add(diet);
				
			}
			
		} catch (Exception e) {
			// If an error occurs partway through, the method still returns the Diet objects built
			// before it.
			e.printStackTrace();
			
		}finally{
			cursor.close();
		}
		return list;
	}
	

	public Diet findDiet(long id){
		// Same join as findAllDiet, restricted to a single diet id.
		String sql="select a.mark as aMark,a.id as ID,a.exec_Date as  exec_Date,a.record_Date as record_Date,a.Unit as Unit,a.Qty as Qty,a.type as aType,b.food_name as BFN,b.unit as BU,b.unit_value as BUV,b.value as BV from diet a  left join Food_heat  b on a.FoodName=b.food_name where a.id=?" ;
		SQLiteDatabase db=BaseDaoTool.getDatabase();
		// rawQuery binds only String arguments, so the long id is turned into text first.
		String ids=id+"";
		Cursor cursor=db.rawQuery(sql, new String[]{ids});
		Diet diet=null;
		try {
			// Each row replaces diet, so if the join yields several rows the last one wins. If no
			// row matches, the method returns null.
			while(cursor.moveToNext()){
				FoodHeat foodHeat=new FoodHeat();
				diet=new Diet();
				foodHeat.setFoodName(cursor.getString(cursor.getColumnIndex("BFN")));
				foodHeat.setUnit(cursor.getString(cursor.getColumnIndex("BU")));
				foodHeat.setUnitValue(cursor.getInt(cursor.getColumnIndex("BUV")));
				foodHeat.setValue(cursor.getDouble(cursor.getColumnIndex("BV")));
				diet.setFoodName(foodHeat);
				diet.setId(cursor.getLong(cursor.getColumnIndex("ID")));
				diet.setFoodName(foodHeat);
				diet.setExecDate(cursor.getString((cursor.getColumnIndex("exec_Date"))));
				diet.setRecordDate(cursor.getString((cursor.getColumnIndex("record_Date"))));
				diet.setUnit(cursor.getString((cursor.getColumnIndex("Unit"))));
				diet.setQty(cursor.getDouble((cursor.getColumnIndex("Qty"))));
				diet.setType(cursor.getString(cursor.getColumnIndex("aType")));
				diet.setMark(cursor.getLong((cursor.getColumnIndex("aMark"))));
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			cursor.close();
		}
		Log.i("dietsss", diet+"");
		return diet;

	}
	/**
	 * 查询给定的时间段的饮食记录
	 * @param beginTime
	 * @param endTime
	 * @return 给定时间段的饮食记录列表
	 */
	
	public List<Diet> findDiet(String beginTime,String endTime){
		// Selects records whose exec_Date falls in the half-open range from beginTime up to but
		// excluding endTime. The comparison is on text, so both bounds must use the same sortable
		// format as the stored dates. The type column is not selected, so the returned Diets leave
		// it unset.
		String sql="select a.mark as aMark,a.id as ID,a.exec_Date as  exec_Date,a.record_Date as record_Date,a.Unit as Unit,a.Qty as Qty,b.food_name as BFN,b.unit as BU,b.unit_value as BUV,"
				+ "b.value as BV from diet a  left join Food_heat  b on a.FoodName=b.food_name where a.exec_Date>=?  and a.exec_Date<?" ;
		SQLiteDatabase db=BaseDaoTool.getDatabase();
		Cursor cursor=db.rawQuery(sql, new String[]{beginTime,endTime});
		List<Diet> list=new ArrayList<Diet>();
		try {
			while(cursor.moveToNext()){
				FoodHeat foodHeat=new FoodHeat();
				Diet diet=new Diet();
				foodHeat.setFoodName(cursor.getString(cursor.getColumnIndex("BFN")));
				foodHeat.setUnit(cursor.getString(cursor.getColumnIndex("BU")));
				foodHeat.setUnitValue(cursor.getInt(cursor.getColumnIndex("BUV")));
				foodHeat.setValue(cursor.getDouble(cursor.getColumnIndex("BV")));
				diet.setFoodName(foodHeat);
				diet.setId(cursor.getLong(cursor.getColumnIndex("ID")));
				diet.setFoodName(foodHeat);
				diet.setExecDate(cursor.getString((cursor.getColumnIndex("exec_Date"))));
				diet.setRecordDate(cursor.getString((cursor.getColumnIndex("record_Date"))));
				diet.setUnit(cursor.getString((cursor.getColumnIndex("Unit"))));
				diet.setQty(cursor.getDouble((cursor.getColumnIndex("Qty"))));
				diet.setMark(cursor.getLong((cursor.getColumnIndex("aMark"))));
				list.add(diet);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			cursor.close();
		}
		return list;
	
	}
	/**
	 * 查询饮食热量
	 * @param beginTime
	 * @param endTime
	 * @return 饮食热量总和
	 */
	public double findDietBySum(String beginTime,String endTime){
		// The energy of each record is qty*value/unit_value when the unit is '克', and qty*value
		// otherwise; each is rounded to 2 places and the results are summed. For example, qty 150
		// in '克' with value 52 and unit_value 100 gives 78.0. Qty 2 in another unit with value 90
		// gives 180. The sum is 258.0.
		String sql="select sum(case a.unit when '克' then round(a.qty*b.value/b.unit_Value,2) else round(a.qty*b.value,2) end) as sumVal from diet a  left join Food_heat"
		+"  b on a.FoodName=b.food_name where a.exec_Date>=?"+"  and a.exec_Date<?" ;
		SQLiteDatabase db=BaseDaoTool.getDatabase();
		Cursor cursor=db.rawQuery(sql, new String[]{beginTime,endTime});
		double sumDiet=0;
		try {
			while(cursor.moveToNext()){
			 // An aggregate returns a single row, so this loop only reads that one value.
			 sumDiet=cursor.getDouble(cursor.getColumnIndex("sumVal"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			cursor.close();
		}
		return sumDiet;
	} 
	/**
	 * 查询一天数据的热量
	 * @param beginTime
	 * @param endTime
	 * @param type 类型
	 * @return 返回热量值
	 */
	public double sumTodayDietByType(String beginTime, String endTime, String type){
		
		// There is no sum here, so each matching record comes back as its own row. The loop
		// adds them up, and 0 if none match.
		String sql="select  case a.unit when '克' then round(a.qty*b.value/b.unit_Value,2) else round(a.qty*b.value,2) end as sumVal from diet a  left join Food_heat  b on a.FoodName=b.food_name where a.exec_Date>=? and a.exec_Date<? and a.type=?";
		
		SQLiteDatabase db=BaseDaoTool.getDatabase();
		// The three placeholders are bound in this order: range start, range end, then the type to
		// match.
		Cursor cursor=db.rawQuery(sql,new String[]{beginTime,endTime,type});
		double sumDiet=0;
		try {
			while(cursor.moveToNext()){
				sumDiet+=cursor.getDouble(cursor.getColumnIndex("sumVal"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			cursor.close();
		}
		return sumDiet;
		
	}
	/**
	 * Counts every diet row and returns the count as a double. It returns 0 if the query fails.
	 */
	public double count(){
		
		String sql="select  count(*) as csas from diet ";
		
		SQLiteDatabase db=BaseDaoTool.getDatabase();
		Cursor cursor=db.rawQuery(sql,null);
		double sumDiet=0;
		try {
			while(cursor.moveToNext()){
				sumDiet=cursor.getInt(cursor.getColumnIndex("csas"));
				Log.i("come_time",sumDiet+"");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			cursor.close();
		}
		return sumDiet;
		
	}
	
	
	public List<DietSportDetail> queryDietSportDetail(){
		
		// Diet rows tagged type 0 are union-all'ed with Sports rows tagged type 1, using matching
		// aliases. The outer distinct drops rows that are identical in every column, and the
		// result is ordered by exec_Date with the newest first.
		String sql="select   distinct * from (select a.id as ID,a.exec_Date as  exec_Date,a.Unit as Unit,a.Qty as Qty,b.food_name as BSN,b.unit as BU,b.unit_value as BUV,b.value as BV,0 as type from diet a  left join Food_heat  b on a.FoodName=b.food_name union\tall\t  select a.id as ID,a.exec_Date as  exec_Date,a.Unit as Unit,a.qty as Qty,b.sports_name as BSN,b.unit as BU,b.unit_value as BUV,b.value as BV,1 as type from Sports  a  left join Sports_heat  b on a.SportsName=b.sports_name)  order by  exec_Date desc";
		List<DietSportDetail> dietSport=new ArrayList<DietSportDetail>();
		
		try {
			SQLiteDatabase db=BaseDaoTool.getDatabase();
			Cursor cursor=db.rawQuery(sql, null);
			while(cursor.moveToNext()){
				DietSportDetail dietSports=new DietSportDetail();
				Category category=new Category();
				dietSports.setId(cursor.getLong(cursor.getColumnIndex("ID")));
				category.setName(cursor.getString(cursor.getColumnIndex("BSN")));
				dietSports.setCategory(category);	
				dietSports.setExecDate(cursor.getString( cursor.getColumnIndex("exec_Date")));
				// Unlike the SQL energy formula, this always divides by BUV whatever the unit is.
				// For example, Qty 30, BV 300 and BUV 60 give 150. The result is rounded with
				// getTwoValue, then formatted into a string with NmuberForMate.
				dietSports.setValue(CommonTools.NmuberForMate(CommonTools.getTwoValue(cursor.getDouble(cursor.getColumnIndex("Qty"))
						*cursor.getDouble(cursor.getColumnIndex("BV"))/cursor.getDouble(cursor.getColumnIndex("BUV")))));
				
				// The query selects no record date, so exec_Date fills both the execution date and
				// the record date.
				dietSports.setRecordDate(cursor.getString(cursor.getColumnIndex("exec_Date")));
				dietSports.setType(cursor.getInt(cursor.getColumnIndex("type")));
				dietSports.setUnit(cursor.getString(cursor.getColumnIndex("BU")));
				dietSport.add(dietSports);
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
			// On any error the method returns null rather than a partial list, so callers must
			// check for null.
			dietSport=null;
		}
		return dietSport;
	}
/**
 * 查询饮食和运动中出现的数据记录日期
 */
	public List<String> findDate(){
		// date() strips the time part of each timestamp. UNION already removes duplicate days
		// across the two tables, and the days are returned newest first.
		String sql="SELECT distinct aa from (select date(a.exec_date) as aa FROM diet a UNION  SELECT date(b.exec_date) as aa  FROM Sports b )order by aa desc";
		Cursor cursor=null;
		List<String> dates=new ArrayList<String>();
		try {
			SQLiteDatabase db=BaseDaoTool.getDatabase();
			cursor=db.rawQuery(sql, null);
			while(cursor.moveToNext()){
				String date=cursor.getString(cursor.getColumnIndex("aa"));
				dates.add(date);
			}
			// Returning inside the try still runs the finally block, which closes the cursor.
			return dates;
		} catch (Exception e) {
			e.printStackTrace();
			
		}finally {
			if (cursor!=null) {
				cursor.close();
			}
		}
		return dates;
	}
	//sorf  2代表饮食，1代表运动
	 public List<DietSports> queryDietSportsBudgetByBet(String start, String end) {
	        // The comma joins drop records that have no matching heat entry. Diet rows get sorf 2
	        // and keep their own type; sport rows get sorf 1 and type 0. Sport energy is always
	        // qty*value/unit_value. The date range is bound four times because each half of the
	        // union has its own pair of placeholders.
	        String querydiet = "select * from (  select  a.FOODNAME as categoryname,a.ID as id,case a.unit when '克' then round(a.qty*b.value/b.unit_Value,2) else round(a.qty*b.value,2) end as val,a.QTY as qty,a.UNIT as unit, a.TYPE as type,2 as sorf,a.EXEC_DATE as dates from diet a,food_heat b where a.foodname = b.FOOD_NAME and a.EXEC_DATE>=? and a.EXEC_DATE<?   union all   select  a.SPORTSNAME as categoryname,a.ID as id,round(a.qty*b.value/b.unit_Value,2) as val,a.QTY as qty,a.UNIT as unit, 0 as type,1 as sorf,a.EXEC_DATE as dates from sports a,sports_heat b where a.SPORTSNAME =b.SPORTS_NAME and a.EXEC_DATE>=? and a.EXEC_DATE<? )  as  val  order by dates desc";
	        List<DietSports> list = null;
	        try {
	            list = new ArrayList<DietSports>();
	            Cursor cursor = BaseDaoTool.getDatabase().rawQuery(querydiet, new String[]{start,end,start,end});
	            while (cursor.moveToNext()) {
	                DietSports ds = new DietSports();
	                long id = cursor.getLong(cursor.getColumnIndex("id"));
	                double val = cursor.getDouble(cursor.getColumnIndex("val"));
	                double qty = cursor.getDouble(cursor.getColumnIndex("qty"));
	                String unit = cursor.getString(cursor.getColumnIndex("unit"));
	                int type = cursor.getInt(cursor.getColumnIndex("type"));
	                String execDate = cursor.getString(cursor.getColumnIndex("dates"));
	                int sorf = cursor.getInt(cursor.getColumnIndex("sorf"));
	                String categoryname=cursor.getString(cursor.getColumnIndex("categoryname"));
	                ds.setId(id);
	                ds.setValue(val);
	                ds.setDietType_id(type);
	                ds.setUnit(unit);
	                ds.setDate(execDate);
	                ds.setType(sorf);
	                ds.setQty(qty);
	                ds.setCategory_name(categoryname);
	                // Rows whose computed energy is exactly 0 are left out of the list.
	                if (val!=0) {
	                    list.add(ds);
					}
	            }
	            cursor.close();
	        } catch (Exception e) {
	            e.printStackTrace();
	            // A failure discards any rows already collected and returns null.
	            list = null;
	        }
	        return list;
	    }
	/**
	 * 根据日期查询账单
	 * @param time
	 * @return
	 */
	public Bill  bill(String time){
		// Builds the same diet-and-sport union as queryDietSportDetail, filtered to the rows where
		// date(exec_date) equals time. The argument must therefore be in the YYYY-MM-DD form that
		// SQLite's date() produces.
		String sql="select   distinct * from (select a.id as ID,a.exec_Date as  exec_date,a.Unit as Unit,a.Qty as Qty,b.food_name as BSN,b.unit as BU,b.unit_value as BUV,b.value as BV,0 as type from diet a  left join Food_heat  b on a.FoodName=b.food_name union\tall\t"
				+"  select a.id as ID,a.exec_Date as  exec_Date,a.Unit as Unit,a.qty as Qty,b.sports_name as BSN,b.unit as BU,b.unit_value as BUV,b.value as BV,1 as type from Sports  a  left join Sports_heat  b on a.SportsName=b.sports_name) where date(exec_date) = ? order by exec_date desc";
		Cursor cursor=null;
		List<DietSportDetail> dietSport=new ArrayList<DietSportDetail>();
		Bill bill=new Bill();
		try {
			double total = 0;
			double sumFood=0;
			double	sumSport=0;
			cursor=BaseDaoTool.getDatabase().rawQuery(sql, new String[]{time});
			while(cursor.moveToNext()){
				DietSportDetail dietSports=new DietSportDetail();
				Category category=new Category();
				dietSports.setId(cursor.getLong(cursor.getColumnIndex("ID")));
				category.setName(cursor.getString(cursor.getColumnIndex("BSN")));
				dietSports.setCategory(category);	
				dietSports.setExecDate(cursor.getString(cursor.getColumnIndex("exec_date")));
				LogUtil.i("DietDao bill", cursor.getDouble(cursor.getColumnIndex("Qty"))+"");
				LogUtil.i("DietDao bill", cursor.getDouble(cursor.getColumnIndex("BV"))+"");
				LogUtil.i("DietDao bill", cursor.getDouble(cursor.getColumnIndex("BUV"))+"");
				// Energy is computed per row as Qty*BV/BUV. The formatted string it produces is
				// parsed back into a number below to build the totals.
				dietSports.setValue(CommonTools.NmuberForMate(CommonTools.getTwoValue(cursor.getDouble(cursor.getColumnIndex("Qty"))
						*cursor.getDouble(cursor.getColumnIndex("BV"))/cursor.getDouble(cursor.getColumnIndex("BUV")))));
				dietSports.setRecordDate(cursor.getString(cursor.getColumnIndex("exec_date")));
				dietSports.setType(cursor.getInt(cursor.getColumnIndex("type")));
				dietSports.setUnit(cursor.getString(cursor.getColumnIndex("BU")));
				dietSports.setCategory(category);
				// Type 0 rows come from diet and add to sumFood; the others come from Sports and
				// add to sumSport.
				if (dietSports.getType()==0) {
					
					sumFood+=Double.parseDouble(dietSports.getValue());
				}else {
					sumSport+=Double.parseDouble(dietSports.getValue());
				}
	
				dietSport.add(dietSports);
			}
			bill.setList(dietSport);
			// The net total is food energy minus sport energy. For example, food 1800 and sport
			// 300 give 1500.
			total=sumFood-sumSport;
			// The total is rounded but, unlike the two sums below, not passed through
			// NmuberForMate.
			bill.setTotal(CommonTools.getTwoValue(total));
			bill.setSumFood(CommonTools.NmuberForMate( CommonTools.getTwoValue(sumFood)));
			bill.setSumSport(CommonTools.NmuberForMate(CommonTools.getTwoValue(sumSport)));
			bill.setDate(time);
		} catch (Exception e) {
			// If an error occurs before the setters run, the Bill is still returned, without its
			// list, sums or date.
			e.printStackTrace();
		}finally {
			if (cursor!=null) {
				cursor.close();
			}
		}
		return bill;
	}
	/**
	 * 获取最小的数据记录的时间
	 */
	public String getEarliestDate() {
		String time=null;
		// Takes the minimum of each table, then the minimum of those two. Because min ignores
		// NULL, an empty table does not hide the other table's earliest date. If both tables are
		// empty the result is NULL.
		String sql=" select min(exec) as date from (select  min(EXEC_DATE) as exec from diet UNION all select min(exec_date) as exec from sports ) as tableall";
		try {
			SQLiteDatabase db=BaseDaoTool.getDatabase();
			Cursor cursor=db.rawQuery(sql, null);
			if (cursor.moveToFirst()) {
				time=cursor.getString(cursor.getColumnIndex("date"));
			}
			cursor.close();
		} catch (Exception e) {
			
		}
		// time stays null when the query throws, since the catch block leaves it untouched.
		return time;
		
	}

	/**
	 * 查询所有的饮食运动数据
	 */
	public List<DietSports> queryDietSportsBudgetByBets() {
		// Builds the same union and energy formulas as queryDietSportsBudgetByBet, with no date
		// range, so every matched diet and sport record is returned.
		String querydiet = "select * from (  select  a.FOODNAME as categoryname,a.ID as id,case a.unit when '克' then round(a.qty*b.value/b.unit_Value,2) else round(a.qty*b.value,2) end as val,a.QTY as qty,a.UNIT as unit, a.TYPE as type,2 as sorf,a.EXEC_DATE as dates from diet a,food_heat b where a.foodname = b.FOOD_NAME   union all   select  a.SPORTSNAME as categoryname,a.ID as id,round(a.qty*b.value/b.unit_Value,2) as val,a.QTY as qty,a.UNIT as unit, 0 as type,1 as sorf,a.EXEC_DATE as dates from sports a,sports_heat b where a.SPORTSNAME =b.SPORTS_NAME  )  as  val  order by dates desc";
		List<DietSports> list = null;
		try {
			list = new ArrayList<DietSports>();
			Cursor cursor = BaseDaoTool.getDatabase().rawQuery(querydiet, null);
			while (cursor.moveToNext()) {
				DietSports ds = new DietSports();
				long id = cursor.getLong(cursor.getColumnIndex("id"));
				double val = cursor.getDouble(cursor.getColumnIndex("val"));
				double qty = cursor.getDouble(cursor.getColumnIndex("qty"));
				String unit = cursor.getString(cursor.getColumnIndex("unit"));
				int type = cursor.getInt(cursor.getColumnIndex("type"));
				String execDate = cursor.getString(cursor.getColumnIndex("dates"));
				int sorf = cursor.getInt(cursor.getColumnIndex("sorf"));
				String categoryname=cursor.getString(cursor.getColumnIndex("categoryname"));
				ds.setId(id);
				ds.setValue(val);
				ds.setDietType_id(type);
				ds.setUnit(unit);
				ds.setDate(execDate);
				ds.setType(sorf);
				ds.setQty(qty);
				ds.setCategory_name(categoryname);
				// As in the ranged version, records whose computed energy is zero are skipped.
				if (val!=0) {
					list.add(ds);
				}
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure returns null instead of a partial list.
			list = null;
		}
		return list;
	}
}
