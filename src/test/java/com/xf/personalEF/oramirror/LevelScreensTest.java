package com.xf.personalEF.oramirror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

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
import com.xf.personalEF.oramirror.finance.domain.Income;
import com.xf.personalEF.oramirror.service.OraService;
import com.xf.personalEF.oramirror.user.service.UserService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

/**
 * F10: the level screens behind the finance tiles 10-16 and the random question of tile 18. The
 * tiles open once the profile is complete; the ranks come from the stand-in server's values of
 * all users.
 */
@RunWith(RobolectricTestRunner.class)
public class LevelScreensTest {
	private final Phone p = new Phone();

	/** A new account with a complete profile and this month's income; ends on the finance tab. */
	private void user(double income) {
		p.register("level" + System.nanoTime() + "@test.cn", "secret1");
		p.profile();
		if (income > 0) {
			Income in = new Income();
			in.setAmount(income);
			in.setIncomeCategory_id(1);
			OraService.getInstance().saveIncome(new Handler(), in, UserService.GET_USERINFO());
		}
		p.pull(R.id.id_swipe_ly);
	}

	/** Taps the finance tile with this item id. */
	private Activity tile(int itemId) {
		GridView grid = (GridView) p.current().findViewById(R.id.finance_gridview);
		DragAdapter tiles = (DragAdapter) grid.getAdapter();
		for (int i = 0; i < tiles.getCount(); i++) {
			if (tiles.getList().get(i).getItem_id() == itemId) {
				grid.performItemClick(grid.getChildAt(i), i, i);
				return p.settle();
			}
		}
		throw new AssertionError("no tile " + itemId);
	}

	@Test
	public void eachTileOpensItsLevelAndMyIncomeRanksAmongUsers() {
		p.start();
		p.settle();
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
			p.back();
		}
		assertEquals(RandomQuestionActivity.class, tile(18).getClass());
		assertTrue(((TextView) p.current().findViewById(R.id.random_question)).getText().length() > 0);
	}

	/** Tile 13 without a budget this month offers the budget page, which takes an outlay too. */
	@Test
	public void noBudgetYetLeadsToTheBudgetPage() {
		p.start();
		p.settle();
		user(0);
		tile(13);
		assertEquals("您本月还没有制定预算，现在去制定么？", ((TextView) p.find(R.id.type)).getText().toString());
		Activity balance = p.tap(R.id.delete);
		assertEquals(BalanceActivity.class, balance.getClass());
		// from there the user may switch to the outlay page and save an outlay
		p.tap(R.id.tv_tab_groups);
		View outlay = ((FragmentActivity) balance).getSupportFragmentManager().getFragments().get(1).getView();
		GridView categories = (GridView) outlay.findViewById(R.id.gridView1);
		categories.performItemClick(categories.getChildAt(1), 1, 1);
		((TextView) outlay.findViewById(R.id.editText1)).setText("80");
		p.tap(R.id.ib_balance_finish);
		assertEquals(80, OraService.getInstance().findAllOutlays().get(0).getAmount(), 0);
	}

	/** The career level of a user whose sex is unknown offers the personal information form. */
	@Test
	public void unknownSexOnTheCareerLevelOpensThePersonalInformation() {
		p.start();
		p.settle();
		user(0);
		tile(16);
		assertTrue(p.texts().contains("na"));
		assertEquals(UserInfomeationActivity.class, p.tap(R.id.sex).getClass());
	}
}
