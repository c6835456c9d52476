// Replacement for Firebase Realtime Database (a server that can't be had here): one path of the
// in-process tree; a write takes effect at once and a read answers at once.
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class DatabaseReference {
    private final JsonObject root;
    private final String[] keys;

    DatabaseReference(JsonObject root, String[] keys) {
        this.root = root;
        this.keys = keys;
    }

    /** Stores value as its JSON tree at this path, making the nodes above it; null removes it. */
    public void setValue(Object value) {
        JsonObject parent = root;
        for (int i = 0; i < keys.length - 1; i++) {
            if (!(parent.get(keys[i]) instanceof JsonObject)) {
                parent.add(keys[i], new JsonObject());
            }
            parent = parent.getAsJsonObject(keys[i]);
        }
        String key = keys[keys.length - 1];
        if (value == null) {
            parent.remove(key);
        } else {
            parent.add(key, new Gson().toJsonTree(value));
        }
    }

    /** Calls onDataChange once with what is stored at this path now. */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        JsonElement node = root;
        for (String key : keys) {
            node = node instanceof JsonObject ? ((JsonObject) node).get(key) : null;
        }
        listener.onDataChange(new DataSnapshot(node));
    }
}
