/*
 * Holds six integer rankings for one user: by province and city of residence, by birth province
 * and city, and by profession and secondary profession, per the field notes. All default to 0
 * until set, so a 0 cannot be told apart from a ranking never filled in.
 */
package com.xf.personalEF.oramirror.finance.transfer;

public class UsedetailIndex {

	private int index_province_in;//省排名
	private int index_city_in;//市排名
	private int index_province_born;//出生省排名
	private int index_city_born;//出生市 排名
	/**
	 * Despite its name, holds a ranking number, not a profession code.
	 */
	private int profession;//职业排名
	private int sec_profession;//次级职业排名
	
	public int getIndex_province_in() {
		return index_province_in;
	}
	public void setIndex_province_in(int index_province_in) {
		this.index_province_in = index_province_in;
	}
	public int getIndex_city_in() {
		return index_city_in;
	}
	public void setIndex_city_in(int index_city_in) {
		this.index_city_in = index_city_in;
	}
	public int getIndex_province_born() {
		return index_province_born;
	}
	public void setIndex_province_born(int index_province_born) {
		this.index_province_born = index_province_born;
	}
	public int getIndex_city_born() {
		return index_city_born;
	}
	public void setIndex_city_born(int index_city_born) {
		this.index_city_born = index_city_born;
	}
	public int getProfession() {
		return profession;
	}
	public void setProfession(int profession) {
		this.profession = profession;
	}
	public int getSec_profession() {
		return sec_profession;
	}
	public void setSec_profession(int sec_profession) {
		this.sec_profession = sec_profession;
	}
	
}
