/*
 * Drives the selling and stock-in screens and their record screens against the logged-in level-3
 * user's database, which is seeded before each test with two products at stock 10. Contacts come
 * from a ContentProvider registered under the contacts authority. Product lines are added either
 * through the search list or by typing a code into the scan screen. Record tests insert orders
 * straight through the database helper, which already moves stock, then check refunds, payments,
 * remarks and cancellation through the UI by reading stock back. The statistics test compares each
 * shown figure with totals worked out from the seeded orders.
 */
package com.example.handorder;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.example.handorder.bean.AddOrderBean;
import com.example.handorder.bean.GoodsBean;
import com.example.handorder.bean.KaiDanData;
import com.example.handorder.bean.RuKuData;
import com.example.handorder.codec.AppDelegate;
import com.example.handorder.db.DatabaseHelper;
import com.example.handorder.ui.BeiZhuActivity;
import com.example.handorder.ui.CaiGouJiLuDetialActivity;
import com.example.handorder.ui.CaiGouListActivity;
import com.example.handorder.ui.DetialActivity;
import com.example.handorder.ui.KaiDanActivity;
import com.example.handorder.ui.MainActivity;
import com.example.handorder.ui.MeiriJiLuActivity;
import com.example.handorder.ui.RuKuActivity;
import com.example.handorder.ui.RuKuGoodsListActivity;
import com.example.handorder.ui.XiaoShouJiLuActivity;
import com.example.handorder.ui.XiaoShouJiLuDetialActivity;
import com.example.handorder.ui.XiaoShouListActivity;
import com.example.handorder.weight.AmountInputView;
import com.wyy.twodimcode.CaptureActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

/** Jobs 6-10: sales order, stock-in order, sales and purchase records, daily statistics. */
public class OrderTest extends AppTestCase {

