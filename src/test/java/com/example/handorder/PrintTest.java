package com.example.handorder;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.ListView;

import com.example.handorder.codec.AppGlobals;
import com.example.handorder.codec.PrinterAddressStore;
import com.example.handorder.printing.BluetoothPrinter;
import com.example.handorder.printing.PrintManager;
import com.example.handorder.ui.KaiDanActivity;
import com.example.handorder.ui.MainActivity;
import com.example.handorder.ui.PrintMainActivity;
import com.example.handorder.ui.PrintMythingsActivity;
import com.example.handorder.ui.RuKuActivity;
import com.example.handorder.ui.SetXiaoPiaoActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.UUID;

/** Jobs 11-15: printer setup, receipt settings, receipts, custom print, QR labels. */
public class PrintTest extends AppTestCase {
	static final String MAC = "00:11:22:33:AA:BB";
	private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
	private InputStream sink;
	private Thread drain;

	@Before
	public void printer() throws Exception {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		adapter.enable();
		BluetoothDevice device = ShadowBluetoothDevice.newInstance(MAC);
		shadowOf(device).setName("BT-Printer");
		shadowOf(adapter).setBondedDevices(new HashSet<>(Arrays.asList(device)));
		sink = shadowOf(adapter.getRemoteDevice(MAC)
				.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")))
				.getOutputStreamSink();
		drain = new Thread(() -> {
			try {
				for (int b; (b = sink.read()) >= 0;) {
					synchronized (printed) {
						printed.write(b);
					}
				}
			} catch (Exception ignored) {
			}
		});
		drain.setDaemon(true);
		drain.start();
	}

	/** What reached the printer, once the reader waits on an empty socket for more. */
	private byte[] printedBytes() throws InterruptedException {
		waitFor(() -> drain.getState() == Thread.State.TIMED_WAITING && emptySink());
		synchronized (printed) {
			return printed.toByteArray();
		}
	}

	private boolean emptySink() {
		try {
			return sink.available() == 0;
		} catch (java.io.IOException e) {
			return false;
		}
	}

	private String printedText() throws Exception {
		return new String(printedBytes(), "GBK");
	}

	/** A premium user whose printer is already connected. */
	private void connectedPremiumUser(String phone) throws Exception {
		loggedIn(phone, "secret", 3);
		AppGlobals.printer = new BluetoothPrinter(app, new Handler(Looper.getMainLooper()));
		AppGlobals.printer.connect(MAC);
	}

	@Test
	public void printerSetupListsDevicesConnectsAndRemembersIt() throws Exception {
		loggedIn("13600000001", "secret", 3);
		MainActivity main = start(MainActivity.class);
		click(main, R.id.iv_shezhi);
		PrintMainActivity setup = next(main, PrintMainActivity.class);
		ListView devices = setup.findViewById(R.id.lanyaprint_list);
		assertEquals("BT-Printer\n" + MAC, devices.getAdapter().getItem(0));

		BluetoothDevice found = ShadowBluetoothDevice.newInstance("00:11:22:33:CC:DD");
		shadowOf(found).setName("Other");
		waitFor(() -> shadowOf(app).getRegisteredReceivers().size() > 0);
		app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, found));
		app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Other\n00:11:22:33:CC:DD", devices.getAdapter().getItem(1));
		assertEquals("扫描完成", toast());

