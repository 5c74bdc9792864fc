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

	public MarqView(Context context) {
		super(context);
		init();
	}

	public MarqView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MarqView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		setSingleLine(true);
		setEllipsize(TextUtils.TruncateAt.MARQUEE);
		setMarqueeRepeatLimit(-1);
	}

	@Override
	public boolean isFocused() {
		return true;
	}

}
