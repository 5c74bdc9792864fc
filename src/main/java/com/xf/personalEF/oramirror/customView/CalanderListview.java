/*
 * Sends every touch first to the listener stored by its own setOnTouchListener, and otherwise on
 * through ListView's normal dispatch.
 */
package com.xf.personalEF.oramirror.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * The month list of the calendar (one row a week). Its touch listener sees every touch on the
 * list before the rows do, also the ones that start on a day cell, so a swipe across the days
 * reaches the month gesture. When the listener takes an event, the rows get it as cancelled.
 */
public class CalanderListview extends ListView {

	private OnTouchListener mTouchListener;

	public CalanderListview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Kept here rather than in View, so the listener is called once per event, from
	 * dispatchTouchEvent.
	 */
	@Override
	public void setOnTouchListener(OnTouchListener l) {
		// The listener is not passed to super, so View's own onTouch path stays empty.
		mTouchListener = l;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (mTouchListener != null && mTouchListener.onTouch(this, ev)) {
			// A copy turned into ACTION_CANCEL lets the rows drop their pressed state and any tap
			// in progress. The copy is recycled because obtain took it from the shared pool.
			MotionEvent cancel = MotionEvent.obtain(ev);
			cancel.setAction(MotionEvent.ACTION_CANCEL);
			super.dispatchTouchEvent(cancel);
			cancel.recycle();
			// Returning true tells the parent that this view took the event, so later events of
			// the gesture keep coming here.
			return true;
		}
		return super.dispatchTouchEvent(ev);
	}

}
