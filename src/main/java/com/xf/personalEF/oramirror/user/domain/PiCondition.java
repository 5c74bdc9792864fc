/*
 * Holds a serializable record of seven integer values (an id plus six counters or flags) and six
 * text description fields, one for each integer except the id. Every value is read and written
 * through plain getters and setters. The six-argument constructor fills the id and five of the
 * integers, and the no-argument constructor leaves everything at defaults. Nothing links a number
 * to its description, so callers must set each pair themselves.
 */
package com.xf.personalEF.oramirror.user.domain;

import java.io.Serializable;

public class PiCondition implements Serializable{
	
	

	
	/**
	 * Fixed version id that Java serialization checks when reading a stream back into this class;
	 * changing it makes previously written streams fail to load.
	 */
	private static final long serialVersionUID = 1L;

	private int id;
	private int datacash;
	private int achievement;
	private int personInfo;
	private int dayUserd;
	private int lastMonthCount;
	private int isAllowed;
	
	/**
	 * Each Desc string pairs with the int field of the same stem, but the two are stored
	 * separately and no setter updates the other, so they can disagree.
	 */
	private String datacashDesc;
	private String achievementDesc;
	private String personInfoDesc;
	private String dayUserdDesc;
	private String lastMonthCountDesc;
	private String isAllowedDesc;
	
	
	
	
	public String getDatacashDesc() {
		return datacashDesc;
	}
	public void setDatacashDesc(String datacashDesc) {
		this.datacashDesc = datacashDesc;
	}
	public String getAchievementDesc() {
		return achievementDesc;
	}
	public void setAchievementDesc(String achievementDesc) {
		this.achievementDesc = achievementDesc;
	}
	public String getPersonInfoDesc() {
		return personInfoDesc;
	}
	public void setPersonInfoDesc(String personInfoDesc) {
		this.personInfoDesc = personInfoDesc;
	}
	public String getDayUserdDesc() {
		return dayUserdDesc;
	}
	public void setDayUserdDesc(String dayUserdDesc) {
		this.dayUserdDesc = dayUserdDesc;
	}
	public String getLastMonthCountDesc() {
		return lastMonthCountDesc;
	}
	public void setLastMonthCountDesc(String lastMonthCountDesc) {
		this.lastMonthCountDesc = lastMonthCountDesc;
	}
	
	public String getIsAllowedDesc() {
		return isAllowedDesc;
	}
	public void setIsAllowedDesc(String isAllowedDesc) {
		this.isAllowedDesc = isAllowedDesc;
	}
	public int getId() {
		return id;
	}
	public int getIsAllowed() {
		return isAllowed;
	}
	public void setIsAllowed(int isAllowed) {
		this.isAllowed = isAllowed;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getDatacash() {
		return datacash;
	}
	public void setDatacash(int datacash) {
		this.datacash = datacash;
	}
	public int getAchievement() {
		return achievement;
	}
	public void setAchievement(int achievement) {
		this.achievement = achievement;
	}
	public int getPersonInfo() {
		return personInfo;
	}
	public void setPersonInfo(int personInfo) {
		this.personInfo = personInfo;
	}
	public int getDayUserd() {
		return dayUserd;
	}
	public void setDayUserd(int dayUserd) {
		this.dayUserd = dayUserd;
	}
	public int getLastMonthCount() {
		return lastMonthCount;
	}
	public void setLastMonthCount(int lastMonthCount) {
		this.lastMonthCount = lastMonthCount;
	}
	
	
	
	/**
	 * isAllowed is not a parameter, so it stays 0 and every description string stays null until
	 * the matching setters are called.
	 */
	public PiCondition(int id, int datacash, int achievement, int personInfo,
			int dayUserd, int lastMonthCount) {
		super();
		this.id = id;
		this.datacash = datacash;
		this.achievement = achievement;
		this.personInfo = personInfo;
		this.dayUserd = dayUserd;
		this.lastMonthCount = lastMonthCount;
	}
	/**
	 * Prints the seven int fields only; none of the description strings appear in the output.
	 */
	@Override
	public String toString() {
		return "PiCondition [id=" + id + ", datacash=" + datacash
				+ ", achievement=" + achievement + ", personInfo=" + personInfo
				+ ", dayUserd=" + dayUserd + ", lastMonthCount="
				+ lastMonthCount + ", isAllowed=" + isAllowed + "]";
	}
	/**
	 * Every int starts at 0 and every String at null, so the object must be filled through setters
	 * before use.
	 */
	public PiCondition() {
		super();
	}
	
	
	

}
