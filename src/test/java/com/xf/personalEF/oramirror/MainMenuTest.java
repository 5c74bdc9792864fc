package com.xf.personalEF.oramirror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.RatingBar;

import com.xf.personalEF.oramirror.activity.RegistLoginActivity;
import com.xf.personalEF.oramirror.finance.domain.Income;
import com.xf.personalEF.oramirror.finance.service.IncomeService;
import com.xf.personalEF.oramirror.tools.CommonTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The main screen's menu: its header, syncing history data and logging out. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

	@Test
	public void headerShowsLevelAndDataBank() {
		Phone p = new Phone();
		p.newAccount();
		p.tap(R.id.ib_balance_exit);
		assertEquals("新手", p.text(R.id.level_name));
		assertEquals(1f, ((RatingBar) p.find(R.id.level)).getRating(), 0f);
		assertEquals("0.0", p.text(R.id.bank));
	}

	/** An income the phone lost comes back from the server. */
	@Test
	public void syncBringsBackTheHistory() {
		Phone p = new Phone();
		p.newAccount();
		p.income(1234, 1, "sync", null);
		new IncomeService().deleteAll();
		p.menu(R.id.data_account);
		p.tap(R.id.delete);
		assertEquals("同步数据成功!", ShadowToast.getTextOfLatestToast());
		List<Income> back = new IncomeService().findAllIncomes();
		assertEquals(1, back.size());
		assertEquals(1234, back.get(0).getAmount(), 0);
		assertEquals("sync", back.get(0).getNote());
	}

	/** The account logged in on another phone since: the sync is refused, and the user is told. */
	@Test
	public void syncReportsAFailure() throws Exception {
		Phone p = new Phone();
		p.logInElsewhere(p.newAccount());
		p.menu(R.id.data_account);
		p.tap(R.id.delete);
		assertEquals("同步数据失败!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void logOutForgetsTheSavedPassword() {
		Phone p = new Phone();
		String email = p.newAccount();
		p.menu(R.id.id_outside);
		assertEquals("确认注销:\n" + email + "?", p.text(R.id.type));
		assertTrue(p.tap(R.id.delete) instanceof RegistLoginActivity);
		assertEquals("", CommonTools.DOWNUSERINFO(p.current()).getPassword());
		assertEquals(email, p.text(R.id.et_input_email_login));
		Phone again = new Phone();
		assertTrue(again.start() instanceof RegistLoginActivity);
	}
}
