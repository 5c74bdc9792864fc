/*
 * Passes each change of scroll position to a single listener, and reports the end of a touch as
 * idle.
 */
package com.xf.personalEF.oramirror.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * A ScrollView that tells a listener each time it scrolls.
 */
public class NotifyingScrollView extends ScrollView {

	public interface OnScrollChangedListener {
		void onScrollChanged(ScrollView who, int l, int t, int oldl, int oldt);

		void onScrollIdle();
	}

	private OnScrollChangedListener mOnScrollChangedListener;

	public NotifyingScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// super runs first, so the view's own scroll handling is done before the listener sees the
		// new position.
		super.onScrollChanged(l, t, oldl, oldt);
		if (mOnScrollChangedListener != null) {
			mOnScrollChangedListener.onScrollChanged(this, l, t, oldl, oldt);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// The listener hears about the end of the touch after ScrollView has handled it, which may
		// start a fling; scrolling from that fling still arrives through onScrollChanged after
		// onScrollIdle.
		boolean handled = super.onTouchEvent(ev);
		int action = ev.getActionMasked();
		if (mOnScrollChangedListener != null
				&& (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
			mOnScrollChangedListener.onScrollIdle();
		}
		return handled;
	}

	/**
	 * Only one listener is held at a time; null stops both callbacks.
	 */
	public void setOnScrollChangedListener(OnScrollChangedListener listener) {
		mOnScrollChangedListener = listener;
	}

}
