/*
 * Callback that WheelView invokes each time a row becomes its selection.
 */
package com.example.handorder.whellview;

public interface WheelListener {
	public void onWheelSelected(WheelView view);
}
