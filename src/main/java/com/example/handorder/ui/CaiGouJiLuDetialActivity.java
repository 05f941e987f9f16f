/*
 * Shows one purchase order passed in through the "bean" extra and lists its line items, read from
 * the local database by the order's creation date. The user can change the paid amount, edit the
 * remark, revoke the order or print a receipt. Online mode (AppGlobals.loginType "true") sends the
 * change through EditBuyOrderTask and finishes in onResult; offline mode ("false") writes the
 * local database and finishes at once. Either way the caller gets result code 1017 for a revoke or
 * 1018 for an update, and the field tijiao tells onResult which action started the request.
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
import com.example.handorder.adapter.StockInAdapter;
import com.example.handorder.api.EditBuyOrderCallback;
import com.example.handorder.api.EditBuyOrderTask;
import com.example.handorder.bean.AddOrderBean;
import com.example.handorder.bean.GoodsBean;
import com.example.handorder.bean.RuKuData;
import com.example.handorder.codec.AppDelegate;
import com.example.handorder.codec.AppGlobals;
import com.example.handorder.printing.BluetoothPrinter;
import com.example.handorder.printing.PrintManager;
import com.example.handorder.weight.PullToRefreshView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 进货记录各条记录详情界面
 */

public class CaiGouJiLuDetialActivity extends Activity implements
		View.OnClickListener, EditBuyOrderCallback {
	private TextView tv_back, tv_title, tv_menu;// 头部的组件

	private PullToRefreshView pullToRefreshView;// 下拉刷新
	private ListView kaidanlistview;// 商品列表
	private Button cancelButton;// 撤销入库
	private Button saomiao;// 扫描
	private Button beizhu;// 备注
	private Button dingdan;// 更新付款
	private TextView zongshuliang;// 商品总数量
	private TextView tv_zhongjine;// 金额显示
	private ListView goodListview;// 商品列表
	private List<String> tags = null;

	StockInAdapter goodsAdapter;// 订单详情对应的列表适配器
	private ImageView head;// 头像
	private EditText nickname;// 用户昵称
	private EditText pay;// 实收金额

	RuKuData orderData;
	List<AddOrderBean> addOrders;// 某个订单相对应的addOrder数据
	private String tijiao;// 提交动作状态标识

	/**
	 * print() reads this as well, so a remark that was edited but not yet saved by an update still
	 * appears on a receipt.
	 */
	private String beizhuStr;//备注

	/**
	 * 金额、数量统计函数
	 */
	final void recalculateTotals() {
		// Totals are rebuilt from the line items, and each item's count and price strings must
		// parse as floats; e.g. items (2 × 3.5) and (1 × 4) give a count of 3 and a total of 11.0.
		float totalPrice = 0;
		float buyCounts = 0;
		for (int i = 0; i < addOrders.size(); i++) {
			AddOrderBean addOrderBean = addOrders.get(i);

			float buycount = Float.parseFloat(addOrderBean.getBuyCount());
			float price = Float.parseFloat(addOrderBean.getPrice());
			buyCounts += buycount;
			totalPrice += buycount * price;
		}

		// 更新实际付款与总金额
		if (Float.parseFloat(orderData.getPayAmount()) < Float
				.parseFloat(orderData.getOderAmount())) {
			// This test reads the order amount as it was before this method overwrites it below: a
			// part-paid order (say 5 of 10) keeps its paid amount, while one paid in full (10 of
			// 10) is moved to the new total, 11.0 in the example above.
			pay.setText(orderData.getPayAmount());
			orderData.setPayAmount(orderData.getPayAmount());
		} else {
			pay.setText(String.valueOf(totalPrice));
			orderData.setPayAmount(totalPrice + "");
		}
		tv_zhongjine.setText("￥" + totalPrice);
		zongshuliang.setText(String.valueOf(buyCounts));

		// The new totals are written back last because the paid-amount comparison above must see
		// the old order amount.
		orderData.setOderAmount(totalPrice + "");
		orderData.setBuyCount(buyCounts);
	}

	private BluetoothPrinter mPrintHelper = null;

	/**
	 * @Description: 退货函数
	 */
	final void showRefundDialog(final int position) {
		// Inflates a count and price editor prefilled from the line at position; a line whose
		// count is zero or below only gets a toast. CaiGouJiLuRefundListener handles the entered
		// values when the positive button is pressed.
		LayoutInflater inflater = LayoutInflater.from(this);
		View layout = inflater.inflate(R.layout.editbox_layout, null);
		final EditText count = (EditText) layout
				.findViewById(R.id.editTextCount);
		final EditText price = (EditText) layout
				.findViewById(R.id.editTextPrice);
		// 获取对应的订内容
		final AddOrderBean addOrderBean = addOrders.get(position);
		if (Float.parseFloat(addOrderBean.getBuyCount()) <= 0) {
			Toast.makeText(this, "数量为0，不能退货", Toast.LENGTH_SHORT).show();
		} else {
			price.setText(addOrderBean.getPrice());
			count.setText(addOrderBean.getBuyCount());
			final AlertDialog dlg = new AlertDialog.Builder(this)
					.setTitle("退货 " + addOrderBean.getName()).setView(layout)
					.setPositiveButton("确定", new CaiGouJiLuRefundListener(
							this, count, price, addOrderBean))
					.setNegativeButton("取消", null).create();
			dlg.show();
		}
	}

	/**
	 * 初始化头部数据
	 */
	private void initUI() {
		tv_back = (TextView) findViewById(R.id.tv_head_back);
		tv_title = (TextView) findViewById(R.id.tv_head_title);
		tv_menu = (TextView) findViewById(R.id.tv_head_menu);
		tv_menu.setOnClickListener(this);
		tv_title.setVisibility(View.VISIBLE);
		tv_back.setVisibility(View.VISIBLE);
		tv_menu.setVisibility(View.VISIBLE);

		tv_back.setText("掌上开单");
		tv_title.setText("销售单");
		tv_menu.setText("打印小票");

		Drawable left = getResources().getDrawable(R.drawable.back_2);
		left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());
		tv_back.setCompoundDrawables(left, null, null, null);
		// The back label gets its own listener object, and onClick has no case for it.
		tv_back.setOnClickListener(new CaiGouJiLuDetialBackListener(this));
		tv_menu.setOnClickListener(this);
	}

	/**
	 * 初始化界面中的控件
	 */
	private void initComponent() {

		// Must run after orderData is set, since it fills the customer and paid fields from it; a
		// null supplier shows a default label and a null paid amount shows 0.0.
		head = (ImageView) findViewById(R.id.kaidan_detial_iv_user);

		head.setVisibility(View.INVISIBLE);
		nickname = (EditText) findViewById(R.id.kaidan_detial_et_userInfo);
		nickname.setFocusable(false);
		if (orderData.getSupplier() == null) {
			nickname.setText("普通客户");
		} else {
			nickname.setText(orderData.getSupplier() + "");
		}
		pay = (EditText) findViewById(R.id.kaidan_detial_et_pay);

		if (orderData.getPayAmount() == null) {
			pay.setText("0.0");

		} else {
			pay.setText(orderData.getPayAmount());
		}
		pullToRefreshView = (PullToRefreshView) findViewById(R.id.kaidan_detial_refreshView);
		kaidanlistview = (ListView) findViewById(R.id.kaidan_detial_listview);

		// The kaidan_detial_search button serves as the revoke button and dingdan as the payment
		// update; onClick tells them apart by these ids.
		cancelButton = (Button) findViewById(R.id.kaidan_detial_search);
		cancelButton.setText("撤销入库");

		saomiao = (Button) findViewById(R.id.kaidan_detial_saomiao);
		saomiao.setVisibility(View.GONE);

		beizhu = (Button) findViewById(R.id.kaidan_detial_beizhu);

		dingdan = (Button) findViewById(R.id.kaidan_detial_dingdan);
		dingdan.setText("更新付款");

		zongshuliang = (TextView) findViewById(R.id.kaidan_detial_zongshuliang);
		zongshuliang.setText(String.valueOf(orderData.getBuyCount()));
		tv_zhongjine = (TextView) findViewById(R.id.kaidan_detial_tv_zhongjine);
		tv_zhongjine.setText(orderData.getOderAmount());

		nickname.clearFocus();
		pay.clearFocus();

		cancelButton.setOnClickListener(this);
		beizhu.setOnClickListener(this);
		dingdan.setOnClickListener(this);
		// goodListview and kaidanlistview are looked up by the same id, so both refer to one
		// ListView; onCreate sets the adapter on goodListview.
		goodListview = (ListView) findViewById(R.id.kaidan_detial_listview);
	}

	/**
	 * 获取某个订单相对应的addOrder数据
	 */
	private void loadOrderItems() {
		// Line items are matched by the order's creation date rather than its id; the JSON text
		// only goes to the debug log.
		addOrders = AppDelegate.getInstance().getDatabaseHelper()
				.queryBuyProducts(orderData.getCreateDate());
		String jsonstring = new com.google.gson.Gson().toJson(addOrders);
		Log.d("Log", "list=" + jsonstring);
	}

	/**
	 * 统计一次订单的欠款
	 */
	final void updatePayOffFlag() {
		// 实付款清空时按0处理
		if ("".equals(pay.getText().toString().trim())) {
			// Writing 0 back into the field means callers that read pay again after this call send
			// 0 rather than an empty string.
			pay.setText("0");
		}
		// 判断是否全部付款
		if (!"".equals(orderData.getOderAmount())
				&& orderData.getOderAmount() != null) {
			// isPayOff becomes "1" when the entered payment is at least the order amount and "0"
			// otherwise, including an empty or null amount. An empty payment field counts as 0;
			// other text must parse as a number.
			if (Double.parseDouble(pay.getText().toString().trim()) >= Double
					.parseDouble(orderData.getOderAmount())) {// 全部付款
				// 标识为1，表示全部付款
				orderData.setIsPayOff(1 + "");
			} else {// 部分付款
				// 标识为0，表示部分付款
				orderData.setIsPayOff(0 + "");
			}
		} else {
			orderData.setIsPayOff(0 + "");
		}
	}

	/**
	 * 打印订单
	 */
	private void print() {
		Log.e("zhangsan", "kaidanActivity printBtn");

		// Each line item becomes the local goods record with the same product id, with its
		// discounted price and quantity replaced by the order's own values; the lookup result is
		// used without a null check, so each product id is expected to exist locally.
		List<GoodsBean> listGoods = new ArrayList<GoodsBean>();
		for (int i = 0; i < addOrders.size(); i++) {
			AddOrderBean addOrderBean = addOrders.get(i);
			GoodsBean getgoodsbyid = AppDelegate.getInstance().getDatabaseHelper()
					.queryGoods(null, addOrderBean.getProductId());
			getgoodsbyid.setZhehoujiage(Float.parseFloat(addOrderBean
					.getPrice()));
			getgoodsbyid.setShuliang(Float.parseFloat(addOrderBean
					.getBuyCount()));
			listGoods.add(getgoodsbyid);
		}
		// The order id is read as a yyyyMMddHHmmss timestamp and shown as yyyy-MM-dd HH:mm:ss; if
		// it does not parse, the receipt time stays empty.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		String activeTime = "";
		try {
			Date date = sdf.parse(orderData.getId());
			SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

			activeTime = sdf2.format(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// The receipt takes the name and paid amount as currently shown, so an unsaved edit to the
		// paid field appears on it.
		new PrintManager(CaiGouJiLuDetialActivity.this).buildOrderReceipt(nickname.getText().toString(), 1, listGoods, activeTime,pay.getText().toString().trim(),beizhuStr);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kaidan_detial);

		// The login type is loaded once from the stored user and cached in AppGlobals; each later
		// branch compares it with "true" or "false", and any other value does nothing.
		if (AppGlobals.loginType == null) {
			AppGlobals.loginType = AppDelegate.getInstance()
					.loadUserInfo().getType();
		}
		initUI();

		Intent intent = getIntent();
		// orderData must come from the "bean" extra before loadOrderItems and initComponent, which
		// both read it.
		orderData = (RuKuData) intent.getSerializableExtra("bean");
		beizhuStr = orderData.getComment();
		// 按订单创建时间从数据库中查询订单对应的商品数据
		loadOrderItems();
		initComponent();

		// The adapter and item clicks are set only when the order's goodsInSale text is non-empty;
		// otherwise the list stays empty even if line items were loaded.
		if (orderData.getGoodsInSale() != null
				&& !"".equals(orderData.getGoodsInSale())) {

			goodsAdapter = new StockInAdapter(this, addOrders);
			goodListview.setAdapter(goodsAdapter);
			goodsAdapter.notifyDataSetChanged();
			goodListview.setOnItemClickListener(new CaiGouJiLuDetialItemClickListener(this));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.tv_head_menu:
			print();
			break;

		case R.id.kaidan_detial_dingdan:
			// tijiao must be set before the request starts, because onResult reads it to choose
			// 1017 or 1018.
			tijiao = "更新";
			// 判断是否完全支付
			updatePayOffFlag();
			// beizhuStr starts as the order's own comment; the remark screen replaces it with 105.
			orderData.setComment(beizhuStr);
			// updatePayOffFlag runs first, so an empty paid field has already become 0 by the time
			// it is copied into the order here.
			orderData.setPayAmount(pay.getText().toString().trim());
			if ("true".equals(AppGlobals.loginType)) {
				// 更新订单付款
				new EditBuyOrderTask(this).execute(
						AppDelegate.getInstance().loadUserInfo().getUserName(),
						orderData.getId(), orderData.getPayAmount(),
						orderData.getIsPayOff(), "2");
			} else if ("false".equals(AppGlobals.loginType)) {
				// Offline, the local order is updated and the caller is finished right away with
				// 1018 and the changed order, with no callback involved.
				AppDelegate.getInstance().getDatabaseHelper()
						.updateStorageOrder(orderData, null);

				Toast.makeText(this, "更新订单成功", Toast.LENGTH_SHORT).show();
				Intent data = new Intent();
				data.putExtra("data", orderData);
				setResult(1018, data);
				finish();
			}

			break;
		case R.id.kaidan_detial_search: // 撤销入库
			tijiao = "撤销";
			// An online revoke sends the paid field and pay-off flag with action "1" where an
			// update sends "2"; the order object itself is not changed here.
			updatePayOffFlag();

			if ("true".equals(AppGlobals.loginType)) {// 根据进货单编号撤销进货
				new EditBuyOrderTask(this).execute(
						AppDelegate.getInstance().loadUserInfo().getUserName(),
						orderData.getId(), pay.getText().toString().trim(),
						orderData.getIsPayOff(), 1 + "");
			} else if ("false".equals(AppGlobals.loginType)) {
				// An offline revoke deletes the record by orderId (not id) under "instorageForm",
				// then takes each line's bought count back out of the matching goods stock.
				AppDelegate.getInstance().getDatabaseHelper()
						.deleteRecord(orderData.getOrderId(), "instorageForm");
				Toast.makeText(
						CaiGouJiLuDetialActivity.this,
						"撤销订单成功", Toast.LENGTH_SHORT)
						.show();
				// Every stored goods row is compared with every line by product id; e.g. a goods
				// item with count 10, on a line that bought 4, ends with count 6.
				List<GoodsBean> data = AppDelegate.getInstance()
						.getDatabaseHelper().queryAllGoods();
				for (int i = 0; i < addOrders.size(); i++) {
					for (int j = 0; j < data.size(); j++) {
						GoodsBean dataGoodsBean = data.get(j);
						if (addOrders.get(i).getProductId()
								.equals(data.get(j).getId())) {
							dataGoodsBean.setCount(dataGoodsBean.getCount()
									- (Double.parseDouble(addOrders.get(i)
											.getBuyCount())));
							AppDelegate.getInstance().getDatabaseHelper()
									.updateGoods(dataGoodsBean);
						}
					}
				}
				// No data extra is attached here; on 1017 the list screen removes the row without
				// reading any data.
				setResult(1017);
				finish();
			}

			break;

		case R.id.kaidan_detial_beizhu: // 备注

			// The remark screen is given the stored comment, not beizhuStr, so a remark changed
			// but not yet saved is not shown when the screen is reopened.
			Intent beizhuIntent = new Intent(this, BeiZhuActivity.class);
			beizhuIntent.putExtra("beizhu", orderData.getComment());
			startActivityForResult(beizhuIntent, 104);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only reply code 105 to request 104 is taken; any other reply keeps the previous remark.
		if (requestCode == 104 && resultCode == 105) {
			beizhuStr = data.getStringExtra("beizhu");
		}
	}

	/**
	 * 撤销或更新进货单的结果回调
	 */
	@Override
	public void onResult(boolean success, String msg) {
		// On failure the screen stays open with the message so the user can retry; on success the
		// current order goes back under "data" for either action.
		if (success) {
			Intent data = new Intent();
			data.putExtra("data", orderData);
			// 本次状态为撤销进货单
			if ("撤销".equals(tijiao)) {
				Toast.makeText(this, "撤销订单成功", Toast.LENGTH_SHORT).show();
				setResult(1017, data);
			} else if ("更新".equals(tijiao)) {
				Toast.makeText(this, "更新订单成功", Toast.LENGTH_SHORT).show();
				setResult(1018, data);
			}
			finish();
		} else {
			Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
		}
	}
}
