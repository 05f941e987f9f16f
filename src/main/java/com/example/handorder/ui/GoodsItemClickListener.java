/*
 * List click handler that opens ChangeGoodsDetial in edit mode for the tapped goods item and waits
 * for its result under request code 1007.
 */
package com.example.handorder.ui;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.example.handorder.bean.GoodsBean;

class GoodsItemClickListener implements AdapterView.OnItemClickListener {

	final GoodsListActivity activity;
	
	GoodsItemClickListener(GoodsListActivity activity){
		this.activity = activity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity, ChangeGoodsDetial.class);

		// The adapter must hold GoodsBean items, and the bean itself is put into the intent, so it
		// has to be a type that putExtra accepts.
		GoodsBean goodsDetial = (GoodsBean) parent.getAdapter().getItem(position);

		Log.e("xxx", parent.toString() + " " + view.toString() + " " + position + " " + id + " " + goodsDetial.getName());
		intent.putExtra("goodsDetial", goodsDetial);
		intent.putExtra("position", position);
		// "change" is the value SaveProductTask compares goodsFlag against when it chooses an
		// update over an add.
		intent.putExtra("goodsFlag", "change");

		activity.startActivityForResult(intent, 1007);

	}
}
