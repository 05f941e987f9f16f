/*
 * Runs a sales-order screen. The user picks a customer, then adds goods through the search screen,
 * a barcode scan or the goods detail screen. onActivityResult sorts each returning screen by its
 * request and result code pair, and changes goodsList, the state all branches share. After each
 * change it calls recalculateTotals and sets a fresh adapter. The order button builds the item
 * rows from the adapter and the order header from the views, then saves both when loginType is
 * "false". The order time is fixed on the first generateOrderId call, so the order id, the create
 * date and the printed receipt all use one timestamp.
 */
package com.example.handorder.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.handorder.R;
import com.example.handorder.adapter.GoodsItemAdapter;
import com.example.handorder.codec.AppDelegate;
import com.example.handorder.codec.AppGlobals;
import com.example.handorder.bean.AddOrderBean;
import com.example.handorder.bean.GoodsBean;
import com.example.handorder.bean.KaiDanData;
import com.example.handorder.printing.PrintManager;
import com.example.handorder.weight.PullToRefreshView;
import com.wyy.twodimcode.CaptureActivity;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 文件描述：开单页面，商品列表，查询
 */
public class KaiDanActivity extends Activity implements View.OnClickListener {
	
	private TextView backView  ;
	private TextView titleView ;
	private TextView menuView ;
	private ImageView userIcon ;
	private EditText userInfoEdit ;
	private EditText payEdit ;
	private PullToRefreshView refreshView ;
	private ListView listView ;
	private Button searchButton ;
	private Button scanButton ;
	private Button remarkButton ;
	private Button orderButton ;
	private TextView  totalCountView,totalAmountView;
	
	private GoodsItemAdapter adapter ;
	/**
	 * Built anew by buildAddOrderList on each order-button press, with one entry per adapter row.
	 */
	private List<AddOrderBean> orderItems;//封装后所需添加订单的信息项
	private KaiDanData orderData;//封装后待添加订单的信息
	/**
	 * Backs the list view; the search result replaces it whole, while detail-screen results change
	 * it in place.
	 */
	List<GoodsBean> goodsList = new ArrayList<GoodsBean>() ;
	private String page;//上一页面传入的page1标识
	/**
	 * buildAddOrderList adds cost price times quantity for each row on every call.
	 */
	private double totalCost=0;//计算订单总成本
	private String remark;//订单备注
	
