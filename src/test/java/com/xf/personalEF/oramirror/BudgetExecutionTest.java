package com.xf.personalEF.oramirror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.xf.personalEF.oramirror.activity.BalanceActivity;
import com.xf.personalEF.oramirror.activity.BudgetDetailLevelActivity;
import com.xf.personalEF.oramirror.fragment.OutPayFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * F9: this month's budget execution, opened from the finance tab's ring; without a budget yet it
 * first leads to 记一笔's 预算 page.
 */
@RunWith(RobolectricTestRunner.class)
public class BudgetExecutionTest {

	@Test
	public void theMonthsBudgetIsSetFromItsPromptThenComparedWithItsOutlay() throws Exception {
		Phone p = new Phone();
		p.start();
		p.settle();
		p.register("x" + System.nanoTime() + "@test.cn", "secret1");
		p.profile();
		p.tap(R.id.roundProgressBar);
		assertEquals("您本月还没有制定预算，现在去制定么？", text(p, R.id.type));
		assertTrue(p.tap(R.id.delete) instanceof BalanceActivity);
		p.type(R.id.budget_yi, "300");
		p.type(R.id.budget_shi, "200");
		p.tap(R.id.ib_balance_finish);
		// a look at the 收入 page, not built yet, then an outlay on 支出
		p.tap(R.id.tv_tab_activity);
		p.tap(R.id.tv_tab_groups);
		View out = p.page(OutPayFragment.class);
		p.tap(out.findViewById(R.id.editText1));
		p.pad("40");
		p.tapItem((GridView) out.findViewById(R.id.gridView1), 1);
		p.tap(R.id.ib_balance_finish);
		assertTrue(p.tap(R.id.ib_balance_exit) instanceof BudgetDetailLevelActivity);
		assertEquals("500￥", text(p, R.id.budget_all));
		assertEquals("40￥", text(p, R.id.budget_now));
		assertEquals("460.0￥", text(p, R.id.budget_less));
		assertEquals("8%", text(p, R.id.sum_percent));
		assertTrue(text(p, R.id.budget_info_summary), text(p, R.id.budget_info_summary).matches("您的预算执行超过了\\d+%的用户，属于同龄人"));
		// a row per category: its budget, its outlay, how much of the budget is spent
		List<String> texts = p.texts();
		for (String[] row : new String[][] { { "衣", "300", "0", "0%" }, { "食", "200", "40", "20%" }, { "行", "0", "0", "暂无数据" } }) {
			assertTrue(texts.toString(), Collections.indexOfSubList(texts, Arrays.asList(row)) >= 0);
		}
	}

	private static String text(Phone p, int id) {
		return ((TextView) p.find(id)).getText().toString();
	}
}