	/** The phone's contacts. */
	public static class Contacts extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			// Each row carries three values, so the projection asked for must name exactly three
			// columns or addRow throws.
			MatrixCursor cursor = new MatrixCursor(projection);
			for (Object[] row : new Object[][] { { 1, "张三", "13500000001" }, { 2, "李四", "13500000002" } }) {
				// With selection arguments, a row matches when its name contains the first
				// argument with its % wildcards removed. With no arguments, every contact is
				// returned.
				if (args == null || row[1].toString().contains(args[0].replace("%", ""))) {
					cursor.addRow(row);
				}
			}
			return cursor;
		}

		/**
		 * Type lookups and writes are unsupported and report nothing.
		 */
		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String s, String[] a) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues v, String s, String[] a) {
			return 0;
		}
	}

	/**
	 * The helper the app uses for the current user, assigned in shop.
	 */
	private DatabaseHelper db;

	@Before
	public void shop() throws Exception {
		// Registered before login, so the contact screens resolve this provider under the real
		// contacts authority.
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		loggedIn("13700000001", "secret", 3);
		db = goodsIn();
	}

	/** Two products in the logged-in user's database. */
	static DatabaseHelper goodsIn() {
		DatabaseHelper db = AppDelegate.getInstance().getDatabaseHelper();
		// Each product starts at stock 10. The third argument is the sell price; the fourth is
		// both the buy price and the stock-in price.
		db.insertGoods(goods("1001", "可乐", 3.5, 2));
		db.insertGoods(goods("1002", "雪碧", 3, 1.5));
		return db;
	}

	static GoodsBean goods(String code, String name, double sell, double buy) {
		GoodsBean g = new GoodsBean();
		g.setId(code);
		g.setCode(code);
		g.setName(name);
		g.setCategory("饮料");
		g.setBrand("");
		g.setSpec("");
		g.setUnit("瓶");
		g.setSellPrice(sell);
		g.setBuyPrice(buy);
		g.setInstoragePrice(buy);
		g.setCount(10);
		return g;
	}

	private double stock(String code) {
		// Stock is read back from the stored record's count, so each check sees what orders and
		// refunds wrote.
		return db.queryGoods(null, code).getCount();
	}

	/** Picks the first contact matching the search on the contact list that screen opened. */
	private void pickContact(android.app.Activity screen, String search) {
		click(screen, R.id.kaidan_detial_iv_user);
		XiaoShouListActivity contacts = next(screen, XiaoShouListActivity.class);
		((SearchView) contacts.findViewById(R.id.xiaoshou_et_search)).setQuery(search, false);
		// The search must narrow the two contacts to exactly one before that one is picked.
		assertEquals(1, ((ListView) contacts.findViewById(R.id.xiaoshou_list)).getAdapter().getCount());
		clickItem(contacts, R.id.xiaoshou_list, 0);
		returnResult(contacts, screen);
	}

	/** Scans a code on that screen and confirms the goods detail it opens. */
	private DetialActivity scan(android.app.Activity screen, String code) {
		click(screen, R.id.kaidan_detial_saomiao);
		CaptureActivity capture = next(screen, CaptureActivity.class);
		LinearLayout page = (LinearLayout) ((ViewGroup) capture.findViewById(android.R.id.content)).getChildAt(0);
		((EditText) page.getChildAt(0)).setText(code);
		page.getChildAt(1).performClick();
		returnResult(capture, screen);
		// peek leaves the intent in place for next. When the code is unknown, no detail screen
		// starts and the method returns null.
		Object next = shadowOf(screen).peekNextStartedActivity();
		return next == null ? null : next(screen, DetialActivity.class);
	}

	private static AmountInputView amount(DetialActivity detail, int layout) {
		// The amount widget is the first child of its layout. Its child 0 lowers the value, child
		// 1 is the number field and child 2 raises the value, as the clicks below rely on.
		return (AmountInputView) ((ViewGroup) detail.findViewById(layout)).getChildAt(0);
	}

	@Test
	public void salesOrderFromContactsSearchAndScan() throws Exception {
		MainActivity main = start(MainActivity.class);
		click(main, R.id.iv_kaidan);
		KaiDanActivity kaidan = next(main, KaiDanActivity.class);
		pickContact(kaidan, "张");
		assertEquals("张三 13500000001", ((EditText) kaidan.findViewById(R.id.kaidan_detial_et_userInfo)).getText().toString());

		click(kaidan, R.id.kaidan_detial_search);
		RuKuGoodsListActivity search = next(kaidan, RuKuGoodsListActivity.class);
		clickItem(search, R.id.xiaoshou_list, 0);
		DetialActivity detail = next(search, DetialActivity.class);
		AmountInputView quantity = amount(detail, R.id.xiaoshou_detial_layout_shouliang);
		// Two presses of the raise button take the quantity from 1 to 3, which is why stock of
		// 1001 ends at 10 − 3 = 7.
		quantity.getChildAt(2).performClick();
		quantity.getChildAt(2).performClick();
		// One press lowers the discount a step, so the price becomes 3.5 × 0.99 = 3.465.
		amount(detail, R.id.xiaoshou_detial_layout_zhekou).getChildAt(0).performClick();
		assertEquals("3.465", ((EditText) detail.findViewById(R.id.xiaoshou_detial_et_jiage)).getText().toString());
		// The typed price 3 replaces the discounted one and is the price the order line keeps.
		type(detail, R.id.xiaoshou_detial_et_jiage, "3");
		click(detail, R.id.xiaoshou_detial_btn_submit);
		returnResult(detail, search);
		click(search, R.id.xiaoshou_btn_submit);
		returnResult(search, kaidan);

		// Product 1002 is added through the scan at quantity 1 and its sell price of 3.
		DetialActivity scanned = scan(kaidan, "1002");
		click(scanned, R.id.xiaoshou_detial_btn_submit);
		returnResult(scanned, kaidan);
		clickItem(kaidan, R.id.kaidan_detial_listview, 0);
		DetialActivity again = next(kaidan, DetialActivity.class);
		EditText price = again.findViewById(R.id.xiaoshou_detial_et_jiage);
		assertEquals("3.0", price.getText().toString());
		// Raising the discount divides by 0.99, so the field shows 3 / 0.99 ≈ 3.0303. Closing with
		// the shut button drops this edit, so the total stays 3 × 3 + 1 × 3 = 12.
		amount(again, R.id.xiaoshou_detial_layout_zhekou).getChildAt(2).performClick();
		assertEquals(3 / 0.99, Float.parseFloat(price.getText().toString()), 0.001);
		click(again, R.id.xiaoshou_detial_iv_shut);
		returnResult(again, kaidan);
		assertEquals("￥12.0", ((TextView) kaidan.findViewById(R.id.kaidan_detial_tv_zhongjine)).getText().toString());

		// Pulled well past the header with nothing to refresh, the list springs back.
		ViewGroup pull = kaidan.findViewById(R.id.kaidan_detial_refreshView);
		// The touch goes down at y 100 and drags 800 pixels before it is released.
		for (int[] touch : new int[][] { { MotionEvent.ACTION_DOWN, 100 }, { MotionEvent.ACTION_MOVE, 400 },
				{ MotionEvent.ACTION_MOVE, 900 }, { MotionEvent.ACTION_UP, 900 } }) {
			pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, touch[0], 50, touch[1], 0));
		}
		View header = pull.getChildAt(0);
		// A top margin equal to minus the header's height means the header is hidden again.
		assertEquals(-header.getHeight(), ((LinearLayout.LayoutParams) header.getLayoutParams()).topMargin);

		click(kaidan, R.id.kaidan_detial_beizhu);
		BeiZhuActivity remark = next(kaidan, BeiZhuActivity.class);
		type(remark, R.id.beizhu_et, "送货上门");
		click(remark, R.id.tv_head_back);
		returnResult(remark, kaidan);

		// Creating the order stores the customer, the remark, the total and one line per product,
		// and lowers each product's stock by its line quantity.
		click(kaidan, R.id.kaidan_detial_dingdan);
		assertEquals("订单生成成功", toast());
		List<KaiDanData> orders = db.querySaleOrders();
		assertEquals(1, orders.size());
		assertEquals("张三 13500000001", orders.get(0).getCustomer());
		assertEquals("送货上门", orders.get(0).getComment());
		assertEquals(12.0, Double.parseDouble(orders.get(0).getOderAmount()), 0.001);
		assertEquals(2, db.querySaleProducts(orders.get(0).getCreateDate()).size());
		assertEquals(7, stock("1001"), 0.001);
		assertEquals(9, stock("1002"), 0.001);
	}

	@Test
	public void salesOrderErrors() throws Exception {
		KaiDanActivity kaidan = start(KaiDanActivity.class);
		// With no lines, the order is refused with a dialog rather than a toast.
		click(kaidan, R.id.kaidan_detial_dingdan);
		assertEquals("没有选择要销售的产品", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// An unknown code opens no detail screen, only a dialog.
		assertNull(scan(kaidan, "9999"));
		assertEquals("商品不存在，请先新建该商品", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		deleteScanned(kaidan, "1001");
		assertTrue(db.querySaleOrders().isEmpty());

		DetialActivity scanned = scan(kaidan, "1002");
		// A cleared price falls back to the product's sell price, which is why the stored total is
		// 3.0.
		type(scanned, R.id.xiaoshou_detial_et_jiage, "");
		click(scanned, R.id.xiaoshou_detial_btn_submit);
		returnResult(scanned, kaidan);
		// A lone dot in the paid field must still parse. It counts as nothing paid, so the order
		// is stored as not paid off.
		type(kaidan, R.id.kaidan_detial_et_pay, ".");
		click(kaidan, R.id.kaidan_detial_dingdan);
		assertEquals("订单生成成功", toast());
		assertEquals(3.0, Double.parseDouble(db.querySaleOrders().get(0).getOderAmount()), 0.001);
		assertEquals("0", db.querySaleOrders().get(0).getIsPayOff());
	}

	/** Scans goods not yet listed and deletes them on the detail screen: the list stays empty. */
	private void deleteScanned(android.app.Activity screen, String code) {
		DetialActivity detail = scan(screen, code);
		click(detail, R.id.xiaoshou_detial_btn_del);
		returnResult(detail, screen);
		assertEquals(0, ((ListView) screen.findViewById(R.id.kaidan_detial_listview)).getCount());
	}

	@Test
	public void stockInOrderWithSupplierAndTypedQuantity() throws Exception {
		MainActivity main = start(MainActivity.class);
		click(main, R.id.iv_ruku);
		RuKuActivity ruku = next(main, RuKuActivity.class);
		// The stock-in screen reuses the sales-order layout and relabels its order button.
		assertEquals("完成入库", ((TextView) ruku.findViewById(R.id.kaidan_detial_dingdan)).getText().toString());
		pickContact(ruku, "李");
		DetialActivity detail = scan(ruku, "1001");
		// Stock-in lines default to the product's buy price, which is 2.0 for 1001.
		assertEquals("2.0", ((EditText) detail.findViewById(R.id.xiaoshou_detial_et_jiage)).getText().toString());
		EditText quantity = (EditText) amount(detail, R.id.xiaoshou_detial_layout_shouliang).getChildAt(1);
		// A lone dot typed first must be accepted before the real quantity 5 replaces it.
		quantity.setText(".");
		quantity.setText("5");
		click(detail, R.id.xiaoshou_detial_btn_submit);
		returnResult(detail, ruku);
		// A cleared price counts at the sell price, in the list, the total and the order lines alike.
		DetialActivity cleared = scan(ruku, "1002");
		type(cleared, R.id.xiaoshou_detial_et_jiage, "");
		click(cleared, R.id.xiaoshou_detial_btn_submit);
		returnResult(cleared, ruku);
		ListView lines = ruku.findViewById(R.id.kaidan_detial_listview);
		View row = lines.getAdapter().getView(1, null, lines);
		// The price of 1002 was cleared, so row 1 shows its sell price of 3.0.
		assertEquals("￥3.0", ((TextView) row.findViewById(R.id.ruku_item_tv_shoujia)).getText().toString());
		type(ruku, R.id.kaidan_detial_et_pay, ".");
		click(ruku, R.id.kaidan_detial_dingdan);
		assertEquals("入库成功", toast());

		List<RuKuData> orders = db.queryStorageOrders();
		assertEquals(1, orders.size());
		assertEquals("李四 13500000002", orders.get(0).getSupplier());
		// The total is 5 × 2 + 1 × 3 = 13, and the paid field '.' leaves the order unpaid. Stock
		// of 1001 becomes 10 + 5 = 15 and stock of 1002 becomes 10 + 1 = 11.
		assertEquals(13.0, Double.parseDouble(orders.get(0).getOderAmount()), 0.001);
		assertEquals("0", orders.get(0).getIsPayOff());
		assertEquals(15, stock("1001"), 0.001);
		assertEquals(11, stock("1002"), 0.001);
	}

	@Test
	public void stockInWithoutGoodsIsRefused() {
		RuKuActivity ruku = start(RuKuActivity.class);
		deleteScanned(ruku, "1001");
		click(ruku, R.id.kaidan_detial_dingdan);
		// An empty stock-in is refused with a dialog, and no order is written.
		assertEquals("您还没有加入任何商品", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertTrue(db.queryStorageOrders().isEmpty());
	}

	private KaiDanData sale(String id, long seconds, String amount, String paid, String count, AddOrderBean... lines) {
		KaiDanData order = new KaiDanData();
		order.setId(id);
		order.setCreateDate(String.valueOf(seconds));
		order.setCustomer("张三 13500000001");
		order.setSaler("13700000001");
		order.setPayAmount(paid);
		order.setOderAmount(amount);
		// Paid off is "1" only when the paid amount covers the order amount; paying 5 of 10.5
		// gives "0". The same rule holds in stockIn.
		order.setIsPayOff(Double.parseDouble(paid) < Double.parseDouble(amount) ? "0" : "1");
		order.setSaleCount(count);
		order.setComment("老客户");
		db.insertSaleOrder(order, Arrays.asList(lines));
		return order;
	}

	private RuKuData stockIn(String id, long seconds, String amount, String paid, float count, AddOrderBean... lines) {
		RuKuData order = new RuKuData();
		order.setOrderId(id);
		order.setCreateDate(String.valueOf(seconds));
		order.setSupplier("李四 13500000002");
		order.setBossMobile("13700000001");
		order.setPayAmount(paid);
		order.setOderAmount(amount);
		order.setIsPayOff(Double.parseDouble(paid) < Double.parseDouble(amount) ? "0" : "1");
		order.setBuyCount(count);
		db.insertStorageOrder(order, Arrays.asList(lines));
		return order;
	}

	private static long now() {
		// Order times are stored as text epoch seconds. The statistics test shifts them back by
		// whole days of 86400 seconds.
		return System.currentTimeMillis() / 1000;
	}

	/**
	 * Pure green, which a reused row must not keep.
	 */
	private static final int GREEN = android.graphics.Color.rgb(0, 255, 0);

	/** Binds the first order line into a row view that last showed the refund line after it. */
	private static int recycledQuantityColour(android.app.Activity detail) {
		ListView lines = detail.findViewById(R.id.kaidan_detial_listview);
		// Row 1 is the line a refund adds. Binding row 0 into that row's view checks that the
		// adapter resets the quantity colour when it reuses a row.
		View row = lines.getAdapter().getView(1, null, lines);
		lines.getAdapter().getView(0, row, lines);
		return ((TextView) row.findViewById(R.id.ruku_item_tv_shuliang)).getCurrentTextColor();
	}

	/** Opens the first listed order, cancels it with the paid field cleared and returns to the list. */
	private void cancelFirst(android.app.Activity records, Class<? extends android.app.Activity> detail) {
		clickItem(records, R.id.xiaoshou_list, 0);
		android.app.Activity cancel = next(records, detail);
		// The paid field is cleared first, so cancelling must not depend on parsing it.
		type(cancel, R.id.kaidan_detial_et_pay, "");
		click(cancel, R.id.kaidan_detial_search);
		assertEquals("撤销订单成功", toast());
		returnResult(cancel, records);
	}

	private void confirmRefund(String count) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView().findViewById(R.id.editTextCount)).setText(count);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	@Test
	public void salesRecordsRefundPayAndCancel() throws Exception {
		// The first order sells three 1001 for 10.5 with 5 paid; the second sells two 1002, fully
		// paid. Inserting them lowers stock to 7 and 8.
		sale("20240101100000", now() - 10, "10.5", "5", "3.0", new AddOrderBean("1001", "3.5", "3"));
		sale("20240102100000", now(), "6", "6", "2.0", new AddOrderBean("1002", "3", "2"));
		MainActivity main = start(MainActivity.class);
		click(main, R.id.jilu_iv_xiaoshou);
		XiaoShouJiLuActivity records = next(main, XiaoShouJiLuActivity.class);
		ListView list = records.findViewById(R.id.xiaoshou_list);
		// The list first shows one order, the unpaid one; the header menu toggles the list to show
		// both.
		assertEquals(1, list.getAdapter().getCount());
		click(records, R.id.tv_head_menu);
		assertEquals(2, list.getAdapter().getCount());
		SearchView search = records.findViewById(R.id.xiaoshou_et_search);
		// The search matches on the order id, which leaves only the first order.
		search.setQuery("20240101", false);
		assertEquals(1, list.getAdapter().getCount());

		clickItem(records, R.id.xiaoshou_list, 0);
		XiaoShouJiLuDetialActivity detail = next(records, XiaoShouJiLuDetialActivity.class);
		clickItem(detail, R.id.kaidan_detial_listview, 0);
		// Refunding one of three raises stock from 7 to 8, adds a refund line and cuts the total
		// to 10.5 − 3.5 = 7.
		confirmRefund("1");
		assertEquals("退货成功", toast());
		assertEquals(8, stock("1001"), 0.001);
		assertEquals(2, ((ListView) detail.findViewById(R.id.kaidan_detial_listview)).getCount());
		assertEquals("老客户", db.querySaleOrders().get(1).getComment());
		assertEquals("￥7.0", ((TextView) detail.findViewById(R.id.kaidan_detial_tv_zhongjine)).getText().toString());
		assertNotEquals(GREEN, recycledQuantityColour(detail));
		clickItem(detail, R.id.kaidan_detial_listview, 0);
		// An empty count leaves stock at 8.
		confirmRefund("");
		assertEquals(8, stock("1001"), 0.001);
		// Row 1, the line the refund added, is refused with a zero-quantity toast.
		clickItem(detail, R.id.kaidan_detial_listview, 1);
		assertEquals("数量为0，不能退货", toast());

		click(detail, R.id.kaidan_detial_beizhu);
		BeiZhuActivity remark = next(detail, BeiZhuActivity.class);
		type(remark, R.id.beizhu_et, "已退一瓶");
		click(remark, R.id.tv_head_back);
		returnResult(remark, detail);
		// Paying 7 now covers the reduced total, so the order becomes paid off and drops out of
		// the unpaid view.
		type(detail, R.id.kaidan_detial_et_pay, "7");
		click(detail, R.id.kaidan_detial_dingdan);
		assertEquals("更新订单成功", toast());
		returnResult(detail, records);
		search.setQuery("", false);
		click(records, R.id.tv_head_menu);
		assertEquals(0, list.getAdapter().getCount());
		KaiDanData saved = db.querySaleOrders().get(1);
		assertEquals("1", saved.getIsPayOff());
		assertEquals("已退一瓶", saved.getComment());
		click(records, R.id.tv_head_menu);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("1", ((KaiDanData) list.getAdapter().getItem(1)).getIsPayOff());

		// Item 0 of the full list is the second order. Cancelling it returns its two 1002 to
		// stock, 8 + 2 = 10, and deletes the order.
		cancelFirst(records, XiaoShouJiLuDetialActivity.class);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals(10, stock("1002"), 0.001);
		assertEquals(1, db.querySaleOrders().size());
	}

	@Test
	public void purchaseRecordsRefundPayAndCancel() throws Exception {
		// The first stock-in brings ten 1001 at 2 for 20 with 10 paid; the second brings four 1002
		// at 1.5, fully paid. Stock becomes 20 and 14.
		stockIn("20240101100000", now() - 10, "20", "10", 10, new AddOrderBean("1001", "2", "10"));
		stockIn("20240102100000", now(), "6", "6", 4, new AddOrderBean("1002", "1.5", "4"));
		MainActivity main = start(MainActivity.class);
		click(main, R.id.jilu_iv_caigou);
		CaiGouListActivity records = next(main, CaiGouListActivity.class);
		ListView list = records.findViewById(R.id.xiaoshou_list);
		assertEquals(1, list.getAdapter().getCount());
		click(records, R.id.tv_head_menu);
		SearchView search = records.findViewById(R.id.xiaoshou_et_search);
		search.setQuery("20240101", false);

		clickItem(records, R.id.xiaoshou_list, 0);
		CaiGouJiLuDetialActivity detail = next(records, CaiGouJiLuDetialActivity.class);
		clickItem(detail, R.id.kaidan_detial_listview, 0);
		// Returning four to the supplier takes stock from 20 to 16 and cuts the total from 20 to
		// 12.
		confirmRefund("4");
		assertEquals(16, stock("1001"), 0.001);
		assertEquals(2, ((ListView) detail.findViewById(R.id.kaidan_detial_listview)).getCount());
		assertNotEquals(GREEN, recycledQuantityColour(detail));
		clickItem(detail, R.id.kaidan_detial_listview, 0);
		confirmRefund("");
		assertEquals(16, stock("1001"), 0.001);
		clickItem(detail, R.id.kaidan_detial_listview, 1);
		assertEquals("数量为0，不能退货", toast());
		// Paying 12 covers the reduced total. No remark is typed, so the stored comment stays
		// null.
		type(detail, R.id.kaidan_detial_et_pay, "12");
		click(detail, R.id.kaidan_detial_dingdan);
		returnResult(detail, records);
		search.setQuery("", false);
		click(records, R.id.tv_head_menu);
		assertEquals(0, list.getAdapter().getCount());
		assertEquals("1", db.queryStorageOrders().get(1).getIsPayOff());
		assertNull(db.queryStorageOrders().get(1).getComment());

		click(records, R.id.tv_head_menu);
		assertEquals("1", ((RuKuData) list.getAdapter().getItem(1)).getIsPayOff());
		cancelFirst(records, CaiGouJiLuDetialActivity.class);
		assertEquals(1, list.getAdapter().getCount());
		// Cancelling the second stock-in removes its four 1002, so stock goes 14 − 4 = 10.
		assertEquals(10, stock("1002"), 0.001);
	}

	@Test
	public void dailyStatisticsCountTodaysOrders() throws Exception {
		// Only rows dated today count in today's figures. The older orders, 40 and 50 days back,
		// still move stock: 1001 ends at 10 + 10 − 3 − 2 = 15 and 1002 stays at 10.
		stockIn("20240101100000", now() - 50 * 86400, "20", "20", 10, new AddOrderBean("1001", "2", "10"));
		sale("20240102100000", now(), "10.5", "5", "2.5", new AddOrderBean("1001", "3.5", "3"));
		sale("20240103100000", now() - 40 * 86400, "7", "7", "2.0", new AddOrderBean("1001", "3.5", "2"));
		// An order restored from a backup may carry no amount or count.
		for (String form : new String[] { "saleForm", "instorageForm" }) {
			// Rows with an empty sum and buyCount must be read without failing. The sale row
			// inserted here adds to today's order count.
			db.getWritableDatabase().execSQL("INSERT INTO " + form + " (oderindex, time, payedmoney, sum, isfinished, buyCount)"
					+ " VALUES (?, ?, 0, '', 1, '')", new Object[] { "20240104100000", String.valueOf(now()) });
		}
		MainActivity main = start(MainActivity.class);
		click(main, R.id.jilu_iv_meiritongji);
		MeiriJiLuActivity stats = next(main, MeiriJiLuActivity.class);
		// Among the expected figures: 2 sale orders today (the real one and the blank row), stock
		// of 15 + 10 = 25 worth 15 × 2 + 10 × 1.5 = 45 at buy prices, and 20 spent on stock-in.
		String[] expected = { "2", "10", "10", "17", "25", "45", "20", "1", "5", "42" };
		int[] ids = { R.id.meirijilu_tv_xiaoshoudan, R.id.meirijilu_tv_xiaoshoue, R.id.meirijilu_tv_benyuexiaoshoudan,
				R.id.meirijilu_tv_xiaoshouzonge, R.id.meirijilu_tv_kuchunshuliang, R.id.meirijilu_tv_kuchunjine,
				R.id.meirijilu_tv_caigoujine, R.id.meirijilu_tv_yingshoukuanshu, R.id.meirijilu_tv_yingshouzonge,
				R.id.meirijilu_tv_zonglirun };
		for (int i = 0; i < ids.length; i++) {
			assertEquals(expected[i], ((TextView) stats.findViewById(ids[i])).getText().toString());
		}
	}

	@Test
	public void dailyStatisticsRefuseAFreeUser() throws Exception {
		// A second login, at level 1, switches the current user.
		loggedIn("13700000002", "secret", 1);
		MainActivity main = start(MainActivity.class);
		click(main, R.id.jilu_iv_meiritongji);
		assertEquals("此功能仅对高级账户开放", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// The statistics screen must not open for this user.
		assertNull(shadowOf(main).getNextStartedActivity());
	}
}
