/*
 * Serializable pair of a city name and a salary amount with plain accessors. It declares no
 * serialVersionUID, so Java's computed default applies.
 */
package com.xf.personalEF.oramirror.finance.domain;

import java.io.Serializable;

public class CitySalary implements Serializable{
	private String  city_name;
	private double  salary;
	public String getCity_name() {
		return city_name;
	}
	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}
	public double getSalary() {
		return salary;
	}
	public void setSalary(double salary) {
		this.salary = salary;
	}
}
