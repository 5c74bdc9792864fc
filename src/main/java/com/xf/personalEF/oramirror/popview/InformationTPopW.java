/*
 * Builds and immediately shows a dialog whose window content is the twos_format_w layout. Callers
 * then fill its body text and title, and give each of the two buttons a label and a click
 * listener. A button press does not close the dialog by itself, so a listener has to call
 * dismiss().
 */
package com.xf.personalEF.oramirror.popview;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.xf.personalEF.oramirror.R;

public class InformationTPopW {
	public Context context;
	public AlertDialog ad;
	private Button mDelect;
	private Button mCancel;
	private TextView mType;
	private TextView mTitle;

	public InformationTPopW(Context context) {
		this.context = context;
		ad = new AlertDialog.Builder(context).create();
		// The dialog is shown before its layout is set, so the custom view replaces the default
		// alert content and the lookups below find their views.
		ad.show();
		Window window = ad.getWindow();
		window.setContentView(R.layout.twos_format_w);
		mType = (TextView) window.findViewById(R.id.type);
		mTitle = (TextView) window.findViewById(R.id.title);
		mDelect = (Button) window.findViewById(R.id.delete);
		mCancel = (Button) window.findViewById(R.id.cancel);
	}

	public void setData(String budget) {
		mType.setText(budget);
	}

	public void setTitle(String title) {
		mTitle.setText(title);
	}

	public void setPositiveButton(String text, OnClickListener listener) {
		mDelect.setText(text);
		mDelect.setOnClickListener(listener);
	}

	public void setNegativeButton(String text, OnClickListener listener) {
		mCancel.setText(text);
		mCancel.setOnClickListener(listener);
	}

	public void dismiss() {
		ad.dismiss();
	}
}
