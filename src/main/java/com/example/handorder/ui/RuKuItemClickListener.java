/*
 * Opens DetialActivity for the tapped row of RuKuActivity with request code 100. It keeps the
 * position in selectPosition and sends the matching goodsList entry as "bean".
 */
package com.example.handorder.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.example.handorder.R;
import com.example.handorder.bean.GoodsBean;


class RuKuItemClickListener implements AdapterView.OnItemClickListener {
    final RuKuActivity activity;

    RuKuItemClickListener(RuKuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.selectPosition = position;
        Intent intent = new Intent(activity, DetialActivity.class);
        intent.putExtra("bean", activity.goodsList.get(position));
        activity.startActivityForResult(intent, 100);
        // An enter animation of 0 starts the new screen without one, while the current screen
        // plays push_up_out.
        activity.overridePendingTransition(0, R.anim.push_up_out);
    }
}
