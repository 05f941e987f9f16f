package com.example.handorder;

import android.app.Application;

import com.example.handorder.codec.AppDelegate;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The manifest's application: hands itself to AppDelegate and sets up the image loader that the
 * adapters and the splash screen use.
 */
public class ShopApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		AppDelegate.getInstance().attachApplication(this);
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}
}
