// Stand-in for Firebase Realtime Database's ValueEventListener, called by the in-process tree.
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
