/*
 * Both values are read from config.properties when the interface is initialized, and each endpoint
 * URL is built from them.
 */
package com.xf.personalEF.oramirror.user.sychronized;

import com.xf.personalEF.oramirror.tools.CommonTools;

public interface SychronizedParents {
	final static String TOMCAT_PATH = CommonTools.readProperty("config.properties", "tomcat_path");
	final static String PROJECT_NAME = CommonTools.readProperty("config.properties", "project_name");
}
