/*
 * Holds a single LoadIngPop field and defines no methods.
 */
package com.xf.personalEF.oramirror.fragment;

import com.xf.personalEF.oramirror.popview.LoadIngPop;

public class ProgressDialogPop {
    LoadIngPop ingPop;
}
