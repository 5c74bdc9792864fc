/*
 * Holds update info: the package address, content text, version and a need flag; id, update_id and
 * update_type are write-only here.
 */
package com.xf.personalEF.oramirror.tools;

/**
 * 版本更新信息：客户端把当前版本号(update_version)发给服务器，服务器返回最新的安装包信息。
 * isneed为1时需要更新；它从0开始，未收到答复时不挡登录。
 */
public class AppUpdateVO {
	private int id;
	private String update_id;
	/**
	 * 安装包下载地址
	 */
	private String update_address;
	/**
	 * 更新内容
	 */
	private String update_content;
	/**
	 * 版本号
	 */
	private String update_version;
	private int update_type;
	/**
	 * 是否需要更新：1需要，0不需要
	 */
	private int isneed = 0;

	public void setId(int id) {
		this.id = id;
	}

	public void setUpdate_id(String update_id) {
		this.update_id = update_id;
	}

	public String getUpdate_address() {
		return update_address;
	}

	public void setUpdate_address(String update_address) {
		this.update_address = update_address;
	}

	public String getUpdate_content() {
		return update_content;
	}

	public void setUpdate_content(String update_content) {
		this.update_content = update_content;
	}

	public String getUpdate_version() {
		return update_version;
	}

	/**
	 * The version is kept as text; string order would put 1.10 before 1.9, so comparing versions
	 * needs parsing.
	 */
	public void setUpdate_version(String update_version) {
		this.update_version = update_version;
	}

	public void setUpdate_type(int update_type) {
		this.update_type = update_type;
	}

	public int getIsneed() {
		return isneed;
	}

	/**
	 * Stores the value as given, with no check that it is 0 or 1.
	 */
	public void setIsneed(int isneed) {
		this.isneed = isneed;
	}

}
