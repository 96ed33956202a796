/*
 * Shows seven face icons in a row and lets one be selected, by tap or by code, as a numeric
 * feeling type. A tap on a new icon shrinks the old selection, enlarges the tapped one and reports
 * the new type to the listener; setFeelType makes the same selection without notifying.
 * selectedView is the shared state: it decides the animations and is mapped back to a number by
 * getFeelType.
 */
package com.rendanex.lovedays.views;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;

import com.rendanex.lovedays.R;
import com.rendanex.lovedays.ViewStyleables;

public class FeelingView extends LinearLayout {
    private FeelingListener listener;
    /**
     * Read from the first styleable attribute; the one-argument constructor leaves it false, so
     * animations play.
     */
    private boolean animationDisabled;
    /**
     * Null until the first selection; getFeelType then reports 4.
     */
    private View selectedView;

    public FeelingView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        initViews();
    }

    public FeelingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FeelingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray styled = getContext().obtainStyledAttributes(attrs, ViewStyleables.Styleable.FeelingView);
        animationDisabled = styled.getBoolean(0, false);
        styled.recycle();
        setOrientation(HORIZONTAL);
        initViews();
    }

    private View.OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Tapping the icon that is already selected does nothing and fires no callback.
            if (selectedView != v) {
                unfocusView();
                setFocusFeel(v);
                if (listener != null) {
                    listener.onFeelSelected(getFeelType());
                }
            }
        }
    };



    private void initViews() {
        // attachToRoot true adds the inflated icons straight into this layout, so findViewById
        // below finds them.
        LayoutInflater.from(getContext()).inflate(R.layout.view_feeling, this, true);

        findViewById(R.id.mImgLove).setOnClickListener(clickListener);
        findViewById(R.id.mImgWow).setOnClickListener(clickListener);
        findViewById(R.id.mImgHappy).setOnClickListener(clickListener);
        findViewById(R.id.mImgFun).setOnClickListener(clickListener);
        findViewById(R.id.mImgSad).setOnClickListener(clickListener);
        findViewById(R.id.mImgAngry).setOnClickListener(clickListener);
        findViewById(R.id.mImgCry).setOnClickListener(clickListener);
    }

    private void unfocusView() {
        // Shrinks the old icon from 1.55 back to normal size over 600 ms, the reverse of
        // setFocusFeel; with animations disabled no icon is ever scaled, so nothing needs undoing.
        if (selectedView != null && !animationDisabled) {
            ObjectAnimator scaleXDown = ObjectAnimator.ofFloat(selectedView, View.SCALE_X, 1.55f, 1f).setDuration(600);
            ObjectAnimator scaleYDown = ObjectAnimator.ofFloat(selectedView, View.SCALE_Y, 1.55f, 1f).setDuration(600);

            AnimatorSet scaleDown = new AnimatorSet();
            scaleDown.playTogether(scaleXDown, scaleYDown);
            scaleDown.setInterpolator(new OvershootInterpolator());
            scaleDown.start();
        }
    }

    private void setFocusFeel(View view) {
        // selectedView is set before the animation check, so selection still works with animations
        // off.
        selectedView = view;
        if (!animationDisabled) {
            ObjectAnimator scaleXUp = ObjectAnimator.ofFloat(view, View.SCALE_X, 1f, 1.55f).setDuration(600);
            ObjectAnimator scaleYUp = ObjectAnimator.ofFloat(view, View.SCALE_Y, 1f, 1.55f).setDuration(600);

            AnimatorSet scaleUp = new AnimatorSet();
            scaleUp.playTogether(scaleXUp, scaleYUp);
            scaleUp.setInterpolator(new OvershootInterpolator());
            scaleUp.start();
        }
    }

    // Feel types: 1 happy, 2 angry, 3 cry, 4 love, 5 fun, 6 wow, 7 sad
    public int getFeelType() {
        // mImgLove has no case of its own and, like having no selection, maps to 4 through the
        // default.
        if (selectedView == null) return 4;
        switch (selectedView.getId()) {
            case R.id.mImgHappy:
                return 1;
            case R.id.mImgAngry:
                return 2;
            case R.id.mImgCry:
                return 3;
            case R.id.mImgFun:
                return 5;
            case R.id.mImgWow:
                return 6;
            case R.id.mImgSad:
                return 7;
            default:
                return 4;

        }
    }

    /**
     * Codes outside 1 to 7, and 4 itself, select the love icon; the listener is not called, since
     * only taps notify it.
     */
    public void setFeelType(int feelType) {
        View view;
        switch (feelType) {
            case 1:
                view = findViewById(R.id.mImgHappy);
                break;
            case 2:
                view = findViewById(R.id.mImgAngry);
                break;
            case 3:
                view = findViewById(R.id.mImgCry);
                break;
            case 5:
                view = findViewById(R.id.mImgFun);
                break;
            case 6:
                view = findViewById(R.id.mImgWow);
                break;
            case 7:
                view = findViewById(R.id.mImgSad);
                break;
            default:
                view = findViewById(R.id.mImgLove);

        }
        unfocusView();
        selectedView = view;

        setFocusFeel(view);

    }

    public void setListener(FeelingListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the type code from getFeelType after each tap on a different icon.
     */
    public interface FeelingListener {
        void onFeelSelected(int selectedPos);
    }
}
