/*
 * Checks the finance tab's grid for a new account, a tile's prompt for personal information, the
 * refresh after an outlay and a profile, and the toast shown when there is no network.
 */
package com.xf.personalEF.oramirror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;

import com.xf.personalEF.oramirror.activity.UserInfomeationActivity;
import com.xf.personalEF.oramirror.fragment.FinanceFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/**
 * The finance tab's tiles, from the server, for a new account too; a tile asks for the
 * personal information that they rank by, and once it is filled in, pulling the tab refreshes them.
 */
@RunWith(RobolectricTestRunner.class)
public class FinanceTilesTest {

	@Test
	public void pullingTheTabDownLoadsTheTiles() throws Exception {
		Phone p = new Phone();
		p.newAccount();
		// a new account sees the tiles; a tile asks for the personal information first
		assertTrue(p.texts().containsAll(Arrays.asList("收入", "支出", "随机问答")));
		// Position 1 is a tile that needs personal information; its dialog's type text is the
		// finace_information string, and its delete button opens the profile.
		p.tapItem((GridView) p.current().findViewById(R.id.finance_gridview), 1);
		assertEquals(p.current().getString(R.string.finace_information), p.text(R.id.type));
		assertTrue(p.tap(R.id.delete) instanceof UserInfomeationActivity);
		p.back();
		p.outlay(40, 2, null);
		p.profile();
		// pull performs the pull-to-refresh on the finance page, and the 刷新完成 toast marks its end.
		p.pull(p.page(FinanceFragment.class));
		assertEquals("刷新完成", ShadowToast.getTextOfLatestToast());
		List<String> texts = p.texts();
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("收入", "支出", "地区", "预算", "资产", "年龄", "职业", "随机问答")));
		// The outlay of 40 recorded before the refresh appears as this tile text.
		assertTrue(texts.toString(), texts.contains("|1|40 元"));
		// a tile needs the network
		p.network(false);
		p.tapItem((GridView) p.current().findViewById(R.id.finance_gridview), 1);
		// With the network off, tapping the tile only toasts 无网络！.
		assertEquals("无网络！", ShadowToast.getTextOfLatestToast());
	}
}
