/*
 * Goes through the health tab's wearable tiles. The BMI tile first asks for body data, which is
 * entered so the other tiles open. The sleep tile then opens the wearable login. A wrong password
 * leaves the stored wearable info for the email at -1. The right password stores the username and
 * password joined by a hyphen and opens the sleep screen. Changing the device reuses the stored
 * account. tile finds a tile by its Magnet item name rather than by its position in the grid.
 */
package com.xf.personalEF.oramirror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;

import com.xf.personalEF.oramirror.activity.JawSleepActivity;
import com.xf.personalEF.oramirror.activity.JawSportActivity;
import com.xf.personalEF.oramirror.activity.JawboneLogin;
import com.xf.personalEF.oramirror.activity.MainActivity;
import com.xf.personalEF.oramirror.tools.CommonTools;
import com.xf.personalEF.oramirror.transfer.Magnet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * The wearable, from the health tab's tiles: its login (a wrong password refused), sleep and
 * steps, and changing the device. The tiles need the body data that the tab asks for first; the
 * tab's own sleep tile, which opens the sleep test when it is due, is HealthTest's.
 */
@RunWith(RobolectricTestRunner.class)
public class WearableTest {

	@Test
	public void wearableLogInThenSleepAndSteps() {
		Phone p = new Phone();
		String email = p.newAccount();
		p.tap(R.id.tv_tab_groups);
		tile(p, "BMI");
		p.tap(R.id.delete);
		// The body data is entered before the wearable tiles, which need it.
		p.body(16);

		tile(p, "Jawbone睡眠");
		assertTrue(p.current() instanceof JawboneLogin);
		pickDevice(p);
		logIn(p, "wrong");
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
		assertTrue(p.current() instanceof JawboneLogin);
		// The wearable info for this email under key 1 reads -1 while no login has succeeded.
		assertEquals("-1", CommonTools.GETJAWINFO(p.current(), email, "1"));

		logIn(p, "band123");
		assertTrue(p.current() instanceof JawSleepActivity);
		assertTrue(p.texts().containsAll(Arrays.asList("7小时30分", "良好", "1/2")));
		assertEquals("band@example.com-band123", CommonTools.GETJAWINFO(p.current(), email, "1"));

		// another device: its form holds the stored account, and after its login sleep shows again
		p.tap(R.id.changemash);
		// At the new device's form no typing is needed; tapping login with the stored fields
		// succeeds.
		p.tap(R.id.delete);
		pickDevice(p);
		p.tap(R.id.login);
		assertTrue(p.current() instanceof JawSleepActivity);

		// The first back leaves the sleep screen; only the second reaches MainActivity.
		p.back();
		assertTrue(p.back() instanceof MainActivity);
		tile(p, "Jawbone步数");
		assertTrue(p.current() instanceof JawSportActivity);
		assertTrue(p.texts().containsAll(Arrays.asList("8200", "310.5Cal")));
	}

	/** Taps the health tab's tile of this name. */
	private static void tile(Phone p, String name) {
		GridView grid = (GridView) p.current().findViewById(R.id.healthy_gridview);
		for (int i = 0; i < grid.getCount(); i++) {
			if (((Magnet) grid.getAdapter().getItem(i)).getItem_name().equals(name)) {
				p.tapItem(grid, i);
				return;
			}
		}
		// A missing tile fails the test with its name instead of quietly tapping nothing.
		throw new AssertionError("no tile " + name);
	}

	/** On the wearable's login: past its notice, the device picked, at its form. */
	private static void pickDevice(Phone p) {
		p.tap(R.id.delete);
		p.tap(R.id.jawbone);
	}

	/** Logs in to the stand-in's wearable account band@example.com (password band123). */
	private static void logIn(Phone p, String password) {
		p.type(R.id.username, "band@example.com");
		p.type(R.id.pwd, password);
		p.tap(R.id.login);
	}
}
