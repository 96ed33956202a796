/*
 * Runs the splash screen. Once the views are bound, setupContent starts a repeating logo pulse,
 * prepares a splash ad and schedules skipRunnable three seconds later. When skipRunnable fires,
 * the pulse stops and the ad is requested. If the ad is not shown, the activity moves on at once;
 * otherwise onClose moves on when the ad closes with a true flag. onDestroy removes the pending
 * runnable and releases the animator and the ad manager.
 */
package com.rendanex.lovedays.ui.splash;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.os.Handler;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import com.rendanex.lovedays.R;
import com.rendanex.lovedays.ads.SplashAdManager;
import com.rendanex.lovedays.ui.home.HomeActivity_;
import com.rendanex.lovedays.ui.login.LoginActivity_;

public class SplashBaseActivity
    extends com.rendanex.lovedays.ui.BackgroundActivity
    implements SplashAdManager.AdCloseListener
{

    AppCompatImageView backgroundImage;
    View colorView;
    AppCompatImageView logoImage;
    private SplashAdManager adController;
    private Handler handler = new Handler();
    private ObjectAnimator pulseAnimator;
    // Once the splash delay is over, stop the logo pulse and try to show the ad; go on at once when it is not shown.
    private Runnable skipRunnable = new Runnable() {


        @Override
        public void run() {
            if (((pulseAnimator!= null)&&pulseAnimator.isRunning())) {
                pulseAnimator.cancel();
            }
            // A false return means no ad appears, so no close callback is waited for and
            // navigation happens here.
            if (!adController.requestShow(100, true)) {
                navigateNext();
            }
        }

    };

    private void navigateNext() {
        // Home when an owner exists, login otherwise; finish() takes the splash off the back stack
        // so Back does not return to it.
        if (hasOwner()) {
            HomeActivity_.intentBuilder(this).start();
        } else {
            LoginActivity_.intent(this).start();
        }
        finish();
    }

    @Override
    public AppCompatImageView getBackgroundView() {
        return backgroundImage;
    }

    @Override
    public void onClose(boolean b) {
        // A false flag leaves the activity on screen.
        if (b) {
            navigateNext();
        }
    }

    @Override
    protected void setupContent() {
        super.setupContent();
        adController = new SplashAdManager(this, getString(R.string.ads_love_wall), true);
        adController.setCloseListener(this);
        // Each scale axis gets a single target value, so it animates from its current scale to
        // 1.2.
        pulseAnimator = ObjectAnimator.ofPropertyValuesHolder(logoImage, new PropertyValuesHolder[]{
                        PropertyValuesHolder.ofFloat("scaleX", new float[]{
                            1.2F
                        }), PropertyValuesHolder.ofFloat("scaleY", new float[]{
                            1.2F
                        })
                });
        pulseAnimator.setDuration(330);
        pulseAnimator.setInterpolator(new FastOutSlowInInterpolator());
        // A count of -1 repeats forever and mode 2 reverses each cycle, so the logo grows and
        // shrinks. Starting from scale 1.0, one 1.0→1.2→1.0 pulse takes 660 ms.
        pulseAnimator.setRepeatCount(-1);
        pulseAnimator.setRepeatMode(2);
        pulseAnimator.start();
        handler.postDelayed(skipRunnable, 3000);
    }

    @Override
    protected void onDestroy() {
        // Removing the callback keeps skipRunnable from opening another screen after this activity
        // is gone.
        handler.removeCallbacks(skipRunnable);
        if (pulseAnimator != null) {
            pulseAnimator.cancel();
        }
        if (adController!= null) {
            adController.destroy();
        }
        super.onDestroy();
    }


}
