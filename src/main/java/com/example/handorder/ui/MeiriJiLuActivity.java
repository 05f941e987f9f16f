/*
 * onCreate binds the header and the ten statistic views, then picks a source by login type. On the
 * server path YeJiTask runs with the saved user name, and its result comes back through onResult
 * to showPerformance. On the local path the goods, stock-in and sale-order lists are read from the
 * database helper, the sale orders are split into today's list and a list covering the last 30
 * days, and computeStats works out the figures. The list and date fields are filled in onCreate
 * and only read by computeStats, so computeStats must run after them. Both paths write to the same
 * text views.
 */
package com.example.handorder.ui;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.example.handorder.R;
import com.example.handorder.api.YeJiCallback;
import com.example.handorder.api.YeJiTask;
import com.example.handorder.bean.GoodsBean;
import com.example.handorder.bean.KaiDanData;
import com.example.handorder.bean.RuKuData;
import com.example.handorder.bean.YeJiBean;
import com.example.handorder.codec.AppDelegate;
import com.example.handorder.codec.AppGlobals;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Shows sales, stock and receivable statistics. Server figures are used when the login type is "true",
 * and figures computed from local lists when it is "false". Any other value leaves the layout
 * defaults in place.
 */
public class MeiriJiLuActivity extends Activity implements YeJiCallback {
	private TextView salesOrderCountText, salesAmountText, monthSalesText,
			totalSalesText;
	private TextView stockCountText, stockAmountText,
			purchaseAmountText;
	private TextView receivableCountText, receivableAmountText, profitText;

	private TextView headBack, headTitle, headMenu;

	private void initHead() {
		headBack = (TextView) findViewById(R.id.tv_head_back);
		headTitle = (TextView) findViewById(R.id.tv_head_title);
		headMenu = (TextView) findViewById(R.id.tv_head_menu);

		headTitle.setVisibility(View.GONE);
		headBack.setVisibility(View.VISIBLE);
		headMenu.setVisibility(View.GONE);

		// The back label carries the back_2 drawable on its left; setCompoundDrawables draws
		// nothing for a drawable without bounds, so they are set to its minimum size first.
		headBack.setText("记录");
		Drawable d = getResources().getDrawable(R.drawable.back_2);
		d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
		headBack.setCompoundDrawables(d, null, null, null);

		headBack.setOnClickListener(new MeiriJiLuBackListener(this));
	}

