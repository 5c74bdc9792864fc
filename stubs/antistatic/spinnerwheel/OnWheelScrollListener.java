// Stand-in for android-spinnerwheel's OnWheelScrollListener (antistatic.spinnerwheel): told when
// the user starts and stops scrolling a wheel.
package antistatic.spinnerwheel;

public interface OnWheelScrollListener {

	void onScrollingStarted(AbstractWheel wheel);

	void onScrollingFinished(AbstractWheel wheel);
}
