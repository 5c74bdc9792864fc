/*
 * Static string helpers: MD5 hex digests, integer checks by regular expression and splitting of
 * separated name lists.
 */
package com.xf.personalEF.oramirror.tools;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 字符串工具
 */
public class StringTool {

	/**
	 * MD5加密：the MD5 of the UTF-8 bytes of str, as 32 lower-case hex digits.
	 */
	public static String Md5Encode(String str) throws NoSuchAlgorithmException,
			UnsupportedEncodingException {
		MessageDigest md5 = MessageDigest.getInstance("MD5");
		byte[] digest = md5.digest(str.getBytes("UTF-8"));
		StringBuilder hex = new StringBuilder();
		for (byte b : digest) {
			// b & 0xff turns the signed byte into 0..255, so a byte of -1 prints as "ff" and not a
			// negative value; %02x pads 10 to "0a", keeping every byte two digits.
			hex.append(String.format("%02x", b & 0xff));
		}
		return hex.toString();
	}

	/**
	 * 是否为整数：digits with an optional leading minus, as the server's result codes ("0", "-4").
	 * null and "" are not.
	 */
	public static boolean isNum(String str) {
		return str != null && str.matches("-?[0-9]+");
	}

	/**
	 * Like isNum, and the number also fits an int, so Integer.parseInt takes it.
	 */
	public static boolean stringIsNum(String str) {
		if (!isNum(str)) {
			return false;
		}
		try {
			// The regex accepts any number of digits, so "99999999999" passes isNum but overflows
			// int here and gives false.
			Integer.parseInt(str);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/**
	 * 拆分名称列表：the names in str, separated by commas (also semicolons, '|' or white space);
	 * empty names are dropped. null for null.
	 */
	public static String[] splitArea(String str) {
		if (str == null) {
			return null;
		}
		// Leading separators are stripped first, or split would return an empty first element:
		// ",a;b" becomes "a;b" and then {"a","b"}; split itself drops trailing empty parts.
		String names = str.replaceAll("^[,;|\\s]+", "");
		// A string of separators only, such as " ,; ", is empty after stripping, hence the empty
		// array.
		if (names.length() == 0) {
			return new String[0];
		}
		return names.split("[,;|\\s]+");
	}
}
