/*
 * Lists AddOrderBean stock-in lines in ruku_item rows with image, name, price, subtotal and
 * quantity. Price and buy count arrive as text and are parsed as floats, both for the subtotal and
 * for the sign check that colours the row. Rows are recycled with a StockInHolder on the tag, so
 * every colour and visibility is set again on each bind.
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
 * 入库单商品列表适配器
 */
public class StockInAdapter extends ArrayAdapter<AddOrderBean> {
	private Context context;

	public StockInAdapter(Context context, List<AddOrderBean> objects) {
		super(context, R.layout.ruku_item, R.id.ruku_item_iv_image,
				objects);
		this.context = context;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		StockInHolder holder = null;
		if (convertView == null) {
			// 实例化view
			convertView = View.inflate(context, R.layout.ruku_item, null);
			holder = new StockInHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (StockInHolder) convertView.getTag();
		}
		// A missing photo clears the ImageView through ImageLoader and shows no_img as its
		// background.
		if (getItem(position).getPhoto() != null && !"".equals(getItem(position).getPhoto())) {
			ImageLoader.getInstance().displayImage(
					getItem(position).getPhoto(), holder.imageView);
		}else{
            ImageLoader.getInstance().displayImage(null, holder.imageView);
            holder.imageView.setBackgroundResource(R.drawable.no_img);
        }
		holder.nameText.setText(getItem(position).getName() + "");
		holder.priceText.setText("￥" + getItem(position).getPrice());
		// Both values must be numeric text or parseFloat throws. A price of 2.5 and a count of 4
		// give 小计:10.0.
		holder.subtotalText.setText("小计:"
				+ Float.parseFloat(getItem(position).getPrice()) * Float.parseFloat(getItem(position).getBuyCount()));
		// A null unit is left off rather than printed.
		if (getItem(position).getUnit() != null){
			holder.quantityText.setText("x" + getItem(position).getBuyCount()+getItem(position).getUnit());
		} else {
			holder.quantityText.setText("x" + getItem(position).getBuyCount());
		}
		// A negative quantity turns the quantity and subtotal text green; others take the price
		// text's colour.
		if (Float.parseFloat(getItem(position).getBuyCount())<0){
			holder.quantityText.setTextColor(Color.rgb(0, 255, 0));
			holder.subtotalText.setTextColor(Color.rgb(0, 255, 0));
		} else {
			// Restoring the price colours undoes any green left on a recycled row.
			holder.quantityText.setTextColor(holder.priceText.getTextColors());
			holder.subtotalText.setTextColor(holder.priceText.getTextColors());
		}
		// The brand view is hidden on every row.
		holder.brandText.setVisibility(View.GONE);
		return convertView;
	}
}
