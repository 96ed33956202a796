package com.rendanex.lovedays.ui.photo;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.i;
import android.view.View;
import android.view.ViewGroup;

import com.rendanex.lovedays.R;
import com.rendanex.lovedays.imagecrop.view.ImageCropView;

import org.a.a.a.e;
import org.a.a.b.c;

/**
 * Final activity that binds views and clicks onto BaseCropActivity and routes the picker result
 * back to it.
 */
public final class CropActivity_ extends BaseCropActivity implements org.a.a.b.a_2, org.a.a.b.b_2 {


    private final c injectionHelper = new c();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        c previous = c.a(injectionHelper);
        registerCallbacks(savedInstanceState);
        super.onCreate(savedInstanceState);
        c.a(previous);
        // The layout is set after super.onCreate. The override below then hands this activity to
        // injectionHelper.
        setContentView(R.layout.activity_crop);
    }

    private void registerCallbacks(Bundle savedInstanceState) {
        c.a((org.a.a.b.b_2) this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each overload calls super first, so the new layout exists before injectionHelper
        // receives this activity.
        super.setContentView(layoutResID);
        injectionHelper.a((org.a.a.b.a_2) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injectionHelper.a((org.a.a.b.a_2) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams p) {
        super.setContentView(view, p);
        injectionHelper.a((org.a.a.b.a_2) this);
    }

    /**
     * Views missing from the layout are skipped by the null checks. Back calls
     * createLoadingDialog, choose calls showGoToSettings, and save calls saveCroppedImage.
     * initialize runs after all bindings.
     */
    @Override
    public void a(org.a.a.b.a_2 hasViews) {
        cropView = ((ImageCropView) hasViews.a(R.id.mImgCropView));
        buttonContainer = hasViews.a(R.id.mBtnContainer);
        View view_imgBtnBack = hasViews.a(R.id.mImgBtnBack);
        View view_mBtnChoosePhoto = hasViews.a(R.id.mBtnChoosePhoto);
        View view_mBtnSave = hasViews.a(R.id.mBtnSave);
        if (view_imgBtnBack != null) {
            view_imgBtnBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    createLoadingDialog();
                }
            });
        }
        if (view_mBtnChoosePhoto != null) {
            view_mBtnChoosePhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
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
        initialize();
    }

    @Override
    public <T extends View> T a(int id) {
        // This cast is unchecked. A wrong T only fails, with a ClassCastException, where the
        // caller assigns the result.
        return (T) findViewById(id);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Only 100, the picker's request code, is handled. Other codes are ignored.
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

    public static class IntentBuilder extends org.a.a.a.a_2<CropActivity_.IntentBuilder> {

        private Fragment fragment;
        private i supportFragment;

        public IntentBuilder(Context context) {
            super(context, CropActivity_.class);
        }

        public IntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), CropActivity_.class);
            this.fragment = fragment;
        }

        /**
         * This tries fragment launchers first, then an Activity. The last branch drops
         * requestCode, since startActivity delivers no result.
         */
        @Override
        public e a(int requestCode) {
            if (supportFragment != null) {
                supportFragment.startActivityForResult(c, requestCode);
            } else if (fragment != null) {
                fragment.startActivityForResult(c, requestCode, a);
            } else if (b instanceof Activity) {
                ActivityCompat.startActivityForResult(((Activity) b), c, requestCode, a);
            } else {
                b.startActivity(c, a);
            }
            return new e(b);
        }

    }

}
