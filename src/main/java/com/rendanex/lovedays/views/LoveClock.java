/*
 * Shows the time elapsed since a start moment as separate year, month, week, day, hour, minute and
 * second counters inflated from a layout. Styled attributes decide at construction whether the
 * seconds, minutes and title parts are hidden. updateTime stores the start and fills every counter
 * from a Joda Period. When asked to go live, it posts a Runnable on the view's Handler that
 * recomputes once a second from that stored start until the view is detached.
 */
package com.rendanex.lovedays.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rendanex.lovedays.R;
import com.rendanex.lovedays.ViewStyleables;

import org.joda.time.DateTime;
import org.joda.time.Period;

public class LoveClock extends RelativeLayout {
    private TextView yearView;
    private TextView monthView;
    private TextView weekView;
    private TextView dayView;
    private TextView hourView;
    private TextView minuteView;
    private TextView secondView;

    public LoveClock(Context context) {
        super(context);
    }

    public LoveClock(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoveClock(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_love_clock, this, true);

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
                ViewStyleables.FeelingViewStyleable.LoveClock
        );

        // The flags are read by position in the LoveClock styleable array: index 1 hides seconds,
        // index 0 hides minutes and index 2 hides the title, each defaulting to shown.
        boolean hideSeconds = typedArray.getBoolean(1, false);

        boolean hideMinutes = typedArray.getBoolean(0, false);

        boolean hideTitle = typedArray.getBoolean(2, false);

        // Recycling returns the array to the system, so every value must be read before this
        // point.
        typedArray.recycle();

        // A Handler created here is bound to the looper of the thread building the view, so the
        // ticks run on that thread, where the TextViews may be changed.
        handler = new Handler();

        // 获取 TextView
        yearView = (TextView) findViewById(R.id.tvYear);
        monthView = (TextView) findViewById(R.id.tvMonth);
        weekView = (TextView) findViewById(R.id.tvWeek);
        dayView = (TextView) findViewById(R.id.tvDay);
        hourView = (TextView) findViewById(R.id.tvHour);
        minuteView = (TextView) findViewById(R.id.tvMin);
        secondView = (TextView) findViewById(R.id.tvSec);

        // GONE takes the whole container out of the layout, so the remaining counters close up
        // instead of leaving a gap.
        findViewById(R.id.containerSec).setVisibility(hideSeconds ? GONE : VISIBLE);
        findViewById(R.id.containerMin).setVisibility(hideMinutes ? GONE : VISIBLE);
        findViewById(R.id.tvTitle).setVisibility(hideTitle ? GONE : VISIBLE);

    }


    private Handler handler;
    /**
     * Kept so each tick recomputes from the same start rather than from the moment of the previous
     * tick.
     */
    private long baseTime;


    public void updateTime(long baseTime, boolean isLive) {
        this.baseTime = baseTime;
        DateTime start = new DateTime(baseTime);
        DateTime end = new DateTime();
        // The standard period type splits the span from years downwards, so a span of 1 year, 1
        // month, 9 days and 3:04:05 shows 1, 1, 1 week, 2 days, 3, 4 and 5; a baseTime later than
        // now gives negative counts.
        Period period = new Period(start, end);

        // Each field shows one field of the span between baseTime and now, from years to seconds.
        yearView.setText(String.valueOf(period.getYears()));
        monthView.setText(String.valueOf(period.getMonths()));
        weekView.setText(String.valueOf(period.getWeeks()));
        dayView.setText(String.valueOf(period.getDays()));
        hourView.setText(String.valueOf(period.getHours()));
        minuteView.setText(String.valueOf(period.getMinutes()));
        secondView.setText(String.valueOf(period.getSeconds()));

        if (isLive){
            // A restart replaces the running tick rather than adding a second one.
            handler.removeCallbacks(tickRunnable);
            handler.postDelayed(tickRunnable, 1000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The tick ends with the screen, so it no longer holds the view.
        handler.removeCallbacks(tickRunnable);
    }

    /**
     * Re-posts itself every 1000 ms after each refresh, until the view leaves its window.
     */
    private Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            // Passing false keeps updateTime from posting again; this run re-posts itself on the
            // next line instead, so exactly one tick stays queued.
            updateTime(baseTime, false);
            handler.postDelayed(this, 1000);
        }
    };


}
