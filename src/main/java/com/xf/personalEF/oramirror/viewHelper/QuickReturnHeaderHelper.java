/*
 * Builds a screen whose header floats over a scroll view and slides out of sight as content
 * scrolls down, then back as it scrolls up. createView must run first: it inflates the content and
 * header, measures the header, and builds the layout. Scroll callbacks turn each scroll change
 * into a header offset kept between 0 and -headerHeight, written to the header's top margin. When
 * scrolling stops, a partly shown header is animated fully in or out. A listener is told when the
 * header becomes attached to, or detached from, the content.
 */
package com.xf.personalEF.oramirror.viewHelper;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.xf.personalEF.oramirror.R;
import com.xf.personalEF.oramirror.customView.NotifyingScrollView;

public class QuickReturnHeaderHelper implements
		ViewTreeObserver.OnGlobalLayoutListener {

	public interface OnSnappedChangeListener {

		/*
		 * If true header is fully snapped
		 */
		void onSnappedChange(boolean isSnapped);

	}

	private static final long ANIMATION_DURATION = 400;

	protected static final String TAG = "QuickReturnHeaderHelper";

	/**
	 * Stays true until onGlobalLayout sees the spacer view laid out with a positive height.
	 */
	private boolean waitingForExactHeaderHeight = true;

	/**
	 * First comes from a measure at screen width, then from the spacer's laid-out height.
	 */
	private int headerHeight;

	private OnSnappedChangeListener onSnappedChangeListener;

	private Context context;

	private LayoutInflater inflater;

	private FrameLayout.LayoutParams realHeaderLayoutParams;

	private View realHeader;

	private View dummyHeader;

	private View content;

	private ViewGroup root;

	private ViewGroup mContentContainer;

	/**
	 * Current top margin of the real header, held in [-headerHeight, 0] by onNewScroll.
	 */
	private int headerTop;

	/**
	 * While true, onScrollIdle leaves the header where it is.
	 */
	private boolean snapped = true;

	/**
	 * Scroll y from the previous callback, used to compute the next delta.
	 */
	private int lastTop;

	/**
	 * Set from the sign of the last nonzero clamped delta; negative means the header moved up.
	 */
	private boolean scrollingUp;

	private Animation animation;

	private int contentResId;

	private int headerResId;

	public QuickReturnHeaderHelper(Context context, int contentResId,
			int headerResId) {
		this.context = context;
		this.contentResId = contentResId;
		this.headerResId = headerResId;
	}

	public View createView() {

		inflater = LayoutInflater.from(context);

		// create the content view
		content = inflater.inflate(contentResId, null);

		// create the real header
		realHeader = inflater.inflate(headerResId, null);

		// create the real header layout params which we'll update later
		realHeaderLayoutParams = new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		realHeaderLayoutParams.gravity = Gravity.TOP;

		// dummy measure to set the initial header height
		int widthSpecOfMatchParent = MeasureSpec.makeMeasureSpec(
				context.getResources().getDisplayMetrics().widthPixels, MeasureSpec.EXACTLY);
		int heightSpecOfWrapContent = MeasureSpec.makeMeasureSpec(
				0, MeasureSpec.UNSPECIFIED);
		realHeader.measure(widthSpecOfMatchParent, heightSpecOfWrapContent);

		headerHeight = realHeader.getMeasuredHeight();

		createScrollView();

		return root;
	}

	public void setOnSnappedChangeListener(OnSnappedChangeListener onSnapListener) {
		onSnappedChangeListener = onSnapListener;
	}

	public void changeContentView(View newContentView) {
		mContentContainer.removeAllViews();
		mContentContainer.addView(newContentView);
	}

	private void createScrollView() {
		root = (FrameLayout) inflater.inflate(R.layout.activity_main, null);
		NotifyingScrollView scrollView = (NotifyingScrollView) root.findViewById(R.id.rqh__scroll_view);
		scrollView.setOnScrollChangedListener(mOnScrollChangedListener);

		// Added last to the root frame, so it is drawn on top of the scroll view.
		root.addView(realHeader, realHeaderLayoutParams);

		// the container for the content view passed in
		mContentContainer = (ViewGroup) root.findViewById(R.id.rqh__container);
		mContentContainer.addView(content);
		dummyHeader = mContentContainer.findViewById(R.id.rqh__content_top_margin);
		// The spacer takes the header's height so the content starts below the overlaid header.
		LinearLayout.LayoutParams listVLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, headerHeight);
		dummyHeader.setLayoutParams(listVLayoutParams);


	}

	private void onScrollIdle() {
		if (snapped) {
			return;
		}
		// Acts only when the header is not fully hidden, finishing the move in the last scroll
		// direction.
		if (headerTop <= 0 && headerTop > -headerHeight) {
			if (scrollingUp) {
				hideHeader();
			} else {
				showHeader();
			}
		}
	}

	private void showHeader() {
		animateHeader(headerTop, 0);
	}

	private void hideHeader() {
		animateHeader(headerTop, -headerHeight);
	}

	private void animateHeader(final float startTop, float endTop) {
		Log.v(TAG, "animateHeader");
		cancelAnimation();
		final float deltaTop = endTop - startTop;
		animation = new Animation() {

			@Override
			protected void applyTransformation(float interpolatedTime,
					Transformation t) {
				// The int cast truncates, so intermediate frames can land one pixel short of the
				// exact value.
				headerTop = (int) (startTop + deltaTop * interpolatedTime);
				realHeaderLayoutParams.topMargin = headerTop;
				realHeader.setLayoutParams(realHeaderLayoutParams);

			}
		};
		// Duration scales with distance: with headerHeight 100, moving from -40 to 0 gives
		// 40/100*400 = 160 ms. Math.abs handles the negative delta when hiding.
		long duration = (long) (deltaTop / headerHeight * ANIMATION_DURATION);
		animation.setDuration(Math.abs(duration));
		realHeader.startAnimation(animation);
	}

	private void cancelAnimation() {
		if (animation != null) {
			realHeader.clearAnimation();
			animation = null;
		}
	}

	private NotifyingScrollView.OnScrollChangedListener mOnScrollChangedListener = new NotifyingScrollView.OnScrollChangedListener() {
		public void onScrollChanged(ScrollView who, int l, int t, int oldl,
				int oldt) {
			// NB: can be negative (i.e. if scrolled to top)
			int delta;

			// On overscroll past the top (t < 0), the large positive delta is clamped in
			// onNewScroll to exactly -headerTop. For example, headerTop -30 and headerHeight 100
			// give 130, clamped to 30, so headerTop becomes 0.
			if (t < 0) {
				delta = headerHeight - headerTop;
				onNewScroll(delta);
			} else {
				// Content scrolled down by 20 px gives -20, which moves the header up by the same
				// amount.
				delta = lastTop - t;
				onNewScroll(delta);
			}

			if (t <= 0) {
				headerTop = 0;
			}

			// Snapped when the header top is at or above -t.
			snap(headerTop <= -t);

			lastTop = t;
		}

		@Override
		public void onScrollIdle() {
			QuickReturnHeaderHelper.this.onScrollIdle();
		}
	};

	/**
	 * Clamps delta so headerTop never leaves [-headerHeight, 0]. With headerHeight 100, headerTop
	 * -90 and delta -20, the clamped delta is -10. A zero delta returns early and leaves
	 * scrollingUp unchanged.
	 */
	private void onNewScroll(int delta) {
		cancelAnimation();
		if (delta > 0) {
			if (headerTop + delta > 0) {
				delta = -headerTop;
			}
		} else if (delta < 0) {
			if (headerTop + delta < -headerHeight) {
				delta = -(headerHeight + headerTop);
			}
		} else {
			return;
		}
		scrollingUp = delta < 0;
		Log.v(TAG, "delta=" + delta);
		headerTop += delta;
		// Skips a relayout when the margin has not changed.
		if (realHeaderLayoutParams.topMargin != headerTop) {
			realHeaderLayoutParams.topMargin = headerTop;
			Log.v(TAG, "topMargin=" + headerTop);
			realHeader.setLayoutParams(realHeaderLayoutParams);
		}
		return;
	}

	private void snap(boolean newValue) {
		// Notifies the listener only on an actual change of state.
		if (snapped != newValue) {
			snapped = newValue;
			if (onSnappedChangeListener != null) {
				onSnappedChangeListener.onSnappedChange(snapped);
			}
			Log.v(TAG, "snapped=" + snapped);
		}
	}

	@Override
	public void onGlobalLayout() {
		// Replaces the measured estimate with the spacer's real height the first time it is
		// positive, then never runs again.
		if (waitingForExactHeaderHeight) {
			if (dummyHeader.getHeight() > 0) {
				headerHeight = dummyHeader.getHeight();
				waitingForExactHeaderHeight = false;
				LayoutParams params = dummyHeader.getLayoutParams();
				params.height = headerHeight;
				dummyHeader.setLayoutParams(params);
			}
		}

	}

}
