/*
 * Handler that, on message code 1, asks GoogleApiAvailability whether Google Play services are
 * usable and posts the library's error notification when the user can resolve the failure. Any
 * other message code is only logged.
 */
package app.services;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.google.android.gms.common.GoogleApiAvailability;

@SuppressLint("HandlerLeak")
public final class ErrorResolutionHandler extends Handler {
    public final Context appContext;
    public final GoogleApiAvailability availability;

    public ErrorResolutionHandler(GoogleApiAvailability checker, Context context) {
        // Binds to the calling thread's looper, or to the main looper on threads without one, so
        // construction works from any thread.
        super(Looper.myLooper() == null ? Looper.getMainLooper() : Looper.myLooper());
        this.availability = checker;
        // Keeping the application context means the handler holds no activity while messages are
        // pending.
        this.appContext = context.getApplicationContext();
    }

    @Override
    public final void handleMessage(Message msg) {
        int what = msg.what;
        if (what != 1) {
            Log.w("GoogleApiAvailability", "Don't know how to handle this message: " + what);
            return;
        }
        int status = availability.isGooglePlayServicesAvailable(appContext);
        if (availability.isUserResolvableError(status)) {
            availability.showErrorNotification(appContext, status);
        }
    }
}
