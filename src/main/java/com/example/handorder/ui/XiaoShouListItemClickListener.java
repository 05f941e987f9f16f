/*
 * Returns the tapped contact's name and number under NAME_KEY and NUMBER_KEY with result code
 * 1002, then closes XiaoShouListActivity.
 */
package com.example.handorder.ui;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;


class XiaoShouListItemClickListener implements AdapterView.OnItemClickListener {
    final XiaoShouListActivity activity;

    XiaoShouListItemClickListener(XiaoShouListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
        //  根据点击位置提取出对应联系人的数据
        String name = activity.contacts.get(position).getuName();
        String number = activity.contacts.get(position).getuNumber();
        Intent intent = new Intent();
        intent.putExtra(XiaoShouListActivity.NAME_KEY, name);
        intent.putExtra(XiaoShouListActivity.NUMBER_KEY, number);
        Log.d("Log", name + number + "点击item");
        activity.setResult(1002, intent);
        activity.finish();
    }
}
