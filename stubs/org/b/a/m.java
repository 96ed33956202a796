// Stand-in for joda-time's Period under its shortened name: the standard period between two
// instants, from org.joda.time.Period.
package org.b.a;

import org.joda.time.Period;

public class m {
    private final Period period;

    public m(b_2 start, b_2 end) {
        period = new Period(start.dateTime, end.dateTime);
    }

    public int a() {
        return period.getYears();
    }

    public int b() {
        return period.getMonths();
    }

    public int c() {
        return period.getWeeks();
    }

    public int d() {
        return period.getDays();
    }

    public int e() {
        return period.getHours();
    }

    public int f() {
        return period.getMinutes();
    }

    public int g() {
        return period.getSeconds();
    }
}
