/*
 * Holds one static lookup; myLooper is null on threads that never prepared a looper, hence the
 * fallback.
 */
package app.location.internal;

import android.os.Looper;

final class Loopers {
    private Loopers() {
    }

    /** The calling thread's looper, else the main looper. */
    static Looper getDefaultLooper() {
        Looper looper = Looper.myLooper();
        return looper != null ? looper : Looper.getMainLooper();
    }
}
