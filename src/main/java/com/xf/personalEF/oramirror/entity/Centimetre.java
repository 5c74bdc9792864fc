/*
 * Wraps a single double measurement, set through the constructor or setter; the no-argument
 * constructor leaves it 0.0.
 */
package com.xf.personalEF.oramirror.entity;

public class Centimetre {

	private double centimetre;
	
	
	public double getCentimetre() {
		return centimetre;
	}


	public void setCentimetre(double centimetre) {
		this.centimetre = centimetre;
	}


	public Centimetre(double centimetre) {
		super();
		this.centimetre = centimetre;
	}


	public Centimetre() {
		super();
	}
	
}
