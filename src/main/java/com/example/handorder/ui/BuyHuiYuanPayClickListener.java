/*
 * On click, builds order info from the user name plus a fixed subject, "元" and "228", and signs
 * it. The signature is URL-encoded, and order, signature and sign type are joined into one pay
 * string. The pay call runs on a new thread through PayRunnable, which posts the result to the
 * activity's handler.
 */
package com.example.handorder.ui;

import android.view.View;

import com.example.handorder.codec.AppDelegate;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

class BuyHuiYuanPayClickListener implements View.OnClickListener {
    final BuyHuiYuanActivity activity;

    BuyHuiYuanPayClickListener(BuyHuiYuanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The order info is kept on the activity, not in a local variable, so it is also there for
        // the activity's other code.
        activity.orderInfo = activity.buildOrderInfo(AppDelegate.getInstance().loadUserInfo().getUserName() + "购买终身高级账户",
                "元", "228");
        String sign = activity.sign(activity.orderInfo);
        try {
            // 对sign做URL编码
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // 订单信息、签名与签名类型拼成支付参数
        final String payInfo = activity.orderInfo + "&sign=\"" + sign + "\"&" + activity.getSignType();

        Runnable payRunnable = new PayRunnable(this, payInfo);

        // 在子线程中调用支付接口
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
}
