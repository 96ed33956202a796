package com.rendanex.lovedays.ui.photo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.i;
import android.view.View;
import android.view.ViewGroup;

import com.rendanex.lovedays.R;
import com.rendanex.lovedays.imagecrop.view.RectImageCropView;

import org.a.a.a.e;
import org.a.a.b.c;

/**
 * Final activity that binds views onto BaseRectCropActivity and fills imagePath from the
 * "mPathDownload" extra.
 */
public final class RectCropActivity_ extends BaseRectCropActivity implements org.a.a.b.a_2, org.a.a.b.b_2 {


    private final c injectionHelper = new c();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        c previous = c.a(injectionHelper);
        registerCallbacks(savedInstanceState);
        super.onCreate(savedInstanceState);
        c.a(previous);
        setContentView(R.layout.activity_rect_crop);
    }

    private void registerCallbacks(Bundle savedInstanceState) {
        c.a((org.a.a.b.b_2) this);
        // Extras are read before super.onCreate, so imagePath is set before any base setup runs.
        injectExtras();
    }

    // Reads the optional image path passed through the intent.
    private void injectExtras() {
        Bundle extras = getIntent().getExtras();
        // A missing key leaves imagePath unchanged. A key stored with a null value sets it to
        // null.
        if (extras != null && extras.containsKey("mPathDownload")) {
            imagePath = extras.getString("mPathDownload");
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        // super runs first, so the layout exists before injectionHelper receives this activity.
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
     * This layout has no back button. Choose calls createLoadingDialog and save calls
     * showGoToSettings. initialize runs after all bindings.
     */
    @Override
    public void a(org.a.a.b.a_2 hasViews) {
        cropView = ((RectImageCropView) hasViews.a(R.id.mRectCropView));
        buttonContainer = hasViews.a(R.id.mBtnContainer);
        View view_mBtnChoosePhoto = hasViews.a(R.id.mBtnChoosePhoto);
        View view_mBtnSave = hasViews.a(R.id.mBtnSave);
        if (view_mBtnChoosePhoto != null) {
            view_mBtnChoosePhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    createLoadingDialog();
                }
            });
        }
        if (view_mBtnSave != null) {
            view_mBtnSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showGoToSettings();
                }
            });
        }
        initialize();
    }

    @Override
    public <T extends View> T a(int id) {
        // This cast is unchecked. A wrong T only fails where the caller assigns the result.
        return (T) findViewById(id);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Only 100, the picker's request code, is handled.
            case 100:
                onPickResult(resultCode, data);
                break;
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // This re-reads extras so a replacing intent updates imagePath. setupContent is not re-run
        // here, so the crop view keeps its current image.
        super.setIntent(newIntent);
        injectExtras();
    }

    public static RectCropActivity_.RectIntentBuilder intent(Context context) {
        return new RectIntentBuilder(context);
    }

    public static class RectIntentBuilder extends org.a.a.a.a_2<RectIntentBuilder> {

        private android.app.Fragment fragment;
        private i supportFragment;

        public RectIntentBuilder(Context context) {
            super(context, RectCropActivity_.class);
        }

        /**
         * The value is stored under "mPathDownload", the key injectExtras reads.
         */
        public RectCropActivity_.RectIntentBuilder setPathDownload(String pathDownload) {
            return super.a("mPathDownload", pathDownload);
        }

        /**
         * Same launch order as the square builder. The final branch drops requestCode.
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
