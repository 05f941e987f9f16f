/*
 * Tapping a row in XiaoShouJiLuDetialActivity's list opens the refund dialog for that row by
 * passing its position to showRefundDialog.
 */
package com.example.handorder.ui;

import android.view.View;
import android.widget.AdapterView;

class XiaoShouJiLuDetialItemClickListener implements AdapterView.OnItemClickListener {
    final XiaoShouJiLuDetialActivity activity;

    XiaoShouJiLuDetialItemClickListener(XiaoShouJiLuDetialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.showRefundDialog(position);
    }
}
