/*
 * Enumerates the kinds of configuration request a ConfigRequest can carry.
 */
package cn.galnovel.config;

public enum ConfigAction {
    SETTING, SAVELOG, UPDATE_APK, UPDATE_ONLINE_CONFIG, UPLOAD_LOG
}
