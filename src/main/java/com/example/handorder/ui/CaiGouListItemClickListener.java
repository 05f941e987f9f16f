/*
 * Opens CaiGouJiLuDetialActivity for a tapped order with request code 1016. Before that, it saves
 * the order's position, pay-off value and id on CaiGouListActivity.
 */
package com.example.handorder.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.example.handorder.bean.RuKuData;


class CaiGouListItemClickListener implements AdapterView.OnItemClickListener {
    final CaiGouListActivity activity;

    CaiGouListItemClickListener(CaiGouListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, CaiGouJiLuDetialActivity.class);
        // The item comes from the list shown, which a search may have filtered.
        RuKuData order = (RuKuData) parent.getAdapter().getItem(position);
        intent.putExtra("bean", order);
        // getPosition searches the activity's full adapter, so after filtering this can differ
        // from the tapped position.
        activity.position = activity.adapter.getPosition(order);
        activity.payStr = order.getIsPayOff();
        activity.orderId = order.getId();
        activity.startActivityForResult(intent, 1016);
    }
}
