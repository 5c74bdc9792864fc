/*
 * Synchronizes magnet items with the remote server through SychronizedWarm.
 * SychronizedMagnetDataFromWarm turns local magnets into a JSON array and posts it. Each item's
 * "obj" is filled by reflectively calling a no-argument method, and the returned array is read
 * back into Magnet objects. The get* methods post either a user or a user-detail JSON built by the
 * *ToJson helpers, then map the JSON array reply into Magnets. Each method reads its own subset of
 * fields. The helpers turn a JSONException into a null result instead of throwing.
 */
package com.xf.personalEF.oramirror.user.sychronized;

import android.util.Log;

import com.xf.personalEF.oramirror.enums.ExceptionEnum;
import com.xf.personalEF.oramirror.exception.MyConnectionException;
import com.xf.personalEF.oramirror.index.domain.City;
import com.xf.personalEF.oramirror.index.domain.Profession;
import com.xf.personalEF.oramirror.index.domain.Province;
import com.xf.personalEF.oramirror.tools.StringTool;
import com.xf.personalEF.oramirror.tools.SychronizedWarm;
import com.xf.personalEF.oramirror.transfer.Magnet;
import com.xf.personalEF.oramirror.user.domain.UserInfo;
import com.xf.personalEF.oramirror.user.domain.UserInfoDetail;
import com.xf.personalEF.oramirror.user.service.UserService;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SychronizedBuild implements SychronizedParents{
	/**
	 * Each endpoint is the configured server path plus project name joined with a .do action.
	 * Every request method below posts to exactly one of these five.
	 */
	private static final String MAGNET = TOMCAT_PATH + PROJECT_NAME
			+ "/magnetRefused.do";
	private static final String GETMAGNET = TOMCAT_PATH + PROJECT_NAME
			+ "/getMagnet.do";
	private static final String GETHEALTHMAGNET = TOMCAT_PATH + PROJECT_NAME+"/getHealthMagnet.do";
	private static final String GETPSYCHOLOGICALMAGNET = TOMCAT_PATH + PROJECT_NAME+"/getPsychologicalMagnet.do";
	private static final String GETMAGNETVERSION2 = TOMCAT_PATH + PROJECT_NAME+"/getMagnetVersion2.do";
	/**
	 * Created on first use by getUsevice, so read it through that getter rather than directly.
	 */
	private UserService usevice;

	public UserService getUsevice() {
		if (usevice == null)
			usevice = new UserService();
		return usevice;
	}

	/**
	 * Posts the given magnets and returns the server's version of them. A null or empty reply
	 * yields null, not an empty list. Any failure while building or sending becomes a
	 * MyConnectionException without a code.
	 */
	public List<Magnet> SychronizedMagnetDataFromWarm(List<Magnet> magnets)
			throws MyConnectionException {
		String value = null;
		JSONArray json = null;
		List<Magnet> mags = null;
		// Stays 0 when no user is stored locally, and that 0 is still sent as every item's
		// userinfo_id.
		int user_id = 0;
		try {
			UserInfo userInfo = getUsevice().findUserInfo();
			if(userInfo != null){
				user_id = userInfo.getId();
			}
			json = PutDataToJson(magnets,user_id);
			value = SychronizedWarm.connectWarm(MAGNET, null, json);
			Log.i("LOG",value);
		} catch (Exception e1) {
			e1.printStackTrace();
			throw new MyConnectionException();
		}
		if (value == null || value.equals(""))
			return mags;
		// A numeric reply that matches a known ExceptionEnum code is an error signal, and is
		// thrown with that code string. Any other reply is expected to be a JSON array.
		if(StringTool.isNum(value) && ExceptionEnum.isExceptionEnum(value)){
			throw new MyConnectionException(value);
		}
		try {
			JSONArray jsonarray = new JSONArray(value);
			Magnet mag = null;
			mags = new ArrayList<Magnet>();
			// Each element must be an object with item_id, item_name, item_ui_type, obj and
			// refresh_interval. A missing key aborts the whole list with JSON_EXCEPTION.
			for (int i = 0; i < jsonarray.length(); i++) {
				JSONObject job = (JSONObject) jsonarray.get(i);
				mag = readJson(mag, job);
				mags.add(mag);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			throw new MyConnectionException(ExceptionEnum.JSON_EXCEPTION);
		}
		return mags;
	}

	/**
	 * Builds a fresh Magnet from the five keys on every call, so each list entry is a distinct
	 * object.
	 */
	private Magnet readJson(Magnet mag, JSONObject json) throws JSONException {
		Magnet mag1 = new Magnet();
		mag1.setItem_id(json.getInt("item_id"));
		mag1.setItem_name(json.getString("item_name"));
		mag1.setItem_ui_type(json.getInt("item_ui_type"));
		mag1.setObj(json.get("obj"));
		mag1.setRefresh_interval(json.getLong("refresh_interval"));
		return mag1;
	}

	/**
	 * A null list gives a null array, and an empty list gives an empty array. Every entry carries
	 * the same userinfo_id, which the caller passes in.
	 */
	private JSONArray PutDataToJson(List<Magnet> magnet,int userinfo_id)
			throws JSONException {
		JSONArray jsonArray = null;
		if (magnet == null)
			return jsonArray;
		jsonArray = new JSONArray();
		for (Magnet mag : magnet) {
			JSONObject obj = new JSONObject();
			obj.put("item_id", mag.getItem_id());
			obj.put("item_name", mag.getItem_name());
			obj.put("item_ui_type", mag.getItem_ui_type());
			obj.put("refresh_interval", mag.getRefresh_interval());
			obj.put("warmMainName", mag.getWarmMainName());
			obj.put("warmClassName", mag.getWarmClassName());
			obj.put("userinfo_id", userinfo_id);
			// When classRefleaction returns null, org.json's put removes the key, so that item is
			// sent without "obj".
			obj.put("obj",
					classRefleaction(mag.getJson_class_name(),
							mag.getJson_class_main()));
			jsonArray.put(obj);
		}
		return jsonArray;
	}

	/**
	 * Loads className, creates an instance through its no-argument constructor, and calls the
	 * public no-argument method named by main. The result is cast to JSONObject. Each reflective
	 * failure is only printed, and the method falls through to return null.
	 */
	private JSONObject classRefleaction(String className, String main) {
		Class<?> c = null;
		try {
			c = Class.forName(className);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		Object o = null;
		if (c != null) {
			try {
				o = c.newInstance();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		Method method = null;
		if (c != null) {
			try {
				method = c.getMethod(main, new Class[] {});
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			}
		}
		if (method != null) {
			try {
				return (JSONObject) method.invoke(o, new Object[] {});
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	/**
	 * Posts the user detail and reads item_id, item_name, position_set, numerator, denominator and
	 * desc from each array element. A null reply returns null. A reply that is not a JSON array
	 * throws JSONException to the caller.
	 */
	public List<Magnet> getMagnet(UserInfoDetail detail) throws JSONException {
		JSONObject jsonObj = detailToJson(detail);
		List<Magnet> list = new ArrayList<Magnet>();
		String value = null;
		try {
			value = SychronizedWarm.connectWarm(GETMAGNET, null, jsonObj);
			if(value == null) return null;
		} catch (Exception e) {
			e.printStackTrace();
		} 
		JSONArray array = new JSONArray(value);
		for (int i = 0; i < array.length(); i++) {
			JSONObject json = (JSONObject) array.get(i);
			Magnet mag = new Magnet();
			mag.setItem_id(json.getInt("item_id"));
			mag.setItem_name(json.getString("item_name"));
			mag.setPosition_set(json.getString("position_set"));
			mag.setNumerator(json.getInt("numerator"));
			mag.setDenominator(json.getInt("denominator"));		
			mag.setDesc(json.getString("desc"));
			list.add(mag);
		}
		return list;
	}
	
	/**
	 * Unlike getMagnet, the request body is only the user's id, email, password and type. Each
	 * element also supplies obj as a string and pointId.
	 */
	public List<Magnet> getMagnetVersion2(UserInfo userInfo) throws JSONException {
		JSONObject jsonObj = userToJson(userInfo);
		List<Magnet> list = new ArrayList<Magnet>();
		String value = null;
		try {
			value = SychronizedWarm.connectWarm(GETMAGNETVERSION2, null, jsonObj);
			if(value == null) return null;
		} catch (Exception e) {
			e.printStackTrace();
		} 
		JSONArray array = new JSONArray(value);
		for (int i = 0; i < array.length(); i++) {
			JSONObject json = (JSONObject) array.get(i);
			Magnet mag = new Magnet();
			mag.setItem_id(json.getInt("item_id"));
			mag.setItem_name(json.getString("item_name"));
			mag.setPosition_set(json.getString("position_set"));
			mag.setNumerator(json.getInt("numerator"));
			mag.setDenominator(json.getInt("denominator"));		
			mag.setDesc(json.getString("desc"));
			mag.setObj(json.getString("obj"));
			mag.setPointId(json.getInt("pointId"));
			list.add(mag);
		}
		return list;
	}
	
	
	/**
	 * Same request and fields as getMagnet, plus pointId on each element.
	 */
	public List<Magnet> getHealthMagnet(UserInfoDetail detail) throws JSONException {
		JSONObject jsonObj = detailToJson(detail);
		List<Magnet> list = new ArrayList<Magnet>();
		String value = null;
		try {
			value = SychronizedWarm.connectWarm(GETHEALTHMAGNET, null, jsonObj);
			if(value == null) return null;
		} catch (Exception e) {
			e.printStackTrace();
		} 
		JSONArray array = new JSONArray(value);
		for (int i = 0; i < array.length(); i++) {
			JSONObject json = (JSONObject) array.get(i);
			Magnet mag = new Magnet();
			mag.setItem_id(json.getInt("item_id"));
			mag.setItem_name(json.getString("item_name"));
			mag.setPosition_set(json.getString("position_set"));
			mag.setNumerator(json.getInt("numerator"));
			mag.setDenominator(json.getInt("denominator"));		
			mag.setDesc(json.getString("desc"));
			mag.setPointId(json.getInt("pointId"));
			list.add(mag);
		}
		return list;
	}
	
	/**
	 * This endpoint's elements carry percent and optional avgScore, both narrowed from double to
	 * float, in place of numerator and denominator.
	 */
	public List<Magnet> getPsychologicalMagnet(UserInfoDetail detail) throws JSONException {
		JSONObject jsonObj = detailToJson(detail);
		List<Magnet> list = new ArrayList<Magnet>();
		String value = null;
		try {
			value = SychronizedWarm.connectWarm(GETPSYCHOLOGICALMAGNET, null, jsonObj);
		} catch (Exception e) {
			e.printStackTrace();
		} 
		JSONArray array = new JSONArray(value);
		for (int i = 0; i < array.length(); i++) {
			JSONObject json = (JSONObject) array.get(i);
			Magnet mag = new Magnet();
			mag.setItem_id(json.getInt("item_id"));
			mag.setItem_name(json.getString("item_name"));
			mag.setPosition_set(json.getString("position_set"));
			mag.setObj(json.getString("obj"));
			mag.setPercent((float)json.getDouble("percent"));
			// When avgScore is absent it is not set, so the Magnet keeps whatever default its own
			// constructor leaves.
			if(json.has("avgScore")){				
				mag.setAvgScore((float)json.getDouble("avgScore"));
			}
			
			mag.setDesc(json.getString("desc"));
			mag.setPointId(json.getInt("pointId"));
			list.add(mag);
		}
		return list;
	}

	/**
	 * detail, its city, born_city, getSec() and getUserInfo() must all be non-null; a detail
	 * without a province or a profession is sent without them. Any JSONException turns the whole
	 * result into null.
	 */
	public JSONObject detailToJson(UserInfoDetail detail) {
		JSONObject json = new JSONObject();
		try {
			json.put("petName", detail.getPetName());
			json.put("age", detail.getAge());
			json.put("sex", detail.getSex());
			json.put("id", detail.getId());
			json.put("city", cityTojson(detail.getCity()));
			json.put("dataCash", detail.getDataCash());
			json.put("experienceValue", detail.getExperienceValue());
			json.put("waste", detail.getWaste());
			json.put("weight", detail.getWeight());
			json.put("heighly", detail.getHeighly());
			json.put("born_day", detail.getBorn_day());
			json.put("secondProfession", professionToJson(
					detail.getSec().getName(), detail.getSec().getId()));
			json.put("born_city", cityTojson(detail.getBorn_city()));
			json.put("userInfo", userToJson(detail.getUserInfo()));
			// The province is taken from the current city, not the birth city. A null province
			// removes the key through put.
			json.put("province", provinceToJson(detail.getCity().getProvince()));
			json.put("profession", professionToJson(detail.getSec()
					.getProfession()));
		} catch (JSONException e) {
			e.printStackTrace();
			json = null;
		}
		return json;
	}
	
	/**
	 * userInfo must be non-null. The four fields are sent as the entity's getters return them.
	 */
	public JSONObject userToJson(UserInfo userInfo){
		JSONObject json = new JSONObject();
		try {
			json.put("id", userInfo.getId());
			json.put("email", userInfo.getEmail());
			json.put("password", userInfo.getPassword());
			json.put("type",userInfo.getType());
		} catch (JSONException e) {
			e.printStackTrace();
			json = null;
		}
		return json;
	}

	/**
	 * This overload takes name and id separately and always yields an object. The Profession
	 * overload returns null for a null argument.
	 */
	public JSONObject professionToJson(String name, int id) {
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
	 * Has no null guard, unlike the province and profession helpers, so the city must be set.
	 */
	public JSONObject cityTojson(City city) {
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

	public JSONObject provinceToJson(Province pro) {
		if(pro == null) return null;
		JSONObject json = new JSONObject();
		try {
			json.put("id", pro.getId());
			json.put("name", pro.getName());
		} catch (JSONException e) {
			e.printStackTrace();
			json = null;
		}
		return json;
	}

	/**
	 * A null profession returns null, so detailToJson leaves the "profession" key out.
	 */
	public JSONObject professionToJson(Profession pro) {
		if(pro == null) return null;
		JSONObject json = new JSONObject();
		try {
			json.put("id", pro.getId());
			json.put("name", pro.getName());
		} catch (JSONException e) {
			e.printStackTrace();
			json = null;
		}
		return json;
	}
}
