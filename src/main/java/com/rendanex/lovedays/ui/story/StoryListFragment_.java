/*
 * Binds StoryListFragment to its layout. The builder creates this subclass with its arguments, and
 * onCreateView keeps the root view, inflating fragment_love_story when the parent class returns
 * none. onViewCreated triggers onViewChanged, which looks up the list and feeling views, connects
 * the lock button to onLockClick and then calls init(). onActivityResult forwards request code 200
 * to handleResult, and onDestroyView drops each held view reference.
 */
package com.rendanex.lovedays.ui.story;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rendanex.lovedays.R;
import com.rendanex.lovedays.views.FeelingView;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class StoryListFragment_
    extends StoryListFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();
    private View rootView;

    public static StoryListFragmentBuilder newBuilder() {
        return new StoryListFragmentBuilder();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The registration in inject_ goes to this fragment's injector because that notifier is
        // current during the call; the previous one is restored afterwards.
        OnViewChangedNotifier previousScope = OnViewChangedNotifier.replaceNotifier(injector);
        inject_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousScope);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        // A view from the parent class takes precedence over the default layout.
        if (rootView == (null)) {
            rootView = inflater.inflate(R.layout.fragment_love_story, container, false);
        }
        return rootView;
    }

    private void inject_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are bound once the root view exists, because internalFindViewById(int) looks them up in rootView.
        injector.notifyViewChanged(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // With these references dropped, internalFindViewById(int) returns null until the next onCreateView.
        rootView = null;
        recyclerView = null;
        feelingView = null;
    }

    @Override
    public <T extends View> T internalFindViewById(int viewId) {
        if (rootView == (null)) {
            return null;
        }
        return ((T) rootView.findViewById(viewId));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // If the layout lacks one of these ids, the matching field stays null.
        recyclerView = hasViews.internalFindViewById(R.id.mRecyclerView);
        feelingView = hasViews.internalFindViewById(R.id.feelingView);
        View view_mBtnLock = hasViews.internalFindViewById(R.id.mBtnLock);
        // The lock button may be missing from the layout; then no click handler is set.
        if (view_mBtnLock!= null) {
            view_mBtnLock.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onLockClick();
                }

            });
        }
        init();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes reach only the superclass.
        switch (requestCode) {
            case 200:
                handleResult(resultCode, data);
                break;
        }
    }

    public static class StoryListFragmentBuilder
        extends FragmentBuilder<StoryListFragmentBuilder, StoryListFragment>
    {


        public StoryListFragment build() {
            // The runtime object is this subclass, so the view binding above applies even though
            // the builder is declared for StoryListFragment.
            StoryListFragment_ fragment_ = new StoryListFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
