/*
 * A Binder that is its own IInterface, so asBinder hands the service this very object.
 */
package app.location;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/** A listener binder the service is handed but never calls. */
public abstract class NoOpListenerBase extends Binder implements IInterface {
    @Override
    public IBinder asBinder() {
        return this;
    }
}
