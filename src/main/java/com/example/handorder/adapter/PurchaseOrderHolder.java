/*
 * Caches the four text views of a caigou_item purchase order row so that PurchaseOrderAdapter
 * finds them only once for each inflated row.
 */
package com.example.handorder.adapter;

import android.view.View;
import android.widget.TextView;

import com.example.handorder.R;

/**
 * 采购单列表控件容器类
 */
class PurchaseOrderHolder {
	/**
	 * The adapter that built this holder.
	 */
	final PurchaseOrderAdapter adapter;
	TextView orderNoText;
	/**
	 * PurchaseOrderAdapter always sets this view to empty text.
	 */
	TextView supplierText;
	TextView dateText;
	TextView totalText;

	public PurchaseOrderHolder(PurchaseOrderAdapter adapter, View convertView) {
		this.adapter = adapter;
		// 获取文本框对象
		orderNoText = (TextView) convertView
				.findViewById(R.id.caigou_item_tv_bianhao);
		supplierText = (TextView) convertView
				.findViewById(R.id.caigou_item_tv_gongyingshang);
		dateText = (TextView) convertView
				.findViewById(R.id.caigou_item_tv_riqi);
		totalText = (TextView) convertView
				.findViewById(R.id.caigou_item_tv_zongE);
	}
}
