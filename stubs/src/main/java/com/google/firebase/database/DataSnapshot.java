// Stand-in for Firebase Realtime Database's DataSnapshot: an immutable copy of one path of the in-process tree.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final DatabaseReference ref;
    private final String orderBy;
    private final Object value;

    DataSnapshot(DatabaseReference ref, String orderBy, Object value) {
        this.ref = ref;
        this.orderBy = orderBy;
        this.value = value;
    }

    /**
     * Jackson does the conversion here, so a failed conversion throws IllegalArgumentException,
     * not Firebase's DatabaseException.
     */
    public <T> T getValue(Class<T> valueType) {
        return Values.read(value, valueType);
    }

    public Object getValue() {
        return Values.copy(value);
    }

    public String getKey() {
        return ref.getKey();
    }

    public DatabaseReference getRef() {
        return ref;
    }

    public Iterable<DataSnapshot> getChildren() {
        if (!(value instanceof Map))
            return Collections.emptyList();
        List<DataSnapshot> children = new ArrayList<>();
        for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet())
            children.add(new DataSnapshot(ref.child((String) e.getKey()), null, e.getValue()));
        Collections.sort(children, (a, b) -> {
            int c = orderBy == null ? 0 : Values.compareValues(
                    Tree.at(a.value, orderBy), Tree.at(b.value, orderBy));
            return c != 0 ? c : Values.compareKeys(a.getKey(), b.getKey());
        });
        return children;
    }
}
