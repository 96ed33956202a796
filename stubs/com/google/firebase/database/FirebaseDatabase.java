// Stand-in for FirebaseDatabase: one root reference over the local folder named by the firebase.local.dir property.
package com.google.firebase.database;

public class FirebaseDatabase {
    private static final FirebaseDatabase instance = new FirebaseDatabase();
    private final DatabaseReference reference = new DatabaseReference();

    public static FirebaseDatabase getInstance() {
        return instance;
    }

    public DatabaseReference getReference() {
        return reference;
    }

    // A local folder needs no connection: going online or offline changes nothing.
    public void goOnline() {
    }

    public void goOffline() {
    }
}
