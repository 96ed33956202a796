/*
 * Draws an analog clock face with hour numerals, hour and minute hands, two names and a days
 * count, all sized from the view's smaller side. Paints and sizes are built once, on the first
 * onDraw, and the draw methods then share them. handPaint is reused for the ring, hands and center
 * dot, so each of those sets its own color, width and style before drawing. The setters only store
 * text, which the ongoing redraw picks up.
 */
package com.rendanex.lovedays.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.rendanex.lovedays.R;

import java.util.Calendar;

/**
 * Android Clock View
 */
public class ClockDialView extends View {
    private int handColor;

    private int width = 0, height = 0, margin = 0, baseOffset = 0, handLength = 0,
            dialRadius = 0, innerRadius;

    private boolean initialized;

    private Paint handPaint, numeralPaint, namePaint, countPaint;

    private int[] numerals = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12};

    private Rect textBounds = new Rect();
    private String myName = "", targetName = "";
    private String daysCount = "";

    public ClockDialView(Context context) {
        super(context);
    }

    public ClockDialView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClockDialView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Runs on first draw because getWidth and getHeight are zero before layout; the sizes read
     * here are kept even if the view is resized later.
     */
    private void initPaints() {
        handColor = ContextCompat.getColor(getContext(), R.color.colorClockHand);
        height = getHeight();
        width = getWidth();
        margin = baseOffset + 50;
        int textSizeS = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18f, getResources().getDisplayMetrics());

        // With a 700 px smaller side and baseOffset 0: margin 50, dialRadius 300, innerRadius 35,
        // handLength 100.
        int minAttr = Math.min(height, width);
        dialRadius = minAttr / 2 - margin;
        innerRadius = minAttr / 20;
        handLength = minAttr / 7;

        // Hand paint
        handPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        handPaint.setStrokeWidth(6);
        handPaint.setColor(Color.WHITE);
        handPaint.setStyle(Paint.Style.FILL);

        // Numeral paint
        numeralPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        numeralPaint.setColor(Color.WHITE);
        numeralPaint.setStrokeWidth(6);
        numeralPaint.setStyle(Paint.Style.FILL);
        numeralPaint.setTextSize(textSizeS);
        numeralPaint.setFakeBoldText(true);
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/BaseFiolexGirl.ttf");
        numeralPaint.setTypeface(typeface);

        int textSizeB = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 30f, getResources().getDisplayMetrics());
        // Name Paint
        namePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        namePaint.setTypeface(typeface);
        namePaint.setColor(Color.WHITE);
        namePaint.setStyle(Paint.Style.FILL);
        namePaint.setTextSize(textSizeB);

        int textSizeM = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16f, getResources().getDisplayMetrics());
        // Count Paint
        countPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        countPaint.setTypeface(typeface);
        countPaint.setColor(ContextCompat.getColor(getContext(), R.color.colorClockCount));
        countPaint.setStyle(Paint.Style.FILL);
        countPaint.setTextSize(textSizeM);

        initialized = true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!initialized) {
            initPaints();
        }

        canvas.drawColor(Color.TRANSPARENT);
        drawDialCircle(canvas, 0);

        drawNumerals(canvas);
        drawMyName(canvas);
        drawTargetName(canvas);
        // A name or count that was never set draws as empty.
        drawDaysCount(canvas, daysCount);
        drawClockHands(canvas);
        drawCenterDot(canvas);
        // invalidate asks for another frame at once, so the clock redraws continuously; the
        // delayed post adds one more redraw after 500 ms.
        postInvalidateDelayed(500);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing the width spec for both axes keeps the view square at the width it is given.
        int minMeasureSpec = widthMeasureSpec;
        super.onMeasure(minMeasureSpec, minMeasureSpec);
    }

    private void drawClockHands(Canvas canvas) {
        Calendar calendar = Calendar.getInstance();

        float hour = calendar.get(Calendar.HOUR_OF_DAY);
        // Hour
        if(hour>12){
            hour -= 12;
        }
        // The hour hand is placed in minute units from 0 to 60: at 3:30 it is (3 + 30/60) * 5 =
        // 17.5.
        drawHand(canvas, (hour + calendar.get(Calendar.MINUTE) / 60f) * 5f, true);


        // Minute
        drawHand(canvas, calendar.get(Calendar.MINUTE), false);
    }

    private void drawHand(Canvas canvas, double loc, boolean hour) {
        handPaint.setColor(handColor);
        handPaint.setStyle(Paint.Style.STROKE);
        handPaint.setStrokeWidth(8);

        // One unit is 6 degrees, and minus π/2 puts 0 at the top; y grows downward, so 15 points
        // right and 17.5 gives π/12, just below 3 o'clock.
        double angle = Math.PI * loc / 30 - Math.PI / 2;
        // The hour hand is shorter by handLength: with the sizes above, 165 px against 265 px for
        // the minute hand.
        int handRadius = hour ? dialRadius - innerRadius - handLength : dialRadius - innerRadius;
        canvas.drawLine(width / 2, height / 2, (float) (width / 2 + Math.cos(angle) * handRadius),
                (float) (height / 2 + Math.sin(angle) * handRadius), handPaint);
    }

    private void drawDialCircle(Canvas canvas, int size) {
        handPaint.setColor(Color.WHITE);
        handPaint.setStrokeWidth(5);
        handPaint.setStyle(Paint.Style.STROKE);

        // dialRadius + margin is half the smaller side, so the ring sits 10 px inside the view's
        // edge.
        canvas.drawCircle(width / 2, height / 2, (dialRadius + margin - 10), handPaint);

    }

    private void drawDaysCount(Canvas canvas, String daysCount) {
        Rect boundRect = new Rect();
        // daysCount must not be null, as its length is read here; the text starts 120 px right of
        // center and is centered on the middle line.
        countPaint.getTextBounds(daysCount, 0, daysCount.length(), boundRect);
        canvas.drawText(daysCount, (width / 2) + 120, (height / 2) + (boundRect.height() / 2), countPaint);

    }

    private void drawNumerals(Canvas canvas) {
        for (int number : numerals) {
            String tmp = String.valueOf(number);

            numeralPaint.getTextBounds(tmp, 0, tmp.length(), textBounds);
            // Number 3 gets angle 0, pointing right, and 12 gets 3π/2, the top; each step is 30
            // degrees.
            double angle = Math.PI / 6 * (number - 3);
            int dst = dialRadius - 15;
            // drawText takes the left edge and the baseline, so half the text width is subtracted
            // and half its height added to center each numeral on its point, 15 px inside
            // dialRadius.
            canvas.drawText(tmp, (int) (width / 2 + Math.cos(angle) * dst - textBounds.width() / 2),
                    (int) (height / 2 + Math.sin(angle) * dst + textBounds.height() / 2), numeralPaint);
        }
    }

    private void drawMyName(Canvas canvas) {
        Rect rect = new Rect();

        namePaint.getTextBounds(myName, 0, myName.length(), rect);
        // The baseline sits half the text height plus 40 px above center.
        canvas.drawText(myName, (width / 2) - rect.width() / 2, (height / 2) - rect.height() / 2 - 40, namePaint);

    }

    private void drawTargetName(Canvas canvas) {
        Rect rect = new Rect();
        namePaint.getTextBounds(targetName, 0, targetName.length(), rect);
        // The baseline sits the full text height plus 40 px below center, so the name's top lands
        // about 40 px below center.
        canvas.drawText(targetName, (width / 2) - rect.width() / 2, (height / 2) + rect.height() + 40, namePaint);

    }

    private void drawCenterDot(Canvas canvas) {
        handPaint.setColor(handColor);
        handPaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(width / 2, height / 2, 20, handPaint);

    }

    public void setDaysCount(String daysCount) {
        this.daysCount = daysCount;
    }

    public void setMyName(String name) {
        if (TextUtils.isEmpty(name)) {
            myName = "";
        } else {
            StringBuilder builder = new StringBuilder(name.toLowerCase());
            // Lowercases the whole name and uppercases the first character, so "aNNA" becomes
            // "Anna"; null or empty becomes "".
            builder.setCharAt(0, Character.toUpperCase(builder.charAt(0)));
            myName = builder.toString();
        }
    }

    public void setTargetName(String name) {
        if (TextUtils.isEmpty(name)) {
            targetName = "";
        } else {
            StringBuilder builder = new StringBuilder(name.toLowerCase());
            builder.setCharAt(0, Character.toUpperCase(builder.charAt(0)));
            targetName = builder.toString();
        }
    }

}
