/*
 * Cross-process contract for the analysis service; the method order matches the transaction codes
 * the stub assigns, so the four calls must stay aligned.
 */
package cn.galnovel.remote;

public interface IAnalysisService extends android.os.IInterface {
    void setConfig(java.lang.String key, java.lang.String value) throws android.os.RemoteException;

    void trackEvent(java.lang.String action, java.lang.String value) throws android.os.RemoteException;

    void flushLogs() throws android.os.RemoteException;

    void reportExit() throws android.os.RemoteException;
}
