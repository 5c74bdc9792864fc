// Stand-in for android.test.AndroidTestCase (android.test.base, which android-all does not hold):
// a junit.framework.TestCase that carries the Context its runner gives it (setContext).
package android.test;

import android.content.Context;

import junit.framework.TestCase;

public class AndroidTestCase extends TestCase {

	private Context mContext;

	public void setContext(Context context) {
		mContext = context;
	}

	public Context getContext() {
		return mContext;
	}
}
