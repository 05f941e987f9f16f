/*
 * Splash screen. It records the display size in AppGlobals.screenWidth and screenHeight, shows an
 * image through Universal Image Loader, runs the welcome animation on it and passes that
 * animation's events to WelcomeAnimationListener.
 */
package com.example.handorder.ui;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.handorder.R;
import com.example.handorder.codec.AppGlobals;

public class WelcomeActivity extends Activity {
	private LinearLayout layout;
	private ImageView splashView;

	private void initViews() {
		layout = (LinearLayout) findViewById(R.id.welcome_layout);
		splashView = (ImageView) findViewById(R.id.welcome_iv);
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage("drawable://2130837855", splashView);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The size is read in pixels from the default display of the current window.
		AppGlobals.screenWidth = dm.widthPixels;
		AppGlobals.screenHeight = dm.heightPixels;
		initViews();

		Animation scaleAnimation = AnimationUtils.loadAnimation(WelcomeActivity.this,
				R.anim.welcome);
		splashView.setAnimation(scaleAnimation);
		scaleAnimation.startNow();
		scaleAnimation.setAnimationListener(new WelcomeAnimationListener(this));
	}
}
