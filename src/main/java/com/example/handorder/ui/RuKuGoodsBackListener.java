/*
 * A click finishes RuKuGoodsListActivity, returning to the screen beneath it without setting a
 * result.
 */
package com.example.handorder.ui;

import android.view.View;

class RuKuGoodsBackListener implements View.OnClickListener {
    final RuKuGoodsListActivity activity;

    RuKuGoodsBackListener(RuKuGoodsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
