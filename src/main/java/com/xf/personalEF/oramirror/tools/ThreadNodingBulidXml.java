/*
 * Holds one int, start_time, starting at 0, with a getter and setter.
 */
package com.xf.personalEF.oramirror.tools;

public class ThreadNodingBulidXml {
	private int start_time = 0;

	public int getStart_time() {
		return start_time;
	}

	public void setStart_time(int start_time) {
		this.start_time = start_time;
	}

}
