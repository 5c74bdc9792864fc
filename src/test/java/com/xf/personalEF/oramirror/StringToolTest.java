/*
 * Pins the StringTool rules other code relies on: the hex MD5 of a password, telling numeric
 * result codes apart from data replies, and splitting a comma-joined list of file names. These are
 * plain JUnit tests without the Robolectric runner, since only strings are involved.
 */
package com.xf.personalEF.oramirror;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.xf.personalEF.oramirror.tools.StringTool;

import org.junit.Test;

/** The string rules that the jobs rest on. */
public class StringToolTest {

	/** The password goes to the server and into the saved account as the hex MD5 of its UTF-8 bytes. */
	@Test
	public void md5IsTheHexDigestOfTheUtf8Bytes() throws Exception {
		assertEquals("e5e86212b9af265ceaa0d65f329d0f32", StringTool.Md5Encode("secret1"));
		assertEquals("95741137deaecc77a15ccd802ed1a92a", StringTool.Md5Encode("密码abc123"));
	}

	/** Server replies are result codes ("0", "-4") or data; only codes count as numbers. */
	@Test
	public void numberChecks() {
		assertTrue(StringTool.isNum("0"));
		assertTrue(StringTool.isNum("-12"));
		assertFalse(StringTool.isNum("[{\"id\":1}]"));
		assertFalse(StringTool.isNum(""));
		assertFalse(StringTool.isNum(null));
		// isNum and stringIsNum disagree on long values: an eleven-digit number passes isNum but
		// fails stringIsNum, so one cannot replace the other.
		assertTrue(StringTool.isNum("99999999999"));
		assertFalse(StringTool.stringIsNum("99999999999"));
		assertTrue(StringTool.stringIsNum("-8"));
	}

	/** The XML version reply names the files to fetch anew, joined by commas; none when empty. */
	@Test
	public void splitAreaGivesTheNamedFiles() {
		assertArrayEquals(new String[] { "job.xml", "city.xml" }, StringTool.splitArea("job.xml,city.xml"));
		// Empty pieces from a leading or trailing comma are dropped; empty input gives an empty
		// array, and null gives null rather than an empty array.
		assertArrayEquals(new String[] { "job.xml" }, StringTool.splitArea(",job.xml,"));
		assertArrayEquals(new String[0], StringTool.splitArea(""));
		assertNull(StringTool.splitArea(null));
	}
}
