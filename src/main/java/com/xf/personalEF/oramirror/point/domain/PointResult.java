/*
 * Pairs a Point with one score and an id; all three are write-only here.
 */
package com.xf.personalEF.oramirror.point.domain;

/**
 * One score the user got on a Point.
 */
public class PointResult {
	private int id;
	private Point point;
	private double score;

	public void setId(int id) {
		this.id = id;
	}
	public void setPoint(Point point) {
		this.point = point;
	}
	public void setScore(double score) {
		this.score = score;
	}

}
