package com.google.firebase.database;

/**
 * Replacement for Firebase's listener of a node's value.
 */
public interface ValueEventListener {
    void onDataChange(DataSnapshot dataSnapshot);

    void onCancelled(DatabaseError databaseError);
}
