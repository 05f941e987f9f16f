/*
 * Builds a stock-in order from a supplier, a list of goods with quantities and prices, a paid
 * amount and a remark, then either saves it through the database helper or prints a receipt. Goods
 * enter the list from a search screen, a barcode scan or taps on list items. Each route comes back
 * through onActivityResult, which edits goodsList, calls updateTotals and rebinds a new
 * GoodsItemAdapter. Submitting reads the totals back from the views updateTotals wrote and inserts
 * the order header and its lines in one call. orderDate is fixed on first use, so the order id,
 * its creation time and the printed time agree.
 */
package com.example.handorder.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.handorder.R;
import com.example.handorder.adapter.GoodsItemAdapter;
import com.example.handorder.bean.AddOrderBean;
import com.example.handorder.bean.GoodsBean;
import com.example.handorder.bean.RuKuData;
import com.example.handorder.codec.AppDelegate;
import com.example.handorder.codec.AppGlobals;
import com.example.handorder.printing.PrintManager;
import com.example.handorder.weight.PullToRefreshView;
import com.wyy.twodimcode.CaptureActivity;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RuKuActivity extends Activity implements View.OnClickListener {

	private ImageView userImage;
	private EditText supplierEdit, payEdit;
	private PullToRefreshView refreshView;
	private ListView listView;
	private Button searchButton, scanButton, remarkButton, orderButton;

	private TextView backView, titleView, menuView, totalAmountView, totalCountView;

	private String remark;
	/**
	 * The adapter is built over this list every time, and the search result replaces it outright.
	 */
	List<GoodsBean> goodsList = new ArrayList<GoodsBean>();
	private String supplierName;
	private String supplierDetail;
	GoodsItemAdapter goodsAdapter;
	/**
	 * Index written by findGoodsIndex and by item taps, read when a detail screen returns. A
	 * failed findGoodsIndex leaves the old value, so it is only read after a true result.
	 */
	int selectPosition;


	private void showMessage(String msg) {

		new AlertDialog.Builder(this).setTitle("提示").setMessage(msg).setPositiveButton("确认", null).show();
	}
	private void initViews() {
		userImage = (ImageView) findViewById(R.id.kaidan_detial_iv_user);
		supplierEdit = (EditText) findViewById(R.id.kaidan_detial_et_userInfo);
		payEdit = (EditText) findViewById(R.id.kaidan_detial_et_pay);
		refreshView = (PullToRefreshView) findViewById(R.id.kaidan_detial_refreshView);
		listView = (ListView) findViewById(R.id.kaidan_detial_listview);
		searchButton = (Button) findViewById(R.id.kaidan_detial_search);
		scanButton = (Button) findViewById(R.id.kaidan_detial_saomiao);
		remarkButton = (Button) findViewById(R.id.kaidan_detial_beizhu);
		orderButton = (Button) findViewById(R.id.kaidan_detial_dingdan);
		totalCountView = (TextView) findViewById(R.id.kaidan_detial_zongshuliang);
		totalAmountView = (TextView) findViewById(R.id.kaidan_detial_tv_zhongjine);

		// pageType is already set here from the "page1" extra; any other value keeps the layout's
		// button text.
		if ("kaidan".equals(pageType)) {
			orderButton.setText("生成订单");
		} else if ("ruku".equals(pageType)) {
			orderButton.setText("完成入库");
		}

		supplierEdit.clearFocus();
		payEdit.clearFocus();
		userImage.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		remarkButton.setOnClickListener(this);
		orderButton.setOnClickListener(this);
		scanButton.setOnClickListener(this);
	}

	/**
	 * Matches by id with equals rather than by object identity, so a bean rebuilt from a result
	 * intent or from the database still finds its row. Returns true on the first match and records
	 * its index in selectPosition.
	 */
	private boolean findGoodsIndex(GoodsBean goodsFromServer) {
		boolean currentGoodsInList = false;
		for (int i = 0; i < goodsAdapter.getCount(); i++) {
			GoodsBean bean = goodsAdapter.getItem(i);
			if (goodsFromServer.getId().equals(bean.getId())) {
				currentGoodsInList = true;
				Log.d("Log", "列表中与点击的item一致的位置--" + i);
				selectPosition = i;
				break;
			}

		}
		return currentGoodsInList;
	}

	boolean searchFlag = true;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1001 && resultCode == 1002) {
			supplierName = data.getStringExtra(XiaoShouListActivity.NAME_KEY);
			supplierDetail = data.getStringExtra(XiaoShouListActivity.NUMBER_KEY);
			// A missing name shows a default supplier label instead of the two null extras.
			if (supplierName == null) {
				supplierEdit.setText("普通供应商");
			} else {
				supplierEdit.setText(supplierName + " " + supplierDetail);
				Log.d("Log", supplierName + "" + supplierDetail);
			}
		}
		if (requestCode == 1011 && resultCode == 103) {
			Log.d("Log", "从点击搜索按钮进入的");
			// The list sent by the search button comes back edited and replaces goodsList, so the
			// adapter must be rebuilt over the new list.
			goodsList = (List<GoodsBean>) data.getSerializableExtra("rukulist");

			updateTotals();

			goodsAdapter = new GoodsItemAdapter(this, goodsList);
			listView.setAdapter(goodsAdapter);
			goodsAdapter.notifyDataSetChanged();

		}
		/*** 入库详情界面确定修改 */
		if (requestCode == 100 && resultCode == 101) {
			Log.d("Log", "入库详情界面确定修改");
			GoodsBean bean = (GoodsBean) data.getSerializableExtra("bean");

			// A row with the same id is replaced in place and an unknown id is appended, so
			// editing listed goods never adds a duplicate row.
			if (findGoodsIndex(bean)) {
				Log.d("Log", "之前添加过了");
				goodsList.set(selectPosition, bean);
			} else {
				Log.d("Log", "之前没有添加");
				goodsList.add(bean);
			}
			updateTotals();

			goodsAdapter = new GoodsItemAdapter(this, goodsList);
			listView.setAdapter(goodsAdapter);
			goodsAdapter.notifyDataSetChanged();
		}
		/*** 入库详情界面删除某项 */
		if (requestCode == 100 && resultCode == 102) {
			Log.d("Log", "入库详情界面删除某项");
			// Goods not found in the list are ignored.
			if (findGoodsIndex((GoodsBean) data.getSerializableExtra("bean"))) {
				goodsList.remove(selectPosition);
			}

			updateTotals();
			goodsAdapter = new GoodsItemAdapter(this, goodsList);
			listView.setAdapter(goodsAdapter);
			goodsAdapter.notifyDataSetChanged();
		}
		if (requestCode == 104 && resultCode == 105) {
			remark = data.getStringExtra("beizhu");
		}

		/** 扫描结果 */
		if (requestCode == AppGlobals.scanRequestCode && resultCode == AppGlobals.scanResultCode) {
			Log.e("Log", "扫描结果");
			String sao = data.getStringExtra("sao");
			sao = sao + "";
			GoodsBean bean = null;

			if (sao == null || sao.length() == 0) {

				showMessage("商品不存在，请先新建该商品");
			} else {

				bean = AppDelegate.getInstance().getDatabaseHelper().queryGoods(sao, null);
				if (bean == null) {
					showMessage("商品不存在，请先新建该商品");
				} else {
					// When the scanned goods are already listed, the listed copy is opened, so the
					// detail screen starts from the quantity and price already entered; its reply
					// comes back through the request 100 branches above.
					if (findGoodsIndex(bean)) {
						bean = goodsList.get(selectPosition);
					}

					Intent intent = new Intent(this, DetialActivity.class);
					intent.putExtra("bean", bean);
					intent.putExtra("isKaiDan", "ruku");
					startActivityForResult(intent, 100);// 进入商品详情界面
					overridePendingTransition(0, R.anim.push_up_out);
				}
			}

		}
	}

	/**
	 * Count is the sum of getShuliang, and amount is the sum of quantity times discounted price
	 * (the sell price where that is 0).
	 * For example, 2 × 3.5 plus 1 × 4.0 gives count 3.0 and amount 11.0, shown as "￥11.0". The
	 * paid field is also overwritten with the total on every list change.
	 */
	private void updateTotals() {
		float totalAmount = 0;
		float totalCount = 0;
		for (int i = 0; i < goodsList.size(); i++) {
			GoodsBean bean = goodsList.get(i);
			totalCount += bean.getShuliang();
			float shuliang = bean.getZhehoujiage() == 0 ? (float) bean.getSellPrice() : bean.getZhehoujiage();
			totalAmount += bean.getShuliang() * (shuliang);
		}
		payEdit.setText(totalAmount + "");

		totalAmountView.setText("￥" + totalAmount);
		totalCountView.setText(totalCount + "");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.kaidan_detial_iv_user:
			Intent intent = new Intent(this, XiaoShouListActivity.class);
			startActivityForResult(intent, 1001);
			break;
		/** 供应商 */
		case R.id.kaidan_detial_et_userInfo:
			supplierEdit.setFocusable(true);
			supplierEdit.requestFocus();
			break;
		case R.id.kaidan_detial_et_pay:
			payEdit.setFocusable(true);
			payEdit.requestFocus();
			break;
		/*** 商品名称搜索 */
		case R.id.kaidan_detial_search:
			searchFlag = true;
			// Sends the current list so the search screen starts from it; the reply with result
			// 103 replaces goodsList.
			Intent goodsIntent = new Intent(this, RuKuGoodsListActivity.class);
			goodsIntent.putExtra("kaidanFlag", "ruku");
			goodsIntent.putExtra("list", (Serializable) goodsList);
			startActivityForResult(goodsIntent, 1011);
			break;
		/*** 条形码扫描 */
		case R.id.kaidan_detial_saomiao:
			Intent scanIntent = new Intent(this, CaptureActivity.class);
			startActivityForResult(scanIntent, AppGlobals.scanRequestCode);
			break;
		/** 生成订单 */
		case R.id.kaidan_detial_dingdan:
			if (goodsList.size() == 0) {
				showMessage("您还没有加入任何商品");
			} else {
				// The list is non-empty only after an onActivityResult branch that calls
				// updateTotals, so the total views read by buildRuKuData hold numbers.
				buildAddOrderList();
				buildRuKuData();

				// The order is submitted and the screen closed only when loginType equals
				// "false". With any other value nothing is sent.
				if (!"true".equals(AppGlobals.loginType)&&"false".equals(AppGlobals.loginType)) {
					AppDelegate.getInstance().getDatabaseHelper().insertStorageOrder(ruKuData, addOrderList);
					Toast.makeText(this, "入库成功", Toast.LENGTH_SHORT).show();
					finish();
				}

			}
			break;
		case R.id.kaidan_detial_beizhu:
			Intent remarkIntent = new Intent(this, BeiZhuActivity.class);
			remarkIntent.putExtra("beizhu", remark);
			startActivityForResult(remarkIntent, 104);
			break;
		case R.id.tv_head_menu:
			// Prints the current list without saving the order.
			printReceipt();
			break;
		}
	}

	private void buildAddOrderList() {
		addOrderList = new ArrayList<AddOrderBean>();

		// Iterates the adapter, which is built over goodsList, so it visits the same items in the
		// same order.
		for (int i = 0; i < goodsAdapter.getCount(); i++) {

			GoodsBean goodsBean = goodsAdapter.getItem(i);
			// A discounted price of exactly 0 falls back to the sell price, for both the order
			// line and the recorded storage price: sell 5.0 with discount 0 records 5.0, discount
			// 4.5 records 4.5.
			if (goodsBean.getZhehoujiage() == 0) {
				addOrderList.add(new AddOrderBean(goodsBean.getId(), goodsBean.getSellPrice() + "", goodsBean.getShuliang() + ""));
				goodsBean.setInstoragePrice(goodsBean.getSellPrice());//记录实际入库的价格
			} else {
				addOrderList.add(new AddOrderBean(goodsBean.getId(), goodsBean.getZhehoujiage() + "", goodsBean.getShuliang() + ""));
				goodsBean.setInstoragePrice(goodsBean.getZhehoujiage());
			}

		}
	}

	List<AddOrderBean> addOrderList;
	private RuKuData ruKuData;
	private String pageType;
	private void buildRuKuData() {
		ruKuData = new RuKuData();
		ruKuData.setBossMobile(AppDelegate.getInstance().loadUserInfo().getUserName());
		// createOrderId sets orderDate and must run before the next line; without it, getTime
		// would be called on null whenever no receipt was printed first.
		ruKuData.setOrderId(createOrderId());
		// Seconds since the epoch, taken from the same date the order id was formatted from.
		ruKuData.setCreateDate((orderDate.getTime() / 1000) + "");
		ruKuData.setSupplier(supplierEdit.getText().toString());
		// Parses the text updateTotals wrote; "3.0" gives 3.0.
		ruKuData.setBuyCount(Float.parseFloat(totalCountView.getText().toString().trim()));
		ruKuData.setPayAmount(getPayAmount());
		// Strips the currency sign updateTotals added, so "￥11.0" is stored as "11.0".
		ruKuData.setOderAmount(totalAmountView.getText().toString().replace("￥", "").trim());
		ruKuData.setIsPayOff(calculatePayStatus());
		ruKuData.setComment(remark);
	}

	/**
	 * Returns "1" only when the paid text parses and is at least the total: with a total of 11.0,
	 * paid 11 or 12 gives "1" and paid 10 gives "0".
	 */
	private String calculatePayStatus() {
		// 0 欠款
		try {
			if ("".equals(payEdit.getText().toString())) {
				return "0";
			} else if (Float.parseFloat(payEdit.getText().toString()) < Float.parseFloat(totalAmountView.getText().toString().replace("￥", "").trim())) {
				return "0";
			}
		} catch (NumberFormatException e) {
			// 实付不是数字（如只有小数点）按欠款处理
			return "0";
		}
		return "1";
	}

	/**
	 * Created once by createOrderId and then kept, so repeated receipts and the saved order share
	 * one timestamp.
	 */
	private Date orderDate = null;

	private void printReceipt() {
		Log.e("appdebug", "kaidanActivity printBtn");
		// Called so that orderDate is set before the format call below; the returned id is not
		// kept.
		createOrderId();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		int currency = 1;
		String orderData = format.format(orderDate);

		PrintManager printManager = new PrintManager(this);
		String payAmount = getPayAmount();
		// Hands the current list, supplier text, time, paid amount and remark to PrintManager; the
		// order is not saved here.
		printManager.buildOrderReceipt(supplierEdit.getText().toString(), currency, goodsList, orderData, payAmount, remark);
	}

	private String getPayAmount() {
		// An empty field, or one that is not a number such as a lone ".", reads as "0".
		try {
			Float.parseFloat(payEdit.getText().toString());
			// A parsable value is returned exactly as typed, so "10.50" stays "10.50".
			return payEdit.getText().toString();
		} catch (NumberFormatException e) {
			return "0";
		}
	}

	/** 生成订单号 */
	public String createOrderId() {
		if (orderDate == null) {
			orderDate = new Date();
		}
		// Gives a 14-digit id from year to second, so ids differ only when their dates differ by
		// at least one second.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		String orderId = sdf.format(orderDate);
		Log.d("Log", orderId);
		return orderId;
	}

	/* 通用头 */
	private void initHeader() {
		backView = (TextView) findViewById(R.id.tv_head_back);
		titleView = (TextView) findViewById(R.id.tv_head_title);
		menuView = (TextView) findViewById(R.id.tv_head_menu);
		// The menu button is handled by the tv_head_menu case in onClick; the back button gets its
		// own listener below, so that switch has no back case.
		menuView.setOnClickListener(this);

		titleView.setVisibility(View.VISIBLE);
		backView.setVisibility(View.VISIBLE);
		menuView.setVisibility(View.VISIBLE);

		backView.setText("掌上开单");
		titleView.setText("入库单");
		menuView.setText("打印小票");

		Drawable backIcon = getResources().getDrawable(R.drawable.back_2);
		backIcon.setBounds(0, 0, backIcon.getMinimumWidth(), backIcon.getMinimumHeight());
		backView.setCompoundDrawables(backIcon, null, null, null);
		backView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kaidan_detial);
		// Loaded from saved user info only while the global is null, then shared; submitting
		// compares it with "false".
		if (AppGlobals.loginType == null) {
			AppGlobals.loginType = AppDelegate.getInstance().loadUserInfo().getType();
		}
		// Read before initViews, which picks the order button label from it.
		pageType = getIntent().getStringExtra("page1");

		initHeader();
		initViews();
		// Built after initViews because listView is bound there.
		goodsAdapter = new GoodsItemAdapter(this, goodsList);
		listView.setAdapter(goodsAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Stored before opening the detail screen, whose edit or delete reply then finds
				// the row again through findGoodsIndex.
				selectPosition = position;
				GoodsBean bean = goodsList.get(position);
				Intent intent = new Intent(RuKuActivity.this, DetialActivity.class);
				intent.putExtra("bean", bean);
				intent.putExtra("isKaiDan", "ruku");
				startActivityForResult(intent, 100);// 进入商品详情界面
				overridePendingTransition(0, R.anim.push_up_out);

			}
		});
	}

}
