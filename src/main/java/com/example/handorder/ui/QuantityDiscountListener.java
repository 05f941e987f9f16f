/*
 * Quantity control callback that only records the new value on DetialActivity and logs it with the
 * current discount and sell price; unlike the discount listener, it recomputes no price.
 */
package com.example.handorder.ui;

import android.util.Log;
import android.view.View;

import com.example.handorder.weight.ValueChangeListener;

class QuantityDiscountListener implements ValueChangeListener {
	final DetialActivity activity;
	
	QuantityDiscountListener(DetialActivity activity){
		this.activity= activity;
	}
	@Override
	public void onValueChanged(View v, float value) {
		activity.quantity = value;

		Log.d("Log", "zhekou" + activity.discount + "---shuliang"
				+ activity.quantity + "  " + activity.goods.getSellPrice());
	}
}
