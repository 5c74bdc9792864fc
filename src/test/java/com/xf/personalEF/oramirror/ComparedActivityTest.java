package com.xf.personalEF.oramirror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import antistatic.spinnerwheel.AbstractWheel;

import com.xf.personalEF.oramirror.activity.ComparedActivity;
import com.xf.personalEF.oramirror.enums.CalendarEnum;
import com.xf.personalEF.oramirror.enums.CalendarTypeEnum;
import com.xf.personalEF.oramirror.finance.dao.UserOrderDao;
import com.xf.personalEF.oramirror.finance.domain.Income;
import com.xf.personalEF.oramirror.finance.domain.UserOrder;
import com.xf.personalEF.oramirror.service.OraService;
import com.xf.personalEF.oramirror.tools.CalendarTool;
import com.xf.personalEF.oramirror.user.service.UserService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * F11: 比比看, a rank of this month's income, outlay or budget within a chosen group, for 100 gold
 * (the server's data cash, a coin for each record it keeps), with the last seven days' ranks.
 */
@RunWith(RobolectricTestRunner.class)
public class ComparedActivityTest {
	private final Phone p = new Phone();

	/** A new account with a complete profile and this month's income in this many records. */
	private void user(int records, double each) {
		p.register("compare" + System.nanoTime() + "@test.cn", "secret1");
		p.profile();
		for (int i = 0; i < records; i++) {
			Income in = new Income();
			in.setAmount(each);
			in.setIncomeCategory_id(1);
			OraService.getInstance().saveIncome(new Handler(), in, UserService.GET_USERINFO());
			p.work();
		}
		p.settle();
	}

	/** The notes of the rank history that the list shows, newest first. */
	private List<String> history() {
		ListView list = (ListView) p.current().findViewById(R.id.listView1);
		List<String> notes = new ArrayList<String>();
		for (int i = 0; i < list.getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			notes.add(((TextView) row.findViewById(R.id.note)).getText().toString());
		}
		return notes;
	}

	@Test
	public void ranksMyIncomeInTheChosenHometownAndKeepsIt() throws Exception {
		p.start();
		p.settle();
		user(1, 5000);
		p.logout();
		user(100, 10);
		assertEquals(ComparedActivity.class, p.tap(R.id.compared).getClass());
		p.tap(R.id.bron_dress);
		((AbstractWheel) p.find(R.id.province)).setCurrentItem(1);
		((AbstractWheel) p.find(R.id.city)).setCurrentItem(1);
		p.tap(R.id.submit_hometown);
		assertEquals("上海  上海", ((TextView) p.current().findViewById(R.id.bron_dress)).getText().toString());
		p.tap(R.id.button1);
		assertEquals("此次排名消耗100金币", ((TextView) p.find(R.id.type)).getText().toString());
		p.tap(R.id.delete);
		assertEquals("2", ((TextView) p.current().findViewById(R.id.now)).getText().toString());
		assertEquals("2", ((TextView) p.current().findViewById(R.id.all)).getText().toString());
		assertEquals("您在上海上海排名是:", ((TextView) p.current().findViewById(R.id.textView4)).getText().toString());
		assertEquals(Arrays.asList("本月收入排名:您在上海上海排名是:2/2"), history());
	}

	@Test
	public void tooLittleGoldRanksNothing() throws Exception {
		p.start();
		p.settle();
		user(0, 0);
		p.tap(R.id.compared);
		p.tap(R.id.button1);
		p.tap(R.id.delete);
		assertEquals("糟了，您的账户余额不足，您要多攒点金币再次尝试吧，亲", ((TextView) p.find(R.id.type)).getText().toString());
		assertEquals("", ((TextView) p.current().findViewById(R.id.now)).getText().toString());
	}

	/** The history shows the ranks of the last seven days, today's included, and no older ones. */
	@Test
	public void historyListsTheLastSevenDays() throws Exception {
		p.start();
		p.settle();
		user(0, 0);
		String today = CalendarTool.queryToday(CalendarEnum.year_month_date_hour_min_sec);
		int[] daysAgo = { 0, 3, 10 };
		for (int i = 0; i < daysAgo.length; i++) {
			UserOrder order = new UserOrder();
			order.setId(i + 1);
			order.setNote("排名" + daysAgo[i]);
			order.setExecDate(CalendarTool.countTime(today, CalendarTypeEnum.DATE, -daysAgo[i], CalendarEnum.year_month_date_hour_min_sec));
			new UserOrderDao().save(order);
		}
		p.tap(R.id.compared);
		assertEquals(Arrays.asList("排名0", "排名3"), history());
	}
}
