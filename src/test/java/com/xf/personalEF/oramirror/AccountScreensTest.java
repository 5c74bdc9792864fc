/*
 * Robolectric tests that drive the account screens through the Phone helper. Each test creates a
 * fresh account, opens the screen with an explicit intent from the current activity, checks what
 * it shows or where it leads, then goes back. The first test shows the bank and achievement values
 * that the main screen's menu loaded. The second checks that the account manager registers
 * MMUtils.APP_ID with WXAPIFactory and that the password change screen returns to it.
 */
package com.xf.personalEF.oramirror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.xf.personalEF.oramirror.activity.AccountManagerActivity;
import com.xf.personalEF.oramirror.activity.MainActivity;
import com.xf.personalEF.oramirror.activity.PersonalAccountActivity;
import com.xf.personalEF.oramirror.activity.UserSettingsActivity;
import com.xf.personalEF.oramirror.tools.MMUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * AccountManagerActivity and PersonalAccountActivity, which nothing in the app starts: each
 * started from the main screen by intent, as their host would.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
	/**
	 * JUnit creates a new instance for each test method, so every test gets its own Phone and no
	 * account carries over.
	 */
	private final Phone p = new Phone();

	@Test
	public void personalAccountShowsTheDataBankAndAchievementOfTheMenu() {
		p.newAccount();
		// the left menu fetches them
		p.tap(R.id.ib_balance_exit);
		assertTrue(p.open(new Intent(p.current(), PersonalAccountActivity.class)) instanceof PersonalAccountActivity);
		// A new account starts with 0.0 in the bank and the first achievement level.
		assertTrue(p.texts().containsAll(Arrays.asList("银行：0.0", "成就：lv.1.新手")));
		// back finishes the opened screen and returns the activity beneath it.
		assertTrue(p.back() instanceof MainActivity);
	}

	@Test
	public void accountManagerLeadsToThePasswordChangeAndBackToTheMainScreen() {
		p.newAccount();
		assertTrue(p.open(new Intent(p.current(), AccountManagerActivity.class)) instanceof AccountManagerActivity);
		assertEquals(MMUtils.APP_ID, WXAPIFactory.getRegisteredAppId());
		assertTrue(p.tap(R.id.change_pwd) instanceof UserSettingsActivity);
		assertTrue(p.back() instanceof AccountManagerActivity);
		assertTrue(p.back() instanceof MainActivity);
	}
}
