/*
 * Modal dialog that shows one DietSports entry, opened on construction. setData fills the name,
 * the calorie value, the date and a type-dependent line, and the button setters attach click
 * listeners.
 */
package com.xf.personalEF.oramirror.popview;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.xf.personalEF.oramirror.R;
import com.xf.personalEF.oramirror.health.transfer.DietSports;

public class CalPopView {
	
	
	public CalPopView(Context cx) {
		super();
		this.context = cx;
		ad = new AlertDialog.Builder(context).create();
		ad.show();
		Window window = ad.getWindow();
		// The layout is set after show() so the dialog's own content setup does not replace it.
		window.setContentView(R.layout.cal_pop);
		
		mTitle = (TextView) window.findViewById(R.id.caltype_name);
		mCal = (TextView) window.findViewById(R.id.cal_value);
		mDate = (TextView) window.findViewById(R.id.date);
		mType = (TextView) window.findViewById(R.id.cal_type);
		mDelect = (Button) window.findViewById(R.id.delete);
		mCancel = (Button) window.findViewById(R.id.cancel);
	}
	

	
	public Context context;
	public AlertDialog ad;

	private TextView mTitle,mCal,mType,mDate;
	private Button mDelect, mCancel;
	
	public void setData(DietSports item){
		// Type 2 shows the diet category and type 1 shows the duration in minutes; other types
		// leave the layout's text. The quantity is cast to int, so 30.9 shows as 30分钟.
		if (item.getType()==2) {
			mType.setText("类别 : " + item.getDietType());
		}else if (item.getType()==1) {
			mType.setText("时长 : " + (int)item.getQty()+"分钟");
		}
		
		mTitle.setText(item.getCategory_name());
		mCal.setText("卡路里 : " + item.getValue()+" kcal");
		mDate.setText("日期 : " + item.getHms());
	}
	
	public void setPositiveButton(String text, View.OnClickListener listener) {
		mDelect.setOnClickListener(listener);
	}
	
	public void setNegativeButton(String text, View.OnClickListener listener) {
		mCancel.setOnClickListener(listener);
	}
	
	public void dismiss() {
		ad.dismiss();
	}
}
