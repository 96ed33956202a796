/*
 * Binds the login layout's views into LoginActivityBase's fields, hooks the avatar and
 * start-button clicks, and routes the crop result back. onCreate makes its own notifier current
 * while init_ registers this activity, then restores the previous one. Setting the layout
 * afterwards fires onViewChanged, which assigns the fields, attaches listeners and calls
 * initialize. The static intent method returns a builder that launches this screen.
 */
package com.rendanex.lovedays.ui.login;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.view.ViewGroup;

import com.github.siyamed.shapeimageview.CircularImageView;
import com.google.android.gms.ads.AdView;
import com.rendanex.lovedays.R;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LoginActivity_
    extends LoginActivityBase
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier; only listeners registered while it is the current notifier get this
     * activity's view-change callbacks.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public static LoginActivity_.LoginActivityBuilder_ intent(Context context) {
        return new LoginActivity_.LoginActivityBuilder_(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes this instance's notifier current, so the registration in init_
        // lands on it; the previous notifier is restored right after super.onCreate so other
        // components are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Goes through the override below, so this call also binds the views.
        setContentView(R.layout.activity_login);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView overload notifies, so the fields are rebound whenever the content
        // is replaced.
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

    /**
     * The cast is unchecked. A layout view of the wrong type fails with ClassCastException at the
     * caller's assignment, not here.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T)findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id missing from the layout leaves its field null; click listeners below are attached
        // only to views that were found.
        avatarView = hasViews.internalFindViewById(R.id.mImgAvatar);
        backgroundView = hasViews.internalFindViewById(R.id.mImgBg);
        userNameEdit = hasViews.internalFindViewById(R.id.mEdtUserName);
        colorView = hasViews.internalFindViewById(R.id.mViewColor);
        adView = hasViews.internalFindViewById(R.id.mAdView);
        View view_mBtnStart = hasViews.internalFindViewById(R.id.mBtnStart);
        if (avatarView!= null) {
            avatarView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    LoginActivity_.this.openCropper();
                }

            }
            );
        }
        if (view_mBtnStart!= null) {
            view_mBtnStart.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    LoginActivity_.this.saveAndGoHome();
                }

            }
            );
        }
        // Called last, after all fields and listeners are set, so anything it reaches can use
        // them.
        initialize();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 100 is the code openCropper uses; other request codes are left to super.
            case  100 :
                handleCropResult(resultCode, data);
                break;
        }
    }

    public static class LoginActivityBuilder_
        extends ActivityIntentBuilder<LoginActivity_.LoginActivityBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public LoginActivityBuilder_(Context context) {
            super(context, LoginActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Tries a support fragment, then a platform fragment, then an Activity context, so the
            // result goes to whichever is set first; the support-fragment call passes no launch
            // options.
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
                // A context that is not an Activity cannot receive a result, so it starts the
                // screen plainly and requestCode is dropped.
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }

    }

}
