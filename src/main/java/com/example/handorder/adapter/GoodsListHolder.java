/*
 * Caches the image and five text views of a goodslist_item row so that GoodsListAdapter binds rows
 * without repeated lookups.
 */
package com.example.handorder.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.handorder.R;

/**
 * 商品列表控件容器类
 */
class GoodsListHolder {
	ImageView imageView;
	/**
	 * Bound to goodslist_tv_pinming. GoodsListAdapter writes the brand here and hides this view
	 * when the brand is empty.
	 */
	TextView nameText;
	TextView codeText;
	TextView brandText;
	TextView priceText;
	TextView stockText;

	public GoodsListHolder(View convertView) {
		// 获取图片框对象
		imageView = (ImageView) convertView
				.findViewById(R.id.goodslist_iv_image);
		// 获取文本框对象
		nameText = (TextView) convertView
				.findViewById(R.id.goodslist_tv_pinming);
		codeText = (TextView) convertView
				.findViewById(R.id.goodslist_tv_bianhao);
		brandText = (TextView) convertView
				.findViewById(R.id.goodslist_tv_pinpai);
		priceText = (TextView) convertView
				.findViewById(R.id.goodslist_tv_shoujia);
		stockText = (TextView) convertView.findViewById(R.id.goodslist_tv_kucun);
	}
}
