package com.example.handorder.ui;

public class MainPageChangeListener implements android.support.v4.view.bk {

    final MainActivity activity;

    public MainPageChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int position) {
        activity.selectTab(position);
    }

    @Override
    public void a(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void b(int state) {
    }
}
