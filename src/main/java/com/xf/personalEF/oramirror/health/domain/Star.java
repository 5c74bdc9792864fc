/*
 * Holds a person's figure data for comparison; only name, BMI and imageName can be read back,
 * while height, weight and sex are write-only here.
 */
package com.xf.personalEF.oramirror.health.domain;

import java.io.Serializable;

/**
 * 公众人物的身材：BMI, height and weight, shown beside the user's BMI rank. imageName is the
 * picture's file name in the starImage folder.
 */
public class Star implements Serializable {

	private static final long serialVersionUID = -3902547188145264125L;

	private String name;

	private double BMI;

	private double height;

	private double weight;

	private int sex;

	private String imageName;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public double getBMI() {
		return BMI;
	}

	/**
	 * The parameter name follows the capitalised field; the assignment works without this because
	 * the two names differ in case.
	 */
	public void setBMI(double bMI) {
		BMI = bMI;
	}

	public void setHeight(double height) {
		this.height = height;
	}

	public void setWeight(double weight) {
		this.weight = weight;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public String getImageName() {
		return imageName;
	}

	public void setImageName(String imageName) {
		this.imageName = imageName;
	}

}
