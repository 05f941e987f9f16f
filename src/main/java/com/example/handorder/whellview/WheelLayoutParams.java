/*
 * Row layout parameters that pass width and height straight to AbsListView.LayoutParams.
 */
package com.example.handorder.whellview;

import android.widget.AbsListView;

/**
 * 滚轮中每一行的布局参数
 */
public class WheelLayoutParams extends AbsListView.LayoutParams {
	public WheelLayoutParams(int width, int height) {
		super(width, height);
	}
}
