/*
 * Modal alert dialog with one text line and two buttons, shown as soon as it is constructed.
 * Callers fill the text with setData, label and wire the buttons with setPositiveButton and
 * setNegativeButton, and close it with dismiss.
 */
package com.xf.personalEF.oramirror.popview;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.xf.personalEF.oramirror.R;

public class BillImformationPop {
	
	
	public BillImformationPop(Context cx) {
		super();
		this.context = cx;
		ad = new AlertDialog.Builder(context).create();
		ad.show();
		Window window = ad.getWindow();
		// Set after show(), because AlertDialog installs its own content when first shown and
		// would replace a view set earlier.
		window.setContentView(R.layout.two_t_info);
		
		mType = (TextView) window.findViewById(R.id.type);
		mDelect = (Button) window.findViewById(R.id.delete);
		mCancel = (Button) window.findViewById(R.id.cancel);
	}
	

	
	public Context context;
	public AlertDialog ad;
	private TextView mType;
	private Button mDelect, mCancel;
	
	public void setData(String type){
		mType.setText(type);
	}
	
	public void setPositiveButton(String text, View.OnClickListener listener) {
		mDelect.setText(text);
		mDelect.setOnClickListener(listener);
	}
	
	public void setNegativeButton(String text, View.OnClickListener listener) {
		mCancel.setText(text);
		mCancel.setOnClickListener(listener);
	}
	
	public void dismiss() {
		ad.dismiss();
	}
}
