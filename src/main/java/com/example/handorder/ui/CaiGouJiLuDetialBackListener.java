/*
 * A click finishes CaiGouJiLuDetialActivity and returns to whatever screen started it.
 */
package com.example.handorder.ui;

import android.view.View;

class CaiGouJiLuDetialBackListener implements View.OnClickListener {
    final CaiGouJiLuDetialActivity activity;

    CaiGouJiLuDetialBackListener(CaiGouJiLuDetialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
