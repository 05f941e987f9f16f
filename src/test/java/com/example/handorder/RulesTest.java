package com.example.handorder;

import static org.junit.Assert.*;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.widget.ListView;
import android.widget.TextView;

import com.example.handorder.adapter.BillAdapter;
import com.example.handorder.adapter.PurchaseOrderAdapter;
import com.example.handorder.bean.GoodsBean;
import com.example.handorder.bean.KaiDanData;
import com.example.handorder.bean.RuKuData;
import com.example.handorder.db.DatabaseHelper;
import com.example.handorder.weight.AmountInputView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Rules the jobs rest on: the local database, the record lists' arrears, the amount input. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	@Test
	public void migrationMovesAnElevenColumnProductTableToTheCurrentLayout() {
		android.content.Context context = RuntimeEnvironment.getApplication();
		SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("shop1.db4"), null);
		old.execSQL("CREATE TABLE product (code VARCHAR(5), produceid VARCHAR(5), classification VARCHAR(5), brand VARCHAR(5),"
				+ " name VARCHAR(5), specifications VARCHAR(5), unit VARCHAR(5), salePrice DOUBLE, inputPrice DOUBLE,"
				+ " count DOUBLE, imgUrl VARCHAR(5))");
		old.execSQL("CREATE TABLE saleForm (time, saler, buyer, cunstomerIndex, payedmoney, sum, isfinished, oder)");
		old.execSQL("CREATE TABLE instorageForm (time, saler, buyer, cunstomerIndex, payedmoney, sum, isfinished, oder)");
		old.execSQL("CREATE TABLE saleproduct (myindex INTEGER PRIMARY KEY, time, code, salePrice, saleCount)");
		old.execSQL("CREATE TABLE buyproduct (myindex INTEGER PRIMARY KEY, time, code, salePrice, saleCount)");
		old.execSQL("INSERT INTO product VALUES ('A1', '', '饮料', '可口', '可乐', '', '瓶', 3.5, 2, 7, '')");
		old.execSQL("INSERT INTO saleForm VALUES ('100', 'me', '张三', '', 5, 7, 1, '')");
		old.execSQL("INSERT INTO saleproduct (time, code, salePrice, saleCount) VALUES ('100', 'A1', 3.5, 2)");
		old.close();

		new DatabaseHelper(context, "shop1").migrateTables();
		DatabaseHelper db = new DatabaseHelper(context, "shop1");
		db.migrateTables();
		GoodsBean cola = db.queryGoods(null, "A1");
		assertEquals("可乐", cola.getName());
		assertEquals("A1", cola.getCode());
		assertEquals(2.0, cola.getInstoragePrice(), 0.001);
		assertEquals(7.0, cola.getCount(), 0.001);
		assertEquals("可乐", db.querySaleProducts("100").get(0).getName());
		assertEquals("5.0", db.querySaleOrders().get(0).getPayAmount());
		Cursor c = db.getReadableDatabase().rawQuery("SELECT * FROM product", null);
		assertEquals(13, c.getColumnCount());
		c.close();
	}

	@Test
	public void restoringADumpWithNoRowsLeavesTheTable() {
		DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication(), "shop2");
		db.migrateTables();
		String empty = db.dumpTable("product");
		db.insertGoods(OrderTest.goods("1001", "可乐", 3.5, 2));
		db.restoreTable("product", empty);
		assertEquals(1, db.queryAllGoods().size());
	}

	private static TextView[] row(android.widget.ArrayAdapter<?> adapter, android.view.View recycled) {
		ListView parent = new ListView(RuntimeEnvironment.getApplication());
		android.view.View row = adapter.getView(0, recycled, parent);
		return new TextView[] { row.findViewById(R.id.caigou_item_tv_riqi), row.findViewById(R.id.caigou_item_tv_zongE) };
	}

	@Test
	public void recordRowsRoundTheAmountAndShowArrearsOnlyWhenOwed() {
		KaiDanData owed = new KaiDanData();
		owed.setId("1");
		owed.setPayAmount("40");
		owed.setOderAmount("45.67");
		owed.setCustomer(" 张三 13500000001");
		KaiDanData paid = new KaiDanData();
		paid.setId("2");
		paid.setPayAmount("45.7");
		paid.setOderAmount("45.67");
		paid.setCustomer("李四:供货");
		TextView[] first = row(new BillAdapter(RuntimeEnvironment.getApplication(), Arrays.asList(owed)), null);
		assertEquals("  欠款¥5.7", first[0].getText().toString());
		assertEquals("金额￥45.7 张三", first[1].getText().toString());
		TextView[] again = row(new BillAdapter(RuntimeEnvironment.getApplication(), Arrays.asList(paid)),
				(android.view.View) first[0].getParent().getParent());
		assertEquals("", again[0].getText().toString());
		assertEquals("金额￥45.7 李四", again[1].getText().toString());

		RuKuData stockIn = new RuKuData();
		stockIn.setOrderId("3");
		stockIn.setPayAmount("10");
		stockIn.setOderAmount("12.34");
		stockIn.setSupplier("王五 13500000003");
		TextView[] purchase = row(new PurchaseOrderAdapter(RuntimeEnvironment.getApplication(), Arrays.asList(stockIn)), null);
		assertEquals("  欠款¥2.3", purchase[0].getText().toString());
		assertEquals("金额￥12.3 王五", purchase[1].getText().toString());
	}

	@Test
	public void amountInputStepsByOneAndRefusesNegatives() {
		AmountInputView discount = new AmountInputView(RuntimeEnvironment.getApplication(), 1, true);
		float[] reported = { -1 };
		discount.setOnNumChangeListener((view, value) -> reported[0] = value);
		discount.getChildAt(2).performClick();
		assertEquals("2.0%", ((TextView) discount.getChildAt(1)).getText().toString());
		assertEquals(2.0f, reported[0], 0.001);
		discount.getChildAt(0).performClick();
		discount.getChildAt(0).performClick();
		discount.getChildAt(0).performClick();
		assertEquals("0.0%", ((TextView) discount.getChildAt(1)).getText().toString());
		assertEquals("请输入一个大于0的数字", ShadowToast.getTextOfLatestToast());
		((TextView) discount.getChildAt(1)).setText("85%");
		assertEquals(85.0f, reported[0], 0.001);
	}
}
