package com.xf.personalEF.oramirror;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.xf.personalEF.oramirror.activity.LoadingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoadingActivityTest {
	@Test
	public void launcherStartsLoadingActivityWithItsLayout() {
		Phone phone = new Phone();
		Activity first = phone.start();
		assertTrue(first instanceof LoadingActivity);
		assertNotNull(first.findViewById(R.id.alpha_img));
		phone.settle();
	}
}
