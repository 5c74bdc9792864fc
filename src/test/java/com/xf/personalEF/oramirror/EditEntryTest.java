/*
 * Reopens saved entries on BalanceActivity through the extras a caller would give and checks that
 * saving overwrites them, both locally and on the server. Each test creates an entry through Phone
 * and passes it to edit as the "value" extra. It changes the entry on the page that edit returns
 * and saves with ib_balance_finish. It then reads back the single stored row and the rows the
 * server received. The budget test first writes a month's budget through OraService and lets that
 * work run before opening it.
 */
package com.xf.personalEF.oramirror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import com.xf.personalEF.oramirror.activity.BalanceActivity;
import com.xf.personalEF.oramirror.finance.domain.Income;
import com.xf.personalEF.oramirror.finance.domain.Outlay;
import com.xf.personalEF.oramirror.finance.service.BudgetService;
import com.xf.personalEF.oramirror.finance.service.IncomeService;
import com.xf.personalEF.oramirror.finance.service.OutlayService;
import com.xf.personalEF.oramirror.finance.transfer.AddOrUpdateBudget;
import com.xf.personalEF.oramirror.finance.transfer.OutlayCategoryBudget;
import com.xf.personalEF.oramirror.fragment.BalanceFragment;
import com.xf.personalEF.oramirror.fragment.OutPayFragment;
import com.xf.personalEF.oramirror.service.OraService;
import com.xf.personalEF.oramirror.tools.CalendarTool;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.Serializable;
import java.util.Calendar;
import java.util.List;

/**
 * An income, an outlay or a month's budget opened again on 记一笔 (BalanceActivity's types
 * "income", "outlay" and "budget" with the entry in "value"; no screen of this commit starts them,
 * so the test does as their caller would) and saved over the old one.
 */
@RunWith(RobolectricTestRunner.class)
public class EditEntryTest {

	@Test
	public void anEditedIncomeKeepsItsIdAndTakesItsNewDay() throws Exception {
		Phone p = new Phone();
		p.newAccount();
		Income income = p.income(10, 1, "旧", null);
		// Phone.only yields the single stored income, which is then passed to the screen as a
		// Serializable extra.
		View in = edit(p, BalanceActivity.INCOME, Phone.only(new IncomeService().findAllIncomes()), BalanceFragment.class);
		assertEquals("10.0", p.text(in.findViewById(R.id.editText1)));
		assertEquals("旧", p.text(in.findViewById(R.id.editText2)));
		// firstDay returns the day text that the saved exec date has to start with.
		String day = p.firstDay(in);
		// Category position 1 is saved as category id 2, which the assertions below expect.
		p.category(in, 1);
		p.tap(in.findViewById(R.id.editText1));
		// The amount is entered through the on-screen pad, replacing the old 10 with 99.
		p.pad("99");
		p.tap(R.id.ib_balance_finish);
		Income edited = Phone.only(new IncomeService().findAllIncomes());
		// The id is unchanged, so the save updated the row instead of adding a second one.
		assertEquals(income.getId(), edited.getId());
		assertEquals(99, edited.getAmount(), 0);
		assertEquals(2, edited.getIncomeCategory_id());
		// The date keeps the chosen day and gains a time of day in HH:mm:ss form.
		assertTrue(edited.getExecDate(), edited.getExecDate().matches(day + " \\d\\d:\\d\\d:\\d\\d"));
		JSONObject sent = only(p.server("income"));
		assertEquals(income.getId(), sent.getLong("id"));
		assertEquals(99, sent.getDouble("amount"), 0);
		// The server gets execDate as epoch milliseconds equal to the stored local date string
		// parsed by CalendarTool.
		assertEquals(CalendarTool.StringToTimeDate(edited.getExecDate()).getTime(), sent.getLong("execDate"));
		p.tap(R.id.ib_balance_exit);
		// liushui opens the day book, which must list the new amount with its currency sign.
		p.tap(R.id.liushui);
		assertTrue(p.texts().toString(), p.texts().contains("￥99.0"));
	}

