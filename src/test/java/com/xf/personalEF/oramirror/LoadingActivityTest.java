package com.xf.personalEF.oramirror;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.xf.personalEF.oramirror.activity.LoadingActivity;
import com.xf.personalEF.oramirror.activity.MainActivity;
import com.xf.personalEF.oramirror.activity.RegistLoginActivity;
import com.xf.personalEF.oramirror.user.sychronized.SychronizedUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The start, from the launcher to the login screen or, with a saved account, MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class LoadingActivityTest {
	private static final String[] XML = { "city.xml", "cityWeather.xml", "job.xml", "life.xml", "wages.xml", "building.xml",
			"temporaryData.xml", "income_category.xml", "outlay_category.xml" };

	/** First run: the nine data files are fetched (an old one anew), then the login screen. */
	@Test
	public void firstRunFetchesTheDataFilesAndOpensTheLoginScreen() throws Exception {
		File dir = new File("sdcard/sdcard/Oramirror/xmlupdate");
		for (String name : XML) {
			new File(dir, name).delete();
		}
		dir.mkdirs();
		Files.write(new File(dir, "job.xml").toPath(), "<document version=\"0\">\n</document>\n".getBytes(StandardCharsets.UTF_8));
		Phone phone = new Phone();
		Activity first = phone.icon();
		assertTrue(first instanceof LoadingActivity);
		assertNotNull(first.findViewById(R.id.alpha_img));
		assertTrue(phone.settle() instanceof RegistLoginActivity);
		for (String name : XML) {
			assertArrayEquals(name, Files.readAllBytes(new File("stubs/standin/data/" + name).toPath()),
					Files.readAllBytes(new File(dir, name).toPath()));
		}
	}

	@Test
	public void savedAccountLogsInAtStart() {
		new Phone().newAccount();
		Phone again = new Phone();
		assertTrue(again.start() instanceof MainActivity);
	}

	/** The password was reset elsewhere: the saved one fails, the login screen shows the account. */
	@Test
	public void failedLoginOpensTheLoginScreen() {
		String email = new Phone().newAccount();
		assertEquals(0, new SychronizedUser().findPasswordByEmail(email).getType());
		Phone again = new Phone();
		assertTrue(again.start() instanceof RegistLoginActivity);
		assertEquals(email, again.text(R.id.et_input_email_login));
	}
}
