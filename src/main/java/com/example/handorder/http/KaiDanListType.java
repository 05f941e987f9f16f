/*
 * Captures List<KaiDanData> so Gson builds KaiDanData elements.
 */
package com.example.handorder.http;

import com.example.handorder.bean.KaiDanData;

import java.util.List;

class KaiDanListType extends com.google.gson.reflect.TypeToken<List<KaiDanData>>{
}
