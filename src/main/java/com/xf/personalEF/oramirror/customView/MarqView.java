/*
 * Sets up its marquee in the constructor, so layouts need no singleLine or ellipsize attributes
 * for it.
 */
package com.xf.personalEF.oramirror.customView;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 跑马灯TextView: a one-line TextView whose text scrolls without end when it is too long. A
 * marquee only runs in a focused view, so this one always reports itself focused.
 */
public class MarqView extends TextView {

	public MarqView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setSingleLine(true);
		setEllipsize(TextUtils.TruncateAt.MARQUEE);
		// -1 makes the marquee repeat without limit.
		setMarqueeRepeatLimit(-1);
	}

	@Override
	public boolean isFocused() {
		return true;
	}

}
