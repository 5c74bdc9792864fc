/*
 * Checks the psychology test from its welcome screen to the saved suggestion. Each test makes a
 * new account and opens the welcome screen with the test's id and name. Answers are picked by
 * tapping list rows; each pick moves to the next question, and after the last one the answers are
 * uploaded. A test that costs more data coins than the account has stays on the welcome screen. If
 * the upload fails because the session ended, a step back clears both answers.
 */
package com.xf.personalEF.oramirror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.widget.ListView;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.xf.personalEF.oramirror.activity.MainActivity;
import com.xf.personalEF.oramirror.activity.PsychologicHealthTest;
import com.xf.personalEF.oramirror.activity.PsychologicalSuggestActivity;
import com.xf.personalEF.oramirror.activity.PsychologicalTestWelcomActivity;
import com.xf.personalEF.oramirror.tools.BaseDaoTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The psychology test: the welcome screen (which nothing in the app starts: the test opens it
 * as the host would), the questions one by one with a step back, the suggestion the server gives
 * for the answers, its sharing and saving.
 */
@RunWith(RobolectricTestRunner.class)
public class PsychologicalTestTest {
	private final Phone p = new Phone();

	@Test
	public void answersGiveTheSuggestionWhichIsSharedAndSaved() {
		welcome(1, "睡眠质量自测");
		assertTrue(p.tap(R.id.btn_start_test) instanceof PsychologicHealthTest);
		assertEquals("睡眠质量自测", p.text(R.id.tv_psy_test_name));
		assertEquals("入睡通常需要多久？", p.text(R.id.textView_question));
		// The counter reads question 1 of 2.
		assertEquals("1", p.text(R.id.textView_test_cnt));
		assertEquals("2", p.text(R.id.textView_test_sum));
		assertEquals("A 十分钟以内", answer(0));
		// the first answer, then back to the first question to change it
		choose(0);
		assertEquals("夜里会醒几次？", p.text(R.id.textView_question));
		assertEquals("2", p.text(R.id.textView_test_cnt));
		p.tap(R.id.button_psychologichealth_back);
		assertEquals("入睡通常需要多久？", p.text(R.id.textView_question));
		assertEquals("1", p.text(R.id.textView_test_cnt));
		// Two answers at position 2 (C, 8 points each) give 16 points, the worst band.
		choose(2);
		choose(2);
		// two answers of 8 points: the worst band
		assertTrue(p.current() instanceof PsychologicalSuggestActivity);
		assertEquals("睡眠质量自测", p.text(R.id.textView_test_information));
		assertEquals("睡眠较差，建议固定作息，睡前少用手机。", p.text(R.id.textView_test_suggest));

		p.tap(R.id.share_layout);
		p.tap(R.id.weixin);
		// The request that the share button sent, read back to check the link and text it carries.
		SendMessageToWX.Req chat = (SendMessageToWX.Req) WXAPIFactory.getLastReq();
		String link = ((WXWebpageObject) chat.message.mediaObject).webpageUrl;
		// Only the link's prefix and title suffix are checked; the query between them is not.
		assertTrue(link, link.startsWith(Phone.SERVER + "/Share/order.jsp?"));
		assertTrue(link, link.endsWith("&title=睡眠质量自测"));
		assertEquals("睡眠质量自测 睡眠较差，建议固定作息，睡前少用手机。", chat.message.description);

		assertTrue(p.tap(R.id.button_suggest_save) instanceof MainActivity);
		// Saving stores the suggestion locally under the test's id, 1 here, and returns to
		// MainActivity.
		Cursor c = BaseDaoTool.getDatabase().rawQuery("select Psychological_Assessment_Id, Suggest from Psychological_Assessment_Suggest", null);
		assertTrue(c.moveToFirst());
		assertEquals(1, c.getInt(0));
		assertEquals("睡眠较差，建议固定作息，睡前少用手机。", c.getString(1));
		c.close();
	}

	@Test
	public void aTestCostingMoreDataCashThanTheUserHasDoesNotOpen() {
		welcome(3, "压力指数");
		// it costs 2 data coins, a new account has none: the server answers SCORE_LESS (-10)
		assertTrue(p.tap(R.id.btn_start_test) instanceof PsychologicalTestWelcomActivity);
	}

	@Test
	public void afterAFailedUploadBackDropsTheLastTwoAnswers() throws Exception {
		String email = welcome(1, "睡眠质量自测");
		p.tap(R.id.btn_start_test);
		choose(0);
		// Logging in elsewhere ends this phone's session, so the upload after the last answer
		// fails.
		p.logInElsewhere(email);
		choose(0);
		assertEquals(p.current().getString(R.string.net_error_message), ShadowToast.getTextOfLatestToast());
		PsychologicHealthTest test = (PsychologicHealthTest) p.current();
		// After the failed upload both answers are still held.
		assertEquals(2, test.allanswer.size());
		// the last question still shows: back steps to the one before it, and both answers go
		p.tap(R.id.button_psychologichealth_back);
		assertEquals("入睡通常需要多久？", p.text(R.id.textView_question));
		assertEquals("1", p.text(R.id.textView_test_cnt));
		assertEquals(0, test.allanswer.size());
	}

	/** A new account, then the test's welcome screen as the host opens it; returns the account's e-mail. */
	private String welcome(int id, String name) {
		String email = p.newAccount();
		// The id and name travel as the psy_id and psy_name extras.
		p.open(new Intent(p.current(), PsychologicalTestWelcomActivity.class).putExtra("psy_id", id).putExtra("psy_name", name));
		return email;
	}

	private void choose(int position) {
		// Picks an answer the way a finger would, by tapping its row.
		p.tapItem((ListView) p.current().findViewById(R.id.listView_answer), position);
	}

	private String answer(int position) {
		ListView answers = (ListView) p.current().findViewById(R.id.listView_answer);
		// getChildAt only reaches rows that are laid out, so the position must be on screen.
		return p.text(answers.getChildAt(position).findViewById(R.id.textView_answer));
	}
}
