// Stand-in for android-spinnerwheel's NumericWheelAdapter (antistatic.spinnerwheel.adapters): the
// numbers from min to max, item 0 being min.
package antistatic.spinnerwheel.adapters;

import android.content.Context;

public class NumericWheelAdapter extends AbstractWheelTextAdapter {

	private final int mMinValue;
	private final int mMaxValue;

	public NumericWheelAdapter(Context context, int minValue, int maxValue) {
		super(context);
		mMinValue = minValue;
		mMaxValue = maxValue;
	}

	@Override
	public int getItemsCount() {
		return mMaxValue - mMinValue + 1;
	}

	@Override
	protected CharSequence getItemText(int index) {
		// Out-of-range indexes still yield numbers; the library returns null.
		return Integer.toString(mMinValue + index);
	}
}
