/*
 * Discount control callback that stores the new percentage on DetialActivity and recomputes the
 * discounted price.
 */
package com.example.handorder.ui;

import android.util.Log;
import android.view.View;

import com.example.handorder.weight.ValueChangeListener;

class PriceDiscountListener implements ValueChangeListener {

	final DetialActivity activity;
	PriceDiscountListener(DetialActivity activity){
		this.activity = activity;
	}
	@Override
	public void onValueChanged(View v, float value) {
		activity.discount = value;

		Log.d("Log", "zhekou" + activity.discount + "---shuliang"
				+ activity.quantity + "----"
				+ activity.goods.getSellPrice());
		activity.priceEdit
				.setText(String.valueOf(activity.price * activity.discount / 100));
		// value is a percentage: a price of 20 with a discount of 85 gives 20 * 85 / 100 = 17.0,
		// which is written to both priceEdit and finalPrice.
		activity.finalPrice = activity.price * activity.discount / 100;
	}

}
