/*
 * Binds BaseCropActivity to the activity_crop layout. onCreate attaches this object as a
 * view-change listener and then sets the layout. That fires onViewChanged, which looks up the crop
 * view and button row, wires the back, choose-photo and save buttons, and calls initialize. Picker
 * results with request code 100 are passed to onPickResult. IntentBuilder starts the screen for a
 * result from an activity, a fragment or a plain context.
 */
package com.rendanex.lovedays.ui.photo;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;

import com.rendanex.lovedays.R;
import com.rendanex.lovedays.imagecrop.view.ImageCropView;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;


public final class CropActivity_ extends BaseCropActivity implements HasViews, OnViewChangedListener {


    /**
     * Per-instance notifier; each setContentView override fires it so onViewChanged runs after
     * every layout change.
     */
    private final OnViewChangedNotifier injectionHelper = new OnViewChangedNotifier();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped for this instance's while listeners register, so
        // registerOnViewChangedListener attaches to injectionHelper; the previous one is restored
        // after super.onCreate.
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(injectionHelper);
        registerCallbacks(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previous);
        // Set after super.onCreate, so the bound view fields are still null while it runs.
        setContentView(R.layout.activity_crop);
    }

    private void registerCallbacks(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after super means the lookups in onViewChanged find the views of the new
        // layout.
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
        cropView = hasViews.internalFindViewById(R.id.mImgCropView);
        buttonContainer = hasViews.internalFindViewById(R.id.mBtnContainer);
        View view_imgBtnBack = hasViews.internalFindViewById(R.id.mImgBtnBack);
        View view_mBtnChoosePhoto = hasViews.internalFindViewById(R.id.mBtnChoosePhoto);
        View view_mBtnSave = hasViews.internalFindViewById(R.id.mBtnSave);
        if (view_imgBtnBack != null) {
            view_imgBtnBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The back button calls createLoadingDialog, which backs out of the screen.
                    createLoadingDialog();
                }
            });
        }
        if (view_mBtnChoosePhoto != null) {
            view_mBtnChoosePhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The choose-photo button calls showGoToSettings, which reopens the picker.
                    showGoToSettings();
                }
            });
        }
        if (view_mBtnSave != null) {
            view_mBtnSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    saveCroppedImage();
                }
            });
        }
        // initialize runs last, after every field and listener is in place.
        initialize();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked: a view of another type fails only where the caller assigns it.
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

    public static CropActivity_.IntentBuilder intent(Context context) {
        return new CropActivity_.IntentBuilder(context);
    }

    public static CropActivity_.IntentBuilder intent(Fragment fragment) {
        return new CropActivity_.IntentBuilder(fragment);
    }

    public static class IntentBuilder extends ActivityIntentBuilder<CropActivity_.IntentBuilder> {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, CropActivity_.class);
        }

        public IntentBuilder(Fragment fragment) {
            // The fragment's activity serves as the context that the intent is built from.
            super(fragment.getActivity(), CropActivity_.class);
            this.fragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Picks the launcher in order: support fragment, framework fragment, activity, or else
            // a plain start.
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode, lastOptions);
            } else if (context instanceof Activity) {
                ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
            } else {
                // A non-activity context cannot receive a result, so the request code goes unused.
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }

    }

}
