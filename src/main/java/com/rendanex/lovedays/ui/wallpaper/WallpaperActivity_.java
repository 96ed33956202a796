package com.rendanex.lovedays.ui.wallpaper;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.rendanex.lovedays.R;

import org.a.a.a.e;
import org.a.a.b.c;

/**
 * Assigns this screen's view fields by id and sends crop results back to the list screen.
 */
public final class WallpaperActivity_ extends WallpaperListActivity implements org.a.a.b.a_2, org.a.a.b.b_2 {

    private final c injector = new c();

    public static WallpaperActivity_.IntentBuilder builder(Fragment fragment) {
        return new WallpaperActivity_.IntentBuilder(fragment);
    }

    private void injectExtras(Bundle savedInstanceState) {
        c.a((org.a.a.b.b_2) this);
    }

    @Override
    public <T extends View> T a(int id) {
        return findViewById(id);
    }

    @Override
    public void a(org.a.a.b.a_2 finder) {
        this.bgImage = finder.a(R.id.mImgBg);
        this.colorView = finder.a(R.id.mViewColor);
        this.recyclerView = finder.a(R.id.mRecyclerView);
        this.adView = finder.a(R.id.mAdView);
        // initialize() runs only once all four view fields have been assigned.
        this.initialize();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 100 is the request code the list screen uses to open the crop screen. Other codes
            // are ignored.
            case 100:
                this.onCropResult(resultCode, data);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The value returned here is restored right after super.onCreate, so the swap covers only
        // extra injection and superclass setup.
        c previousScope = c.a(this.injector);
        WallpaperActivity_.this.injectExtras(savedInstanceState);
        super.onCreate(savedInstanceState);
        c.a(previousScope);
        // Must come after super.onCreate, because the overridden setContentView assigns the view
        // fields and calls initialize().
        this.setContentView(R.layout.activity_wallpaper);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.injector.a((org.a.a.b.a_2) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.injector.a((org.a.a.b.a_2) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.injector.a((org.a.a.b.a_2) this);
    }

    public static class IntentBuilder extends org.a.a.a.a_2<WallpaperActivity_.IntentBuilder> {

        private Fragment fragment;
        private android.support.v4.app.i supportFragment;

        public IntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), WallpaperActivity_.class);
            this.fragment = fragment;
        }

        @Override
        public e a(int requestCode) {
            // Launch order is support fragment, then platform fragment, then activity, then a
            // plain start.
            if (this.supportFragment!= null) {
                this.supportFragment.startActivityForResult(this.c, requestCode);
            } else {
                if (this.fragment!= null) {
                    this.fragment.startActivityForResult(this.c, requestCode, this.a);
                } else {
                    if ((this.b instanceof Activity)) {
                        Activity activity = ((Activity) this.b);
                        android.support.v4.app.a_2.a(activity, this.c, requestCode, this.a);
                    } else {
                        // A context that is not an Activity cannot receive a result, so the
                        // request code is dropped here.
                        this.b.startActivity(this.c, this.a);
                    }
                }
            }
            return new e(this.b);
        }
    }
}
