/*
 * Pages a ViewPager through a fixed list of prebuilt views. Each view is attached to the container
 * when the pager asks for it and detached when the page is dropped. The view itself serves as the
 * page key, and isViewFromObject compares keys by identity.
 */
package com.example.handorder.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * ViewPager页面适配器
 */
public class ViewPagerAdapter extends PagerAdapter {
	private List<View> views;
	
	public ViewPagerAdapter(List<View> views) {
		this.views = views;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(views.get(position));
		return views.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(views.get(position));
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
