// Stand-in for Play services' task failure listener: told the exception a task failed with.
package com.google.android.gms.c;

public interface b_2 {
    void a(Exception e);
}
