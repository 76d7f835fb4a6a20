// Stand-in for Firebase Realtime Database's DatabaseReference: reads and writes one path of the in-process tree.
package com.google.firebase.database;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class DatabaseReference extends Query {
    DatabaseReference(String path) {
        super(path, null);
    }

    /**
     * The path is not checked here, whereas Firebase's child throws DatabaseException for paths
     * containing '.', '#', '$', '[' or ']'.
     */
    public DatabaseReference child(String path) {
        return new DatabaseReference(Tree.join(this.path, path));
    }

    public DatabaseReference push() {
        return child(Tree.pushId());
    }

    public String getKey() {
        return path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
    }

    public void setValue(Object value) {
        Tree.update(Collections.singletonMap(path, Values.normalize(value, System.currentTimeMillis())));
    }

    public void updateChildren(Map<String, Object> update) {
        long now = System.currentTimeMillis();
        Map<String, Object> writes = new HashMap<>();
        for (Map.Entry<String, Object> e : update.entrySet())
            writes.put(Tree.join(path, e.getKey()), Values.normalize(e.getValue(), now));
        Tree.update(writes);
    }

    public void runTransaction(Transaction.Handler handler) {
        Tree.transaction(this, handler);
    }
}
