/*
 * Runs the blocking pay call for the pay string built by BuyHuiYuanPayClickListener. The raw
 * result goes as message what 1 to that listener's activity handler.
 */
package com.example.handorder.ui;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class PayRunnable implements Runnable {
    final BuyHuiYuanPayClickListener owner;
    private final String orderInfo;

    PayRunnable(BuyHuiYuanPayClickListener owner, String orderInfo) {
        this.owner = owner;
        this.orderInfo = orderInfo;
    }

    @Override
    public void run() {
        // 构造PayTask 对象
        PayTask alisdk = new PayTask(owner.activity);
        // 调用支付接口，获取支付结果
        String result = alisdk.pay(orderInfo);

        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        owner.activity.handler.sendMessage(msg);
    }
}
