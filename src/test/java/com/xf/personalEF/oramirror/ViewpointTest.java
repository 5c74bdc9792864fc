package com.xf.personalEF.oramirror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.xf.personalEF.oramirror.activity.MainActivity;
import com.xf.personalEF.oramirror.activity.ViewpointActivity;
import com.xf.personalEF.oramirror.tools.SychronizedWarm;
import com.xf.personalEF.oramirror.user.sychronized.SychronizedParents;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A16 the opinion tests list and A17 its web test and result pages: the page the WebView loads and
 * the session it carries, and sharing a result to WeChat (chat, timeline) and Weibo, whose answer
 * WeiboRequestActivity takes. The page's own work (its form, its buttons calling the "demo" bridge)
 * is played by the test, since the WebView runs no page here.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewpointTest {
	private static final String SERVER = SychronizedParents.TOMCAT_PATH + SychronizedParents.PROJECT_NAME;

	@Test
	public void testsListOpensTheTestPageWithTheUsersSession() {
		Phone p = testsList();
		ListView list = (ListView) p.current().findViewById(R.id.intoListview);
		assertEquals(8, list.getAdapter().getCount());
		View first = list.getChildAt(0);
		assertEquals("你睡得好吗", ((TextView) first.findViewById(R.id.title)).getText().toString());
		// the pictures come with the first visit
		assertNotNull(((ImageView) first.findViewById(R.id.image)).getDrawable());
		assertEquals(View.INVISIBLE, first.findViewById(R.id.yinzhang).getVisibility());

		list.performItemClick(first, 0, 0);
		p.settle();
		assertTrue(p.current() instanceof ViewpointActivity);
		String url = shadowOf((WebView) p.current().findViewById(R.id.webView1)).getLastLoadedUrl();
		assertEquals(SERVER + "/getPoint.do?id=1", url);
		assertEquals("JSESSIONID=" + SychronizedWarm.cookie.getValue(), CookieManager.getInstance().getCookie(url));
		// the list made way for the test
		assertTrue(p.back() instanceof MainActivity);
	}

	@Test
	public void doneTestsResultIsSharedToWeChatAndWeibo() throws Exception {
		Phone p = testsList();
		ListView list = (ListView) p.current().findViewById(R.id.intoListview);
		list.performItemClick(list.getChildAt(0), 0, 0);
		p.settle();
		// the page: each question answered with its first choice, sent, then its back button
		Matcher choice = Pattern.compile("name=\"(q\\d+)\" value=\"(\\d+)\">A\\.").matcher(page(loaded(p), null));
		StringBuilder form = new StringBuilder();
		while (choice.find()) {
			form.append(choice.group(1)).append('=').append(choice.group(2)).append('&');
		}
		page(SERVER + "/getPointResult.do?id=1", form.toString());
		js(p, "back");
		assertTrue(p.current() instanceof MainActivity);

		// the done test is stamped and opens its result page, whose share button hands on its link
		p.tap(R.id.viewpoint_img);
		list = (ListView) p.current().findViewById(R.id.intoListview);
		assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.yinzhang).getVisibility());
		list.performItemClick(list.getChildAt(0), 0, 0);
		p.settle();
		assertEquals(SERVER + "/getPointResult.do?id=1", loaded(p));
		Matcher share = Pattern.compile("demo\\.share\\('([^']*)', '([^']*)'\\)").matcher(page(loaded(p), null));
		assertTrue(share.find());
		String link = share.group(1), words = share.group(2);

		js(p, "share", link, words);
		p.tap(popup(R.id.weixin));
		SendMessageToWX.Req chat = (SendMessageToWX.Req) WXAPIFactory.getLastReq();
		assertEquals(SendMessageToWX.Req.WXSceneSession, chat.scene);
		assertEquals(link, chat.message.mediaObject.webpageUrl);
		assertEquals(words, chat.message.description);
		assertEquals(p.current().getString(R.string.app_name), chat.message.title);
		assertNotNull(chat.message.thumbData);

		js(p, "share", link, words);
		p.tap(popup(R.id.weixin_ring));
		SendMessageToWX.Req timeline = (SendMessageToWX.Req) WXAPIFactory.getLastReq();
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, timeline.scene);
		assertEquals(link, timeline.message.mediaObject.webpageUrl);

		js(p, "share", link, words);
		p.tap(popup(R.id.weibo));
		SendMultiMessageToWeiboRequest weibo = WeiboShareSDK.getLastRequest();
		assertEquals(link, weibo.multiMessage.mediaObject.actionUrl);
		assertEquals("我在使用酷镜，" + words + "。详情猛戳", weibo.multiMessage.textObject.text);
		assertNotNull(weibo.multiMessage.imageObject.imageData);
		// Weibo's answer: WeiboRequestActivity tells it and goes, back to the result page
		assertEquals("分享成功!", ShadowToast.getTextOfLatestToast());
		assertTrue(p.current() instanceof ViewpointActivity);
	}

	/** A new account on a phone that has not shown the tests before, at the tests list. */
	private static Phone testsList() {
		Phone p = new Phone();
		File pictures = new File(Environment.getExternalStorageDirectory(), "oramirror/pointImage");
		for (File f : pictures.exists() ? pictures.listFiles() : new File[0]) {
			f.delete();
		}
		pictures.delete();
		p.start();
		p.settle();
		p.register("tests" + System.nanoTime() + "@example.com", "secret1");
		p.tap(R.id.viewpoint_img);
		return p;
	}

	private static String loaded(Phone p) {
		return shadowOf((WebView) p.current().findViewById(R.id.webView1)).getLastLoadedUrl();
	}

	/** What the page fetches, with the cookie the WebView holds: its form sent when form is given. */
	private static String page(String url, String form) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		c.setRequestProperty("Cookie", CookieManager.getInstance().getCookie(url));
		if (form != null) {
			c.setDoOutput(true);
			c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
		}
		return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
	}

	/** The page calls the app's "demo" bridge. */
	private static void js(Phone p, String name, Object... args) throws Exception {
		Object demo = shadowOf((WebView) p.current().findViewById(R.id.webView1)).getJavascriptInterface("demo");
		for (Method m : demo.getClass().getMethods()) {
			if (m.getName().equals(name)) {
				m.setAccessible(true);
				m.invoke(demo, args);
			}
		}
		p.settle();
	}

	private static View popup(int id) {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
	}
}
