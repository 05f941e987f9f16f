/*
 * Lists purchase orders and switches between all of them (orderDatas2) and the subset whose
 * isPayOff is "0" (orderDatas1); flag and the header menu text show which one the adapter
 * displays. Online, orders arrive from BuyOrderListTask in onResult; offline, onCreate reads them
 * from the local database, and both paths split the two lists the same way. Tapping a row goes
 * through CaiGouListItemClickListener, and the detail screen's 1017 or 1018 reply to request 1016
 * is applied to both lists in place. Typing in the search view filters whichever list is showing
 * by order id or supplier.
 */
package com.example.handorder.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.handorder.R;
import com.example.handorder.adapter.PurchaseOrderAdapter;
import com.example.handorder.api.BuyOrderListTask;
import com.example.handorder.api.StockListCallback;
import com.example.handorder.bean.RuKuData;
import com.example.handorder.codec.AppDelegate;
import com.example.handorder.codec.AppGlobals;

import java.util.ArrayList;
import java.util.List;

/**
 * 在已付款和未付款两种状态下显示进货单信息列表的界面
 */
public class CaiGouListActivity extends Activity implements View.OnClickListener,
		SearchView.OnQueryTextListener, StockListCallback {

	private TextView tv_back, tv_title, tv_menu;
	private ListView listView;
	private List<RuKuData> orderDatas1, orderDatas2;
	PurchaseOrderAdapter adapter;
	private SearchView buycountEditText;// 订单列表号或者供应商名称搜索框
	private boolean flag = false;// 是否显示所有记录（否则只显示待付款记录）
	private List<RuKuData> orderDatas4Search;// 订单列表号或者供应商名称搜索结果的订单列表信息
	/**
	 * onActivityResult reads these as the tapped row's index in the list on screen, its order id
	 * and its pay-off flag before editing, so they must hold those values before the detail screen
	 * replies.
	 */
	int position;
	String orderId;
	String payStr;

	@SuppressLint("NewApi")
	private void initdata() {
		listView = (ListView) findViewById(R.id.xiaoshou_list);
		listView.setOnItemClickListener(new CaiGouListItemClickListener(this));
		// 返回订单列表号或者供应商名称搜索框
		buycountEditText = (SearchView) findViewById(R.id.xiaoshou_et_search);
		buycountEditText.setQueryHint("输入订单号或客户名称搜索");
		buycountEditText.setIconifiedByDefault(true);
		// onActionViewExpanded opens the search field at once even though it is iconified by
		// default, and focus is then cleared.
		buycountEditText.onActionViewExpanded();
		buycountEditText.setFocusable(false);
		buycountEditText.clearFocus();
		buycountEditText.setOnQueryTextListener(this);
	}

	private void initUI() {
		tv_back = (TextView) findViewById(R.id.tv_head_back);
		tv_title = (TextView) findViewById(R.id.tv_head_title);
		tv_menu = (TextView) findViewById(R.id.tv_head_menu);

		tv_title.setVisibility(View.VISIBLE);
		tv_back.setVisibility(View.VISIBLE);
		tv_menu.setVisibility(View.VISIBLE);

		tv_back.setText("记录");
		tv_title.setText("待付款记录");
		tv_menu.setText("所有");
		Drawable left = getResources().getDrawable(R.drawable.back_2);
		left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());
		tv_back.setCompoundDrawables(left, null, null, null);

		tv_back.setOnClickListener(this);
		tv_menu.setOnClickListener(this);
	}

	@Override
	public void onResult(boolean success, String msg, List<RuKuData> data) {
		if (success) {
			// orderDatas2 is replaced by the received list, while unpaid orders are appended to
			// the orderDatas1 created in onCreate.
			orderDatas2 = data;
			for (int i = 0; i < orderDatas2.size(); i++) {
				if ("0".equals(orderDatas2.get(i).getIsPayOff())) {
					orderDatas1.add(orderDatas2.get(i));
				}
			}
			// flag starts false, so the unpaid list is shown first unless the user toggled before
			// the reply arrived.
			if (flag) {
				adapter = new PurchaseOrderAdapter(
						CaiGouListActivity.this, orderDatas2);
			} else {
				adapter = new PurchaseOrderAdapter(
						CaiGouListActivity.this, orderDatas1);
			}
			listView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		} else {
			Toast.makeText(CaiGouListActivity.this, msg,
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 *  从订单详情界面返回时更新列表
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A revoked order (1017) leaves both lists: it is removed at position from the list on
		// screen and found by id in the other one.
		if (requestCode == 1016 && resultCode == 1017) {
			if (flag) {
				orderDatas2.remove(position);
				for (int i = 0; i < orderDatas1.size(); i++) {
					if (orderId.equals(orderDatas1.get(i).getId()))
						orderDatas1.remove(i);
				}
			} else {
				orderDatas1.remove(position);
				for (int i = 0; i < orderDatas2.size(); i++) {
					if (orderId.equals(orderDatas2.get(i).getId()))
						orderDatas2.remove(i);
				}
			}
			adapter.notifyDataSetChanged();
		}
		if (requestCode == 1016 && resultCode == 1018) {
			// An updated order (1018) replaces the old object in both lists; e.g. an unpaid order
			// paid in full (payStr "0", new flag "1") is replaced in the all list and removed from
			// the unpaid list, and a paid order that becomes unpaid is added to the unpaid list.
			RuKuData orderData = (RuKuData) data.getSerializableExtra("data");
			// 如果更新订单时订单的是否付款状态没改变
			if (payStr.equals(orderData.getIsPayOff())) {
				// 当前显示所有记录
				if (flag) {
					orderDatas2.set(position, orderData);
					for (int i = 0; i < orderDatas1.size(); i++) {
						if (orderId.equals(orderDatas1.get(i).getId()))
							orderDatas1.set(i, orderData);
					}
				} else {
					// 当前只显示待付款记录
					orderDatas1.set(position, orderData);
					for (int i = 0; i < orderDatas2.size(); i++) {
						if (orderId.equals(orderDatas2.get(i).getId()))
							orderDatas2.set(i, orderData);
					}
				}

			} else {
				// When the pay-off flag changed, the all list is matched by id rather than by
				// position, because the list on screen may be either one.
				for (int i = 0; i < orderDatas2.size(); i++) {
					if (orderId.equals(orderDatas2.get(i).getId()))
						orderDatas2.set(i, orderData);
				}
				// 如果是已付款订单————>未付款
				if ("1".equals(payStr) && "0".equals(orderData.getIsPayOff())) {
					orderDatas1.add(orderData);
				} else if ("0".equals(payStr)
						&& "1".equals(orderData.getIsPayOff())) {
					// 如果是未付款订单————>已付款
					for (int i = 0; i < orderDatas1.size(); i++) {
						if (orderId.equals(orderDatas1.get(i).getId()))
							orderDatas1.remove(i);
					}
				}
			}
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_head_back:
			this.finish();
			break;

		case R.id.tv_head_menu: // 所有与未付款的切换按钮
			// The menu text holds the toggle's state: "所有" means the unpaid list is showing, so a
			// press switches to all orders and relabels the button.
			if ("所有".equals(tv_menu.getText().toString().trim())) {
				flag = true;
				tv_menu.setText("待付款");
				tv_title.setText("所有记录");
				adapter = new PurchaseOrderAdapter(
						CaiGouListActivity.this, orderDatas2);
				listView.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			} else {
				flag = false;
				tv_menu.setText("所有");
				tv_title.setText("待付款记录");
				adapter = new PurchaseOrderAdapter(
						CaiGouListActivity.this, orderDatas1);
				listView.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xiaoshou);

		initUI();// 初始化标题栏
		initdata();// 初始化订单列表
		// Both lists are created before loading because onResult appends to orderDatas1; a
		// loginType other than "true" or "false" loads nothing and leaves adapter null.
		orderDatas1 = new ArrayList<RuKuData>();
		orderDatas2 = new ArrayList<RuKuData>();
		if (AppGlobals.loginType == null) {
			AppGlobals.loginType = AppDelegate.getInstance()
					.loadUserInfo().getType();
		}
		// true，联网模式
		if ("true".equals(AppGlobals.loginType)) {
			// 从服务器上获取所有的入库单
			new BuyOrderListTask(this).execute(
					AppDelegate.getInstance().loadUserInfo().getUserName(),
					"20", 0 + "");
		}
		// false，脱网模式
		else if ("false".equals(AppGlobals.loginType)) {
			// Offline loading repeats onResult's split without a network request.
			orderDatas2 = AppDelegate.getInstance().getDatabaseHelper()
					.queryStorageOrders();

			for (int i = 0; i < orderDatas2.size(); i++) {
				if ("0".equals(orderDatas2.get(i).getIsPayOff())) {
					orderDatas1.add(orderDatas2.get(i));
				}
			}

			if (flag) {
				adapter = new PurchaseOrderAdapter(
						CaiGouListActivity.this, orderDatas2);
			} else {
				adapter = new PurchaseOrderAdapter(
						CaiGouListActivity.this, orderDatas1);
			}
			listView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public boolean onQueryTextChange(String search) {
		// 联网时列表还没有返回，无可搜索
		if (adapter == null) {
			return true;
		}
		if (!TextUtils.isEmpty(search)) {

			// Matching checks whether the text is contained in each row of the stored adapter, so
			// it searches the all or unpaid list according to flag; e.g. "234" matches an order id
			// "12345", and a null id is compared as the text "null".
			orderDatas4Search = new ArrayList<RuKuData>();
			for (int i = 0; i < adapter.getCount(); i++) {
				String strID = (null == adapter.getItem(i).getId()) ? "null"
						: adapter.getItem(i).getId() + "";// 订单编号
				if (strID.indexOf(search) != -1) {
					orderDatas4Search.add(adapter.getItem(i));
				} else if (adapter.getItem(i).getSupplier()
						.indexOf(search) != -1) {
					orderDatas4Search.add(adapter.getItem(i));
				}
			}
			// The filtered adapter is not stored in the adapter field, so each keystroke filters
			// the full list again and clearing the query restores it below.
			listView.setAdapter(new PurchaseOrderAdapter(
					CaiGouListActivity.this, orderDatas4Search));
			return true;
		} else {
			listView.setAdapter(adapter);
			adapter.notifyDataSetChanged();

			// 隐藏键盘
			if (buycountEditText != null) {
				// Clearing the query also hides the keyboard and drops focus, as submitting does.
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null) {
					imm.hideSoftInputFromWindow(
							buycountEditText.getWindowToken(), 0);
				}
				// 搜索框不获取焦点
				buycountEditText.clearFocus();
			}
		}
		return true;
	}

	@Override
	public boolean onQueryTextSubmit(String query) {

		// 隐藏键盘
		if (buycountEditText != null) {
			// Submitting only hides the keyboard, because filtering already happened as the text
			// changed.
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm != null) {
				imm.hideSoftInputFromWindow(buycountEditText.getWindowToken(),
						0);
			}
			// 搜索框不获取焦点
			buycountEditText.clearFocus();
		}
		return true;
	}
}
