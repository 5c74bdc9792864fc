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

	@Test
	public void personalAccountShowsTheDataBankAndAchievementOfTheMenu() {
		Phone p = mainScreen();
		// the left menu fetches them
		p.tap(R.id.ib_balance_exit);
		open(p, PersonalAccountActivity.class);
		assertTrue(p.texts().containsAll(Arrays.asList("银行：0.0", "成就：lv.1.新手")));
		assertTrue(p.back() instanceof MainActivity);
	}

	@Test
	public void accountManagerLeadsToThePasswordChangeAndBackToTheMainScreen() {
		Phone p = mainScreen();
		open(p, AccountManagerActivity.class);
		assertEquals(MMUtils.APP_ID, WXAPIFactory.getRegisteredAppId());
		p.tap(R.id.change_pwd);
		assertTrue(p.current() instanceof UserSettingsActivity);
		assertTrue(p.back() instanceof AccountManagerActivity);
		assertTrue(p.back() instanceof MainActivity);
	}

	private static Phone mainScreen() {
		Phone p = new Phone();
		p.start();
		p.settle();
		p.register("account" + System.nanoTime() + "@example.com", "secret1");
		return p;
	}

	private static void open(Phone p, Class<?> screen) {
		p.current().startActivity(new Intent(p.current(), screen));
		p.settle();
		assertTrue(screen.isInstance(p.current()));
	}
}
