/*
 * Returns the trimmed text of the remark field to the calling screen under the extra "beizhu" with
 * result code 105, then closes BeiZhuActivity.
 */
package com.example.handorder.ui;

import android.content.Intent;
import android.view.View;

class BeiZhuConfirmListener implements View.OnClickListener {
    final BeiZhuActivity activity;

    BeiZhuConfirmListener(BeiZhuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("beizhu", activity.remarkEdit.getText().toString().trim());
        activity.setResult(105, intent);
        activity.finish();
    }
}
