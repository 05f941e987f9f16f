/*
 * Robolectric tests for the analytics SDK's event store, its service bound through the manifest
 * and a cross-process proxy, the update manager's download dialogs, and IoUtils.copyStream.
 * Uploads go to the shared test server, whose statUploads and requests lists the tests poll with
 * waitFor. Singletons in StatisticsDatabase and StatisticsCore are cleared by reflection before
 * each test, and any apk host started by a test is stopped after it.
 */
package cn.galnovel;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;

import com.b.a.c.IoUtils;
import com.example.handorder.AppTestCase;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import cn.galnovel.config.UpdateInfo;
import cn.galnovel.log.EventBatch;
import cn.galnovel.log.EventStore;
import cn.galnovel.log.StatisticsDatabase;
import cn.galnovel.remote.RemoteService;
import cn.galnovel.stats.StatisticsCore;
import cn.galnovel.update.UpdateManager;

/** Jobs 22-25: event store, analytics service, updater, stream copy. */
public class SdkTest extends AppTestCase {

	/**
	 * Writes a static field by reflection, private ones included; the null target is allowed
	 * because the field is static.
	 */
	static void setStatic(Class<?> type, String name, Object value) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}

	@Before
	public void freshSdk() throws Exception {
		// Without these resets, one test's database instance and bound service would carry into
		// the next test.
		setStatic(StatisticsDatabase.class, "instance", null);
		setStatic(StatisticsCore.class, "service", null);
	}

	@Test
	public void eventStoreKeepsBatchesOfFiftyGroupedByType() throws Exception {
		// An empty payload is refused with -1 and leaves nothing pending.
		assertEquals(-1, EventStore.insertEvent(app, "click", ""));
		assertTrue(EventStore.getPendingBatches(app).isEmpty());
		// A malformed row goes in the first batch, to be deleted with it, and stops nothing.
		EventStore.insertEvent(app, "click", "{broken");
		// Together with the broken row this makes 120 rows: even i is click (59 rows) and odd i is
		// view (60 rows), split into batches of 50, 50 and 20. The first batch holds the broken
		// row plus i from 1 to 49, which gives 24 valid clicks and 25 views, starting at n 1.
		for (int i = 1; i < 120; i++) {
			assertTrue(EventStore.insertEvent(app, i % 2 == 0 ? "click" : "view", "{\"n\":" + i + "}") > 0);
		}
		List<EventBatch> batches = EventStore.getPendingBatches(app);
		assertEquals(3, batches.size());
		assertEquals(50, batches.get(0).ids.size());
		assertEquals(20, batches.get(2).ids.size());
		org.json.JSONObject first = new org.json.JSONObject(batches.get(0).json);
		assertEquals(24, first.getJSONArray("click").length());
		assertEquals(1, first.getJSONArray("view").getJSONObject(0).getInt("n"));

		// deleteEvents reports how many rows it removed; the 70 rows left still make two batches.
		assertEquals(50, EventStore.deleteEvents(app, batches.get(0).ids));
		assertEquals(2, EventStore.getPendingBatches(app).size());
	}

	/** Binds the way Android does: the service is found through the manifest, created and bound. */
	private void bindService() {
		// The property is set only around init and the looper idling that delivers the connection,
		// and it is cleared even if init throws.
		System.setProperty("robolectric.bindRealServices", "true");
		try {
			StatisticsCore.init(app);
			shadowOf(android.os.Looper.getMainLooper()).idle();
		} finally {
			System.clearProperty("robolectric.bindRealServices");
		}
	}

	@Test
	public void analyticsReplaysQueuedCallsThenUploadsAndReportsExit() throws Exception {
		// Config and the event are given before any service is bound; after binding the event is
		// in the store, which shows the queued calls were replayed.
		StatisticsCore.setConfig("set_app_key", "shop-key");
		StatisticsCore.setConfig("set_channel", "test");
		StatisticsCore.setConfig("set_pre_url", "http://server.example/stat/upload");
		StatisticsCore.trackEvent("open", "home");
		bindService();
		assertEquals(1, EventStore.getPendingBatches(app).size());

		StatisticsCore.trackEvent("click", "pay");
		StatisticsCore.flushLogs();
		// The flush produces one upload that carries the app key and sends the pay label under
		// "value"; afterwards the uploaded rows are deleted.
		waitFor(() -> server.statUploads.size() == 1);
		assertEquals("shop-key", server.statUploads.get(0).get("appkey"));
		assertTrue(server.statUploads.get(0).get("data").contains("\"value\":\"pay\""));
		waitFor(() -> EventStore.getPendingBatches(app).isEmpty());

		// Reporting exit makes a second upload of its own, containing exit_data.
		StatisticsCore.reportExit();
		waitFor(() -> server.statUploads.size() == 2);
		assertTrue(server.statUploads.get(1).get("data").contains("exit_data"));
	}

	@Test
	public void proxyCarriesCallsToAServiceInAnotherProcess() throws Exception {
		IBinder service = Robolectric.buildService(RemoteService.class).create().get().onBind(null);
		// A bare Binder has no local interface attached, so asInterface must return a proxy that
		// sends each call as a transaction; here each transaction is forwarded to the real service
		// binder.
		IBinder remote = new android.os.Binder() {
			@Override
			protected boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags)
					throws android.os.RemoteException {
				return service.transact(code, data, reply, flags);
			}
		};
		cn.galnovel.remote.IAnalysisService proxy = cn.galnovel.remote.AnalysisServiceStub.asInterface(remote);
		assertSame(remote, proxy.asBinder());
		proxy.trackEvent("open", "home");
		assertTrue(EventStore.getPendingBatches(app).get(0).json.contains("\"action\":\"open\""));
	}

	@Test
	public void refusedUploadKeepsTheEvents() throws Exception {
		bindService();
		StatisticsCore.setConfig("set_pre_url", "http://server.example/stat/upload");
		StatisticsCore.trackEvent("open", "home");
		StatisticsCore.flushLogs();
		StatisticsCore.flushLogs();
		// Uploads run one after another, so the first answer was handled before the second request.
		waitFor(() -> Collections.frequency(server.requests, "/stat/upload") == 2);
		// The server received both posts but recorded no upload, and the single event stays
		// pending.
		assertTrue(server.statUploads.isEmpty());
		assertEquals(1, EventStore.getPendingBatches(app).get(0).ids.size());
	}

	private HttpServer apkHost;

	@After
	public void stopApkHost() {
		if (apkHost != null) {
			apkHost.stop(0);
		}
	}

	/** Serves a 20 KiB apk from this machine; the body starts once release is counted down. */
	private String apk(CountDownLatch release) throws Exception {
		// Port 0 picks a free port. The fixed 20 KiB length lets the client know the total, and
		// the body goes out in flushed 1 KiB pieces. Write errors, such as when the client hangs
		// up after a cancel, are swallowed.
		apkHost = HttpServer.create(new InetSocketAddress(0), 0);
		apkHost.createContext("/app.apk", exchange -> {
			exchange.sendResponseHeaders(200, 20 * 1024);
			try (OutputStream out = exchange.getResponseBody()) {
				release.await();
				for (int i = 0; i < 20; i++) {
					out.write(new byte[1024]);
					out.flush();
				}
			} catch (Exception ignored) {
			}
		});
		apkHost.start();
		return "http://localhost:" + apkHost.getAddress().getPort() + "/app.apk";
	}

	/** Whether a thread is running the updater's download. */
	private static boolean downloading() {
		// True while any thread has a DownloadTask frame on its stack.
		return Thread.getAllStackTraces().values().stream().flatMap(Arrays::stream)
				.anyMatch(frame -> frame.getClassName().equals("cn.galnovel.update.DownloadTask"));
	}

	private android.app.Activity prompt(String url, boolean force) {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		android.app.Activity activity = Robolectric.buildActivity(android.app.Activity.class).setup().get();
		UpdateInfo info = new UpdateInfo();
		info.setApkUrl(url);
		info.setForce(force);
		new UpdateManager(activity).showUpdatePrompt(info);
		return activity;
	}

	private static void press(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		// Idling the main looper after the click runs whatever the button's handler posted.
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	@Test
	public void updateDownloadsWithProgressThenInstalls() throws Exception {
		android.app.Activity activity = prompt(apk(new CountDownLatch(0)), false);
		press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		// After accepting, the newest dialog is the download's progress dialog.
		ProgressDialog progress = (ProgressDialog) ShadowAlertDialog.getLatestAlertDialog();
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent install = shadowOf(activity).getNextStartedActivity();
		// Installing is done with an intent that has the package-archive type; the file it points
		// to is 20480 bytes, the same as the served body.
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(20 * 1024, Files.size(new File(install.getData().getPath()).toPath()));
		assertTrue(progress.getProgress() >= 99);
	}

	@Test
	public void cancelStopsTheDownload() throws Exception {
		CountDownLatch release = new CountDownLatch(1);
		android.app.Activity activity = prompt(apk(release), false);
		press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		// The held latch keeps the body back, so the download is still running when its dialog is
		// cancelled; the body is released only after that.
		waitFor(SdkTest::downloading);
		press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
		release.countDown();
		waitFor(() -> !downloading());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void badUrlShowsAnErrorAndRefusingAForcedUpdateExits() throws Exception {
		prompt("not a url", true);
		press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		waitFor(() -> "下载更新失败".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));

		prompt("http://localhost/none.apk", true);
		SecurityManager before = System.getSecurityManager();
		int[] exitStatus = { -1 };
		// This manager permits everything except exit, where it records the status and throws so
		// the test JVM keeps running; the previous manager is put back in finally.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(java.security.Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				exitStatus[0] = status;
				throw new SecurityException("exit");
			}
		});
		try {
			press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
		} catch (SecurityException expected) {
		} finally {
			System.setSecurityManager(before);
		}
		// The status starts at -1, so 0 shows that declining a forced update called
		// System.exit(0).
		assertEquals(0, exitStatus[0]);
	}

	@Test
	public void streamCopyStopsOnlyWhenAskedBeforeThreeQuarters() throws Exception {
		byte[] data = new byte[100 * 1024];
		ByteArrayOutputStream all = new ByteArrayOutputStream();
		// A listener that always says go gets all 100 KiB copied and a true result.
		assertTrue(IoUtils.copyStream(new ByteArrayInputStream(data), all, (current, total) -> true));
		assertEquals(data.length, all.size());

		List<Integer> seen = new ArrayList<>();
		ByteArrayOutputStream part = new ByteArrayOutputStream();
		// The listener turns false once 32768 bytes are reported, and the copy stops with exactly
		// that many bytes written and returns false; seen only records each call, since add
		// returns true.
		assertFalse(IoUtils.copyStream(new ByteArrayInputStream(data), part, (current, total) -> seen.add(current) && current < 32768));
		assertEquals(32768, part.size());

		ByteArrayOutputStream late = new ByteArrayOutputStream();
		// A stop asked for from 80 KiB of 100, past three quarters, is ignored and the copy
		// completes.
		assertTrue(IoUtils.copyStream(new ByteArrayInputStream(data), late, (current, total) -> current < 80 * 1024));
		assertEquals(data.length, late.size());
	}
}
