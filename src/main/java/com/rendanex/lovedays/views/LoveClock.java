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

import org.b.a.b_2;
import org.b.a.m;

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

        // Indexes are positions in the LoveClock styleable array, not the order they are read
        // here. A default of false keeps every part visible.
        boolean hideSeconds = typedArray.getBoolean(1, false);

        boolean hideMinutes = typedArray.getBoolean(0, false);

        boolean hideTitle = typedArray.getBoolean(2, false);

        // Must come after all reads, since a recycled TypedArray cannot be read again.
        typedArray.recycle();

        // Created on the constructing thread, so ticks run on that thread's Looper.
        handler = new Handler();

        // 获取 TextView
        yearView = (TextView) findViewById(R.id.tvYear);
        monthView = (TextView) findViewById(R.id.tvMonth);
        weekView = (TextView) findViewById(R.id.tvWeek);
        dayView = (TextView) findViewById(R.id.tvDay);
        hourView = (TextView) findViewById(R.id.tvHour);
        minuteView = (TextView) findViewById(R.id.tvMin);
        secondView = (TextView) findViewById(R.id.tvSec);

        findViewById(R.id.containerSec).setVisibility(hideSeconds ? GONE : VISIBLE);
        findViewById(R.id.containerMin).setVisibility(hideMinutes ? GONE : VISIBLE);
        findViewById(R.id.tvTitle).setVisibility(hideTitle ? GONE : VISIBLE);

    }


    private Handler handler;
    private long baseTime;


    /**
     * Copies are kept so the tick can rebuild the values from the same start. Only a call with
     * isLive true posts the tick, and the tick calls back with false so it does not post a second
     * one.
     */
    public void updateTime(long baseTime, boolean isLive) {
        this.baseTime = baseTime;
        b_2 start = new b_2(baseTime);
        b_2 end = new b_2();
        m months = new m(start, end);

        // Each field shows one accessor of the span between baseTime and now, in the order a() to
        // g().
        yearView.setText(String.valueOf(months.a()));
        monthView.setText(String.valueOf(months.b()));
        weekView.setText(String.valueOf(months.c()));
        dayView.setText(String.valueOf(months.d()));
        hourView.setText(String.valueOf(months.e()));
        minuteView.setText(String.valueOf(months.f()));
        secondView.setText(String.valueOf(months.g()));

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
            updateTime(baseTime, false);
            handler.postDelayed(this, 1000);
        }
    };


}
