package cn.galnovel.remote;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side of IAnalysisService for a binder in another process; writes what
 * AnalysisServiceStub.onTransact reads.
 */
class AnalysisServiceProxy implements IAnalysisService {
    private final IBinder remote;

    AnalysisServiceProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    private void call(int code, String... args) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(AnalysisServiceStub.DESCRIPTOR);
            for (String arg : args) {
                data.writeString(arg);
            }
            remote.transact(code, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void setConfig(String key, String value) throws RemoteException {
        call(AnalysisServiceStub.TRANSACTION_setConfig, key, value);
    }

    @Override
    public void trackEvent(String action, String value) throws RemoteException {
        call(AnalysisServiceStub.TRANSACTION_trackEvent, action, value);
    }

    @Override
    public void flushLogs() throws RemoteException {
        call(AnalysisServiceStub.TRANSACTION_flushLogs);
    }

    @Override
    public void reportExit() throws RemoteException {
        call(AnalysisServiceStub.TRANSACTION_reportExit);
    }
}
