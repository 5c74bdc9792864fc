package com.xf.personalEF.oramirror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.xf.personalEF.oramirror.activity.MainActivity;
import com.xf.personalEF.oramirror.activity.UserSettingsActivity;
import com.xf.personalEF.oramirror.tools.CommonTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A8: changing the password on the server and on the phone. */
@RunWith(RobolectricTestRunner.class)
public class UserSettingsActivityTest {

	/** The new password logs in next time: at the start (the saved one) and offline. */
	@Test
	public void changedPasswordIsTheOneThatLogsIn() {
		String email = "c" + System.nanoTime() + "@test.cn";
		Phone p = settings(email);
		assertEquals(new CommonTools().currEmail(email), ((TextView) p.find(R.id.tv_input_email)).getText().toString());
		assertTrue(change(p, "secret1", "secret2", "secret2") instanceof MainActivity);
		Phone again = new Phone();
		again.start();
		assertTrue(again.settle() instanceof MainActivity);
		Phone offline = new Phone();
		offline.network(false);
		offline.start();
		offline.settle();
		assertTrue(offline.logIn(email, "secret2") instanceof MainActivity);
	}

	@Test
	public void checksTheNewPasswordAndTheOldOne() {
		Phone p = settings("c" + System.nanoTime() + "@test.cn");
		change(p, "secret1", "12345", "12345");
		assertEquals(p.current().getString(R.string.pwd_error_message), ShadowToast.getTextOfLatestToast());
		change(p, "secret1", "secret2", "secret3");
		assertEquals(p.current().getString(R.string.pwd_diff_error_message), ShadowToast.getTextOfLatestToast());
		assertTrue(change(p, "secret9", "secret2", "secret2") instanceof UserSettingsActivity);
	}

	/** Registers and opens 修改密码 from the menu. */
	private static Phone settings(String email) {
		Phone p = new Phone();
		p.start();
		p.settle();
		p.register(email, "secret1");
		assertTrue(p.menu(R.id.change_pwd) instanceof UserSettingsActivity);
		return p;
	}

	private static android.app.Activity change(Phone p, String old, String password, String again) {
		p.type(R.id.old_pwd, old);
		p.type(R.id.et_input_pwd, password);
		p.type(R.id.et_input_repwd, again);
		return p.tap(R.id.btn_save_change);
	}
}
