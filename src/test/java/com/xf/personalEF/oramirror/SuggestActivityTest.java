/*
 * Opens 意见反馈 from the menu of a new account, writes feedback, enters a contact number through the
 * address dialog, and submits. After 提交成功 the feedback text is cleared while the contact number
 * stays in place.
 */
package com.xf.personalEF.oramirror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.xf.personalEF.oramirror.activity.SuggestActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Feedback, with a contact address, sent from the menu's 意见反馈. */
@RunWith(RobolectricTestRunner.class)
public class SuggestActivityTest {

	@Test
	public void feedbackIsSent() {
		Phone p = new Phone();
		p.newAccount();
		assertTrue(p.menu(R.id.suggest) instanceof SuggestActivity);
		p.type(R.id.editText1, "希望增加月度报表");
		p.tap(R.id.to_address);
		p.type(R.id.address, "13800000000");
		// Tapping delete on the dialog copies the entered number into editText2.
		p.tap(R.id.delete);
		assertEquals("13800000000", p.text(R.id.editText2));
		p.tap(R.id.submit);
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		assertEquals("", p.text(R.id.editText1));
		assertEquals("13800000000", p.text(R.id.editText2));
	}
}
