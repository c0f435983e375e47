/*
 * Holds a remote binder and its interface descriptor. obtainParcel gives a request parcel already
 * stamped with the descriptor, transactForResult sends it and returns the reply, and transact does
 * the same when the reply is not wanted.
 */
package app.location.internal;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Base of a binder proxy: parcels start with the interface token, replies are checked. */
public abstract class BinderProxy implements IInterface {
    private final IBinder remote;
    private final String descriptor;

    protected BinderProxy(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    protected final Parcel obtainParcel() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        return data;
    }

    /** Sends the call and returns the reply, which the caller recycles. */
    protected final Parcel transactForResult(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            // Flag 0 makes a blocking two-way call, so the reply is filled before readException
            // reads it.
            remote.transact(code, data, reply, 0);
            reply.readException();
            return reply;
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            // Runs on every path, so a caller must not touch data after passing it in.
            data.recycle();
        }
    }

    protected final void transact(int code, Parcel data) throws RemoteException {
        transactForResult(code, data).recycle();
    }
}
