/*
 * Binds AddOrderBean stock-in lines to ruku_item rows like StockInAdapter, but also fills the code
 * view with the product id and never appends a unit to the quantity. Price and buy count are
 * parsed as floats for the subtotal and for the sign-based colour. A StockInDetailHolder on each
 * row's tag carries the views between binds.
 */
package com.example.handorder.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.example.handorder.R;
import com.example.handorder.bean.AddOrderBean;

import java.util.List;

/**
 * 入库单商品列表适配器（显示商品编号）
 */
public class StockInDetailAdapter extends ArrayAdapter<AddOrderBean> {
	private Context context;

	public StockInDetailAdapter(Context context, List<AddOrderBean> objects) {
		super(context, R.layout.ruku_item, R.id.ruku_item_iv_image,
				objects);
		this.context = context;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		StockInDetailHolder holder = null;
		if (convertView == null) {
			// 实例化view
			convertView = View.inflate(context, R.layout.ruku_item, null);
			holder = new StockInDetailHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (StockInDetailHolder) convertView.getTag();
		}
		
		// 绑定数据
		//编号
		holder.codeText.setText("" + getItem(position).getProductId());
		// Calling displayImage with null resets an ImageView reused from another row before the
		// no_img background is applied.
		if (getItem(position).getPhoto() != null && !"".equals(getItem(position).getPhoto())) {
			ImageLoader.getInstance().displayImage(getItem(position).getPhoto(), holder.imageView);
		}else{
            ImageLoader.getInstance().displayImage(null, holder.imageView);
            holder.imageView.setBackgroundResource(R.drawable.no_img);
        }

		//商品品名
		holder.nameText.setText(getItem(position).getName() + "");
		holder.priceText.setText("￥" + getItem(position).getPrice());
		// Price and buy count must be numeric text for parseFloat. A price of 3 and a count of -2
		// give 小计:-6.0, which also triggers the green colouring below.
		holder.subtotalText.setText("小计:"
				+ Float.parseFloat(getItem(position).getPrice()) * Float.parseFloat(getItem(position).getBuyCount()));
		holder.quantityText.setText("x" + getItem(position).getBuyCount());
		// A negative buy count turns the quantity and subtotal text green; others take the price
		// text's colour.
		if (Float.parseFloat(getItem(position).getBuyCount())<0){
			holder.quantityText.setTextColor(Color.rgb(0, 255, 0));
			holder.subtotalText.setTextColor(Color.rgb(0, 255, 0));
		} else {
			// The reset matters for recycled rows that were green before.
			holder.quantityText.setTextColor(holder.priceText.getTextColors());
			holder.subtotalText.setTextColor(holder.priceText.getTextColors());
		}
		holder.brandText.setVisibility(View.GONE);
		return convertView;
	}
}
