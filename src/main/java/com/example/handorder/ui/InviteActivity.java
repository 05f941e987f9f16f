/*
 * Invite screen: onCreate reads the stored user once and shows the two invitation counts. One
 * click handler serves both the header's back text, which finishes the screen, and the share
 * button. Sharing builds a message that contains the user's name field and hands it to the share
 * entry, together with a ShareResultListener bound to this activity.
 */
package com.example.handorder.ui;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.handorder.R;
import com.example.handorder.bean.PersonInFoBean;
import com.example.handorder.codec.AppDelegate;

/**
 * 邀请好友：显示已邀请注册和购买的人数，分享带有本人手机号的邀请文字
 */
public class InviteActivity extends Activity implements View.OnClickListener {
	private TextView backView, titleView;

	private void initHeader() {
		backView = (TextView) findViewById(R.id.tv_head_back);
		titleView = (TextView) findViewById(R.id.tv_head_title);
		backView.setVisibility(View.VISIBLE);
		titleView.setVisibility(View.VISIBLE);
		backView.setText("设置");
		titleView.setText("邀请好友");
		Drawable backIcon = getResources().getDrawable(R.drawable.back_2);
		backIcon.setBounds(0, 0, backIcon.getMinimumWidth(), backIcon.getMinimumHeight());
		backView.setCompoundDrawables(backIcon, null, null, null);
		backView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_head_back:
			finish();
			break;
		case R.id.invite_btn_share:
			// The user is read again at click time, so the message carries the name stored at that
			// moment, not the one loaded in onCreate.
			String phone = AppDelegate.getInstance().loadUserInfo().getUserName();
			com.umeng.socialize.ShareEntry.share(this,
					"我在用掌上开单管理进销存，注册时填写邀请人手机号" + phone + "，一起来用吧！",
					new ShareResultListener(this));
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invite);
		initHeader();

		PersonInFoBean user = AppDelegate.getInstance().loadUserInfo();
		((TextView) findViewById(R.id.invite_tv_register)).setText("已邀请注册: " + user.getEffectPoint() + " 人");
		((TextView) findViewById(R.id.invite_tv_buy)).setText("已邀请购买: " + user.getInvitePoint() + " 人");
		findViewById(R.id.invite_btn_share).setOnClickListener(this);
	}
}
