/*
 * Tests the update offer by lowering the installed versionCode below the server's newest version,
 * 1, and following the offer dialog through to the install intent. At start, an older app stops at
 * the login screen with the offer shown; from the menu, an up-to-date app only shows a toast.
 * assertInstalls reads the last intent the Phone recorded leaving the app.
 */
package com.xf.personalEF.oramirror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;

import com.xf.personalEF.oramirror.activity.RegistLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The update check, at the start and from the menu; a newer version is offered and installed. */
@RunWith(RobolectricTestRunner.class)
public class UpdateManagerTest {

	/** The installed app is older than the server's: the start stops at the login screen and offers it. */
	@Test
	public void olderAppIsOfferedTheUpdateAtStart() {
		// Set before the Phone starts, so the very first check sees an older app.
		installedVersion(0);
		Phone p = new Phone();
		assertTrue(p.start() instanceof RegistLoginActivity);
		assertInstalls(p);
	}

	@Test
	public void menuCheckSaysUpToDateOrOffersTheUpdate() {
		Phone p = new Phone();
		p.newAccount();
		p.menu(R.id.check_update);
		assertEquals("您当前已经是最新版本", ShadowToast.getTextOfLatestToast());
		// Lowered after the first check, so the same button now finds version 1 newer and offers
		// it.
		installedVersion(0);
		p.tap(R.id.check_update);
		assertInstalls(p);
	}

	/** The manifest says versionCode 1; the server's newest version is 1. */
	private static void installedVersion(int code) {
		Application app = RuntimeEnvironment.getApplication();
		// Changes the package info Robolectric reports for the app, so any code that reads
		// versionCode sees this value.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = code;
	}

	/** The offer names the new version; taking it downloads the package and hands it to the installer. */
	private static void assertInstalls(Phone p) {
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(offer.isShowing());
		assertEquals("发现新版本 1", shadowOf(offer).getTitle().toString());
		p.tap(offer.getButton(DialogInterface.BUTTON_POSITIVE));
		// outside lists the intents sent out of the app in order; the last one is the installer
		// hand-off.
		Intent install = p.outside.get(p.outside.size() - 1);
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The downloaded file's name carries the offered version number.
		assertTrue(install.getData().getPath().endsWith("oramirror_1.apk"));
	}
}
