/*
 * Inflates fragment_unlock for the lock screen and binds its views into UnlockFragmentBase's
 * fields. onCreate makes this fragment's notifier current while registering, and onViewCreated
 * notifies it, so binding happens once per created view. onDestroyView drops the content view and
 * every bound field, so nothing refers to a destroyed view. builder() hands back the instance
 * typed as the base class.
 */
package com.rendanex.lovedays.ui.password;

import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rendanex.lovedays.R;
import com.rendanex.lovedays.views.NumberKeyPad;
import com.rendanex.lovedays.views.TextPassword;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * This fragment binds the five lock-screen views, then calls init().
 */
public final class UnlockFragment
    extends UnlockFragmentBase
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public static UnlockFragmentBuilder_ builder() {
        return new UnlockFragmentBuilder_();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // There is no view before onCreateView or after onDestroyView, so lookups return null
        // then.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        passwordView = hasViews.internalFindViewById(R.id.mTextPassword);
        keyPad = hasViews.internalFindViewById(R.id.mKeyPad);
        pendingLockView = hasViews.internalFindViewById(R.id.mTvPendingLock);
        pendingContainer = hasViews.internalFindViewById(R.id.mPendingContainer);
        keyPadContainer = hasViews.internalFindViewById(R.id.mKeyPadContainer);
        // init() runs after every view field is assigned.
        init();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from super takes precedence; the layout is inflated only when it returns null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_unlock, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // Nulled after super.onDestroyView, where UnlockFragmentBase removes the countdown
        // callbacks that write to pendingLockView.
        passwordView = null;
        keyPad = null;
        pendingLockView = null;
        pendingContainer = null;
        keyPadContainer = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Notifies only once the view exists, so every lookup can find its view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static class UnlockFragmentBuilder_
        extends FragmentBuilder<UnlockFragmentBuilder_, UnlockFragmentBase>
    {


        /**
         * Returns the base type; the builder's args go through setArguments and survive
         * recreation.
         */
        public UnlockFragmentBase build() {
            UnlockFragment fragment_ = new UnlockFragment();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
