/*
 * Holds client parameters in static fields, so they act as global settings. Constructing an
 * instance overwrites appId, appSecret and channel for every reader, while publicKey keeps its
 * built-in value.
 */
package com.example.handorder.codec;

/**
 * 客户端参数配置
 * 
 */
public class ClientConfig {

    public static String appId = "";

    public static String appSecret = "";

    public static String channel = "";

    public static String publicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCnxj/9qwVfgoUh/y2W89L6BkRAFljhNhgPdyPuBV64bfQNN1PjbCzkIM6qRdKBoLPXmKKMiFYnkd6rAoprih3/PrQEB/VsW8OoM8fxn67UDYuyBTqA23MML9q1+ilIZwBC2AQ2UBVOrFXfFl75p6/B5KsiNG9zpgmLCUYuLkxpLQIDAQAB";
    
    /**
     * 初始化全局参数
     * 
     * @param appId
     * @param appSecret
     * @param channel
     *            应用的渠道名称
     */
    public ClientConfig(String appId, String appSecret, String channel) {
        // Instance construction writes the static fields, so the most recent construction wins.
        ClientConfig.appId = appId;
        ClientConfig.appSecret = appSecret;
        ClientConfig.channel = channel;
    }

}
