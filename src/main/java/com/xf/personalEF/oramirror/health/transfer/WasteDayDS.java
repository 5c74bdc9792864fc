/*
 * Groups one day's diets and sports both as separate lists and as a merged dietSports list; the
 * three lists are set independently, so nothing here keeps the merged list in step with the other
 * two.
 */
package com.xf.personalEF.oramirror.health.transfer;

import com.xf.personalEF.oramirror.health.domain.Diet;
import com.xf.personalEF.oramirror.health.domain.Sports;

import java.util.List;

/**
 * 一天的饮食和运动
 */
public class WasteDayDS {

	private String date;

	private List<Diet> diets;

	private List<Sports> sports;

	/**
	 * 当天的饮食和运动合在一起
	 */
	private List<DietSports> dietSports;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public List<Diet> getDiets() {
		return diets;
	}

	public void setDiets(List<Diet> diets) {
		this.diets = diets;
	}

	public List<Sports> getSports() {
		return sports;
	}

	public void setSports(List<Sports> sports) {
		this.sports = sports;
	}

	public List<DietSports> getDietSports() {
		return dietSports;
	}

	public void setDietSports(List<DietSports> dietSports) {
		this.dietSports = dietSports;
	}

}
