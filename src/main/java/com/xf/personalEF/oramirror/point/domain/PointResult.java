package com.xf.personalEF.oramirror.point.domain;

/**
 * One score the user got on a Point.
 */
public class PointResult {
	private int id;
	private Point point;
	private double score;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public Point getPoint() {
		return point;
	}
	public void setPoint(Point point) {
		this.point = point;
	}
	public double getScore() {
		return score;
	}
	public void setScore(double score) {
		this.score = score;
	}

}
