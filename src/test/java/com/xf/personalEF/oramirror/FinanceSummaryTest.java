package com.xf.personalEF.oramirror;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.xf.personalEF.oramirror.fragment.BalanceFragment;
import com.xf.personalEF.oramirror.fragment.OutPayFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** F1: today's income, outlay and the month's budget left at the top of the finance tab, and its ring. */
@RunWith(RobolectricTestRunner.class)
public class FinanceSummaryTest {

	@Test
	public void theTabSumsUpTodayAndTheBudgetLeft() throws Exception {
		Phone p = new Phone();
		p.start();
		p.settle();
		p.register("m" + System.nanoTime() + "@test.cn", "secret1");
		assertEquals("0￥", text(p, R.id.shouru));
		assertEquals("0￥", text(p, R.id.yusuan));
		p.tap(R.id.pay_balance);
		record(p, p.page(OutPayFragment.class), "40", 1);
		p.tap(R.id.tv_tab_activity);
		record(p, p.page(BalanceFragment.class), "125", 0);
		p.tap(R.id.tv_tab_friends);
		p.type(R.id.budget_yi, "500");
		p.tap(R.id.ib_balance_finish);
		p.tap(R.id.ib_balance_exit);
		assertEquals("125￥", text(p, R.id.shouru));
		assertEquals("40￥", text(p, R.id.pay));
		assertEquals("460￥", text(p, R.id.yusuan));
		View ring = p.current().findViewById(R.id.roundProgressBar);
		for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end
				&& (Integer) ReflectionHelpers.getField(ring, "progress") < 8;) {
			Thread.sleep(50);
		}
		assertEquals(8, (int) (Integer) ReflectionHelpers.getField(ring, "progress"));
	}

	/** On a page of 记一笔: an amount on the pad, a category, the title-bar button. */
	private static void record(Phone p, View page, String amount, int category) {
		p.tap(page.findViewById(R.id.editText1));
		p.pad(amount);
		p.tapItem((GridView) page.findViewById(R.id.gridView1), category);
		p.tap(R.id.ib_balance_finish);
	}

	private static String text(Phone p, int id) {
		return ((TextView) p.find(id)).getText().toString();
	}
}
