package com.xf.personalEF.oramirror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.GridView;

import com.xf.personalEF.oramirror.activity.MainActivity;
import com.xf.personalEF.oramirror.activity.ViewpointActivity;
import com.xf.personalEF.oramirror.fragment.PsychoFragment;
import com.xf.personalEF.oramirror.tools.SychronizedWarm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The psychology tab: a tile a test and the spider chart of the user's results, from the
 * server, for a new account too; a tile opens its web test with the user's session,
 * and the tab shows the result on return. The WebView runs no page here: the test sends the page's
 * form as the page would.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PsychoFragmentTest {
	private final Phone p = new Phone();

	@Test
	public void tilesAndChartShowTheResultsAndATileOpensItsWebTest() throws Exception {
		p.newAccount();
		// a new account, without a city or a job, sees the tiles too
		p.tap(R.id.tv_tab_friends);
		pull();
		assertEquals("刷新完成", ShadowToast.getTextOfLatestToast());
		assertEquals(8, grid().getAdapter().getCount());
		assertEquals("睡眠 0% 睡眠质量自测", tile(0));
		assertEquals("学习力 0% 学习力", tile(7));
		assertEquals(0, drawn());

		// offline a tile opens nothing
		p.network(false);
		assertTrue(p.tapItem(grid(), 0) instanceof MainActivity);
		assertEquals("无网络！", ShadowToast.getTextOfLatestToast());
		p.network(true);

		assertTrue(p.tapItem(grid(), 0) instanceof ViewpointActivity);
		assertEquals(Phone.SERVER + "/getPoint.do?id=1", p.loaded());
		assertEquals("JSESSIONID=" + SychronizedWarm.cookie.getValue(), CookieManager.getInstance().getCookie(p.loaded()));
		// the page's form, each question answered with its worst choice (8 points each)
		p.answer("C");
		assertTrue(p.back() instanceof MainActivity);
		// worse sleep scores higher: the share counts down from the best answers
		assertEquals("睡眠 13% 睡眠质量自测", tile(0));
		assertTrue(drawn() > 0);
	}

	@Test
	public void leavingBeforeTheTilesArriveDoesNotCrash() {
		p.newAccount();
		p.find(R.id.tv_tab_friends).performClick();
		p.leave();
		p.settle();
	}

	/** A finger pulls the tab down from its top; the refresh ends, whatever the server answered. */
	private void pull() {
		SwipeRefreshLayout tab = (SwipeRefreshLayout) p.page(PsychoFragment.class);
		p.pull(tab);
		assertFalse(tab.isRefreshing());
	}

	private GridView grid() {
		return (GridView) p.page(PsychoFragment.class).findViewById(R.id.healthy_gridview);
	}

	/** A tile's name, percent and description. */
	private String tile(int position) {
		View v = grid().getChildAt(position);
		return p.text(v.findViewById(R.id.item_title)) + " " + p.text(v.findViewById(R.id.item_title1)) + " "
				+ p.text(v.findViewById(R.id.item_title2));
	}

	/** How many pixels of the chart the user's results paint (orange; the web is grey). */
	private int drawn() {
		View chart = p.page(PsychoFragment.class).findViewById(R.id.spiderwebchart);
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
}
