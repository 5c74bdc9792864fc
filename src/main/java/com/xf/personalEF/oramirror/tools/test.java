/*
 * Test that builds an XMLRead and calls queryCityByID(1), asserting nothing.
 */
package com.xf.personalEF.oramirror.tools;

import android.test.AndroidTestCase;

public class test extends AndroidTestCase {
	public void testa() {
		new XMLRead();
		XMLRead.queryCityByID(1);
	}
}
