/*
 * Wraps the app's HTTP calls for accounts, feedback, images, version checks, fitness-device data
 * and full data sync, and maps the server's replies onto ExceptionEnum codes or domain objects.
 * Every request goes through SychronizedWarm, and most replies follow one convention: a reply that
 * parses as an integer is a status code, and any other reply is a JSON payload. Login and
 * uploadAndDown take the non-numeric branch to rebuild local SQLite tables on background threads,
 * one transaction per table. The synchronized methods share the instance lock, so at most one of
 * them runs at a time on the same instance.
 */
package com.xf.personalEF.oramirror.user.sychronized;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Log;

import com.sina.weibo.sdk.utils.LogUtil;
import com.xf.personalEF.oramirror.enums.ExceptionEnum;
import com.xf.personalEF.oramirror.exception.MyConnectionException;
import com.xf.personalEF.oramirror.finance.domain.Assets;
import com.xf.personalEF.oramirror.finance.domain.Budget;
import com.xf.personalEF.oramirror.finance.domain.Debt;
import com.xf.personalEF.oramirror.finance.domain.Income;
import com.xf.personalEF.oramirror.finance.domain.IncomeCategory;
import com.xf.personalEF.oramirror.finance.domain.Outlay;
import com.xf.personalEF.oramirror.finance.domain.OutlayCategory;
import com.xf.personalEF.oramirror.finance.domain.TemporaryData;
import com.xf.personalEF.oramirror.finance.domain.UserOrder;
import com.xf.personalEF.oramirror.finance.domain.UserSuggest;
import com.xf.personalEF.oramirror.finance.service.AssetsService;
import com.xf.personalEF.oramirror.finance.service.BudgetService;
import com.xf.personalEF.oramirror.finance.service.IncomeService;
import com.xf.personalEF.oramirror.finance.service.OutlayService;
import com.xf.personalEF.oramirror.finance.service.TemporaryDataService;
import com.xf.personalEF.oramirror.finance.service.UserOrderService;
import com.xf.personalEF.oramirror.finance.transfer.FinanceUp;
import com.xf.personalEF.oramirror.finance.transfer.Response;
import com.xf.personalEF.oramirror.health.domain.Diet;
import com.xf.personalEF.oramirror.health.domain.FoodHeat;
import com.xf.personalEF.oramirror.health.domain.PrioritySportHeat;
import com.xf.personalEF.oramirror.health.domain.Sports;
import com.xf.personalEF.oramirror.health.domain.SportsHeat;
import com.xf.personalEF.oramirror.health.service.DietService;
import com.xf.personalEF.oramirror.health.service.PrioritySportHeatService;
import com.xf.personalEF.oramirror.health.service.SportsService;
import com.xf.personalEF.oramirror.index.domain.City;
import com.xf.personalEF.oramirror.tools.AppUpdateVO;
import com.xf.personalEF.oramirror.tools.CalendarTool;
import com.xf.personalEF.oramirror.tools.CommonTools;
import com.xf.personalEF.oramirror.tools.CreateData;
import com.xf.personalEF.oramirror.tools.Naming;
import com.xf.personalEF.oramirror.tools.StringTool;
import com.xf.personalEF.oramirror.tools.SychronizedWarm;
import com.xf.personalEF.oramirror.tools.XMLRead;
import com.xf.personalEF.oramirror.user.domain.PiCondition;
import com.xf.personalEF.oramirror.user.domain.UserInfo;
import com.xf.personalEF.oramirror.user.domain.UserInfoDetail;
import com.xf.personalEF.oramirror.user.domain.XmlUpdate;
import com.xf.personalEF.oramirror.user.service.UserService;
import com.xf.personalEF.oramirrordevice.domail.DeviceImgData;
import com.xf.personalEF.oramirrordevice.domail.SleepDevice;
import com.xf.personalEF.oramirrordevice.domail.WalkDevice;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.apache.commons.lang.StringUtils;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 异步加载用户个人信息
 *
 */
public class SychronizedUser implements SychronizedParents{

	/**
	 * Log tag used by changePasswd and userInfoRegister; other methods pass their own literal
	 * tags.
	 */
	private final String TAG = "SychronizedUser";
	/**
	 * Turns on the elapsed-time logging in the sync threads of uploadAndDown; it has no effect on
	 * behaviour.
	 */
	private final boolean DEBUG = true;
	
	/**
	 * Endpoint URLs are built once per instance by joining TOMCAT_PATH and PROJECT_NAME, which
	 * come from SychronizedParents, with a fixed path. Each public method below posts to exactly
	 * one of them.
	 */
	private final String USER_DOWNANDUPDATELOAD_PATH = TOMCAT_PATH + PROJECT_NAME + "/uploadAndDown.do";
	private final String USER_LOGIN_PATH = TOMCAT_PATH + PROJECT_NAME + "/userLogin.do";
	private final String USER_REVISE_PATH = TOMCAT_PATH + PROJECT_NAME + "/userRegister.do";
	private final String USER_REGISTER_PATH = TOMCAT_PATH + PROJECT_NAME + "/userRegister.do";
	private final String MODIFY_PASSWORD_PATH = TOMCAT_PATH + PROJECT_NAME + "/modifyPassword.do";
	private final String UPDATE_USER_DETAIL = TOMCAT_PATH + PROJECT_NAME + "/updateUserDetail.do";
	private final String MODIFY = TOMCAT_PATH + PROJECT_NAME + "/updatePassword.do";

	private final String test = TOMCAT_PATH + PROJECT_NAME + "/test.do";
	private final String test1 = TOMCAT_PATH + PROJECT_NAME + "/test1.do";
	
	private final String RANDOM_MSG = TOMCAT_PATH + PROJECT_NAME + "/randomMsg.do";
	private final String GETPOST = TOMCAT_PATH + PROJECT_NAME + "/getPost.do";
	private final String DELETE_ALL_DATA = TOMCAT_PATH + PROJECT_NAME + "/deleteAllData.do";
	private final String COMPARE_APK = TOMCAT_PATH + PROJECT_NAME + "/queryMaxVerion.do";
	private final String SAVE_PIC = TOMCAT_PATH + PROJECT_NAME + "/savePic.do";
	private final String DOWNLOAD_PIC = TOMCAT_PATH + PROJECT_NAME +"/downloadPic.do";
	private final String DOWNLOAD_STARIMG = TOMCAT_PATH + PROJECT_NAME + "/downloadStarImg.do";
	private final String XML_UPDATE = TOMCAT_PATH + PROJECT_NAME + "/queryXmlVersion.do";
	private final String USER_SUGGEST = TOMCAT_PATH + PROJECT_NAME + "/reportUserSuggest.do";
	private final String UNLOCKPI = TOMCAT_PATH + PROJECT_NAME + "/unlockPI.do";
	private final String USER_LOGIN_ThIRD_PATH = TOMCAT_PATH + PROJECT_NAME + "/jawboneLogin.do";
	
	private final String USER_JAWBONE_SLEEP_DATA_PATH = TOMCAT_PATH + PROJECT_NAME + "/jawboneSleep.do";
	
	private final String USER_JAWBONE_WALK_DATA_PATH = TOMCAT_PATH + PROJECT_NAME + "/jawboneMoves.do";
	
	private final String UPDEVICEKINDS = TOMCAT_PATH + PROJECT_NAME + "/updeviceKinds.do";
	
	
	/**
	 * Posts the user's id, email and password to the sleep endpoint and turns the reply into
	 * SleepDevice objects. Transport failures and parse exceptions both surface as
	 * MyConnectionException with RUNTIME_EXCEPTION.
	 */
	public synchronized List<SleepDevice> jawboneSleep(UserInfo userInfo) throws MyConnectionException {
		JSONObject json = userToJson(userInfo);
		String resp = null;
		try{
			resp = SychronizedWarm.connectWarm(USER_JAWBONE_SLEEP_DATA_PATH, null, json);
		}catch(Exception e){
			throw new MyConnectionException(ExceptionEnum.RUNTIME_EXCEPTION);
		}
		LogUtil.i("jawboneSleep", resp);
		// A purely numeric reply is a server status code, so it is mapped through
		// ExceptionEnum.getValue and thrown instead of being parsed as data.
		if(StringTool.stringIsNum(resp)){
			throw new MyConnectionException(ExceptionEnum.getValue(Integer.parseInt(resp)));
		}else{
			List<SleepDevice> sleeps;
			try{
				// SleepDeviceJson catches JSONException itself and returns null, so a malformed
				// array reaches the caller as a null list, not as an exception.
				sleeps = SleepDeviceJson(resp);
			}catch(Exception e){
				throw new MyConnectionException(ExceptionEnum.RUNTIME_EXCEPTION);
			}
			return sleeps;
		}
	}
	
