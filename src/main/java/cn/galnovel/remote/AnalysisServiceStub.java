/*
 * Binder-side base for IAnalysisService: incoming transactions are decoded in onTransact and
 * routed to the abstract interface methods a subclass implements. asInterface gives callers either
 * the local object itself, when it lives in the same process, or an AnalysisServiceProxy wrapping
 * a remote binder. Both sides must agree on DESCRIPTOR and on the transaction codes, and each case
 * reads its arguments in the order the caller wrote them.
 */
package cn.galnovel.remote;

import android.os.IBinder;

public abstract class AnalysisServiceStub extends android.os.Binder implements IAnalysisService {

    /**
     * Interface token checked by enforceInterface on every call; caller and stub must use the
     * identical string or calls are rejected.
     */
    static final String DESCRIPTOR = "cn.sharesdk.analysis.server.AIDLService";

    /**
     * Construct the stub and attach it to the interface.
     */
    public AnalysisServiceStub() {
        this.attachInterface(this, DESCRIPTOR);
    }

    /**
     * Cast an IBinder object into an IAnalysisService interface, generating a proxy if needed.
     */
    public static IAnalysisService asInterface(android.os.IBinder obj) {
        if (obj == null) {
            return null;
        }
        // A non-null result means the binder belongs to this process, so the object is returned
        // directly and no parceling happens.
        android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
        if (iin instanceof IAnalysisService) {
            return (IAnalysisService) iin;
        }
        // Remote binder: wrap it in a proxy so calls go across the process boundary.
        return new AnalysisServiceProxy(obj);
    }

    @Override
    public android.os.IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
        java.lang.String _arg0;
        java.lang.String _arg1;
        switch (code) {
            // Answers the framework's interface query with the descriptor, without checking any
            // token.
            case INTERFACE_TRANSACTION: {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            case TRANSACTION_setConfig: {
                // Rejects parcels whose interface token differs from DESCRIPTOR before any
                // argument is read.
                data.enforceInterface(DESCRIPTOR);
                // Arguments are read in write order, key first and then value; swapping them would
                // silently mix the fields.
                _arg0 = data.readString();
                _arg1 = data.readString();
                this.setConfig(_arg0, _arg1);
                // Marks success in the reply so the calling side sees no exception.
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_trackEvent: {
                data.enforceInterface(DESCRIPTOR);
                _arg0 = data.readString();
                _arg1 = data.readString();
                this.trackEvent(_arg0, _arg1);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_flushLogs: {
                data.enforceInterface(DESCRIPTOR);
                this.flushLogs();
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_reportExit: {
                data.enforceInterface(DESCRIPTOR);
                this.reportExit();
                reply.writeNoException();
                return true;
            }
        }
        // Codes not listed here go to the Binder default handling, which covers its own system
        // codes and reports the rest as unhandled.
        return super.onTransact(code, data, reply, flags);
    }

    /**
     * Codes are offsets from FIRST_CALL_TRANSACTION in interface method order; changing an offset
     * breaks any caller using the other numbers.
     */
    static final int TRANSACTION_setConfig = (IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_trackEvent = (IBinder.FIRST_CALL_TRANSACTION + 1);
    static final int TRANSACTION_flushLogs = (IBinder.FIRST_CALL_TRANSACTION + 2);
    static final int TRANSACTION_reportExit = (IBinder.FIRST_CALL_TRANSACTION + 3);
}
