package com.example.handorder.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.handorder.R;
import com.example.handorder.adapter.GoodsListAdapter;
import com.example.handorder.codec.AppDelegate;

/**
 * 商品列表：点击一项进入修改，右上角"添加"新建商品，从编辑页返回（1006删除、1009添加、1010修改）后刷新
 */
public class GoodsListActivity extends Activity implements View.OnClickListener {
	private TextView backView, titleView, menuView;
	private ListView listView;

	private void initHeader() {
		backView = (TextView) findViewById(R.id.tv_head_back);
		titleView = (TextView) findViewById(R.id.tv_head_title);
		menuView = (TextView) findViewById(R.id.tv_head_menu);
		titleView.setVisibility(View.VISIBLE);
		backView.setVisibility(View.VISIBLE);
		menuView.setVisibility(View.VISIBLE);
		backView.setText("掌上开单");
		titleView.setText("商品列表");
		menuView.setText("添加");
		Drawable backIcon = getResources().getDrawable(R.drawable.back_2);
		backIcon.setBounds(0, 0, backIcon.getMinimumWidth(), backIcon.getMinimumHeight());
		backView.setCompoundDrawables(backIcon, null, null, null);
		backView.setOnClickListener(this);
		menuView.setOnClickListener(this);
	}

	private void loadGoods() {
		listView.setAdapter(new GoodsListAdapter(this, AppDelegate.getInstance().getDatabaseHelper().queryAllGoods()));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_head_back:
			finish();
			break;
		case R.id.tv_head_menu:
			Intent intent = new Intent(this, ChangeGoodsDetial.class);
			intent.putExtra("goodsFlag", "add");
			startActivityForResult(intent, 1008);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == 1006 || resultCode == 1009 || resultCode == 1010) {
			loadGoods();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goodslist);
		initHeader();
		listView = (ListView) findViewById(R.id.goodslist_list);
		listView.setOnItemClickListener(new GoodsItemClickListener(this));
		loadGoods();
	}
}
