/*
 * Holds one city's weather report as strings. Setting the weather text looks up a
 * WeatherReoprtEnum and stores its id as weather_serial. The month/day label is derived lazily
 * from weather_date, and the greeting prompt is assembled from the temperature range and PM value.
 */
package com.xf.personalEF.oramirror.weather.domain;

import com.xf.personalEF.oramirror.enums.WeatherReoprtEnum;

/**
 * 城市天气实体类
 */
public class CityWeatherRepost {

	//天气id
	private int id;

	//城市名称
	private String cityName;

	//PM2.5指数
	private String PM;

	//等级
	private String level;

	//最低气温
	private String temper_low;

	//最高气温
	private String temper_high;

	//天气
	private String weather;

	//天气更新时间
	private String weather_date;

	//天气的序列
	private int weather_serial;

	//天气提示语
	private String Prompt;
	
	//当前气温
	private String temper_now;
	
	private WeatherReoprtEnum enumreport_enum;
	
	private String dateMMDD;
	
//	 风向
	private String wind = "";

	public String getWind() {
		return wind;
	}

	public void setWind(String wind) {
		this.wind = wind;
	}
	
	public String getDateMMDD() {
		
		// Computed only when no label is set and weather_date has at least 11 characters. The
		// month comes from characters 5–6 and the day from 8–9; parseInt drops leading zeros, so
		// "03" and "05" give "3/5". Non-digits there throw NumberFormatException. The result is
		// cached in dateMMDD.
		if((dateMMDD == null || dateMMDD.equals("")) && weather_date != null && weather_date.length() >= 11){
			int dd = Integer.parseInt(weather_date.substring(8, 10));
			int MM = Integer.parseInt(weather_date.substring(5, 7));
			dateMMDD = MM+"/"+dd;
		}
		
		return dateMMDD;
	}

	public void setDateMMDD(String dateMMDD) {
		this.dateMMDD = dateMMDD;
	}

	public int getId() {
		return id;
	}

	public String getTemper_now() {
		return temper_now;
	}

	public void setTemper_now(String temper_now) {
		this.temper_now = temper_now;
	}

	public WeatherReoprtEnum getEnumreport_enum() {
		return enumreport_enum;
	}

	public void setEnumreport_enum(WeatherReoprtEnum enumreport_enum) {
		this.enumreport_enum = enumreport_enum;
	}

	public String getPrompt() {
		// Built fresh on each call from temper_low, temper_high and PM; a null field appears as
		// "null" in the text.
		return "您好，今天的最低温至最高温是:"+temper_low+"-"+temper_high+",PM指数为"+PM+"。";
	}

	public void setPrompt(String prompt) {
		Prompt = prompt;
	}

	public int getWeather_serial() {
		return weather_serial;
	}

	public void setWeather_serial(int weather_id) {
		// The argument is kept only when weather is null or no enum matches it; otherwise the
		// enum's id replaces it.
		if(getWeather() != null){
			WeatherReoprtEnum enums = WeatherReoprtEnum.getValue(getWeather());
			if(enums != null)
			weather_id = enums.getId();
		}
		this.weather_serial = weather_id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getCityName() {
		return cityName;
	}

	/**
	 * Sets cityName, which getCityName returns.
	 */
	public void setName(String name) {

		this.cityName = name;

	}

	public String getPM() {
		return PM;
	}

	public void setPM(String pM) {
		PM = pM;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getTemper_low() {
		return temper_low;
	}

	public void setTemper_low(String temper_low) {
		this.temper_low = temper_low;
	}

	public String getTemper_high() {
		return temper_high;
	}

	public void setTemper_high(String temper_high) {
		this.temper_high = temper_high;
	}

	public String getWeather() {
		return weather;
	}

	public void setWeather(String weather) {
		// Null or empty weather leaves enumreport_enum and weather_serial untouched. Unmatched
		// text sets the enum to null but keeps the previous serial.
		if(weather != null && !weather.equals("")){
			this.enumreport_enum = WeatherReoprtEnum.getValue(weather);
			if(this.enumreport_enum != null)
				this.weather_serial = this.enumreport_enum.getId();
		}
		this.weather = weather;
		
	}

	public String getWeather_date() {
		return weather_date;
	}

	public void setWeather_date(String weather_date) {
		this.weather_date = weather_date;
	}

	@Override
	public String toString() {
		return "CityWeatherRepost [id=" + id + ", cityName=" + cityName + ", PM=" + PM + ", level=" + level + ", temper_low=" + temper_low
				+ ", temper_high=" + temper_high + ", weather=" + weather + ", weather_date=" + weather_date + ", weather_serial=" + weather_serial
				+ ", Prompt=" + Prompt + ", temper_now=" + temper_now + ", enumreport_enum=" + enumreport_enum + ", dateMMDD=" + dateMMDD
				+ ", wind=" + wind + "]";
	}

	
	
	

}
