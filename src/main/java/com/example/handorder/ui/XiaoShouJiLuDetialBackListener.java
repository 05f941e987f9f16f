/*
 * A click finishes XiaoShouJiLuDetialActivity and returns to the screen that opened it, setting no
 * result.
 */
package com.example.handorder.ui;

import android.view.View;

class XiaoShouJiLuDetialBackListener implements View.OnClickListener {
    final XiaoShouJiLuDetialActivity activity;

    XiaoShouJiLuDetialBackListener(XiaoShouJiLuDetialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
