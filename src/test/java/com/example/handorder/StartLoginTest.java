package com.example.handorder;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.animation.Transformation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.handorder.codec.AppDelegate;
import com.example.handorder.codec.ClientConfig;
import com.example.handorder.ui.LoginActivity;
import com.example.handorder.ui.MainActivity;
import com.example.handorder.ui.RegisterActivity;
import com.example.handorder.ui.WelcomeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

/** Jobs 1-4: start, log in, register, home. */
public class StartLoginTest extends AppTestCase {

	@Test
	public void startShowsSplashThenSendsANewUserToLogin() throws Exception {
		WelcomeActivity welcome = start(WelcomeActivity.class);
		ImageView splash = welcome.findViewById(R.id.welcome_iv);
		waitFor(() -> splash.getDrawable() != null);
		assertEquals(180, splash.getDrawable().getIntrinsicWidth());

		ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
		splash.getAnimation().getTransformation(SystemClock.uptimeMillis(), new Transformation());
		ShadowLooper.idleMainLooper();
		MainActivity main = next(welcome, MainActivity.class);
		next(main, LoginActivity.class);
		assertTrue(main.isFinishing());
	}

	private LoginActivity login(String phone, String pwd) {
		LoginActivity login = start(LoginActivity.class);
		type(login, R.id.login_et_userName, phone);
		type(login, R.id.login_et_psd, pwd);
		click(login, R.id.login_btn_login);
		return login;
	}

	@Test
	public void loginSavesTheUserAndOpensHome() throws Exception {
		post("http://server.example/api/user/reg", "mobile=13800000001&userPwd=secret");
		LoginActivity login = login("13800000001", "secret");
		waitFor(login::isFinishing);
		assertEquals("登录成功", toast());
		assertEquals("13800000001", AppDelegate.getInstance().loadUserInfo().getUserName());
		MainActivity main = next(login, MainActivity.class);
		click(main, R.id.main_rel_shezhi);
		TextView logout = main.findViewById(R.id.shezhi_tv_login);
		assertEquals("退出此账号   13800000001", logout.getText().toString());
	}

	@Test
	public void loginErrors() throws Exception {
		post("http://server.example/api/user/reg", "mobile=13800000002&userPwd=secret");
		login("13800000002", "wrong");
		waitFor(() -> "用户名或密码错误".equals(toast()));

		LoginActivity shortPwd = login("13800000002", "s");
		type(shortPwd, R.id.login_et_psd, "secret");
		click(shortPwd, R.id.login_btn_login);
		waitFor(shortPwd::isFinishing);
		// Logins run one after another: the short password, had it been sent, would have come first.
		assertEquals(2, Collections.frequency(server.requests, "/api/user/login"));

		server.stop();
		login("13800000002", "secret");
		waitFor(() -> "登录失败".equals(toast()));
	}

	@Test
	public void registerThenLogInWithTheNewAccount() throws Exception {
		post("http://server.example/api/user/reg", "mobile=13800000013&userPwd=secret");
		LoginActivity login = start(LoginActivity.class);
		click(login, R.id.login_reset);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.getLatestDialog().dismiss();
		click(login, R.id.login_regist);
		android.app.AlertDialog page = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) shadowOf(page).getView()).setText("13800000003");
		page.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();

		Intent intent = shadowOf(login).peekNextStartedActivityForResult().intent;
		RegisterActivity register = start(RegisterActivity.class, intent);
		type(register, R.id.regist_et_password, "a+b&c%9");
		type(register, R.id.regist_et_invited, "13800000013");
		click(register, R.id.regist_tv_submit);
		waitFor(register::isFinishing);
		assertEquals("注册成功", toast());
		assertNotNull(server.users.get("13800000003"));
		assertEquals(1, server.users.get("13800000003").level);
		assertEquals("13800000013", server.users.get("13800000003").inviter);

		returnResult(register, login);
		waitFor(login::isFinishing);
		assertEquals("13800000003", AppDelegate.getInstance().loadUserInfo().getUserName());
	}

	@Test
	public void registerErrors() throws Exception {
		post("http://server.example/api/user/reg", "mobile=13800000004&userPwd=secret");
		RegisterActivity register = start(RegisterActivity.class,
				new Intent(app, RegisterActivity.class).putExtra("phone", "13800000004"));
		click(register, R.id.regist_tv_submit);
		assertEquals("请输入密码", toast());
		type(register, R.id.regist_et_password, "other1");
		click(register, R.id.regist_tv_submit);
		waitFor(() -> "该手机号已注册".equals(toast()));
		assertFalse(register.isFinishing());
	}

	@Test
	public void homePagesSettingsRefreshAndLogout() throws Exception {
		loggedIn("13800000005", "secret", 1);
		server.users.get("13800000005").level = 3;
		MainActivity main = start(MainActivity.class);
		TextView title = main.findViewById(R.id.tv_head_title);
		assertEquals("掌上开单", title.getText().toString());
		click(main, R.id.main_rel_jilu);
		assertEquals("记录", title.getText().toString());
		((ViewPager) main.findViewById(R.id.main_vPager)).setCurrentItem(2);
		assertEquals("设置", title.getText().toString());
		shadowOf(android.os.Looper.getMainLooper()).idle();

		waitFor(() -> AppDelegate.getInstance().loadUserInfo().getUserLevel() == 3);
		waitFor(() -> ClientConfig.appId.equals("2088000000000000"));
		assertTrue(ClientConfig.channel.length() > 100);

		click(main, R.id.shezhi_rel_login);
		LoginActivity login = next(main, LoginActivity.class);
		assertEquals("13800000005", ((EditText) login.findViewById(R.id.login_et_userName)).getText().toString());
		assertNull(AppDelegate.getInstance().loadUserInfo().getUserName());
	}

	@Test
	public void failedRefreshSendsToLogin() throws Exception {
		loggedIn("13800000006", "secret", 1);
		server.stop();
		MainActivity main = start(MainActivity.class);
		waitFor(main::isFinishing);
		next(main, LoginActivity.class);
	}
}
