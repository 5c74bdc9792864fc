package com.xf.personalEF.oramirror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.GridView;

import com.xf.personalEF.oramirror.activity.AgeDetailLevelActivity;
import com.xf.personalEF.oramirror.activity.AreaDetailLevelActivity;
import com.xf.personalEF.oramirror.activity.BalanceActivity;
import com.xf.personalEF.oramirror.activity.BudgetLevelActivity;
import com.xf.personalEF.oramirror.activity.IncomeDetailLevelActivity;
import com.xf.personalEF.oramirror.activity.OutlayDetailLevelActivity;
import com.xf.personalEF.oramirror.activity.ProfessionDetailLevelActivity;
import com.xf.personalEF.oramirror.activity.RandomQuestionActivity;
import com.xf.personalEF.oramirror.activity.TotalFortuneLevelActivity;
import com.xf.personalEF.oramirror.activity.UserInfomeationActivity;
import com.xf.personalEF.oramirror.adapter.DragAdapter;
import com.xf.personalEF.oramirror.fragment.FinanceFragment;
import com.xf.personalEF.oramirror.fragment.OutPayFragment;
import com.xf.personalEF.oramirror.service.OraService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

/**
 * The level screens behind the finance tiles 10-16 and the random question of tile 18. The
 * tiles open once the profile is complete; the ranks come from the stand-in server's values of
 * all users.
 */
@RunWith(RobolectricTestRunner.class)
public class LevelScreensTest {
	private final Phone p = new Phone();

	/** A new account with a complete profile (its sex unknown) and this month's income; ends on the finance tab. */
	private void user(double income) {
		p.newAccount();
		p.profile();
		p.income(income, 1, null, null);
		p.pull(p.page(FinanceFragment.class));
	}

	/** Taps the finance tile with this item id. */
	private Activity tile(int itemId) {
		GridView grid = (GridView) p.current().findViewById(R.id.finance_gridview);
		DragAdapter tiles = (DragAdapter) grid.getAdapter();
		for (int i = 0; i < tiles.getCount(); i++) {
			if (tiles.getList().get(i).getItem_id() == itemId) {
				return p.tapItem(grid, i);
			}
		}
		throw new AssertionError("no tile " + itemId);
	}

	@Test
	public void eachTileOpensItsLevelAndMyIncomeRanksAmongUsers() {
		user(5000);
		p.logout();
		user(1000);
		Class<?>[] screens = { IncomeDetailLevelActivity.class, OutlayDetailLevelActivity.class,
				AreaDetailLevelActivity.class, BudgetLevelActivity.class, TotalFortuneLevelActivity.class,
				AgeDetailLevelActivity.class, ProfessionDetailLevelActivity.class };
		for (int id = 10; id <= 16; id++) {
			assertEquals(screens[id - 10], tile(id).getClass());
			// the server's level in words
			assertFalse(Collections.disjoint(p.texts(), Arrays.asList("较低", "偏低", "中等", "良好", "优秀")));
			if (id == 10) {
				assertTrue(p.texts().toString(), p.texts().contains("收入在2位用户中排第2位"));
				assertTrue(p.texts().contains("1000.0"));
			}
			if (id == 13) {
				// no budget this month: the budget page is offered, from which a new outlay is saved
				assertEquals("您本月还没有制定预算，现在去制定么？", p.text(R.id.type));
				assertEquals(BalanceActivity.class, p.tap(R.id.delete).getClass());
				p.tap(R.id.tv_tab_groups);
				p.record(p.page(OutPayFragment.class), "80", 1);
				assertEquals(80, OraService.getInstance().findAllOutlays().get(0).getAmount(), 0);
				assertEquals(BudgetLevelActivity.class, p.back().getClass());
			}
			if (id == 16) {
				// the sex unknown, the career level offers the personal information form
				assertTrue(p.texts().contains("na"));
				assertEquals(UserInfomeationActivity.class, p.tap(R.id.sex).getClass());
				p.back();
			}
			p.back();
		}
		assertEquals(RandomQuestionActivity.class, tile(18).getClass());
		assertTrue(p.text(R.id.random_question).length() > 0);
	}
}
