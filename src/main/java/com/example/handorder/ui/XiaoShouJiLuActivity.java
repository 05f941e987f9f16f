/*
 * Shows sale orders, by default only the unpaid ones (isPayOff "0"), and all orders after the
 * header menu is tapped. In online mode (AppGlobals.loginType "true") an OrderListTask fetches the
 * orders and onResult fills the lists; in local mode ("false") onCreate reads them from the
 * database. allList and unpaidList are kept side by side, showAll picks which one backs the
 * adapter, and onActivityResult patches both when the detail screen returns 1021 (payment updated)
 * or 1020 (order cancelled). The search box filters whatever the current adapter holds and leaves
 * both lists unchanged.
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
import com.example.handorder.adapter.BillAdapter;
import com.example.handorder.api.OrderListCallback;
import com.example.handorder.api.OrderListTask;
import com.example.handorder.bean.KaiDanData;
import com.example.handorder.codec.AppDelegate;
import com.example.handorder.codec.AppGlobals;

import java.util.ArrayList;
import java.util.List;

public class XiaoShouJiLuActivity extends Activity implements View.OnClickListener,
		SearchView.OnQueryTextListener, OrderListCallback {

	/**
	 * Null until the first data arrives, which onQueryTextChange checks; a new adapter is built
	 * each time the view mode changes.
	 */
	BillAdapter adapter;
	private ListView listView;
	private TextView backText, titleText, menuText;
	private SearchView searchView;
	/**
	 * Every order; unpaidList holds the subset whose isPayOff is "0", and filteredList is rebuilt
	 * on each search keystroke.
	 */
	private List<KaiDanData> allList;
	private List<KaiDanData> unpaidList;
	private List<KaiDanData> filteredList;
	/**
	 * Read in onActivityResult as the row position in the list shown at the time and that order's
	 * id; the index addresses the shown list, the id finds the same order in the other list.
	 */
	int selectedIndex;
	/**
	 * Compared with the returned order's isPayOff ("0" or "1") to tell whether the payment state
	 * changed.
	 */
	String selectedId, payOffFilter;

	boolean showAll = false;

	@SuppressLint("NewApi")
	private void initSearch() {

		// 找到ListView和SearchView
		listView = (ListView) findViewById(R.id.xiaoshou_list);
		listView.setOnItemClickListener(new XiaoShouJiLuItemClickListener(this));

		searchView = (SearchView) findViewById(R.id.xiaoshou_et_search);
		searchView.setQueryHint("输入订单号或客户名称搜索");
		// The field opens expanded; dropping focus right after keeps it from taking focus when the
		// screen opens.
		searchView.setIconifiedByDefault(true);
		searchView.onActionViewExpanded();

		searchView.setFocusable(false);
		searchView.clearFocus();
		searchView.setOnQueryTextListener(this);

	}

	private void initHeader() {
		backText = (TextView) findViewById(R.id.tv_head_back);
		titleText = (TextView) findViewById(R.id.tv_head_title);
		menuText = (TextView) findViewById(R.id.tv_head_menu);

		titleText.setVisibility(View.VISIBLE);
		backText.setVisibility(View.VISIBLE);
		menuText.setVisibility(View.VISIBLE);
		backText.setText("记录");
		titleText.setText("待付款记录");
		menuText.setText("所有");

		// setCompoundDrawables draws a drawable only within its bounds, so they are set first.
		Drawable rightDrawable = getResources().getDrawable(R.drawable.back_2);
		rightDrawable.setBounds(0, 0,
				rightDrawable.getMinimumWidth(),
				rightDrawable.getMinimumHeight());
		backText.setCompoundDrawables(rightDrawable, null, null, null);

		backText.setOnClickListener(this);
		menuText.setOnClickListener(this);
	}

	@Override
	public void onResult(boolean success, String message, List<KaiDanData> orders) {
		if (success) {
			
			// Rows come back in one list; unpaid ones are also appended to unpaidList, sharing the
			// same objects.
			for (int i = 0; i < orders.size(); i++) {
				if ("0".equals(orders.get(i).getIsPayOff())) {
					unpaidList.add(orders.get(i));
				}
			}
			allList = orders;
			if (showAll) {
				adapter = new BillAdapter(this, allList);
			} else {
				adapter = new BillAdapter(this, unpaidList);
			}

			listView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		} else {
			Toast.makeText(XiaoShouJiLuActivity.this, message,
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 1021 is the result the detail screen sets after saving a payment; the order comes back
		// under "data".
		if (requestCode == 1019 && resultCode == 1021) {
			KaiDanData orderBean = (KaiDanData) data.getSerializableExtra("data");
			// Payment state unchanged, so the order stays in the same lists and is replaced in
			// place: for example, with showAll true and an unpaid order still unpaid,
			// allList[selectedIndex] and the matching-id entry of unpaidList both get the new
			// object.
			if (payOffFilter.equals(orderBean.getIsPayOff())) {
				// 没有跨页的更新
				
				if (showAll) {
					allList.set(selectedIndex, orderBean);
					for (int i = 0; i < unpaidList.size(); i++) {
						if (selectedId.equals(unpaidList.get(i).getId())) {
							unpaidList.set(i, orderBean);
						}
					}
				} else {
					unpaidList.set(selectedIndex, orderBean);
					for (int i = 0; i < allList.size(); i++) {
						if (selectedId.equals(allList.get(i).getId())) {
							allList.set(i, orderBean);
						}
					}
				}
			} else {
				// 跨页的更新 全部和待收款
				for (int i = 0; i < allList.size(); i++) {
					if (selectedId.equals(allList.get(i).getId())) {
						allList.set(i, orderBean);
					}
				}
				// Payment state changed: "1" to "0" appends the order to unpaidList, "0" to "1"
				// removes it by id; allList only has its entry replaced.
				if ("1".equals(payOffFilter)
						&& "0".equals(orderBean.getIsPayOff())) {
					// 已付款 变为 未付款，加入待收款
					unpaidList.add(orderBean);
					
				} else if ("0".equals(payOffFilter)
						&& "1".equals(orderBean.getIsPayOff())) {
					// 未付款 变为 已付款，移出待收款
					for (int i = 0; i < unpaidList.size(); i++) {
						if (selectedId.equals(unpaidList.get(i).getId())) {
							unpaidList.remove(i);
						}
					}
					
				}
			}
			// The adapter still wraps the same list object that was edited, so notifying redraws
			// it.
			adapter.notifyDataSetChanged();
		}
		// 1020 is the detail screen's cancel result: the order is dropped from both lists.
		if (requestCode == 1019 && resultCode == 1020) {
			if (showAll) {
				allList.remove(selectedIndex);

				for (int i = 0; i < unpaidList.size(); i++) {
					if (selectedId.equals(unpaidList.get(i).getId())) {
						unpaidList.remove(i);
					}
				}
			} else {
				unpaidList.remove(selectedIndex);
				for (int i = 0; i < allList.size(); i++) {
					if (selectedId.equals(allList.get(i).getId())) {
						allList.remove(i);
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
			finish();
			break;

		case R.id.tv_head_menu:
			// The menu label tells the current mode: "所有" means the unpaid view is showing, so
			// switch to all.
			if ("所有".equals(menuText.getText().toString().trim())) {
				showAll = true;
				menuText.setText("待收款");
				titleText.setText("所有记录");
				adapter = new BillAdapter(this, allList);
				listView.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			} else {
				showAll = false;
				menuText.setText("所有");
				titleText.setText("待收款记录");
				adapter = new BillAdapter(this, unpaidList);
				listView.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xiaoshou);
		// 初始化头布局
		initHeader();
		// 初始化列表和搜索框
		initSearch();

		// Both lists exist before any loading so onResult and the local branch can append to them.
		unpaidList = new ArrayList<KaiDanData>();
		allList = new ArrayList<KaiDanData>();
		
		// loginType is cached globally and read from the stored user info only when unset.
		if(AppGlobals.loginType==null){
			AppGlobals.loginType = AppDelegate.getInstance().loadUserInfo().getType();
		}
		if("true".equals(AppGlobals.loginType)){
			OrderListTask task = new OrderListTask(XiaoShouJiLuActivity.this);
			// The task reports back through onResult on this activity.
			task.execute(AppDelegate.getInstance().loadUserInfo().getUserName(), "20", "0");
		}else if("false".equals(AppGlobals.loginType)){
			// 本地模式，从数据库读取
			allList = AppDelegate.getInstance().getDatabaseHelper().querySaleOrders();
			for (int i = 0; i < allList.size(); i++) {
				if ("0".equals(allList.get(i).getIsPayOff())) {
					unpaidList.add(allList.get(i));
				}
			}

			if (showAll) {
				adapter = new BillAdapter(this, allList);
			} else {
				adapter = new BillAdapter(this, unpaidList);
			}

			listView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}
		

	}

	@Override
	public boolean onQueryTextChange(String newText) {
		// 联网时列表还没有返回，无可搜索
		if (adapter == null) {
			// No adapter yet means online data has not arrived, so there is nothing to filter.
			return true;
		}
		// Matches by substring: typing "12" keeps each shown order whose id contains "12" or whose
		// customer name contains it. Only the current adapter's rows are searched, so the unpaid
		// view searches unpaid orders only.
		if (!TextUtils.isEmpty(newText)) {
			// 重新装配 按照条件过滤好的item
			filteredList = new ArrayList<KaiDanData>();

			for (int i = 0; i < adapter.getCount(); i++) {
				// 按订单号或客户名称匹配
				if ((adapter.getItem(i).getId() + "").indexOf(newText) != -1) {
					filteredList.add(adapter.getItem(i));
				} else if (adapter.getItem(i).getCustomer() != null
						&& adapter.getItem(i).getCustomer().indexOf(newText) != -1) {
					filteredList.add(adapter.getItem(i));
				}
			}

			// The filtered adapter is temporary; the adapter field is kept so clearing the text
			// restores it.
			listView.setAdapter(new BillAdapter(this, filteredList));
		} else {
			listView.setAdapter(adapter);
			adapter.notifyDataSetChanged();

			if (searchView != null) {
				// 隐藏输入法
				InputMethodManager imm = (InputMethodManager) this
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null) {
					imm.hideSoftInputFromWindow(
							searchView.getWindowToken(), 0);
				}
				searchView.clearFocus();// 去掉搜索框焦点
			}
		}

		return true;
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		// Filtering already happens on every change, so submit only hides the keyboard and drops
		// focus.
		if (searchView != null) {
			// 隐藏输入法
			InputMethodManager imm = (InputMethodManager) this
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm != null) {
				imm.hideSoftInputFromWindow(searchView.getWindowToken(),
						0);
			}
			searchView.clearFocus();// 去掉搜索框焦点
		}
		return true;
	}

}
