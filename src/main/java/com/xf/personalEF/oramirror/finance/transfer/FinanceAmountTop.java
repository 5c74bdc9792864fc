/*
 * Carries one row of aggregated personal-finance figures (amount, assets, debt, net assets,
 * budget, this period's income and outlay) together with the filter values it was grouped by:
 * year, month, an age pair, province, area, profession, job, sex and user id. Most String filter
 * fields start as "" rather than null, while province_name and the *_str display strings start as
 * null. Each *_str getter formats its double through CommonTools.NmuberForMate on first read and
 * keeps the result, so later reads return that string even if the number changes afterwards.
 */
package com.xf.personalEF.oramirror.finance.transfer;

import com.xf.personalEF.oramirror.tools.CommonTools;

import java.io.Serializable;

public class FinanceAmountTop implements Serializable {

	/**
	 * Fixed value so serialized instances stay readable after compatible edits to the class.
	 */
	private static final long serialVersionUID = 1846580921372987429L;
	private int year;
	private int month;
	/**
	 * Paired with upAge; both are only stored and printed here, and nothing checks that downAge is
	 * not above upAge.
	 */
	private int downAge;
	private int upAge;
	/**
	 * Unlike the other String filters this one starts as null, so getProvince_name returns null
	 * until it is set.
	 */
	private String province_name;
	private String province = "";
	private String area = "";
	private String profession = "";
	private String job = "";
	private String userId = "";
	private String area_name = "";
	private String sex = "";
	private String job_name = "";
	private String pro_name = "";
	/**
	 * Set by the four-argument constructor and the only finance figure that toString prints.
	 */
	private double amount;
	private double assets;// 资产
	private double debt;// 负债
	private double thisOutlay;
	private double netAssets;// 净资产
	private double budget;// 预算
	private double thisIncome;
	private String caption;

	/**
	 * Only stored and printed; no code here interprets its values.
	 */
	private int dateType;
	/**
	 * The *_str fields below are display caches filled lazily by their getters; null or "" means
	 * not yet formatted.
	 */
	private String thisOutlya_str;
	private String budget_str;
	private String debt_str;
	private String lastOutlay_str;
	private String netAssets_str;
	private String assets_str;
	private String lastIncome_str;

	/**
	 * Leaves every number at 0, province_name and the display strings null, and the other Strings
	 * empty.
	 */
	public FinanceAmountTop() {
		super();
	}

	/**
	 * Sets only these four fields; every other number stays 0 and the other Strings keep their
	 * initial values.
	 */
	public FinanceAmountTop(double amount, String area, String job, int downAge) {
		super();
		this.amount = amount;
		this.area = area;
		this.job = job;
		this.downAge = downAge;
	}

	public String getProvince_name() {
		return province_name;
	}

	public void setProvince_name(String province_name) {
		this.province_name = province_name;
	}

	public double getThisIncome() {
		return thisIncome;
	}

	public void setThisIncome(double thisIncome) {
		this.thisIncome = thisIncome;
	}

