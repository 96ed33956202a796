// Stand-in for WaveLoadingView: fills the given percentage of its height in the wave colour, with a
// sine-shaped top edge.
package me.itangqi.waveloadingview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class WaveLoadingView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path wave = new Path();
    private int progress;

    public WaveLoadingView(Context context) {
        super(context);
    }

    public WaveLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWaveColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setProgressValue(int percent) {
        progress = percent;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        float level = h * (100 - progress) / 100f;
        // Two waves across the width; flat when empty or full so those stay exact.
        float amplitude = Math.min(h / 20f, Math.min(level, h - level));
        wave.reset();
        wave.moveTo(0, h);
        for (int x = 0; x <= w; x++) {
            wave.lineTo(x, level + amplitude * (float) Math.sin(4 * Math.PI * x / w));
        }
        wave.lineTo(w, h);
        wave.close();
        canvas.drawPath(wave, paint);
    }
}
