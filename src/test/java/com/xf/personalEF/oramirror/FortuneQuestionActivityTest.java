/*
 * Drives the level tools and the fortune questionnaire. questionnaire opens BusinessLevelActivity,
 * checks row 4 and types the asset and debt fields, and each test then confirms. The first test
 * expects the saved assets on the phone, then on the server through assertHeld, then on the rank
 * screen. The second test makes the server refuse the upload because the account logged in
 * elsewhere. It then starts a fresh Phone whose login sends the queued assets.
 */
package com.xf.personalEF.oramirror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.xf.personalEF.oramirror.activity.BusinessLevelActivity;
import com.xf.personalEF.oramirror.activity.FinanceLevelActivity;
import com.xf.personalEF.oramirror.activity.FortuneQuestionActivity;
import com.xf.personalEF.oramirror.activity.MainActivity;
import com.xf.personalEF.oramirror.finance.domain.Assets;
import com.xf.personalEF.oramirror.finance.domain.TemporaryData;
import com.xf.personalEF.oramirror.finance.service.TemporaryDataService;
import com.xf.personalEF.oramirror.service.OraService;
import com.xf.personalEF.oramirror.tools.CalendarTool;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * Entering assets and debts: the level tools' fortune row (BusinessLevelActivity, which nothing in
 * the app starts: the test opens it as the host would) leads to the questionnaire while this year
 * has no assets, and to their rank once it has; what is entered is kept on the phone and on the
 * server.
 */
@RunWith(RobolectricTestRunner.class)
public class FortuneQuestionActivityTest {
	/**
	 * JUnit creates a new instance for each test, so each test has its own Phone.
	 */
	private final Phone p = new Phone();

	@Test
	public void assetsAndDebtsAreKeptOnThePhoneAndTheServerThenRanked() throws Exception {
		p.newAccount();
		p.profile();
		questionnaire();
		// Confirming returns to the level tools, whose fortune row now names the family wealth
		// level instead of the questionnaire.
		assertTrue(p.tap(R.id.btn_confirm) instanceof BusinessLevelActivity);
		assertEquals("家庭财富水平", row(4));

		Assets kept = OraService.getInstance().thisYearAssest();
		// The house field is kept as house_property, and the house-loan field as the debt's
		// housing_loan.
		assertEquals(800000, kept.getHouse_property(), 0);
		assertEquals(300000, kept.getDebt().getHousing_loan(), 0);
		// entered now, on the 24-hour clock
		assertTrue(kept.getExec_date(), Math.abs(CalendarTool.StringToTimeDate(kept.getExec_date()).getTime() - System.currentTimeMillis()) < 60000);
		assertHeld(kept);

		// Row 4 now opens FinanceLevelActivity instead of the questionnaire.
		assertEquals(FinanceLevelActivity.class, p.tapItem((ListView) p.current().findViewById(R.id.level_list), 4).getClass());
		p.tap(R.id.btn_confirm);
		// The rank reads 1/1, first of one.
		assertEquals("1/1", p.text(R.id.pure_fortune));
	}

	@Test
	public void assetsTheServerCannotTakeNowWaitForTheNextLogin() throws Exception {
		String email = p.newAccount();
		questionnaire();
		// logInElsewhere signs the same email in again, so this phone's session is no longer the
		// current one.
		p.logInElsewhere(email);
		// the server answers OTHER_LOGIN: the form stays, the assets are kept and queued
		assertTrue(p.tap(R.id.btn_confirm) instanceof FortuneQuestionActivity);
		Assets kept = OraService.getInstance().thisYearAssest();
		assertEquals(800000, kept.getHouse_property(), 0);
		List<TemporaryData> queued = new TemporaryDataService().findAll();
		// One queued record names the assets table and the assets' id, so the upload can be
		// repeated later.
		assertEquals(1, queued.size());
		assertEquals("assets", queued.get(0).getTableName());
		assertEquals(kept.getId(), queued.get(0).getId());

		// the next start logs in again and sends them
		Phone again = new Phone();
		// start must end on MainActivity, and the emptied queue shows the assets were sent.
		assertTrue(again.start() instanceof MainActivity);
		assertEquals(0, new TemporaryDataService().findAll().size());
		assertHeld(kept);
	}

	/** The server holds these assets and their debt, as the app reads them back. */
	private void assertHeld(Assets kept) throws Exception {
		JSONArray assets = p.server("assets");
		// Exactly one assets row, so the retry did not send a duplicate.
		assertEquals(1, assets.length());
		JSONObject held = assets.getJSONObject(0);
		assertEquals(kept.getId(), held.getLong("id"));
		assertEquals(800000, held.getDouble("house_property"), 0);
		// The cash field is held as saving.
		assertEquals(50000, held.getDouble("saving"), 0);
		assertEquals(300000, held.getJSONObject("debt").getDouble("housing_loan"), 0);
		// exec_date is sent as epoch milliseconds of the local date string.
		assertEquals(CalendarTool.StringToTimeDate(kept.getExec_date()).getTime(), held.getLong("exec_date"));
	}

	/** The level tools as the host opens them, the fortune row, the answers typed. */
	private void questionnaire() {
		p.open(new Intent(p.current(), BusinessLevelActivity.class));
		assertEquals("财富问卷", row(4));
		// tapItem returns the activity it leads to; while this year has no assets, row 4 opens the
		// questionnaire.
		assertTrue(p.tapItem((ListView) p.current().findViewById(R.id.level_list), 4) instanceof FortuneQuestionActivity);
		p.type(R.id.et_house, "800000");
		p.type(R.id.et_cash, "50000");
		p.type(R.id.et_stock, "20000");
		p.type(R.id.et_debt_credit, "3000");
		p.type(R.id.et_debt_house_loan, "300000");
	}

	private String row(int position) {
		ListView rows = (ListView) p.current().findViewById(R.id.level_list);
		// getChildAt indexes laid-out children, so the position matches the row only while the
		// list starts at its first row.
		return p.text(rows.getChildAt(position).findViewById(R.id.level_name));
	}
}
