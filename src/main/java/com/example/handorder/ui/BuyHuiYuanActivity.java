/*
 * Shows the membership screen and builds signed payment orders for an upgrade. onCreate starts
 * MemberInfoTask with the stored user name; when it reports success through the three-argument
 * onResult, the price is shown, the account line is refreshed, and only then is the pay button
 * wired, so it does nothing before that. Order text is built as key="value" pairs joined by &,
 * then signed with RsaSigner, and the two-argument BuyCallback onResult shows its message as a
 * toast.
 */
package com.example.handorder.ui;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.example.handorder.R;
import com.example.handorder.api.BuyCallback;
import com.example.handorder.api.MemberInfoCallback;
import com.example.handorder.api.MemberInfoTask;
import com.example.handorder.bean.HuiYuanBean;
import com.example.handorder.codec.AppDelegate;
import com.example.handorder.codec.ClientConfig;
import com.example.handorder.weight.RsaSigner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * 缴纳会员页面
 *
 */
public class BuyHuiYuanActivity extends Activity implements View.OnClickListener,
		BuyCallback, MemberInfoCallback {
	private TextView backView, titleView;
	private Button payButton;
	private TextView accountIdView, accountNameView, levelUpText;
	private TextView zhifubaoView;
	String orderInfo = null;
	String signedInfo = null;

	Handler handler = new BuyHuiYuanHandler(this);

	private void initViews() {
		accountIdView = (TextView) this.findViewById(R.id.huiyuan_zhuanghu);
		payButton = (Button) this.findViewById(R.id.huiyuan_btn_money);
		accountNameView = (TextView) this.findViewById(R.id.huiyuan_zhuanghu);
		levelUpText = (TextView) this.findViewById(R.id.levelup_huiyuan_text);
		zhifubaoView = (TextView) this.findViewById(R.id.huiyuan_tv_zhifubao);

	}

	private void initHeader() {
		backView = (TextView) this.findViewById(R.id.tv_head_back);
		titleView = (TextView) this.findViewById(R.id.tv_head_title);
		TextView menuView = (TextView) this.findViewById(R.id.tv_head_menu);

		menuView.setVisibility(View.GONE);
		backView.setVisibility(View.VISIBLE);
		titleView.setVisibility(View.GONE);
		
		backView.setText("设置");
		Drawable img = getResources().getDrawable(R.drawable.back_2);
		img.setBounds(0,0,img.getMinimumWidth(),img.getMinimumHeight());
		backView.setCompoundDrawables(img,null,null,null);
		
		backView.setOnClickListener(this);
	}

	/**
	 * 刷新账户信息
	 */
	final void refreshAccount() {
		// Level 3 and above counts as advanced. Example: level 2 shows "普通账户:name" and keeps the
		// pay controls; level 3 shows "高级账户:name", hides the pay button and payment label, and
		// says the account is permanent.
		int level = AppDelegate.getInstance().loadUserInfo().getUserLevel();// 用户等级
		if (level < 3) {
			accountNameView.setText("普通账户:"
					+ AppDelegate.getInstance().loadUserInfo().getUserName());

		} else {
			accountNameView.setText("高级账户:"
					+ AppDelegate.getInstance().loadUserInfo().getUserName());
			payButton.setVisibility(View.INVISIBLE);
			levelUpText.setText("已经是永久高级账户");
			zhifubaoView.setVisibility(View.INVISIBLE);
		}

	}

	/**
	 * out_trade_no
	 * 
	 * @return
	 */
	public String createOutTradeNo() {
		// Ten digits of month, day, hour, minute and second, formatted in the default locale.
		SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss",
				Locale.getDefault());
		String time = format.format(new Date());
		Random random = new Random();
		// Keeps the ten time digits plus the first five characters of the random int's decimal
		// text, which may start with a minus sign; for example, time digits T and nextInt
		// 987654321 give T followed by 98765.
		return (time + random.nextInt()).substring(0, 15);
	}

	/**
	 * sign the order info. 对订单信息进行签名
	 * 
	 * @param content
	 *            待签名订单信息
	 */
	public String sign(String content) {
		return RsaSigner.sign(content, ClientConfig.channel);
	}

	/**
	 * create the order info. 创建订单信息
	 * 
	 */
	public String buildOrderInfo(String subject, String body, String totalFee) {

		// Each field is appended as &key="value", and the first has no leading &. Every call gets
		// a fresh out_trade_no from createOutTradeNo.
		String orderInfo = "partner=" + "\"" + ClientConfig.appId + "\"";

		orderInfo += "&seller_id=" + "\"" + ClientConfig.appSecret + "\"";

		orderInfo += "&out_trade_no=" + "\"" + this.createOutTradeNo() + "\"";

		orderInfo += "&subject=" + "\"" + subject + "\"";

		orderInfo += "&body=" + "\"" + body + "\"";

		orderInfo += "&total_fee=" + "\"" + totalFee + "\"";

		orderInfo += "&"
				+ "notify_url=\"http://pay.example/alipay/orderPay/NotifyReceiver.do\"";
		orderInfo += "&" + "service=\"mobile.securitypay.pay\"";

		orderInfo += "&" + "payment_type=\"1\"";

		orderInfo += "&" + "_input_charset=\"utf-8\"";

		orderInfo += "&" + "it_b_pay=\"30m\"";

		orderInfo += "&" + "return_url=\"m.alipay.com\"";

		return orderInfo;
	}

	/**
	 * get the sign type we use. 获取签名方式
	 * 
	 */
	public String getSignType() {
		return "sign_type=\"RSA\"";
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_head_back:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 返回成功，刷新账户信息并设置支付按钮
	 */
	@Override
	public void onResult(boolean success, String message, HuiYuanBean bean) {
		if (success) {
			// The price text and pay listener are set only on success; on failure the button keeps
			// its previous text and has no click handler.
			payButton.setText("¥228");
			refreshAccount();
			payButton.setOnClickListener(new BuyHuiYuanPayClickListener(this));
		}
	}

	@Override
	public void onResult(boolean success, String message) {
		// Shows the message whether or not success is true.
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_buyhuiyuan);
		initHeader();
		initViews();
		// The member lookup runs on every create and is keyed by the stored user name; its result
		// arrives through onResult(boolean, String, HuiYuanBean).
		MemberInfoTask memberInfoTask = new MemberInfoTask(this);
		memberInfoTask.execute(AppDelegate.getInstance().loadUserInfo()
				.getUserName());

	}
}
