/*
 * Robolectric tests of the settings features: membership payment, buying a printer, data backup,
 * invitations, the about page and employee management. Each test logs in a user at a given level
 * and drives the real screens through the shared test helpers. It checks both the UI (toasts,
 * texts, started intents, dialogs) and the per-user records the test server keeps, such as level,
 * backups, employees and invite counts.
 */
package com.example.handorder;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.handorder.bean.KaiDanData;
import com.example.handorder.codec.AppDelegate;
import com.example.handorder.codec.ClientConfig;
import com.example.handorder.ui.AboutUsActivity;
import com.example.handorder.ui.BuyHuiYuanActivity;
import com.example.handorder.ui.BuyPrintActivity;
import com.example.handorder.ui.BuyPrintMainActivity;
import com.example.handorder.ui.DataBackupActivity;
import com.example.handorder.ui.GuanLiYuanGongActivity;
import com.example.handorder.ui.InviteActivity;
import com.example.handorder.ui.MainActivity;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetSocketAddress;
import java.util.ArrayList;

/** Jobs 16-21: membership, buying a printer, backup, invite, about, employees. */
public class AccountTest extends AppTestCase {

	/**
	 * Opens the home screen and switches to its settings tab, which is where most features are
	 * entered.
	 */
	private MainActivity settingsPage() {
		MainActivity main = start(MainActivity.class);
		click(main, R.id.main_rel_shezhi);
		return main;
	}

	@Test
	public void membershipPaysThroughTheStandInAndRaisesTheLevel() throws Exception {
		loggedIn("13500000001", "secret", 1);
		// Cleared so that the wait below proves the settings page filled in the channel before
		// membership is opened.
		ClientConfig.channel = "";
		MainActivity main = settingsPage();
		waitFor(() -> ClientConfig.channel.length() > 0);
		click(main, R.id.shezhi_rel_huiyuan);
		BuyHuiYuanActivity buy = next(main, BuyHuiYuanActivity.class);
		Button pay = buy.findViewById(R.id.huiyuan_btn_money);
		TextView account = buy.findViewById(R.id.huiyuan_zhuanghu);
		waitFor(() -> "普通账户:13500000001".equals(account.getText().toString()));

		pay.performClick();
		// Until PayTask is told to answer paid, paying ends in the failure toast and the level
		// stays 1.
		waitFor(() -> "支付失败".equals(toast()));
		assertEquals(1, server.users.get("13500000001").level);

		com.alipay.sdk.app.PayTask.answerPaid(true);
		pay.performClick();
		// A paid answer raises the level to 3 on the server, on the screen and in the locally
		// stored user.
		waitFor(() -> server.users.get("13500000001").level == 3);
		assertEquals("已经是永久高级账户", ((TextView) buy.findViewById(R.id.levelup_huiyuan_text)).getText().toString());
		assertEquals(3, AppDelegate.getInstance().loadUserInfo().getUserLevel());
	}

