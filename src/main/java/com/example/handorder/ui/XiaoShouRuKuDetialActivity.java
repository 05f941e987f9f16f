/*
 * Screen that only inflates the xiaoshou_detial layout and has no logic or data of its own.
 */
package com.example.handorder.ui;

import android.app.Activity;
import android.os.Bundle;

import com.example.handorder.R;

public class XiaoShouRuKuDetialActivity extends Activity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xiaoshou_detial);
	}
}
