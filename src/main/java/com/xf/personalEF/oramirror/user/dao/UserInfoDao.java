/*
 * Reads and writes the local account table userinfo and the profile table userInfoDetail through
 * SQLite statements with bound "?" arguments. Most methods use the shared handle from
 * BaseDaoTool.getDatabase(). The overloads that take a SQLiteDatabase run the same statement on
 * the caller's handle and never close it, so the caller keeps control of that connection. Write
 * methods catch every exception and turn it into a status code instead of rethrowing, so callers
 * must check the returned int. findDetail joins profile rows to account rows and rebuilds the City
 * and SecondProfession objects through XMLRead lookups on the stored keys.
 */
package com.xf.personalEF.oramirror.user.dao;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.xf.personalEF.oramirror.index.domain.City;
import com.xf.personalEF.oramirror.index.domain.SecondProfession;
import com.xf.personalEF.oramirror.tools.BaseDaoTool;
import com.xf.personalEF.oramirror.tools.XMLRead;
import com.xf.personalEF.oramirror.user.domain.UserInfo;
import com.xf.personalEF.oramirror.user.domain.UserInfoDetail;

public class UserInfoDao {
		
		/**
	     * 本地添加用户信息(id由数据库生成)
	     * @param userInfo
	     * @return 成功返回0,失败返回-1
	     */
		public int save(UserInfo userInfo){
			String sql = "insert into userinfo('id','email','password') values(?,?,?)";
			try {
				// Any exception, whether from a constraint, a closed database or a null userInfo,
				// is swallowed and reported only as -1, so the cause is lost to the caller.
				BaseDaoTool.getDatabase().execSQL(sql, new Object[]{ null, userInfo.getEmail(),
					  userInfo.getPassword()});
				return 0;
			} catch (Exception e) {
				return -1;
			}
		}
		/**
	     * 按已有id添加用户信息
	     * @param userInfo
	     * @return 成功返回0,失败返回-1
	     */
		public int downSave(UserInfo userInfo){
			String sql = "insert into userinfo('id','email','password') values(?,?,?)";
			try {
				// Unlike save, the object's own id is bound, so the inserted row carries the same
				// id the caller already holds.
				BaseDaoTool.getDatabase().execSQL(sql, new Object[]{ userInfo.getId(),userInfo.getEmail(),
					  userInfo.getPassword()});
				return 0;
			} catch (Exception e) {
				return -1;
			}
		}
		/**
	     * 按已有id添加用户信息(使用指定数据库)
	     * @param userInfo
	     * @param base
	     * @return 成功返回0,失败返回-1
	     */
		public int downSave(UserInfo userInfo,SQLiteDatabase base){
			String sql = "insert into userinfo('id','email','password') values(?,?,?)";
			try {
				// Same insert as the single-argument version, but on the passed handle, which
				// stays open afterwards.
				base.execSQL(sql, new Object[]{ userInfo.getId(),userInfo.getEmail(),
					  userInfo.getPassword()});
				return 0;
			} catch (Exception e) {
				return -1;
			}
		}
		/**
	     * 按id删除用户
	     * @param id
	     * @return 成功返回0,失败返回-1
	     */
		public int delete(int id){
			String sql = "delete from  userinfo where  id=? ";
			try {
				// execSQL reports no affected-row count, so deleting an id that has no row still
				// returns 0.
				BaseDaoTool.getDatabase().execSQL(sql, new Object[]{id});
				return 0;
			} catch (Exception e) {
				return -1;
			}
		}
		/**
	     * 删除所有user
	     * @return 成功返回0,失败返回-1
	     */
		public int deleteAll(){
			String sql = "delete from  userinfo";
			try {
				// Clears only account rows; userInfoDetail rows stay until deleteDetail is called
				// separately.
				BaseDaoTool.getDatabase().execSQL(sql, new Object[]{});
				return 0;
			} catch (Exception e) {
				return -1;
			}
		}
		/**
	     * 删除所有user(使用指定数据库)
	     * @param base
	     * @return 成功返回0,失败返回-1
	     */
		public int deleteAll(SQLiteDatabase base){
			String sql = "delete from  userinfo";
			try {
				// Runs on the caller's handle, so it can share a connection with the downSave
				// overloads that take the same handle.
				base.execSQL(sql, new Object[]{});
				return 0;
			} catch (Exception e) {
				return -1;
			}
		}
		/**
	     * 用户信息修改
	     * @param userInfo
	     * @return 成功返回0,失败返回-1
	     */
		public int update(UserInfo userInfo){
			// The id is both set and matched with the same value, so the row's id never changes;
			// email and password are overwritten even when the object holds null.
			String sql = "update    userinfo set    id=?,email=?,password=? where id=?";
			try {
				BaseDaoTool.getDatabase().execSQL(sql, new Object[]{ userInfo.getId(),userInfo.getEmail(),
					  userInfo.getPassword(),userInfo.getId()});
				return 0;
			} catch (Exception e) {
				return -1;
			}
		}
		/**
	     * 删除所有用户详细信息
	     * @return 成功返回0,失败返回-1
	     */
		public int deleteDetail(){
			String sql = "delete from userInfodetail";
			// The initial -1 is always replaced by one of the two branches below.
			int result = -1;
			try {
				BaseDaoTool.getDatabase().execSQL(sql, new Object[]{});
				result = 0;
			} catch (Exception e) {
				result = -1;
			}
			return result;
		}
		/**
	     * 删除所有用户详细信息(使用指定数据库)
	     * @param base
	     * @return 成功返回0,失败返回-1
	     */
		public int deleteDetail(SQLiteDatabase base){
			// Removes every profile row; the account rows in userinfo are untouched.
			String sql = "delete from userInfodetail";
			int result = -1;
			try {
				base.execSQL(sql, new Object[]{});
				result = 0;
			} catch (Exception e) {
				result = -1;
			}
			return result;
		}
		/**
	     * 查找用户详细信息
	     * @return userInfoDetail
	     */
		public UserInfoDetail findDetail(){
			/**
			 * 左连接查询  
			 */
			String sql = "select a.id as aId,a.email as aEmail,"
					+ "a.password as aPwd,b.id as bId, b.city as bCity, b.born_city as born,"
					+ "b.born_day as bbday,b.age as age,b.sex as sex,b.profession_name as proName,"
					+ "b.data_cash as bDa, b.experience_value as bEx,b.waste as bwas,b.heighly as bhei,"
					+ "b.weight as bweight,b.pet_name as petName "
					+ "from userInfoDetail b left join userinfo a on a.id = b.userInfo_id";
			// Every joined row is read, and each pass builds a new uinfoDetail, so only the last
			// row survives. With no profile rows the loop never runs and null is returned.
			Cursor cursor = null;
	    	UserInfoDetail uinfoDetail = null;
	    	try {
	    		cursor = BaseDaoTool.getDatabase().rawQuery(sql, null);
	    		while(cursor.moveToNext()){
	    			// The left join starts from userInfoDetail, so a profile row without a
	    			// matching account still appears, with the account columns empty.
	    			uinfoDetail = new UserInfoDetail();
	    			//所在城市信息
	    			City city =	new City();
	    			UserInfo  userInfo = new UserInfo();
	    			uinfoDetail.setId(cursor.getInt(cursor.getColumnIndex("bId")));
	    			uinfoDetail.setAge(cursor.getInt(cursor.getColumnIndex("age")));
	    	    	uinfoDetail.setSex(cursor.getInt(cursor.getColumnIndex("sex")));
	    	    	uinfoDetail.setDataCash(cursor.getDouble(cursor.getColumnIndex("bDa")));
	    	    	uinfoDetail.setExperienceValue(cursor.getDouble(cursor.getColumnIndex("bEx")));
	    	    	uinfoDetail.setHeighly(cursor.getDouble(cursor.getColumnIndex("bhei")));
	    	    	uinfoDetail.setWaste(cursor.getDouble(cursor.getColumnIndex("bwas")));
	    	    	uinfoDetail.setWeight(cursor.getDouble(cursor.getColumnIndex("bweight")));
	    	    	uinfoDetail.setPetName(cursor.getString(cursor.getColumnIndex("petName")));
	    	    	uinfoDetail.setBorn_day(cursor.getString(cursor.getColumnIndex("bbday")));
	    	    	
	    	    	city.setId(cursor.getInt(cursor.getColumnIndex("bCity")));
	    	    	// The placeholder City only carries the stored id into the lookup. Whatever
	    	    	// XMLRead returns replaces it, and that object is what setCity stores.
	    	    	city = XMLRead.queryCityByID(city.getId());
	    	    	//获取职业字符串
	    	    	uinfoDetail.setProfessionName(cursor.getString(cursor.getColumnIndex("proName")));
	    	    	Log.i("sec_one", uinfoDetail.getProfessionName());
	    	    	//根据查询到的职业字符串查询选定的二级职业对象
	    	    	SecondProfession sec = XMLRead.queryJobIdForDetail(uinfoDetail.getProfessionName());
	    	    	// When no profession matches the stored name, sec stays unset instead of being
	    	    	// set to null.
	    	    	if(sec!=null){
	    	    		uinfoDetail.setSec(sec);
	    	    	}
	    	    	uinfoDetail.setCity(city);
	    	    	
	    	    	City city_born = new City();
	    	    	city_born.setId(cursor.getInt(cursor.getColumnIndex("born")));
	    	    	// Born city is resolved the same way as the current city, by id through
	    	    	// XMLRead.
	    	    	city_born = XMLRead.queryCityByID(city_born.getId());
	    	    	
	    	    	uinfoDetail.setBorn_city(city_born);
	    	    	
	    	    	userInfo.setId(cursor.getInt(cursor.getColumnIndex("aId")));
	    	    	userInfo.setEmail(cursor.getString(cursor.getColumnIndex("aEmail")));
	    	    	userInfo.setPassword(cursor.getString(cursor.getColumnIndex("aPwd")));
	    	    	
	    	    	uinfoDetail.setUserInfo(userInfo);
	    			
	    		}
				// The return sits inside try, so finally closes the cursor before the result
				// leaves the method.
				return uinfoDetail;
			} catch (Exception e) {
				// On any exception the stack trace is printed and the method falls through to
				// return null, the same result as an empty table.
				e.printStackTrace();
			} finally {
				if(cursor!=null){
					cursor.close();
				}
			}
			return null;
		}
		/**
	     * 添加用户详细信息(id由数据库生成)
	     * @param uinfoDetail
	     * @return 成功返回0,失败返回-1
	     */
		public int saveDetail(UserInfoDetail uinfoDetail){
			// The profession is stored as its name string, not as a key; findDetail later rebuilds
			// the SecondProfession from that name.
			String sql = "insert into userInfoDetail('id','city','userInfo_id','born_city','born_day'," +
					"'age','sex','profession_name','data_cash'," +
					"'experience_value','waste','weight','heighly','pet_name')" +
					" values(?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
			int result = -1;
			try {
				// getCity(), getUserInfo() and getBorn_city() must be non-null, because their ids
				// are read while building the argument array; a null one throws inside the try and
				// yields -1. The 14 values must stay in the same order as the column list.
				BaseDaoTool.getDatabase().execSQL(sql, new Object[]{null, uinfoDetail.getCity().getId(), uinfoDetail.getUserInfo().getId(),
						uinfoDetail.getBorn_city().getId(), 
						uinfoDetail.getBorn_day(),
						uinfoDetail.getAge(),
						uinfoDetail.getSex(),
						uinfoDetail.getProfessionName(),
						uinfoDetail.getDataCash(),
						uinfoDetail.getExperienceValue(),
						uinfoDetail.getWaste(),
						uinfoDetail.getWeight(),
						uinfoDetail.getHeighly(),
						uinfoDetail.getPetName()
						});
				result = 0;
			} catch (Exception e) {
				result = -1;
			}
			return result;
		}
		/**
	     * 按已有id添加用户详细信息
	     * @param uinfoDetail
	     * @return 成功返回0,失败返回-1
	     */
		public int downSaveDetail(UserInfoDetail uinfoDetail){
			String sql = "insert into userInfoDetail('id','city','userInfo_id','born_city','born_day'," +
					"'age','sex','profession_name','data_cash'," +
					"'experience_value','waste','weight','heighly','pet_name')" +
					" values(?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
			int result = -1;
			try {
				// Binds the detail's existing id in place of null, so the new row keeps the
				// caller's id.
				BaseDaoTool.getDatabase().execSQL(sql, new Object[]{uinfoDetail.getId(),uinfoDetail.getCity().getId(), uinfoDetail.getUserInfo().getId(),
						uinfoDetail.getBorn_city().getId(), 
						uinfoDetail.getBorn_day(),
						uinfoDetail.getAge(),
						uinfoDetail.getSex(),
						uinfoDetail.getProfessionName(),
						uinfoDetail.getDataCash(),
						uinfoDetail.getExperienceValue(),
						uinfoDetail.getWaste(),
						uinfoDetail.getWeight(),
						uinfoDetail.getHeighly(),
						uinfoDetail.getPetName()
						});
				result = 0;
			} catch (Exception e) {
				result = -1;
			}
			return result;
		}
		/**
	     * 按已有id添加用户详细信息(使用指定数据库)
	     * @param uinfoDetail
	     * @param base
	     * @return 成功返回0,失败返回-1
	     */
		public int downSaveDetail(UserInfoDetail uinfoDetail,SQLiteDatabase base){
			String sql = "insert into userInfoDetail('id','city','userInfo_id','born_city','born_day'," +
					"'age','sex','profession_name','data_cash'," +
					"'experience_value','waste','weight','heighly','pet_name')" +
					" values(?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
			int result = -1;
			try {
				// Identical to the previous method apart from running on the caller's handle.
				base.execSQL(sql, new Object[]{uinfoDetail.getId(),uinfoDetail.getCity().getId(), uinfoDetail.getUserInfo().getId(),
						uinfoDetail.getBorn_city().getId(), 
						uinfoDetail.getBorn_day(),
						uinfoDetail.getAge(),
						uinfoDetail.getSex(),
						uinfoDetail.getProfessionName(),
						uinfoDetail.getDataCash(),
						uinfoDetail.getExperienceValue(),
						uinfoDetail.getWaste(),
						uinfoDetail.getWeight(),
						uinfoDetail.getHeighly(),
						uinfoDetail.getPetName()
						});
				result = 0;
			} catch (Exception e) {
				result = -1;
			}
			return result;
		}
		/**
		 * 更新用户详细信息
		 * @param userInfoDetail
		 * @return 成功返回0,数据库异常返回-3
		 */
		public int updateUserDetail(UserInfoDetail userInfoDetail){
			// The statement has no WHERE clause, so every row in userInfoDetail receives these
			// values.
			String sql = "update userInfoDetail set city=?,born_city=?,born_day=?,age=?,sex=?," +
					"profession_name=?,data_cash=?,experience_value=?,waste=?,weight=?,heighly=?,pet_name=?";
			int result = -1;
			try {
				// Values come from getCity_id, getBorn_id and getSec_id, not from the nested City
				// objects that saveDetail reads.
				BaseDaoTool.getDatabase().execSQL(sql, new Object[]{userInfoDetail.getCity_id(), userInfoDetail.getBorn_id(),
						userInfoDetail.getBorn_day(),
						userInfoDetail.getAge(),
						userInfoDetail.getSex(),
						userInfoDetail.getSec_id(),
						userInfoDetail.getDataCash(),
						userInfoDetail.getExperienceValue(),
						userInfoDetail.getWaste(),
						userInfoDetail.getWeight(),
						userInfoDetail.getHeighly(),
						userInfoDetail.getPetName()
						});
				result = 0;
			} catch (SQLException e) {
				e.printStackTrace();
				result = -3;
			}
			return result;
		}
		/**
		 * 查询用户信息
		 * @return 最后一条用户信息,没有记录时为空对象
		 */
		public UserInfo findUserInfo(){
			String sql = "select * from userinfo";
			Cursor cursor = BaseDaoTool.getDatabase().rawQuery(sql, null);
			// Starts from an empty object, so an empty table yields a UserInfo with default fields
			// rather than null.
			UserInfo userInfo = new UserInfo();
			while(cursor.moveToNext()){
				// Each row replaces the object, so the result is whichever row the cursor yields
				// last; the query has no ORDER BY to fix that order.
				userInfo = new UserInfo();
				userInfo.setEmail(cursor.getString(cursor.getColumnIndex("email")));
				userInfo.setPassword(cursor.getString(cursor.getColumnIndex("password")));
				userInfo.setId(cursor.getInt(cursor.getColumnIndex("id")));
			}
			cursor.close();
			return userInfo;
		}
		/**
	     * 查询用户的数据银行
	     * @param id
	     * @return 数据银行值,没有记录时为0
	     */
		public  double queryUserInfoDataBank(long id){
			double data_cash = 0;
			String sql = "select data_cash as dcash from userinfo where id=?";
			// rawQuery takes only String arguments, so the id is passed as its decimal text; for
			// example, 42 becomes "42".
			Cursor cursor = BaseDaoTool.getDatabase().rawQuery(sql, new String[]{id+""});
			// If several rows matched, the last value read wins; with no match the initial 0 is
			// returned.
			while(cursor.moveToNext()){
				data_cash = cursor.getDouble(cursor.getColumnIndex("dcash"));
			}
			if(cursor!=null){
				cursor.close();
			}
			return data_cash;
		}
}
