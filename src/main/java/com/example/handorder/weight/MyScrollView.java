/*
 * ScrollView whose onInterceptTouchEvent just returns a flag set from outside. It takes gestures
 * away from its children only after setFlag(true).
 */
package com.example.handorder.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

//滑动控制
public class MyScrollView extends ScrollView {

	public MyScrollView(Context context) {
		super(context);
	}

	public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * False by default, so children receive drags unless a caller enables interception.
	 */
	private boolean flag = false;

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return flag;
	}

	public void setFlag(boolean f) {
		flag = f;
	}
}
