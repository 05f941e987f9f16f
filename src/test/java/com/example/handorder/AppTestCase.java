/*
 * Base for the Robolectric UI tests. Before each test it clears the app's static and singleton
 * state, which outlives a single test in one sandbox, and starts a ShopServer on port 80; after
 * each test the server stops. Tests drive screens only through the static helpers. These start
 * each screen from the intent the previous one recorded, hand results back by hand and idle the
 * main looper after every click, so posted work has run before the next assertion. loggedIn must
 * come before any screen that reads the saved user or its database.
 */
package com.example.handorder;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import com.example.handorder.bean.PersonInFoBean;
import com.example.handorder.codec.AppDelegate;
import com.example.handorder.codec.AppGlobals;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.function.BooleanSupplier;

import stubs.server.ShopServer;

/**
 * Starts the server stand-in on port 80 for each test and resets the app's process-wide state,
 * which Robolectric keeps between tests of one sandbox.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
	protected ShopServer server;
	protected Application app;

	@Before
	public void startServer() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// The singleton is not rebuilt between tests, so its cached preferenceStore is nulled by
		// reflection. Renaming that field makes every test fail here with NoSuchFieldException.
		Field store = AppDelegate.class.getDeclaredField("preferenceStore");
		store.setAccessible(true);
		store.set(AppDelegate.getInstance(), null);
		AppGlobals.loginType = null;
		AppGlobals.printer = null;
		AppGlobals.settingBean = null;
		// Every test starts with payment answering not paid; a test that needs a paid answer must
		// change it after this point.
		com.alipay.sdk.app.PayTask.answerPaid(false);
		server = new ShopServer(80);
		server.start();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Posts a form to the server stand-in, as another phone would. */
	protected void post(String url, String form) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setDoOutput(true);
		try (OutputStream out = conn.getOutputStream()) {
			out.write(form.getBytes("UTF-8"));
		}
		// Reading the response makes the request complete. HttpURLConnection throws here on an
		// error status, so a refused form fails the calling test.
		conn.getInputStream().close();
	}

	/** A registered account, saved as logged in locally (single-machine mode) at the given level. */
	protected void loggedIn(String phone, String pwd, int level) throws Exception {
		post("http://server.example/api/user/reg", "mobile=" + phone + "&userPwd=" + pwd);
		// Registration goes over HTTP so the server holds the user record; the level is then set
		// on that record directly.
		server.users.get(phone).level = level;
		PersonInFoBean user = new PersonInFoBean();
		user.setUserName(phone);
		user.setPwd(pwd);
		user.setUserId("1");
		user.setUserLevel(level);
		user.setType("false");
		AppDelegate.getInstance().saveUserInfo(user);
		// The database is opened per phone number, so this must follow saveUserInfo. Each loggedIn
		// call switches the database that later helpers see.
		AppDelegate.getInstance().initDatabaseHelper(app, phone);
	}

	protected void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Polls for up to 500 rounds of 20 ms, about ten seconds. Each round runs queued
		// main-thread work, so results posted back from other threads can land.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue("condition not reached", condition.getAsBoolean());
	}

	protected static <T extends Activity> T start(Class<T> type) {
		return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
	}

	protected static <T extends Activity> T start(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The screen that activity started last, started for real. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T next(Activity activity, Class<T> type) {
		// This takes the recorded intent off the queue, so a second call sees the next one. The
		// same intent, extras included, builds the real screen.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertTrue("expected " + type.getSimpleName() + " but got " + intent,
				intent != null && type.getName().equals(intent.getComponent().getClassName()));
		return start(type, intent);
	}

	/** Hands a screen's result back to the screen that asked for it. */
	protected static void returnResult(Activity from, Activity to) {
		// Pairs the result with the recorded request so the request code matches. This fails if
		// the asking screen never started a screen for result.
		Intent request = shadowOf(to).getNextStartedActivityForResult().intent;
		shadowOf(to).receiveResult(request, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	protected static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static void clickItem(Activity activity, int listId, int position) {
		AdapterView<?> list = activity.findViewById(listId);
		// Rows are built through the adapter rather than taken from laid-out children, so any
		// position can be clicked; the id passed equals the position.
		View row = list.getAdapter().getView(position, null, list);
		list.performItemClick(row, position, position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}
}
