// Stand-in for android-spinnerwheel's AbstractWheel (antistatic.spinnerwheel): a small working
// wheel. It shows the adapter's item views in a column, visibleItems/2 above and below the
// current item, which sits between two divider lines while the others are dimmed. A vertical drag
// moves the current item one step per item height, a tap on a row scrolls to that row; the
// changed listeners hear of every change of the current item, the scroll listeners of the start
// and end of each drag or tap scroll.
package antistatic.spinnerwheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.LinearLayout;

import antistatic.spinnerwheel.adapters.AbstractWheelTextAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The library's wheel is a View that draws its items itself. This stub instead adds each item view
 * as a child row tagged with its item index, so findViewWithTag finds a row by index.
 */
public abstract class AbstractWheel extends LinearLayout {

	private static final int DIMMED_ALPHA = 100;
	private static final int DIVIDER_COLOR = 0xFF3399CC;

	private int mVisibleItems = 4;
	private final int mSelectionDividerHeight;
	private final Paint mDividerPaint = new Paint();

	private AbstractWheelTextAdapter mAdapter;
	private int mCurrentItem;

	private final List<OnWheelChangedListener> mChangingListeners = new ArrayList<OnWheelChangedListener>();
	private final List<OnWheelScrollListener> mScrollingListeners = new ArrayList<OnWheelScrollListener>();

	private final int mTouchSlop;
	private float mDownY;
	private int mDownItem;
	private boolean mScrolling;

	public AbstractWheel(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		float density = context.getResources().getDisplayMetrics().density;
		mSelectionDividerHeight = Math.max(1, (int) (2 * density));
		mDividerPaint.setColor(DIVIDER_COLOR);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		setClickable(true);
	}

	/** How many items show: visibleItems/2 above and below the current one. */
	public void setVisibleItems(int count) {
		mVisibleItems = count;
		rebuild();
	}

	public void setViewAdapter(AbstractWheelTextAdapter adapter) {
		mAdapter = adapter;
		int count = getItemsCount();
		// A shorter list keeps the current item on its last entry.
		if (mCurrentItem >= count) {
			mCurrentItem = Math.max(0, count - 1);
		}
		rebuild();
	}

	public int getCurrentItem() {
		return mCurrentItem;
	}

	/** Makes index the current item; an index outside the adapter's items is ignored. */
	public void setCurrentItem(int index) {
		if (index < 0 || index >= getItemsCount() || index == mCurrentItem) {
			return;
		}
		int old = mCurrentItem;
		mCurrentItem = index;
		rebuild();
		for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(mChangingListeners)) {
			listener.onChanged(this, old, index);
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		mChangingListeners.add(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		mScrollingListeners.add(listener);
	}

	private int getItemsCount() {
		return mAdapter == null ? 0 : mAdapter.getItemsCount();
	}

	/** Lays out the rows around the current item from the adapter's item views. */
	private void rebuild() {
		removeAllViews();
		int count = getItemsCount();
		if (count == 0) {
			invalidate();
			return;
		}
		int half = Math.max(0, mVisibleItems / 2);
		for (int index = mCurrentItem - half; index <= mCurrentItem + half; index++) {
			boolean exists = index >= 0 && index < count;
			// A row beyond the ends keeps its place, unseen.
			View item = mAdapter.getItem(exists ? index : mCurrentItem, null, this);
			if (item.getLayoutParams() == null) {
				item.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			}
			if (!exists) {
				item.setVisibility(INVISIBLE);
			} else if (index != mCurrentItem) {
				item.setAlpha(DIMMED_ALPHA / 255f);
			}
			item.setTag(index);
			addView(item);
		}
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		View row = currentRow();
		if (row == null) {
			return;
		}
		canvas.drawRect(0, row.getTop(), getWidth(), row.getTop() + mSelectionDividerHeight, mDividerPaint);
		canvas.drawRect(0, row.getBottom() - mSelectionDividerHeight, getWidth(), row.getBottom(), mDividerPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || getItemsCount() == 0) {
			return super.onTouchEvent(event);
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = event.getY();
			mDownItem = mCurrentItem;
			return true;
		case MotionEvent.ACTION_MOVE:
			float dy = event.getY() - mDownY;
			if (!mScrolling && Math.abs(dy) > mTouchSlop) {
				ViewParent parent = getParent();
				if (parent != null) {
					parent.requestDisallowInterceptTouchEvent(true);
				}
				startScrolling();
			}
			// A drag moves in whole item steps and stops on release. There is no fling or settling
			// animation, unlike the library's wheel.
			if (mScrolling) {
				// Dragging down brings the earlier items into the middle.
				int target = mDownItem - (int) (dy / itemHeight());
				setCurrentItem(Math.max(0, Math.min(getItemsCount() - 1, target)));
			}
			return true;
		case MotionEvent.ACTION_UP:
			if (mScrolling) {
				finishScrolling();
			} else {
				View row = rowAt(event.getY());
				if (row != null && row.getVisibility() == VISIBLE) {
					scrollTo((Integer) row.getTag());
				}
			}
			return true;
		case MotionEvent.ACTION_CANCEL:
			if (mScrolling) {
				finishScrolling();
			}
			return true;
		default:
			return super.onTouchEvent(event);
		}
	}

	/** Scrolls to index, as a tap on its row does. */
	private void scrollTo(int index) {
		if (index == mCurrentItem) {
			return;
		}
		startScrolling();
		setCurrentItem(index);
		finishScrolling();
	}

	private void startScrolling() {
		mScrolling = true;
		for (OnWheelScrollListener listener : new ArrayList<OnWheelScrollListener>(mScrollingListeners)) {
			listener.onScrollingStarted(this);
		}
	}

	private void finishScrolling() {
		mScrolling = false;
		for (OnWheelScrollListener listener : new ArrayList<OnWheelScrollListener>(mScrollingListeners)) {
			listener.onScrollingFinished(this);
		}
	}

	private View rowAt(float y) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (y >= child.getTop() && y < child.getBottom()) {
				return child;
			}
		}
		return null;
	}

	/** The row that shows the current item: rebuild() puts it in the middle. Null when none. */
	private View currentRow() {
		return getChildCount() == 0 ? null : getChildAt(getChildCount() / 2);
	}

	private float itemHeight() {
		View row = currentRow();
		if (row != null && row.getHeight() > 0) {
			return row.getHeight();
		}
		return 40 * getResources().getDisplayMetrics().density;
	}
}
