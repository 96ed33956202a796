/*
 * Binds BaseRectCropActivity to the activity_rect_crop layout, fills imagePath from the
 * "mPathDownload" extra and wires its buttons. onCreate reads the extras and registers for view
 * changes before super.onCreate, then sets the layout. Setting the layout triggers onViewChanged,
 * which binds the crop view and button row, hooks the choose-photo and save buttons, and calls
 * initialize. Picker results with request code 100 go to onPickResult, and setIntent re-reads the
 * extras. RectIntentBuilder starts the screen, optionally with a path to crop.
 */
package com.rendanex.lovedays.ui.photo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;

import com.rendanex.lovedays.R;
import com.rendanex.lovedays.imagecrop.view.RectImageCropView;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;


public final class RectCropActivity_ extends BaseRectCropActivity implements HasViews, OnViewChangedListener {


    /**
     * Per-instance notifier; each setContentView override fires it so onViewChanged runs after
     * every layout change.
     */
    private final OnViewChangedNotifier injectionHelper = new OnViewChangedNotifier();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // While this instance's notifier is current, registerOnViewChangedListener attaches to it;
        // the previous notifier is restored after super.onCreate.
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(injectionHelper);
        registerCallbacks(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previous);
        // Set after super.onCreate, so the bound view fields are still null while it runs.
        setContentView(R.layout.activity_rect_crop);
    }

    private void registerCallbacks(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Extras are read before super.onCreate runs, so imagePath is already filled by then.
        injectExtras();
    }

    // Reads the optional image path passed through the intent.
    private void injectExtras() {
        Bundle extras = getIntent().getExtras();
        // Without the key, imagePath keeps its current value, which is null on a fresh instance.
        if (extras != null && extras.containsKey("mPathDownload")) {
            imagePath = extras.getString("mPathDownload");
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        injectionHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injectionHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams p) {
        super.setContentView(view, p);
        injectionHelper.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup yields null when the layout lacks the id; click listeners below are set only on
        // views that exist.
        cropView = hasViews.internalFindViewById(R.id.mRectCropView);
        buttonContainer = hasViews.internalFindViewById(R.id.mBtnContainer);
        View view_mBtnChoosePhoto = hasViews.internalFindViewById(R.id.mBtnChoosePhoto);
        View view_mBtnSave = hasViews.internalFindViewById(R.id.mBtnSave);
        if (view_mBtnChoosePhoto != null) {
            view_mBtnChoosePhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The choose-photo button calls createLoadingDialog, which opens the picker.
                    createLoadingDialog();
                }
            });
        }
        if (view_mBtnSave != null) {
            view_mBtnSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The save button calls showGoToSettings, which saves the crop.
                    showGoToSettings();
                }
            });
        }
        // initialize runs last, after every field and listener is in place.
        initialize();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100, the picker's, is handled here; other codes reach only super.
        switch (requestCode) {
            case 100:
                onPickResult(resultCode, data);
                break;
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reading lets a replacement intent's path override imagePath; an intent without the
        // key leaves the old value.
        injectExtras();
    }

    public static RectCropActivity_.RectIntentBuilder intent(Context context) {
        return new RectIntentBuilder(context);
    }

    public static class RectIntentBuilder extends ActivityIntentBuilder<RectIntentBuilder> {

        private android.app.Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public RectIntentBuilder(Context context) {
            super(context, RectCropActivity_.class);
        }

        public RectCropActivity_.RectIntentBuilder setPathDownload(String pathDownload) {
            // Stored under the same key that injectExtras reads into imagePath.
            return super.extra("mPathDownload", pathDownload);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Picks the launcher in order: support fragment, framework fragment, activity, or else
            // a plain start that drops the request code.
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode, lastOptions);
            } else if (context instanceof Activity) {
                ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }

    }

}
