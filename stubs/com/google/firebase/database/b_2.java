// Stand-in for the online database's error: why the data could not be read.
package com.google.firebase.database;

public class b_2 {
    final Exception a;

    b_2(Exception cause) {
        this.a = cause;
    }
}
