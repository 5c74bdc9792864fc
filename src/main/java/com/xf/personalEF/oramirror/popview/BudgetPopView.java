/*
 * Modal dialog that shows one IncomeOutlayBudget record, appearing as soon as it is built. setData
 * fills the title, amount, category, time and note, and the button setters attach click listeners.
 */
package com.xf.personalEF.oramirror.popview;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.xf.personalEF.oramirror.R;
import com.xf.personalEF.oramirror.finance.transfer.IncomeOutlayBudget;

public class BudgetPopView {
	
	
	public BudgetPopView(Context cx) {
		super();
		this.context = cx;
		ad = new AlertDialog.Builder(context).create();
		ad.show();
		Window window = ad.getWindow();
		window.setContentView(R.layout.budget_pop);
		
		mTitle = (TextView) window.findViewById(R.id.type);
		mMoney = (TextView) window.findViewById(R.id.sum_money);
		mType = (TextView) window.findViewById(R.id.type_ion);
		mDate = (TextView) window.findViewById(R.id.date);
		mNote = (TextView) window.findViewById(R.id.note);
		mDelect = (Button) window.findViewById(R.id.delete);
		mCancel = (Button) window.findViewById(R.id.cancel);
	}
	

	
	public Context context;
	public AlertDialog ad;

	private TextView mTitle,mMoney,mType,mDate,mNote,mbilltype;
	private Button mDelect, mCancel;
	
	public void setData(IncomeOutlayBudget budget){
		int stype = budget.getType();
		// Type 1 titles the dialog 支出 and type 2 titles it 收入; any other type leaves the title
		// text from the layout.
		if (stype == 1) {
			mTitle.setText("支出");
		}else if(stype == 2) {
			mTitle.setText("收入");
		}
		// Each label is followed by fixed padding spaces and the value is appended by string
		// concatenation, so a null category or time prints as the word null.
		mMoney.setText("金额：     "+budget.getValue());
		mType.setText("分类：     "+budget.getCategory_name());
		mDate.setText("日期：     "+budget.getHms());
		mNote.setText(budget.getNote());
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
