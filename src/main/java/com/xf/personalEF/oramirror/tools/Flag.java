/*
 * Mutable boolean holder, false until setFlag is called, read back through isFlag.
 */
package com.xf.personalEF.oramirror.tools;

/**
 * 标记：a yes/no answer that a worker thread hands back to its caller.
 */
public class Flag {

	private boolean flag;

	public boolean isFlag() {
		return flag;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}
}
