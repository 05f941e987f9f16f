/*
 * Holds the mobile and type text views of one yuangong_item row, plus the adapter that built it,
 * so EmployeeAdapter binds rows without repeated view lookups.
 */
package com.example.handorder.adapter;

import android.view.View;
import android.widget.TextView;

import com.example.handorder.R;

/**
 * 员工列表控件容器类
 *
 */
class EmployeeHolder {
	final EmployeeAdapter adapter;
	TextView mobileText;
	TextView typeText;

	public EmployeeHolder(EmployeeAdapter adapter, View convertView) {
		this.adapter = adapter;
		// 获取文本框对象
		mobileText = (TextView) convertView.findViewById(R.id.yuangong_item_name);
		typeText = (TextView) convertView.findViewById(R.id.yuangong_item_type);
	}
}
