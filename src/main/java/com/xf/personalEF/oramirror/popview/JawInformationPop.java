/*
 * Uses the same show-then-fill dialog pattern as its siblings, with the two_t_info layout. The
 * constructor shows the dialog and looks up one text view and two buttons. setData writes the body
 * text, the two button setters set a label and a listener, and dismiss closes the dialog. Clicks
 * leave the dialog open unless the supplied listener calls dismiss().
 */
package com.xf.personalEF.oramirror.popview;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.xf.personalEF.oramirror.R;

public class JawInformationPop {
	public Context context;
	public AlertDialog ad;
	private Button mDelect;
	private Button mCancel;
	private TextView mType;

	public JawInformationPop(Context context) {
		this.context = context;
		ad = new AlertDialog.Builder(context).create();
		ad.show();
		Window window = ad.getWindow();
		window.setContentView(R.layout.two_t_info);
		mType = (TextView) window.findViewById(R.id.type);
		mDelect = (Button) window.findViewById(R.id.delete);
		mCancel = (Button) window.findViewById(R.id.cancel);
	}

	public void setData(String budget) {
		mType.setText(budget);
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
