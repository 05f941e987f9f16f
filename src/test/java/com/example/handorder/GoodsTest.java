/*
 * Drives the product screens end to end as a logged-in level-1 user. It adds a product from a
 * typed-in scan, edits it, and picks brand, unit and category from the wheel dialog. It also
 * checks list row recycling and deletion after confirmation, plus the required-field checks on
 * save. Each step reads the list's adapter only after returnResult, because the list refreshes on
 * the result the edit screen sends back.
 */
package com.example.handorder;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.example.handorder.bean.GoodsBean;
import com.example.handorder.codec.AppDelegate;
import com.example.handorder.ui.ChangeGoodsDetial;
import com.example.handorder.ui.GoodsListActivity;
import com.example.handorder.ui.MainActivity;
import com.wyy.twodimcode.CaptureActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;

/** Job 5: products. */
public class GoodsTest extends AppTestCase {

	private static String text(ChangeGoodsDetial screen, int id) {
		return ((EditText) screen.findViewById(id)).getText().toString();
	}

	/**
	 * Logs in first, because the main screen and the goods database both depend on the saved user.
	 */
	private GoodsListActivity openList() throws Exception {
		loggedIn("13900000001", "secret", 1);
		MainActivity main = start(MainActivity.class);
		click(main, R.id.iv_shangpin);
		return next(main, GoodsListActivity.class);
	}

	/**
	 * The header menu button on the list opens an empty edit screen.
	 */
	private ChangeGoodsDetial add(GoodsListActivity list) {
		click(list, R.id.tv_head_menu);
		return next(list, ChangeGoodsDetial.class);
	}

	@Test
	public void addOpenChangePickAndDeleteProducts() throws Exception {
		GoodsListActivity list = openList();
		ChangeGoodsDetial add = add(list);
		click(add, R.id.goods_detial_tv_saoma);
		CaptureActivity scan = next(add, CaptureActivity.class);
		// The scan screen's content holds a field for the code as its first child and, as its
		// second, the button that returns that code as the result.
		LinearLayout page = (LinearLayout) ((android.view.ViewGroup) scan.findViewById(android.R.id.content)).getChildAt(0);
		((EditText) page.getChildAt(0)).setText("6901234");
		page.getChildAt(1).performClick();
		returnResult(scan, add);
		assertEquals("6901234", text(add, R.id.goods_detial_et_bianhao));
		type(add, R.id.goods_detial_et_pinming, "可乐");
		type(add, R.id.goods_detial_et_jinjia, "2");
		type(add, R.id.goods_detial_et_shoujia, "3.5");
		type(add, R.id.goods_detial_et_fenlei, "饮料");
		type(add, R.id.goods_detial_et_pinpai, "可口");
		click(add, R.id.tv_head_menu);
		assertEquals("添加成功", toast());
		returnResult(add, list);
		ListView goods = list.findViewById(R.id.goodslist_list);
		assertEquals(1, goods.getAdapter().getCount());

		clickItem(list, R.id.goodslist_list, 0);
		ChangeGoodsDetial change = next(list, ChangeGoodsDetial.class);
		assertEquals("可乐", text(change, R.id.goods_detial_et_pinming));
		assertEquals("可口", text(change, R.id.goods_detial_et_pinpai));
		type(change, R.id.goods_detial_et_shoujia, "4");
		type(change, R.id.goods_detial_et_pinpai, "百事");
		type(change, R.id.goods_detial_et_danwei, "瓶");
		click(change, R.id.tv_head_menu);
		assertEquals("修改成功", toast());
		returnResult(change, list);
		GoodsBean saved = (GoodsBean) goods.getAdapter().getItem(0);
		assertEquals(4.0, saved.getSellPrice(), 0.001);
		assertEquals("百事", saved.getBrand());
		// Every brand that is saved is added to the pinpai shared preferences file, so both the
		// first brand and the edited brand must be found there.
		String brands = new String(Files.readAllBytes(new File(app.getDataDir(), "shared_prefs/pinpai.xml").toPath()), "UTF-8");
		assertTrue(brands, brands.contains("可口") && brands.contains("百事"));

		ChangeGoodsDetial another = add(list);
		click(another, R.id.goods_detial_iv_pinpai);
		// Wheel position 1 is the second stored brand. The brand field is then cleared below, so
		// this product is saved without a brand.
		clickItem(another, R.id.goods_detial_whellview, 1);
		click(another, R.id.goods_detial_btn_submit);
		// Submitting the unit wheel without moving it takes its first entry, the only unit stored
		// so far.
		click(another, R.id.goods_detial_iv_danwei);
		click(another, R.id.goods_detial_btn_submit);
		assertEquals("瓶", text(another, R.id.goods_detial_et_danwei));
		click(another, R.id.goods_detial_iv_fenlei);
		clickItem(another, R.id.goods_detial_whellview, 0);
		click(another, R.id.goods_detial_btn_submit);
		assertEquals("饮料", text(another, R.id.goods_detial_et_fenlei));
		type(another, R.id.goods_detial_et_bianhao, "1002");
		type(another, R.id.goods_detial_et_pinming, "雪碧");
		type(another, R.id.goods_detial_et_shoujia, "3");
		type(another, R.id.goods_detial_et_pinpai, "");
		click(another, R.id.tv_head_menu);
		returnResult(another, list);
		// Binding row 0 into the view just built for row 1 checks that the adapter resets the
		// name's visibility when it reuses a row.
		View unbranded = goods.getAdapter().getView(1, null, goods);
		View branded = goods.getAdapter().getView(0, unbranded, goods);
		assertEquals(View.VISIBLE, branded.findViewById(R.id.goodslist_tv_pinming).getVisibility());

		clickItem(list, R.id.goodslist_list, 0);
		ChangeGoodsDetial delete = next(list, ChangeGoodsDetial.class);
		click(delete, R.id.goods_detial_btn_del);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The screen may finish only after its delete work completes, so the test waits for that
		// before handing back the result.
		waitFor(delete::isFinishing);
		returnResult(delete, list);
		// One of the two products was deleted, so exactly one remains, both in the list and in the
		// database.
		assertEquals(1, goods.getAdapter().getCount());
		assertEquals(1, AppDelegate.getInstance().getDatabaseHelper().queryAllGoods().size());
	}

	@Test
	public void saveNeedsCodeNameAndSellPrice() throws Exception {
		// Each save attempt reports the first missing required field, in the order code, name,
		// sell price; the screen stays open throughout.
		ChangeGoodsDetial add = add(openList());
		click(add, R.id.tv_head_menu);
		assertEquals("请输入商品编号", toast());
		type(add, R.id.goods_detial_et_bianhao, "1001");
		click(add, R.id.tv_head_menu);
		assertEquals("请输入商品名称", toast());
		type(add, R.id.goods_detial_et_pinming, "雪碧");
		click(add, R.id.tv_head_menu);
		assertEquals("请输入商品售价", toast());
		assertFalse(add.isFinishing());
	}
}
