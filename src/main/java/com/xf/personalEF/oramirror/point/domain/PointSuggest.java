/*
 * Data holder that pairs a suggestion text with a low and a high score bound, the Point it belongs
 * to, an id and a mark string. It has only getters, setters and a toString that also prints the
 * Point through its own toString.
 */
package com.xf.personalEF.oramirror.point.domain;

public class PointSuggest {
	private int id;
	private String suggest_desc;
	/**
	 * Nothing here checks that score_low is at most score_high; both setters accept any double.
	 */
	private double score_low;
	private double score_high;
	private Point point;
	private String mark;
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getSuggest_desc() {
		return suggest_desc;
	}
	public void setSuggest_desc(String suggest_desc) {
		this.suggest_desc = suggest_desc;
	}
	public double getScore_low() {
		return score_low;
	}
	public void setScore_low(double score_low) {
		this.score_low = score_low;
	}
	public double getScore_high() {
		return score_high;
	}
	public void setScore_high(double score_high) {
		this.score_high = score_high;
	}
	public Point getPoint() {
		return point;
	}
	public void setPoint(Point point) {
		this.point = point;
	}
	public String getMark() {
		return mark;
	}
	public void setMark(String mark) {
		this.mark = mark;
	}
	@Override
	public String toString() {
		return "PointSuggest [id=" + id + ", suggest_desc=" + suggest_desc + ", score_low=" + score_low
				+ ", score_high=" + score_high + ", point=" + point + ", mark=" + mark + "]";
	}
}
