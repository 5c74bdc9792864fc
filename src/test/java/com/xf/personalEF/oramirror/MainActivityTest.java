package com.xf.personalEF.oramirror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;

import com.xf.personalEF.oramirror.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.util.Arrays;
import java.util.Calendar;

/** The main screen, its four tabs, the date, the weather strip, the calendar tile and leaving it. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void showsTabsDateWeatherAndHandsOverToTheCalendar() {
		Phone p = new Phone();
		p.newAccount();
		assertTrue(p.texts().containsAll(Arrays.asList("财务", "健康", "心理", "PI报告")));
		ViewPager pager = (ViewPager) p.find(R.id.vPager);
		assertEquals(4, pager.getAdapter().getCount());
		p.tap(R.id.tv_tab_chat);
		assertEquals(3, pager.getCurrentItem());
		assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_MONTH) + "日", p.text(R.id.day));
		assertFalse(p.text(R.id.rl_weather_info_city).isEmpty());
		assertTrue(p.text(R.id.rl_weather_info_hotcold).matches("-?\\d+℃"));
		assertTrue(p.text(R.id.rl_weather_info).startsWith("PM2.5："));
		p.tap(R.id.calendarLayout);
		Intent calendar = p.outside.get(p.outside.size() - 1);
		assertEquals("com.android.calendar", calendar.getComponent().getPackageName());
	}

	/** The first Back only warns; a second one within two seconds ends the app (System.exit). */
	@Test
	public void backTwiceLeaves() {
		Phone p = new Phone();
		p.newAccount();
		MainActivity main = (MainActivity) p.current();
		p.key(KeyEvent.KEYCODE_BACK);
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			p.key(KeyEvent.KEYCODE_BACK);
			fail("the app did not exit");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			System.setSecurityManager(null);
		}
		assertTrue(main.isFinishing());
	}
}
