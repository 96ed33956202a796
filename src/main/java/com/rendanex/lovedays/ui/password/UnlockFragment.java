package com.rendanex.lovedays.ui.password;

import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rendanex.lovedays.R;
import com.rendanex.lovedays.views.NumberKeyPad;
import com.rendanex.lovedays.views.TextPassword;

/**
 * This fragment binds the five lock-screen views, then calls init().
 */
public final class UnlockFragment
    extends UnlockFragmentBase
    implements org.a.a.b.a_2, org.a.a.b.b_2
{

    private View contentView_;
    private final org.a.a.b.c onViewChangedNotifier_ = new org.a.a.b.c();

    private void init_(Bundle savedInstanceState) {
        org.a.a.b.c.a((org.a.a.b.b_2) this);
    }

    public static UnlockFragmentBuilder_ builder() {
        return new UnlockFragmentBuilder_();
    }

    @Override
    public <T extends View> T a(int id) {
        // This returns null outside the span from onCreateView to onDestroyView.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public void a(org.a.a.b.a_2 hasViews) {
        passwordView = ((TextPassword) hasViews.a(R.id.mTextPassword));
        keyPad = ((NumberKeyPad) hasViews.a(R.id.mKeyPad));
        pendingLockView = ((AppCompatTextView) hasViews.a(R.id.mTvPendingLock));
        pendingContainer = hasViews.a(R.id.mPendingContainer);
        keyPadContainer = hasViews.a(R.id.mKeyPadContainer);
        // init() runs after every view field is assigned.
        init();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The value returned here is handed back after super.onCreate, bracketing init_ and
        // super.onCreate.
        org.a.a.b.c previousNotifier = org.a.a.b.c.a(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.a.a.b.c.a(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_unlock, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Every view field is dropped with the view. Code running before the next onViewCreated
        // sees null.
        contentView_ = null;
        passwordView = null;
        keyPad = null;
        pendingLockView = null;
        pendingContainer = null;
        keyPadContainer = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.a((org.a.a.b.a_2) this);
    }

    public static class UnlockFragmentBuilder_
        extends org.a.a.a.c<UnlockFragmentBuilder_, UnlockFragmentBase>
    {


        /**
         * This always builds an UnlockFragment, typed as UnlockFragmentBase, with the builder's
         * arguments attached.
         */
        public UnlockFragmentBase a() {
            UnlockFragment fragment_ = new UnlockFragment();
            fragment_.setArguments(a);
            return fragment_;
        }

    }

}
