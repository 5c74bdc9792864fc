package com.xf.personalEF.oramirror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.xf.personalEF.oramirror.activity.MainActivity;
import com.xf.personalEF.oramirror.activity.UserInfomeationActivity;
import com.xf.personalEF.oramirror.service.OraService;
import com.xf.personalEF.oramirror.user.domain.UserInfoDetail;
import com.xf.personalEF.oramirror.user.service.UserService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import antistatic.spinnerwheel.AbstractWheel;

/**
 * A13: the personal details that the finance and health tabs ask for before they open their
 * screens, entered from the health tab's notice, kept on the phone and on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class UserInfomeationActivityTest {

	@Test
	public void detailsAreKeptAndOpenTheTabsScreens() {
		Phone p = new Phone();
		p.newAccount();
		p.tap(R.id.tv_tab_groups);
		p.tap(R.id.LayoutHIO);
		assertEquals(p.current().getString(R.string.no_basedata_notice), p.text(R.id.type));
		assertTrue(p.tap(R.id.delete) instanceof UserInfomeationActivity);
		p.tap(R.id.rb_male);
		p.pick(R.id.now_dress, R.id.submit_hometown);
		p.pick(R.id.hangye, R.id.submit_job);
		p.pick(R.id.bron_date, R.id.submit);
		p.tap(R.id.user_high);
		((AbstractWheel) p.find(R.id.height)).setCurrentItem(175);
		p.tap(R.id.submit_height);
		p.pick(R.id.user_weight, R.id.submit_weigh);
		p.pick(R.id.user_yaowei, R.id.submit_tol);
		assertTrue(p.tap(R.id.updata_userinfo) instanceof MainActivity);
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		assertKept(UserService.GET_USERINFO_DETAIL());
		// what the finance tiles and the health screens check before they open
		assertTrue(OraService.getInstance().completeDetail());
		assertTrue(OraService.getInstance().baseData());
		// the next start takes the details from the server's login reply
		Phone again = new Phone();
		assertTrue(again.start() instanceof MainActivity);
		assertKept(UserService.GET_USERINFO_DETAIL());
	}

	private static void assertKept(UserInfoDetail d) {
		assertTrue(d.getCity().getId() > 0);
		assertNotNull(d.getCity().getProvince());
		assertTrue(d.getSec().getId() > 0);
		assertNotNull(d.getSec().getProfession());
		assertEquals("1990-01-01", d.getBorn_day_YYYYMMDD().trim());
		assertEquals(1, d.getSex());
		assertEquals(175, d.getHeighly(), 0);
		assertEquals(60, d.getWeight(), 0);
		assertTrue(d.getWaste() > 0);
	}
}
