/*
 * Launches the app and reports what a user would first see: the showing activity's class, every
 * text the Phone finds on screen, and a screenshot written to target/start.png. Native graphics
 * mode lets the screenshot hold real pixels.
 */
package com.xf.personalEF.oramirror;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): starts the app from its launcher entry under Robolectric, lets
 * the start chain settle, then prints the activity showing with its texts and writes
 * target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	@Test
	public void start() throws Exception {
		Phone phone = new Phone();
		Activity showing = phone.start();
		System.out.println("Showing: " + showing.getClass().getName());
		for (String text : phone.texts()) {
			System.out.println("  " + text);
		}
		phone.screenshot("target/start.png");
		System.out.println("Screenshot: target/start.png");
	}
}
