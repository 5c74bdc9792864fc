/*
 * Base screen that shows a shared top bar with a title, a left button and a right button, and lets
 * subclasses place their own layout inside it. Subclasses call baseSetContentview after this
 * onCreate, and the helpers look up the bar views by id on every call. The three abstract hooks
 * are declared for subclasses and are never called by this class.
 */
package com.xf.personalEF.oramirror.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xf.personalEF.oramirror.R;

/**
 * 基础页面,包含在头部
 * 
 * 页面的加载主要依赖于布局文件的加载
 */
public abstract class BaseActivity extends Activity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base_topbar);
	}
	/**
	 * 布置界面，子类继承，在其onCreate中setContentView后，继续调用
	 * 并把自己的layoutId传递到此
	 * @param layoutId
	 */
	public void baseSetContentview(int layoutId){
		
		// Needs the base layout already set by onCreate, since base_content_layout comes from it;
		// the inflated view is appended without a parent for layout params.
		LinearLayout llContent = (LinearLayout)findViewById(R.id.base_content_layout);
		LayoutInflater inflater  = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(layoutId, null);
		llContent.addView(v);
	}
	/**
	 * 隐藏左边按钮
	 * @param isVisiable
	 */
	public void hideButtonLeft(boolean isVisiable){
		ImageButton button = getButtonLeft();
		if(button != null){
			// true makes the button INVISIBLE, so it still takes its space in the bar; false shows
			// it. Nothing happens when the layout has no such button.
			if(isVisiable){
				button.setVisibility(View.INVISIBLE);
				
			}else{
				button.setVisibility(View.VISIBLE);
			}
		}
	}
	/**
	 * 隐藏右边按钮
	 * @param isVisiable
	 */
	public void hideButtonRight(boolean isVisiable){
		ImageButton button = getButtonRight();
		if(button != null){
			if(isVisiable){
				button.setVisibility(View.INVISIBLE);
				
			}else{
				button.setVisibility(View.VISIBLE);
			}
		}
	}
	/**
	 * 获得左边的按钮
	 * @return
	 */
	public ImageButton getButtonLeft(){
		return (ImageButton)findViewById(R.id.ib_balance_exit);
	}
	/**
	 * 获得右边的按钮
	 * @return
	 */
	public ImageButton getButtonRight(){
		return (ImageButton)findViewById(R.id.ib_balance_finish);
	}
	/**
	 * 设置头部的标题
	 * @param text
	 */
	public boolean setBarTitileText(String text){
		TextView tx = (TextView)findViewById(R.id.title);
		// Returns true only when a title view was found and its text set.
		boolean z = false;
		if(tx != null){
			tx.setText(text);
			z = true;
		}
		return z;
			
	}
	/**
	 * 设置右边按钮的背景
	 * @param id
	 */
	public void setRightBg(int id){
		findViewById(R.id.ib_balance_finish).setBackgroundResource(id);
	}
	/**
	 * 初始化界面中的view，包括子类填充的界面
	 */
	public abstract void initViews();
	/**
	 * 初始化界面的监听器
	 */
	public abstract void initListener();
	/**
	 * 一些业务逻辑的处理
	 */
	public abstract void initHandler();
	
}
