/*
 * Covers the account screen: registering, the register form's four checks, and logging in online
 * with a wrong or a right password, including after the screen first opened offline. Registering
 * or logging in successfully lands on MainActivity; a failure keeps RegistLoginActivity showing
 * with a toast or a dialog. A registered account is saved twice: once by CommonTools on the phone
 * and once as the user row that UserService reads. Both copies hold the password's MD5, and the
 * database file is named after the email.
 */
package com.xf.personalEF.oramirror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.xf.personalEF.oramirror.activity.MainActivity;
import com.xf.personalEF.oramirror.activity.RegistLoginActivity;
import com.xf.personalEF.oramirror.tools.CommonTools;
import com.xf.personalEF.oramirror.tools.CreateData;
import com.xf.personalEF.oramirror.tools.StringTool;
import com.xf.personalEF.oramirror.user.domain.UserInfo;
import com.xf.personalEF.oramirror.user.service.UserService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Registering and logging in online, with the checks of the login screen. */
@RunWith(RobolectricTestRunner.class)
public class RegistLoginActivityTest {

	@Test
	public void registeringLogsInAndKeepsTheAccount() throws Exception {
		Phone p = new Phone();
		p.start();
		String email = Phone.newEmail();
		assertTrue(p.register(email, Phone.PASSWORD) instanceof MainActivity);
		// Both saved copies hold this MD5 rather than the plain password.
		String md5 = StringTool.Md5Encode(Phone.PASSWORD);
		UserInfo saved = CommonTools.DOWNUSERINFO(p.current());
		assertEquals(email, saved.getEmail());
		assertEquals(md5, saved.getPassword());
		// Each account gets its own database, named by its email plus .db.
		assertEquals(email + ".db", CreateData.DATABASE_NAME);
		UserInfo row = UserService.GET_USERINFO();
		assertEquals(email, row.getEmail());
		assertEquals(md5, row.getPassword());
	}

	@Test
	public void registeringChecksTheForm() {
		Phone p = new Phone();
		// The account made first supplies an email that is already taken, for the last check.
		String taken = p.newAccount();
		p.logout();
		p.tap(R.id.btn_register);
		// Each attempt has one fault: a bad email, a five-character password, a mismatched repeat,
		// then a taken email.
		assertEquals(R.string.email_error_message, register(p, "someone.test.cn", Phone.PASSWORD, Phone.PASSWORD));
		assertEquals(R.string.pwd_error_message, register(p, Phone.newEmail(), "12345", "12345"));
		assertEquals(R.string.pwd_diff_error_message, register(p, Phone.newEmail(), Phone.PASSWORD, "secret2"));
		assertEquals(R.string.email_was_be_used, register(p, taken, Phone.PASSWORD, Phone.PASSWORD));
		// None of the four attempts leaves the register screen.
		assertTrue(p.current() instanceof RegistLoginActivity);
	}

	@Test
	public void loggingInOnlineTakesTheRightPasswordOnly() {
		Phone p = new Phone();
		String email = p.newAccount();
		p.logout();
		// A wrong password keeps the login screen and opens a dialog holding 账号或密码不正确, which is
		// cancelled before the next try.
		assertTrue(p.logIn(email, "secret2") instanceof RegistLoginActivity);
		Dialog wrong = ShadowDialog.getLatestDialog();
		assertTrue(wrong.isShowing());
		assertTrue(p.text(wrong.findViewById(R.id.type)).contains("账号或密码不正确"));
		p.tap(R.id.cancel);
		assertTrue(p.logIn(email, Phone.PASSWORD) instanceof MainActivity);
	}

	@Test
	public void loggingInOnlineWorksAfterTheScreenOpenedOffline() {
		// The account is made on one phone; a second phone then starts with the network off.
		String email = new Phone().newAccount();
		RegistLoginActivity.update = null; // no version reply yet on this start
		Phone p = new Phone();
		p.network(false);
		// Offline, the start stops at the login screen.
		assertTrue(p.start() instanceof RegistLoginActivity);
		// With the network back, the same screen must log in online, even though it opened with no
		// connection.
		p.network(true);
		assertTrue(p.logIn(email, Phone.PASSWORD) instanceof MainActivity);
	}

	/** Fills the register tab, taps 注册, and returns the string id of the toast shown. */
	private static int register(Phone p, String email, String password, String again) {
		// The reset keeps a toast from an earlier attempt from being matched.
		ShadowToast.reset();
		p.type(R.id.et_input_email, email);
		p.type(R.id.et_input_pwd, password);
		p.type(R.id.et_input_repwd, again);
		p.tap(R.id.btn_start_regist);
		String toast = ShadowToast.getTextOfLatestToast();
		// The toast is compared with each error string as the current activity resolves it; 0
		// means that none matched.
		for (int id : new int[] { R.string.email_error_message, R.string.pwd_error_message, R.string.pwd_diff_error_message,
				R.string.email_was_be_used }) {
			if (p.current().getString(id).equals(toast)) {
				return id;
			}
		}
		return 0;
	}
}
