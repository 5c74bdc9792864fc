// Stand-in for android-spinnerwheel's WheelVerticalView (antistatic.spinnerwheel): the vertical
// wheel that the layouts declare; AbstractWheel does the work.
package antistatic.spinnerwheel;

import android.content.Context;
import android.util.AttributeSet;

public class WheelVerticalView extends AbstractWheel {

	public WheelVerticalView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
