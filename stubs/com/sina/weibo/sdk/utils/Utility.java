// Stand-in for the Weibo share SDK's com.sina.weibo.sdk.utils.Utility: only the id maker the app
// calls.
package com.sina.weibo.sdk.utils;

import java.util.UUID;

public class Utility {

	/** A new unique id for a shared object. */
	public static String generateGUID() {
		return UUID.randomUUID().toString();
	}
}