	private boolean searchFlag = true ;
	/**
	 * Set by containsGoods only when it finds a match, so it is meaningful only right after a true
	 * return.
	 */
	int selectedIndex ;//记录商品项选择的索引
	private String selectedUserName ,selectedUserCode ;
	/**
	 * Stays null until generateOrderId first runs; every later call reuses this same instant.
	 */
	private Date orderDate=null;
	
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.kaidan_detial);
		
		// The login type is loaded from stored user info only when it is still unset, because the order
		// button submits only when it equals "false".
		if(AppGlobals.loginType==null){
			AppGlobals.loginType=AppDelegate.getInstance().loadUserInfo().getType();
		}
		
		// Passed unchanged to the goods search screen as "page1".
		page=this.getIntent().getStringExtra("page1");
		initHeader();
		initViews();
		
		adapter = new GoodsItemAdapter(this, goodsList);
		listView.setAdapter(adapter);
		// 添加单项点击事件
		listView.setOnItemClickListener(new KaiDanItemClickListener(this));
		
	}
	
	 @Override
	    protected void onStart() {
	        super.onStart();
	    }

	private void showMessageDialog(String string) {

		new AlertDialog.Builder(this).setTitle("提示").setMessage(string)
				.setPositiveButton("确认", null).show();
	}

	/** 判断底部列表中是否有点击的item 的bean，有则记录其位置 */
	private boolean containsGoods(GoodsBean bean) {
		boolean isContainsBean = false;
		for (int i = 0; i < adapter.getCount(); i++) {
			if (bean.getId().equals(adapter.getItem(i).getId())) {
				isContainsBean = true;
				Log.d("Log", "列表中与点击的item一致的位置--" + i);
				selectedIndex = i;
				break;
			}
		}
		return isContainsBean;
	}

	private void initViews() {
		userIcon = (ImageView) findViewById(R.id.kaidan_detial_iv_user);
		userInfoEdit = (EditText) findViewById(R.id.kaidan_detial_et_userInfo);
		payEdit=(EditText) findViewById(R.id.kaidan_detial_et_pay);
		refreshView = (PullToRefreshView) findViewById(R.id.kaidan_detial_refreshView);
		listView = (ListView) findViewById(R.id.kaidan_detial_listview);
		searchButton = (Button) findViewById(R.id.kaidan_detial_search);
		scanButton=(Button) findViewById(R.id.kaidan_detial_saomiao);
		remarkButton = (Button) findViewById(R.id.kaidan_detial_beizhu);
		orderButton = (Button) findViewById(R.id.kaidan_detial_dingdan);
		totalCountView=(TextView) findViewById(R.id.kaidan_detial_zongshuliang);
		totalAmountView=(TextView) findViewById(R.id.kaidan_detial_tv_zhongjine);
		orderButton.setText("生成订单");
		userInfoEdit.clearFocus();
		payEdit.clearFocus();

		userIcon.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		remarkButton.setOnClickListener(this);
		orderButton.setOnClickListener(this);
		scanButton.setOnClickListener(this);
	}

	//判断是否付了总价
	private String getPayOffFlag(){
		String payOffFlag=null;
		try {
			if ("".equals(payEdit.getText().toString())) {
				payOffFlag = "0";
			} else if(Float.parseFloat(payEdit.getText().toString())<Float.parseFloat(totalAmountView.getText().toString().replace("￥", "").trim())){
				payOffFlag = "0";
			}else {
				payOffFlag = "1";
			}
		} catch (NumberFormatException e) {
			// 实收不是数字（如只有小数点）按未付清处理
			payOffFlag = "0";
		}
		return payOffFlag;
	}
	
	//判断是否付了总价对应的钱数
	private String getPayAmount(){
		String payAmount=null;
		try {
			// The parse only checks the input; the returned value is the text exactly as typed.
			Float.parseFloat(payEdit.getText().toString());
			payAmount =payEdit.getText().toString();
		} catch (NumberFormatException e) {
			// 空或不是数字（如只有小数点）按0处理
			payAmount = "0";
		}
		return payAmount;
	}
	
	/**
	 * 计算商品列表的总数量和总金额
	 * **/
	private void  recalculateTotals(){
		float zongshuliang = 0;
		float zongjine = 0;
		for (int i = 0; i < goodsList.size(); i++) {
			GoodsBean data = goodsList.get(i);
			zongshuliang += data.getShuliang();
			
			// 折后价为0时按售价计，与生成订单一致
			float realSellPrice =data.getZhehoujiage() == 0 ? (float) data.getSellPrice() : data.getZhehoujiage();
			zongjine += data.getShuliang() * realSellPrice;
		}
		// Overwrites whatever the user typed in the paid field with the new total on every list
		// change.
		payEdit.setText(zongjine + "");
		totalAmountView.setText("￥" + zongjine);
		totalCountView.setText(zongshuliang + "");
	}

	private void initHeader() {
		backView = (TextView) findViewById(R.id.tv_head_back);
		titleView = (TextView) findViewById(R.id.tv_head_title);
		menuView = (TextView) findViewById(R.id.tv_head_menu);
		menuView.setOnClickListener(this);
		
		Log.e("haijian", "initheade");
		
		titleView.setVisibility(View.VISIBLE);
		backView.setVisibility(View.VISIBLE);
		menuView.setVisibility(View.VISIBLE);

		backView.setText("掌上开单");
		titleView.setText("销售单");
		menuView.setText("打印小票");
		// setCompoundDrawables draws nothing unless the drawable has bounds, so they are set from
		// its minimum size.
		Drawable draw = getResources().getDrawable(R.drawable.back_2);
		draw.setBounds(0, 0, draw.getMinimumWidth(), draw.getMinimumHeight());
		backView.setCompoundDrawables(draw, null, null, null);
		backView.setOnClickListener(new KaiDanBackListener(
				KaiDanActivity.this));

	}

/**
 * For each row, the unit price is the discount price when it is nonzero and the sell price
 * otherwise. The cost uses buy price for undiscounted rows and in-storage price for discounted
 * rows. Prices and quantities are stored as strings.
 */
