/*
 * Keeps its own selected index instead of ListView's selection. setSelection stores it without
 * notifying anyone, while an item click or the end of scrolling stores it through select and
 * notifies the listener. getSelectedItemPosition returns this field.
 */
package com.example.handorder.whellview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * 布局中使用的滚轮控件：竖直滚轮列表，滚动停下时取中间一行为选中项，点击一行也选中它，并通知WheelListener
 */
public class WheelView extends ListView implements AbsListView.OnScrollListener,
		AdapterView.OnItemClickListener {

	private WheelListener listener;
	private int selected = 0;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnScrollListener(this);
		setOnItemClickListener(this);
	}

	public void setOnEndFlingListener(WheelListener listener) {
		this.listener = listener;
	}

	@Override
	public void setSelection(int position) {
		selected = position;
		super.setSelection(position);
	}

	@Override
	public int getSelectedItemPosition() {
		return selected;
	}

	private void select(int position) {
		// INVALID_POSITION, for example when the centre point lands on no row, leaves the previous
		// selection in place.
		if (position == INVALID_POSITION) {
			return;
		}
		selected = position;
		if (listener != null) {
			listener.onWheelSelected(this);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE) {
			// Once scrolling stops, the row under the view's centre point becomes the selection.
			select(pointToPosition(getWidth() / 2, getHeight() / 2));
		}
	}

	@Override
	public void onScroll(AbsListView view, int first, int visible, int total) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		select(position);
	}
}
