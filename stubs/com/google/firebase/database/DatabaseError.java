// Stand-in for Firebase's DatabaseError: why the data could not be read.
package com.google.firebase.database;

/**
 * No getMessage or toException, unlike Firebase.
 */
public class DatabaseError {
    final Exception cause;

    DatabaseError(Exception cause) {
        this.cause = cause;
    }
}
