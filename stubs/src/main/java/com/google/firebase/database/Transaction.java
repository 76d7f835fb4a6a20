// Stand-in for Firebase Realtime Database's Transaction: handler and result of a read-modify-write on the in-process tree.
package com.google.firebase.database;

public class Transaction {
    private Transaction() {
    }

    public interface Handler {
        Result doTransaction(MutableData currentData);

        void onComplete(DatabaseError error, boolean committed, DataSnapshot currentData);
    }

    public static class Result {
        final boolean committed;
        final MutableData data;

        Result(boolean committed, MutableData data) {
            this.committed = committed;
            this.data = data;
        }
    }

    public static Result success(MutableData data) {
        return new Result(true, data);
    }
}
