/*
 * Plain data holder for one pending sync entry, naming a record by id and table along with the
 * change waiting for it. Nothing here checks that status is 1, 2 or 3 or that the date string has
 * a set format. toString lists all four fields for logging.
 */
package com.xf.personalEF.oramirror.finance.domain;

/**
 * 缓存数据：未能同步到服务器的一条记录，对应表temporary_data(id, table_name, status, record_date)。
 * status取StatusEnum的值：1新增，2修改，3删除。
 */
public class TemporaryData {
	/**
	 * 被缓存记录的id
	 */
	private long id;
	/**
	 * 被缓存记录所在的表，即temporaryData.xml中的节点名
	 */
	private String tableName;
	/**
	 * 状态
	 */
	private int status;
	/**
	 * 记录时间
	 */
	private String record_date;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getRecord_date() {
		return record_date;
	}

	public void setRecord_date(String record_date) {
		this.record_date = record_date;
	}

	@Override
	public String toString() {
		return "TemporaryData [id=" + id + ", tableName=" + tableName
				+ ", status=" + status + ", record_date=" + record_date + "]";
	}

}
