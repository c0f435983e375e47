/*
 * Interface for receiving an integer status from the common service.
 */
package app.gmscore;

import android.os.IInterface;
import android.os.RemoteException;

public interface CommonCallbacks extends IInterface {
    void onStatus(int code) throws RemoteException;
}
