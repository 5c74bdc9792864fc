package com.xf.personalEF.oramirror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;

import com.xf.personalEF.oramirror.activity.JawSleepActivity;
import com.xf.personalEF.oramirror.activity.JawSportActivity;
import com.xf.personalEF.oramirror.activity.JawboneLogin;
import com.xf.personalEF.oramirror.activity.MainActivity;
import com.xf.personalEF.oramirror.activity.ViewpointActivity;
import com.xf.personalEF.oramirror.tools.CommonTools;
import com.xf.personalEF.oramirror.transfer.Magnet;
import com.xf.personalEF.oramirror.user.sychronized.SychronizedParents;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * A22 the wearable, from the health tab's tiles: its login (a wrong password refused), sleep and
 * steps, and changing the device; and the tab's sleep tile, which opens the sleep test (A17) when
 * it is due. Both need the body data that the tab asks for first.
 */
@RunWith(RobolectricTestRunner.class)
public class WearableTest {

	@Test
	public void wearableLogInThenSleepAndSteps() {
		Phone p = healthTab();
		tile(p, "Jawbone睡眠");
		assertTrue(p.current() instanceof JawboneLogin);
		pickDevice(p);
		logIn(p, "wrong");
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
		assertTrue(p.current() instanceof JawboneLogin);
		assertEquals("-1", CommonTools.GETJAWINFO(p.current(), email, "1"));

		logIn(p, "band123");
		assertTrue(p.current() instanceof JawSleepActivity);
		assertTrue(p.texts().containsAll(Arrays.asList("7小时30分", "良好", "1/2")));
		assertEquals("band@example.com-band123", CommonTools.GETJAWINFO(p.current(), email, "1"));

		// another device: its form holds the stored account, and after its login sleep shows again
		p.tap(R.id.changemash);
		p.tap(ShadowDialog.getLatestDialog().findViewById(R.id.delete));
		pickDevice(p);
		p.tap(R.id.login);
		assertTrue(p.current() instanceof JawSleepActivity);

		p.back();
		assertTrue(p.back() instanceof MainActivity);
		tile(p, "Jawbone步数");
		assertTrue(p.current() instanceof JawSportActivity);
		assertTrue(p.texts().containsAll(Arrays.asList("8200", "310.5Cal")));
	}

	@Test
	public void sleepTileOpensTheSleepTestWhenItIsDue() {
		Phone p = healthTab();
		tile(p, "睡眠");
		assertTrue(p.current() instanceof ViewpointActivity);
		assertEquals(SychronizedParents.TOMCAT_PATH + SychronizedParents.PROJECT_NAME + "/getPoint.do?id=1",
				shadowOf((WebView) p.current().findViewById(R.id.webView1)).getLastLoadedUrl());
	}

	private String email;

	/** A new account on the health tab, with the height, weight and birthday that the tab asks for. */
	private Phone healthTab() {
		Phone p = new Phone();
		p.start();
		p.settle();
		email = "band" + System.nanoTime() + "@example.com";
		p.register(email, "secret1");
		p.tap(R.id.tv_tab_groups);
		tile(p, "BMI");
		p.tap(ShadowDialog.getLatestDialog().findViewById(R.id.delete));
		p.tap(R.id.user_high);
		p.tap(popup(R.id.submit_height));
		p.tap(R.id.user_weight);
		p.tap(popup(R.id.submit_weigh));
		p.tap(R.id.bron_date);
		p.tap(popup(R.id.submit));
		p.tap(R.id.updata_userinfo);
		return p;
	}

	private static void tile(Phone p, String name) {
		GridView grid = (GridView) p.current().findViewById(R.id.healthy_gridview);
		for (int i = 0; i < grid.getCount(); i++) {
			if (((Magnet) grid.getAdapter().getItem(i)).getItem_name().equals(name)) {
				grid.performItemClick(grid.getChildAt(i), i, i);
			}
		}
		p.settle();
	}

	/** On the wearable's login: past its notice, the device picked, at its form. */
	private static void pickDevice(Phone p) {
		p.tap(ShadowDialog.getLatestDialog().findViewById(R.id.delete));
		p.tap(R.id.jawbone);
	}

	/** Logs in to the stand-in's wearable account band@example.com (password band123). */
	private static void logIn(Phone p, String password) {
		p.type(R.id.username, "band@example.com");
		p.type(R.id.pwd, password);
		p.tap(R.id.login);
	}

	private static View popup(int id) {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
	}
}
