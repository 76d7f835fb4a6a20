// Stand-in for Firebase Realtime Database's Query: a path of the in-process tree, ordered by key or by one child.
package com.google.firebase.database;

public class Query {
    final String path;
    final String orderBy;

    Query(String path, String orderBy) {
        this.path = path;
        this.orderBy = orderBy;
    }

    public Query orderByChild(String path) {
        return new Query(this.path, path);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        Tree.listen(this, listener, false);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        Tree.listen(this, listener, true);
    }

    public void removeEventListener(ValueEventListener listener) {
        Tree.unlisten(this, listener);
    }
}
