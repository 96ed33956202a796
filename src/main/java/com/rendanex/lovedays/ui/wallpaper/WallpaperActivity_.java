/*
 * Wires the wallpaper list screen's views and crop-result handling on top of
 * WallpaperListActivity, and offers a builder that starts it from a fragment. During onCreate a
 * private OnViewChangedNotifier is made the current scope while this object registers itself as
 * its listener, and then the earlier scope is restored. Every setContentView overload then
 * notifies that notifier, so onViewChanged looks up the four inherited view fields and calls
 * initialize. Results with request code 100 are routed to onCropResult.
 */
package com.rendanex.lovedays.ui.wallpaper;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;

import com.rendanex.lovedays.R;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;


public final class WallpaperActivity_ extends WallpaperListActivity implements HasViews, OnViewChangedListener {

    /**
     * Listener registry scoped to this activity; it fires onViewChanged after each setContentView
     * call below.
     */
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    public static WallpaperActivity_.IntentBuilder builder(Fragment fragment) {
        return new WallpaperActivity_.IntentBuilder(fragment);
    }

    private void injectExtras(Bundle savedInstanceState) {
        // Registration lands in this activity's injector only because onCreate calls this while
        // injector is the current notifier.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // The four fields are assigned before initialize runs, so it sees them set; each lookup
        // yields null if the id is absent from the current layout.
        this.bgImage = finder.internalFindViewById(R.id.mImgBg);
        this.colorView = finder.internalFindViewById(R.id.mViewColor);
        this.recyclerView = finder.internalFindViewById(R.id.mRecyclerView);
        this.adView = finder.internalFindViewById(R.id.mAdView);
        this.initialize();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 100 is the request code WallpaperListActivity passes when starting the crop screen,
            // so only crop results reach onCropResult; other codes go only to super.
            case 100:
                this.onCropResult(resultCode, data);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: swapping in injector before injectExtras makes the registration target
        // it, and restoring previousScope afterwards keeps later registrations elsewhere out of
        // it.
        OnViewChangedNotifier previousScope = OnViewChangedNotifier.replaceNotifier(this.injector);
        WallpaperActivity_.this.injectExtras(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousScope);
        // Setting the layout after the scope is restored goes through the override below, which is
        // what fills the view fields.
        this.setContentView(R.layout.activity_wallpaper);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.injector.notifyViewChanged(this);
    }

    public static class IntentBuilder extends ActivityIntentBuilder<WallpaperActivity_.IntentBuilder> {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder(Fragment fragment) {
            // The fragment must already be attached, since getActivity supplies the context the
            // intent is built with.
            super(fragment.getActivity(), WallpaperActivity_.class);
            this.fragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Picks the most specific starter: a support fragment, then a plain fragment so the
            // result returns to it, then an Activity context, and otherwise a plain start that
            // delivers no result.
            if (this.supportFragment!= null) {
                this.supportFragment.startActivityForResult(this.intent, requestCode);
            } else {
                if (this.fragment!= null) {
                    this.fragment.startActivityForResult(this.intent, requestCode, this.lastOptions);
                } else {
                    if ((this.context instanceof Activity)) {
                        Activity activity = ((Activity) this.context);
                        ActivityCompat.startActivityForResult(activity, this.intent, requestCode, this.lastOptions);
                    } else {
                        this.context.startActivity(this.intent, this.lastOptions);
                    }
                }
            }
            return new PostActivityStarter(this.context);
        }
    }
}
