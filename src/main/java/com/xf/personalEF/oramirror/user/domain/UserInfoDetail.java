/*
 * Holds a user's detail record and keeps several derived values in step as fields are set or read.
 * The full birth timestamp and its date-only form update each other through their setters. The
 * shadow ids for city, birth city and profession are taken from the linked objects whenever those
 * objects are present. The getters for city and birth city create an empty City instead of
 * returning null. Age is recomputed from the birth timestamp on each read, and the
 * body-measurement flag is derived from height, waist and weight rather than stored.
 */
package com.xf.personalEF.oramirror.user.domain;

import com.xf.personalEF.oramirror.finance.transfer.UsedetailIndex;
import com.xf.personalEF.oramirror.index.domain.City;
import com.xf.personalEF.oramirror.index.domain.SecondProfession;
import com.xf.personalEF.oramirror.tools.CalendarTool;

/**用户详细信息
 */
public class UserInfoDetail {
	
	private int id;
	private String petName;//用户自选昵称
	
	private City city = new City();//用户所在城市
	private UserInfo userInfo;//外键_用户表ID
	private int userInfo_id;//外键_用户表ID
	
	private City born_city = new City();//用户的出生所在城市
	
	private String professionName;//职业
	private SecondProfession sec = new SecondProfession();//职业
	
	private int age;//年龄
	private int sex;//性别
	
	private String born_day;//出生日期
	/**
	 * Starts as an empty string rather than null, so callers reading it before any birth date is
	 * set get "".
	 */
	private String born_day_YYYYMMDD = "";//出生日期（YYYYMMDD）
	
	private double dataCash;//数据现金
	private double experienceValue;//经验值
	
	private double heighly;//身高
	private double waste;//腰围
	private double weight;//体重
	/**
	 * Stored only through setFlag; isFlag never reads it, though toString prints this stored
	 * value.
	 */
	private boolean flag;//重新设置的标志
	
	private UsedetailIndex index;//指数
	
	//--------------------------影子
	private int city_id;
	/**
	 * These shadow ids are refreshed by their getters from the linked objects, so a value passed
	 * to a setter is returned only while the matching object is null.
	 */
	private int born_id;
	private int sec_id;


	
	public String getBorn_day_YYYYMMDD() {
		return born_day_YYYYMMDD;
	}



	/**
	 * The timestamp is the date plus a midnight time: "1990-05-01" sets born_day to "1990-05-01
	 * 00:00:00". A null argument leaves born_day unchanged but still stores null here.
	 */
	public void setBorn_day_YYYYMMDD(String born_day_YYYYMMDD) {
		if(born_day_YYYYMMDD != null){
			this.born_day = born_day_YYYYMMDD + " 00:00:00";
		}
		this.born_day_YYYYMMDD = born_day_YYYYMMDD;
	}



	public int getCity_id() {
		if(city != null){
			// A non-null city always overrides any value given to setCity_id, and the cached field
			// is updated as a side effect.
			city_id = city.getId();
		}
		return city_id;
	}



	public void setCity_id(int city_id) {
		this.city_id = city_id;
	}



	public int getBorn_id() {
		if(born_city != null){
			born_id = born_city.getId();
		}
		return born_id;
	}



	public void setBorn_id(int born_id) {
		this.born_id = born_id;
	}



	public int getSec_id() {
		if(sec != null){
			sec_id = sec.getId();
		}
		return sec_id;
	}



	public void setSec_id(int sec_id) {
		this.sec_id = sec_id;
	}



	public String getBorn_day() {
		return born_day;
	}



	public void setBorn_day(String born_day) {
		// The first ten characters of "1990-05-01 00:00:00" give "1990-05-01". A value of exactly
		// ten characters fails the length check, so the date-only field keeps its old value.
		if(born_day != null && born_day.length() >= 11){
			this.born_day_YYYYMMDD = born_day.substring(0,10);
		}
		this.born_day = born_day;
	}



	public UsedetailIndex getIndex() {
		return index;
	}



