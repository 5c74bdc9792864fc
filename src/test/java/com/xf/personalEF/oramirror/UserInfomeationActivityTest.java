/*
 * Walks the personal details form, opened from the health tab's notice. Sex, hometown, job, birth
 * date, height, weight and waist are each set through a picker and its confirm button, then saved.
 * The test checks the saved detail row and the two OraService checks the tabs use. It also checks
 * that a fresh start restores the same values from the server's login reply. The second test sends
 * an album picture by answering the picker intent with a JPEG file, then fetches the picture back
 * from the server and decodes it.
 */
package com.xf.personalEF.oramirror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.xf.personalEF.oramirror.activity.MainActivity;
import com.xf.personalEF.oramirror.activity.UserInfomeationActivity;
import com.xf.personalEF.oramirror.service.OraService;
import com.xf.personalEF.oramirror.tools.SychronizedWarm;
import com.xf.personalEF.oramirror.user.domain.UserInfoDetail;
import com.xf.personalEF.oramirror.user.service.UserService;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import antistatic.spinnerwheel.AbstractWheel;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Base64;

/**
 * The personal details that the finance and health tabs ask for before they open their
 * screens, entered from the health tab's notice, kept on the phone and on the server; and the
 * profile picture, chosen from the album and sent to the server.
 */
@RunWith(RobolectricTestRunner.class)
public class UserInfomeationActivityTest {

	@Test
	public void detailsAreKeptAndOpenTheTabsScreens() {
		Phone p = new Phone();
		p.newAccount();
		p.tap(R.id.tv_tab_groups);
		// With no details saved, LayoutHIO shows the notice instead of opening; delete on the
		// notice opens the form.
		p.tap(R.id.LayoutHIO);
		assertEquals(p.current().getString(R.string.no_basedata_notice), p.text(R.id.type));
		assertTrue(p.tap(R.id.delete) instanceof UserInfomeationActivity);
		p.tap(R.id.rb_male);
		p.pick(R.id.now_dress, R.id.submit_hometown);
		p.pick(R.id.hangye, R.id.submit_job);
		p.pick(R.id.bron_date, R.id.submit);
		// Height is set by hand to item 175 of the wheel, the value assertKept expects; the other
		// fields keep whatever pick selects.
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

	/** With the phone's own graphics, as the start command runs the app. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void aPictureFromTheAlbumReachesTheServer() throws Exception {
		Phone p = new Phone();
		p.newAccount();
		p.menu(R.id.personal_information);
		p.tap(R.id.image_photo);
		p.tap(R.id.choose_image);
		// The picker intent is the last one sent out of the app, and it is answered as the album
		// would answer it.
		Intent pick = p.outside.get(p.outside.size() - 1);
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		// the album gives a 40 x 30 picture
		File picture = new File("sdcard/album.jpg");
		FileOutputStream out = new FileOutputStream(picture);
		// The width of 40 is what the server's copy is checked against after the round trip.
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		shadowOf(p.current()).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		p.settle();
		// The server's copy is fetched directly and decoded with the MIME Base64 decoder, which
		// tolerates line breaks in the data.
		JSONObject kept = new JSONObject(SychronizedWarm.connectWarm(Phone.SERVER + "/downloadPic.do", null, new JSONObject()));
		byte[] jpeg = Base64.getMimeDecoder().decode(kept.getString("file"));
		assertEquals(40, BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length).getWidth());
	}

	private static void assertKept(UserInfoDetail d) {
		// City, job and waist are checked loosely, for any positive id or value and a linked
		// province or profession; birth date, sex, height and weight must match exact values.
		assertTrue(d.getCity().getId() > 0);
		assertNotNull(d.getCity().getProvince());
		assertTrue(d.getSec().getId() > 0);
		assertNotNull(d.getSec().getProfession());
		// trim drops any padding around the stored date before comparing.
		assertEquals("1990-01-01", d.getBorn_day_YYYYMMDD().trim());
		assertEquals(1, d.getSex());
		assertEquals(175, d.getHeighly(), 0);
		assertEquals(60, d.getWeight(), 0);
		assertTrue(d.getWaste() > 0);
	}
}
