package com.example.handorder.whellview;

public interface WheelListener {
	public void onWheelSelected(WheelView2 view);
}
