/*
 * Shows a two-button dialog from the twos_format layout at construction. Callers fill the body
 * text and title, attach their own click listener to the first button, and arm the second button
 * so that a click closes the dialog.
 */
package com.xf.personalEF.oramirror.popview;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.xf.personalEF.oramirror.R;

/**
 * 自定义一个弹出框实用的工具类
 */
public class NoLoginInformateion {
	public Context context;
	public AlertDialog ad;
	private Button mDelect;
	private Button mCancel;
	private TextView mType;
	private TextView mTitle;

	public NoLoginInformateion(Context context) {
		this.context = context;
		ad = new AlertDialog.Builder(context).create();
		ad.show();
		Window window = ad.getWindow();
		window.setContentView(R.layout.twos_format);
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
		mDelect.setOnClickListener(listener);
	}

	/**
	 * Installs a listener that calls this object's dismiss(), so the second button closes the
	 * dialog with no caller code in the click path.
	 */
	public void setNegativeButton(String text) {
		mCancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
	public void dismiss() {
		ad.dismiss();
	}
	
}
