/*
 * Asks the server for weather reports, or a city name, by coordinates or by city name, and maps
 * the JSON replies onto CityWeatherRepost objects. Requests by coordinates build their body with
 * jsonSet, and every weather object in a reply is read by jsonWeather. The single-report call
 * expects a JSON object in reply; the list calls expect a JSON array. Any failure, including
 * unparsable JSON, reaches the caller as MyConnectionException.
 */
package com.xf.personalEF.oramirror.user.sychronized;

import android.util.Log;

import com.xf.personalEF.oramirror.enums.ExceptionEnum;
import com.xf.personalEF.oramirror.exception.MyConnectionException;
import com.xf.personalEF.oramirror.tools.StringTool;
import com.xf.personalEF.oramirror.tools.SychronizedWarm;
import com.xf.personalEF.oramirror.weather.domain.CityWeatherRepost;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SychronizedWeatherReport implements SychronizedParents {

	private static final String WEATHER_REPORT = TOMCAT_PATH + PROJECT_NAME
			+ "/catchWeatherReport.do";
	private static final String WEATHER_REPORTS = TOMCAT_PATH + PROJECT_NAME
			+ "/catchWeatherReports.do";
	private static final String CATCHWEATHERREPORTBYCITYNAME = TOMCAT_PATH + PROJECT_NAME
			+ "/catchWeatherReportByCityName.do";
	private static final String GETCITYNAMEBYLONGITUDELATITUDE = TOMCAT_PATH + PROJECT_NAME
			+ "/getCityNameByLongitudeLatitude.do";

	public CityWeatherRepost getWeather_Report(String longitude,
			String latitude) throws JSONException, MyConnectionException {
		Log.i("isCome", "yes");
		String message;
		CityWeatherRepost weatherRepost = new CityWeatherRepost();
		try {
			message = SychronizedWarm.connectWarm(WEATHER_REPORT, null,
					jsonSet(longitude, latitude));
			// The reply must be one JSON object; an array or plain text fails to parse and ends in
			// the catch below.
			JSONObject obj = new JSONObject(message);
			if (obj != null) {
				jsonWeather(obj, weatherRepost);
			}
			return weatherRepost;
		} catch (Exception e) {
			throw new MyConnectionException();
		}
	}
	
	
	public String getCityNameByLongitudeLatitude(String longitude,
			String latitude) throws JSONException, MyConnectionException {
		String message;
		try {
			message = SychronizedWarm.connectWarm(GETCITYNAMEBYLONGITUDELATITUDE, null,
					jsonSet(longitude, latitude));
			// a purely numeric reply is an error code, not city data
			if(StringTool.isNum(message)){
				// This exception is caught by the catch below and replaced with a new
				// MyConnectionException.
				throw new MyConnectionException();
			}else{
				JSONObject json=new JSONObject(message);
				// The city name is read from the "value" key of the reply object.
				return json.getString("value");
			}
			
		} catch (Exception e) {
			throw new MyConnectionException();
		}
	}
	

	public List<CityWeatherRepost> getWeather_Reports(String longitude,
			String latitude) throws JSONException, MyConnectionException {
		Log.i("isCome", "yes");
		String message;
		try {
			message = SychronizedWarm.connectWarm(WEATHER_REPORTS, null,
					jsonSet(longitude, latitude));
			// An empty array gives an empty list rather than an exception.
			JSONArray obj = new JSONArray(message);
			List<CityWeatherRepost> reports = new ArrayList<CityWeatherRepost>();
			if (obj != null) {
				for (int i = 0; i < obj.length(); i++) {
					JSONObject jsonObj = (JSONObject) obj.get(i);
					CityWeatherRepost weatherRepost = new CityWeatherRepost();
					jsonWeather(jsonObj, weatherRepost);
					reports.add(weatherRepost);
				}
				return reports;
			} else {
				return reports;
			}
		} catch (Exception e) {
			// The list calls attach CONNECTION_EXCEPTION, while the single-report and city-name
			// calls throw a bare MyConnectionException.
			throw new MyConnectionException(ExceptionEnum.CONNECTION_EXCEPTION);
		}
	}
	
	
	public List<CityWeatherRepost> catchweatherreportbycityname(String cityname) throws JSONException, MyConnectionException{
		try {
			JSONObject json=new JSONObject();
			// The body holds only a "cityname" key, unlike the longitude and latitude pair from
			// jsonSet.
			json.put("cityname", cityname);
			String message = SychronizedWarm.connectWarm(CATCHWEATHERREPORTBYCITYNAME, null,
					json);
			JSONArray obj = new JSONArray(message);
			List<CityWeatherRepost> reports = new ArrayList<CityWeatherRepost>();
			if (obj != null) {
				for (int i = 0; i < obj.length(); i++) {
					JSONObject jsonObj = (JSONObject) obj.get(i);
					CityWeatherRepost weatherRepost = new CityWeatherRepost();
					this.jsonWeather(jsonObj, weatherRepost);
					reports.add(weatherRepost);
				}
				return reports;
			} else {
				return reports;
			}
		} catch (Exception e) {
			throw new MyConnectionException(ExceptionEnum.CONNECTION_EXCEPTION);
		}
	}

	public JSONObject jsonSet(String longitude, String latitude) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("longitude", longitude);
			jsonObject.put("latitude", latitude);
			Log.i("json_long", jsonObject.toString());
		} catch (JSONException e) {
			e.printStackTrace();
			// If a put fails, null is returned, and callers pass that null to connectWarm as the
			// request body.
			jsonObject = null;
		}
		return jsonObject;
	}

	/**
	 * Fills the given object in place and returns that same object. A missing or mistyped key
	 * stops filling at that field: if "pm" is absent, id and level are set and later fields keep
	 * their defaults, and the error is only printed.
	 */
	public CityWeatherRepost jsonWeather(JSONObject obj,
			CityWeatherRepost weatherRepost) {
		try {
			weatherRepost.setId(obj.getInt("id"));
			weatherRepost.setLevel(obj.getString("level"));
			// The JSON key is lowercase "pm", although the setter is named setPM.
			weatherRepost.setPM(obj.getString("pm"));
			weatherRepost.setName(obj.getString("name"));
			weatherRepost.setTemper_low(obj.getString("temper_low"));
			weatherRepost.setTemper_high(obj.getString("temper_high"));
			weatherRepost.setWeather(obj.getString("weather"));
			weatherRepost.setWeather_date(obj.getString("weather_date"));
			weatherRepost.setTemper_now(obj.getString("temper_now"));
			weatherRepost.setWind(obj.getString("wind"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return weatherRepost;
	}

}
