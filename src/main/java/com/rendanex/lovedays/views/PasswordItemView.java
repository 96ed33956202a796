/*
 * A single password slot view that measures as a square sized by its width and plays a short
 * grow-in animation each time it becomes enabled.
 */
package com.rendanex.lovedays.views;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.OvershootInterpolator;

public class PasswordItemView extends View {
    public PasswordItemView(Context context) {
        super(context);
    }

    public PasswordItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PasswordItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is passed for both dimensions, so a slot given 40px of width is measured
        // 40 by 40 whatever height was asked.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (enabled){
            //动画
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(this, SCALE_X, 0.7f, 1f);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(this, SCALE_Y, 0.7f, 1f);
            AnimatorSet set = new AnimatorSet();
            set.setInterpolator(new OvershootInterpolator());
            set.setDuration(400);
            set.playTogether(scaleX, scaleY);
            set.start();
        }
    }
}
