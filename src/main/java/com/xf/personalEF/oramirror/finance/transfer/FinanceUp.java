/*
 * Holds one comparison entry for display: a name, descriptions, a share link and either a textual
 * ratio in na or an integer fraction numerator/denominator. getRatio prefers the text and falls
 * back to the fraction; getPercent and getPercents turn the fraction into a percentage rounded to
 * two decimals and its complement to 100.
 */
package com.xf.personalEF.oramirror.finance.transfer;

import java.io.Serializable;
import java.math.BigDecimal;

public class FinanceUp implements Serializable {

	private String na;// 比例
	private int numerator;// 分子,分数和比例二选一；
	private int denominator;// 分母;
	private String name;
	private String desc;
	private String amountDesc;
	private String shareCompare;
	private String type_name;
	private String shareUrl;

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getAmountDesc() {
		return amountDesc;
	}

	public void setAmountDesc(String amountDesc) {
		this.amountDesc = amountDesc;
	}

	public String getShareCompare() {
		return shareCompare;
	}

	public void setShareCompare(String shareCompare) {
		this.shareCompare = shareCompare;
	}

	public String getNa() {
		return na;
	}

	public void setNa(String na) {
		this.na = na;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public String getType_name() {
		return type_name;
	}

	public void setType_name(String type_name) {
		this.type_name = type_name;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getNumerator() {
		return numerator;
	}

	public void setNumerator(int numerator) {
		this.numerator = numerator;
	}

	public int getDenominator() {
		return denominator;
	}

	public void setDenominator(int denominator) {
		this.denominator = denominator;
	}

	public String getRatio() {
		String str = null;
		// The literal text "null" also counts as absent; e.g. na = "null", numerator 3,
		// denominator 4 gives "3/4".
		if (na != null && !na.equals("") && !na.equals("null")) {
			str = na;
		} else {
			str = numerator + "/" + denominator;
		}
		return str;
	}

	public double getPercent() {
		// The cast makes the division floating point, since integer division would give 0 whenever
		// the numerator is below the denominator. A zero denominator yields Infinity or NaN, which
		// the BigDecimal constructor rejects with NumberFormatException.
		double per = (numerator / (double)denominator)*100;
		//保留两位小数
		BigDecimal mData = new BigDecimal(per+"").setScale(2,BigDecimal.ROUND_HALF_UP);
		// Example: 1/3 gives 33.333..., which setScale rounds half up to 33.33 before it is parsed
		// back into a double.
		return Double.parseDouble(mData.toString());
	}
	
	public double getPercents() {
		double per = (numerator / (double)denominator)*100;
		//保留两位小数
		BigDecimal mData = new BigDecimal(100 - per+"").setScale(2,BigDecimal.ROUND_HALF_UP);
		// Complement taken before rounding: 1/3 gives 100 - 33.333... = 66.666..., rounded to
		// 66.67, so this and getPercent sum to 100 up to rounding.
		return Double.parseDouble(mData.toString());
	}

	@Override
	public String toString() {
		return "FinanceUp [numerator=" + numerator + ", denominator="
				+ denominator + ", name=" + name + ", type_name=" + type_name
				+ ", shareUrl=" + shareUrl + ", na=" + na + ", shareCompare="
				+ shareCompare + ", desc=" + desc + ", amountDesc="
				+ amountDesc + "]";
	}

}
