package com.xf.personalEF.oramirror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.CookieManager;
import android.widget.GridView;
import android.widget.TextView;

import com.xf.personalEF.oramirror.activity.MainActivity;
import com.xf.personalEF.oramirror.activity.PIwebViewActivity;
import com.xf.personalEF.oramirror.tools.StringTool;
import com.xf.personalEF.oramirror.tools.SychronizedWarm;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * The PI report tab: the unlock conditions, a locked report that stays shut, an unlocked
 * one that opens with the session, the monthly history, and the history of an account that has
 * since logged in on another phone.
 */
@RunWith(RobolectricTestRunner.class)
public class PiReportTest {
	private static final int[] TICKS = { R.id.img_money, R.id.img_level, R.id.img_user, R.id.img_day, R.id.img_data };

	@Test
	public void newAccountsReportIsLockedAndStaysShut() {
		Phone p = new Phone();
		p.newAccount();
		p.tap(R.id.tv_tab_chat);
		assertTrue(p.texts().containsAll(Arrays.asList("数据币达到10（现有0）", "等级达到2级（现为1级）", "记录满3天（已有0天）",
				"上月记录5条（已有0条）")));
		for (int tick : TICKS) {
			assertEquals(View.INVISIBLE, p.current().findViewById(tick).getVisibility());
		}
		touch(p, R.id.opens);
		assertTrue(p.current() instanceof MainActivity);
	}

	@Test
	public void unlockedReportOpensWithTheSessionAndSoDoesThisMonthsHistory() throws Exception {
		Phone p = new Phone();
		String email = Phone.newEmail();
		usedBefore(p, email);
		p.start();
		logIn(p, email, Phone.PASSWORD);
		p.tap(R.id.tv_tab_chat);
		for (int tick : TICKS) {
			assertEquals(View.VISIBLE, p.current().findViewById(tick).getVisibility());
		}
		touch(p, R.id.opens);
		assertTrue(p.current() instanceof PIwebViewActivity);
		assertEquals(Phone.SERVER + "/reportPI.do", p.loaded());
		assertEquals("JSESSIONID=" + SychronizedWarm.cookie.getValue(), CookieManager.getInstance().getCookie(p.loaded()));

		p.back();
		p.tap(R.id.history);
		GridView months = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.pi_gridview);
		Calendar now = Calendar.getInstance();
		int month = now.get(Calendar.MONTH) + 1, year = now.get(Calendar.YEAR);
		assertEquals(month, months.getCount());
		p.tapItem(months, month - 1);
		assertEquals(Phone.SERVER + "/historyReportUI.do?id=" + (year * 100 + month) + "&type=2&date=" + month + "&year=" + year, p.loaded());
	}

	/** The history answers "logged in elsewhere", which the app takes in its stride. */
	@Test
	public void historyOfAnAccountLoggedInElsewhereLeavesTheAppRunning() throws Exception {
		Phone p = new Phone();
		String email = p.newAccount();
		p.tap(R.id.tv_tab_chat);
		p.logInElsewhere(email);
		final List<Throwable> crashes = new ArrayList<Throwable>();
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			public void uncaughtException(Thread t, Throwable e) {
				crashes.add(e);
			}
		});
		try {
			p.tap(R.id.history);
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(null);
		}
		assertEquals(new ArrayList<Throwable>(), crashes);
		assertTrue(p.current() instanceof MainActivity);
	}

	@Test
	public void leavingBeforeTheConditionsArriveDoesNotCrash() {
		Phone p = new Phone();
		p.newAccount();
		p.find(R.id.tv_tab_chat).performClick();
		p.leave();
		p.settle();
	}

	/**
	 * The account as another phone left it: made there, its profile filled in, and ten outlays of
	 * last month on three days (a data coin and a point of experience each).
	 */
	private static void usedBefore(Phone p, String email) throws Exception {
		p.post("userRegister.do", new JSONObject().put("email", email).put("password", StringTool.Md5Encode(Phone.PASSWORD)), null);
		String cookie = p.logInElsewhere(email);
		p.post("updateUserDetail.do", new JSONObject().put("city", 301).put("secondProfession", 101).put("age", 30).put("sex", 1), cookie);
		Calendar day = Calendar.getInstance();
		day.add(Calendar.MONTH, -1);
		JSONArray outlays = new JSONArray();
		for (int i = 0; i < 10; i++) {
			day.set(Calendar.DAY_OF_MONTH, 1 + i % 3);
			outlays.put(new JSONObject().put("id", i + 1).put("money", 10).put("strExecDate", day.getTimeInMillis()));
		}
		p.post("saveOutlay.do", outlays, cookie);
	}

	/** From the login screen, as a user logs in: the password's Done key. */
	private static void logIn(Phone p, String email, String password) {
		p.type(R.id.et_input_email_login, email);
		p.type(R.id.et_input_pwd_login, password);
		((TextView) p.current().findViewById(R.id.et_input_pwd_login)).onEditorAction(EditorInfo.IME_ACTION_DONE);
		p.settle();
	}

	/** A finger's tap, which a button made unclickable ignores. */
	private static void touch(Phone p, int id) {
		View v = p.current().findViewById(id);
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
		p.settle();
	}
}
