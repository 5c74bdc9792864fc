/*
 * Records an outlay of 40, an income of 125 and a budget of 500 on 记一笔, then checks the finance
 * tab's totals and its progress ring.
 */
package com.xf.personalEF.oramirror;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.xf.personalEF.oramirror.fragment.BalanceFragment;
import com.xf.personalEF.oramirror.fragment.OutPayFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** Today's income, outlay and the month's budget left at the top of the finance tab, and its ring. */
@RunWith(RobolectricTestRunner.class)
public class FinanceSummaryTest {

	@Test
	public void theTabSumsUpTodayAndTheBudgetLeft() throws Exception {
		Phone p = new Phone();
		p.newAccount();
		assertEquals("0￥", p.text(R.id.shouru));
		assertEquals("0￥", p.text(R.id.yusuan));
		p.tap(R.id.pay_balance);
		p.record(p.page(OutPayFragment.class), "40", 1);
		p.tap(R.id.tv_tab_activity);
		p.record(p.page(BalanceFragment.class), "125", 0);
		p.tap(R.id.tv_tab_friends);
		p.type(R.id.budget_yi, "500");
		p.tap(R.id.ib_balance_finish);
		p.tap(R.id.ib_balance_exit);
		assertEquals("125￥", p.text(R.id.shouru));
		assertEquals("40￥", p.text(R.id.pay));
		// The budget left is 500 - 40 = 460.
		assertEquals("460￥", p.text(R.id.yusuan));
		View ring = p.current().findViewById(R.id.roundProgressBar);
		// The ring animates by itself, so the loop polls its private progress field through
		// reflection every 50 ms for at most five seconds.
		for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end
				&& (Integer) ReflectionHelpers.getField(ring, "progress") < 8;) {
			Thread.sleep(50);
		}
		// 40 spent of a 500 budget is 8 percent.
		assertEquals(8, (int) (Integer) ReflectionHelpers.getField(ring, "progress"));
	}
}
