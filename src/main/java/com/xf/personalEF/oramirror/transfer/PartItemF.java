/*
 * Holds only the list of child elements; renaming item_function_child would break its match with
 * the XML element name.
 */
package com.xf.personalEF.oramirror.transfer;

import java.util.ArrayList;

/**
 * One item_function element of building.xml. XStream fills item_function_child from the repeated
 * child elements of that name (an implicit collection, see OraService.readxml); the id and name
 * attributes are not mapped.
 */
public class PartItemF {
	private ArrayList<PartItemChild> item_function_child;
}
