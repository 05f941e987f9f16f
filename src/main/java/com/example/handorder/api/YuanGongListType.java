package com.example.handorder.api;

import com.example.handorder.bean.YuanGongBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

// Captures the generic list type for Gson deserialization.
class YuanGongListType extends TypeToken<List<YuanGongBean>> {

}