	/**
	 * Same flow as jawboneSleep but for walking data: posts the user JSON, throws the mapped code
	 * when the reply is numeric, and otherwise parses the reply as a JSON array.
	 */
	public synchronized List<WalkDevice> walkDeviceJson(UserInfo userInfo) throws MyConnectionException {
		JSONObject json = userToJson(userInfo);
		String resp = null;
		try{
			resp = SychronizedWarm.connectWarm(USER_JAWBONE_WALK_DATA_PATH, null, json);
			LogUtil.i("walkDeviceJson", resp);
		}catch(Exception e){
			throw new MyConnectionException(ExceptionEnum.RUNTIME_EXCEPTION);
		}
		LogUtil.i("walkDeviceJson", resp);
		if(StringTool.stringIsNum(resp)){
			LogUtil.i("walkDeviceJson", resp + "xxx");
			throw new MyConnectionException(ExceptionEnum.getValue(Integer.parseInt(resp)));
		}else{
			List<WalkDevice> walkDevices;
			LogUtil.i("walkDeviceJson", StringUtils.isNumeric(resp)+"");
			try{
				// Resolves to the String overload, which does the parsing; this UserInfo overload
				// only performs the request.
				walkDevices = walkDeviceJson(resp);
			}catch(Exception e){
				throw new MyConnectionException(ExceptionEnum.RUNTIME_EXCEPTION);
			}
			return walkDevices;
		}
	}
	
	
	
	
	/****
	 * 第三方登陆
	 * @param uname
	 * @param password
	 * @return
	 * ****/
	public synchronized ExceptionEnum loginThird(String uname,String password){
		// Third-party login: the password is sent exactly as given, with no MD5 step, unlike login
		// and userlogin.
		String value = null;
		JSONObject jsonObject = loginData(uname,password);
		if(jsonObject==null){
			return ExceptionEnum.RUNTIME_EXCEPTION;
		}else{
			try{
				Log.i("login begin","==========");
				value = SychronizedWarm.connectWarm(USER_LOGIN_ThIRD_PATH, null, jsonObject);
				Log.i("login end","==========");
			}catch(Exception e){
				e.printStackTrace();
				return ExceptionEnum.RUNTIME_EXCEPTION;
			}
			try{
				// A null or empty reply means no usable answer and becomes CONNECTION_EXCEPTION; a
				// numeric reply is returned as its mapped code.
				if(value!=null&&!value.equals("")){
					Integer code = Integer.valueOf(value);
					return ExceptionEnum.getValue(code);
				}else{
					return ExceptionEnum.CONNECTION_EXCEPTION;
				}
			}catch(Exception e){
				// Integer.valueOf throws on a non-numeric reply, which this method counts as a
				// successful login (NOMAIL) without reading the payload.
				return ExceptionEnum.NOMAIL;
			}
		}
	}

	/****
	 * 用户意见反馈
	 * @param suggest
	 * @return
	 * ****/
	public ExceptionEnum reportUserSuggest(UserSuggest suggest){
		// Sends the suggestion's message and note and returns the server's mapped code. A null
		// suggest, a failed request or a non-numeric reply all become RUNTIME_EXCEPTION.
		ExceptionEnum exception = null;
		try{
			JSONObject json = new JSONObject();
			json.put("message", suggest.getMessage());
			json.put("note", suggest.getNote());
			
			String resp = SychronizedWarm.connectWarm(USER_SUGGEST, null, json);
			// The reply is parsed before it is logged, so a non-numeric reply jumps straight to
			// the catch and is never logged.
			int num = Integer.parseInt(resp);
			Log.i("reportUserSuggest", resp);
			exception = ExceptionEnum.getValue(num);
		}catch(Exception e){
			exception = ExceptionEnum.RUNTIME_EXCEPTION;
		}
		return exception;
	}
	
	
	/**
	 * Fetches the unlock conditions with an empty request and copies each numeric value and its
	 * description into a new PiCondition.
	 */
	public PiCondition unlockPI() throws MyConnectionException{
		PiCondition condition = new PiCondition();
		try{
			String resp = SychronizedWarm.connectWarm(UNLOCKPI, null, null);
			LogUtil.i("sychronized unloakpi", resp);
			// Every key is read with getInt or getString, so any missing or mistyped field throws
			// JSONException and the whole call fails with RUNTIME_EXCEPTION; no partly filled
			// condition is returned.
			JSONObject jsonObj = new JSONObject(resp);
			condition.setDatacash(jsonObj.getInt("datacash"));
			condition.setAchievement(jsonObj.getInt("achievement"));
			condition.setPersonInfo(jsonObj.getInt("personInfo"));
			condition.setDayUserd(jsonObj.getInt("dayUserd"));
			condition.setLastMonthCount(jsonObj.getInt("lastMonthCount"));
			condition.setIsAllowed(jsonObj.getInt("isAllowed"));
			condition.setDatacashDesc(jsonObj.getString("datacashDesc"));
			condition.setAchievementDesc(jsonObj.getString("achievementDesc"));
			condition.setPersonInfoDesc(jsonObj.getString("personInfoDesc"));
			condition.setDayUserdDesc(jsonObj.getString("dayUserdDesc"));
			condition.setLastMonthCountDesc(jsonObj.getString("lastMonthCountDesc"));
			condition.setIsAllowed(jsonObj.getInt("isAllowed"));
		}catch(Exception e){
			e.printStackTrace();
			throw new MyConnectionException(ExceptionEnum.RUNTIME_EXCEPTION);
		}
		return condition;
	}

