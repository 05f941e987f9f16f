package com.example.handorder.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.example.handorder.bean.RuKuData;

import java.io.Serializable;

class CaiGouListItemClickListener implements AdapterView.OnItemClickListener {
    final CaiGouListActivity activity;

    CaiGouListItemClickListener(CaiGouListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, CaiGouJiLuDetialActivity.class);
        intent.putExtra("bean", (Serializable) activity.adapter.getItem(position));
        activity.position = position;
        activity.payStr = ((RuKuData) activity.adapter.getItem(position)).getIsPayOff();
        activity.orderId = ((RuKuData) activity.adapter.getItem(position)).getId();
        activity.startActivityForResult(intent, 1016);
    }
}