	public void setIndex(UsedetailIndex index) {
		this.index = index;
	}



	public String getPetName() {
		return petName;
	}



	public void setPetName(String petName) {
		this.petName = petName;
	}

	
	/**身高、腰围、体重任一未设置（为0）时返回true
		*/
		public boolean isFlag() {
		
		// setFlag has no effect on this result; only the three measurements decide it.
		return heighly == 0 || waste == 0 || weight == 0;
	}




	public void setFlag(boolean flag) {
		this.flag = flag;
	}




	public double getHeighly() {
		return heighly;
	}



	public void setHeighly(double heighly) {
		this.heighly = heighly;
	}



	public double getWaste() {
		return waste;
	}



	public void setWaste(double waste) {
		this.waste = waste;
	}



	public double getWeight() {
		return weight;
	}



	public void setWeight(double weight) {
		this.weight = weight;
	}



	public double getDataCash() {
		return dataCash;
	}



	public void setDataCash(double dataCash) {
		this.dataCash = dataCash;
	}



	public double getExperienceValue() {
		return experienceValue;
	}



	public void setExperienceValue(double experienceValue) {
		this.experienceValue = experienceValue;
	}


	
	public SecondProfession getSec() {
		return sec;
	}



	public void setSec(SecondProfession sec) {
		if(sec != null){
			// The profession name becomes the numeric id as text (id 12 gives "12"), replacing any
			// earlier setProfessionName value. A null argument leaves the name and sec_id
			// untouched.
			this.professionName = sec.getId() + "";
			sec_id = sec.getId();
		}
		this.sec = sec;
	}



	public int getId() {
		return id;
	}



	public void setId(int id) {
		this.id = id;
	}




	public String getProfessionName() {
		return professionName;
	}



	public void setProfessionName(String professionName) {
		
		this.professionName = professionName;
	}



	public City getCity() {
		//判断当前获取到的城市是否为null
		if(city == null){
			// Replaces a null city with an empty one, so callers never receive null, even after
			// setCity(null).
			city = new City();
		}
		return city;
	}



	public void setCity(City city) {
		this.city = city;
	}



	public UserInfo getUserInfo() {
		return userInfo;
	}



	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}




	public int getUserInfo_id() {
		return userInfo_id;
	}



	public void setUserInfo_id(int userInfo_id) {
		this.userInfo_id = userInfo_id;
	}



	public City getBorn_city() {
		if(born_city == null){
			born_city = new City();
		}
		return born_city;
	}



	public void setBorn_city(City born_city) {
		this.born_city = born_city;
	}



	public int getAge() {
		// Whenever a non-empty birth timestamp exists, CalendarTool.dateToAge recomputes the age
		// and overwrites any value given to setAge. Otherwise the stored age is returned.
		if(born_day != null && !born_day.equals("")){
			age = CalendarTool.dateToAge(this.born_day);
		}
		return age;
	}



	public void setAge(int age) {
		this.age = age;
	}



	public int getSex() {
		return sex;
	}


	public void setSex(int sex) {
		this.sex = sex;
	}


	/**
	 * Prints the cached shadow ids and age as last stored, without calling the getters that would
	 * refresh them.
	 */
	@Override
	public String toString() {
		return "UserInfoDetail [id=" + id + ", petName=" + petName + ", city="
				+ city + ", userInfo=" + userInfo + ", userInfo_id="
				+ userInfo_id + ", born_city=" + born_city
				+ ", professionName=" + professionName + ", sec=" + sec
				+ ", age=" + age + ", sex=" + sex + ", born_day=" + born_day
				+ ", born_day_YYYYMMDD=" + born_day_YYYYMMDD + ", dataCash="
				+ dataCash + ", experienceValue=" + experienceValue
				+ ", heighly=" + heighly + ", waste=" + waste + ", weight="
				+ weight + ", flag=" + flag + ", index=" + index
				+ ", city_id=" + city_id + ", born_id=" + born_id + ", sec_id="
				+ sec_id + "]";
	}
	
}
