/*
 * Replaces Toast.makeText so that each text toast carries a view: a LinearLayout holding a
 * TextView with the message. App code can find that layout and add to it.
 */
package com.xf.personalEF.oramirror;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * The phone's text toast (robolectric.properties names it): for an app that targets SDK 22 it
 * carries its view, a LinearLayout holding the text, to which the app may add (popview.ToastView
 * puts the gold coin there); Robolectric's own text toast has no view.
 */
@Implements(Toast.class)
public class PhoneToast extends ShadowToast {
	@Implementation
	protected static Toast makeText(Context context, CharSequence text, int duration) {
		// The shadow's own toast is built first; the view is only added to it afterwards.
		Toast toast = ShadowToast.makeText(context, text, duration);
		LinearLayout view = new LinearLayout(context);
		TextView message = new TextView(context);
		message.setText(text);
		view.addView(message);
		toast.setView(view);
		return toast;
	}
}
