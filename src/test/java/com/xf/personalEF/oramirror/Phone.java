package com.xf.personalEF.oramirror;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import antistatic.spinnerwheel.AbstractWheel;

import com.xf.personalEF.oramirror.finance.domain.Income;
import com.xf.personalEF.oramirror.finance.domain.Outlay;
import com.xf.personalEF.oramirror.service.OraService;
import com.xf.personalEF.oramirror.tools.BaseDaoTool;
import com.xf.personalEF.oramirror.tools.StringTool;
import com.xf.personalEF.oramirror.tools.SychronizedWarm;
import com.xf.personalEF.oramirror.user.service.UserService;
import com.xf.personalEF.oramirror.user.sychronized.SychronizedParents;

import standin.Server;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The phone's part under Robolectric: starts the app from its launcher entry, binds OraService
 * as the system would, runs the main looper and lets the app's threads work, starts each
 * activity that the app asks for and closes each one that finishes.
 */
public class Phone {
	/** The stand-in server's address, as the app calls it. */
	public static final String SERVER = SychronizedParents.TOMCAT_PATH + SychronizedParents.PROJECT_NAME;
	/** The password of the accounts that newAccount() registers. */
	public static final String PASSWORD = "secret1";

	private final Application app = RuntimeEnvironment.getApplication();
	private final List<ActivityController<? extends Activity>> stack = new ArrayList<ActivityController<? extends Activity>>();

