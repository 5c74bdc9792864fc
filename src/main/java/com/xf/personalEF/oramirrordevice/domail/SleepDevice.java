/*
 * Carries one sleep record reported by a device: the device key, upload time, sleep duration and
 * quality, all as strings, plus an attached FinanceUp order. Only plain getters and setters are
 * provided.
 */
package com.xf.personalEF.oramirrordevice.domail;

import com.xf.personalEF.oramirror.finance.transfer.FinanceUp;

/**
 * 设备上传的睡眠实体
 *
 */
public class SleepDevice {
	
	/**
	 * Stored with the record, but toString does not print it.
	 */
	private FinanceUp order;

	private String key_id;//mac地址

	private String execdate;//上传时间
	
	private String keepDate;//睡眠时间
	
	private String quality;//睡眠质量

	public FinanceUp getOrder() {
		return order;
	}

	public void setOrder(FinanceUp order) {
		this.order = order;
	}
	
	public String getKey_id() {
		return key_id;
	}

	public void setKey_id(String key_id) {
		this.key_id = key_id;
	}

	public String getExecdate() {
		return execdate;
	}

	public void setExecdate(String execdate) {
		this.execdate = execdate;
	}

	public String getKeepDate() {
		return keepDate;
	}

	public void setKeepDate(String keepDate) {
		this.keepDate = keepDate;
	}

	public String getQuality() {
		return quality;
	}

	public void setQuality(String quality) {
		this.quality = quality;
	}

	@Override
	public String toString() {
		// Includes every field except order.
		return "SleepDevice [key_id=" + key_id + ", execdate=" + execdate
				+ ", keepDate=" + keepDate + ", quality=" + quality + "]";
	}
	
}
