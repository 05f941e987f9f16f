/*
 * Shows the about screen: a header whose back item carries the label and icon, and a line with the
 * app's version name read from the package manager. The layout must be set before initHeader,
 * since every findViewById call depends on it.
 */
package com.example.handorder.ui;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.handorder.R;

/**
 * 关于页面
 *
 */
public class AboutUsActivity extends Activity {
	private TextView backView, titleView, menuView;
	private void initHeader() {
		backView = (TextView) this.findViewById(R.id.tv_head_back);
		titleView = (TextView) this.findViewById(R.id.tv_head_title);
		menuView = (TextView) this.findViewById(R.id.tv_head_menu);

		titleView.setVisibility(View.GONE);
		backView.setVisibility(View.VISIBLE);
		menuView.setVisibility(View.GONE);
		
		backView.setText("关于");
		Drawable img = getResources().getDrawable(R.drawable.back_2);
		// setCompoundDrawables draws with the drawable's own bounds, so they are set to its
		// minimum size first; without this the icon would have zero size.
		img.setBounds(0,0,img.getMinimumWidth(),img.getMinimumHeight());
		backView.setCompoundDrawables(img,null,null,null);
		
		
		backView.setOnClickListener(new AboutUsFinishListener(this));
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_aboutus);
		initHeader();
		PackageManager manager;
		PackageInfo info = null;
		manager = this.getPackageManager();
		try {
			// Flag 0 asks for basic package info only, which is enough for the version name.
			info = manager.getPackageInfo(this.getPackageName(), 0);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}

	
		TextView versionView = (TextView) this.findViewById(R.id.version_id);
		
		final String strNowVer = info.versionName;
		// Example: versionName 1.2 shows "掌上开单 v1.2".
		versionView.setText("掌上开单 v" + strNowVer);
	}

	
}
