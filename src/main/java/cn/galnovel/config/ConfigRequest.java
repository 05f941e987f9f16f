/*
 * Holds one configuration request: an action type with a key and value, all public and mutable.
 */
package cn.galnovel.config;

public class ConfigRequest {
    public String key, value;
    public ConfigAction type;

    public ConfigRequest(ConfigAction type, String key, String value) {
        this.key = key;
        this.value = value;
        this.type = type;
    }
}
