/*
 * Boots the launcher screen and walks a new user from welcome through register, login, the three
 * home tabs, membership and a second, failed login, saving a PNG of each screen it reaches. Native
 * graphics mode and a fixed 360 by 640 dp xhdpi configuration give the views real pixels and a
 * size to draw at.
 */
package com.example.handorder;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.handorder.ui.BuyHuiYuanActivity;
import com.example.handorder.ui.LoginActivity;
import com.example.handorder.ui.MainActivity;
import com.example.handorder.ui.RegisterActivity;
import com.example.handorder.ui.WelcomeActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * The app's start in its host: boots the manifest's launcher with the server stand-in running and
 * walks a new user through register, log in, home and membership, writing a PNG of each screen it
 * reaches into target/screens/. Run it with the README's start command.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart extends AppTestCase {

	private static void screenshot(Activity activity, String name) throws Exception {
		View decor = activity.getWindow().getDecorView();
		// The bitmap takes the decor view's current size, so the activity must already be laid
		// out.
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		File dir = new File("target/screens");
		dir.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	@Test
	public void start() throws Exception {
		WelcomeActivity welcome = start(WelcomeActivity.class);
		ImageView splash = welcome.findViewById(R.id.welcome_iv);
		waitFor(() -> splash.getDrawable() != null);
		screenshot(welcome, "01-welcome");
		// The clock moves 2100 ms, the splash animation is stepped at the new time, and pending
		// tasks run. After that, the welcome screen has started MainActivity, which sends the
		// logged-out user on to LoginActivity.
		ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
		splash.getAnimation().getTransformation(SystemClock.uptimeMillis(), new Transformation());
		ShadowLooper.idleMainLooper();
		LoginActivity login = next(next(welcome, MainActivity.class), LoginActivity.class);
		screenshot(login, "02-login");

		click(login, R.id.login_regist);
		// The register link opens a dialog whose view is the phone field; accepting it starts
		// RegisterActivity for a result, and the test builds that activity from the intent.
		AlertDialog page = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) shadowOf(page).getView()).setText("13912345678");
		page.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		Intent intent = shadowOf(login).peekNextStartedActivityForResult().intent;
		RegisterActivity register = start(RegisterActivity.class, intent);
		type(register, R.id.regist_et_password, "abc123");
		screenshot(register, "03-register");
		click(register, R.id.regist_tv_submit);
		// Submitting registers the user and finishes the screen; handing its result back makes
		// login finish and open the home screen.
		waitFor(register::isFinishing);
		returnResult(register, login);
		waitFor(login::isFinishing);

		MainActivity main = next(login, MainActivity.class);
		screenshot(main, "04-home-kaidan");
		click(main, R.id.main_rel_jilu);
		// Each tab switch gets a second of looper time before its screenshot.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		screenshot(main, "05-home-jilu");
		click(main, R.id.main_rel_shezhi);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		screenshot(main, "06-home-shezhi");

		click(main, R.id.shezhi_rel_huiyuan);
		BuyHuiYuanActivity member = next(main, BuyHuiYuanActivity.class);
		TextView account = member.findViewById(R.id.huiyuan_zhuanghu);
		waitFor(() -> "普通账户:13912345678".equals(account.getText().toString()));
		// The home screen's user refresh ran before this screen's query, one task after another.
		assertFalse("thrown back to login", main.isFinishing());
		screenshot(member, "07-membership");

		click(main, R.id.shezhi_rel_login);
		LoginActivity again = next(main, LoginActivity.class);
		// A wrong password on the second login ends in the error toast.
		type(again, R.id.login_et_psd, "wrong1");
		click(again, R.id.login_btn_login);
		waitFor(() -> "用户名或密码错误".equals(toast()));
		screenshot(again, "08-login-again");
	}
}
