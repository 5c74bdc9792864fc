/*
 * Declares an adapter contract: reorder items between two positions and set one position to hide.
 */
package com.xf.personalEF.oramirror.adapter;

public interface DragGridBaseAdapter {
	public void reorderItems(int oldPosition, int newPosition);
	public void setHideItem(int hidePosition);
}
