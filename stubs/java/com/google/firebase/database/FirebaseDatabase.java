// Stand-in for the Firebase Realtime Database (not served here): one in-process JSON tree that
// keeps what is written for the life of the process and tells value listeners of each change.
package com.google.firebase.database;

import com.google.gson.JsonObject;

public final class FirebaseDatabase {
    private static FirebaseDatabase instance;
    final JsonObject root = new JsonObject();

    private FirebaseDatabase() {
    }

    /**
     * Needs no FirebaseApp here; Firebase throws when none is initialised.
     */
    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) instance = new FirebaseDatabase();
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, DatabaseReference.split(path));
    }
}
