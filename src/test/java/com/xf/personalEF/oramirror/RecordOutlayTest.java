/*
 * Drives 记一笔's 支出 page the same way as the income tests. It checks the OutlayService store, the
 * server's outlay list, and the TemporaryDataService queue that holds records the server refused.
 * Each test begins at outlayPage with a new account. A save the server takes shows 金币+1. A save it
 * refuses shows 保存成功 and is queued under the outlay's table name and id.
 */
package com.xf.personalEF.oramirror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.xf.personalEF.oramirror.finance.domain.Outlay;
import com.xf.personalEF.oramirror.finance.domain.TemporaryData;
import com.xf.personalEF.oramirror.finance.service.OutlayService;
import com.xf.personalEF.oramirror.finance.service.TemporaryDataService;
import com.xf.personalEF.oramirror.fragment.OutPayFragment;
import com.xf.personalEF.oramirror.user.service.UserService;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

/** An outlay recorded on 记一笔's 支出 page, kept on the phone, then on the server. */
@RunWith(RobolectricTestRunner.class)
public class RecordOutlayTest {

	@Test
	public void thePadsOkSavesTheOutlayHereAndOnTheServer() throws Exception {
		Phone p = outlayPage();
		View out = p.page(OutPayFragment.class);
		((TextView) out.findViewById(R.id.editText2)).setText("打车");
		p.tap(out.findViewById(R.id.editText1));
		p.pad("66.6");
		// Category index 3 becomes category id 4 in the local row and 行 on the server.
		p.category(out, 3);
		p.tap(p.inWindows(R.id.digitkeypad_ok));
		assertEquals("金币+1", ShadowToast.getTextOfLatestToast());
		assertEquals("", p.text(out.findViewById(R.id.editText1)));
		Outlay outlay = Phone.only(new OutlayService().findAllOutlays());
		assertEquals(66.6, outlay.getAmount(), 0);
		assertEquals("打车", outlay.getNote());
		assertEquals(4, outlay.getOutlayCategory_id());
		// Today's date, in the same yyyy-MM-dd form as the day part of execDate, which must be
		// followed by a time.
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		assertTrue(outlay.getExecDate(), outlay.getExecDate().matches(today + " \\d\\d:\\d\\d:\\d\\d"));
		JSONObject sent = p.server("outlay").getJSONObject(0);
		assertEquals(outlay.getId(), sent.getLong("id"));
		assertEquals(66.6, sent.getDouble("amount"), 0);
		assertEquals("行", sent.getJSONObject("category").getString("name"));
	}

	/** The account logged in on another phone since: the server refuses, the outlay waits here. */
	@Test
	public void anOutlayTheServerRefusesIsQueued() throws Exception {
		Phone p = outlayPage();
		// Logging the same email in on another phone makes the server refuse this phone's session,
		// so the outlay cannot be sent.
		p.logInElsewhere(UserService.GET_USERINFO().getEmail());
		p.record(p.page(OutPayFragment.class), "12", 0);
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		Outlay outlay = Phone.only(new OutlayService().findAllOutlays());
		// The queue entry points at the outlay by table name and id; status 1 is the value a
		// refused outlay is queued with.
		TemporaryData queued = Phone.only(new TemporaryDataService().findAll());
		assertEquals("outlay", queued.getTableName());
		assertEquals(1, queued.getStatus());
		assertEquals(outlay.getId(), queued.getId());
	}

	@Test
	public void anOutlayNeedsAnAmount() throws Exception {
		Phone p = outlayPage();
		// A category with no amount is refused by the title button, and nothing is stored or sent.
		p.category(p.page(OutPayFragment.class), 0);
		p.tap(R.id.ib_balance_finish);
		assertEquals("请选择类别和输入金额", ShadowToast.getTextOfLatestToast());
		assertTrue(new OutlayService().findAllOutlays().isEmpty());
		assertEquals(0, p.server("outlay").length());
	}

	/** A new account on 记一笔, which opens on its 支出 page. */
	private static Phone outlayPage() {
		Phone p = new Phone();
		p.newAccount();
		// Unlike incomePage, no tab tap is needed, since 支出 is the page that opens.
		p.tap(R.id.pay_balance);
		return p;
	}
}
