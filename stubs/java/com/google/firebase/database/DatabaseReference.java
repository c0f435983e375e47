// Stand-in for the Firebase Realtime Database (not served here): a path in the in-process tree.
// Writes complete their Task and notify the value listeners of the paths they touch, all on the
// main looper, as the real client does.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class DatabaseReference {
    static final Gson GSON = new Gson();
    private static final Map<String, List<ValueEventListener>> listeners = new HashMap<>();
    private static final Handler main = new Handler(Looper.getMainLooper());

    private final FirebaseDatabase database;
    private final List<String> path;

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        this.database = database;
        this.path = path;
    }

    static List<String> split(String path) {
        List<String> parts = new ArrayList<>();
        for (String part : path.split("/")) if (!part.isEmpty()) parts.add(part);
        return parts;
    }

    public DatabaseReference child(String pathString) {
        if (pathString == null) throw new NullPointerException("Can't pass null for argument 'pathString' in child()");
        List<String> childPath = new ArrayList<>(path);
        childPath.addAll(split(pathString));
        return new DatabaseReference(database, childPath);
    }

    public Task<DataSnapshot> get() {
        TaskCompletionSource<DataSnapshot> source = new TaskCompletionSource<>();
        // The snapshot is read from memory at the moment of the call; Firebase's get asks the
        // server first and uses cached data only when it cannot reach it.
        DataSnapshot snapshot = snapshot();
        main.post(() -> source.setResult(snapshot));
        return source.getTask();
    }

    public Task<Void> setValue(Object value) {
        synchronized (database) {
            write(path, value == null ? JsonNull.INSTANCE : GSON.toJsonTree(value));
        }
        return changed();
    }

    public Task<Void> updateChildren(Map<String, Object> update) {
        synchronized (database) {
            for (Map.Entry<String, Object> entry : update.entrySet()) {
                List<String> childPath = new ArrayList<>(path);
                childPath.addAll(split(entry.getKey()));
                write(childPath, entry.getValue() == null ? JsonNull.INSTANCE : GSON.toJsonTree(entry.getValue()));
            }
        }
        return changed();
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        synchronized (listeners) {
            listeners.computeIfAbsent(key(path), k -> new ArrayList<>()).add(listener);
        }
        main.post(() -> listener.onDataChange(snapshot()));
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        synchronized (listeners) {
            List<ValueEventListener> list = listeners.get(key(path));
            if (list != null) list.remove(listener);
        }
    }

    private DataSnapshot snapshot() {
        synchronized (database) {
            JsonElement node = database.root;
            for (String part : path) {
                node = node != null && node.isJsonObject() ? node.getAsJsonObject().get(part) : null;
            }
            return new DataSnapshot(path.isEmpty() ? null : path.get(path.size() - 1), node == null ? null : node.deepCopy());
        }
    }

    private void write(List<String> at, JsonElement value) {
        JsonObject node = database.root;
        for (int i = 0; i < at.size() - 1; i++) {
            JsonElement next = node.get(at.get(i));
            if (next == null || !next.isJsonObject()) {
                next = new JsonObject();
                node.add(at.get(i), next);
            }
            node = next.getAsJsonObject();
        }
        String last = at.get(at.size() - 1);
        if (value.isJsonNull()) node.remove(last); else node.add(last, value);
    }

    /** Completes the write and tells the listeners on this path, its parents and its children. */
    private Task<Void> changed() {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        String here = key(path);
        List<Runnable> calls = new ArrayList<>();
        synchronized (listeners) {
            for (Map.Entry<String, List<ValueEventListener>> entry : listeners.entrySet()) {
                String other = entry.getKey();
                // Every listener on this path, above it or below it is told, even when its own
                // value is unchanged; Firebase raises value events only where the data changed.
                if (!(here.startsWith(other + "/") || other.startsWith(here + "/") || here.equals(other))) continue;
                DatabaseReference reference = new DatabaseReference(database, split(other));
                for (ValueEventListener listener : new ArrayList<>(entry.getValue())) {
                    calls.add(() -> listener.onDataChange(reference.snapshot()));
                }
            }
        }
        // The Task completes before the listeners run; Firebase raises the local events first and
        // completes the Task only once the server has the write.
        main.post(() -> {
            source.setResult(null);
            for (Runnable call : calls) call.run();
        });
        return source.getTask();
    }

    private static String key(List<String> path) {
        return "/" + String.join("/", path);
    }

    @Override
    public String toString() {
        return key(path);
    }
}
