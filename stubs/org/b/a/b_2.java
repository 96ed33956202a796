// Stand-in for joda-time's DateTime under its shortened name: wraps org.joda.time.DateTime.
package org.b.a;

import org.joda.time.DateTime;

public class b_2 {
    final DateTime dateTime;

    public b_2() {
        dateTime = new DateTime();
    }

    public b_2(long millis) {
        dateTime = new DateTime(millis);
    }
}
