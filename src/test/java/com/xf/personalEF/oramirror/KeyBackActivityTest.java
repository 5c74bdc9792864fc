package com.xf.personalEF.oramirror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.xf.personalEF.oramirror.activity.KeyBackActivity;
import com.xf.personalEF.oramirror.activity.MainActivity;
import com.xf.personalEF.oramirror.activity.RegistLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** A forgotten password is replaced by a new one, mailed to the account's address. */
@RunWith(RobolectricTestRunner.class)
public class KeyBackActivityTest {

	@Test
	public void forgottenPasswordIsReplacedByAMailedOne() throws Exception {
		Phone p = new Phone();
		String email = p.newAccount();
		keyBack(p);
		assertEquals(R.string.find_pwd_success, ask(p, email));
		Matcher m = Pattern.compile("To: " + Pattern.quote(email) + "\n.*?您的新密码是 (\\d+)", Pattern.DOTALL)
				.matcher(new String(Files.readAllBytes(new File("target/standin-mail.txt").toPath()), StandardCharsets.UTF_8));
		assertTrue(m.find());
		assertTrue(p.tap(R.id.btn_back) instanceof RegistLoginActivity);
		assertTrue(p.logIn(email, m.group(1)) instanceof MainActivity);
	}

	@Test
	public void checksTheAddress() {
		Phone p = new Phone();
		p.newAccount();
		keyBack(p);
		assertEquals(R.string.email_error_message, ask(p, "nobody.test.cn"));
		assertEquals(R.string.email_unexis, ask(p, Phone.newEmail()));
	}

	/** Logs out through the menu and opens 忘记密码？. */
	private static void keyBack(Phone p) {
		p.logout();
		assertTrue(p.tap(R.id.tv_key_back) instanceof KeyBackActivity);
	}

	/** Sends the address and returns the string id of the toast shown. */
	private static int ask(Phone p, String email) {
		ShadowToast.reset();
		p.type(R.id.et_input_email_keyback, email);
		p.tap(R.id.btn_commit);
		for (int id : new int[] { R.string.find_pwd_success, R.string.email_error_message, R.string.email_unexis }) {
			if (p.current().getString(id).equals(ShadowToast.getTextOfLatestToast())) {
				return id;
			}
		}
		return 0;
	}
}
