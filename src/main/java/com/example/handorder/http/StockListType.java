/*
 * Captures List<RuKuData> so Gson builds RuKuData elements, not maps.
 */
package com.example.handorder.http;

import com.example.handorder.bean.RuKuData;

import java.util.List;

class StockListType extends com.google.gson.reflect.TypeToken<List<RuKuData>>{
}
