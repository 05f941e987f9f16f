/*
 * Binds KaiDanData records to caigou_item rows, keeping each row's text views in a BillHolder on
 * the row's tag so recycled rows skip lookups. Each row shows the id, an outstanding balance when
 * one remains, and the rounded amount with the first token of the customer text.
 */
package com.example.handorder.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.example.handorder.R;
import com.example.handorder.bean.KaiDanData;

import java.util.List;

public class BillAdapter extends ArrayAdapter<KaiDanData> {
	private Context context;

	public BillAdapter(Context context, List<KaiDanData> objects) {
		super(context, R.layout.caigou_item, R.layout.caigou_item, objects);
		this.context = context;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BillHolder holder = null;

		if (convertView == null) {
			// 实例化view
			convertView = View.inflate(context, R.layout.caigou_item, null);
			holder = new BillHolder(this, convertView);
			convertView.setTag(holder);
		} else {
			holder = (BillHolder) convertView.getTag();
		}
		// 绑定数据
		holder.orderNoText.setText("单号:" + getItem(position).getId());  //单号
		holder.supplierText.setText("");  //供应商
		double pay = Double.valueOf(getItem(position).getPayAmount());
		// Only the order amount is rounded before subtracting. Pay 12.3 against 45.67 gives an
		// order of 45.7 and a balance of 33.4. A zero or overpaid balance leaves the field empty.
		double order = Math.round(Double.valueOf(getItem(position).getOderAmount())*10)/10.0;
		double qiankuan = Math.round((order - pay)*10)/10.0;
		if (qiankuan > 0.01){
			holder.dateText.setText("  欠款¥" + qiankuan);  //欠款
		} else {
			holder.dateText.setText("");
		}


		holder.totalText.setText("金额￥" + order +
				" " + getItem(position).getCustomer().trim().split(" ")[0].split(":")[0]);  //总金额
		
		return convertView;
	}
}
