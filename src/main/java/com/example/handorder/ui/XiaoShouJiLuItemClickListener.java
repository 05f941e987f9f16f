package com.example.handorder.ui;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.example.handorder.bean.KaiDanData;

import java.io.Serializable;

class XiaoShouJiLuItemClickListener implements AdapterView.OnItemClickListener {
    final XiaoShouJiLuActivity activity;

    XiaoShouJiLuItemClickListener(XiaoShouJiLuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, XiaoShouJiLuDetialActivity.class);
        intent.putExtra("bean", (Serializable) activity.adapter.getItem(position));
        activity.selectedIndex = position;
        activity.selectedId = ((KaiDanData) activity.adapter.getItem(position)).getId();
        activity.payOffFilter = ((KaiDanData) activity.adapter.getItem(position)).getIsPayOff();
        Log.d("Log", activity.selectedIndex + "--显示全部--" + activity.showAll + "------" + activity.payOffFilter);
        activity.startActivityForResult(intent, 1019);
    }
}
