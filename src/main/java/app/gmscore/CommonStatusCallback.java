/*
 * Status callback base whose onStatus does nothing, for subclasses to override.
 */
package app.gmscore;

import android.os.RemoteException;

public class CommonStatusCallback extends CommonCallbackStub {
    @Override
    public void onStatus(int statusCode) throws RemoteException {
    }
}
