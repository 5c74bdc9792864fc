/*
 * Collects a user's asset and debt amounts from ten text boxes and submits them through
 * OraService. On confirm, each non-empty box is parsed into a field. The three debt amounts are
 * wrapped in a Debt, which goes with the asset amounts into an Assets object, and saveAssets is
 * called with the current UserInfo and mUpdateAssetHandler. The service reports back by sending
 * that handler a Message whose obj is an ExceptionEnum. The handler then shows a toast, only logs,
 * or closes the screen.
 */
package com.xf.personalEF.oramirror.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.xf.personalEF.oramirror.R;
import com.xf.personalEF.oramirror.enums.ExceptionEnum;
import com.xf.personalEF.oramirror.finance.domain.Assets;
import com.xf.personalEF.oramirror.finance.domain.Debt;
import com.xf.personalEF.oramirror.service.OraService;
import com.xf.personalEF.oramirror.tools.LogUtity;
import com.xf.personalEF.oramirror.user.domain.UserInfo;
import com.xf.personalEF.oramirror.user.domain.UserInfoDetail;
import com.xf.personalEF.oramirror.user.service.UserService;

public class FortuneQuestionActivity extends Activity {

	private static final String TAG="FortuneQuestionActivity";

	private EditText mETHouse;
	private EditText mETCash;
	private EditText mETStock;
	private EditText mETInvestment;
	private EditText mETCollections;
	private EditText mETGrossDebt;
	private EditText mETOthers;

	private EditText mETDebtCredit;
	private EditText mETDebtHouseLoan;
	private EditText mETDebtOthers;

	private Button mBtn;

	/**
	 * The amount fields belong to the activity, not the click handler, so a box left empty on a
	 * later click keeps the value parsed on an earlier click, starting from 0.
	 */
	double house = 0;
	double cash = 0;
	double stock = 0;
	double invest = 0;
	double collection = 0;
	/**
	 * gdebt is an int parsed with Integer.valueOf, while the double fields accept decimals. Text
	 * that no box can parse, such as a lone ".", asks for an amount again; empty boxes are skipped.
	 */
	int gdebt = 0;
	double other = 0;

	double debtcredit=0;
	double houseloan=0;
	double debtothers=0;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_finance_detail_fortune_question);
		mETHouse = (EditText) this.findViewById(R.id.et_house);
		mETCash = (EditText) this.findViewById(R.id.et_cash);
		mETStock = (EditText) this.findViewById(R.id.et_stock);
		mETInvestment = (EditText) this.findViewById(R.id.et_investment);
		mETCollections = (EditText) this.findViewById(R.id.et_collection);
		mETGrossDebt = (EditText) this.findViewById(R.id.et_grossdebt);
		mETOthers = (EditText) this.findViewById(R.id.et_others);
		
		mETDebtCredit=(EditText)this.findViewById(R.id.et_debt_credit);
		mETDebtHouseLoan=(EditText)this.findViewById(R.id.et_debt_house_loan);
		mETDebtOthers=(EditText)this.findViewById(R.id.et_debt_others);
        
		mBtn = (Button) this.findViewById(R.id.btn_confirm);
		mBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Boxes are parsed in order, and if one fails the save is not sent. Fields
				// assigned before the failing box keep their new values. For example, with house
				// "12.5" and cash "abc", house becomes 12.5, cash stays as it was, and the toast
				// appears.
				try {
				if (!mETHouse.getText().toString().isEmpty())
					house = Double.valueOf(mETHouse.getText().toString());
				if (!mETCash.getText().toString().isEmpty())
					cash = Double.valueOf(mETCash.getText().toString());
				if (!mETStock.getText().toString().isEmpty())
					stock = Double.valueOf(mETStock.getText().toString());
				if (!mETInvestment.getText().toString().isEmpty())
					invest = Double.valueOf(mETInvestment.getText().toString());
				if (!mETCollections.getText().toString().isEmpty())
					collection = Double.valueOf(mETCollections.getText()
							.toString());
				if (!mETGrossDebt.getText().toString().isEmpty())
					gdebt = Integer.valueOf(mETGrossDebt.getText().toString());
				if (!mETOthers.getText().toString().isEmpty())
					other = Double.valueOf(mETOthers.getText().toString());
				if(!mETDebtCredit.getText().toString().isEmpty())
					debtcredit=Double.valueOf(mETDebtCredit.getText().toString());
				if(!mETDebtHouseLoan.getText().toString().isEmpty())
					houseloan=Double.valueOf(mETDebtHouseLoan.getText().toString());
				if(!mETDebtOthers.getText().toString().isEmpty())
					debtothers=Double.valueOf(mETDebtOthers.getText().toString());
				} catch (NumberFormatException e) {
					showToast("请输入金额");
					return;
				}

				
				
				// Debt takes credit, house loan and other debt in that order, and Assets takes the
				// Debt between collection and other, so the argument order here has to match those
				// constructors.
				Debt debt=new Debt(debtcredit,houseloan,debtothers);
				Log.d(TAG, "house="+house+",cash="+cash+",stock="+stock+",invest="+invest+",collection="+collection+",gdebt="+gdebt+",other="+other
						+",debtcredit="+debtcredit+",houseloan="+houseloan+",debtothers="+debtothers
						+",debt="+debt);
				Assets asts = new Assets(house, cash, stock, invest, collection,debt,other);
				// The UserInfo is read from the detail that UserService holds, so a user detail
				// has to be available by the time confirm is pressed.
				UserInfoDetail uidd = UserService.GET_USERINFO_DETAIL();
				UserInfo ui = uidd.getUserInfo();
				
				OraService.getInstance().saveAssets(
				mUpdateAssetHandler, asts, ui);
			}
		});
	}

	/**
	 * The handler is created as a field while the activity is constructed on the main thread, so
	 * handleMessage runs there and can show toasts and call finish().
	 */
	private Handler mUpdateAssetHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			ExceptionEnum enums = (ExceptionEnum) msg.obj;
			Log.d(TAG, "mUpdateAssetHandler enums=" + enums);

			// Only NOMAIL closes the screen. Network and wrong-data results show a toast and leave
			// the form open for another try, while runtime and connection results are only logged.
			switch (enums) {
			case RUNTIME_EXCEPTION:
				LogUtity.getInstance().Log_i(TAG, "runtime");
				break;
			case NET_EXCEPTION:
				showToast(getResources().getString(R.string.net_error_message));
				LogUtity.getInstance().Log_i(TAG, "net_exception");
				break;
			case WARM_DATA_EXCEPTION:
				FortuneQuestionActivity.this.showToast(FortuneQuestionActivity.this.getResources().getString(R.string.wrong_data));
				LogUtity.getInstance().Log_i(TAG, "warm_data");
				break;
			case CONNECTION_EXCEPTION:
				LogUtity.getInstance().Log_i(TAG, "connection");
				break;
			case NOMAIL:
				LogUtity.getInstance().Log_i(TAG, "nomail");
				FortuneQuestionActivity.this.finish();
				break;
			default:
				break;
			}
		}
	};

	protected void showToast(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

}
