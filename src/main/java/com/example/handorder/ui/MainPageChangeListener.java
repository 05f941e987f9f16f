/*
 * Keeps MainActivity's tabs in step with the ViewPager by passing each newly selected page index
 * to selectTab. Scroll progress and scroll-state changes are ignored.
 */
package com.example.handorder.ui;

public class MainPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {

    final MainActivity activity;

    public MainPageChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.selectTab(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
