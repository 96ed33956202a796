/*
 * Binds the love-count page's views to LoveCountFragmentBase's fields and routes taps on the wave
 * view and the two avatars to its handlers. onCreate registers the fragment with its own notifier,
 * and onCreateView keeps the superclass's view or inflates the layout as rootView. onViewCreated
 * fires the notifier so onViewChanged can look up the views and call init. onDestroyView drops
 * rootView and each bound field, and the static builder creates instances carrying FragmentBuilder
 * arguments.
 */
package com.rendanex.lovedays.ui.lovecount;

import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.siyamed.shapeimageview.CircularImageView;
import com.rendanex.lovedays.R;

import me.itangqi.waveloadingview.WaveLoadingView;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;


public final class LoveCountFragment extends LoveCountFragmentBase implements HasViews, OnViewChangedListener {


    private final OnViewChangedNotifier viewBinder = new OnViewChangedNotifier();
    /**
     * Root of the current view hierarchy; set in onCreateView and null before it and after
     * onDestroyView.
     */
    private View rootView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // swap in this fragment's notifier while dependencies are registered
        OnViewChangedNotifier previousViewBinder = OnViewChangedNotifier.replaceNotifier(viewBinder);
        injectDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);

        // Restoring the previous notifier right after super.onCreate keeps registrations made
        // elsewhere from landing on this fragment's notifier.
        OnViewChangedNotifier.replaceNotifier(previousViewBinder);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from the superclass takes precedence; the layout is inflated only when it returns
        // null, with attachToRoot false because the fragment manager adds the view itself.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_love_count, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so the fragment holds no part of the destroyed hierarchy. After this, internalFindViewById(int)
        // returns null.
        rootView = null;
        mImgAvatarMe = null;
        mImgAvatarTarget = null;
        mTvNameMe = null;
        mTvNameTarget = null;
        mWaveLoadingView = null;
        mImgRelationType = null;
        mTvTitleDays = null;
        mTvLoveDays = null;
        mImgBadge = null;
        mContainerShare = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding waits until here because internalFindViewById(int) searches rootView, which is set by onCreateView.
        this.viewBinder.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView, too, lookups yield null rather than failing.
        if (rootView == null) {
            return null;
        }
        // Unchecked cast to the type the caller expects.
        return (T) rootView.findViewById(id);
    }

    private void injectDependencies(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Entry point for creating the fragment; arguments set on the builder end up in
     * getArguments().
     */
    public static LoveCountFragmentBuilder builder() {
        return new LoveCountFragmentBuilder();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any id missing from the layout leaves its field null; only the three clickable views are
        // checked before use.
        this.mImgAvatarMe = hasViews.internalFindViewById(R.id.mImgAvatarMe);
        this.mImgAvatarTarget = hasViews.internalFindViewById(R.id.mImgAvatarTarget);
        this.mTvNameMe = hasViews.internalFindViewById(R.id.mTvNameMe);
        this.mTvNameTarget = hasViews.internalFindViewById(R.id.mTvNameTarget);
        this.mWaveLoadingView = hasViews.internalFindViewById(R.id.mWaveLoadingView);
        this.mImgRelationType = hasViews.internalFindViewById(R.id.mImgRelationType);
        this.mTvTitleDays = hasViews.internalFindViewById(R.id.mTvTitleDays);
        this.mTvLoveDays = hasViews.internalFindViewById(R.id.mTvLoveDays);
        this.mImgBadge = hasViews.internalFindViewById(R.id.mImgBadge);
        this.mContainerShare = hasViews.internalFindViewById(R.id.mContainerShare);
        if (this.mWaveLoadingView != null) {
            this.mWaveLoadingView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View param0View) {
                    LoveCountFragment.this.chooseStartDate();
                }
            });
        }
        if (this.mImgAvatarMe != null) {
            this.mImgAvatarMe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View param0View) {
                    LoveCountFragment.this.showOwnerPicker();
                }
            });
        }
        if (this.mImgAvatarTarget != null) {
            this.mImgAvatarTarget.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View param0View) {
                    LoveCountFragment.this.showLovePicker();
                }
            });
        }
        // init runs after every field is assigned and the listeners are attached, once per
        // notification and so once per created view.
        init();
    }

    public static class LoveCountFragmentBuilder extends FragmentBuilder<LoveCountFragmentBuilder, LoveCountFragmentBase> {
        public LoveCountFragmentBase build() {
            // Returns the concrete subclass typed as LoveCountFragmentBase, so callers get the
            // view binding without naming this class.
            LoveCountFragment fragment = new LoveCountFragment();
            fragment.setArguments(args);
            return fragment;
        }
    }
}
