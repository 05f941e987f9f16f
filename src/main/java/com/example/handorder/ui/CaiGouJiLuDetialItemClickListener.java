/*
 * Tapping a row in CaiGouJiLuDetialActivity's list opens the refund dialog for that row by passing
 * the tapped position to showRefundDialog.
 */
package com.example.handorder.ui;

import android.view.View;
import android.widget.AdapterView;

class CaiGouJiLuDetialItemClickListener implements AdapterView.OnItemClickListener {
    final CaiGouJiLuDetialActivity activity;

    CaiGouJiLuDetialItemClickListener(CaiGouJiLuDetialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.showRefundDialog(position);
    }
}
