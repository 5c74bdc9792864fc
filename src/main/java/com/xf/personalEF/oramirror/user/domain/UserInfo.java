/*
 * Serializable account record for the userinfo table: the login email, the stored password digest,
 * the date the account was saved and an account type, with the password kept out of toString.
 */
package com.xf.personalEF.oramirror.user.domain;

import java.io.Serializable;

/**用户信息及安全，对应表userinfo(id, email, password)
 */
public class UserInfo implements Serializable {
	/**
	 * Fixed at 1 so that serialized copies stay readable while the fields remain compatible.
	 */
	private static final long serialVersionUID = 1L;

	private int id;
	private String email = "";//邮箱，即账号
	private String password = "";//密码（MD5）
	private String mark_date;//保存账号的日期
	private int type;//账号类型，未设置时为0

	/**
	 * email and password start as "", not null, so a fresh UserInfo (nothing saved yet) can be
	 * compared at once.
	 */
	public UserInfo() {
		super();
	}

	/**
	 * Unlike the no-argument constructor, this one stores the arguments as given, so a null email
	 * or password stays null.
	 */
	public UserInfo(String email, String password) {
		super();
		this.email = email;
		this.password = password;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getMark_date() {
		return mark_date;
	}

	public void setMark_date(String mark_date) {
		this.mark_date = mark_date;
	}

	public int getType() {
		return type;
	}

	@Override
	public String toString() {
		// The password is left out.
		return "UserInfo [id=" + id + ", email=" + email + ", mark_date="
				+ mark_date + "]";
	}

}
