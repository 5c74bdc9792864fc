/*
 * Builds and immediately shows a short, centered toast reading 金币+ followed by num, with the gold
 * image placed before the text. A num of 0 shows nothing.
 */
package com.xf.personalEF.oramirror.popview;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.xf.personalEF.oramirror.R;

/**
 * 自定义单个吐司
 */
public class ToastView {
	Toast toast;

	public ToastView(Context context, int num) {
		if (num != 0) {
			toast = Toast.makeText(context, "金币+" + num, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			LinearLayout toastView = (LinearLayout) toast.getView();
			ImageView imageCodeProject = new ImageView(context);
			imageCodeProject.setImageResource(R.drawable.gold);
			// Index 0 puts the image ahead of the toast's own text view.
			toastView.addView(imageCodeProject, 0);
			toast.show();
		}
	}
}
