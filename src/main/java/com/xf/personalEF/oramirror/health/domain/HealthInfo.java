/*
 * Serializable result of one health ranking. It bundles the user's value and rank text with
 * assessment texts, a share link, BMI and sex, a list of Star comparisons and the labels of a
 * three-part scale. It also carries a FinanceUp, so that class must be serializable too for a
 * HealthInfo holding one to serialize.
 */
package com.xf.personalEF.oramirror.health.domain;

import com.xf.personalEF.oramirror.finance.transfer.FinanceUp;

import java.io.Serializable;
import java.util.List;

/**
 * 健康指标排行：type 1 BMI, 2 体脂率, 3 睡眠. The rank screens get it as the "HealthInfo" extra.
 */
public class HealthInfo implements Serializable {

	private static final long serialVersionUID = -8226532409381460815L;

	/**
	 * Selects which metric value, order and the scale fields describe; the same fields are reused
	 * for every type.
	 */
	private int type;

	private double value;

	/**
	 * 排名，or "暂无数据"
	 */
	private String order;

	private FinanceUp financeUp;

	private String shareUrl;

	private String shareDesc;

	/**
	 * 说明
	 */
	private String caption;

	/**
	 * 评估
	 */
	private String assess;

	private String levelDesc;

	/**
	 * Kept apart from value, so a ranking of another type can still carry the user's BMI.
	 */
	private double bmi;

	private int sex;

	/**
	 * May be null when no stars are set; getStarList returns the stored reference, not a copy.
	 */
	private List<Star> starList;

	/**
	 * The three pictures and their labels of the rank scale, left to right.
	 */
	private String leftImg;
	private String middleImg;
	private String rightImg;
	private String leftVal;
	private String middleVal;
	private String rightVal;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public double getValue() {
		return value;
	}

	public void setValue(double value) {
		this.value = value;
	}

	/**
	 * Returned as text because it may hold a message instead of a number, so callers must not
	 * parse it blindly.
	 */
	public String getOrder() {
		return order;
	}

	public void setOrder(String order) {
		this.order = order;
	}

	public FinanceUp getFinanceUp() {
		return financeUp;
	}

	public void setFinanceUp(FinanceUp financeUp) {
		this.financeUp = financeUp;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public String getShareDesc() {
		return shareDesc;
	}

	public void setShareDesc(String shareDesc) {
		this.shareDesc = shareDesc;
	}

	public String getCaption() {
		return caption;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	public String getAssess() {
		return assess;
	}

	public void setAssess(String assess) {
		this.assess = assess;
	}

	public String getLevelDesc() {
		return levelDesc;
	}

	public void setLevelDesc(String levelDesc) {
		this.levelDesc = levelDesc;
	}

	public double getBmi() {
		return bmi;
	}

	public void setBmi(double bmi) {
		this.bmi = bmi;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public List<Star> getStarList() {
		return starList;
	}

	public void setStarList(List<Star> starList) {
		this.starList = starList;
	}

	public String getLeftImg() {
		return leftImg;
	}

	public void setLeftImg(String leftImg) {
		this.leftImg = leftImg;
	}

	public String getMiddleImg() {
		return middleImg;
	}

	public void setMiddleImg(String middleImg) {
		this.middleImg = middleImg;
	}

	public String getRightImg() {
		return rightImg;
	}

	public void setRightImg(String rightImg) {
		this.rightImg = rightImg;
	}

	public String getLeftVal() {
		return leftVal;
	}

	public void setLeftVal(String leftVal) {
		this.leftVal = leftVal;
	}

	public String getMiddleVal() {
		return middleVal;
	}

	public void setMiddleVal(String middleVal) {
		this.middleVal = middleVal;
	}

	public String getRightVal() {
		return rightVal;
	}

	public void setRightVal(String rightVal) {
		this.rightVal = rightVal;
	}

	@Override
	public String toString() {
		// Prints only some of the fields; the stars, the scale labels and FinanceUp are left out.
		return "HealthInfo [type=" + type + ", value=" + value + ", order=" + order + ", assess=" + assess
				+ ", shareUrl=" + shareUrl + ", sex=" + sex + "]";
	}

}
