/*
 * Mutable record of one device kind: an int id, a display name, the relative file path and the
 * picture as encoded text, each with a getter and a setter.
 */
package com.xf.personalEF.oramirrordevice.domail;

/**
 * 设备种类的图片：img is the picture as Base64 text, saved under img_path in the oramirror folder.
 */
public class DeviceImgData {

	private int id;

	private String name;

	private String img_path;

	private String img;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImg_path() {
		return img_path;
	}

	public void setImg_path(String img_path) {
		this.img_path = img_path;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

}
