// Stand-in for Firebase Realtime Database's FirebaseDatabase: every instance shares one in-process tree, no server.
package com.google.firebase.database;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    private FirebaseDatabase() {
    }

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference("");
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(Tree.join("", path));
    }

    public void setPersistenceEnabled(boolean enabled) {
    }
}
