/*
 * Opens DetialActivity for a tapped goods row with request code 100. First it stores the position,
 * code, quantity and discounted price on RuKuGoodsListActivity. When hasGoods reports the item,
 * the bean sent is the deltaList entry at the activity's index rather than the row itself.
 */
package com.example.handorder.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.example.handorder.R;
import com.example.handorder.bean.GoodsBean;

class RuKuGoodsItemClickListener implements AdapterView.OnItemClickListener {
    final RuKuGoodsListActivity activity;

    RuKuGoodsItemClickListener(RuKuGoodsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.clickedPosition = position;
        Adapter adapter = parent.getAdapter();
        // The item comes from whichever adapter is attached now, possibly a search result list, so
        // the position matches what is on screen.
        GoodsBean item = (GoodsBean) adapter.getItem(position);
        activity.goodsId = item.getCode() + "";
        activity.total = item.getShuliang();
        activity.totalPrice = item.getZhehoujiage();
        GoodsBean clickedGoods = item;
        if (activity.hasGoods(item)) {
            clickedGoods = activity.deltaList.get(activity.index);
        }
        Intent intent = new Intent(activity, DetialActivity.class);
        intent.putExtra("isKaiDan", activity.kaidanFlag);
        intent.putExtra("bean", clickedGoods);
        activity.startActivityForResult(intent, 100);
        activity.overridePendingTransition(0, R.anim.push_up_out);
    }
}
