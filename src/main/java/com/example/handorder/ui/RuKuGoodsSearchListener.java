/*
 * Filters RuKuGoodsListActivity's goods list as the query changes. A non-empty query builds
 * multiList from every full-adapter item whose code or name contains the text and shows it through
 * a new GoodsListAdapter. An empty query puts the full adapter back and hides the keyboard.
 * Submitting only hides the keyboard, since filtering already happens while typing.
 */
package com.example.handorder.ui;

import android.text.TextUtils;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.SearchView;

import com.example.handorder.adapter.GoodsListAdapter;
import com.example.handorder.bean.GoodsBean;

import java.util.ArrayList;

class RuKuGoodsSearchListener implements SearchView.OnQueryTextListener {
    final RuKuGoodsListActivity activity;

    RuKuGoodsSearchListener(RuKuGoodsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        if (!TextUtils.isEmpty(newText)) {
            activity.multiList = new ArrayList<GoodsBean>();
            for (int i = 0; i < activity.adapter.getCount(); i++) {
                // Matching is a case-sensitive substring test on the code as text, so "12" matches
                // code 3125. Each item is added at most once because the name is checked only when
                // the code fails.
                if ((activity.adapter.getItem(i).getCode() + "").indexOf(newText) != -1) {
                    activity.multiList.add(activity.adapter.getItem(i));
                } else if (activity.adapter.getItem(i).getName().indexOf(newText) != -1) {
                    activity.multiList.add(activity.adapter.getItem(i));
                }
            }
            activity.goodsListView.setAdapter(new GoodsListAdapter(activity, activity.multiList));
        } else {
            activity.goodsListView.setAdapter(activity.adapter);
            activity.adapter.notifyDataSetChanged();
            if (activity.searchView != null) {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(activity.searchView.getWindowToken(), 0);
                }
                activity.searchView.clearFocus();
            }
        }
        // Both callbacks return true, telling the SearchView the event was handled.
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        if (activity.searchView != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(activity.searchView.getWindowToken(), 0);
            }
            activity.searchView.clearFocus();
        }
        return true;
    }
}