	public String getCaption() {
		return caption;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	public String getAssets_str() {
		// Reformats whenever the cache is null or empty, so calling setAssets_str(null) or
		// setAssets_str("") after setAssets makes the next read pick up the new number; otherwise
		// the stored string, whether set directly or cached by an earlier read, comes back
		// unchanged.
		if (assets_str == null || assets_str.equals("")) {
			// If NmuberForMate returns null or "", nothing is effectively cached and the next read
			// formats again.
			assets_str = CommonTools.NmuberForMate(assets);
		}
		return assets_str;
	}

	public void setAssets_str(String assets_str) {
		this.assets_str = assets_str;
	}

	public String getDebt_str() {
		if (debt_str == null || debt_str.equals("")) {
			debt_str = CommonTools.NmuberForMate(debt);
		}
		return debt_str;
	}

	public void setDebt_str(String debt_str) {
		this.debt_str = debt_str;
	}

	public String getNetAssets_str() {
		if (netAssets_str == null || netAssets_str.equals("")) {
			netAssets_str = CommonTools.NmuberForMate(netAssets);
		}
		return netAssets_str;
	}

	public void setNetAssets_str(String netAssets_str) {
		this.netAssets_str = netAssets_str;
	}

	public String getLastOutlay_str() {
		// Formats thisOutlay, the same source as getThisOutlya_str, but caches into its own field,
		// so the two strings can differ once either setter is used.
		if (lastOutlay_str == null || lastOutlay_str.equals("")) {
			lastOutlay_str = CommonTools.NmuberForMate(thisOutlay);
		}
		return lastOutlay_str;
	}

	public void setLastOutlay_str(String lastOutlay_str) {
		this.lastOutlay_str = lastOutlay_str;
	}

	public String getThisOutlya_str() {
		if (thisOutlya_str == null || thisOutlya_str.equals("")) {
			thisOutlya_str = CommonTools.NmuberForMate(thisOutlay);
		}
		return thisOutlya_str;
	}

	public void setThisOutlya_str(String thisOutlya_str) {
		this.thisOutlya_str = thisOutlya_str;
	}

	public String getBudget_str() {
		if (budget_str == null || budget_str.equals("")) {
			budget_str = CommonTools.NmuberForMate(budget);
		}
		return budget_str;
	}

	public void setBudget_str(String budget_str) {
		this.budget_str = budget_str;
	}

	public String getLastIncome_str() {
		if (lastIncome_str == null || lastIncome_str.equals("")) {
			// Formats thisIncome, caching the result in lastIncome_str.
			lastIncome_str = CommonTools.NmuberForMate(thisIncome);
		}
		return lastIncome_str;
	}

	public void setLastIncome_str(String lastIncome_str) {
		this.lastIncome_str = lastIncome_str;
	}

	public double getAssets() {
		return assets;
	}

	public void setAssets(double assets) {
		this.assets = assets;
	}

	public double getDebt() {
		return debt;
	}

	public void setDebt(double debt) {
		this.debt = debt;
	}

	public double getNetAssets() {
		return netAssets;
	}

	public void setNetAssets(double netAssets) {
		this.netAssets = netAssets;
	}

	public double getThisOutlay() {
		return thisOutlay;
	}

	public void setThisOutlay(double thisOutlay) {
		this.thisOutlay = thisOutlay;
	}

	public double getBudget() {
		return budget;
	}

	public void setBudget(double budget) {
		this.budget = budget;
	}

	public String getArea_name() {
		return area_name;
	}

	public void setArea_name(String area_name) {
		this.area_name = area_name;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getJob_name() {
		return job_name;
	}

	public void setJob_name(String job_name) {
		this.job_name = job_name;
	}

	public String getPro_name() {
		return pro_name;
	}

	public void setPro_name(String pro_name) {
		this.pro_name = pro_name;
	}

	public int getYear() {
		return year;
	}

	public void setYear(int year) {
		this.year = year;
	}

	public int getMonth() {
		return month;
	}

	public void setMonth(int month) {
		this.month = month;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getJob() {
		return job;
	}

	public void setJob(String job) {
		this.job = job;
	}

	public int getDownAge() {
		return downAge;
	}

	public void setDownAge(int downAge) {
		this.downAge = downAge;
	}

	public int getUpAge() {
		return upAge;
	}

	public void setUpAge(int upAge) {
		this.upAge = upAge;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getProfession() {
		return profession;
	}

	public void setProfession(String profession) {
		this.profession = profession;
	}

	public int getDateType() {
		return dateType;
	}

	public void setDateType(int dateType) {
		this.dateType = dateType;
	}

	@Override
	public String toString() {
		// Lists only amount, the filter fields, dateType, year and month; the other finance
		// figures and all names are left out.
		return "FinanceAmountTop [amount=" + amount + ", province="
				+ province + ", area=" + area + ", profession=" + profession
				+ ", job=" + job + ", downAge=" + downAge + ", upAge=" + upAge
				+ ", userId=" + userId + ", dateType=" + dateType + ", year="
				+ year + ", month=" + month + "]";
	}

}
