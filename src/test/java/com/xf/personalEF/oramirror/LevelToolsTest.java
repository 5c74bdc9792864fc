package com.xf.personalEF.oramirror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.xf.personalEF.oramirror.activity.AttributeLevelActivity;
import com.xf.personalEF.oramirror.activity.BusinessLevelActivity;
import com.xf.personalEF.oramirror.activity.FinanceLevelActivity;
import com.xf.personalEF.oramirror.activity.FortuneQuestionActivity;
import com.xf.personalEF.oramirror.finance.domain.Income;
import com.xf.personalEF.oramirror.service.OraService;
import com.xf.personalEF.oramirror.user.service.UserService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * F12: the level tools (BusinessLevelActivity, which nothing in the app opens: the host starts
 * it), each level ranked within the group the filters choose.
 */
@RunWith(RobolectricTestRunner.class)
public class LevelToolsTest {
	private final Phone p = new Phone();

	/** A new account with a complete profile and an income of last month. */
	private void user(double lastMonthIncome) {
		p.register("tools" + System.nanoTime() + "@test.cn", "secret1");
		p.profile();
		if (lastMonthIncome == 0) {
			return;
		}
		Calendar lastMonth = Calendar.getInstance();
		lastMonth.add(Calendar.MONTH, -1);
		Income in = new Income();
		in.setAmount(lastMonthIncome);
		in.setIncomeCategory_id(1);
		in.setExecDate(new SimpleDateFormat("yyyy-MM-dd").format(lastMonth.getTime()));
		OraService.getInstance().saveIncome(new Handler(), in, UserService.GET_USERINFO());
		p.settle();
	}

	/** Opens the level tools and taps the row at this position. */
	private Activity row(int position) {
		if (!(p.current() instanceof BusinessLevelActivity)) {
			p.open(new Intent(p.current(), BusinessLevelActivity.class));
		}
		ListView rows = (ListView) p.current().findViewById(R.id.level_list);
		rows.performItemClick(rows.getChildAt(position), position, position);
		return p.settle();
	}

	/** Chooses the item with this text in the spinner with this id. */
	private void choose(int id, String item) {
		Spinner spinner = (Spinner) p.current().findViewById(id);
		for (int i = 0; i < spinner.getCount(); i++) {
			if (item.equals(spinner.getItemAtPosition(i))) {
				spinner.setSelection(i);
				p.settle();
				return;
			}
		}
		throw new AssertionError("no " + item);
	}

	private String text(int id) {
		return ((TextView) p.current().findViewById(id)).getText().toString();
	}

	@Test
	public void lastMonthIncomeRanksWithinTheChosenAgeAndProvince() {
		p.start();
		p.settle();
		user(3000);
		p.logout();
		user(1000);
		assertEquals(FinanceLevelActivity.class, row(0).getClass());
		p.type(R.id.et_age, "36");
		p.tap(R.id.btn_confirm);
		assertEquals("2/2", text(R.id.lastmonth_income));
		// the tool keeps no rank in the 比比看 history
		assertTrue(OraService.getInstance().getSevenDayUserOrder().isEmpty());
		p.back();
		assertEquals(AttributeLevelActivity.class, row(2).getClass());
		choose(R.id.province, "上海");
		p.tap(R.id.btn_confirm);
		assertEquals("2/2", text(R.id.last_month_income_value));
	}

	/** Without assets of this year the fortune row asks for them first, then ranks them. */
	@Test
	public void fortuneAsksForAssetsFirst() {
		p.start();
		p.settle();
		user(0);
		assertEquals(FortuneQuestionActivity.class, row(4).getClass());
		p.type(R.id.et_house, "800000");
		p.type(R.id.et_debt_house_loan, "300000");
		assertEquals(BusinessLevelActivity.class, p.tap(R.id.btn_confirm).getClass());
		assertTrue(p.texts().contains("家庭财富水平"));
		assertEquals(FinanceLevelActivity.class, row(4).getClass());
		p.tap(R.id.btn_confirm);
		assertEquals("1/1", text(R.id.pure_fortune));
	}
}
