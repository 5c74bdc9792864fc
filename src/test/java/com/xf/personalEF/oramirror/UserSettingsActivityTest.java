/*
 * Changes the password on the change_pwd screen, reached from the menu, and checks that the new
 * password is the one that works afterwards. It must work both as the saved login at a fresh start
 * and for an offline login. The second test tries a too-short password, a mismatched repeat and a
 * wrong old password; the last of these must keep the settings screen open.
 */
package com.xf.personalEF.oramirror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.xf.personalEF.oramirror.activity.MainActivity;
import com.xf.personalEF.oramirror.activity.UserSettingsActivity;
import com.xf.personalEF.oramirror.tools.CommonTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Changing the password on the server and on the phone. */
@RunWith(RobolectricTestRunner.class)
public class UserSettingsActivityTest {

	/** The new password logs in next time: at the start (the saved one) and offline. */
	@Test
	public void changedPasswordIsTheOneThatLogsIn() {
		Phone p = new Phone();
		String email = p.newAccount();
		assertTrue(p.menu(R.id.change_pwd) instanceof UserSettingsActivity);
		// The email field shows the address as CommonTools.currEmail formats it, so it is compared
		// with that form and not with the raw address.
		assertEquals(new CommonTools().currEmail(email), p.text(R.id.tv_input_email));
		assertTrue(change(p, Phone.PASSWORD, "secret2", "secret2") instanceof MainActivity);
		Phone again = new Phone();
		assertTrue(again.start() instanceof MainActivity);
		// Offline, a login can only succeed against the password kept on the phone, so this shows
		// that the phone's copy changed too.
		Phone offline = new Phone();
		offline.network(false);
		offline.start();
		assertTrue(offline.logIn(email, "secret2") instanceof MainActivity);
	}

	@Test
	public void checksTheNewPasswordAndTheOldOne() {
		Phone p = new Phone();
		p.newAccount();
		assertTrue(p.menu(R.id.change_pwd) instanceof UserSettingsActivity);
		change(p, Phone.PASSWORD, "12345", "12345");
		assertEquals(p.current().getString(R.string.pwd_error_message), ShadowToast.getTextOfLatestToast());
		change(p, Phone.PASSWORD, "secret2", "secret3");
		assertEquals(p.current().getString(R.string.pwd_diff_error_message), ShadowToast.getTextOfLatestToast());
		assertTrue(change(p, "secret9", "secret2", "secret2") instanceof UserSettingsActivity);
	}

	private static Activity change(Phone p, String old, String password, String again) {
		p.type(R.id.old_pwd, old);
		p.type(R.id.et_input_pwd, password);
		p.type(R.id.et_input_repwd, again);
		// Returns whatever activity is showing after the save tap.
		return p.tap(R.id.btn_save_change);
	}
}
