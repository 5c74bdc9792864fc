/*
 * Shows a loading dialog with the loading layout as soon as it is built. A touch outside does not
 * close it, so the caller must call dismis() when the work ends.
 */
package com.xf.personalEF.oramirror.popview;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Window;

import com.xf.personalEF.oramirror.R;

public class LoadIngPop {
	public Context context;
	public AlertDialog ad;

	public LoadIngPop(Context context) {
		this.context = context;
		ad = new AlertDialog.Builder(context).create();
		ad.setCanceledOnTouchOutside(false);
		ad.show();
		Window window = ad.getWindow();
		window.setContentView(R.layout.loading);
	}

	public void dismis() {
		ad.dismiss();
	}
}
