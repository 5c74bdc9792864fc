package com.xf.personalEF.oramirror.transfer;

/**
 * One item_another_function element of building.xml. The field names are the names of its child
 * elements, which XStream maps onto them (see OraService.readxml and
 * XMLRead.testreadBulidingXmLItem_another); its name, id and refresh_interval attributes are not
 * mapped.
 */
public class PartItemChildAnother {
	private int item_id;
	private String item_name;
	private String item_class_name;
	private String item_class_main;
	private String item_json_class;
	private String item_json_main;
	private double item_data;
	private double item_achievement;

	public int getItem_id() {
		return item_id;
	}

	public void setItem_id(int item_id) {
		this.item_id = item_id;
	}

	public String getItem_name() {
		return item_name;
	}

	public void setItem_name(String item_name) {
		this.item_name = item_name;
	}

	public String getItem_class_name() {
		return item_class_name;
	}

	public void setItem_class_name(String item_class_name) {
		this.item_class_name = item_class_name;
	}

	public String getItem_class_main() {
		return item_class_main;
	}

	public void setItem_class_main(String item_class_main) {
		this.item_class_main = item_class_main;
	}

	public String getItem_json_class() {
		return item_json_class;
	}

	public void setItem_json_class(String item_json_class) {
		this.item_json_class = item_json_class;
	}

	public String getItem_json_main() {
		return item_json_main;
	}

	public void setItem_json_main(String item_json_main) {
		this.item_json_main = item_json_main;
	}

	public double getItem_data() {
		return item_data;
	}

	public void setItem_data(double item_data) {
		this.item_data = item_data;
	}

	public double getItem_achievement() {
		return item_achievement;
	}

	public void setItem_achievement(double item_achievement) {
		this.item_achievement = item_achievement;
	}

}
