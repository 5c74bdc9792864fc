/*
 * Tests the ranking screen. A first user with one income of 5000 is saved and logged out; a second
 * user with 100 incomes picks 上海 as hometown, pays and ranks second of two. The other tests check
 * the low-balance message when no gold was earned, and that the history shows only ranks from the
 * last seven days. Ranks are read from screen texts and from row views built by the list's
 * adapter.
 */
package com.xf.personalEF.oramirror;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import antistatic.spinnerwheel.AbstractWheel;

import com.xf.personalEF.oramirror.activity.ComparedActivity;
import com.xf.personalEF.oramirror.enums.CalendarEnum;
import com.xf.personalEF.oramirror.enums.CalendarTypeEnum;
import com.xf.personalEF.oramirror.finance.dao.UserOrderDao;
import com.xf.personalEF.oramirror.finance.domain.UserOrder;
import com.xf.personalEF.oramirror.tools.CalendarTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 比比看: a rank of this month's income, outlay or budget within a chosen group, for 100 gold
 * (the server's data cash, a coin for each record it keeps), with the last seven days' ranks.
 */
@RunWith(RobolectricTestRunner.class)
public class ComparedActivityTest {
	private final Phone p = new Phone();

	/** A new account with a complete profile and this month's income in this many records. */
	private void user(int records, double each) {
		p.newAccount();
		p.profile();
		for (int i = 0; i < records; i++) {
			p.income(each, 1, null, null);
		}
	}

	/** The notes of the rank history that the list shows, newest first. */
	private List<String> history() {
		ListView list = (ListView) p.current().findViewById(R.id.listView1);
		List<String> notes = new ArrayList<String>();
		for (int i = 0; i < list.getCount(); i++) {
			// Rows are built straight from the adapter so that entries off screen are read too.
			View row = list.getAdapter().getView(i, null, list);
			notes.add(p.text(row.findViewById(R.id.note)));
		}
		return notes;
	}

	@Test
	public void ranksMyIncomeInTheChosenHometownAndKeepsIt() throws Exception {
		// The first user's 5000 outranks the second user's 100 records of 10, so the second user
		// ranks 2 of 2.
		user(1, 5000);
		p.logout();
		user(100, 10);
		assertEquals(ComparedActivity.class, p.tap(R.id.compared).getClass());
		p.tap(R.id.bron_dress);
		((AbstractWheel) p.find(R.id.province)).setCurrentItem(1);
		((AbstractWheel) p.find(R.id.city)).setCurrentItem(1);
		p.tap(R.id.submit_hometown);
		assertEquals("上海  上海", p.text(R.id.bron_dress));
		p.tap(R.id.button1);
		assertEquals("此次排名消耗100金币", p.text(R.id.type));
		p.tap(R.id.delete);
		assertEquals("2", p.text(R.id.now));
		assertEquals("2", p.text(R.id.all));
		assertEquals("您在上海上海排名是:", p.text(R.id.textView4));
		assertEquals(Arrays.asList("本月收入排名:您在上海上海排名是:2/2"), history());
		// the ranking took 100 of the 100 gold that the records earned; the rank it keeps earns 1
		p.back();
		p.tap(R.id.ib_balance_exit);
		assertEquals("1.0", p.text(R.id.bank));
	}

	@Test
	public void tooLittleGoldRanksNothing() throws Exception {
		user(0, 0);
		p.tap(R.id.compared);
		p.tap(R.id.button1);
		p.tap(R.id.delete);
		assertEquals("糟了，您的账户余额不足，您要多攒点金币再次尝试吧，亲", p.text(R.id.type));
		// With too little gold no rank is filled in.
		assertEquals("", p.text(R.id.now));
	}

	/** The history shows the ranks of the last seven days, today's included, and no older ones. */
	@Test
	public void historyListsTheLastSevenDays() throws Exception {
		user(0, 0);
		String today = CalendarTool.queryToday(CalendarEnum.year_month_date_hour_min_sec);
		int[] daysAgo = { 0, 3, 10 };
		for (int i = 0; i < daysAgo.length; i++) {
			UserOrder order = new UserOrder();
			order.setId(i + 1);
			order.setNote("排名" + daysAgo[i]);
			// Dates are counted back from now by 0, 3 and 10 days; only the first two fall inside
			// the seven-day window.
			order.setExecDate(CalendarTool.countTime(today, CalendarTypeEnum.DATE, -daysAgo[i], CalendarEnum.year_month_date_hour_min_sec));
			new UserOrderDao().save(order);
		}
		p.tap(R.id.compared);
		// Newest first, and the order from ten days ago is left out.
		assertEquals(Arrays.asList("排名0", "排名3"), history());
	}
}
