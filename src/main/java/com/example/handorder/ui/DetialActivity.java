/*
 * Lets the user set the price, discount and quantity of one goods line in an order, then hands the
 * bean back to the caller. onCreate reads the source ("ruku" or "kaidan") from the "isKaiDan"
 * extra and the GoodsBean from "bean", then builds the stepper inputs before it shows the goods
 * details. Submit returns result 101 with quantity, discount, final price and in-storage price
 * written into the bean and its flag set; delete returns 102 with the flag cleared and quantity 0.
 * The close icon finishes without setting a result, and all three exits use the push_bottom_out
 * animation.
 */
package com.example.handorder.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.handorder.R;
import com.example.handorder.codec.AppGlobals;
import com.example.handorder.bean.GoodsBean;
import com.example.handorder.weight.AmountInputView;

public class DetialActivity extends Activity implements View.OnClickListener {

	GoodsBean goods;
	/**
	 * Defaults for an item not yet edited: a discount of 100 and a quantity of 1. They are public,
	 * and the change listeners are given this activity.
	 */
	public float discount = 100;
	public float quantity = 1;
	/**
	 * price is the value before discount; finalPrice is the value that submit stores.
	 */
	public float price , finalPrice;
	private TextView categoryText, brandText, specText, unitText, codeText,
			nameText;
	private Button submitButton, deleteButton;
	private String source;
	private ImageView closeButton, photoView;
	private LinearLayout discountLayout, quantityLayout;
	EditText priceEdit;
	
	
	private void initViews() {
		photoView = (ImageView) findViewById(R.id.xiaoshou_detial_iv_goodsPhoto);
		closeButton = (ImageView) findViewById(R.id.xiaoshou_detial_iv_shut);
		categoryText = (TextView) findViewById(R.id.xiaoshou_detial_fenlei);
		brandText = (TextView) findViewById(R.id.xiaoshou_detial_pinpai);
		specText = (TextView) findViewById(R.id.xiaoshou_detial_guige);
		unitText = (TextView) findViewById(R.id.xiaoshou_detial_danwei);
		codeText = (TextView) findViewById(R.id.xiaoshou_detial_bianhao);
		nameText = (TextView) findViewById(R.id.xiaoshou_detial_pinming);
		priceEdit = (EditText) findViewById(R.id.xiaoshou_detial_et_jiage);
		discountLayout = (LinearLayout) findViewById(R.id.xiaoshou_detial_layout_zhekou);
		quantityLayout = (LinearLayout) findViewById(R.id.xiaoshou_detial_layout_shouliang);
		deleteButton = (Button) findViewById(R.id.xiaoshou_detial_btn_del);
		submitButton = (Button) findViewById(R.id.xiaoshou_detial_btn_submit);

		closeButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);

		AmountInputView quantityInput, discountInput;
		Log.d("Log", goods.getShuliang() + "shuliang");
		// The flag is set by submit and cleared by delete, so false means this line has not been
		// confirmed yet.
		if (!goods.isFlag()) {
			// "ruku" starts from the buy price and "kaidan" from the sell price; any other source
			// leaves price at 0.
			if ("ruku".equals(source)) {
				price = (float) goods.getBuyPrice();
				Log.d("Log", "没有点过" + price);
			} else if ("kaidan".equals(source)) {
				Log.d("Log", "没有点过" + price);
				price = (float) goods.getSellPrice();
			}
			// The steppers start at a quantity of 1 and a discount of 100.
			quantityInput = new AmountInputView(this, 1);
			discountInput = new AmountInputView(this, 100,true);
			priceEdit.setText(price + "");
		} else {
			Log.d("Log", "修改信息");
			// An item edited again shows its stored final price, quantity and discount; the discount
			// then applies to the price before it. The discount is truncated to a whole number,
			// e.g. 85.5 becomes 85.
			price = goods.getZhekou() > 0 ? goods.getZhehoujiage() * 100 / goods.getZhekou() : goods.getZhehoujiage();
			quantity = goods.getShuliang();
			discount = (int) goods.getZhekou();
			quantityInput = new AmountInputView(this, (int)goods.getShuliang());
			discountInput = new AmountInputView(this, (int)goods.getZhekou(),true);
			priceEdit.setText(goods.getZhehoujiage() + "");
		}		
		