		clickItem(setup, R.id.lanyaprint_list, 0);
		assertEquals(3, AppGlobals.printer.getState());
		assertEquals("打印机已连接", toast());
		assertEquals(MAC, new PrinterAddressStore(app).getAddress());
	}

	@Test
	public void receiptUsesTheSettingsAndConnectsToTheRememberedPrinter() throws Exception {
		loggedIn("13600000002", "secret", 3);
		SetXiaoPiaoActivity settings = start(SetXiaoPiaoActivity.class);
		type(settings, R.id.companyName, "好运商店");
		type(settings, R.id.caozuoyuan, "小王");
		type(settings, R.id.xiexiehuigu, "欢迎再来");
		type(settings, R.id.dianhua, "0571-1234");
		click(settings, R.id.bianhao);
		click(settings, R.id.beizhu);
		click(settings, R.id.tv_head_menu);
		assertEquals("保存成功", toast());
		assertEquals("true", app.getSharedPreferences("print", 0).getString("beizhu", ""));

		new PrinterAddressStore(app).setAddress(MAC);
		KaiDanActivity kaidan = start(KaiDanActivity.class);
		type(kaidan, R.id.kaidan_detial_et_userInfo, "张三");
		click(kaidan, R.id.tv_head_menu);
		assertEquals(0, printedBytes().length);
		RuKuActivity ruku = start(RuKuActivity.class);
		type(ruku, R.id.kaidan_detial_et_userInfo, "李四");
		click(ruku, R.id.tv_head_menu);
		String receipt = printedText();
		assertTrue(receipt, receipt.startsWith("\u001D!\u0000好运商店采购单\n\n供应商:李四"));
		assertTrue(receipt, receipt.contains("编号 名称 数量     价格     金额"));
		assertTrue(receipt, receipt.contains("经手人:小王\n\n欢迎再来\n\n0571-1234"));
	}

	@Test
	public void receiptLinesPadShownColumnsAndFallBackToTheSellPrice() throws Exception {
		connectedPremiumUser("13600000006");
		com.example.handorder.bean.GoodsBean cola = OrderTest.goods("1001", "可乐", 3.5, 2);
		cola.setShuliang(2);
		com.example.handorder.bean.GoodsBean water = OrderTest.goods("1002", "雪碧矿泉水", 3, 1.5);
		water.setShuliang(4);
		water.setZhehoujiage(2.5f);
		new PrintManager(app).buildOrderReceipt("李四", 1, Arrays.asList(cola, water), "2026-12-16 10:00:00", "15", "");
		String receipt = printedText();
		assertTrue(receipt, receipt.contains("公司名称采购单\n\n供应商:李四\n\n时间:2026-12-16 10:00:00\n\n"));
		assertTrue(receipt, receipt.contains("名称       数量     价格     金额     \n"));
		assertTrue(receipt, receipt.contains("可乐       2.00     3.50     7.00     \n"));
		assertTrue(receipt, receipt.contains("雪碧矿泉水 4.00     2.50     10.00    \n"));
		assertTrue(receipt, receipt.contains("合计  数量:6.0 金额:17.0\n\n实收款:15\n\n经手人:13600000006"));
		assertFalse(receipt, receipt.contains("1001"));
	}

	@Test
	public void receiptsAreRefusedToAFreeUser() throws Exception {
		loggedIn("13600000003", "secret", 1);
		new PrinterAddressStore(app).setAddress(MAC);
		KaiDanActivity kaidan = start(KaiDanActivity.class);
		click(kaidan, R.id.tv_head_menu);
		click(kaidan, R.id.tv_head_menu);
		assertEquals("此功能仅对高级账户开放", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals(0, printedBytes().length);
	}

	@Test
	public void customTextIsSavedAndPrinted() throws Exception {
		loggedIn("13600000004", "secret", 3);
		new PrinterAddressStore(app).setAddress(MAC);
		PrintMythingsActivity custom = start(PrintMythingsActivity.class);
		click(custom, R.id.tv_head_menu);
		assertEquals("自定义内容不能为空", toast());
		click(custom, R.id.dayin);
		assertEquals("打印内容不能为空", toast());
		type(custom, R.id.printtext, "今日特价：可乐3元");
		click(custom, R.id.tv_head_menu);
		assertEquals("今日特价：可乐3元", app.getSharedPreferences("print", 0).getString("zidingyi", null));
		click(custom, R.id.dayin);
		click(custom, R.id.dayin);
		assertEquals("今日特价：可乐3元", printedText());
	}

	@Test
	public void qrLabelPrintsTheCodeImageThenTitleAndCode() throws Exception {
		connectedPremiumUser("13600000005");
		new PrintManager(app).printLabel("可乐", "1001");
		byte[] bytes = printedBytes();
		assertArrayEquals(new byte[] { 0x1D, 0x76, 0x30, 0, 48, 0, (byte) 128, 1 }, Arrays.copyOf(bytes, 8));
		int raster = 8 + 48 * 384;
		assertEquals("可乐\n1001\n", new String(bytes, raster, bytes.length - raster, "GBK"));
		assertEquals((byte) 0xFF, bytes[8 + 48 * 40 + 5]);
		assertEquals(0, bytes[8 + 48 * 10 + 5]);
	}
}
