package com.example.handorder.http;

import com.example.handorder.bean.RuKuData;

import java.util.List;

class StockListType extends com.a.a.c.a_2<List<RuKuData>>{
}