	/**
	 * Each server figure falls back to "0" when null. purchaseAmountText is never set here, so on
	 * the server path it keeps its layout value.
	 */
	private void showPerformance(YeJiBean performance) {
		if (performance.getTodayOrder() != null) {
			salesOrderCountText.setText(String.valueOf(performance
					.getTodayOrder()));
		} else {
			salesOrderCountText.setText("0");
		}

		if (performance.getTodayAmount() != null) {
			salesAmountText.setText(String
					.valueOf(performance.getTodayAmount()));
		} else {
			salesAmountText.setText("0");
		}
		if (performance.getMonthAmount() != null) {
			monthSalesText.setText(String.valueOf(performance.getMonthAmount()));
		} else {
			monthSalesText.setText("0");
		}
		if (performance.getTotalAmount() != null) {
			totalSalesText.setText(String.valueOf(performance.getTotalAmount()));
		} else {
			totalSalesText.setText("0");
		}
		if (performance.getStockTotal() != null) {
			stockCountText.setText(String.valueOf(performance.getStockTotal()));
		} else {
			stockCountText.setText("0");
		}
		if (performance.getStockAmount() != null) {
			stockAmountText.setText(String.valueOf(performance.getStockAmount()));
		} else {
			stockAmountText.setText("0");
		}
		if (performance.getReceivable() != null) {
			receivableCountText.setText(String
					.valueOf(performance.getReceivable()));
		} else {
			receivableCountText.setText("0");
		}
		if (performance.getReceivableAmount() != null) {
			receivableAmountText.setText(String.valueOf(performance
					.getReceivableAmount()));
		} else {
			receivableAmountText.setText("0");
		}
		if (performance.getBonus() != null) {
			profitText.setText(String.valueOf(performance.getBonus()));
		} else {
			profitText.setText("0");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_meirijilu);
		initHead();
		initViews();

		// The login type is taken from the saved user type only when no value is cached yet, so a
		// cached value wins.
		if (AppGlobals.loginType == null) {
			AppGlobals.loginType = AppDelegate.getInstance().loadUserInfo()
					.getType();
		}
		// "true".equals makes a null login type fall into neither branch, leaving the layout
		// defaults.
		if ("true".equals(AppGlobals.loginType)) {
			new YeJiTask(this).execute(AppDelegate.getInstance()
					.loadUserInfo().getUserName());
		} else if ("false".equals(AppGlobals.loginType)) {
	 
			goodsList=AppDelegate.getInstance().getDatabaseHelper().queryAllGoods();
			stockInList=AppDelegate.getInstance().getDatabaseHelper().queryStorageOrders();
			orderList=AppDelegate.getInstance().getDatabaseHelper().querySaleOrders();
			
			
			todayOrders=new ArrayList<KaiDanData>();
			monthOrders=new ArrayList<KaiDanData>();
			
			// today is the current date formatted and parsed back, which gives local midnight, so
			// the comparisons below ignore the time of day.
			SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy-MM-dd");
			String str = simpledateformat.format(new Date());
			try {
				today=simpledateformat.parse(str);
				for(int i=0;i<orderList.size();i++){
					// createDate holds Unix seconds (KaiDanActivity); it is formatted as "yyyy-MM-dd"
					// so that it compares by whole calendar days.
					String[] strings=simpledateformat.format(new Date(Long.parseLong(orderList.get(i).getCreateDate().trim())*1000)).split(" ");
					// Both tests use the day difference in milliseconds. A difference of 0 or less
					// puts the order in todayOrders, while anything up to 30 × 86,400,000 =
					// 2,592,000,000 puts it in monthOrders. An order from exactly 30 days back is
					// therefore included and one from 31 days back is not, and today's orders land
					// in both lists.
					if(today.getTime()-simpledateformat.parse(strings[0]).getTime()<=0l){
						todayOrders.add(orderList.get(i));
					}
					// orders of the last 30 days
					if(today.getTime()-simpledateformat.parse(strings[0]).getTime()<=30L * 24 * 60 * 60 * 1000){
						monthOrders.add(orderList.get(i));
					}
					
				}
		
			} catch (ParseException | NumberFormatException e) {
				// A malformed createDate ends the loop at that order. Orders already sorted stay
				// in the lists, later ones are left out, and computeStats still runs.
				e.printStackTrace();
			}
			computeStats();
		}
	}
	
	/**
	 * Set only on the local path; computeStats dereferences every list, so it must not run unless
	 * onCreate has assigned them.
	 */
	private Date today;
	private List<KaiDanData> todayOrders;    //订单表   
	private List<KaiDanData> monthOrders; //订单表   
 
	private List<KaiDanData> orderList;// 订单表
	private List<GoodsBean> goodsList;//商品表    
	private List<RuKuData> stockInList; //入库表
	
	private void initViews() {
		salesOrderCountText = (TextView) findViewById(R.id.meirijilu_tv_xiaoshoudan);
		salesAmountText = (TextView) findViewById(R.id.meirijilu_tv_xiaoshoue);
		monthSalesText = (TextView) findViewById(R.id.meirijilu_tv_benyuexiaoshoudan);
		totalSalesText = (TextView) findViewById(R.id.meirijilu_tv_xiaoshouzonge);
		stockCountText = (TextView) findViewById(R.id.meirijilu_tv_kuchunshuliang);
		stockAmountText = (TextView) findViewById(R.id.meirijilu_tv_kuchunjine);
		purchaseAmountText = (TextView) findViewById(R.id.meirijilu_tv_caigoujine);
		receivableCountText = (TextView) findViewById(R.id.meirijilu_tv_yingshoukuanshu);
		receivableAmountText = (TextView) findViewById(R.id.meirijilu_tv_yingshouzonge);
		profitText = (TextView) findViewById(R.id.meirijilu_tv_zonglirun);
	}