	/**
	 * The phone's SD card is the folder sdcard/ of the working directory, which stands for the
	 * phone's root; the app's server is the stand-in of stubs/, on this machine.
	 */
	public Phone() {
		ShadowEnvironment.setExternalStorageDirectory(Paths.get("sdcard").toAbsolutePath());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Server.ensureStarted();
		before.addAll(Thread.getAllStackTraces().keySet());
		// a phone that can play the app's sounds: MediaPlayer.create(context, R.raw.x) finds each
		for (Field sound : R.raw.class.getFields()) {
			try {
				ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/"
						+ sound.getInt(null)), new ShadowMediaPlayer.MediaInfo(1000, 0));
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** The threads that ran before the app: the test's own and the stand-in server's. */
	private final Set<Thread> before = new HashSet<Thread>();

	/** Starts the app from its launcher icon and runs it until it settles (see settle). */
	public Activity start() {
		icon();
		return settle();
	}

	/**
	 * Starts the launcher activity that the manifest names, as the launcher icon would, and
	 * returns it before anything else runs.
	 */
	public Activity icon() {
		Intent service = new Intent(app, OraService.class);
		OraService s = Robolectric.buildService(OraService.class, service).create().get();
		shadowOf(app).setComponentNameAndServiceForBindService(
				new ComponentName(app, OraService.class), s.onBind(service));
		// as on a phone, unbinding ends a binding without telling the connection it was lost
		shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
		launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		return current();
	}

	/** The activity now showing. */
	public Activity current() {
		return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
	}

	/**
	 * Runs the app until nothing is left to do (no activity starting or finishing, none of the
	 * app's threads running, nothing posted to the main looper, for 300 ms of real time and 3 s
	 * of the phone's clock), or 60 s pass, then returns the activity showing.
	 */
	public Activity settle() {
		long end = System.currentTimeMillis() + 60000, quiet = System.currentTimeMillis();
		long quietClock = SystemClock.uptimeMillis();
		while (System.currentTimeMillis() < end) {
			if (step()) {
				quiet = System.currentTimeMillis();
				quietClock = SystemClock.uptimeMillis();
			} else if (System.currentTimeMillis() - quiet >= 300 && SystemClock.uptimeMillis() - quietClock >= 3000) {
				break;
			}
			nap();
		}
		return current();
	}

	/**
	 * The user leaves the app at once, as by sweeping it away from the recent apps: the activity
	 * showing closes and is gone before anything else runs; what the app's threads send it later
	 * waits on the main looper (see settle).
	 */
	public void leave() {
		ActivityController<? extends Activity> c = stack.remove(stack.size() - 1);
		c.get().finish();
		c.pause().stop().destroy();
	}

	/** Lets the app's threads finish what they are doing, the main looper running meanwhile. */
	public void work() {
		while (step()) {
			nap();
		}
	}

	/** 10 ms for the app's threads. */
	private static void nap() {
		try {
			Thread.sleep(10);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	/** One round: 100 ms of the main looper, then the activities started or finished in it. */
	private boolean step() {
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		boolean busy = !looper.isIdle();
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			busy |= !t.isDaemon() && !before.contains(t) && t.getState() == Thread.State.RUNNABLE;
		}
		looper.idleFor(Duration.ofMillis(100));
		Intent next;
		while ((next = shadowOf(app).getNextStartedActivity()) != null) {
			launch(next);
			busy = true;
		}
		for (int i = stack.size() - 1; i >= 0; i--) {
			ActivityController<? extends Activity> c = stack.get(i);
			if (c.get().isFinishing() && !c.get().isDestroyed()) {
				boolean top = i == stack.size() - 1;
				c.pause().stop().destroy();
				stack.remove(i);
				ShadowActivity.IntentForResult asked = requests.remove(c.get());
				if (top && !stack.isEmpty()) {
					ActivityController<? extends Activity> below = stack.get(stack.size() - 1);
					if (asked != null) {
						ShadowActivity shadow = shadowOf(c.get());
						shadowOf(below.get()).receiveResult(asked.intent, shadow.getResultCode(), shadow.getResultIntent());
					}
					below.restart().start().resume();
				}
				busy = true;
			}
		}
		return busy;
	}

	/** What each started activity was asked for, where its caller waits for a result. */
	private final Map<Activity, ShadowActivity.IntentForResult> requests = new HashMap<Activity, ShadowActivity.IntentForResult>();

	/** The intents that the app handed to other apps (calendar, browser, installer). */
	public final List<Intent> outside = new ArrayList<Intent>();

	@SuppressWarnings("unchecked")
	private void launch(Intent intent) {
		Activity top = current();
		ShadowActivity.IntentForResult asked = top == null ? null : shadowOf(top).getNextStartedActivityForResult();
		ResolveInfo to = app.getPackageManager().resolveActivity(intent, 0);
		if (to == null || !to.activityInfo.packageName.equals(app.getPackageName())) {
			outside.add(intent);
			return;
		}
		try {
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(to.activityInfo.name);
			if (top != null && !top.isFinishing()) {
				stack.get(stack.size() - 1).pause().stop();
			}
			ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
			stack.add(c);
			if (asked != null && asked.requestCode >= 0) {
				requests.put(c.get(), asked);
			}
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	/** Starts a screen of the app from outside, as the system does for one that nothing in the app opens. */
	public Activity open(Intent intent) {
		app.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		return settle();
	}

	/** Presses Back on the activity showing. */
	public Activity back() {
		current().onBackPressed();
		return settle();
	}

	/** Taps a view and runs the app until it settles. */
	public Activity tap(View v) {
		v.performClick();
		return settle();
	}

	/** Taps the view with this id in the window on top (see find). */
	public Activity tap(int id) {
		return tap(find(id));
	}

	/** Pulls the view down with a finger, as to refresh it, and lets go. */
	public Activity pull(View v) {
		// the screen shows what the user pulls (a pager ends its scroll as it draws)
		frame();
		long t = SystemClock.uptimeMillis();
		float x = v.getWidth() / 2f;
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
		for (int i = 1; i <= 20; i++) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, 10 + 40 * i, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 210, MotionEvent.ACTION_UP, x, 810, 0));
		// the spinner's animation runs as the screen draws: a frame starts it, later ones end it
		for (int i = 0; i < 3; i++) {
			frame();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		}
		return settle();
	}

	/** Draws the window once, as the screen does each frame; view animations advance only there. */
	private void frame() {
		View root = current().getWindow().getDecorView();
		ReflectionHelpers.setField(ReflectionHelpers.getField(root, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis());
		root.draw(new Canvas(Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888)));
	}

	/** The text of the view with this id in the window on top (see find). */
	public String text(int id) {
		return text(find(id));
	}

	/** The text that this view shows. */
	public String text(View v) {
		return ((TextView) v).getText().toString();
	}

	/** Types text into the field with this id in the window on top (see find). */
	public void type(int id, String text) {
		((TextView) find(id)).setText(text);
	}

	/**
	 * The view with this id in the window on top: the dialog or the pop-up window showing over
	 * the activity, else the activity showing.
	 */
	public View find(int id) {
		Dialog d = ShadowDialog.getLatestDialog();
		View v = d != null && d.isShowing() ? d.findViewById(id) : null;
		PopupWindow w = shadowOf(app).getLatestPopupWindow();
		if (v == null && w != null && w.isShowing()) {
			v = w.getContentView().findViewById(id);
		}
		return v != null ? v : current().findViewById(id);
	}

	/**
	 * Presses and releases a key on the activity showing, as the phone's keys do; returns at once,
	 * so presses follow each other as fast as a thumb can (settle() runs the app afterwards).
	 */
	public void key(int code) {
		current().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		current().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
	}

	/** Switches mobile data and Wi-Fi on or off together, as airplane mode does. */
	public void network(boolean up) {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		for (int type : new int[] { ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI }) {
			shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(up ? NetworkInfo.DetailedState.CONNECTED
					: NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, up ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
		}
		shadowOf(cm).setActiveNetworkInfo(up ? cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI) : null);
	}

	/** From the login screen: registers a new account and logs in with it, as a user would. */
	public Activity register(String email, String password) {
		find(R.id.btn_register).performClick();
		type(R.id.et_input_email, email);
		type(R.id.et_input_pwd, password);
		type(R.id.et_input_repwd, password);
		return tap(R.id.btn_start_regist);
	}

	/** An e-mail address that no account has yet. */
	public static String newEmail() {
		return "u" + System.nanoTime() + "@test.cn";
	}

	/** Starts the app if it is not running and registers a new account from the login screen; returns its e-mail. */
	public String newAccount() {
		if (current() == null) {
			start();
		}
		String email = newEmail();
		register(email, PASSWORD);
		return email;
	}

	/** On the main screen: opens the menu (the button at the top left) and taps the item with this id. */
	public Activity menu(int item) {
		find(R.id.ib_balance_exit).performClick();
		work();
		return tap(item);
	}

	/**
	 * From the login screen: logs in as a user would (login tab, e-mail, password, the 登录
	 * button); a null leaves the field as it shows (****** stands for the saved password).
	 */
	public Activity logIn(String email, String password) {
		find(R.id.btn_login).performClick();
		if (email != null) {
			type(R.id.et_input_email_login, email);
		}
		if (password != null) {
			find(R.id.et_input_pwd_login).requestFocus();
			type(R.id.et_input_pwd_login, password);
		}
		ViewGroup form = (ViewGroup) find(R.id.tab_login);
		for (int i = 0;; i++) {
			if (form.getChildAt(i) instanceof Button) {
				return tap(form.getChildAt(i));
			}
		}
	}

	/**
	 * The account logs in on another phone: the server ends this phone's session, whose calls
	 * then answer OTHER_LOGIN; returns the other phone's session.
	 */
	public String logInElsewhere(String email) throws Exception {
		return post("userLogin.do", new JSONObject().put("email", email).put("password", StringTool.Md5Encode(PASSWORD)), null);
	}

	/** Sends JSON to the server as the app does, in this session (or none); returns the session it sets, if any. */
	public String post(String call, Object json, String cookie) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(SERVER + "/" + call).openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/json");
		if (cookie != null) {
			c.setRequestProperty("Cookie", cookie);
		}
		c.getOutputStream().write(json.toString().getBytes(StandardCharsets.UTF_8));
		c.getInputStream().readAllBytes();
		String set = c.getHeaderField("Set-Cookie");
		return set == null ? null : set.split(";")[0];
	}

	/** The texts that the activity showing shows. */
	public List<String> texts() {
		List<String> out = new ArrayList<String>();
		collect(current().getWindow().getDecorView(), out);
		return out;
	}

	private static void collect(View v, List<String> out) {
		if (!v.isShown()) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			out.add(((TextView) v).getText().toString());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}

	/**
	 * From the main screen: fills in the personal information that the finance tiles ask for
	 * (city, profession, birthday: the first of each picker) through the menu's 个人信息, and saves.
	 */
	public Activity profile() {
		menu(R.id.personal_information);
		pick(R.id.now_dress, R.id.submit_hometown);
		pick(R.id.hangye, R.id.submit_job);
		pick(R.id.bron_date, R.id.submit);
		return tap(R.id.updata_userinfo);
	}

	/** On the personal information form: male, 1990-01-01, 170 cm, 60 kg (the pickers' first), this waist row; saves. */
	public Activity body(int waist) {
		find(R.id.rb_male).performClick();
		pick(R.id.bron_date, R.id.submit);
		pick(R.id.user_high, R.id.submit_height);
		pick(R.id.user_weight, R.id.submit_weigh);
		find(R.id.user_yaowei).performClick();
		((AbstractWheel) find(R.id.tol_high)).setCurrentItem(waist);
		find(R.id.submit_tol).performClick();
		return tap(R.id.updata_userinfo);
	}

	/** Opens the pop-up picker of this field and takes what it shows with its button submit. */
	public void pick(int field, int submit) {
		find(field).performClick();
		find(submit).performClick();
		work();
	}

	/** From the main screen: logs out through the menu and confirms; ends on the login screen. */
	public Activity logout() {
		menu(R.id.id_outside);
		return tap(R.id.delete);
	}

	/** Draws the activity showing into a PNG file. */
	public void screenshot(String path) throws Exception {
		View v = current().getWindow().getDecorView();
		Bitmap b = Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		FileOutputStream out = new FileOutputStream(path);
		b.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}

	/** The view of the showing activity's fragment of this class (pages of a pager share ids). */
	public View page(Class<? extends Fragment> type) {
		for (Fragment f : ((FragmentActivity) current()).getSupportFragmentManager().getFragments()) {
			if (type.isInstance(f)) {
				return f.getView();
			}
		}
		return null;
	}

	/** Taps the item at this position of a list or grid. */
	public Activity tapItem(AdapterView<?> list, int position) {
		list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, list.getItemIdAtPosition(position));
		return settle();
	}

