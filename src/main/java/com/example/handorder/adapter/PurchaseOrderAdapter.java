/*
 * Binds RuKuData purchase orders to caigou_item rows with the same layout and arithmetic as
 * BillAdapter, but uses the order id and the supplier. Each row keeps its PurchaseOrderHolder on
 * its tag for reuse.
 */
package com.example.handorder.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.example.handorder.R;
import com.example.handorder.bean.RuKuData;

import java.util.List;

/**
 * 采购单列表适配器
 */
public class PurchaseOrderAdapter extends ArrayAdapter<RuKuData> {
	private Context context;

	public PurchaseOrderAdapter(Context context, List<RuKuData> objects) {
		super(context, R.layout.caigou_item, R.layout.caigou_item, objects);
		this.context = context;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PurchaseOrderHolder holder = null;

		if (convertView == null) {
			// 实例化view
			convertView = View.inflate(context, R.layout.caigou_item, null);
			holder = new PurchaseOrderHolder(this, convertView);
			convertView.setTag(holder);
		} else {
			holder = (PurchaseOrderHolder) convertView.getTag();
		}
		// 绑定数据
		holder.orderNoText.setText("单号:" + getItem(position).getOrderId());  //单号
		holder.supplierText.setText("");  //供应商
		double pay = Double.valueOf(getItem(position).getPayAmount());
		// Pay is not rounded. Pay of 10.04 against an order of 10.0 gives round(-0.4) = 0, so no
		// balance is shown.
		double order = Math.round(Double.valueOf(getItem(position).getOderAmount())*10)/10.0;
		double qiankuan = Math.round((order - pay)*10)/10.0;
		if (qiankuan > 0.01){
			holder.dateText.setText("  欠款¥" + qiankuan);  //欠款
		} else {
			holder.dateText.setText("");

		}
		// The supplier text is trimmed and cut at the first space, then at the first colon, so
		// abc:12 x becomes abc.
		holder.totalText.setText("金额￥" + order +
				" " + getItem(position).getSupplier().trim().split(" ")[0].split(":")[0]);  //总金额
		
		return convertView;
	}
}
