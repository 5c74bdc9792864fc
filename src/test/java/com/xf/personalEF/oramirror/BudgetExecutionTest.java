/*
 * Sets this month's budget through the prompt that the ring shows when none exists, records one
 * outlay and checks the execution screen's totals and rows per category. With budgets of 300 for 衣
 * and 200 for 食 and an outlay of 40, the total is 500, the remainder 460.0 and the spent share 8%.
 */
package com.xf.personalEF.oramirror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
 * This month's budget execution, opened from the finance tab's ring; without a budget yet it
 * first leads to 记一笔's 预算 page.
 */
@RunWith(RobolectricTestRunner.class)
public class BudgetExecutionTest {

	@Test
	public void theMonthsBudgetIsSetFromItsPromptThenComparedWithItsOutlay() throws Exception {
		Phone p = new Phone();
		p.newAccount();
		p.profile();
		p.tap(R.id.roundProgressBar);
		assertEquals("您本月还没有制定预算，现在去制定么？", p.text(R.id.type));
		assertTrue(p.tap(R.id.delete) instanceof BalanceActivity);
		p.type(R.id.budget_yi, "300");
		p.type(R.id.budget_shi, "200");
		p.tap(R.id.ib_balance_finish);
		// a look at the 收入 page, not built yet, then an outlay on 支出
		p.tap(R.id.tv_tab_activity);
		p.tap(R.id.tv_tab_groups);
		p.record(p.page(OutPayFragment.class), "40", 1);
		assertTrue(p.tap(R.id.ib_balance_exit) instanceof BudgetDetailLevelActivity);
		assertEquals("500￥", p.text(R.id.budget_all));
		assertEquals("40￥", p.text(R.id.budget_now));
		assertEquals("460.0￥", p.text(R.id.budget_less));
		// 40 of 500 is 8%; the 食 row below gives 40 of 200, which is 20%.
		assertEquals("8%", p.text(R.id.sum_percent));
		assertTrue(p.text(R.id.budget_info_summary), p.text(R.id.budget_info_summary).matches("您的预算执行超过了\\d+%的用户，属于同龄人"));
		// a row per category: its budget, its outlay, how much of the budget is spent
		List<String> texts = p.texts();
		// Each row's four texts must appear next to each other and in this order among the
		// screen's texts; a category with no budget shows 暂无数据 in place of a percentage.
		for (String[] row : new String[][] { { "衣", "300", "0", "0%" }, { "食", "200", "40", "20%" }, { "行", "0", "0", "暂无数据" } }) {
			assertTrue(texts.toString(), Collections.indexOfSubList(texts, Arrays.asList(row)) >= 0);
		}
	}
}
