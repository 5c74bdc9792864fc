package com.xf.personalEF.oramirror;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.xf.personalEF.oramirror.activity.LoadingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoadingActivityTest {
	@Test
	public void launcherStartsLoadingActivityWithItsLayout() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		assertTrue(launch.getComponent().getClassName().equals(LoadingActivity.class.getName()));
		Activity a = Robolectric.buildActivity(LoadingActivity.class, launch).setup().get();
		assertNotNull(a.findViewById(R.id.alpha_img));
	}
}
