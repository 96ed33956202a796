/*
 * Gives StoryLockFragment its view. The builder creates this subclass with the collected
 * arguments, and onCreate registers it on its own notifier. onCreateView keeps the root view,
 * inflating fragment_container_story when the parent class supplies none, and onViewCreated fires
 * onViewChanged, which calls init(). internalFindViewById searches only that stored root.
 */
package com.rendanex.lovedays.ui.story;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rendanex.lovedays.R;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class StoryContainerFragment_
    extends StoryLockFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();
    private View rootView;

    public static StoryContainerFragmentBuilder newInstance() {
        return new StoryContainerFragmentBuilder();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current. Restoring it after super.onCreate
        // keeps the registration made in inject_ limited to this fragment's injector.
        OnViewChangedNotifier previousScope = OnViewChangedNotifier.replaceNotifier(injector);
        inject_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousScope);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        // A view returned by the parent class takes precedence over the default layout.
        if (rootView == (null)) {
            rootView = inflater.inflate(R.layout.fragment_container_story, container, false);
        }
        return rootView;
    }

    private void inject_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding runs after the root view exists, because internalFindViewById(int) returns null without it.
        injector.notifyViewChanged(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, internalFindViewById(int) returns null until the view is created again.
        rootView = null;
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
        // No fields are bound here; the call only hands over to the inherited init().
        init();
    }

    public static class StoryContainerFragmentBuilder
        extends FragmentBuilder<StoryContainerFragmentBuilder, StoryLockFragment>
    {


        /**
         * The builder is declared for StoryLockFragment, so callers get that type while the object
         * at runtime is this subclass, carrying the builder's arguments.
         */
        public StoryLockFragment build() {
            StoryContainerFragment_ fragment_ = new StoryContainerFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
