package com.xf.personalEF.oramirror.popview;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.xf.personalEF.oramirror.R;

@SuppressWarnings("deprecation")
public class SuggestPop extends PopupWindow {

	private View mMenuView;
	private Button mSubmit;
	private Context context;
	private EditText maddress;

	private Button mCancel;
	public SuggestPop(Context context) {
		this.context=context;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.suggest_pop_layout, null);
		maddress=(EditText) mMenuView.findViewById(R.id.address);
		// The submit button uses the layout id "delete".
		mSubmit = (Button) mMenuView.findViewById(R.id.delete);
		mCancel = (Button) mMenuView.findViewById(R.id.cancel);
		
		setContentView(mMenuView);
		this.setWidth(LayoutParams.FILL_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		ColorDrawable dw = new ColorDrawable(R.color.white);
		// Without a background drawable, older Android versions would not close the popup on
		// outside touch or back.
		this.setBackgroundDrawable(new BitmapDrawable());
		this.setOutsideTouchable(true);


	}
	/**
	 * The listener must call dismiss() to close the popup.
	 */
	public void setPositiveButton(String text, OnClickListener listener) {
		mSubmit.setOnClickListener(listener);
	}

	public void setNegativeButton(String text, OnClickListener listener) {
		mCancel.setOnClickListener(listener);
	}
	/**
	 * Returns the field's text, or an empty string when the layout has no address field.
	 */
	public String getText(){
		
		return maddress!=null?maddress.getText().toString():"";
		
	}


}
