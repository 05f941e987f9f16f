/*
 * Detail screen for one sale order passed in under "bean": shows customer, paid amount, totals and
 * line items, and lets the user cancel the order, update the payment, edit the remark or print a
 * receipt. Line items are read from the local database by the order's creation date. Cancel and
 * update first run fillOrderFromForm to set isPayOff, comment and payAmount on the order, then
 * either start an EditOrderTask (online, finishing in onResult) or write the database directly
 * (local). Both paths return the order under "data" with result 1020 for cancel or 1021 for
 * update, and action records which button ran so onResult picks the right code and message.
 */
package com.example.handorder.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.handorder.R;
import com.example.handorder.adapter.StockInDetailAdapter;
import com.example.handorder.api.EditOrderCallback;
import com.example.handorder.api.EditOrderTask;
import com.example.handorder.bean.AddOrderBean;
import com.example.handorder.bean.GoodsBean;
import com.example.handorder.bean.KaiDanData;
import com.example.handorder.codec.AppDelegate;
import com.example.handorder.codec.AppGlobals;
import com.example.handorder.printing.PrintManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class XiaoShouJiLuDetialActivity extends Activity implements
				View.OnClickListener, EditOrderCallback {

	private TextView backText, titleText, menuText, totalCountText,
	totalAmountText;
	private ImageView userIcon;

	private ListView goodsListView;
	private Button cancelButton, scanButton, remarkButton, updateButton;
	private EditText userInfoEdit, payEdit;
	/**
	 * action is "撤销" (cancel) or "更新" (update), set before the task starts.
	 */
	private String action, remark;
	/**
	 * Loaded by loadOrderItems; used for totals, printing and restoring stock on cancel.
	 */
	List<AddOrderBean> orderItems;

	/**
	 * Edited in place and sent back to the caller as the result.
	 */
	KaiDanData order;
	StockInDetailAdapter goodsAdapter;

	/**
	 * 重新计算总数和总金额
	 */
	void recalculateTotals() {
		// Sums count and count*price over the items: 3 at 2.5 plus 1 at 4 gives count 4 and money
		// 11.5. Every count and price must parse as a float.
		float totalMoney = 0;
		float totalCount = 0;
		for (int i = 0; i < orderItems.size(); i++) {
			AddOrderBean soldGoods = orderItems.get(i);
			float count = Float.parseFloat(soldGoods.getBuyCount());
			float price = Float.parseFloat(soldGoods.getPrice());
			totalCount += count;
			totalMoney += (count * price);
		}

		// Uses the old order amount, which is overwritten below, so the order of steps matters. A
		// partial payment is kept (paid 10 of 20 stays 10); a full one follows the new total (paid
		// 20 of 20, total now 15, becomes 15).
		if (Float.parseFloat(order.getPayAmount()) < Float.parseFloat(order
				.getOderAmount())) {
			payEdit.setText(order.getPayAmount());
			order.setPayAmount(order.getPayAmount());
		} else {
			payEdit.setText(totalMoney + "");
			order.setPayAmount(totalMoney + "");
		}

		totalAmountText.setText("￥" + totalMoney);
		totalCountText.setText(totalCount + "");
		order.setOderAmount(totalMoney + "");
		order.setSaleCount(totalCount + "");
	}

	/**
	 * 弹出退货对话框
	 *
	 * @param index 商品在列表中的位置
	 */
	void showRefundDialog(int index) {
		View view = LayoutInflater.from(XiaoShouJiLuDetialActivity.this).inflate(
				R.layout.editbox_layout, null);
		final EditText priceEdit = (EditText) view
				.findViewById(R.id.editTextPrice);
		final EditText countEdit = (EditText) view
				.findViewById(R.id.editTextCount);

		final AddOrderBean goods = orderItems.get(index);
		// Items with no count left cannot be returned, so no dialog opens.
		if (Float.parseFloat(goods.getBuyCount()) <= 0) {
			Toast.makeText(this, "数量为0，不能退货", Toast.LENGTH_SHORT).show();
		} else {

			// The dialog starts from the item's current price and count; the edit fields and item
			// go to XiaoShouJiLuRefundListener.
			priceEdit.setText(goods.getPrice());
			countEdit.setText(goods.getBuyCount());
			new AlertDialog.Builder(this).setTitle("退货 " + goods.getName())
			.setView(view)
			.setPositiveButton("确定", new XiaoShouJiLuRefundListener(this, countEdit,
					priceEdit, goods))
					.setNegativeButton("取消", null).create().show();
		}

	}

	private void initHeader() {
		backText = (TextView) findViewById(R.id.tv_head_back);
		titleText = (TextView) findViewById(R.id.tv_head_title);
		menuText = (TextView) findViewById(R.id.tv_head_menu);
		menuText.setOnClickListener(this);
		titleText.setVisibility(View.VISIBLE);
		backText.setVisibility(View.VISIBLE);
		menuText.setVisibility(View.VISIBLE);
		backText.setText("掌上开单");
		titleText.setText("销售单");
		menuText.setText("打印小票");
		Drawable rightDrawable = getResources().getDrawable(R.drawable.back_2);
		rightDrawable.setBounds(0, 0,
				rightDrawable.getMinimumWidth(),
				rightDrawable.getMinimumHeight());
		backText.setCompoundDrawables(rightDrawable, null, null, null);

		// Back is handled by its own listener, not by onClick.
		backText.setOnClickListener(new XiaoShouJiLuDetialBackListener(this));
		menuText.setOnClickListener(this);
	}

	private void initViews() {
		// 客户信息
		userIcon = (ImageView) findViewById(R.id.kaidan_detial_iv_user);
		// The customer is shown read-only.
		userIcon.setVisibility(View.INVISIBLE);
		userInfoEdit = (EditText) findViewById(R.id.kaidan_detial_et_userInfo);
		userInfoEdit.setFocusable(false);

		if (order.getCustomer() == null) {
			userInfoEdit.setText("普通客户");
		} else {
			userInfoEdit.setText(order.getCustomer() + "");
		}
		//付款金额
		payEdit = (EditText) findViewById(R.id.kaidan_detial_et_pay);
		if (order.getPayAmount() == null) {
			payEdit.setText("0.0");
		} else {
			payEdit.setText(order.getPayAmount());
		}
		// 底部按钮
		cancelButton = (Button) findViewById(R.id.kaidan_detial_search);
		cancelButton.setText("撤销订单");
		cancelButton.setOnClickListener(this);
		scanButton = (Button) findViewById(R.id.kaidan_detial_saomiao);
		scanButton.setVisibility(View.GONE);
		remarkButton = (Button) findViewById(R.id.kaidan_detial_beizhu);
		remarkButton.setOnClickListener(this);
		updateButton = (Button) findViewById(R.id.kaidan_detial_dingdan);
		updateButton.setText("更新付款");
		updateButton.setOnClickListener(this);
		// 底部总数
		totalCountText = (TextView) findViewById(R.id.kaidan_detial_zongshuliang);
		totalCountText.setText(order.getSaleCount());
		totalAmountText = (TextView) findViewById(R.id.kaidan_detial_tv_zhongjine);
		totalAmountText.setText(order.getOderAmount());

		userInfoEdit.clearFocus();
		payEdit.clearFocus();

		goodsListView = (ListView) findViewById(R.id.kaidan_detial_listview);
	}

	private void loadOrderItems() {
		com.google.gson.Gson jsonConverter = new com.google.gson.Gson();
		// Items are matched to the order by its creation date.
		orderItems = AppDelegate.getInstance().getDatabaseHelper()
				.querySaleProducts(order.getCreateDate());
		Log.d("Log", "list=" + jsonConverter.toJson(orderItems) + " " + orderItems.size()
				+ "----");
	}

	/**
	 * 用表单数据填充到订单对象
	 */
	void fillOrderFromForm() {
		// 实收清空时按0处理
		if ("".equals(payEdit.getText().toString().trim())) {
			payEdit.setText("0");
		}
		// A null or empty order amount always counts as unpaid. Otherwise paying at least the
		// amount marks it paid: 80 against 80 gives "1", 79.5 gives "0". An empty pay field counts
		// as 0; other text must parse as a double.
		if (order.getOderAmount() == null || "".equals(order.getOderAmount())) {
			order.setIsPayOff("0");
		} else {
			double payAmount = Double.parseDouble(payEdit.getText().toString()
					.trim());
			double oderAmount = Double.parseDouble(order.getOderAmount());
			if (payAmount >= oderAmount) {
				order.setIsPayOff("1");
			} else {
				order.setIsPayOff("0");
			}
		}

		// remark starts as the order's own comment; the remark screen replaces it with 105.
		order.setComment(remark);
		// Stored trimmed, after an empty field has been turned into "0".
		order.setPayAmount(payEdit.getText().toString().trim());
	}

	/**
	 * 打印小票
	 */
	private void printTicket() {
		Log.e("haijian", "kaidanActivity printBtn");
		// Each printed line is the goods record from the database with the sold price and count
		// set on it.
		List<GoodsBean> printData = new ArrayList<GoodsBean>();
		for (int i = 0; i < orderItems.size(); i++) {
			AddOrderBean orderGoods = orderItems.get(i);
			GoodsBean goodsBean = AppDelegate.getInstance().getDatabaseHelper()
					.queryGoods(null, orderGoods.getProductId());
			goodsBean.setZhehoujiage(Float.parseFloat(orderGoods.getPrice()));
			goodsBean.setShuliang(Float.parseFloat(orderGoods.getBuyCount()));
			printData.add(goodsBean);
		}
		String orderNumber = "";

		// The order id is read as yyyyMMddHHmmss and reprinted as yyyy-MM-dd HH:mm:ss; if it does
		// not parse, orderNumber stays "" and printing still goes on.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
		try {
			Date date = formatter.parse(order.getId());
			formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			orderNumber = formatter.format(date);

		} catch (ParseException e) {
			e.printStackTrace();
		}
		PrintManager printManager = new PrintManager(this);

		printManager.buildOrderReceipt(userInfoEdit.getText().toString(), 0,
				printData, orderNumber, payEdit.getText().toString().trim(),
				remark);
	}

	@Override
	public void onResult(boolean success, String message) {
		// On success the order goes back with 1020 or 1021 and the screen closes; on failure the
		// message shows and the screen stays open.
		if (success) {
			Intent intent = new Intent();
			intent.putExtra("data", order);

			if ("撤销".equals(action)) {
				Toast.makeText(XiaoShouJiLuDetialActivity.this, "撤销订单成功",
						Toast.LENGTH_SHORT).show();
				setResult(1020, intent);
			} else if ("更新".equals(action)) {

				Toast.makeText(XiaoShouJiLuDetialActivity.this, "更新订单成功",
						Toast.LENGTH_SHORT).show();
				setResult(1021, intent);
			}
			finish();
		} else {
			Toast.makeText(XiaoShouJiLuDetialActivity.this, message,
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 104 && resultCode == 105) {
			// The remark screen returns 105 with the new text under "beizhu".
			remark = data.getStringExtra("beizhu");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.kaidan_detial_search:
			// 撤销订单
			action = "撤销";
			// Runs before both branches so the task or database gets the current payment and
			// isPayOff.
			fillOrderFromForm();
			if("true".equals(AppGlobals.loginType)){
				EditOrderTask task = new EditOrderTask(XiaoShouJiLuDetialActivity.this);
				// The last argument is "1" here and "2" for the payment update.
				task.execute(AppDelegate.getInstance().loadUserInfo().getUserName(), order.getId(), order.getPayAmount(),order.getIsPayOff(),"1");
			}
			else if("false".equals(AppGlobals.loginType)){
				// 本地模式，直接操作数据库
				AppDelegate.getInstance().getDatabaseHelper()
				.deleteRecord(order.getId(), "saleForm");

				// 还原商品数量
				List<GoodsBean> goodsdetail = AppDelegate.getInstance()
						.getDatabaseHelper().queryAllGoods();
				// Deletes the "saleForm" record, then adds each item's sold count back to its
				// goods stock: sold 3 with stock 7 gives 10.
				for (int i = 0; i < orderItems.size(); i++) {
					for (int j = 0; j < goodsdetail.size(); j++) {
						GoodsBean goodsBean = goodsdetail.get(j);
						if (orderItems.get(i).getProductId()
								.equals(goodsdetail.get(j).getId())) {
							goodsBean.setCount(goodsBean.getCount()
									+ Double.parseDouble(orderItems.get(i)
											.getBuyCount()));
							AppDelegate.getInstance().getDatabaseHelper()
									.updateGoods(goodsBean);
						}
					}
				}

				Toast.makeText(XiaoShouJiLuDetialActivity.this, "撤销订单成功",
						Toast.LENGTH_SHORT).show();
				Intent intent = new Intent();
				intent.putExtra("data", order);
				setResult(1020, intent);
				finish();
			}
			

			break;
		case R.id.kaidan_detial_dingdan:
			// 更新付款
			action = "更新";
			fillOrderFromForm();
			if("true".equals(AppGlobals.loginType)){
				EditOrderTask task = new EditOrderTask(XiaoShouJiLuDetialActivity.this);
				task.execute(AppDelegate.getInstance().loadUserInfo().getUserName(), order.getId(), order.getPayAmount(),order.getIsPayOff(),"2");
			}else if("false".equals(AppGlobals.loginType)){
				// 本地模式，直接操作数据库
				AppDelegate.getInstance().getDatabaseHelper().updateSaleOrder(order, null);
				Toast.makeText(XiaoShouJiLuDetialActivity.this, "更新订单成功",
						Toast.LENGTH_SHORT).show();
				Intent intent = new Intent();
				intent.putExtra("data", order);
				setResult(1021, intent);
				finish();
			}
			
			break;
		case R.id.kaidan_detial_beizhu:
			// Opens the remark screen with the order's comment; the result comes back through
			// onActivityResult as 104/105.
			Intent intent = new Intent(this, BeiZhuActivity.class);
			intent.putExtra("beizhu", order.getComment());
			startActivityForResult(intent, 104);
			break;
		case R.id.tv_head_menu:
			printTicket();// 打印小票
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kaidan_detial);
		initHeader();
		if(AppGlobals.loginType==null){
			AppGlobals.loginType = AppDelegate.getInstance().loadUserInfo().getType();
		}
		// The order must be present; remark starts from its comment and views are filled from it
		// before the items load.
		order = (KaiDanData) getIntent().getSerializableExtra("bean");
		remark = order.getComment();
		initViews();
		loadOrderItems();

		// The item list and its click handling are set up only when the order has goods recorded
		// in goodsInSale.
		if (order.getGoodsInSale() != null && !"".equals(order.getGoodsInSale())) {
			goodsAdapter = new StockInDetailAdapter(this, orderItems);
			goodsListView.setAdapter(goodsAdapter);
			goodsAdapter.notifyDataSetChanged();
			goodsListView.setOnItemClickListener(new XiaoShouJiLuDetialItemClickListener(this));
		}

	}

}
