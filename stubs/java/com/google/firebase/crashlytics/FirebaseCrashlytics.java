// Stand-in for Firebase Crashlytics (not served here): keeps whether collection is on and
// reports nothing.
package com.google.firebase.crashlytics;

public final class FirebaseCrashlytics {
    private static FirebaseCrashlytics instance;
    private boolean collectionEnabled;

    private FirebaseCrashlytics() {
    }

    /**
     * Needs no FirebaseApp here; Firebase throws when none is initialised.
     */
    public static synchronized FirebaseCrashlytics getInstance() {
        if (instance == null) instance = new FirebaseCrashlytics();
        return instance;
    }

    public void setCrashlyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }
}
