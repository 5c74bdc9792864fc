package com.xf.personalEF.oramirror;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.xf.personalEF.oramirror.finance.service.BudgetService;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import antistatic.spinnerwheel.AbstractWheel;

/** A month's budget per category on 记一笔's 预算 page, kept on the phone and on the server. */
@RunWith(RobolectricTestRunner.class)
public class MonthBudgetTest {

	@Test
	public void eachCategoryKeepsItsBudgetForTheMonthChosen() throws Exception {
		Phone p = budgetPage();
		int year = Calendar.getInstance().get(Calendar.YEAR), month = Calendar.getInstance().get(Calendar.MONTH) + 1;
		assertEquals(year + "-" + month, p.text(R.id.date));
		p.type(R.id.budget_yi, "300");
		p.type(R.id.budget_shi, "200");
		p.tap(R.id.ib_balance_finish);
		assertEquals("金币+7", ShadowToast.getTextOfLatestToast());
		assertEquals("500.0", p.text(R.id.sum));
		assertEquals("300.0", ((EditText) p.find(R.id.budget_yi)).getHint().toString());
		assertEquals("200.0", ((EditText) p.find(R.id.budget_shi)).getHint().toString());
		BudgetService budgets = new BudgetService();
		assertEquals(7, budgets.findAllBudget(year).size());
		assertEquals(500, budgets.getMonthBudget(year, month), 0);
		JSONArray sent = p.server("budget");
		assertEquals(7, sent.length());
		double sum = 0;
		for (int i = 0; i < sent.length(); i++) {
			sum += sent.getJSONObject(i).getDouble("amount");
		}
		assertEquals(500, sum, 0);

		// the month before, chosen on the month picker
		int before = (month + 10) % 12 + 1;
		p.tap(R.id.date);
		((AbstractWheel) p.find(R.id.month)).setCurrentItem(before - 1);
		p.tap(R.id.submit);
		assertEquals(year + "/" + before, p.text(R.id.date));
		assertEquals("0.0", p.text(R.id.sum));
		p.type(R.id.budget_zhu, "100");
		p.tap(R.id.ib_balance_finish);
		assertEquals(100, budgets.getMonthBudget(year, before), 0);
		assertEquals(500, budgets.getMonthBudget(year, month), 0);
		assertEquals(14, p.server("budget").length());
	}

	@Test
	public void aLonePointAsksForAnAmountAndSavesNoBudget() throws Exception {
		Phone p = budgetPage();
		p.type(R.id.budget_yi, ".");
		p.tap(R.id.ib_balance_finish);
		assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
		assertEquals(0, new BudgetService().findAllBudget(Calendar.getInstance().get(Calendar.YEAR)).size());
		assertEquals(0, p.server("budget").length());
	}

	/** A new account on 记一笔's 预算 page. */
	private static Phone budgetPage() {
		Phone p = new Phone();
		p.newAccount();
		p.tap(R.id.pay_balance);
		p.tap(R.id.tv_tab_friends);
		return p;
	}
}