	/**
	 * The view with this id in the windows that the app itself added to the screen (such as the
	 * number pad of the income and outlay forms), the top window first; null when none has it.
	 */
	public View inWindows(int id) {
		List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
		for (int i = windows.size() - 1; i >= 0; i--) {
			View v = windows.get(i).isShown() ? windows.get(i).findViewById(id) : null;
			if (v != null) {
				return v;
			}
		}
		return null;
	}

	/** Types an amount (digits and a point) on the number pad showing (customView/KeyBroadView). */
	public void pad(String amount) {
		for (char c : amount.toCharArray()) {
			inWindows(c == '.' ? R.id.digitkeypad_point : DIGITS[c - '0']).performClick();
		}
		work();
	}

	private static final int[] DIGITS = { R.id.digitkeypad_0, R.id.digitkeypad_1, R.id.digitkeypad_2, R.id.digitkeypad_3,
			R.id.digitkeypad_4, R.id.digitkeypad_5, R.id.digitkeypad_6, R.id.digitkeypad_7, R.id.digitkeypad_8, R.id.digitkeypad_9 };

	/** On a page of 记一笔 (收入 or 支出): taps the category at this position of its grid. */
	public Activity category(View page, int position) {
		return tapItem((GridView) page.findViewById(R.id.gridView1), position);
	}

