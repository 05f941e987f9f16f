/*
 * Lists YuanGongBean employees in yuangong_item rows, showing each one's mobile number and a role
 * label picked from the user type code. An EmployeeHolder on each row's tag keeps both text views
 * for reuse.
 */
package com.example.handorder.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.example.handorder.R;
import com.example.handorder.bean.YuanGongBean;

import java.util.List;

/**
 * 员工列表适配器
 * 
 */
public class EmployeeAdapter extends ArrayAdapter<YuanGongBean> {
	private Context context;

	public EmployeeAdapter(Context context, List<YuanGongBean> objects) {
		super(context, R.layout.yuangong_item, R.id.yuangong_item_name, objects);
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		EmployeeHolder holder = null;

		if (convertView == null) {
			// 实例化view
			convertView = View.inflate(context, R.layout.yuangong_item, null);
			holder = new EmployeeHolder(this, convertView);
			convertView.setTag(holder);
		} else {
			holder = (EmployeeHolder) convertView.getTag();
		}
		// 绑定数据
		holder.mobileText.setText(getItem(position).getMobile());
		// Codes 0, 1 and 2 map to boss, cashier and order clerk. Because the constant comes first,
		// a null type does not throw, and any other value leaves the label as it was.
		if ("0".equals(getItem(position).getUserType())){
			holder.typeText.setText("老板");
		}
		if ("1".equals(getItem(position).getUserType())){
			holder.typeText.setText("收银员");
		}
		if ("2".equals(getItem(position).getUserType())){
			holder.typeText.setText("开单员");
		}


		return convertView;
	}
}
