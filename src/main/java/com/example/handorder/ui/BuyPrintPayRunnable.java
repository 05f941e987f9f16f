/*
 * Runs a blocking pay call for BuyPrintActivity on the thread that executes it. The raw result
 * string goes to the activity's handler as message what 1.
 */
package com.example.handorder.ui;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class BuyPrintPayRunnable implements Runnable {
    final BuyPrintActivity activity;
    private final String orderInfo;

    BuyPrintPayRunnable(BuyPrintActivity activity, String orderInfo) {
        this.activity = activity;
        this.orderInfo = orderInfo;
    }

    @Override
    public void run() {
        // 构造PayTask 对象
        PayTask alisdk = new PayTask(activity);
        // 调用支付接口，获取支付结果
        String result = alisdk.pay(orderInfo);
        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        activity.handler.sendMessage(msg);
    }
}
