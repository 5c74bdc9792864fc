/*
 * Plain data holder for an area ranking result that only stores what a caller sets and computes
 * nothing. The list is kept as given, not copied, so later changes by the caller show through
 * getList.
 */
package com.xf.personalEF.oramirror.finance.domain;

import java.util.List;

/**
 * Result holder for an area ranking: the area with its description, level with its description, a
 * share URL and a list of OrderFinance entries.
 */
public class OrderArea {
	private String area;
	private String areaDesc;
	private String desc;
	private int level;
	/**
	 * 等级描述
	 */
	private String levelDesc;
	/**
	 * 分享URL
	 */
	private String shareUrl;
	/**
	 * Null until setList is called, so callers that iterate over it must check first.
	 */
	private List<OrderFinance> list;

	public String getArea() {
		return area;
	}
	public void setArea(String area) {
		this.area = area;
	}
	public String getAreaDesc() {
		return areaDesc;
	}
	public void setAreaDesc(String areaDesc) {
		this.areaDesc = areaDesc;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public void setLevel(int level) {
		this.level = level;
	}
	public String getLevelDesc() {
		return levelDesc;
	}
	public void setLevelDesc(String levelDesc) {
		this.levelDesc = levelDesc;
	}
	public String getShareUrl() {
		return shareUrl;
	}
	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}
	public List<OrderFinance> getList() {
		return list;
	}
	public void setList(List<OrderFinance> list) {
		this.list = list;
	}

}
