/*
 * A name and version pair of Strings with getters, setters and a toString for logging; both start
 * null.
 */
package com.xf.personalEF.oramirror.user.domain;

/**
 * The name and version of one of the xml files under xmlupdate, as sent to the server to ask which
 * files are out of date.
 */
public class XmlUpdate {
	private String name;
	private String version;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	@Override
	public String toString() {
		return "XmlUpdate [name=" + name + ", version=" + version + "]";
	}

}
