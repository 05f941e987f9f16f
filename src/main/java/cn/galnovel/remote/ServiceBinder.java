/*
 * Implements the service calls by forwarding them to the hosting service's SessionManager, turning
 * string-keyed config settings into typed setter calls.
 */
package cn.galnovel.remote;

import android.os.Bundle;

import cn.galnovel.sdk.util.Logger;

class ServiceBinder extends AnalysisServiceStub {

    final RemoteService service;

    ServiceBinder(RemoteService service) {
        this.service = service;
    }

    @Override
    public void setConfig(String key, String value) {

        // Keys matching none of these branches are ignored without error.
        if ("set_app_key".equals(key)) {
            service.sessionManager.setAppKey(value);
        } else if ("set_pre_url".equals(key)) {
            // The previous URL is cleared before the new one is set.
            service.sessionManager.clearPreUrl();
            service.sessionManager.setPreUrl(value);
        } else if ("set_channel".equals(key)) {
            service.sessionManager.setChannel(value);
        } else if ("set_location".equals(key)) {
            // Boolean.parseBoolean yields true only for "true" in any letter case; null or other
            // text gives false.
            service.sessionManager.setLocation(Boolean.parseBoolean(value));
        } else if ("set_is_debug".equals(key)) {
            Logger.isDebug = Boolean.parseBoolean(value);
        }
    }

    @Override
    public void trackEvent(String action, String value) {
        // Packs the two strings into a Bundle under the action and value keys, the form
        // SessionManager.trackEvent takes.
        Bundle event = new Bundle();
        event.putString("action", action);
        event.putString("value", value);
        service.sessionManager.trackEvent(event);
    }

    @Override
    public void flushLogs() {
        service.sessionManager.flushLogs();
    }

    @Override
    public void reportExit() {
        service.sessionManager.reportExit();
    }
}
