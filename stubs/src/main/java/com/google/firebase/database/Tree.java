// Stand-in for the Firebase Realtime Database server: one in-process tree of values and its value listeners.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

final class Tree {
    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";

    /** Maps are never changed once stored: a write copies the maps along its path. */
    private static Object root;
    private static final List<Registration> registrations = new ArrayList<>();
    private static long lastPushTime;
    private static long pushCount;

    private static final class Registration {
        final Query query;
        final ValueEventListener listener;

        Registration(Query query, ValueEventListener listener) {
            this.query = query;
            this.listener = listener;
        }
    }

    private Tree() {
    }

    /** Joins a base path and a relative "/"-separated path into the "a/b/c" form ("" for the root). */
    static String join(String base, String path) {
        StringBuilder sb = new StringBuilder();
        for (String s : (base + "/" + path).split("/")) {
            if (s.isEmpty())
                continue;
            if (sb.length() > 0)
                sb.append('/');
            sb.append(s);
        }
        return sb.toString();
    }

    static Object at(Object node, String path) {
        for (String s : path.split("/")) {
            if (s.isEmpty())
                continue;
            if (!(node instanceof Map))
                return null;
            node = ((Map<?, ?>) node).get(s);
        }
        return node;
    }

    private static Object put(Object node, String[] keys, int i, Object value) {
        if (i == keys.length)
            return value;
        if (value == null && !(node instanceof Map))
            return node;
        @SuppressWarnings("unchecked")
        Map<String, Object> map = node instanceof Map ? new HashMap<>((Map<String, Object>) node) : new HashMap<>();
        Object child = put(map.get(keys[i]), keys, i + 1, value);
        if (child == null)
            map.remove(keys[i]);
        else
            map.put(keys[i], child);
        return map.isEmpty() ? null : map;
    }

    /** Applies normalized values at absolute paths, then tells every listener whose value changed. */
    static synchronized void update(Map<String, Object> writes) {
        Object old = root;
        for (Map.Entry<String, Object> e : writes.entrySet()) {
            String path = e.getKey();
            root = put(root, path.isEmpty() ? new String[0] : path.split("/"), 0, e.getValue());
        }
        for (Registration r : registrations) {
            Object before = at(old, r.query.path), after = at(root, r.query.path);
            if (!Objects.equals(before, after))
                deliver(r, after, false);
        }
    }

    static synchronized void listen(Query query, ValueEventListener listener, boolean once) {
        Registration r = new Registration(query, listener);
        if (!once)
            registrations.add(r);
        deliver(r, at(root, query.path), once);
    }

    static synchronized void unlisten(Query query, ValueEventListener listener) {
        for (int i = registrations.size() - 1; i >= 0; i--) {
            Registration r = registrations.get(i);
            if (r.listener == listener && r.query.path.equals(query.path)
                    && Objects.equals(r.query.orderBy, query.orderBy))
                registrations.remove(i);
        }
    }

    private static synchronized boolean active(Registration r) {
        return registrations.contains(r);
    }

    /**
     * Listeners only ever get onDataChange here, and onCancelled is never called; Firebase calls
     * onCancelled when, for example, reading is denied.
     */
    private static void deliver(final Registration r, Object value, final boolean once) {
        final DataSnapshot snapshot = new DataSnapshot(new DatabaseReference(r.query.path), r.query.orderBy, value);
        post(() -> {
            if (once || active(r))
                r.listener.onDataChange(snapshot);
        });
    }

    /** Listeners are called back on the main thread, as the real client does. */
    static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    /**
     * doTransaction runs exactly once here, on the caller's thread and under the tree's lock;
     * Firebase may call it several times and off the main thread.
     */
    static synchronized void transaction(DatabaseReference ref, final Transaction.Handler handler) {
        MutableData data = new MutableData(at(root, ref.path));
        DatabaseError error = null;
        boolean committed = false;
        try {
            Transaction.Result result = handler.doTransaction(data);
            committed = result.committed;
            if (committed) {
                Map<String, Object> write = new HashMap<>();
                write.put(ref.path, result.data.value);
                update(write);
            }
        } catch (RuntimeException e) {
            error = new DatabaseError(String.valueOf(e));
        }
        final DatabaseError finalError = error;
        final boolean finalCommitted = committed;
        final DataSnapshot snapshot = new DataSnapshot(ref, null, at(root, ref.path));
        post(() -> handler.onComplete(finalError, finalCommitted, snapshot));
    }

    /** 8 characters of time, then 12 of a counter: unique, and later keys sort after earlier ones. */
    static synchronized String pushId() {
        lastPushTime = Math.max(lastPushTime, System.currentTimeMillis());
        // The last 12 characters here come from a process-wide counter, whereas Firebase's push
        // IDs use random characters that are only incremented within the same millisecond.
        pushCount++;
        char[] id = new char[20];
        long t = lastPushTime, n = pushCount;
        for (int i = 7; i >= 0; i--, t >>>= 6)
            id[i] = PUSH_CHARS.charAt((int) (t & 63));
        for (int i = 19; i >= 8; i--, n >>>= 6)
            id[i] = PUSH_CHARS.charAt((int) (n & 63));
        return new String(id);
    }
}
