/*
 * Fields only, with no accessors; each field name must match its XML child element exactly, so
 * renaming one breaks the mapping, and item_data and item_achievement are read as doubles.
 */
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
}
