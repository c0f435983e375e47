/*
 * Base for local binder objects: the constructor registers the object under its descriptor so
 * queryLocalInterface returns it in-process, and onTransact gates each call.
 */
package app.location.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Base of a binder stub: checks the interface token, then dispatches the call. */
public abstract class ServiceStub extends Binder implements IInterface {
    protected ServiceStub(String descriptor) {
        attachInterface(this, descriptor);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    public abstract boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException;

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes above LAST_CALL_TRANSACTION are system ones such as ping or dump, left to Binder.
        if (code > LAST_CALL_TRANSACTION) {
            return super.onTransact(code, data, reply, flags);
        }
        // A mismatched token throws SecurityException, so the subclass never reads a parcel meant
        // for another interface.
        data.enforceInterface(getInterfaceDescriptor());
        return dispatchTransaction(code, data, reply, flags);
    }
}
