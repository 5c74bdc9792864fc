/*
 * Builds a share menu as a PopupWindow. It inflates layout_share_window, sends the three share
 * buttons to the caller's listener, and wires the cancel button to dismiss. It then sets full
 * width, content height and touch behaviour. Showing the window is left to the caller.
 */
package com.xf.personalEF.oramirror.customView;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import com.xf.personalEF.oramirror.R;

/**
 * 分享的Popupwindow: the three share choices (WeChat chat, WeChat timeline, Weibo) and cancel. The
 * caller's listener gets the choices and tells them apart by view id (R.id.weixin, weixin_ring,
 * weibo); cancel only closes the window.
 */
@SuppressWarnings("deprecation")
public class SharePopupWindow extends PopupWindow {

	private View mMenuView;
	private Button mWeixin, mWeixinRing, mWeibo, mCancel;

	public SharePopupWindow(Activity context, OnClickListener itemsOnClick) {

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent, so the window size comes from the setWidth and setHeight
		// calls below rather than from a container.
		mMenuView = inflater.inflate(R.layout.layout_share_window, null);
		mWeixin = (Button) mMenuView.findViewById(R.id.weixin);
		mWeixinRing = (Button) mMenuView.findViewById(R.id.weixin_ring);
		mWeibo = (Button) mMenuView.findViewById(R.id.weibo);
		mCancel = (Button) mMenuView.findViewById(R.id.btn_cancel);

		mWeixin.setOnClickListener(itemsOnClick);
		mWeixinRing.setOnClickListener(itemsOnClick);
		mWeibo.setOnClickListener(itemsOnClick);
		mCancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		setContentView(mMenuView);
		this.setWidth(LayoutParams.FILL_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// Focusable so the popup receives key events, including back, before the activity does.
		this.setFocusable(true);
		// A non-null background lets outside touches and the back key dismiss the popup.
		this.setBackgroundDrawable(new BitmapDrawable());
		this.setOutsideTouchable(true);
	}

}
