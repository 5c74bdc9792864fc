package com.xf.personalEF.oramirror.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The scroll view of the quick-return header layout (activity_main), with the listener that
 * QuickReturnHeaderHelper implements. Nothing registers a listener, so no scroll is reported.
 */
public class NotifyingScrollView extends ScrollView {

	public interface OnScrollChangedListener {
		void onScrollChanged(ScrollView who, int l, int t, int oldl, int oldt);

		void onScrollIdle();
	}

	public NotifyingScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
