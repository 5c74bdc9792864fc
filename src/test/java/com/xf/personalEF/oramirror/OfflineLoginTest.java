package com.xf.personalEF.oramirror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.xf.personalEF.oramirror.activity.MainActivity;
import com.xf.personalEF.oramirror.activity.RegistLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** With no network, an account that logged in online on this phone before logs in offline. */
@RunWith(RobolectricTestRunner.class)
public class OfflineLoginTest {

	@Test
	public void savedAccountLogsInOffline() {
		Phone p = startOfflineAfterRegistering();
		assertEquals("******", p.text(R.id.et_input_pwd_login));
		assertTrue(p.logIn(null, null) instanceof MainActivity);
		assertEquals("离线登陆成功！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void offlineLoginRefusesAWrongPassword() {
		Phone p = startOfflineAfterRegistering();
		assertTrue(p.logIn(null, "secret2") instanceof RegistLoginActivity);
		assertEquals(p.current().getString(R.string.net_error_message), ShadowToast.getTextOfLatestToast());
		assertTrue(p.logIn(null, Phone.PASSWORD) instanceof MainActivity);
	}

	/** Registers online, then starts the app again in airplane mode: the start opens the login screen. */
	private static Phone startOfflineAfterRegistering() {
		new Phone().newAccount();
		Phone p = new Phone();
		p.network(false);
		assertTrue(p.start() instanceof RegistLoginActivity);
		return p;
	}
}
