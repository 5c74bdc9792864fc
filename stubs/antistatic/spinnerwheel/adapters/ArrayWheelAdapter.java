// Stand-in for android-spinnerwheel's ArrayWheelAdapter (antistatic.spinnerwheel.adapters): the
// entries of an array, in order, shown by their text.
package antistatic.spinnerwheel.adapters;

import android.content.Context;

public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {

	private final T[] mItems;

	public ArrayWheelAdapter(Context context, T[] items) {
		super(context);
		mItems = items;
	}

	@Override
	public int getItemsCount() {
		return mItems.length;
	}

	@Override
	protected CharSequence getItemText(int index) {
		// An out-of-range index throws; the library returns null.
		T item = mItems[index];
		return item instanceof CharSequence ? (CharSequence) item : String.valueOf(item);
	}
}
