// Stand-in for Firebase's ValueEventListener: told the data read, or the error that stopped the read.
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
