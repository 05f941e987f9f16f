/*
 * Sets up a header bar whose only visible control is a back label, plus a purchase link that hands
 * a fixed web address to whatever app can view it; the activity is the click listener for both
 * views and tells them apart by view id.
 */
package com.example.handorder.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.handorder.R;

public class BuyPrintMainActivity extends Activity  implements View.OnClickListener{

	private TextView tv_back, tv_title, tv_menu;
	private TextView buyprint;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_buyprintmain);
		
		initUI();
		
		buyprint = (TextView)findViewById(R.id.buyprint);
		buyprint.setOnClickListener(this);
	}

	private void initUI() {
		tv_back = (TextView) findViewById(R.id.tv_head_back);
		tv_title = (TextView) findViewById(R.id.tv_head_title);
		tv_menu = (TextView) findViewById(R.id.tv_head_menu);

		tv_title.setVisibility(View.GONE);
		tv_back.setVisibility(View.VISIBLE);
		tv_menu.setVisibility(View.GONE);

		tv_back.setText("配置打印机");
		// The drawable needs explicit bounds before setCompoundDrawables, which draws it at those
		// bounds; here they are the drawable's own minimum size.
		Drawable left = getResources().getDrawable(R.drawable.back_2);
		left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());
		tv_back.setCompoundDrawables(left, null, null, null);
		tv_back.setOnClickListener(this);
	}
	
	
	
	@Override
	public void onClick(View v) {
		
		switch(v.getId()){
		
		case R.id.buyprint:
			Intent aIntent = new Intent();
			// A generic view action with an http address lets the system choose a browser or other
			// app, since no component is named.
			aIntent.setAction("android.intent.action.VIEW");     
			String url = "http://item.taobao.com/item.htm?id=45409526298";
			Uri content_url = Uri.parse(url);
			aIntent.setData(content_url);     
			startActivity(aIntent);

			
			break;
		case R.id.tv_head_back:
			this.finish();
			break;
		}
	}
	
}
