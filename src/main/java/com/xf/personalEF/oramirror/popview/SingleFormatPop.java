/*
 * Shows a one-button message dialog with the sing_format layout at construction. setData writes
 * the message text and setNegativeButton attaches the caller's listener to the only button. The
 * button closes nothing by itself, so that listener or dismiss() must end the dialog.
 */
package com.xf.personalEF.oramirror.popview;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.xf.personalEF.oramirror.R;

public class SingleFormatPop {
	public Context context;
	public AlertDialog ad;
	private Button mCancel;
	private TextView mTitle;

	public SingleFormatPop(Context context) {
		this.context = context;
		ad = new AlertDialog.Builder(context).create();
		ad.show();
		Window window = ad.getWindow();
		window.setContentView(R.layout.sing_format);
		mTitle = (TextView) window.findViewById(R.id.type);
		mCancel = (Button) window.findViewById(R.id.cancel);
	}

	public void setData(String budget) {
		mTitle.setText(budget);
	}

	public void setNegativeButton(String text, OnClickListener listener) {
		mCancel.setOnClickListener(listener);
	}

	public void dismiss() {
		ad.dismiss();
	}
}
