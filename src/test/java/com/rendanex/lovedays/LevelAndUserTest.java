/*
 * Robolectric tests of LoveLevelCalculator at fixed day counts, of LoveClock's split of a period
 * into years down to minutes, and of User's stamped start time and owner/connector queries. Start
 * times are built relative to the current clock or a DateTime, so every expectation holds whenever
 * the test runs.
 */
package com.rendanex.lovedays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.TextView;

import com.rendanex.lovedays.model.User;
import com.rendanex.lovedays.ui.LoveLevelCalculator;
import com.rendanex.lovedays.views.LoveClock;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The level rules over the shipped arrays, the clock's period, and the user queries. */
@RunWith(RobolectricTestRunner.class)
public class LevelAndUserTest {
    /**
     * One day in milliseconds: 24 * 60 * 60 * 1000.
     */
    private static final long DAY = 86400000L;
    private final Context app = RuntimeEnvironment.getApplication();
    private final LoveLevelCalculator calculator = new LoveLevelCalculator(app);

    /** Days counted, then limit, next limit, progress, badge level and wave colour at that count. */
    private void assertLevel(int days, int limit, int next, int progress, int level, int color) {
        // An hour more than the whole days, so the count is steady while the test runs.
        long start = System.currentTimeMillis() - days * DAY - 3600000L;
        // The count floors the elapsed time, so 8 days and an hour read as 8.
        assertEquals(days, calculator.getDays(start));
        assertEquals(limit, calculator.getLevelLimit(start));
        assertEquals(next, calculator.getNextLimit(start));
        assertEquals(progress, calculator.getProgress(start));
        assertEquals(level, calculator.getLevelName(start));
        assertEquals(color, calculator.getAwardColor(start));
    }

    @Test
    public void levelsFollowTheShippedLimits() {
        // Zero days is level 1, running from limit 0 towards 7 with progress 0.
        assertLevel(0, 0, 7, 0, 1, 0xff8d6e63);
        // Exactly on a limit the level is full; one day later the next level starts.
        assertLevel(7, 0, 7, 100, 1, 0xff8d6e63);
        // Day 8 is one day into the 23-day span from 7 to 30, and 1 * 100 / 23 in integers is 4.
        assertLevel(8, 7, 30, 4, 2, 0xffff7043);
        // Day 65 is 35 of the 70 days from 30 to 100, which gives 50.
        assertLevel(65, 30, 100, 50, 3, 0xffffa726);
        // Day 2000 lies exactly on the limit 2000, so like day 7 it is still level 9 at 100.
        assertLevel(2000, 1000, 2000, 100, 9, 0xffab47bc);
        // Past the last real limit the wave fills towards the closing limit 99999.
        assertLevel(3000, 2000, 99999, 1, 10, 0xffec407a);
        // Past the closing limit there is no next level: the wave is full.
        assertLevel(100000, 99999, 99999, 100, 10, 0xffec407a);
        // An unset start counts no days.
        assertEquals(0, calculator.getDays(0));
    }

    @Test
    public void loveClockShowsThePeriodSinceTheStart() {
        DateTime now = new DateTime();
        // The start is the 1st of this month, one year and two months back, at the current time of
        // day.
        DateTime start = now.withDayOfMonth(1).minusYears(1).minusMonths(2);
        LoveClock clock = new LoveClock(app, null);
        clock.updateTime(start.getMillis(), false);
        int days = now.getDayOfMonth() - 1;
        int[] ids = {R.id.tvYear, R.id.tvMonth, R.id.tvWeek, R.id.tvDay, R.id.tvHour, R.id.tvMin};
        // The time of day matches, so hours and minutes are 0. The days since the 1st split into
        // weeks and days: the 17th gives 16 days, which is 2 weeks and 2 days.
        int[] expected = {1, 2, days / 7, days % 7, 0, 0};
        for (int i = 0; i < ids.length; i++) {
            // Each part is compared as the text its TextView shows.
            assertEquals(String.valueOf(expected[i]), ((TextView) clock.findViewById(ids[i])).getText().toString());
        }
    }

    @Test
    public void saveStampsTheStartAndQueriesSplitOwnerFromConnectors() throws Exception {
        // Expects no owner to exist before this test saves one.
        assertNull(User.getOwner());
        long before = System.currentTimeMillis();
        // The first target is saved with start 0, which the save replaces with the current time.
        // The second target keeps its explicit 5000 ms.
        User target = TestSupport.saveTarget("Bob", 1, 0);
        User friend = TestSupport.saveTarget("Cid", 2, 5000L);
        User owner = TestSupport.saveOwner("Ann", null);
        long saved = System.currentTimeMillis();

        // An unstamped start would read as the time of reading, after the pause.
        Thread.sleep(5);
        long stamped = User.getTarget(target.getId()).getTimeStart();
        // The stamp must fall between the clock readings taken around the saves.
        assertTrue(stamped >= before && stamped <= saved);
        assertEquals(5000L, User.getTarget(friend.getId()).getTimeStart());

        assertEquals(owner.getId(), User.getOwner().getId());
        List<User> connectors = User.getConnectors();
        // Both targets count as connectors and the owner does not, so two of the three users are
        // returned.
        assertEquals(2, connectors.size());
        for (User connector : connectors) {
            assertFalse(connector.isOwner());
        }
        // An id that was never saved gives null, not an exception.
        assertNull(User.getTarget(999L));
    }
}
