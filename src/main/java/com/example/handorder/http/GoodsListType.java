/*
 * Gives Gson the full List<GoodsBean> type, which plain List.class would lose.
 */
package com.example.handorder.http;

import com.example.handorder.bean.GoodsBean;

import java.util.List;

class GoodsListType extends com.google.gson.reflect.TypeToken<List<GoodsBean>> {
}
