/*
 * Keeps the amount as a string in digitnum and, after each key, rewrites the whole EditText from
 * it with the cursor at the end. setup inflates the pad and gives every key one shared listener.
 * That listener maps digit keys by their index in DIGIT_IDS and handles the point, delete, system
 * and OK keys in a switch. setOKListner has to be called before OK is pressed, or the OK key does
 * nothing.
 */
package com.xf.personalEF.oramirror.customView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.xf.personalEF.oramirror.R;

/**
 * 数字键盘: the number pad that the income and outlay forms show in place of the system keyboard.
 * Each key writes the typed amount into the bound EditText; the OK key hands over to the
 * OKListner, and the system key takes the focus off the field, which closes the pad.
 */
public class KeyBroadView {

	/**
	 * Each id's index is the digit it types, so the order must stay 0 to 9.
	 */
	private static final int[] DIGIT_IDS = { R.id.digitkeypad_0, R.id.digitkeypad_1,
			R.id.digitkeypad_2, R.id.digitkeypad_3, R.id.digitkeypad_4, R.id.digitkeypad_5,
			R.id.digitkeypad_6, R.id.digitkeypad_7, R.id.digitkeypad_8, R.id.digitkeypad_9 };

	private Context mContext;
	/**
	 * May be null; every use of it is checked first.
	 */
	private EditText digitkeypad_edittext;
	/**
	 * 已输入的金额
	 */
	private String digitnum = "";
	private OKListner mOKListner;

	/**
	 * Called when the OK key is pressed.
	 */
	public interface OKListner {
		public void closeKeyBroad();
	}

	public KeyBroadView(Context context, EditText editText) {
		this.mContext = context;
		this.digitkeypad_edittext = editText;
	}

	/**
	 * Inflates a new pad and wires its keys; every call gives a fresh view.
	 */
	public View setup() {
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.control_digitpasswordkeypad, null);
		for (int i = 0; i < DIGIT_IDS.length; i++) {
			view.findViewById(DIGIT_IDS[i]).setOnClickListener(mKeyListener);
		}
		view.findViewById(R.id.digitkeypad_point).setOnClickListener(mKeyListener);
		view.findViewById(R.id.digitkeypad_c).setOnClickListener(mKeyListener);
		view.findViewById(R.id.digitkeypad_system).setOnClickListener(mKeyListener);
		view.findViewById(R.id.digitkeypad_ok).setOnClickListener(mKeyListener);
		return view;
	}

	/**
	 * Created together with the object, so it already exists when setup hands it to the keys.
	 */
	private View.OnClickListener mKeyListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int id = v.getId();
			for (int i = 0; i < DIGIT_IDS.length; i++) {
				if (DIGIT_IDS[i] == id) {
					inputDigit(i);
					return;
				}
			}
			switch (id) {
			case R.id.digitkeypad_point:
				// One point at most; a leading point becomes "0." so the text stays a number.
				if (digitnum.length() == 0) {
					digitnum = "0.";
				} else if (digitnum.indexOf(".") < 0) {
					digitnum = digitnum + ".";
				}
				showDigitnum();
				break;
			case R.id.digitkeypad_c:
				// 删除最后一位
				if (digitnum.length() > 0) {
					digitnum = digitnum.substring(0, digitnum.length() - 1);
				}
				// Deleting from an empty amount changes nothing but still rewrites the field.
				showDigitnum();
				break;
			case R.id.digitkeypad_system:
				// The forms close the pad when the amount field loses focus.
				if (digitkeypad_edittext != null) {
					digitkeypad_edittext.clearFocus();
				}
				break;
			case R.id.digitkeypad_ok:
				if (mOKListner != null) {
					mOKListner.closeKeyBroad();
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Amounts keep two decimals at most, and a lone "0" is replaced rather than followed, so "0"
	 * then "5" gives "5".
	 */
	private void inputDigit(int digit) {
		int point = digitnum.indexOf(".");
		// Once two decimals are typed, further digits are ignored. Example: "12.3" has the point
		// at 2 and length 4, so 4 - 2 = 2 and the digit is added; "12.34" gives 3 and the key is
		// dropped.
		if (point >= 0 && digitnum.length() - point > 2) {
			return;
		}
		// Only an exact "0" is replaced, so "0." keeps its zero, and "0" followed by "0" stays
		// "0".
		if (digitnum.equals("0")) {
			digitnum = String.valueOf(digit);
		} else {
			digitnum = digitnum + digit;
		}
		showDigitnum();
	}

	private void showDigitnum() {
		if (digitkeypad_edittext != null) {
			digitkeypad_edittext.setText(digitnum);
			// Keeps the cursor after the last character of the amount.
			digitkeypad_edittext.setSelection(digitnum.length());
		}
	}

	/**
	 * Only the typed amount changes; the field keeps its text until the next key.
	 */
	public void setDigitnum(String digitnum) {
		this.digitnum = digitnum;
	}

	public EditText getDigitkeypad_edittext() {
		return digitkeypad_edittext;
	}

	/**
	 * Empties both the typed amount and the field.
	 */
	public void clean() {
		digitnum = "";
		showDigitnum();
	}

	public void setOKListner(OKListner listner) {
		this.mOKListner = listner;
	}

}
