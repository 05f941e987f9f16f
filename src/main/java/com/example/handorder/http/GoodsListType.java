package com.example.handorder.http;

import com.example.handorder.bean.GoodsBean;

import java.util.List;

class GoodsListType extends com.a.a.c.a_2<List<GoodsBean>> {
}
