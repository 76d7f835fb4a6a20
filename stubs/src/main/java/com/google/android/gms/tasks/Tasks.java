// Stand-in for Google Play services' Tasks: makes completed stand-in Tasks.
package com.google.android.gms.tasks;

public final class Tasks {
    private Tasks() {
    }

    public static <T> Task<T> forResult(T result) {
        return new Task<>(true);
    }
}