	@Override
	public void onResult(boolean isSuccess, String msg, YeJiBean result) {
		if (isSuccess) {
			showPerformance(result);
		} else {
			Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Sums are kept as doubles and shown cut to whole numbers by a long cast, so 12.5 + 7.8 = 20.3
	 * shows as "20". An empty list shows "0.0" for an amount and "0" for a count.
	 */
	private void computeStats() {
		int ruKuCount = 0;     //入库数量
		double ruKuJinE = 0;
		
		int chuKuCount = 0;    //销售数量
		double chuKuJinE = 0;
		
		int shouKuanShu = 0; //未支付 应收款 
		double yingShouKuan = 0;
		
		float shangPinCount = 0.0f;//商品数 
		double shangPinJinE = 0.0;
		
		//本日销售
		if (todayOrders.size() != 0) {
			salesOrderCountText.setText(String.valueOf(todayOrders.size()));
			double count = 0d;
			// Empty amount strings are skipped rather than parsed, as in the totals loop below.
			for (int i = 0; i < todayOrders.size(); i++) {
				if (todayOrders.get(i).getOderAmount().length() > 0) {
					count = count
							+ (Double.parseDouble(todayOrders.get(i).getOderAmount()));
				}
			}
			salesAmountText.setText(String.valueOf((long)count));
		} else {
			salesOrderCountText.setText("0");
			salesAmountText.setText("0.0");
		}
		
		//本月销售
				if (monthOrders.size() != 0) {
					double count = 0d;
					for (int i = 0; i < monthOrders.size(); i++) {
						if (monthOrders.get(i).getOderAmount().length() > 0) {
							count = count
									+ (Double.parseDouble(monthOrders.get(i).getOderAmount()));
						}
					}
					monthSalesText.setText(String.valueOf((long)count));
				} else {
					monthSalesText.setText("0.0");
				}
		
		if (orderList.size() != 0) {
			double count = 0d;
			for (int i = 0; i < orderList.size(); i++) {
				if (orderList.get(i).getOderAmount().length() > 0) {
					count = count
							+ (Double.parseDouble(orderList.get(i).getOderAmount()));
				}
			}
			totalSalesText.setText(String.valueOf((long)count));
		} else {
			totalSalesText.setText("0.0");
		}
		
		
		// ruKuJinE, the sum of the non-empty stock-in amounts, is what appears as the purchase
		// amount.
		if (stockInList.size() != 0) {
			for (int i = 0; i < stockInList.size(); i++) {
				ruKuCount = (int) (stockInList.get(i).getBuyCount() + ruKuCount);
				if (stockInList.get(i).getOderAmount().length() > 0) {
					ruKuJinE = ruKuJinE + (Double.parseDouble(stockInList.get(i).getOderAmount()));
				}
			
				Log.d("Log", "ruKuJinE===" + ruKuJinE);
			}
		}
		// One pass over all orders collects the sale count, the sale amount, the number of orders
		// whose isPayOff is "0" and the total of payAmount. Each count is cut to int before it is
		// added, so "2.7" adds 2.
		if (orderList.size() != 0) {
			int saleC=0;
			double saleA=0.0d;
			for (int i = 0; i < orderList.size(); i++) {
				String suiJishuliang = orderList.get(i).getSaleCount();
				String suiJiJinE = orderList.get(i).getOderAmount();
				if(suiJishuliang.length() > 0) {
					saleC = (int)saleC +(int)Double.parseDouble(suiJishuliang);
				}
				if(suiJiJinE.length() > 0) {
					saleA = saleA + Double.parseDouble(suiJiJinE);
				}
				if ("0".equals(orderList.get(i).getIsPayOff())){
					shouKuanShu++;    
				}
				chuKuCount=saleC;
				chuKuJinE=saleA;
				yingShouKuan = yingShouKuan + Double.parseDouble(orderList.get(i).getPayAmount());// 已支付
				
			}
		
		}
		
		if (goodsList.size() != 0) {
			for (int i = 0; i < goodsList.size(); i++) {
				// Stock value adds count × instoragePrice for each goods row, so 10 units at 3.5
				// add 35 to shangPinJinE.
				shangPinCount= (float) (shangPinCount + goodsList.get(i).getCount());
				shangPinJinE = shangPinJinE + goodsList.get(i).getCount()
						* goodsList.get(i).getInstoragePrice();
			}
		}
		
		stockCountText.setText(String.valueOf((long)shangPinCount)); //库存数量
		stockAmountText.setText(String.valueOf((long)shangPinJinE));	//库存金额	
		purchaseAmountText.setText(String.valueOf((long)ruKuJinE));//采购金额
		
		receivableCountText.setText(String.valueOf((long)shouKuanShu));
		//应收款总额
		if(shouKuanShu==0){
			receivableAmountText.setText("0.0");
		}else{
			receivableAmountText.setText(String.valueOf((long)(chuKuJinE-yingShouKuan)));
		}
		//总利润
		if(shangPinJinE<0){
			profitText.setText(String.valueOf((long)(chuKuJinE-(ruKuJinE-shangPinJinE))));
		}else{
			profitText.setText(String.valueOf((long)(chuKuJinE-(ruKuJinE-shangPinJinE))));
		}
	}

}
