/*
 * A click finishes RuKuActivity, returning to the screen that started it.
 */
package com.example.handorder.ui;

import android.view.View;

class RuKuBackClickListener implements View.OnClickListener {
    final RuKuActivity activity;

    RuKuBackClickListener(RuKuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
