/*
 * Shows GoodsBean items in goodslist_item rows with image, code or id, stock count, brand, name
 * and sell price. Photos load through the shared ImageLoader, and rows are recycled with a
 * GoodsListHolder kept on each row's tag.
 */
package com.example.handorder.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.example.handorder.R;
import com.example.handorder.bean.GoodsBean;
import com.example.handorder.codec.AppGlobals;

import java.util.List;

/**
 * 商品列表适配器
 */
public class GoodsListAdapter extends ArrayAdapter<GoodsBean> {
	private Context context;

	public GoodsListAdapter(Context context, List<GoodsBean> objects) {
		super(context, R.layout.goodslist_item, R.id.goodslist_item, objects);
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GoodsListHolder holder = null;
		if (convertView == null) {
			// 实例化view
			convertView = View.inflate(context, R.layout.goodslist_item, null);
			holder = new GoodsListHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (GoodsListHolder) convertView.getTag();
		}
		
		// 绑定数据
		if (getItem(position).getPhoto() != null && !("").equals(getItem(position).getPhoto())) {
			ImageLoader.getInstance().displayImage(
					getItem(position).getPhoto(), holder.imageView);
		} else {
			// Passing null clears any image left from the row this view showed before. Unlike
			// GoodsItemAdapter, no placeholder background is set.
			ImageLoader.getInstance().displayImage(null, holder.imageView);
		}
		
		// The goods code is shown only when AppGlobals.loginType is the string "true".
		// Otherwise the id is shown.
		if ("true".equals(AppGlobals.loginType)){
			holder.codeText.setText(getItem(position).getCode() + "");
		}else{
			holder.codeText.setText(getItem(position).getId() + "");
		}
		holder.stockText.setText("库存:" + getItem(position).getCount());  //库存
		// An empty brand hides nameText. The else branch must set VISIBLE again because a recycled
		// row may have been hidden. A null brand does not count as empty and shows as the text
		// null.
		if ("".equals(getItem(position).getBrand())){
			holder.nameText.setVisibility(View.GONE);
		}else{
			holder.nameText.setVisibility(View.VISIBLE);
			holder.nameText.setText(getItem(position).getBrand() + "");  //品牌
		}
		
		holder.brandText.setText(getItem(position).getName() + "");  //品名
		holder.priceText.setText("￥" + getItem(position).getSellPrice());  //售价

		return convertView;
	}
}
