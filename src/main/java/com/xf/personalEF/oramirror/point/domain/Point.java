/*
 * Holds one test point's id, names, picture file name and score, and builds the picture's local
 * path from the storage root in Naming.
 */
package com.xf.personalEF.oramirror.point.domain;

import com.xf.personalEF.oramirror.tools.Naming;

/**
 * A test point of the 数字咖啡 list: its name and title, its picture and the user's score (below 0
 * when the user has not taken it).
 */
public class Point {
	private int id;
	private String name;
	private String titleName;
	/**
	 * 图片的文件名
	 */
	private String imageName;
	private double score;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	/**
	 * name has no getter and shows up only in toString.
	 */
	public void setName(String name) {
		this.name = name;
	}
	public String getTitleName() {
		return titleName;
	}
	public void setTitleName(String titleName) {
		this.titleName = titleName;
	}
	public String getImageName() {
		return imageName;
	}
	public void setImageName(String imageName) {
		this.imageName = imageName;
	}
	/**
	 * 图片在本地的路径: the pointImage folder on external storage, where OraService.dataCoffee
	 * saves the pictures that CommonTools.fileIsExists finds missing.
	 */
	public String getImageAddr() {
		// Joins the root and folder with the stored name as it is; a null imageName gives a path
		// ending in null, e.g. .../pointImage/null.
		return Naming.SD_CARD_PATH + "/oramirror/pointImage/" + imageName;
	}
	public double getScore() {
		return score;
	}
	public void setScore(double score) {
		this.score = score;
	}
	@Override
	public String toString() {
		return "Point [id=" + id + ", name=" + name + ", titleName="
				+ titleName + ", imageName=" + imageName + ", score=" + score
				+ "]";
	}

}
