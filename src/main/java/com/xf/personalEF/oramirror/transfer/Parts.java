/*
 * Groups a PartItem under item_magnet and a PartItemAnother under item_another; both stay null
 * until their setters store references.
 */
package com.xf.personalEF.oramirror.transfer;

public class Parts {
	private PartItem item_magnet;
	private PartItemAnother item_another;

	public PartItem getItem_magnet() {
		return item_magnet;
	}

	public void setItem_magnet(PartItem item_magnet) {
		this.item_magnet = item_magnet;
	}

	public PartItemAnother getItem_another() {
		return item_another;
	}

	public void setItem_another(PartItemAnother item_another) {
		this.item_another = item_another;
	}

	

}
