/*
 * Lets the user view and edit a remark: the text passed in the "beizhu" intent extra fills an edit
 * box, and the header's back item is handed to BeiZhuConfirmListener. The layout is set first
 * because initHeader and the findViewById calls depend on it.
 */
package com.example.handorder.ui;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.handorder.R;

public class BeiZhuActivity extends Activity {
	private TextView backView, titleView, menuView;
	EditText remarkEdit;
	
	private String remark;

	private void initHeader() {
		backView = (TextView) this.findViewById(R.id.tv_head_back);
		titleView = (TextView) this.findViewById(R.id.tv_head_title);
		menuView = (TextView) this.findViewById(R.id.tv_head_menu);

		titleView.setVisibility(View.GONE);
		backView.setVisibility(View.VISIBLE);
		menuView.setVisibility(View.GONE);
		
		backView.setText("销售单");
		Drawable img = getResources().getDrawable(R.drawable.back_2);
		// Bounds must be set because setCompoundDrawables uses them as given; unset bounds draw
		// nothing.
		img.setBounds(0,0,img.getMinimumWidth(),img.getMinimumHeight());
		backView.setCompoundDrawables(img,null,null,null);
		
		backView.setOnClickListener(new BeiZhuConfirmListener(
				this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_beizhu);
		initHeader();
		remarkEdit = (EditText) findViewById(R.id.beizhu_et);
		// getStringExtra returns null when the caller sent no "beizhu" extra.
		remark = this.getIntent().getStringExtra("beizhu");
		remarkEdit.setText(remark);
	}

	

}
