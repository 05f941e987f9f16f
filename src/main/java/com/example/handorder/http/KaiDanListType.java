package com.example.handorder.http;

import com.example.handorder.bean.KaiDanData;

import java.util.List;

class KaiDanListType extends com.a.a.c.a_2<List<KaiDanData>>{
}