private void buildAddOrderList(){
	
	orderItems=new ArrayList<AddOrderBean>();
	for(int i=0;i<adapter.getCount();i++){
		GoodsBean data=adapter.getItem(i);
		if(data.getZhehoujiage()==0){
			orderItems.add(new AddOrderBean(data.getId(),data.getSellPrice()+"",data.getShuliang()+""));
			totalCost+=data.getBuyPrice()*data.getShuliang();
		}else{
			orderItems.add(new AddOrderBean(data.getId(),data.getZhehoujiage()+"",data.getShuliang()+""));
			totalCost+=data.getInstoragePrice()*data.getShuliang();
		}
	}
}

/**
 * Reads its values from the current views, so it relies on recalculateTotals having already filled
 * the count, total and paid fields.
 */
private void buildKaiDanData(){
	
	orderData=new KaiDanData();
	orderData.setCustomer(userInfoEdit.getText().toString());
	// Must come before the next line, because generateOrderId is what creates orderDate when it is
	// still null.
	orderData.setId(generateOrderId());
	// The create date is stored in whole seconds since the epoch.
	orderData.setCreateDate(orderDate.getTime()/1000+"");
	orderData.setSaler(AppDelegate.getInstance().loadUserInfo().getUserName());
	orderData.setComment(remark);
	orderData.setIsPayOff(getPayOffFlag());
	orderData.setSaleCount(totalCountView.getText().toString().trim());
	orderData.setPayAmount(getPayAmount());
	orderData.setOderAmount(totalAmountView.getText().toString().replace("￥", "").trim());
}

	 private void printReceipt(){
		 Log.e("haijian", "kaidanActivity printBtn");
		 // 确保订单时间已生成
		 generateOrderId();
	     // Uses the same orderDate as the order id, so a receipt printed before the order is
	     // placed shows the order's time.
	     String orderDateString=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(orderDate);
	     PrintManager manager=new PrintManager(this);
	     
	     manager.buildOrderReceipt(userInfoEdit.getText().toString(), 0,goodsList, orderDateString, getPayAmount(), remark);
	 }
	 
	/**
	 * Formats the fixed order time as 14 digits, yyyyMMddHHmmss, so two orders made in the same
	 * second get the same id.
	 */
	public String generateOrderId(){
		
		if(orderDate==null){
			orderDate=new Date();
		}
		String orderId=new SimpleDateFormat("yyyyMMddHHmmss").format(orderDate);
		Log.d("Log", orderId);
		return orderId;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The customer picker returns a name and a number; with no name, the field falls back to
		// the default customer text.
		if (requestCode == 1001 && resultCode == 1002) {
			selectedUserName = data.getStringExtra(XiaoShouListActivity.NAME_KEY);
			selectedUserCode = data.getStringExtra(XiaoShouListActivity.NUMBER_KEY);
			if (selectedUserName == null) {
				userInfoEdit.setText("普通客户");

			} else {
				userInfoEdit.setText(selectedUserName + " "+selectedUserCode);
				Log.d("Log", selectedUserName + selectedUserCode);
			}

		}

		//从点击搜索按钮框中进入
		if (requestCode == 1013 && resultCode == 103) {
			Log.d("Log", "从点击搜索按钮进入的");
			// 从上一个页面采购入库页面点击搜索框进入，搜索框搜索页面选择商品之后回传给开单页面
			goodsList = (List<GoodsBean>) data.getSerializableExtra("rukulist");
			recalculateTotals();
			adapter = new GoodsItemAdapter(this, goodsList);
			listView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}

		// kaidan详情界面
		if (requestCode == 1015 && resultCode == 101) {
			Log.d("Log", "kaidan详情界面确定修改");
			GoodsBean bean = (GoodsBean) data.getSerializableExtra("bean");
			// 判断列表中是否已有该商品,如果是执行修改动作
			if (containsGoods(bean)) {
				Log.d("Log", "之前添加过了");
				// Replaces the existing row with the edited bean, keeping its position.
				goodsList.set(selectedIndex, bean);

			} else {
				Log.d("Log", "之前没有添加");
				goodsList.add(bean);
			}
			recalculateTotals();
			adapter = new GoodsItemAdapter(this, goodsList);
			listView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}

		// kaidan详情界面
		if (requestCode == 1015 && resultCode == 102) {
			Log.d("Log", "kaidan详情界面删除某项");
			GoodsBean bean = (GoodsBean) data.getSerializableExtra("bean");
			// The row with the returned bean's id is removed; goods not in the list change nothing.
			if (containsGoods(bean)) {
				// containsGoods set selectedIndex just before this, so the matching row is the one
				// removed.
				goodsList.remove(selectedIndex);
			}
			recalculateTotals();
			adapter = new GoodsItemAdapter(this, goodsList);
			listView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}

		if (requestCode == 1014 && resultCode == 105) {
			// Kept for buildKaiDanData and the printed receipt; it is also sent back when the
			// remark screen opens again.
			remark = data.getStringExtra("beizhu");
		}

		if (requestCode == AppGlobals.scanRequestCode && resultCode == AppGlobals.scanResultCode){
			Log.e("Log", "hahah");
			String barCode = data.getStringExtra("sao") + "";
			GoodsBean item = null;
			// 如果扫描结果不为空，根据条形码去数据库查询是否存在此商品。如果存在直接取出为条形码赋值，不存在需要新建插入一个对象。
			if (barCode != null && barCode.length() != 0) {
				// 根据条形码去数据库里面查询商品数据
				item = AppDelegate.getInstance().getDatabaseHelper().queryGoods(barCode, null);
				if (item == null) {
					showMessageDialog("商品不存在，请先新建该商品");
				} else {
					GoodsBean bean = null;
					// 判断列表中是否与查询出来的的item一致
					if (containsGoods(item)) {
						// Goods already in the list open with the list's own bean, so its current
						// quantity and price are what get edited. The detail screen answers with
						// request code 1015.
						bean = goodsList.get(selectedIndex);
					} else {
						bean = item;
					}
					Intent intent = new Intent(this, DetialActivity.class);
					intent.putExtra("bean", bean);
					intent.putExtra("isKaiDan", "kaidan");
					this.startActivityForResult(intent, 1015);
					overridePendingTransition(0, R.anim.push_up_out);
				}
			} else {
				showMessageDialog("商品不存在，请先新建该商品");
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_head_menu:
			//打印小票功能
			printReceipt();
			break;
		case R.id.kaidan_detial_iv_user:
			// 点击弹出进入搜索用户框
			Intent searchIntent = new Intent(this,XiaoShouListActivity.class);
			this.startActivityForResult(searchIntent, 1001);
			break;
		case R.id.kaidan_detial_et_userInfo:
			// 客户信息输入框获取焦点
			userInfoEdit.setFocusable(true);
			userInfoEdit.requestFocus();
			break;
		case R.id.kaidan_detial_et_pay:
			//实付点击事件
			payEdit.setFocusable(true);
			payEdit.requestFocus();
			break;
		case R.id.kaidan_detial_search:
			searchFlag = true;
			Intent intent = new Intent(this, RuKuGoodsListActivity.class);
			// The current list goes to the search screen, which returns its result as "rukulist"
			// under request 1013 and result 103.
			intent.putExtra("list", (Serializable) goodsList);
			intent.putExtra("kaidanFlag","kaidan");//kaidanFlag作为标识
			intent.putExtra("page1", page);
			this.startActivityForResult(intent, 1013);
			break;
		case R.id.kaidan_detial_saomiao:
			startActivityForResult(new Intent(this, CaptureActivity.class),AppGlobals.scanRequestCode);
			break;
		case R.id.kaidan_detial_dingdan:
			//生成订单结账
			if(goodsList.size()==0){
				showMessageDialog("没有选择要销售的产品");
			}else{
				// Items are built before the header; the header step does not read orderItems.
				buildAddOrderList();
				buildKaiDanData();
				// addOrder is only called when loginType is "false", and the activity then
				// finishes.
				if("true".equals(AppGlobals.loginType)){
					
				}else if("false".equals(AppGlobals.loginType)){
					// Saves the header and its items in one call; loginType "true" does nothing
					// here.
					AppDelegate.getInstance().getDatabaseHelper().insertSaleOrder(orderData,orderItems);
					finish();
					Toast.makeText(KaiDanActivity.this,"订单生成成功",Toast.LENGTH_SHORT).show();
				}
			}
            break;
		case R.id.kaidan_detial_beizhu:
			//添加备注
			 Intent remarkIntent=new Intent(this,BeiZhuActivity.class);
			 // The current remark goes along so the remark screen can edit it; the reply comes
			 // back as 1014 and 105.
			 remarkIntent.putExtra("beizhu", remark);
			 KaiDanActivity.this.startActivityForResult(remarkIntent, 1014);
			break;
		default:
			break;
		}
	}

}
