/*
 * A click finishes XiaoShouListActivity without a result, returning to the screen that started it.
 */
package com.example.handorder.ui;

import android.view.View;

class XiaoShouListBackListener implements View.OnClickListener {
    final XiaoShouListActivity activity;

    XiaoShouListBackListener(XiaoShouListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
