/*
 * Lets the user order printers by entering a quantity and an address and then tapping buy. The buy
 * click checks both fields, builds order text that includes count and address, signs it,
 * URL-encodes the signature, and appends it along with the sign type. It then hands the full
 * string to BuyPrintPayRunnable on a new thread, so the UI thread does not wait on it.
 */
package com.example.handorder.ui;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.handorder.R;
import com.example.handorder.codec.AppDelegate;
import com.example.handorder.codec.ClientConfig;
import com.example.handorder.weight.RsaSigner;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * 购买打印机页面
 *
 */
public class BuyPrintActivity extends Activity implements View.OnClickListener {
	private TextView backView, titleView, menuView;
	
	EditText numberEdit;
	TextView moneyView;
	private EditText addressEdit;
	private TextView buyButton;
	String orderInfo = null;
	String signedInfo = null;

	Handler handler = new BuyPrintHandler(this);

	private void initViews() {
		numberEdit = (EditText) this.findViewById(R.id.nunber);
		moneyView = (TextView) this.findViewById(R.id.money);
		buyButton = (TextView) this.findViewById(R.id.buynow);
		addressEdit = (EditText) this.findViewById(R.id.address);
		// Puts the cursor after the first character; this throws if the quantity field starts with
		// no text.
		numberEdit.setSelection(1);
		
		buyButton.setOnClickListener(this);
		// Quantity edits are passed to BuyPrintTextWatcher as they happen.
		numberEdit.addTextChangedListener(new BuyPrintTextWatcher(this));
		
		
		
	}

	private void initHeader() {
		backView = (TextView) this.findViewById(R.id.tv_head_back);
		titleView = (TextView) this.findViewById(R.id.tv_head_title);
		menuView = (TextView) this.findViewById(R.id.tv_head_menu);

		titleView.setVisibility(View.GONE);
		backView.setVisibility(View.VISIBLE);
		menuView.setVisibility(View.GONE);
		backView.setText("返回");
		Drawable img = getResources().getDrawable(R.drawable.back_2);
		img.setBounds(0,0,img.getMinimumWidth(),img.getMinimumHeight());
		backView.setCompoundDrawables(img,null,null,null);
		backView.setOnClickListener(this);
		}




	/**
	 * out_trade_no
	 * 
	 * @return
	 */
	public String createOutTradeNo() {
		SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss",
				Locale.getDefault());
		String time = format.format(new Date());
		Random random = new Random();
		// Same rule as the membership screen: ten time digits followed by the first five
		// characters of the random int's text, which may include a minus sign.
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
	public String buildOrderInfo(String subject, String body, String totalFee,String address) {

		String orderInfo = "partner=" + "\"" + ClientConfig.appId + "\"";

		orderInfo += "&seller_id=" + "\"" + ClientConfig.appSecret + "\"";

		orderInfo += "&out_trade_no=" + "\"" + this.createOutTradeNo() + "\"";

		orderInfo += "&subject=" + "\"" + subject + "\"";

		orderInfo += "&body=" + "\"" + body + "\"";

		orderInfo += "&total_fee=" + "\"" + totalFee + "\"";

		// count is read from the field here rather than from a parameter, so it reflects the
		// trimmed text at build time.
		orderInfo += "&count="+ "\"" + numberEdit.getText().toString().trim() + "\"";
		orderInfo += "&address="+ "\"" + address + "\"";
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
		case R.id.buynow:
			String number = ""+numberEdit.getText();
			// ""+getText turns the Editable into a String; the checks use untrimmed input, so text
			// of only spaces passes here but becomes "" after the trim in the order.
			if(number.equals("")){
				Toast.makeText(this, "请填写购买数量", Toast.LENGTH_SHORT).show();
				return;
			}
			String address = ""+addressEdit.getText();
			if(address.equals("")){
				Toast.makeText(this, "请填写购买地址", Toast.LENGTH_SHORT).show();
				return;
			}
			// 订单
			orderInfo = buildOrderInfo(
					AppDelegate.getInstance().loadUserInfo().getUserName()
							+ "掌上开单注册打印机购买"+numberEdit.getText().toString().trim()+"台", "元","0.01",addressEdit.getText().toString().trim());
			Log.d("Log", "info------" + orderInfo);

			// The signature covers only orderInfo; sign_type is appended afterwards and is not
			// signed.
			String strsign = sign(orderInfo);

			try {
				// If encoding failed, the unencoded signature would still be appended.
				strsign = URLEncoder.encode(strsign, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// 完整的符合支付宝参数规范的订单信息
			final String payInfo = orderInfo + "&sign=\"" + strsign + "\"&"
					+ getSignType();

			// payInfo has the shape orderInfo&sign="<encoded signature>"&sign_type="RSA".
			Runnable payRunnable = new BuyPrintPayRunnable(this, payInfo);

			Thread payThread = new Thread(payRunnable);
			// Each click starts a new thread, so repeated taps start separate payments.
			payThread.start();
			break;
			default:break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_buyprint);
		initHeader();
		initViews();
	}

	
}
