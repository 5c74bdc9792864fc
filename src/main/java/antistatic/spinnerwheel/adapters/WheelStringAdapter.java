/*
 * Feeds a spinner wheel one text item per Province, using each entry's name as its label and the
 * wheel_string_item layout for item views.
 */
package antistatic.spinnerwheel.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.xf.personalEF.oramirror.R;
import com.xf.personalEF.oramirror.index.domain.Province;

import java.util.ArrayList;

public class WheelStringAdapter extends AbstractWheelTextAdapter {

	private ArrayList<Province> mList;

	/**
	 * Constructor
	 */
	protected WheelStringAdapter(Context context,ArrayList<Province> alp) {
		super(context, R.layout.wheel_string_item, 0);
		mList=alp;
		
	}

	@Override
	public int getItemsCount() {
		// The list is stored by reference, not copied, so the count follows later changes to the
		// caller's list; it must be non-null.
		return mList.size();
	}

	@Override
	protected CharSequence getItemText(int index) {
		return mList.get(index).getName();
	}

	@Override
	public View getItem(int index, View cachedView, ViewGroup parent) {
		return super.getItem(index, cachedView, parent);
	}
}
