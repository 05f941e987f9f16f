/*
 * Handles pay results for BuyHuiYuanActivity on the thread this handler is bound to. A pay
 * runnable posts what 1 with the raw result string, which PayResult splits into a status and
 * result info. On status 9000 the stored user is raised to level 3, the activity's refreshAccount
 * runs, and a BuyTask reports the purchase. Any other status only shows a toast. what 2 shows a
 * check result, and other codes are ignored.
 */
package com.example.handorder.ui;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.example.handorder.api.BuyTask;
import com.example.handorder.bean.PersonInFoBean;
import com.example.handorder.codec.AppDelegate;
import com.example.handorder.weight.PayResult;

class BuyHuiYuanHandler extends Handler {
    final BuyHuiYuanActivity activity;

    BuyHuiYuanHandler(BuyHuiYuanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                PayResult payResult = new PayResult((String) msg.obj);

                String resultInfo = payResult.getResult();

                String resultStatus = payResult.getResultStatus();

                // resultStatus 为“9000”代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    // The profile is loaded, changed and saved before refreshAccount and BuyTask
                    // run. The user name passed to the task is read back from the saved profile.
                    PersonInFoBean personBean = AppDelegate.getInstance().loadUserInfo();
                    personBean.setUserLevel(3);
                    AppDelegate.getInstance().saveUserInfo(personBean);
                    activity.refreshAccount();
                    // BuyTask gets four strings in this order: the user name, "3", "5", and the
                    // result info from the pay reply.
                    new BuyTask(activity).execute(new String[]{AppDelegate.getInstance().loadUserInfo().getUserName(),
                            "3", "5", resultInfo});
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
                Toast.makeText(activity, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                break;
            }
            default:
                break;
        }
    }
}
