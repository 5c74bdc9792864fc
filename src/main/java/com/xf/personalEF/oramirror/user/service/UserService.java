/*
 * Passes user and user-detail operations to one UserInfoDao held in a static field and shared by
 * the static and instance methods. Each method forwards its argument and returns the DAO's integer
 * result or object. The overloads taking an SQLiteDatabase hand the caller's database to the
 * matching DAO overload.
 */
package com.xf.personalEF.oramirror.user.service;

import android.database.sqlite.SQLiteDatabase;

import com.xf.personalEF.oramirror.user.dao.UserInfoDao;
import com.xf.personalEF.oramirror.user.domain.UserInfo;
import com.xf.personalEF.oramirror.user.domain.UserInfoDetail;

public class UserService {
	private static UserInfo info;
	private static UserInfoDetail detail;
	private static UserInfoDao userInfoDao;
	/**
	 * Creates the DAO on the first call from any method and reuses that same instance for every
	 * later call.
	 */
	private static UserInfoDao getUserInfoDao(){
		if(userInfoDao == null){
			userInfoDao = new UserInfoDao();
		}
		return userInfoDao;
	}
	/**
	 * 获取UserINfo对象
	 * @return
	 */
	public static UserInfo GET_USERINFO() {
		// Each call overwrites the static info field with a fresh lookup, so the field holds
		// whatever the last call returned.
		info = getUserInfoDao().findUserInfo();
		return info;
	}
	public int login(String e_mail,String password){
		// Returns 0 regardless of the email and password passed in.
		return 0;
	};
	public int save(UserInfo userInfo){
		return getUserInfoDao().save(userInfo);
	}
	public int downSave(UserInfo userInfo){
		return getUserInfoDao().downSave(userInfo);
	}
	
	public int downSave(UserInfo userInfo,SQLiteDatabase base){
		return getUserInfoDao().downSave(userInfo,base);
	}
	public int delete(int id){
		return getUserInfoDao().delete(id);
	}
	public int update(UserInfo userInfo){
		return getUserInfoDao().update(userInfo);
	}	
	public UserInfo findUserInfo(){
		return getUserInfoDao().findUserInfo();
	}
	public int deleteDetail(){
		// deleteAll runs before deleteDetail, and its result is discarded; only the deleteDetail
		// count is returned.
		getUserInfoDao().deleteAll();
		return getUserInfoDao().deleteDetail();
	}
	
	public int deleteDetail(SQLiteDatabase base){
		// Same order and return value as the overload above, but both calls run against the
		// supplied database.
		getUserInfoDao().deleteAll(base);
		return getUserInfoDao().deleteDetail(base);
	}
	public int saveDetail(UserInfoDetail detail){
		return getUserInfoDao().saveDetail(detail);
	}
	
	public int downSaveDetail(UserInfoDetail detail){
		return getUserInfoDao().downSaveDetail(detail);
	}
	public int downSaveDetail(UserInfoDetail detail,SQLiteDatabase base){
		return getUserInfoDao().downSaveDetail(detail,base);
	}
	
	/**
	 * 获取UserInfoDetail对象
	 * @return
	 */
	public static UserInfoDetail GET_USERINFO_DETAIL() {
		// Unlike GET_USERINFO, the result is returned directly and never stored in the static
		// detail field.
		return getUserInfoDao().findDetail();
	}
	
	public int updateUserDetail(UserInfoDetail detail){
		return getUserInfoDao().updateUserDetail(detail);
	}
}