		// Only a starting value: submit replaces it with whatever the price field holds.
		finalPrice = price;
		discountLayout.addView(discountInput);
		quantityLayout.addView(quantityInput);

		discountInput.init();
		discountInput.setButtonIcons(R.drawable.jia, R.drawable.jian);
		quantityInput.setButtonIcons(R.drawable.jia, R.drawable.jian);

		// The listeners receive this activity, whose public discount and quantity fields submit
		// reads.
		discountInput.setOnNumChangeListener(new PriceDiscountListener(this));
		quantityInput.setOnNumChangeListener(new QuantityDiscountListener(this));

	}

	private void bindGoods(GoodsBean item) {
		// An image is requested only when the URL is not empty, and the Universal Image Loader
		// singleton loads it into photoView.
		if(!"".equals(item.getImgUrl())){
			com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(item.getImgUrl(), photoView);
		}
		categoryText.setText(item.getCategory().trim() + "");
		brandText.setText(item.getBrand().trim() + "");
		specText.setText(item.getSpec().trim() + "");
		unitText.setText(item.getUnit().trim() + "");
		// With login type "true" the item's code is shown; otherwise its id.
		if("true".equals(AppGlobals.loginType)){			
			codeText.setText(item.getCode() + "");
		}else{
			codeText.setText(item.getId() + "");
		}
		nameText.setText(item.getName().trim() + "");
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.xiaoshou_detial_iv_shut:
			this.finish();
			this.overridePendingTransition(0,R.anim.push_bottom_out);
			break;
		case R.id.xiaoshou_detial_btn_del:
			Intent data = new Intent();
			// A cleared flag with a quantity of 0 tells the caller, through result 102, to remove
			// this line.
			goods.setFlag(false);
			goods.setShuliang(0);
			Log.d("Log", "删除此项" + "--" + goods.getShuliang());
			data.putExtra("bean", goods);
			this.setResult(102, data);
			this.finish();
			this.overridePendingTransition(0,R.anim.push_bottom_out);
			
			break;
		case R.id.xiaoshou_detial_btn_submit:
			Intent intent = new Intent();
			// quantity and discount hold the steppers' latest values, or their defaults if the
			// steppers were never touched.
			goods.setShuliang(quantity);
			goods.setZhekou(discount);
			// A price field that is empty or not a number gives 0, which the order screens count
			// at the sell price.
			try {
				finalPrice = Float.parseFloat(priceEdit.getText().toString());
			} catch (NumberFormatException e) {
				finalPrice = 0;
			}
			goods.setZhehoujiage(finalPrice);
			goods.setFlag(true);
			// For "ruku" the entered price becomes the in-storage price; for "kaidan" the item's
			// buy price is recorded instead.
			if ("ruku".equals(source)) {
				goods.setInstoragePrice(finalPrice);
			}else if ("kaidan".equals(source)) {
				goods.setInstoragePrice(goods.getBuyPrice());
			}
			intent.putExtra("bean", goods);
			this.setResult(101, intent);
			this.finish();
			this.overridePendingTransition(0,R.anim.push_bottom_out);
			
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xiaoshou_detial);
		// The "isKaiDan" extra carries the source string that selects which price to start from.
		source = this.getIntent().getStringExtra("isKaiDan");
		Log.d("Log", "popupwindow---" + source);
		// Must be read before initViews, which uses goods to choose the starting price and stepper
		// values.
		goods = (GoodsBean) getIntent().getSerializableExtra("bean");
		initViews();
		bindGoods(goods);
	}

}
