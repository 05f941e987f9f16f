/*
 * Opens XiaoShouJiLuDetialActivity for the tapped order with request code 1019. Before that, it
 * saves the order's index in the full adapter, its id and its pay-off value on
 * XiaoShouJiLuActivity.
 */
package com.example.handorder.ui;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.example.handorder.bean.KaiDanData;


class XiaoShouJiLuItemClickListener implements AdapterView.OnItemClickListener {
    final XiaoShouJiLuActivity activity;

    XiaoShouJiLuItemClickListener(XiaoShouJiLuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, XiaoShouJiLuDetialActivity.class);
        // The item comes from the list shown, which a search may have filtered.
        KaiDanData order = (KaiDanData) parent.getAdapter().getItem(position);
        intent.putExtra("bean", order);
        // getPosition searches the full adapter, so a tap in a filtered list still gives the
        // order's place in the unfiltered data.
        activity.selectedIndex = activity.adapter.getPosition(order);
        activity.selectedId = order.getId();
        activity.payOffFilter = order.getIsPayOff();
        Log.d("Log", activity.selectedIndex + "--显示全部--" + activity.showAll + "------" + activity.payOffFilter);
        activity.startActivityForResult(intent, 1019);
    }
}
