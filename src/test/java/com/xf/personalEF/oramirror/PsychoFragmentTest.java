package com.xf.personalEF.oramirror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.xf.personalEF.oramirror.activity.MainActivity;
import com.xf.personalEF.oramirror.activity.ViewpointActivity;
import com.xf.personalEF.oramirror.fragment.PsychoFragment;
import com.xf.personalEF.oramirror.tools.SychronizedWarm;
import com.xf.personalEF.oramirror.user.sychronized.SychronizedParents;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * H8 the psychology tab: a tile a test and the spider chart of the user's results, from the
 * server, which needs the user's city and job; a tile opens its web test with the user's session,
 * and the tab shows the result on return. The WebView runs no page here: the test sends the page's
 * form as the page would.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PsychoFragmentTest {
	private static final String SERVER = SychronizedParents.TOMCAT_PATH + SychronizedParents.PROJECT_NAME;

	@Test
	public void tilesAndChartShowTheResultsAndATileOpensItsWebTest() throws Exception {
		Phone p = new Phone();
		p.start();
		p.settle();
		p.register("tab" + System.nanoTime() + "@test.cn", "secret1");
		// without a city and a job the server is not asked: no tiles
		p.tap(R.id.tv_tab_friends);
		pull(p);
		assertNull(grid(p).getAdapter());
		p.menu(R.id.personal_information);
		p.tap(R.id.now_dress);
		p.tap(R.id.submit_hometown);
		p.tap(R.id.hangye);
		p.tap(R.id.submit_job);
		assertTrue(p.tap(R.id.updata_userinfo) instanceof MainActivity);
		p.tap(R.id.tv_tab_friends);
		pull(p);
		assertEquals("刷新完成", ShadowToast.getTextOfLatestToast());
		assertEquals(8, grid(p).getAdapter().getCount());
		assertEquals("睡眠 0% 睡眠质量自测", tile(p, 0));
		assertEquals("学习力 0% 学习力", tile(p, 7));
		assertEquals(0, drawn(p));

		// offline a tile opens nothing
		p.network(false);
		grid(p).performItemClick(grid(p).getChildAt(0), 0, 0);
		assertTrue(p.settle() instanceof MainActivity);
		assertEquals("无网络！", ShadowToast.getTextOfLatestToast());
		p.network(true);

		grid(p).performItemClick(grid(p).getChildAt(0), 0, 0);
		assertTrue(p.settle() instanceof ViewpointActivity);
		String url = shadowOf((WebView) p.current().findViewById(R.id.webView1)).getLastLoadedUrl();
		assertEquals(SERVER + "/getPoint.do?id=1", url);
		assertEquals("JSESSIONID=" + SychronizedWarm.cookie.getValue(), CookieManager.getInstance().getCookie(url));
		// the page's form, each question answered with its best choice (3 points each)
		send(SERVER + "/getPointResult.do?id=1", "q11=111&q12=121");
		assertTrue(p.back() instanceof MainActivity);
		assertEquals("睡眠 100% 睡眠质量自测", tile(p, 0));
		assertTrue(drawn(p) > 0);
	}

	private static PsychoFragment tab(Phone p) {
		for (Fragment f : ((FragmentActivity) p.current()).getSupportFragmentManager().getFragments()) {
			if (f instanceof PsychoFragment) {
				return (PsychoFragment) f;
			}
		}
		return null;
	}

	private static GridView grid(Phone p) {
		return (GridView) tab(p).getView().findViewById(R.id.healthy_gridview);
	}

	/** A tile's name, percent and description. */
	private static String tile(Phone p, int position) {
		View v = grid(p).getChildAt(position);
		return ((TextView) v.findViewById(R.id.item_title)).getText() + " " + ((TextView) v.findViewById(R.id.item_title1)).getText()
				+ " " + ((TextView) v.findViewById(R.id.item_title2)).getText();
	}

	/** How many pixels of the chart the user's results paint (orange; the web is grey). */
	private static int drawn(Phone p) {
		View chart = tab(p).getView().findViewById(R.id.spiderwebchart);
		Bitmap b = Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888);
		chart.draw(new Canvas(b));
		int n = 0;
		for (int x = 0; x < b.getWidth(); x++) {
			for (int y = 0; y < b.getHeight(); y++) {
				n += Color.red(b.getPixel(x, y)) > 200 && Color.blue(b.getPixel(x, y)) < 100 ? 1 : 0;
			}
		}
		return n;
	}

	/**
	 * A finger pulls the tab down from its top, which shows the spinner. The spinner's animation,
	 * whose end calls the tab's refresh, runs only when the screen is drawn: the test calls it.
	 */
	private static void pull(Phone p) {
		SwipeRefreshLayout v = (SwipeRefreshLayout) tab(p).getView();
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		for (int i = 1; i <= 10; i++) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, 100, 10 + 40 * i, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 250, MotionEvent.ACTION_UP, 100, 410, 0));
		assertTrue(v.isRefreshing());
		tab(p).onRefresh();
		p.settle();
		assertFalse(v.isRefreshing());
	}

	/** What the web page sends, with the session that the WebView holds. */
	private static void send(String url, String form) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		c.setRequestProperty("Cookie", CookieManager.getInstance().getCookie(url));
		c.setDoOutput(true);
		c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
		c.getInputStream().close();
	}
}
