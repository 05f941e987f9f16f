/*
 * Supplies one TextView per TextInfo for a wheel picker, showing the row at selectedIndex in
 * larger black text and the rest in smaller grey text. Row heights come from a 30 dp base,
 * converted to pixels once in the constructor and then adjusted by AppGlobals.screenWidth.
 * setItems replaces the data and refreshes the list, while setSelectedIndex only records the
 * index.
 */
package com.example.handorder.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.handorder.bean.TextInfo;
import com.example.handorder.codec.AppGlobals;
import com.example.handorder.whellview.DisplayUtil;
import com.example.handorder.whellview.WheelLayoutParams;

import java.util.ArrayList;

/**
 * Wheel的适配器
 *
 */
public class WheelTextAdapter extends BaseAdapter {

	ArrayList<TextInfo> items = null;

	/**
	 * Passed unchanged to every WheelLayoutParams; nothing in this adapter changes it from -1.
	 */
	int selectedPosition = -1;
	private int selectedIndex;
	int itemHeight = 30;

	Context context = null;

	public WheelTextAdapter(Context context) {
		super();
		this.context = context;
		// From here on itemHeight holds pixels, so the 10 and 20 subtracted in getView are pixels
		// too. If the conversion gives 60, a screen width of 800 yields 40-pixel rows.
		itemHeight = (int) DisplayUtil.dpToPx(context, itemHeight);

	}

	/**
	 * This does not call notifyDataSetChanged, so rows already bound keep their old styling until
	 * they are bound again.
	 */
	public void setSelectedIndex(int selectedPosition) {
		this.selectedIndex = selectedPosition;
	}

	public void setItems(ArrayList<TextInfo> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Null items count as an empty wheel.
		return this.items != null ? this.items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View resultView = convertView;
		TextView textView = null;
		if (convertView == null) {
			textView = new TextView(context);
			// Row height steps down with AppGlobals.screenWidth: full height up to 480, 20 less
			// above 720, and 10 less in between.
			if (AppGlobals.screenWidth<=480){
				textView.setLayoutParams(new WheelLayoutParams(
						selectedPosition, itemHeight));
			}else if(AppGlobals.screenWidth>720){
				textView.setLayoutParams(new WheelLayoutParams(
						selectedPosition, itemHeight - 20));
			}else {
				textView.setLayoutParams(new WheelLayoutParams(
						selectedPosition, itemHeight - 10));
			}

			resultView = textView;
			textView.setGravity(Gravity.CENTER);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.5f);
			textView.setTextColor(Color.BLACK);

		}
		textView = (TextView) resultView;

		TextInfo textInfo = items.get(position);

		if (position == selectedIndex) {
			textView.setTextColor(Color.BLACK);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19.5f);
		} else {
			textView.setTextColor(Color.GRAY);

			textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.5f);

		}
		textView.setText(textInfo.mText);

		return resultView;
	}

}
