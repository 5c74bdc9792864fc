/*
 * Checks that logging in as different accounts switches BaseDaoTool between database files named
 * after each email, each created with the seven outlay categories. Data written under one account
 * must be missing under another and present again after switching back. Seeding must not repeat:
 * the category count stays at 7 when a database is reopened.
 */
package com.xf.personalEF.oramirror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.xf.personalEF.oramirror.service.OraService;
import com.xf.personalEF.oramirror.tools.BaseDaoTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** BaseDaoTool: each account's database gets the schema and the base data, once. */
@RunWith(RobolectricTestRunner.class)
public class BaseDaoToolTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void eachAccountHasItsOwnDatabaseSeededOnce() {
		open("a@test.cn");
		assertEquals(7, Phone.count("select count(*) from Outlay_CateGory"));
		BaseDaoTool.getDatabase().execSQL("insert into userinfo(id,email,password) values(?,?,?)", new Object[] { 1, "a@test.cn", "x" });
		open("b@test.cn");
		assertEquals(7, Phone.count("select count(*) from Outlay_CateGory"));
		assertEquals(0, Phone.count("select count(*) from userinfo"));
		open("a@test.cn");
		assertEquals(7, Phone.count("select count(*) from Outlay_CateGory"));
		assertEquals(1, Phone.count("select count(*) from userinfo"));
		assertTrue(app.getDatabasePath("a@test.cn.db").exists());
		assertTrue(app.getDatabasePath("b@test.cn.db").exists());
	}

	/** An offline login attempt switches to the account's database, as logging in does. */
	private void open(String email) {
		// The call must return false; only its side effect of opening that account's database is
		// used.
		assertFalse(OraService.getInstance().noWarmLogin(email, "secret1", app, false));
	}
}
