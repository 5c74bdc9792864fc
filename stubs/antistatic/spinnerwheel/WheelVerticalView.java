// Stand-in for android-spinnerwheel's WheelVerticalView (antistatic.spinnerwheel): the vertical
// wheel that the layouts declare; AbstractWheel does the work. Reads the styleable
// WheelVerticalView (selectionDividerHeight).
package antistatic.spinnerwheel;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.xf.personalEF.oramirror.R;

public class WheelVerticalView extends AbstractWheel {

	public WheelVerticalView(Context context) {
		this(context, null);
	}

	public WheelVerticalView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WheelVerticalView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WheelVerticalView, defStyle, 0);
		mSelectionDividerHeight = a.getDimensionPixelSize(
				R.styleable.WheelVerticalView_selectionDividerHeight, mSelectionDividerHeight);
		a.recycle();
	}
}
