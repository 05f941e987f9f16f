/*
 * Keeps the price label in step with the quantity field. On each text change the quantity is
 * multiplied by 580, so "2" shows as "1160.0元".
 */
package com.example.handorder.ui;

import android.text.Editable;
import android.text.TextWatcher;

class BuyPrintTextWatcher implements TextWatcher {
    final BuyPrintActivity activity;

    BuyPrintTextWatcher(BuyPrintActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String number = activity.numberEdit.getText().toString();
        // An empty field leaves the last price shown unchanged.
        if (!"".equals(number)) {
            double money = Double.parseDouble(number) * 580;
            activity.moneyView.setText(money + "元");
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
