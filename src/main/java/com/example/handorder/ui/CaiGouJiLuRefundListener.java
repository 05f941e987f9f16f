/*
 * Confirms a refund from the dialog on CaiGouJiLuDetialActivity. The entered price and count
 * become a new line for the same product, with the price negated. The line is appended to the
 * activity's addOrders and the list is redrawn. Totals and the pay-off flag are then updated, and
 * the line is written to storage against orderData.
 */
package com.example.handorder.ui;

import android.content.DialogInterface;
import android.util.Log;
import android.widget.EditText;
import android.widget.Toast;

import com.example.handorder.bean.AddOrderBean;
import com.example.handorder.codec.AppDelegate;

import java.util.ArrayList;
import java.util.List;

class CaiGouJiLuRefundListener implements DialogInterface.OnClickListener {
    final CaiGouJiLuDetialActivity activity;
    private final EditText priceEdit;
    private final EditText countEdit;
    private final AddOrderBean product;

    CaiGouJiLuRefundListener(CaiGouJiLuDetialActivity activity, EditText priceEdit, EditText countEdit, AddOrderBean product) {
        this.activity = activity;
        this.priceEdit = priceEdit;
        this.countEdit = countEdit;
        this.product = product;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        float price, count;
        try {
            price = Float.parseFloat(priceEdit.getText().toString());
            count = Float.parseFloat(countEdit.getText().toString());
        } catch (NumberFormatException e) {
            // 价格或数量不是数字时不退货
            return;
        }
        // The price is negated by putting "-" in front of its float text. Price 12 and count 2
        // give count "2.0" and price "-12.0".
        AddOrderBean tuiHuoBean = new AddOrderBean(product.getProductId(), count + "", "-" + price);
        tuiHuoBean.setName(product.getName());
        // Only the new line goes to updateStorageOrder, while addOrders keeps every line for
        // display and totals.
        List<AddOrderBean> orderList = new ArrayList<AddOrderBean>();
        orderList.add(tuiHuoBean);
        activity.addOrders.add(tuiHuoBean);
        activity.goodsAdapter.notifyDataSetChanged();
        // recalculateTotals and updatePayOffFlag both run after the line is added, so they see it,
        // and before the storage write.
        activity.recalculateTotals();
        activity.updatePayOffFlag();
        AppDelegate.getInstance().getDatabaseHelper().updateStorageOrder(activity.orderData, orderList);
        Toast.makeText(activity, "退货成功", Toast.LENGTH_SHORT).show();
        Log.e("refund", priceEdit.getText().toString().trim() + "");
    }
}