	@Test
	public void anEditedOutlayIsUpdatedHereAndOnTheServer() throws Exception {
		Phone p = new Phone();
		p.newAccount();
		Outlay outlay = p.outlay(20, 1, null);
		View out = edit(p, BalanceActivity.OUT_LAY, Phone.only(new OutlayService().findAllOutlays()), OutPayFragment.class);
		assertEquals("20.0", p.text(out.findViewById(R.id.editText1)));
		p.firstDay(out);
		// record types 25 and picks category position 6, which is stored as category id 7 and sent
		// with the name 其他.
		p.record(out, "25", 6);
		Outlay edited = Phone.only(new OutlayService().findAllOutlays());
		assertEquals(outlay.getId(), edited.getId());
		assertEquals(25, edited.getAmount(), 0);
		assertEquals(7, edited.getOutlayCategory_id());
		JSONObject sent = only(p.server("outlay"));
		assertEquals(25, sent.getDouble("amount"), 0);
		assertEquals(CalendarTool.StringToTimeDate(edited.getExecDate()).getTime(), sent.getLong("execDate"));
		assertEquals("其他", sent.getJSONObject("category").getString("name"));
	}

	/** Last month's budget opens on that month, its amounts as hints, and is saved over. */
	@Test
	public void aMonthsBudgetOpensOnItsMonthAndIsReplaced() throws Exception {
		Phone p = new Phone();
		p.newAccount();
		Calendar last = Calendar.getInstance();
		last.add(Calendar.MONTH, -1);
		// Calendar.MONTH is 0-based, so month runs 1 to 12 here; in January the previous month is
		// December of the year before.
		int year = last.get(Calendar.YEAR), month = last.get(Calendar.MONTH) + 1;
		List<OutlayCategoryBudget> categories = OraService.getInstance().queryBudgetOutlayCategorys(year + "", month + "");
		for (OutlayCategoryBudget category : categories) {
			// Only category 1 gets a budget, 300, and every other category gets 0, so the month
			// starts at 300 in total.
			category.setOutlay_category_sum(category.getOutlay_category_id() == 1 ? 300 : 0);
		}
		AddOrUpdateBudget budget = new AddOrUpdateBudget();
		budget.setBudgets(categories);
		budget.setYear(year);
		budget.setMonth(month);
		// The save reports through a Handler on the main looper; p.work() is called before the
		// budget is read back so that the queued save has run.
		OraService.getInstance().addOrUpdateBudget(new Handler(Looper.getMainLooper()), budget);
		p.work();
		// The budget type returns no page; the test works on the activity's own views.
		edit(p, BalanceActivity.BUDGET, new BudgetService().findAllBudget(year).get(0), null);
		assertEquals(year + "-" + month, p.text(R.id.date));
		// The old amounts appear as hints, not text, so the fields start empty.
		assertEquals("300.0", ((EditText) p.find(R.id.budget_yi)).getHint().toString());
		p.type(R.id.budget_yi, "350");
		p.type(R.id.budget_xing, "50");
		p.tap(R.id.ib_balance_finish);
		// The month totals 350 + 50 = 400, not 700, so the edit replaced the old 300 instead of
		// adding to it.
		assertEquals(400, new BudgetService().getMonthBudget(year, month), 0);
		JSONArray sent = p.server("budget");
		double sum = 0;
		for (int i = 0; i < sent.length(); i++) {
			sum += sent.getJSONObject(i).getDouble("amount");
		}
		// Seven rows reach the server, and their amounts also sum to 400.
		assertEquals(7, sent.length());
		assertEquals(400, sum, 0);
	}

	/** Opens 记一笔 on an entry, as its caller would; the page of this fragment class, if any. */
	private static View edit(Phone p, String type, Serializable value, Class<? extends Fragment> page) {
		Intent edit = new Intent(p.current(), BalanceActivity.class);
		edit.putExtra("type", type);
		edit.putExtra("value", value);
		edit.putExtra("index", "201");
		p.open(edit);
		// Returns the page view of the given fragment class; the budget passes null and gets null.
		return page == null ? null : p.page(page);
	}

	private static JSONObject only(JSONArray rows) throws Exception {
		// Fails unless exactly one row was sent, so a duplicate upload is caught.
		assertEquals(1, rows.length());
		return rows.getJSONObject(0);
	}
}
