// Stand-in for Firebase Realtime Database's value handling: converts beans to stored maps and back, and orders keys and values.
package com.google.firebase.database;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.introspect.AnnotatedMember;
import com.fasterxml.jackson.databind.introspect.JacksonAnnotationIntrospector;

import java.util.HashMap;
import java.util.Map;

final class Values {
    /**
     * Unknown properties are dropped silently here, whereas Firebase's own mapper logs a "No
     * setter/field" warning for each one.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            .configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false)
            .setAnnotationIntrospector(new JacksonAnnotationIntrospector() {
                @Override
                public boolean hasIgnoreMarker(AnnotatedMember m) {
                    return m.hasAnnotation(Exclude.class) || super.hasIgnoreMarker(m);
                }
            });

    private Values() {
    }

    /** Turns a written value into the stored form: String, Long, Double, Boolean or a non-empty map of them; null when empty. */
    static Object normalize(Object v, long now) {
        if (v == null || v instanceof String || v instanceof Boolean)
            return v;
        if (v instanceof Double || v instanceof Float) {
            double d = ((Number) v).doubleValue();
            return d == Math.rint(d) && Math.abs(d) < 9.0e15 ? (Object) (long) d : (Object) d;
        }
        if (v instanceof Number)
            return ((Number) v).longValue();
        if (!(v instanceof Map))
            return normalize(MAPPER.convertValue(v, Map.class), now);
        Map<?, ?> map = (Map<?, ?>) v;
        // The timestamp placeholder becomes the local clock at write time here, not the server's
        // time as in Firebase.
        if (map.size() == 1 && "timestamp".equals(map.get(".sv")))
            return now;
        Map<String, Object> out = new HashMap<>();
        for (Map.Entry<?, ?> e : map.entrySet()) {
            Object child = normalize(e.getValue(), now);
            if (child != null)
                out.put(String.valueOf(e.getKey()), child);
        }
        return out.isEmpty() ? null : out;
    }

    static <T> T read(Object value, Class<T> type) {
        return value == null ? null : MAPPER.convertValue(copy(value), type);
    }

    static Object copy(Object value) {
        if (!(value instanceof Map))
            return value;
        Map<String, Object> out = new HashMap<>();
        for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet())
            out.put((String) e.getKey(), copy(e.getValue()));
        return out;
    }

    /** Keys that are 32-bit integers first, numerically; then the others as strings. */
    static int compareKeys(String a, String b) {
        Integer x = intKey(a), y = intKey(b);
        if (x != null && y != null)
            return Integer.compare(x, y);
        if (x != null || y != null)
            return x != null ? -1 : 1;
        return a.compareTo(b);
    }

    private static Integer intKey(String key) {
        if (!key.matches("0|-?[1-9][0-9]{0,9}"))
            return null;
        long n = Long.parseLong(key);
        return n == (int) n ? (Integer) (int) n : null;
    }

    /** Missing values first, then false, true, numbers ascending, strings, maps. */
    static int compareValues(Object a, Object b) {
        int c = Integer.compare(rank(a), rank(b));
        if (c != 0)
            return c;
        if (a instanceof Boolean)
            return Boolean.compare((Boolean) a, (Boolean) b);
        if (a instanceof Long && b instanceof Long)
            return Long.compare((Long) a, (Long) b);
        if (a instanceof Number)
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        if (a instanceof String)
            return ((String) a).compareTo((String) b);
        return 0;
    }

    private static int rank(Object v) {
        if (v == null)
            return 0;
        if (v instanceof Boolean)
            return 1;
        if (v instanceof Number)
            return 2;
        return v instanceof String ? 3 : 4;
    }
}
