/*
 * Full-screen popup that inflates a layout, puts the given drawable in its image view and closes
 * when that image is tapped. showAtLocation is overridden so that a show request made before the
 * parent has a window token is retried once on the parent's message queue, instead of throwing.
 */
package com.xf.personalEF.oramirror.popview;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.xf.personalEF.oramirror.R;

/**
 * 引导页的Popupwindow: the one-time guide picture laid over a whole tab. A tap anywhere closes it.
 */
@SuppressWarnings("deprecation")
public class YindaoPopView extends PopupWindow {

	private View mMenuView;
	private ImageView mYindao;

	/**
	 * drawableId is the guide picture to show.
	 */
	public YindaoPopView(Context context, int drawableId) {

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.yindao_layout, null);
		mYindao = (ImageView) mMenuView.findViewById(R.id.yindao);
		mYindao.setImageResource(drawableId);
		mYindao.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		setContentView(mMenuView);
		this.setWidth(LayoutParams.FILL_PARENT);
		this.setHeight(LayoutParams.FILL_PARENT);
		// Focusable, so the popup receives key events, which the back key needs in order to close
		// it.
		this.setFocusable(true);
		// A non-null background lets the back key dismiss the popup.
		this.setBackgroundDrawable(new BitmapDrawable());
		this.setOutsideTouchable(true);
	}

	/**
	 * The tabs ask for the guide while their views are being built, before the parent is in a
	 * window; the popup then waits until it is attached.
	 */
	@Override
	public void showAtLocation(final View parent, final int gravity, final int x, final int y) {
		if (parent.getWindowToken() != null) {
			super.showAtLocation(parent, gravity, x, y);
		} else {
			// post runs the check after the current message, by which time the view may be
			// attached; if it still has no token, the guide is skipped without an error.
			parent.post(new Runnable() {

				@Override
				public void run() {
					if (parent.getWindowToken() != null) {
						// The qualified super call makes the Runnable reach PopupWindow's method
						// rather than this override.
						YindaoPopView.super.showAtLocation(parent, gravity, x, y);
					}
				}
			});
		}
	}

}
