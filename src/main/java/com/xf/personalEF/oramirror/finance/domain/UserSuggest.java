/*
 * Plain data holder for a feedback message and the contact detail sent with it, with no checks on
 * either.
 */
package com.xf.personalEF.oramirror.finance.domain;

/**
 * 用户的意见反馈：意见内容和联系方式。
 */
public class UserSuggest {
	/**
	 * 意见
	 */
	private String message;
	/**
	 * 联系方式
	 */
	private String note;

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

}
