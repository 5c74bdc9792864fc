/*
 * Covers the opinion tests list and its web pages: the test page, the result page, and sharing a
 * result. testsList clears the cached test pictures and opens the list for a new account, so the
 * first visit has to fetch them. The WebView runs no script, so js finds the page's demo bridge
 * object and calls its methods by name through reflection. Phone's answer, web and loaded helpers
 * play the page's side of the requests.
 */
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

import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.xf.personalEF.oramirror.activity.MainActivity;
import com.xf.personalEF.oramirror.activity.ViewpointActivity;
import com.xf.personalEF.oramirror.tools.SychronizedWarm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Method;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The opinion tests list and its web test and result pages: the page the WebView loads and
 * the session it carries, and sharing a result to WeChat (chat, timeline) and Weibo, whose answer
 * WeiboRequestActivity takes. The page's own work (its form, its buttons calling the "demo" bridge)
 * is played by the test, since the WebView runs no page here.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewpointTest {

	@Test
	public void testsListOpensTheTestPageWithTheUsersSession() {
		Phone p = testsList();
		ListView list = (ListView) p.current().findViewById(R.id.intoListview);
		// The list holds eight tests; the first, 你睡得好吗, shows its picture and hides its stamp
		// until it is done.
		assertEquals(8, list.getAdapter().getCount());
		View first = list.getChildAt(0);
		assertEquals("你睡得好吗", p.text(first.findViewById(R.id.title)));
		// the pictures come with the first visit
		assertNotNull(((ImageView) first.findViewById(R.id.image)).getDrawable());
		assertEquals(View.INVISIBLE, first.findViewById(R.id.yinzhang).getVisibility());

		assertTrue(p.tapItem(list, 0) instanceof ViewpointActivity);
		// The test page's address carries the test's id.
		assertEquals(Phone.SERVER + "/getPoint.do?id=1", p.loaded());
		// The WebView's cookie for the page matches the JSESSIONID of the app's own connection, so
		// the page shares the login session.
		assertEquals("JSESSIONID=" + SychronizedWarm.cookie.getValue(), CookieManager.getInstance().getCookie(p.loaded()));
		// the list made way for the test
		assertTrue(p.back() instanceof MainActivity);
	}

	@Test
	public void doneTestsResultIsSharedToWeChatAndWeibo() throws Exception {
		Phone p = testsList();
		ListView list = (ListView) p.current().findViewById(R.id.intoListview);
		p.tapItem(list, 0);
		// the page: each question answered with its first choice, sent, then its back button
		p.answer("A");
		js(p, "back");
		// The back bridge call closes the test page and returns to MainActivity.
		assertTrue(p.current() instanceof MainActivity);

		// the done test is stamped and opens its result page, whose share button hands on its link
		p.tap(R.id.viewpoint_img);
		list = (ListView) p.current().findViewById(R.id.intoListview);
		// The stamp view yinzhang becomes visible once the test is done, and the item now opens
		// the result page instead of the test.
		assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.yinzhang).getVisibility());
		p.tapItem(list, 0);
		assertEquals(Phone.SERVER + "/getPointResult.do?id=1", p.loaded());
		// The result page's HTML contains a demo.share call; its two quoted arguments are the link
		// and the words the native share must pass on.
		Matcher share = Pattern.compile("demo\\.share\\('([^']*)', '([^']*)'\\)").matcher(p.web(p.loaded(), null));
		assertTrue(share.find());
		String link = share.group(1), words = share.group(2);

		// share is called again before each target, so that each target's tap follows a fresh
		// share request.
		js(p, "share", link, words);
		p.tap(R.id.weixin);
		SendMessageToWX.Req chat = (SendMessageToWX.Req) WXAPIFactory.getLastReq();
		assertEquals(SendMessageToWX.Req.WXSceneSession, chat.scene);
		assertEquals(link, chat.message.mediaObject.webpageUrl);
		assertEquals(words, chat.message.description);
		// A chat share uses the app name as its title and carries a thumbnail.
		assertEquals(p.current().getString(R.string.app_name), chat.message.title);
		assertNotNull(chat.message.thumbData);

		js(p, "share", link, words);
		p.tap(R.id.weixin_ring);
		SendMessageToWX.Req timeline = (SendMessageToWX.Req) WXAPIFactory.getLastReq();
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, timeline.scene);
		assertEquals(link, timeline.message.mediaObject.webpageUrl);

		js(p, "share", link, words);
		p.tap(R.id.weibo);
		SendMultiMessageToWeiboRequest weibo = WeiboShareSDK.getLastRequest();
		assertEquals(link, weibo.multiMessage.mediaObject.actionUrl);
		// The Weibo text wraps the page's words in the app's fixed sentence.
		assertEquals("我在使用酷镜，" + words + "。详情猛戳", weibo.multiMessage.textObject.text);
		assertNotNull(weibo.multiMessage.imageObject.imageData);
		// Weibo's answer: WeiboRequestActivity tells it and goes, back to the result page
		assertEquals("分享成功!", ShadowToast.getTextOfLatestToast());
		assertTrue(p.current() instanceof ViewpointActivity);
	}

	/** A new account on a phone that has not shown the tests before, at the tests list. */
	private static Phone testsList() {
		Phone p = new Phone();
		// Deleting the cached picture folder makes the list fetch its pictures again, which the
		// first test relies on.
		File pictures = new File(Environment.getExternalStorageDirectory(), "oramirror/pointImage");
		// listFiles is only called when the folder exists; otherwise there is nothing to delete.
		for (File f : pictures.exists() ? pictures.listFiles() : new File[0]) {
			f.delete();
		}
		pictures.delete();
		p.newAccount();
		p.tap(R.id.viewpoint_img);
		return p;
	}

	/** The page calls the app's "demo" bridge. */
	private static void js(Phone p, String name, Object... args) throws Exception {
		// The bridge object is the one the WebView registered under the name demo.
		Object demo = shadowOf((WebView) p.current().findViewById(R.id.webView1)).getJavascriptInterface("demo");
		// Every public method with that name is invoked with the same arguments; setAccessible
		// lets reflection call it even when its class is not public.
		for (Method m : demo.getClass().getMethods()) {
			if (m.getName().equals(name)) {
				m.setAccessible(true);
				m.invoke(demo, args);
			}
		}
		// settle lets the work the call started finish before the test checks anything.
		p.settle();
	}
}
