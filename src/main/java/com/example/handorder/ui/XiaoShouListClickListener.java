/*
 * Handles the buttons of the dialog held in XiaoShouListActivity's loadingDialog. Close and delete
 * only dismiss it. Submit adds offsetX to the count label and offsetX times offsetY to the total
 * label, and records both values in quantities and prices. It also sets them on currentGoods as
 * count and buy price, then appends currentGoods to selectedGoods.
 */
package com.example.handorder.ui;

import android.util.Log;
import android.view.View;

import com.example.handorder.R;

class XiaoShouListClickListener implements View.OnClickListener {
    final XiaoShouListActivity activity;

    XiaoShouListClickListener(XiaoShouListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.xiaoshou_detial_iv_shut:
                activity.loadingDialog.dismiss();
                break;
            case R.id.xiaoshou_detial_btn_del:
                activity.loadingDialog.dismiss();
                break;
            case R.id.xiaoshou_detial_btn_submit:
                // An empty count label counts as zero: with offsetX 3, an empty label shows 3 and
                // a label of 2 shows 5.
                if (!"".equals(activity.countView.getText().toString())) {
                    float tempCount = Float.parseFloat(activity.countView.getText().toString());
                    tempCount += activity.loadingDialog.offsetX;
                    activity.countView.setText(tempCount + "");
                } else {
                    activity.countView.setText(activity.loadingDialog.offsetX + "");
                }
                activity.quantities.add(activity.loadingDialog.offsetX + "");
                activity.prices.add(activity.loadingDialog.offsetY + "");
                Log.d("Log", activity.loadingDialog.offsetX + "----" + activity.loadingDialog.offsetY);
                // The total grows by offsetY times offsetX, so offsetX 3 and offsetY 4 add 12 to
                // the shown total.
                if (!"".equals(activity.totalPriceView.getText().toString())) {
                    float temp = Float.parseFloat(activity.totalPriceView.getText().toString());
                    temp += activity.loadingDialog.offsetY * activity.loadingDialog.offsetX;
                    activity.totalPriceView.setText(temp + "");
                } else {
                    activity.totalPriceView.setText(activity.loadingDialog.offsetY * activity.loadingDialog.offsetX + "");
                }
                activity.currentGoods.setCount(activity.loadingDialog.offsetX);
                activity.currentGoods.setBuyPrice(activity.loadingDialog.offsetY);
                // The dialog is dismissed before currentGoods is appended, but it is the same
                // object whose count and price were just set.
                activity.loadingDialog.dismiss();
                activity.selectedGoods.add(activity.currentGoods);
                break;
        }
    }
}
