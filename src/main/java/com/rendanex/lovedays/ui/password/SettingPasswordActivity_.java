/*
 * Binds the password-setting layout into SettingPasswordBase's fields and reads the "mIsCreate"
 * extra into isCreate. The flag is read in init_ before super.onCreate and again whenever
 * setIntent replaces the intent. The layout is set after onCreate; every setContentView overload
 * fires onViewChanged, which assigns five fields and then calls initialize. The builder is made
 * from a platform Fragment, so the result goes back to that fragment.
 */
package com.rendanex.lovedays.ui.password;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.view.ViewGroup;

import com.rendanex.lovedays.R;
import com.rendanex.lovedays.views.NumberKeyPad;
import com.rendanex.lovedays.views.TextPassword;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SettingPasswordActivity_
    extends SettingPasswordBase
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Takes a platform Fragment and keeps it in the builder, so startForResult delivers the result
     * to that fragment's onActivityResult.
     */
    public static SettingPasswordActivity_.SettingPasswordBuilder intent(Fragment fragment) {
        return new SettingPasswordActivity_.SettingPasswordBuilder(fragment);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_setting_password);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Read before super.onCreate, so isCreate is already set when the layout is bound and
        // initialize runs.
        readCreateFlag();
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A new intent is read again; if its extras lack the key, isCreate keeps its previous
        // value.
        readCreateFlag();
    }

    private void readCreateFlag() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // Without the key isCreate stays at its default of false, which selects the
            // change-password flow.
            if (extras_.containsKey("mIsCreate")) {
                isCreate = extras_.getBoolean("mIsCreate");
            }
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T)findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        backgroundView = hasViews.internalFindViewById(R.id.mImgBg);
        container = hasViews.internalFindViewById(R.id.mViewColor);
        keyPad = hasViews.internalFindViewById(R.id.mKeyPad);
        passwordView = hasViews.internalFindViewById(R.id.mTextPassword);
        titleView = hasViews.internalFindViewById(R.id.mTvTitle);
        // Runs after all five fields are assigned, so code it reaches can use them.
        initialize();
    }

    public static class SettingPasswordBuilder
        extends ActivityIntentBuilder<SettingPasswordActivity_.SettingPasswordBuilder>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public SettingPasswordBuilder(Fragment fragment) {
            // getActivity is null while the fragment is detached, so build this from an attached
            // fragment.
            super(fragment.getActivity(), SettingPasswordActivity_.class);
            fragment_ = fragment;
        }

        public SettingPasswordActivity_.SettingPasswordBuilder setCreate(boolean isCreate) {
            // Same key readCreateFlag looks for.
            return super.extra("mIsCreate", isCreate);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The only constructor always sets fragment_, so unless fragmentSupport_ is set, the
            // fragment branch starts the screen and gets the result with lastOptions.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            }
             else if (fragment_!= null) {
                fragment_.startActivityForResult(intent, requestCode, lastOptions);
            }
             else if (context instanceof Activity) {
                ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
            }
             else {
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }

    }

}
