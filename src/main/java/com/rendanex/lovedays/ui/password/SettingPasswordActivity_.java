package com.rendanex.lovedays.ui.password;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.i;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.view.ViewGroup;

import com.rendanex.lovedays.R;
import com.rendanex.lovedays.views.NumberKeyPad;
import com.rendanex.lovedays.views.TextPassword;

/**
 * This screen either creates or changes the password. The mode comes from the "mIsCreate" extra.
 */
public final class SettingPasswordActivity_
    extends SettingPasswordBase
    implements org.a.a.b.a_2, org.a.a.b.b_2
{

    private final org.a.a.b.c onViewChangedNotifier_ = new org.a.a.b.c();

    public static SettingPasswordActivity_.SettingPasswordBuilder intent(Fragment fragment) {
        return new SettingPasswordActivity_.SettingPasswordBuilder(fragment);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The value returned here is handed back after super.onCreate, bracketing init_ and
        // super.onCreate.
        org.a.a.b.c previousNotifier = org.a.a.b.c.a(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.a.a.b.c.a(previousNotifier);
        setContentView(R.layout.activity_setting_password);
    }

    private void init_(Bundle savedInstanceState) {
        org.a.a.b.c.a((org.a.a.b.b_2) this);
        // The flag is read before super.onCreate, so isCreate is already set when anything in the
        // base classes' onCreate runs.
        readCreateFlag();
    }

    /**
     * A new intent re-reads the flag. If the key is missing, the previous isCreate value is kept.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        readCreateFlag();
    }

    private void readCreateFlag() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // With no extra, isCreate keeps its default false, which selects change mode.
            if (extras_.containsKey("mIsCreate")) {
                isCreate = extras_.getBoolean("mIsCreate");
            }
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.a((org.a.a.b.a_2) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.a((org.a.a.b.a_2) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.a((org.a.a.b.a_2) this);
    }

    @Override
    public <T extends View> T a(int id) {
        return ((T)findViewById(id));
    }

    @Override
    public void a(org.a.a.b.a_2 hasViews) {
        backgroundView = ((AppCompatImageView) hasViews.a(R.id.mImgBg));
        container = hasViews.a(R.id.mViewColor);
        keyPad = ((NumberKeyPad) hasViews.a(R.id.mKeyPad));
        passwordView = ((TextPassword) hasViews.a(R.id.mTextPassword));
        titleView = ((AppCompatTextView) hasViews.a(R.id.mTvTitle));
        // initialize() runs only after all five view fields are assigned.
        initialize();
    }

    public static class SettingPasswordBuilder
        extends org.a.a.a.a_2<SettingPasswordActivity_.SettingPasswordBuilder>
    {

        private i fragmentSupport_;
        private Fragment fragment_;

        /**
         * getActivity() is read here once, so build from a fragment that is attached to its
         * activity.
         */
        public SettingPasswordBuilder(Fragment fragment) {
            super(fragment.getActivity(), SettingPasswordActivity_.class);
            fragment_ = fragment;
        }

        /**
         * This key must match the one readCreateFlag reads.
         */
        public SettingPasswordActivity_.SettingPasswordBuilder setCreate(boolean isCreate) {
            return super.a("mIsCreate", isCreate);
        }

        /**
         * The constructor always sets fragment_ and fragmentSupport_ is never assigned, so the
         * result goes back to the fragment's onActivityResult.
         */
        @Override
        public org.a.a.a.e a(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(c, requestCode);
            }
             else if (fragment_!= null) {
                fragment_.startActivityForResult(c, requestCode, a);
            }
             else if (b instanceof Activity) {
                android.support.v4.app.a_2.a(((Activity) b), c, requestCode, a);
            }
             else {
                b.startActivity(c, a);
            }
            return new org.a.a.a.e(b);
        }

    }

}
