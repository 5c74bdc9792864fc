/*
 * Holds one server reply; value and score can be read back, but state is only ever set here, so
 * the HTTP status cannot be read from this class.
 */
package com.xf.personalEF.oramirror.finance.transfer;

/**
 * What SychronizedWarm.connectWarmResponse got back: the body (or the error code as text), the
 * HTTP status and the reward points from the "score" response header.
 */
public class Response {
	/**
	 * 返回的内容
	 */
	private String value;
	/**
	 * HTTP状态码
	 */
	private int state;
	/**
	 * 积分
	 */
	private int score;

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

}
