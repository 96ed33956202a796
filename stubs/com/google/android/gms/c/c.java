// Stand-in for Play services' task success listener: told the result of a task that succeeded.
package com.google.android.gms.c;

public interface c<T> {
    void a(T result);
}
