package com.xf.personalEF.oramirror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.Spinner;

import com.xf.personalEF.oramirror.activity.AttributeLevelActivity;
import com.xf.personalEF.oramirror.activity.BusinessLevelActivity;
import com.xf.personalEF.oramirror.activity.FinanceLevelActivity;
import com.xf.personalEF.oramirror.service.OraService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * The level tools (BusinessLevelActivity, which nothing in the app opens: the host starts
 * it), each level ranked within the group the filters choose. The fortune row, which asks for the
 * assets first, is FortuneQuestionActivityTest's.
 */
@RunWith(RobolectricTestRunner.class)
public class LevelToolsTest {
	private final Phone p = new Phone();

	/** A new account with a complete profile and an income of last month. */
	private void user(double lastMonthIncome) {
		p.newAccount();
		p.profile();
		Calendar lastMonth = Calendar.getInstance();
		lastMonth.add(Calendar.MONTH, -1);
		p.income(lastMonthIncome, 1, null, new SimpleDateFormat("yyyy-MM-dd").format(lastMonth.getTime()));
	}

	/** Opens the level tools and taps the row at this position. */
	private Activity row(int position) {
		if (!(p.current() instanceof BusinessLevelActivity)) {
			p.open(new Intent(p.current(), BusinessLevelActivity.class));
		}
		return p.tapItem((ListView) p.current().findViewById(R.id.level_list), position);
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

	@Test
	public void lastMonthIncomeRanksWithinTheChosenAgeAndProvince() {
		user(3000);
		p.logout();
		user(1000);
		assertEquals(FinanceLevelActivity.class, row(0).getClass());
		p.type(R.id.et_age, String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - 1990));
		p.tap(R.id.btn_confirm);
		assertEquals("2/2", p.text(R.id.lastmonth_income));
		// the tool keeps no rank in the 比比看 history
		assertTrue(OraService.getInstance().getSevenDayUserOrder().isEmpty());
		p.back();
		assertEquals(AttributeLevelActivity.class, row(2).getClass());
		choose(R.id.province, "上海");
		p.tap(R.id.btn_confirm);
		assertEquals("2/2", p.text(R.id.last_month_income_value));
	}
}
