// Stand-in for Firebase Remote Config (not served here). A fetch reads the JSON object in the file
// that the system property "obvera.remoteConfig" names (key -> value; a value that is not a
// string is kept as its JSON text); with no such file there are no values and every key reads as
// the default "". Activation makes the fetched values current. When a fetch brings changed keys,
// the registered update listeners are told which, on the main looper.
package com.google.firebase.remoteconfig;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public final class FirebaseRemoteConfig {
    public static final String DEFAULT_VALUE_FOR_STRING = "";

    private static FirebaseRemoteConfig instance;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<ConfigUpdateListener> listeners = new CopyOnWriteArrayList<>();
    private Map<String, String> fetched = new HashMap<>();
    private Map<String, String> active = new HashMap<>();

    private FirebaseRemoteConfig() {
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) instance = new FirebaseRemoteConfig();
        return instance;
    }

    public Task<Boolean> fetchAndActivate() {
        TaskCompletionSource<Boolean> source = new TaskCompletionSource<>();
        try {
            // The file is read on every call; Firebase serves cached values until the minimum
            // fetch interval, twelve hours by default, has passed.
            fetch();
            boolean changed = activateNow();
            main.post(() -> source.setResult(changed));
        } catch (IOException | JSONException e) {
            main.post(() -> source.setException(new FirebaseRemoteConfigException("Fetch failed: " + e.getMessage())));
        }
        return source.getTask();
    }

    public Task<Boolean> activate() {
        TaskCompletionSource<Boolean> source = new TaskCompletionSource<>();
        boolean changed = activateNow();
        main.post(() -> source.setResult(changed));
        return source.getTask();
    }

    public String getString(String key) {
        synchronized (this) {
            // No in-app defaults exist here, so a key that was never fetched always reads as the
            // empty string; Firebase first looks in the defaults set with setDefaultsAsync.
            String value = active.get(key);
            return value == null ? DEFAULT_VALUE_FOR_STRING : value;
        }
    }

    public ConfigUpdateListenerRegistration addOnConfigUpdateListener(ConfigUpdateListener listener) {
        listeners.add(listener);
        return () -> listeners.remove(listener);
    }

    private void fetch() throws IOException, JSONException {
        String file = System.getProperty("obvera.remoteConfig");
        Map<String, String> values = new HashMap<>();
        if (file != null) {
            JSONObject json = new JSONObject(Files.readString(Path.of(file)));
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                Object value = json.get(key);
                values.put(key, value instanceof String ? (String) value : value.toString());
            }
        }
        Set<String> updated = new HashSet<>();
        synchronized (this) {
            for (String key : union(values.keySet(), fetched.keySet())) {
                if (!Objects.equals(values.get(key), fetched.get(key))) updated.add(key);
            }
            fetched = values;
        }
        // Listeners here hear of the keys changed by a fetch the app starts; Firebase drives them
        // from its real-time connection and fetches by itself when a new version is published.
        if (!updated.isEmpty()) {
            ConfigUpdate update = () -> updated;
            for (ConfigUpdateListener listener : listeners) main.post(() -> listener.onUpdate(update));
        }
    }

    private synchronized boolean activateNow() {
        boolean changed = !fetched.equals(active);
        active = new HashMap<>(fetched);
        return changed;
    }

    private static Set<String> union(Set<String> a, Set<String> b) {
        Set<String> all = new HashSet<>(a);
        all.addAll(b);
        return all;
    }
}
