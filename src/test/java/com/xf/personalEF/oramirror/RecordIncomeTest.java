/*
 * Drives the 收入 page of 记一笔 through a Phone helper that taps views, types on the digit pad and
 * reads what the server received. Each test checks both the IncomeService store and the server's
 * income list. Every test starts from incomePage with a newly registered account, so the counts it
 * asserts rest on that account holding no incomes yet. A save can come from the title button, from
 * the pad's OK, or from three taps on a category. A missing amount or category only raises the
 * 请选择类别和输入金额 toast and stores nothing.
 */
package com.xf.personalEF.oramirror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.xf.personalEF.oramirror.finance.domain.Income;
import com.xf.personalEF.oramirror.finance.service.IncomeService;
import com.xf.personalEF.oramirror.fragment.BalanceFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** An income recorded on 记一笔's 收入 page, kept on the phone, then on the server. */
@RunWith(RobolectricTestRunner.class)
public class RecordIncomeTest {

	/**
	 * Category 0 is picked before the amount is typed; the kept row's category id 1 and the
	 * server's category name 工资 are what index 0 turns into.
	 */
	@Test
	public void theTitleButtonSavesTheIncomeHereAndOnTheServer() throws Exception {
		Phone p = incomePage();
		View in = p.page(BalanceFragment.class);
		p.category(in, 0);
		p.tap(in.findViewById(R.id.editText1));
		p.pad("1250.5");
		((TextView) in.findViewById(R.id.editText2)).setText("年终奖");
		// The day shown on the page is read before saving, so the stored execDate can be matched
		// as that day followed by an hh:mm:ss time.
		String day = p.firstDay(in);
		p.tap(R.id.ib_balance_finish);
		assertEquals("金币+1", ShadowToast.getTextOfLatestToast());
		// A successful save empties the amount field, ready for the next entry.
		assertEquals("", p.text(in.findViewById(R.id.editText1)));
		List<Income> kept = new IncomeService().findAllIncomes();
		assertEquals(1, kept.size());
		Income income = kept.get(0);
		assertEquals(1250.5, income.getAmount(), 0);
		assertEquals("年终奖", income.getNote());
		assertEquals(1, income.getIncomeCategory_id());
		assertTrue(income.getExecDate(), income.getExecDate().matches(day + " \\d\\d:\\d\\d:\\d\\d"));
		// The server's copy carries the same id as the local row, so both sides name one record.
		JSONObject sent = p.server("income").getJSONObject(0);
		assertEquals(income.getId(), sent.getLong("id"));
		assertEquals(1250.5, sent.getDouble("amount"), 0);
		assertEquals("年终奖", sent.getString("note"));
		assertEquals("工资", sent.getJSONObject("category").getString("name"));
	}

	/** The pad's OK saves too, and so do three quick taps on a category, again and again. */
	@Test
	public void thePadsOkAndThreeTapsOnACategorySave() throws Exception {
		Phone p = incomePage();
		View in = p.page(BalanceFragment.class);
		p.tap(in.findViewById(R.id.editText1));
		p.pad("30");
		p.category(in, 1);
		// Here the category is picked after the amount, and the pad's OK saves the 30.
		p.tap(p.inWindows(R.id.digitkeypad_ok));
		// Each pass types a new amount, then taps category 2 three times; 40 and 50 each add
		// exactly one row, not three, as the final count of three shows.
		for (String amount : new String[] { "40", "50" }) {
			p.tap(in.findViewById(R.id.editText1));
			p.pad(amount);
			for (int i = 0; i < 3; i++) {
				p.category(in, 2);
			}
		}
		List<Double> amounts = new ArrayList<Double>();
		for (Income income : new IncomeService().findAllIncomes()) {
			amounts.add(income.getAmount());
		}
		// findAllIncomes returns the newest first, so entries saved as 30, 40, 50 come back
		// reversed.
		assertEquals(Arrays.asList(50.0, 40.0, 30.0), amounts);
		assertEquals(3, p.server("income").length());
	}

	@Test
	public void anIncomeNeedsAnAmountAndACategory() throws Exception {
		Phone p = incomePage();
		View in = p.page(BalanceFragment.class);
		p.tap(in.findViewById(R.id.editText1));
		p.pad("10");
		// An amount with no category is refused at the title button.
		p.tap(R.id.ib_balance_finish);
		assertEquals("请选择类别和输入金额", ShadowToast.getTextOfLatestToast());
		// The reset makes the second check see a new toast, not the one left by the first attempt.
		ShadowToast.reset();
		p.tap(in.findViewById(R.id.editText1));
		// The two C taps leave the field empty, so the second attempt has a category but no
		// amount.
		p.tap(p.inWindows(R.id.digitkeypad_c));
		p.tap(p.inWindows(R.id.digitkeypad_c));
		p.category(in, 0);
		p.tap(p.inWindows(R.id.digitkeypad_ok));
		assertEquals("请选择类别和输入金额", ShadowToast.getTextOfLatestToast());
		// Neither refused attempt reaches the local store or the server.
		assertTrue(new IncomeService().findAllIncomes().isEmpty());
		assertEquals(0, p.server("income").length());
	}

	/** Three taps with no amount only warn; three more, once an amount is typed, still save. */
	@Test
	public void threeTapsSaveAfterThreeTapsWithoutAnAmount() throws Exception {
		Phone p = incomePage();
		View in = p.page(BalanceFragment.class);
		// Three taps with no amount only warn, and they leave nothing behind that would block the
		// later three taps from saving.
		for (int i = 0; i < 3; i++) {
			p.category(in, 2);
		}
		assertEquals("请选择类别和输入金额", ShadowToast.getTextOfLatestToast());
		p.tap(in.findViewById(R.id.editText1));
		p.pad("60");
		for (int i = 0; i < 3; i++) {
			p.category(in, 2);
		}
		// A single row of 60 and a single server entry show that the first run of taps stored
		// nothing.
		assertEquals(60.0, Phone.only(new IncomeService().findAllIncomes()).getAmount(), 0);
		assertEquals(1, p.server("income").length());
	}

	/** A new account on 记一笔, switched to its 收入 page. */
	private static Phone incomePage() {
		Phone p = new Phone();
		p.newAccount();
		// pay_balance opens 记一笔 on its 支出 page; tv_tab_activity then switches it to 收入.
		p.tap(R.id.pay_balance);
		p.tap(R.id.tv_tab_activity);
		return p;
	}
}