	@Test
	public void membershipNeedsTheNetwork() throws Exception {
		loggedIn("13500000002", "secret", 1);
		MainActivity main = settingsPage();
		// With no active network the check fails before the screen is started, so only the toast
		// appears.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		click(main, R.id.shezhi_rel_huiyuan);
		assertEquals("请检查网络连接", toast());
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void buyPrinterChecksTheFormAndPays() throws Exception {
		loggedIn("13500000003", "secret", 1);
		BuyPrintActivity buy = start(BuyPrintActivity.class);
		type(buy, R.id.nunber, "3");
		// Three units give 1740.0, so one unit costs 580.
		assertEquals("1740.0元", ((TextView) buy.findViewById(R.id.money)).getText().toString());
		// Quantity is checked before address: an empty quantity gives the quantity message, and a
		// filled quantity with no address gives the address message.
		type(buy, R.id.nunber, "");
		click(buy, R.id.buynow);
		assertEquals("请填写购买数量", toast());
		type(buy, R.id.nunber, "2");
		click(buy, R.id.buynow);
		assertEquals("请填写购买地址", toast());
		type(buy, R.id.address, "杭州市西湖区1号");
		click(buy, R.id.buynow);
		waitFor(() -> "支付失败".equals(toast()));

		BuyPrintMainActivity shop = start(BuyPrintMainActivity.class);
		click(shop, R.id.buyprint);
		// The shop page's buy button opens an external page through ACTION_VIEW instead of paying
		// in the app.
		Intent view = shadowOf(shop).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("item.taobao.com", view.getData().getHost());
	}

	@Test
	public void backupUploadsAndRestoresEveryTable() throws Exception {
		loggedIn("13500000004", "secret", 3);
		// A sale order with no remark is stored so the restore can be checked to keep the missing
		// comment as null.
		KaiDanData unremarked = new KaiDanData();
		unremarked.setCreateDate("1");
		unremarked.setPayAmount("0");
		unremarked.setOderAmount("0");
		unremarked.setIsPayOff("1");
		OrderTest.goodsIn().insertSaleOrder(unremarked, new ArrayList<>());
		MainActivity main = settingsPage();
		click(main, R.id.shezhi_rel_updata);
		DataBackupActivity backup = next(main, DataBackupActivity.class);
		TextView progress = backup.findViewById(R.id.progress_txt);
		click(backup, R.id.upload_btn);
		waitFor(() -> "上传备份成功".equals(progress.getText().toString()));
		// The upload sends six tables, product among them with its goods.
		assertEquals(6, server.users.get("13500000004").backups.size());
		assertTrue(server.users.get("13500000004").backups.get("product").contains("可乐"));

		// Deleting goods 1001 locally and then downloading brings it back from the backup.
		AppDelegate.getInstance().getDatabaseHelper().deleteRecord("1001", "product");
		click(backup, R.id.download_btn);
		waitFor(() -> "下载备份成功".equals(progress.getText().toString()));
		assertEquals("可乐", AppDelegate.getInstance().getDatabaseHelper().queryGoods(null, "1001").getName());
		assertNull(AppDelegate.getInstance().getDatabaseHelper().querySaleOrders().get(0).getComment());
	}

	@Test
	public void backupErrors() throws Exception {
		loggedIn("13500000005", "secret", 1);
		click(settingsPage(), R.id.shezhi_rel_updata);
		// At level 1, a dialog says the feature is open only to higher accounts.
		assertEquals("此功能仅对高级账户开放", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		loggedIn("13500000006", "secret", 3);
		// Changing the password hash on the server makes the stored credentials fail, so both
		// upload and download report failure.
		server.users.get("13500000006").passwordHash = "changed elsewhere";
		DataBackupActivity backup = start(DataBackupActivity.class);
		TextView progress = backup.findViewById(R.id.progress_txt);
		click(backup, R.id.upload_btn);
		waitFor(() -> "上传备份失败".equals(progress.getText().toString()));
		click(backup, R.id.download_btn);
		waitFor(() -> "下载备份失败".equals(progress.getText().toString()));

		// A 200 answer that is not JSON, such as a gateway's page, fails the download too.
		server.stop();
		HttpServer gateway = HttpServer.create(new InetSocketAddress(80), 0);
		gateway.createContext("/", exchange -> {
			exchange.sendResponseHeaders(200, 4);
			exchange.getResponseBody().write("busy".getBytes());
			exchange.close();
		});
		gateway.start();
		try {
			click(backup, R.id.download_btn);
			waitFor(() -> "下载备份失败".equals(progress.getText().toString()));
		} finally {
			gateway.stop(0);
		}
	}

	/**
	 * Registers two users who name this one as inviter and sets one purchase. It then waits until
	 * the settings page has refreshed the stored user to effectPoint 2 before opening the invite
	 * screen.
	 */
	private InviteActivity invite() throws Exception {
		loggedIn("13500000007", "secret", 1);
		post("http://server.example/api/user/reg", "mobile=13500000017&userPwd=a1&invitedPhone=13500000007");
		post("http://server.example/api/user/reg", "mobile=13500000027&userPwd=a2&invitedPhone=13500000007");
		server.users.get("13500000007").invitePoint = 1;
		MainActivity main = settingsPage();
		waitFor(() -> AppDelegate.getInstance().loadUserInfo().getEffectPoint() == 2);
		click(main, R.id.shezhi_rel_share);
		return next(main, InviteActivity.class);
	}

	@Test
	public void inviteShowsTheFiguresAndSharesThePhone() throws Exception {
		InviteActivity invite = invite();
		assertEquals("已邀请注册: 2 人", ((TextView) invite.findViewById(R.id.invite_tv_register)).getText().toString());
		assertEquals("已邀请购买: 1 人", ((TextView) invite.findViewById(R.id.invite_tv_buy)).getText().toString());
		click(invite, R.id.invite_btn_share);
		// Sharing starts a chooser that wraps a send intent whose text holds the user's phone.
		Intent chooser = shadowOf(invite).getNextStartedActivity();
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("13500000007"));
		assertEquals("分享成功", toast());
	}

	@Test
	public void inviteReportsAFailedShare() throws Exception {
		InviteActivity invite = invite();
		// With activity checking on, starting an intent that no activity resolves throws, so the
		// share fails.
		shadowOf(app).checkActivities(true);
		click(invite, R.id.invite_btn_share);
		assertEquals("分享失败", toast());
	}

	@Test
	public void aboutShowsTheVersion() throws Exception {
		loggedIn("13500000008", "secret", 1);
		MainActivity main = settingsPage();
		click(main, R.id.shezhi_rel_lianXi);
		AboutUsActivity about = next(main, AboutUsActivity.class);
		assertEquals("掌上开单 v1.0", ((TextView) about.findViewById(R.id.version_id)).getText().toString());
	}

	@Test
	public void employeesAreAddedAndRemoved() throws Exception {
		loggedIn("13500000009", "secret", 1);
		GuanLiYuanGongActivity staff = start(GuanLiYuanGongActivity.class);
		ListView list = staff.findViewById(R.id.yuangong_list);
		type(staff, R.id.yuangong_et_id, "13611112222");
		type(staff, R.id.yuangong_et_pwd, "1234");
		((RadioButton) staff.findViewById(R.id.yuangong_type_kaidan)).setChecked(true);
		click(staff, R.id.yuangong_btn_add);
		waitFor(() -> "添加成功".equals(toast()));
		assertEquals("2", server.users.get("13500000009").employees.get("13611112222"));
		TextView role = list.getAdapter().getView(0, null, list).findViewById(R.id.yuangong_item_type);
		assertEquals("开单员", role.getText().toString());

		// Removing goes through a confirmation dialog; afterwards both the list and the server's
		// employee record are empty.
		clickItem(staff, R.id.yuangong_list, 0);
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.del_yuangong_submit).performClick();
		waitFor(() -> "移除成功".equals(toast()));
		assertEquals(0, list.getAdapter().getCount());
		assertTrue(server.users.get("13500000009").employees.isEmpty());
	}

	@Test
	public void employeeIdAndPasswordNeedFourCharacters() throws Exception {
		loggedIn("13500000010", "secret", 1);
		GuanLiYuanGongActivity staff = start(GuanLiYuanGongActivity.class);
		// Three characters fail and four pass, with the id checked before the password; nothing
		// reaches the server.
		type(staff, R.id.yuangong_et_id, "123");
		type(staff, R.id.yuangong_et_pwd, "1234");
		click(staff, R.id.yuangong_btn_add);
		assertEquals("请输入大于四位的员工编号", toast());
		type(staff, R.id.yuangong_et_id, "1234");
		type(staff, R.id.yuangong_et_pwd, "123");
		click(staff, R.id.yuangong_btn_add);
		assertEquals("请输入大于四位的密码", toast());
		assertTrue(server.users.get("13500000010").employees.isEmpty());
	}
}
