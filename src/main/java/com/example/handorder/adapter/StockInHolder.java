/*
 * Caches the image and six text views of a ruku_item row for StockInAdapter so that each one is
 * looked up only once for each inflated row.
 */
package com.example.handorder.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.handorder.R;

/**
 * 入库单商品列表控件容器类
 */
class StockInHolder {
	ImageView imageView;
	TextView codeText;
	/**
	 * StockInAdapter hides this view on every bind.
	 */
	TextView brandText;
	TextView nameText;
	TextView priceText;
	/**
	 * Turns green along with subtotalText when the buy count is negative.
	 */
	TextView quantityText;
	TextView subtotalText;

	public StockInHolder(View convertView) {
		// 获取图片框对象
		imageView = (ImageView) convertView
				.findViewById(R.id.ruku_item_iv_image);
		// 获取文本框对象
		codeText = (TextView) convertView
				.findViewById(R.id.ruku_item_tv_bianhao);
		brandText = (TextView) convertView
				.findViewById(R.id.ruku_item_tv_pinpai);
		nameText = (TextView) convertView
				.findViewById(R.id.ruku_item_tv_name);
		priceText = (TextView) convertView
				.findViewById(R.id.ruku_item_tv_shoujia);
		quantityText = (TextView) convertView
				.findViewById(R.id.ruku_item_tv_shuliang);
		subtotalText = (TextView) convertView
				.findViewById(R.id.ruku_item_tv_zonge);
	}
}
