/*
 * Shows the outcome of a pay call on BuyPrintActivity as a toast. BuyPrintPayRunnable posts what 1
 * with the raw result string, and PayResult parses its status. what 2 shows a check result, and
 * other codes are ignored. Unlike BuyHuiYuanHandler, success here changes no stored data.
 */
package com.example.handorder.ui;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.example.handorder.weight.PayResult;

class BuyPrintHandler extends Handler {
    final BuyPrintActivity activity;

    BuyPrintHandler(BuyPrintActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                PayResult payResult = new PayResult((String) msg.obj);
                String resultStatus = payResult.getResultStatus();
                // resultStatus 为“9000”代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
                } else {
                    // “8000”代表支付结果确认中
                    if (TextUtils.equals(resultStatus, "8000")) {
                        Toast.makeText(activity, "支付结果确认中", Toast.LENGTH_SHORT).show();

                    } else {
                        // 其他值为支付失败
                        Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            }
            case 2: {
                // msg.obj is joined to the text by string concatenation, so a null obj shows as
                // "null".
                Toast.makeText(activity, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                break;
            }
            default:
                break;
        }
    }
}
