// Stand-in for the Firebase Realtime Database (not served here): a copy of one node of the tree.
package com.google.firebase.database;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class DataSnapshot {
    private final String key;
    private final JsonElement value;

    DataSnapshot(String key, JsonElement value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public boolean exists() {
        return value != null;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value != null && value.isJsonObject()) {
            // Children come in the order they were written, while Firebase gives them sorted by
            // key.
            for (Map.Entry<String, JsonElement> entry : value.getAsJsonObject().entrySet()) {
                children.add(new DataSnapshot(entry.getKey(), entry.getValue()));
            }
        }
        return children;
    }

    /** The node as an instance of valueType, its fields filled from the node's children. */
    public <T> T getValue(Class<T> valueType) {
        return value == null ? null : DatabaseReference.GSON.fromJson(value, valueType);
    }
}
