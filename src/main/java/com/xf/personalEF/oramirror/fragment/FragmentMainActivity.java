/*
 * Abstract base for host activities that switch to a fragment at an index and show toast messages.
 */
package com.xf.personalEF.oramirror.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

public abstract class FragmentMainActivity  extends FragmentActivity{
	
	
	
	public abstract void changeFragment(Fragment f,int index);
	public abstract void toastMessage(String msg);
	

}