	/** Picks the first day of the month on the page's date picker; the day it shows. */
	public String firstDay(View page) {
		tap(page.findViewById(R.id.date1));
		((AbstractWheel) find(R.id.day)).setCurrentItem(0);
		tap(R.id.submit);
		return text(page.findViewById(R.id.date1));
	}

	/** The one row of this list. */
	public static <T> T only(List<T> list) {
		assertEquals(1, list.size());
		return list.get(0);
	}

	/** The count that this select count(*) gives in the account's database. */
	public static int count(String sql, String... args) {
		Cursor c = BaseDaoTool.getDatabase().rawQuery(sql, args);
		try {
			c.moveToFirst();
			return c.getInt(0);
		} finally {
			c.close();
		}
	}

	/** On a page of 记一笔: an amount on the pad, the category at this position, the title-bar button. */
	public Activity record(View page, String amount, int category) {
		tap(page.findViewById(R.id.editText1));
		pad(amount);
		category(page, category);
		return tap(R.id.ib_balance_finish);
	}

	/** Saves an income as 记一笔 does, here and on the server (day yyyy-MM-dd, null for today); returns it. */
	public Income income(double amount, int category, String note, String day) {
		Income in = new Income();
		in.setAmount(amount);
		in.setIncomeCategory_id(category);
		in.setNote(note);
		in.setExecDate(day);
		OraService.getInstance().saveIncome(new Handler(Looper.getMainLooper()), in, UserService.GET_USERINFO());
		work();
		return in;
	}

	/** Saves an outlay as 记一笔 does, here and on the server; returns it. */
	public Outlay outlay(double amount, int category, String note) {
		Outlay out = new Outlay();
		out.setAmount(amount);
		out.setOutlayCategory_id(category);
		out.setNote(note);
		OraService.getInstance().saveOutlay(new Handler(Looper.getMainLooper()), out, UserService.GET_USERINFO());
		work();
		return out;
	}

	/** The rows of this table that the server keeps for the account logged in, as uploadAndDown.do gives them. */
	public JSONArray server(String table) throws Exception {
		String all = SychronizedWarm.connectWarm(SERVER + "/uploadAndDown.do", null, new JSONObject());
		return new JSONArray(all).getJSONArray(Arrays.asList("income", "outlay", "budget", "assets", "diet", "sports",
				"prioritySportHeat", "userOrder").indexOf(table));
	}

	/** The address that the WebView of the activity showing loaded last. */
	public String loaded() {
		return shadowOf((WebView) current().findViewById(R.id.webView1)).getLastLoadedUrl();
	}

	/** What a web page fetches from this address in the WebView's session, sending its form if given. */
	public String web(String url, String form) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		c.setRequestProperty("Cookie", CookieManager.getInstance().getCookie(url));
		if (form != null) {
			c.setDoOutput(true);
			c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
		}
		return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
	}

	/** Answers the web test that the WebView loaded, as its page would: each question the choice of this letter. */
	public void answer(String letter) throws Exception {
		String test = loaded();
		Matcher choice = Pattern.compile("name=\"(q\\d+)\" value=\"(\\d+)\">" + letter + "\\.").matcher(web(test, null));
		StringBuilder form = new StringBuilder();
		while (choice.find()) {
			form.append(choice.group(1)).append('=').append(choice.group(2)).append('&');
		}
		web(test.replace("getPoint.do", "getPointResult.do"), form.toString());
	}
}
