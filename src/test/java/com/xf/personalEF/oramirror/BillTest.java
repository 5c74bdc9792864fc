/*
 * Walks the bill screen on a new account. It starts empty with a prompt, then, after an income of
 * 125 and an outlay of 40, lists them under today's year, month and day with category and amount.
 * It checks that the month row reloads its days when reopened. Deleting the outlay from its detail
 * must remove it from the list, from OutlayService and from the server, while the income stays.
 */
package com.xf.personalEF.oramirror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ExpandableListView;
import android.widget.ListView;

import com.xf.personalEF.oramirror.finance.service.IncomeService;
import com.xf.personalEF.oramirror.finance.service.OutlayService;
import com.xf.personalEF.oramirror.finance.transfer.IncomeOutlayBudget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** The bill (流水账) by year, month and day, and deleting an entry from it. */
@RunWith(RobolectricTestRunner.class)
public class BillTest {

	@Test
	public void theBillShowsEachDaysEntriesAndDeletesOne() throws Exception {
		Phone p = new Phone();
		p.newAccount();
		p.tap(R.id.liushui);
		assertTrue(p.current().findViewById(R.id.none_data).isShown());
		assertTrue(p.text(R.id.type).startsWith("亲："));
		// Closes the empty-bill prompt before backing out.
		p.tap(R.id.cancel);
		p.back();

		p.income(125, 1, null, null);
		p.outlay(40, 2, "午饭");
		p.tap(R.id.liushui);
		assertFalse(p.current().findViewById(R.id.none_data).isShown());
		Calendar today = Calendar.getInstance();
		List<String> texts = p.texts();
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList(today.get(Calendar.YEAR) + "年",
				String.format("%02d月", today.get(Calendar.MONTH) + 1), String.format("%02d日", today.get(Calendar.DAY_OF_MONTH)),
				"工资", "￥125.0", "食", "￥40.0")));

		// the month row, closed and opened again, reads its days anew
		ExpandableListView bill = (ExpandableListView) p.current().findViewById(R.id.bill_List);
		// Position 1 is the month row under the year row at 0; the first tap collapses it and
		// hides the day's amounts.
		p.tapItem(bill, 1);
		assertFalse(p.texts().contains("￥40.0"));
		p.tapItem(bill, 1);
		assertTrue(p.texts().contains("￥40.0"));

		ListView day = (ListView) bill.findViewById(R.id.child_list);
		int at = 0;
		// A day's entries mix incomes and outlays in no fixed order, so the loop looks for the
		// first entry of type 1, which the detail below shows as 支出.
		while (((IncomeOutlayBudget) day.getAdapter().getItem(at)).getType() != 1) {
			at++;
		}
		p.tapItem(day, at);
		assertEquals("支出", p.text(R.id.type));
		// The detail pads the amount with spaces after its label.
		assertEquals("金额：     40.0", p.text(R.id.sum_money));
		assertEquals("午饭", p.text(R.id.note));
		p.tap(R.id.delete);
		assertFalse(p.texts().contains("￥40.0"));
		assertTrue(p.texts().contains("￥125.0"));
		assertTrue(new OutlayService().findAllOutlays().isEmpty());
		assertEquals(1, new IncomeService().findAllIncomes().size());
		// After the delete the server holds no outlay and still one income.
		assertEquals(0, p.server("outlay").length());
		assertEquals(1, p.server("income").length());
	}
}
