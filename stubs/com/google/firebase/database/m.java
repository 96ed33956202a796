// Stand-in for the online database's value listener: told the data read, or the error that stopped the read.
package com.google.firebase.database;

public interface m {
    void a(a_2 snapshot);

    void a(b_2 error);
}
