package com.example.handorder.whellview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 布局中使用的滚轮控件
 */
public class WheelView extends WheelView2 {
	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
