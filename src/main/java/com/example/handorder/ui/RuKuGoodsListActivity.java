/*
 * Shows a goods list for picking items into an order and keeps the order lines in deltaList, which
 * arrives as the "list" intent extra and goes back as the "rukulist" extra with result code 103
 * when submit is tapped. Goods come from one of two places, chosen by AppGlobals.loginType: when
 * it is "true", GoodsListTask fetches them and its onResult callback adds them into the adapter;
 * when it is "false", they are read straight from the local database. Edited lines come back
 * through onActivityResult for request 100. Result 101 replaces or appends a bean, 102 removes the
 * matched one, and updateTotals then refreshes the quantity and amount views. Item clicks and
 * search text go to separate listener classes that receive this activity.
 */
package com.example.handorder.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.handorder.R;
import com.example.handorder.adapter.GoodsListAdapter;
import com.example.handorder.api.GoodsListCallback;
import com.example.handorder.api.GoodsListTask;
import com.example.handorder.bean.GoodsBean;
import com.example.handorder.codec.AppDelegate;
import com.example.handorder.codec.AppGlobals;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RuKuGoodsListActivity extends Activity implements View.OnClickListener,
		GoodsListCallback {
	ListView goodsListView;
	private TextView backView, titleView, menuView;
	SearchView searchView;
	private LinearLayout bottomLayout;
	String goodsId;
	/**
	 * Order lines being built. onCreate assigns it from the "list" extra, submit returns it whole,
	 * and hasGoods, updateTotals and onActivityResult all read or change it.
	 */
	List<GoodsBean> deltaList;
	String kaidanFlag;// 开单标志
	private Button submitBtn;

	public static String KEY_NAME = "mName";
	public static String KEY_NUMBER = "mNumber";
	public static String KEY_GOODS = "mGoods";
	private TextView zongshu;
	private TextView jiaqian;

	@SuppressLint("NewApi")
	private void initViews() {
		goodsListView = (ListView) findViewById(R.id.xiaoshou_list);

		bottomLayout = (LinearLayout) findViewById(R.id.xiaoshou_layout_bottom);
		searchView = (SearchView) findViewById(R.id.xiaoshou_et_search);
		searchView.setIconifiedByDefault(true);
		searchView.onActionViewExpanded();
		searchView.setFocusable(false);
		searchView.clearFocus();

		zongshu = (TextView) findViewById(R.id.xiaoshou_tv_zongshu);
		jiaqian = (TextView) findViewById(R.id.xiaoshou_tv_jiaqian);
		submitBtn = (Button) findViewById(R.id.xiaoshou_btn_submit);
		submitBtn.setOnClickListener(this);

		initSearch();
	}

	@SuppressLint("NewApi")
	private void initSearch() {
		searchView.setOnQueryTextListener(new RuKuGoodsSearchListener(this));
	}

	/**
	 * Goods shown in the list. onCreate starts it as an empty list that the adapter wraps, and
	 * onResult later points this field at the fetched list while adding its items into that
	 * adapter.
	 */
	private List<GoodsBean> loadedGoods;

	private void loadGoods() {
		// For an online login, goods are fetched asynchronously for the stored user name and
		// arrive in onResult. A loginType other than "true" or "false" loads nothing.
		if ("true".equals(AppGlobals.loginType)) {
			new GoodsListTask(this).execute(AppDelegate.getInstance().loadUserInfo()
					.getUserName());
		} else if ("false".equals(AppGlobals.loginType)) {
			// On the offline path all goods are read at once and given their own adapter. onCreate
			// then builds a second adapter over this same list and sets it in place of this one.
			List<GoodsBean> list = AppDelegate.getInstance().getDatabaseHelper().queryAllGoods();
			loadedGoods = list;
			goodsListView.setAdapter(new GoodsListAdapter(this, loadedGoods));
		}
	}

	private void initHead() {
		backView = (TextView) findViewById(R.id.tv_head_back);
		titleView = (TextView) findViewById(R.id.tv_head_title);
		menuView = (TextView) findViewById(R.id.tv_head_menu);
		titleView.setVisibility(View.GONE);
		backView.setVisibility(View.VISIBLE);
		menuView.setVisibility(View.GONE);
		backView.setText("销售单");
		// onCreate calls initHead before it reads kaidanFlag, so in that call this check sees
		// null. onCreate shows the title itself afterwards.
		if ("search".equals(kaidanFlag)) {
			titleView.setVisibility(View.VISIBLE);
			titleView.setText("商品列表");
		}
		// setCompoundDrawables draws with the drawable's own bounds, so they are set to its
		// minimum size first; without this the icon has zero size.
		Drawable leftDrawable = getResources().getDrawable(R.drawable.back_2);
		leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(),
				leftDrawable.getMinimumHeight());
		backView.setCompoundDrawables(leftDrawable, null, null, null);
		backView.setOnClickListener(new RuKuGoodsBackListener(this));

	}

	/**
	 * Sums getShuliang() and getShuliang() times getZhehoujiage(), or the sell price where that is
	 * 0, over deltaList. With 2 at 3.5 and 1 at 10 the views show 3.0 and 17.0; an empty list
	 * shows 0.0 for both.
	 */
	private void updateTotals() {
		float total = 0, totalPrice = 0;
		for (int i = 0; i < deltaList.size(); i++) {
			GoodsBean bean1 = deltaList.get(i);
			total += bean1.getShuliang();
			float price = bean1.getZhehoujiage() == 0 ? (float) bean1.getSellPrice() : bean1.getZhehoujiage();
			totalPrice += bean1.getShuliang() * price;
		}
		zongshu.setText(String.valueOf(total));
		jiaqian.setText(String.valueOf(totalPrice));
	}

	/**
	 * Callback from GoodsListTask. On success each item is added to the adapter created in
	 * onCreate and the list is redrawn by notifyDataSetChanged. On failure msg is shown as a toast
	 * and the list is left as it is.
	 */
	@Override
	public void onResult(List<GoodsBean> list, boolean success, String msg) {
		if (success) {
			loadedGoods = list;
			for (int i = 0; i < loadedGoods.size(); i++) {
				adapter.add(loadedGoods.get(i));
			}
			adapter.notifyDataSetChanged();
		} else {
			Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
		}
	}

	int clickedPosition;
	float total, totalPrice;

	GoodsListAdapter adapter;
	int index;
	List<GoodsBean> multiList;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// For 101 the edited bean is kept. hasGoods also sets index, so a match is overwritten at
		// that position and anything else is appended to the end.
		if (requestCode == 100 && resultCode == 101) {
			GoodsBean bean1 = (GoodsBean) data
					.getSerializableExtra("bean");
			if (hasGoods(bean1)) {
				deltaList.set(index, bean1);
			} else {
				deltaList.add(bean1);
			}
		}
		// For 102 the matched entry is removed; when nothing matches, deltaList is unchanged.
		if (requestCode == 100 && resultCode == 102) {
			GoodsBean bean = (GoodsBean) data
					.getSerializableExtra("bean");
			if (hasGoods(bean)) {
				deltaList.remove(index);
			}
		}
		// This runs for every result, including other request codes, so the totals are recomputed
		// from deltaList after each return.
		updateTotals();
	}

	// Looks up goodsId in deltaList and keeps the position of the match in index.
	final boolean hasGoods(GoodsBean bean) {
		for (int i = 0; i < deltaList.size(); i++) {
			GoodsBean bean1 = deltaList.get(i);
			Log.d("Log", "goodsId" + goodsId);
			if (goodsId.equals(bean1.getId())) {
				index = i;
				return true;
			}
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.xiaoshou_btn_submit:
			Intent intent = new Intent();
			Log.d("Log", "返回之前" + zongshu.getText().toString() + "----"
					+ jiaqian.getText().toString());
			// The whole deltaList goes back under "rukulist" with result code 103. The totals are
			// only logged, not returned.
			intent.putExtra("rukulist", (Serializable) deltaList);
			setResult(103, intent);
			finish();
			break;
		default:
			break;
		}
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xiaoshou);
		// loginType must be set before loadGoods reads it. It is filled from the stored user
		// type only while still null.
		if (AppGlobals.loginType == null) {
			AppGlobals.loginType = AppDelegate.getInstance().loadUserInfo().getType();
		}
		initHead();
		initViews();
		loadedGoods = new ArrayList<>();
		// deltaList has to be assigned before updateTotals, because that method iterates it.
		deltaList = (List<GoodsBean>) getIntent().getSerializableExtra("list");

		updateTotals();
		Log.e("", "list=" + loadedGoods);
		kaidanFlag = getIntent().getStringExtra("kaidanFlag");
		loadGoods();
		titleView.setVisibility(View.VISIBLE);
		titleView.setText("商品列表");
		bottomLayout.setVisibility(View.VISIBLE);
		// Only "ruku" and "kaidan" relabel the back view; any other flag keeps the label that
		// initHead set.
		if ("ruku".equals(kaidanFlag)) {
			backView.setText("入库单");
		} else if ("kaidan".equals(kaidanFlag)) {
			backView.setText("销售单");
		}

		// This adapter wraps loadedGoods, and onResult later fills it through adapter.add.
		adapter = new GoodsListAdapter(this, loadedGoods);

		goodsListView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		goodsListView.setOnItemClickListener(new RuKuGoodsItemClickListener(this));

	}
}