	/*****
	 * 版本管理
	 * @param xmlUpdate
	 * @return
	 * ****/
	public String xml_update(List<XmlUpdate> xmlUpdate){
		// Sends each local XML file's name and version as a JSON array and returns the server's
		// raw reply. Any failure is swallowed, leaving null as the result.
		String resp = null;
		try{
			Log.i("SychronizedUser xmlUpdate","request:"+xmlUpdate);
			resp = SychronizedWarm.connectWarm(XML_UPDATE,null, queryJsonArrays(xmlUpdate));
			Log.i("SychronizedUser xmlUpdate","result:"+resp);
			Log.i("resp", resp);
		}catch(Exception e){

		}
		return resp;
	}
	/**
	 * Hashes a non-empty password, then posts email and hash to the test endpoint and ignores the
	 * reply. Hashing errors are only printed, so the request then carries the unhashed password.
	 */
	public void test(String email,String password){
		if(password!=null&&!password.equals("")){
			try {
				password = StringTool.Md5Encode(password);
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		JSONObject jsonObject = loginData(email,password);
		try{
			Log.i("url", test);
			SychronizedWarm.connectWarm(test, null, jsonObject);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/****
	 * 删除用户所有数据
	 * @return
	 * ****/
	public ExceptionEnum deleteAllData(){
		// -4 is the default when the request fails or the reply is not an integer, so the caller
		// then gets ExceptionEnum.getValue(-4) instead of an exception.
		Integer inte = -4;
		try{
			inte = Integer.valueOf(SychronizedWarm.connectWarm(DELETE_ALL_DATA, null, null));
		}catch(Exception e){
			e.printStackTrace();
		}
		return ExceptionEnum.getValue(inte);
	}
	
	
	/**
	 * Sends the installed version string and parses the reply into an AppUpdateVO; transport
	 * errors become MyConnectionException.
	 */
	public AppUpdateVO queryLastApkInfo(AppUpdateVO app) throws MyConnectionException{
		String value = null;
		try{
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("version", app.getUpdate_version());
			value = SychronizedWarm.connectWarm(COMPARE_APK, null, jsonObject);
			// apkSetting swallows JSONException, so a malformed reply yields an AppUpdateVO with
			// only the fields read before the failure, not an exception.
			return apkSetting(value);
		}catch(Exception e){
			e.printStackTrace();
			throw new MyConnectionException(ExceptionEnum.RUNTIME_EXCEPTION);
		}
	}
	
	
	/**
	 * 用戶登陸
	 */
	public synchronized ExceptionEnum login(final String email, String password,final Context context,boolean isMD5){
		// Login with optional hashing: isMD5 true means the caller already passed the MD5 value.
		// An empty or null password skips the request and returns RUNTIME_EXCEPTION.
		if(password!=null&&!password.equals("")){
			try{
				if(!isMD5){
					password = StringTool.Md5Encode(password);
				}
			}catch(Exception e){
				e.printStackTrace();
				return ExceptionEnum.RUNTIME_EXCEPTION;
			}
			// loginData returns null only when building the JSON fails, which is reported as
			// RUNTIME_EXCEPTION.
			final JSONObject jsonObject = loginData(email,password);
			if(jsonObject==null){
				return ExceptionEnum.RUNTIME_EXCEPTION;
			}
			try{
				Log.i("login begin","==========");
				final String value;
				
				value = SychronizedWarm.connectWarm(USER_LOGIN_PATH, null, jsonObject);
				
				Log.i("login end","==========");
				
				try{
					if(value!=null&&!value.equals("")){
						Integer code = Integer.valueOf(value);
						// Offline fallback: when the server returns the connection-failure code
						// and the cached user's email and hashed password match the ones just
						// sent, the login counts as successful. For example, a cached user with
						// the same email and hash gets NOMAIL while the network is down.
						if(code.intValue()==ExceptionEnum.CONNECTION_EXCEPTION.getType()){
							UserInfo userInfo = UserService.GET_USERINFO();
							if(userInfo.getEmail().equals(email)&&userInfo.getPassword().equals(password)){
								return ExceptionEnum.NOMAIL;
							}
						}
						// Any other numeric reply is a server verdict, such as a wrong password,
						// returned as its mapped enum.
						return ExceptionEnum.getValue(code);
					}else{
						return ExceptionEnum.CONNECTION_EXCEPTION;
					}
				}catch(Exception e){
					// Reaching this catch means the reply was not numeric, which is the success
					// payload. The credentials are saved first, with the hashed password because
					// password was reassigned above.
					CommonTools.SAVEUSERINFO(context, new UserInfo(email,password), 0);
					
					// The payload is a JSON array whose first element is the user detail. A parse
					// failure here reaches the outer catch and returns JSON_EXCEPTION even though
					// the credentials were already saved.
					final JSONArray jsonArray = new JSONArray(value);
					final JSONObject jsonDetail = jsonArray.getJSONObject(0);
					// Pending local changes are uploaded on the calling thread before the detail
					// rewrite starts, using the user just saved by SAVEUSERINFO.
					final UserInfo user = UserService.GET_USERINFO();
					uploadData(user);
					// The detail rewrite runs on its own thread and the method returns NOMAIL
					// without waiting, so the local detail row may still be stale when the caller
					// continues.
					new Thread(new Runnable() {
						
						@Override
						public void run() {
							// Each background writer opens its own database handle from CreateData
							// and wraps its inserts in one transaction on it.
							SQLiteDatabase base = new CreateData(context).newDataBase(context);
							base.beginTransaction();
							UserInfoDetail detail = new UserInfoDetail();
							UserService userService = new UserService();
							
							// deleteDetail goes through UserService, not through base, so it is
							// not part of the transaction that follows.
							userService.deleteDetail();
							
							try {
									detail.setAge(jsonDetail.getInt("age"));
									detail.setSex(jsonDetail.getInt("sex"));
									JSONObject jsonCity = jsonDetail.getJSONObject("city");
									JSONObject jsonBorn = jsonDetail.getJSONObject("born_city");
									JSONObject jsonUser = jsonDetail.getJSONObject("userInfo");
									JSONObject profession = jsonDetail.getJSONObject("secondProfession");
									UserInfo user = new UserInfo();
									City city = new City();
									City bornCity = new City();
									user.setId(jsonUser.getInt("id"));
									user.setEmail(jsonUser.getString("email"));
									user.setPassword(jsonUser.getString("password"));
									city.setId(jsonCity.getInt("id"));
									bornCity.setId(jsonBorn.getInt("id"));
									detail.setProfessionName(profession.getString("id"));
									detail.setUserInfo(user);
									detail.setCity(city);
									String timestape = jsonDetail.getString("sql_bornDay");
									// sql_bornDay may be empty or the literal text "null"; both
									// store an empty birth day instead of passing the value to
									// longDateTostr.
									if(timestape!=null&&!timestape.equals("")&&!timestape.equals("null")){
										detail.setBorn_day(CalendarTool.longDateTostr(timestape));
									}else{
										detail.setBorn_day("");
									}
									detail.setBorn_city(bornCity);
									detail.setId(jsonDetail.getInt("id"));
									detail.setWaste(jsonDetail.getDouble("waste"));
									detail.setHeighly(jsonDetail.getDouble("heighly"));
									detail.setWeight(jsonDetail.getDouble("weight"));
									detail.setPetName(jsonDetail.getString("petName"));
									detail.setDataCash(jsonDetail.getDouble("dataCash"));
									detail.setExperienceValue(jsonDetail.getDouble("experienceValue"));
									userService.downSave(user, base);
									userService.downSaveDetail(detail, base);
									// Naming.jsonDetail is set on both the success and the
									// JSONException path, so it marks that the step finished, not
									// that it succeeded.
									Naming.jsonDetail = true;
									base.setTransactionSuccessful();
								} catch (JSONException e) {
									Naming.jsonDetail = true;
									e.printStackTrace();
								}finally{
									// endTransaction without setTransactionSuccessful rolls back,
									// so a JSONException discards both downSave calls.
									base.endTransaction();
								}
						}
					}).start();
				}
			}catch(Exception e){
				e.printStackTrace();
				return ExceptionEnum.JSON_EXCEPTION;
			}
			// Reached only after the payload branch starts the background thread; every other path
			// has already returned.
			return ExceptionEnum.NOMAIL;
		}
		// Reached when the password was null or empty.
		return ExceptionEnum.RUNTIME_EXCEPTION;
	}
	
	/*****
	 * 更改用户密码
	 * @param email
	 * @param oldpasswd
	 * @param password
	 * @return
	 * ****/
	public ExceptionEnum changePasswd(String email, String oldpasswd, String password){
		// Hashes both passwords with MD5 and posts email, old and new hash to the change-password
		// endpoint, returning the server's mapped code.
		Log.i(TAG, "changePasswd E email="+email+",path="+MODIFY);
		String resp=null;
		JSONObject jsonObj; 
		Integer inte;
		
		try{
			// Both passwords must be non-empty; an empty one returns RUNTIME_EXCEPTION without a
			// request.
			if(password!=null&&!password.equals("")){
				password = StringTool.Md5Encode(password);
				if(oldpasswd!=null&&!oldpasswd.equals("")){
					oldpasswd = StringTool.Md5Encode(oldpasswd);
					jsonObj = new JSONObject();
					jsonObj.put("email", email);
					jsonObj.put("oldPassword", oldpasswd);
					jsonObj.put("password", password);
					resp = SychronizedWarm.connectWarm(MODIFY, null, jsonObj);
					// A non-numeric reply throws NumberFormatException, which falls to the generic
					// catch and ends as RUNTIME_EXCEPTION.
					inte = Integer.valueOf(resp);
					ExceptionEnum exc;
					if((exc=ExceptionEnum.getValue(inte)) instanceof ExceptionEnum){
						return ExceptionEnum.getValue(inte);
					}
				}else{
					return ExceptionEnum.RUNTIME_EXCEPTION;
				}
			}else{
				return ExceptionEnum.RUNTIME_EXCEPTION;
			}
		}catch(NoSuchAlgorithmException e){
			e.printStackTrace();
		}catch(UnsupportedEncodingException e){
			e.printStackTrace();
		}catch(JSONException e) {
			// Only JSON building errors map to JSON_EXCEPTION; hashing and other failures fall
			// through to RUNTIME_EXCEPTION at the end.
			e.printStackTrace();
			return ExceptionEnum.JSON_EXCEPTION;
		}catch(Exception e){
			e.printStackTrace();
		}
		return ExceptionEnum.RUNTIME_EXCEPTION;
	}
	
	/******
	 * 用户注册
	 * @param email
	 * @param password
	 * @return
	 * *****/
	public ExceptionEnum userInfoRegister(String email, String password) {
		// Registers the email with the MD5 of the password through the same email/password JSON
		// used for login, and returns the server's mapped code.
		Log.i(TAG, "userInfoRegister E email="+email+",path="+USER_REGISTER_PATH);
		String resp=null;
		JSONObject jsonObj; 
		Integer inte;
		
		try{
			// An empty password is rejected locally with RUNTIME_EXCEPTION; the catch blocks below
			// work the same as in changePasswd.
			if(password!=null&&!password.equals("")){
				jsonObj = loginData(email, StringTool.Md5Encode(password));
				resp = SychronizedWarm.connectWarm(USER_REGISTER_PATH, null, jsonObj);
				inte = Integer.valueOf(resp);
				ExceptionEnum exc;
				if((exc=ExceptionEnum.getValue(inte)) instanceof ExceptionEnum){
					return ExceptionEnum.getValue(inte);
				}
			}else{
				return ExceptionEnum.RUNTIME_EXCEPTION;
			}
		}catch(NoSuchAlgorithmException e){
			e.printStackTrace();
		}catch(UnsupportedEncodingException e){
			e.printStackTrace();
		}catch(JSONException e) {
			e.printStackTrace();
			return ExceptionEnum.JSON_EXCEPTION;
		}catch(Exception e){
			e.printStackTrace();
		}
		return ExceptionEnum.RUNTIME_EXCEPTION;
	}

	public ExceptionEnum findPasswordByEmail(String email) {
		// Password recovery needs only the email, so the login JSON is reused with an empty
		// password.
		JSONObject json = loginData(email, "");
		Integer inte = -4;
		try{
			// Any failure, including a non-numeric reply, leaves the try and ends as
			// JSON_EXCEPTION.
			inte = Integer.parseInt(SychronizedWarm.connectWarm(MODIFY_PASSWORD_PATH, null, json));
			return ExceptionEnum.getValue(inte);
		}catch(Exception e){
			e.printStackTrace();
		}
		return ExceptionEnum.JSON_EXCEPTION;
	}

	public Response updateUserDetail(UserInfoDetail detail) {
		// Serialises the detail, including the nested user, and returns the server's Response
		// object unchanged.
		JSONObject json = detailToJson(detail);
		Integer inte = -4;
		Response res;
		try{
			// connectWarmResponse returns a Response instead of a plain string; on failure a
			// Response is built locally whose value is RUNTIME_EXCEPTION's type as text.
			res = SychronizedWarm.connectWarmResponse(UPDATE_USER_DETAIL, null, json);
		}catch(Exception e){
			res = new Response();
			res.setValue(ExceptionEnum.RUNTIME_EXCEPTION.getType()+"");
			e.printStackTrace();
		}
		return res;
	}
	
	public String randomMsg(){
		String value = null;
		try {
			// Fetches a message with an empty request; null is returned when the request or the
			// re-decoding fails.
			value = SychronizedWarm.connectWarm(RANDOM_MSG, null, null);
			// Each character of the reply is turned back into one byte through ISO-8859-1, and
			// those bytes are decoded as UTF-8. This recovers UTF-8 text that had been read as
			// Latin-1.
			value = new String(value.getBytes("iso-8859-1"),"utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}
	
	public String post(){
		String value = null;
		try {
			// Same fetch and ISO-8859-1 to UTF-8 re-decoding as randomMsg, against the post
			// endpoint.
			value = SychronizedWarm.connectWarm(GETPOST, null, null);
			value = new String(value.getBytes("iso-8859-1"),"utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}
	
	public JSONObject loginData(String email,String password){
		// Builds the {email, password} body shared by login, registration, recovery and test. It
		// returns null only if put throws JSONException.
		JSONObject json = new JSONObject();
		try {
			json.put("email", email);
			json.put("password", password);
		} catch (JSONException e) {
			e.printStackTrace();
			json = null;
		}
		return json;
	}
	
	public JSONObject detailToJson(UserInfoDetail detail) {
		// Maps the detail onto the server's field names. City, born city and profession are sent
		// as bare ids and the user as a nested object from userToJson.
		JSONObject json = new JSONObject();
		
		try {
			json.put("petName", detail.getPetName());
			json.put("age", detail.getAge());
			json.put("sex", detail.getSex());
			json.put("id", detail.getId());
			json.put("city", detail.getCity_id());
			json.put("dataCash", detail.getDataCash());
			json.put("experienceValue", detail.getExperienceValue());
			json.put("waste", detail.getWaste());
			json.put("weight", detail.getWeight());
			json.put("heighly", detail.getHeighly());
			json.put("born_day", detail.getBorn_day());
			json.put("secondProfession", detail.getSec().getId());
			json.put("born_city", detail.getBorn_city().getId());
			json.put("userInfo", userToJson(detail.getUserInfo()));
		} catch (JSONException e) {
			e.printStackTrace();
			json = null;
		}
		return json;
	}
	
	public JSONObject cityTojson(City city) {
		// Builds {id, name} for a city; null when put throws JSONException.
		JSONObject json = new JSONObject();
		try {
			json.put("id", city.getId());
			json.put("name", city.getName());
		} catch (JSONException e) {
			e.printStackTrace();
			json = null;
		}
		return json;
	}
	
	public JSONObject userToJson(UserInfo userInfo) {
		// Builds {id, email, password} for a user. This is the body for the device endpoints, the
		// nested user in detailToJson and the last element of the upload payload.
		JSONObject json = new JSONObject();
		try {
			json.put("id", userInfo.getId());
			json.put("email", userInfo.getEmail());
			json.put("password", userInfo.getPassword());
		} catch (JSONException e) {
			e.printStackTrace();
			json = null;
		}
		return json;
	}
	
	public JSONObject professionToJson(String name,int id){
		// Builds {id, name} for a profession; null when put throws JSONException.
		JSONObject json = new JSONObject();
		try {
			json.put("id", id);
			json.put("name", name);
		} catch (JSONException e) {
			e.printStackTrace();
			json = null;
		}
		return json;
	}
	
	/**
	 * 解析更新包数据
	 * @param value
	 * @return
	 */
	public AppUpdateVO apkSetting(String value){
		// Copies the update reply into an AppUpdateVO. Parsing stops at the first missing key and
		// the object is returned with only the fields set so far.
		AppUpdateVO vo = new AppUpdateVO();
		try{
			JSONObject json = new JSONObject(value);
			vo.setId(json.getInt("id"));
			vo.setUpdate_address(json.getString("update_address"));
			// The same id field is read a second time as a string to fill update_id.
			vo.setUpdate_id(json.getString("id"));
			vo.setUpdate_content(json.getString("update_content"));
			vo.setUpdate_version(json.getString("update_version"));
			vo.setUpdate_type(json.getInt("update_type"));
			vo.setIsneed(json.getInt("isneed"));
		}catch(JSONException e){
			e.printStackTrace();
		}
		return vo;
	}
	
	/****
	 * 将该集合循环
	 * @param xmls
	 * @return
	 * ****/
	public JSONArray queryJsonArrays(List<XmlUpdate> xmls){
		JSONObject obj;
		// Builds one {version, name} object per entry. An entry whose put fails is left out, and
		// the others are still sent.
		JSONArray json = new JSONArray();
		for(XmlUpdate xml : xmls){
			obj = new JSONObject();
			try {
				obj.put("version", xml.getVersion());
				obj.put("name", xml.getName());
				json.put(obj);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		Log.i("version", json.toString());
		return json;
	}
	
	/****
	 * 上转图片
	 * @param img
	 * @param fileName
	 * @return
	 * ****/
	public ExceptionEnum savePic(String img,String fileName){
		// The image is sent as form parameters (img, fileName) instead of a JSON body, so
		// connectWarm gets the pair list and no JSON.
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("img", img));
		nvps.add(new BasicNameValuePair("fileName", fileName));
		try{
			// A reply that is not an integer, or a failed request, is reported as
			// WARM_DATA_EXCEPTION.
			Integer inte = Integer.parseInt(SychronizedWarm.connectWarm(SAVE_PIC, nvps, null));
			ExceptionEnum exc;
			if((exc=ExceptionEnum.getValue(inte)) instanceof ExceptionEnum){
				return ExceptionEnum.getValue(inte);
			}
			return ExceptionEnum.CONNECTION_EXCEPTION;
		}catch(Exception e){
			return ExceptionEnum.WARM_DATA_EXCEPTION;
		}
	}
	
	/***
	 * 下载图片
	 * @param filePath
	 * @param fileName
	 * @return
	 * ****/
	public ExceptionEnum downloadPic(String filePath,String fileName){
		// Asks for one image by file name, clears the target directory and writes the returned
		// image there as a JPEG.
		JSONObject json = new JSONObject();
		try {
			json.put("fileName", fileName);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		String value = null;
		try {
			value = SychronizedWarm.connectWarm(DOWNLOAD_PIC, null, json);
			
			// An empty reply counts as success with nothing to write, and the directory is left
			// untouched.
			if(value==null||value.equals("")){
				return ExceptionEnum.NOMAIL;
			}
			File f = new File(filePath);
			// Every file in filePath is deleted before the new image is written. listFiles returns
			// null when filePath is not a directory, so the loop throws and the result is
			// WARM_DATA_EXCEPTION.
			File[] arr = f.listFiles();
			for(File child : arr){
				child.delete();
			}
			// The reply holds the Base64 image under "file" and the name to store it under in
			// "fileName".
			JSONObject obj = new JSONObject(value);
			String pic,string;
			pic = obj.getString("file");
			string = obj.getString("fileName");
			Log.i("downLoadPic", pic);
			// The bytes are decoded to a Bitmap and re-encoded as JPEG at quality 100, so the
			// stored file is always JPEG whatever format the server sent.
			byte[] bytes = Base64.decode(pic, Base64.DEFAULT);
			Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
			File file = resolveInside(filePath, string);
			FileOutputStream fos = new FileOutputStream(
					file);// 创建文件输出流对象
			// The stream is closed on both compress outcomes; an exception thrown before this
			// point leaves it open and returns WARM_DATA_EXCEPTION.
			boolean isTu = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			if (isTu) {
				fos.flush();
				fos.close();
			}else{
				fos.close();
			}
		} catch (Exception e) {
			return ExceptionEnum.WARM_DATA_EXCEPTION;
		}
		return ExceptionEnum.NOMAIL;
	}
	
	/***
	 * 下载系统提供图片
	 * @param filePath
	 * @param fileName
	 * @return
	 * ****/
	public ExceptionEnum downloadStarImage(String filePath,String fileName){
		// Downloads the stock images. The reply is a JSON array of {file, fileName}, and each
		// entry is written into filePath without clearing the directory first.
		JSONObject json = new JSONObject();
		try {
			json.put("fileName", fileName);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		String value = null;
		try {
			LogUtil.i("sychronizedUser starImg", ""+json);
			value = SychronizedWarm.connectWarm(DOWNLOAD_STARIMG, null, json);
			if(value==null||value.equals("")){
				return ExceptionEnum.NOMAIL;
			}
			// Files are written one by one, so a failure on a later entry returns
			// WARM_DATA_EXCEPTION with the earlier files already on disk.
			JSONArray jsonArr = new JSONArray(value);
			JSONObject obj;
			String pic,string;
			for(int i=0;i<jsonArr.length();i++){
				obj = jsonArr.getJSONObject(i);
				pic = obj.getString("file");
				string = obj.getString("fileName");
				Log.i("downLoadPic", pic);
				byte[] bytes = Base64.decode(pic, Base64.DEFAULT);
				Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
				// Each server-supplied name goes through resolveInside before a file is opened.
				File file = resolveInside(filePath, string);
				FileOutputStream fos = new FileOutputStream(
						file);// 创建文件输出流对象
				boolean isTu = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				if (isTu) {
					fos.flush();
					fos.close();
				}else{
					fos.close();
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			return ExceptionEnum.WARM_DATA_EXCEPTION;
		}
		return ExceptionEnum.NOMAIL;
	}
	
	/**
	 * Joins dir and name and throws IOException unless the canonical result lies under dir's
	 * canonical path. Example: dir "/sd/oramirror" and name "../a.jpg" resolve to "/sd/a.jpg",
	 * which lacks the prefix "/sd/oramirror/" and is refused.
	 */
	private static File resolveInside(String dir, String name) throws IOException {
		File file = new File(dir, name);
		String basePath = new File(dir, ".").getCanonicalPath();
		String filePath = file.getCanonicalPath();
		// A separator is added to the base path so that a sibling such as "/sd/oramirror2/x" does
		// not pass the prefix test for "/sd/oramirror".
		String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		if (!filePath.startsWith(prefix)) {
			throw new IOException("file name outside directory: " + name);
		}
		return file;
	}

	/**
	 * Created on first use by getDataService and then reused for later uploads on this instance.
	 */
	private TemporaryDataService dataService;

	private TemporaryDataService getDataService() {
		if (dataService == null)
			dataService = new TemporaryDataService();
		return dataService;
	}

	/****
	 *  上转临时数据
	 * @param userInfo
	 * ****/
	public void uploadData(UserInfo userInfo){
		
		// Sends the locally queued changes (TemporaryData) to the server and clears the queue only
		// on success. All exceptions are swallowed, so on failure the queue is kept for a later
		// call.
		try{
			List<TemporaryData> list = getDataService().findAll();
			BudgetService bs = new BudgetService();
			List<Budget> li = bs.findBufgets();
			LogUtil.i("sychronizedUser uploaddata bud", "" + li);
			LogUtil.i("sychronizedUser uploadData list", "" + list);
			if(list.size()>0){
				List<JSONObject> addList = new ArrayList<JSONObject>();
				List<JSONObject> delList = new ArrayList<JSONObject>();
				List<JSONObject> updateList = new ArrayList<JSONObject>();
				for(int i=0;i<list.size();i++){
					JSONObject add = new JSONObject();
					JSONObject delete = new JSONObject();
					JSONObject update = new JSONObject();
					TemporaryData data = list.get(i);
					// Status 3 marks a deletion, which needs only the table name and row id; the
					// other statuses also need the current row contents.
					if(data.getStatus()!=3){
						XMLRead read = new XMLRead();
						
						LogUtil.i("sychronizedUser uploadData obj", ""+data.getId());
						
						// XMLRead loads the current row of the named table as a JSONObject keyed
						// for the server.
						JSONObject obj = (JSONObject) read.readTempData(data.getTableName(), data.getId());
						LogUtil.i("sychronizedUser uploadData obj", "" + obj);
						// Status 1 is a new row; any status other than 1 or 3 is sent as an
						// update.
						if(data.getStatus() == 1){
							add.put(data.getTableName(), obj);
							addList.add(add);
						}else{
							update.put(data.getTableName(), obj);
							updateList.add(update);
						}
					}else{
						delete.put(data.getTableName(), data.getId());
						delList.add(delete);
					}
				}
				// The payload is positional: 0 holds additions, 1 deletions, 2 updates and 3 the
				// user's credentials, so the order of these puts must not change.
				JSONArray json = new JSONArray();
				json.put(0, addList);
				json.put(1, delList);
				json.put(2, updateList);
				json.put(3, userToJson(userInfo));
				LogUtil.i("sychronizedUser uploadData status", ""+json.toString());
				ExceptionEnum order = new SychronizedFinance().uploadData(json);
				LogUtil.i("sychronizedUser uploadData status", ""+order.getType());
				// Type 0 from SychronizedFinance.uploadData is the success code; only then is the
				// local queue emptied, so rows are not lost when the upload fails.
				if(order.getType() == 0){
					getDataService().delAll();
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/******
	 * 财务数据与用户信息服务端服务实现数据更新
	 * @return
	 * ******/
	public synchronized ExceptionEnum uploadAndDown(final Context context){
		// Seven worker threads count this latch down; the priority-sport thread does not, so await
		// does not wait for it.
		final CountDownLatch latch = new CountDownLatch(7);
		final String value;
		try{
			Log.i("login uploadAndDown","==========");
			// An empty request asks for the user's whole data set, and a numeric reply is an error
			// code returned as is.
			value = SychronizedWarm.connectWarm(USER_DOWNANDUPDATELOAD_PATH, null, null);
			Log.i("login uploadAndDown end","==========");
			try{
				if(value!=null&&!value.equals("")){
					Integer code = Integer.valueOf(value);
					return ExceptionEnum.getValue(code);
				}else{
					return ExceptionEnum.CONNECTION_EXCEPTION;
				}
			}catch(Exception e){
				// The payload is an array of eight arrays at fixed positions: 0 income, 1 outlay,
				// 2 budget, 3 assets, 4 diet, 5 sports, 6 priority sport heat, 7 user orders. A
				// missing position throws JSONException and ends as JSON_EXCEPTION before any
				// thread starts.
				final JSONArray jsonArray = new JSONArray(value);
				final JSONArray incomeArr = jsonArray.getJSONArray(0);
				final JSONArray outlayArr = jsonArray.getJSONArray(1);
				final JSONArray budgetArr = jsonArray.getJSONArray(2);
				final JSONArray assetsArr = jsonArray.getJSONArray(3);
				final JSONArray dietArr = jsonArray.getJSONArray(4);
				final JSONArray sportArr = jsonArray.getJSONArray(5);
				final JSONArray prioritySportHeats = jsonArray.getJSONArray(6);
				final JSONArray orderUsers= jsonArray.getJSONArray(7);
				// Each table is rebuilt on its own thread: existing rows are deleted through the
				// service, then the server rows are inserted in one transaction on a fresh handle.
				// A failure rolls back that table's inserts only.
				new Thread(new Runnable() {
					@Override
					public void run() {
						SQLiteDatabase base = null;
						try {
							base = new CreateData(context).newDataBase(context);
							base.beginTransaction();
							BudgetService budgetService = new BudgetService();
							budgetService.deleteAll();
							
							for(int i=0;i<budgetArr.length();i++){
								Budget budget = new Budget();
								JSONObject json = (JSONObject) budgetArr.get(i);
								budget.setId(json.getLong("id"));
								budget.setAmount(json.getDouble("amount"));
								budget.setBudgetType(json.getInt("budgetType"));
								budget.setYear(json.getInt("year"));
								budget.setMonth(json.getInt("month"));
								budget.setUserinfo_id(json.getInt("id"));
								budget.setNote(json.getString("note"));
								String timestape = new String();
								timestape = json.getString("exec_date");
								// exec_date may be empty or the text "null"; both store an empty
								// date. The other tables call longDateTostr without this guard.
								if(timestape!=null&&!timestape.equals("")&&!timestape.equals("null")){
									budget.setExecDate(CalendarTool.longDateTostr(timestape));
								}else{
									budget.setExecDate("");
								}
								budget.setOutlayCategory_id(json.getInt("category_id"));
								budgetService.downAddBudget(budget, base);
							}
							// The Naming flag and the latch countdown run on both the success and
							// the failure path, so await always returns and the flag means
							// finished, not succeeded.
							Naming.budgetArr = true;
							latch.countDown();
							base.setTransactionSuccessful();
						}catch(Exception e) {
							Naming.budgetArr = true;
							latch.countDown();
						 e.printStackTrace();
					 }finally{
						 if(base!=null){
							 base.endTransaction();
						 }
					 }
					 }
				}).start();
				
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						SQLiteDatabase base = null;
						try {
							
							base = new CreateData(context).newDataBase(context);
							base.beginTransaction();
							final long beginTime = System.currentTimeMillis();
							OutlayService outlayService = new OutlayService();
							outlayService.deleteAll();
							for(int i=0;i<outlayArr.length();i++){
								Outlay outlay = new Outlay();
								OutlayCategory outlayCategory = new OutlayCategory();
								JSONObject obj = (JSONObject) outlayArr.get(i);
								outlay.setId(obj.getLong("id"));
								outlay.setAmount(obj.getDouble("amount"));
								// A bad date or missing key aborts the whole outlay array: the
								// transaction is never marked successful and endTransaction
								// discards every insert.
								outlay.setExecDate(CalendarTool.longDateTostr(obj.getString("execDate")));
								outlay.setRecordDate(CalendarTool.longDateTostr(obj.getString("recordDate")));
								outlay.setNote(obj.getString("note"));
								JSONObject jsonObj = obj.getJSONObject("category");
								outlayCategory.setId(jsonObj.getInt("id"));
								outlayCategory.setName(jsonObj.getString("name"));
								outlayCategory.setPictureID(jsonObj.getInt("pictureID"));
								outlay.setOutlayCategory(outlayCategory);								
								outlayService.downSave(outlay, base);
							}
							latch.countDown();
							Naming.outlayArr = true;
							base.setTransactionSuccessful();
							if(DEBUG){
								final long endTime = System.currentTimeMillis();
								Log.i("Outlay_end", (endTime-beginTime)+"");
							}
							} catch(Exception e){
								Naming.outlayArr = true;
								latch.countDown();
							e.printStackTrace();
						}finally{
							if(base!=null){
								base.endTransaction();
							}
						}
					}
				}).start();
				
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						SQLiteDatabase base = null;
						try {
							base = new CreateData(context).newDataBase(context);
							base.beginTransaction();
							AssetsService assetsService = new AssetsService();
							// Assets and debts are cleared together, and each asset row carries
							// its nested debt, which is saved before the asset.
							assetsService.delete();
							assetsService.deleteDebt();
							for(int i=0;i<assetsArr.length();i++){
								Assets assets = new Assets();
								Debt debt = new Debt();
								JSONObject obj = (JSONObject) assetsArr.get(i);
								assets.setId(obj.getLong("id"));
								assets.setCollection(obj.getDouble("collection"));
								assets.setGross_debt(obj.getInt("gross_debt"));
								assets.setHouse_property(obj.getDouble("house_property"));
								assets.setInvestment(obj.getDouble("investment"));
								assets.setOther(obj.getDouble("other"));
								assets.setSaving(obj.getDouble("saving"));
								assets.setSecurities(obj.getDouble("securities"));
								assets.setExec_date(CalendarTool.longDateTostr(obj.getString("exec_date")));
								JSONObject json = obj.getJSONObject("debt");
								debt.setId(json.getInt("id"));
								debt.setFinancial_credit(json.getDouble("financial_credit"));
								debt.setHousing_loan(json.getDouble("housing_loan"));
								debt.setOther(json.getDouble("other"));
								debt.setExec_date(CalendarTool.longDateTostr(json.getString("exec_date")));
								debt.setRecord_date(CalendarTool.longDateTostr(json.getString("record_date")));
								assetsService.downSaveDebt(debt, base);
								assetsService.downSave(assets, base);
								// Here the flag is set inside the loop, so it is set after the
								// first saved row instead of after the loop; with an empty array
								// it is only set on the exception path.
								Naming.assetsArr = true;
							}
							base.setTransactionSuccessful();
							latch.countDown();
							
						} catch (Exception e) {
							Naming.assetsArr = true;
							latch.countDown();
							e.printStackTrace();
						}finally{
							if(base != null){
								base.endTransaction();
							}
						}
					}
				}).start();
				
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						SQLiteDatabase base = null;
						
						try {
							base = new CreateData(context).newDataBase(context);
							base.beginTransaction();
							final long beginTime = System.currentTimeMillis();
							DietService dietService = new DietService();
							dietService.deleteAll();
							for(int i=0;i<dietArr.length();i++){
								JSONObject obj = (JSONObject) dietArr.get(i);
								Diet diet = new Diet();
								FoodHeat foodHeat = new FoodHeat();
								diet.setId(obj.getLong("id"));
								diet.setQty(obj.getDouble("qty"));
								diet.setType(obj.getString("type"));
								diet.setUnit(obj.getString("unit"));
								// Diet dates come from the *_sql fields, and the nested foodName
								// object becomes the FoodHeat attached to the diet.
								diet.setExecDate(CalendarTool.longDateTostr(obj.getString("execDate_sql")));
								diet.setRecordDate(CalendarTool.longDateTostr(obj.getString("recordDate_sql")));
								JSONObject foodObj = obj.getJSONObject("foodName");
								foodHeat.setFoodName(foodObj.getString("foodName"));
								foodHeat.setUnit(foodObj.getString("unit"));
								foodHeat.setUnitValue(foodObj.getDouble("unitValue"));
								foodHeat.setValue(foodObj.getDouble("value"));
								diet.setFoodName(foodHeat);
								dietService.downSaveDiet(diet, base);
								
							}
							Naming.dietArr = true;
							base.setTransactionSuccessful();
							latch.countDown();
							if(DEBUG){
								final long endTime = System.currentTimeMillis();
								Log.i("DietService_end", (endTime-beginTime)+"");
							}
						} catch (Exception e) {
							latch.countDown();
							Naming.dietArr = true;
							e.printStackTrace();
						}finally{
							if(base != null){
								base.endTransaction();
							}
						}
					}
				}).start();
				
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						SQLiteDatabase base = null;
						try {
							base=new CreateData(context).newDataBase(context);
							base.beginTransaction();
							final long beginTime = System.currentTimeMillis();
							SportsService sportsService = new SportsService();
							sportsService.deleteAll();
							for(int i=0;i<sportArr.length();i++){
								JSONObject obj = (JSONObject) sportArr.get(i);
								Sports sports = new Sports();
								SportsHeat heat = new SportsHeat();
								sports.setId(obj.getLong("id"));
								sports.setQty(obj.getDouble("qty"));
								sports.setUnit(obj.getString("unit"));
								// Sports dates come from sqlExecDate and sqlRecordDate, and the
								// nested sportsName object becomes the SportsHeat.
								sports.setExecDate(CalendarTool.longDateTostr(obj.getString("sqlExecDate")));
								sports.setRecordDate(CalendarTool.longDateTostr(obj.getString("sqlRecordDate")));
								JSONObject sportObj = obj.getJSONObject("sportsName");
								heat.setSportName(sportObj.getString("sportName"));
								heat.setUnit(sportObj.getString("unit"));
								heat.setUnitValue(sportObj.getDouble("unitValue"));
								heat.setValue(sportObj.getDouble("value"));
								sports.setSportsHeat(heat);
								sportsService.downSave(sports, base);
							}
							Naming.sportArr = true;
							latch.countDown();
							base.setTransactionSuccessful();
							if(DEBUG){
								final long endTime = System.currentTimeMillis();
								Log.i("SportsService_end", (endTime-beginTime) + "");
							}
						} catch (Exception e) {
							Naming.sportArr = true;
							latch.countDown();
							e.printStackTrace();
						}finally{
							if(base != null){
								base.endTransaction();
							}
						}
					}
				}).start();
				
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						SQLiteDatabase base = null;
						try {
							base=new CreateData(context).newDataBase(context);
							final long beginTime = System.currentTimeMillis();
							base.beginTransaction();
							IncomeService service = new IncomeService();
							service.deleteAll();
							for(int i=0;i<incomeArr.length();i++){
								Income income = new Income();
								IncomeCategory category = new IncomeCategory();
								JSONObject obj = (JSONObject) incomeArr.get(i);
								income.setId(obj.getLong("id"));
								income.setAmount(obj.getDouble("amount"));
								income.setExecDate(CalendarTool.longDateTostr(obj.getString("execDate")));
								income.setRecordDate(CalendarTool.longDateTostr(obj.getString("recordDate")));
								income.setNote(obj.getString("note"));
								JSONObject jsonObj = obj.getJSONObject("category");
								// Only the category id is copied for income, unlike outlay, which
								// also stores the category name and picture id.
								category.setId(jsonObj.getInt("id"));
								income.setIncomeCategory(category);
								service.downSave(income, base);
							}
							Naming.incomeArr = true;
							base.setTransactionSuccessful();
							if(DEBUG){
								final long endTime = System.currentTimeMillis();
								Log.i("Income_end", (endTime - beginTime)  + "");
							}
							latch.countDown();
						} catch(Exception e) {
							Naming.incomeArr = true;
							latch.countDown();
							e.printStackTrace();
						}finally{
							if(base != null){
								base.endTransaction();
							}
						}
					}
				}).start();

				new Thread(new Runnable() {

					@Override
					public void run() {
						PrioritySportHeatService priService = new PrioritySportHeatService();
						// deleteAll runs before the database handle is opened, outside the try, so
						// an exception from it ends this thread without touching the new rows.
						priService.deleteAll();
						JSONObject obj = null;
						PrioritySportHeat plan = null;

						SQLiteDatabase base = null;
						try{
							base = new CreateData(context).newDataBase(context);
							base.beginTransaction();
							for(int i=0;i<prioritySportHeats.length();++i){
								// Errors are caught per entry, so one bad priority-sport row is
								// logged and the loop continues within the same transaction.
								try{
									obj = (JSONObject) prioritySportHeats.get(i);
									plan = new PrioritySportHeat();
								}catch(JSONException jsone){
									jsone.printStackTrace();
								}
									try{
										plan.setId(obj.getInt("id"));
										plan.setSport_id(obj.getString("sport_id"));
										plan.setExec_date(CalendarTool.longDateTostr(obj.getString("exec_date")));
										priService.save(plan, base);
									}catch(Exception e){
										e.printStackTrace();
									}
								}
							base.setTransactionSuccessful();
						}catch(Exception e){
							e.printStackTrace();
						}finally{
							if(base != null){
								base.endTransaction();
							}
						}
					}
				}).start();
				
				new Thread(new Runnable() {

					@Override
					public void run() {
						final long beginTime = System.currentTimeMillis();
						UserOrderService orderService = new UserOrderService();
						SQLiteDatabase base = null;
						try{
							// Orders are saved through saveUserOrderDao without base, so these
							// inserts do not go through the transaction opened on base.
							orderService.deleteAll();
							base = new CreateData(context).newDataBase(context);
							base.beginTransaction();
							for(int i=0;i<orderUsers.length();i++){
								UserOrder order = new UserOrder();
								JSONObject obj = (JSONObject) orderUsers.get(i);
								order.setId(obj.getLong("id"));
								order.setDenominator(obj.getInt("denominator"));
								order.setNumerator(obj.getInt("numerator"));
								order.setNote(obj.getString("note"));
								order.setExecDate(CalendarTool.longDateTostr(obj.getString("execDate")));
								orderService.saveUserOrderDao(order);
							}
							// The last seven days of orders are read back only to be logged.
							List<UserOrder> orders = orderService.queryLastSevenDayData();
							for(UserOrder order1 : orders){
								LogUtil.d("OraService.userLogin", order1.toString());
							}
							Naming.orderUser = true;
							latch.countDown();
							base.setTransactionSuccessful();
							if(DEBUG){
								final long endTime = System.currentTimeMillis();
								Log.i("ExercisePlanService_end", (endTime-beginTime) + "");
							}
						}catch(Exception e){
							Naming.orderUser = true;
							latch.countDown();
							e.printStackTrace();
						}finally{
							if(base != null){
								base.endTransaction();
							}
						}
					}
				}).start();

				// Blocks the calling thread, while the instance lock is held, until the seven
				// counting threads finish. Each countdown runs before that thread's endTransaction
				// in finally, so some commits may still be in progress when await returns.
				latch.await();
			}
		}catch(Exception e){
			e.printStackTrace();
			return ExceptionEnum.JSON_EXCEPTION;
		}
		// Reached once the payload branch has waited on the latch, whatever each table's outcome.
		return ExceptionEnum.NOMAIL;
	}
	
	/**
	 * 用戶登陸，本地保存未加密的密码
	 */
	public synchronized ExceptionEnum userlogin(final String email, String password, final Context context){
		// Keeps the plain password so that the local save below stores it unhashed, while only the
		// MD5 hash is sent to the server.
		final String pwd = password;
		if(password!=null&&!password.equals("")){
			String md5Password;
			try{
				// Unlike login there is no isMD5 flag: the input is always hashed before sending.
				md5Password = StringTool.Md5Encode(password);
			}catch(Exception e){
				e.printStackTrace();
				return ExceptionEnum.RUNTIME_EXCEPTION;
			}
			JSONObject jsonObject = loginData(email,md5Password);
			if(jsonObject==null){
				return ExceptionEnum.RUNTIME_EXCEPTION;
			}
			try{
				Log.i("login begin","==========");
				final String value = SychronizedWarm.connectWarm(USER_LOGIN_PATH, null, jsonObject);
				Log.i("login end","==========");
				
				try{
					if(value!=null&&!value.equals("")){
						Integer code = Integer.valueOf(value);
						// A numeric reply is returned as its mapped code; there is no offline
						// fallback against the cached user here.
						return ExceptionEnum.getValue(code);
					}else{
						return ExceptionEnum.CONNECTION_EXCEPTION;
					}
				}catch(Exception e){
					// Reaching this catch means a JSON payload. The credentials are saved with the
					// plain password, and no pending upload is made, unlike login.
					CommonTools.SAVEUSERINFO(context, new UserInfo(email,pwd), 0);
					
					// The nested userInfo is parsed on the calling thread, so a payload without it
					// fails with JSON_EXCEPTION before the detail thread starts, after the
					// credentials have been saved.
					final JSONObject jsonDetail = new JSONArray(value).getJSONObject(0);
					JSONObject jsonLoginUser = jsonDetail.getJSONObject("userInfo");
					UserInfo loginUser = new UserInfo();
					loginUser.setId(jsonLoginUser.getInt("id"));
					loginUser.setEmail(jsonLoginUser.getString("email"));
					loginUser.setPassword(jsonLoginUser.getString("password"));
					// Same detail rewrite as in login: deleteDetail, then one transaction that
					// saves the user and the detail. Naming.jsonDetail is set whether it succeeds
					// or not.
					new Thread(new Runnable() {
						
						@Override
						public void run() {
							SQLiteDatabase base = new CreateData(context).newDataBase(context);
							base.beginTransaction();
							UserInfoDetail detail = new UserInfoDetail();
							UserService userService = new UserService();
							
							userService.deleteDetail();
							
							try {
									detail.setAge(jsonDetail.getInt("age"));
									detail.setSex(jsonDetail.getInt("sex"));
									JSONObject jsonCity = jsonDetail.getJSONObject("city");
									JSONObject jsonBorn = jsonDetail.getJSONObject("born_city");
									JSONObject jsonUser = jsonDetail.getJSONObject("userInfo");
									JSONObject profession = jsonDetail.getJSONObject("secondProfession");
									UserInfo user = new UserInfo();
									City city = new City();
									City bornCity = new City();
									user.setId(jsonUser.getInt("id"));
									user.setEmail(jsonUser.getString("email"));
									user.setPassword(jsonUser.getString("password"));
									city.setId(jsonCity.getInt("id"));
									bornCity.setId(jsonBorn.getInt("id"));
									detail.setProfessionName(profession.getString("id"));
									detail.setUserInfo(user);
									detail.setCity(city);
									String timestape = jsonDetail.getString("sql_bornDay");
									if(timestape!=null&&!timestape.equals("")&&!timestape.equals("null")){
										detail.setBorn_day(CalendarTool.longDateTostr(timestape));
									}else{
										detail.setBorn_day("");
									}
									detail.setBorn_city(bornCity);
									detail.setId(jsonDetail.getInt("id"));
									detail.setWaste(jsonDetail.getDouble("waste"));
									detail.setHeighly(jsonDetail.getDouble("heighly"));
									detail.setWeight(jsonDetail.getDouble("weight"));
									detail.setPetName(jsonDetail.getString("petName"));
									detail.setDataCash(jsonDetail.getDouble("dataCash"));
									detail.setExperienceValue(jsonDetail.getDouble("experienceValue"));
									userService.downSave(user, base);
									userService.downSaveDetail(detail, base);
									Naming.jsonDetail = true;
									base.setTransactionSuccessful();
								} catch (JSONException e) {
									Naming.jsonDetail = true;
									e.printStackTrace();
								}finally{
									base.endTransaction();
								}
						}
					}).start();
				}
			}catch(Exception e){
				e.printStackTrace();
				return ExceptionEnum.JSON_EXCEPTION;
			}
			return ExceptionEnum.NOMAIL;
		}
		return ExceptionEnum.RUNTIME_EXCEPTION;
	}

	/**
	 * Parses the sleep array into SleepDevice objects and returns null, not an empty list, when
	 * any JSONException occurs.
	 */
	public List<SleepDevice> SleepDeviceJson(String value){
		List<SleepDevice> sleepDevices;
		try {
			JSONArray object = new JSONArray(value);
			sleepDevices = new ArrayList<SleepDevice>();
			for(int i=0;i<object.length();i++){
				JSONObject jso = object.getJSONObject(i);
				SleepDevice sleep = new SleepDevice();
				String key_id = null;
				// key_id is optional: an absent key or a JSON null gives a null key_id, while
				// every other field must be present.
				if(!jso.isNull("key_id")){
					key_id = jso.getString("key_id");
				}
				String execdate = jso.getString("execdate");
				String keepDate = jso.getString("keepDate");
				String quality = jso.getString("quality");
				// The nested order object supplies the numerator and denominator, wrapped in a
				// FinanceUp.
				JSONObject jo = jso.getJSONObject("order");
				FinanceUp up = new FinanceUp();
				up.setDenominator(jo.getInt("denominator"));
				up.setNumerator(jo.getInt("numerator"));
				sleep.setOrder(up);
				sleep.setExecdate(execdate);
				sleep.setKeepDate(keepDate);
				sleep.setKey_id(key_id);
				sleep.setQuality(quality);
				sleepDevices.add(sleep);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			sleepDevices = null;
		}
		return sleepDevices;
	}
	
	/**
	 * Parses the walk array like SleepDeviceJson; steps stays a string and calories are rounded.
	 */
	public List<WalkDevice> walkDeviceJson(String value){
		List<WalkDevice> walkDevices;
		try {
			JSONArray object = new JSONArray(value);
			walkDevices = new ArrayList<WalkDevice>();
			for(int i=0;i<object.length();i++){
				JSONObject jso = object.getJSONObject(i);
				WalkDevice walkDevice = new WalkDevice();
				String key_id = null;
				if(!jso.isNull("key_id")){
					key_id = jso.getString("key_id");
				}
				String execdate = jso.getString("execdate");
				String steps = jso.getString("steps");
				double calorie = jso.getDouble("calorie");
				double kilometers = jso.getDouble("kilometers");
				// Going through the string form of the double avoids binary fraction digits, and
				// HALF_UP rounds to two places. Example: 12.345 becomes 12.35, and 7.1 stays 7.10.
				BigDecimal mData = new BigDecimal(calorie+"").setScale(2, BigDecimal.ROUND_HALF_UP);
				JSONObject jo = jso.getJSONObject("order");
				FinanceUp up = new FinanceUp();
				up.setDenominator(jo.getInt("denominator"));
				up.setNumerator(jo.getInt("numerator"));
				walkDevice.setOrder(up);
				walkDevice.setExecdate(execdate);
				walkDevice.setSteps(steps);
				walkDevice.setKey_id(key_id);
				walkDevice.setCalorie(mData.doubleValue());
				walkDevice.setKilometers(kilometers);
				walkDevices.add(walkDevice);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			walkDevices = null;
		}
		return walkDevices;
	}

	/**
	 * Posts the device-kind array and returns DeviceImgData entries, saving each entry's image
	 * under the oramirror folder and writing a summary of the saved images to device.txt.
	 */
	public List<DeviceImgData> updevice(JSONArray de) throws MyConnectionException {
		LogUtil.i("syU updevice", de+"");
		String resp = null;
		try{
			resp = SychronizedWarm.connectWarm(UPDEVICEKINDS, null, de);
		}catch(Exception e){
			throw new MyConnectionException(ExceptionEnum.RUNTIME_EXCEPTION);
		}
		try{
			try{
				// A numeric reply is an error code and is thrown as a MyConnectionException built
				// from that code's type.
				Integer i = Integer.valueOf(resp);
				throw new MyConnectionException(Integer.valueOf(ExceptionEnum.getValue(i.intValue()).getType()));
			}catch(NumberFormatException e){
				LogUtil.i("updevice", resp);
				JSONArray array = new JSONArray(resp);

				List<DeviceImgData> list = new ArrayList<DeviceImgData>();
				String str = "";
				for(int i = 0;i < array.length();i++){
					DeviceImgData data  = new DeviceImgData();
					JSONObject jsonObj = (JSONObject) array.get(i);
					data.setId(jsonObj.getInt("id"));
					data.setName(jsonObj.getString("name"));
					data.setImg_path(jsonObj.getString("img_path"));
					list.add(data);
					data.setImg(jsonObj.getString("img"));

					// Entries with an empty img are still returned but get no file and no summary
					// line.
					if(data.getImg() != null && !data.getImg().equals("")){

						String filePath = XMLRead.querySDCardPath()+"/oramirror/";

						byte[] bytes = Base64.decode(data.getImg(), Base64.DEFAULT);
						Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
						// img_path from the server is checked by resolveInside, so a path leaving
						// the oramirror folder throws and the call ends with RUNTIME_EXCEPTION.
						File file = resolveInside(filePath, data.getImg_path());
						FileOutputStream fos = new FileOutputStream(
								file);// 创建文件输出流对象
						boolean isTu = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
						if (isTu) {
							fos.flush();
							fos.close();
						}else{
							fos.close();
						}
						// Each saved image adds "id-name-img_path", with "_" between entries.
						// Example: two saved entries give "1-a-a.jpg_2-b-b.jpg".
						str += data.getId()+"-"+data.getName()+"-"+data.getImg_path();

						if(i < array.length()-1){
							str += "_";
						}
					}
					// device.txt is rewritten on every pass of the loop, so its final content is
					// the summary built after the last entry.
					File f = new File(XMLRead.querySDCardPath()+"/oramirror/device.txt");
					FileWriter writer;
					try {
						writer = new FileWriter(f);
						writer.write(str);
						writer.flush();
						writer.close();
					} catch (FileNotFoundException e1) {
						e1.printStackTrace();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
				}
				return list;
			}
		}catch(MyConnectionException e){
			throw e;
		}catch(Exception e){
			throw new MyConnectionException(ExceptionEnum.RUNTIME_EXCEPTION);
		}
	}
}
