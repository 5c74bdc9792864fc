/*
 * Gives a ViewPager views that are built ahead of time. instantiateItem attaches the list's view
 * to the container and returns it as the page key, and destroyItem detaches it. isViewFromObject
 * compares by identity because the key is the view itself.
 */
package com.xf.personalEF.oramirror.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages over ready-made views (the intake and consume pages); page i is mListViews.get(i).
 */
public class HealthTabAdapter extends PagerAdapter {
	private List<View> mListViews;

	public HealthTabAdapter(List<View> listViews) {
		this.mListViews = listViews;
	}

	@Override
	public int getCount() {
		return mListViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = mListViews.get(position);
		// The same View is reused whenever its page returns, so destroyItem must have removed it
		// first; a view that still has a parent cannot be added again.
		container.addView(view, 0);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

}
