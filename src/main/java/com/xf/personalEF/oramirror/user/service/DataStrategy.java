/*
 * Implements SychronizedParents with a readXmlStrategy method whose body does nothing.
 */
package com.xf.personalEF.oramirror.user.service;

import com.xf.personalEF.oramirror.user.sychronized.SychronizedParents;

/**实现文件读取的接口
 */
public class DataStrategy implements SychronizedParents{

	public void readXmlStrategy() {
	}
}
