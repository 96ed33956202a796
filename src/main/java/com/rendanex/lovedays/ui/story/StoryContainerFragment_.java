package com.rendanex.lovedays.ui.story;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rendanex.lovedays.R;

public final class StoryContainerFragment_
    extends StoryLockFragment
    implements org.a.a.b.a_2, org.a.a.b.b_2
{

    private final org.a.a.b.c injector = new org.a.a.b.c();
    private View rootView;

    /**
     * The builder creates StoryContainerFragment_ and returns it as a StoryLockFragment.
     */
    public static StoryContainerFragmentBuilder newInstance() {
        return new StoryContainerFragmentBuilder();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        org.a.a.b.c previousScope = org.a.a.b.c.a(injector);
        inject_(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.a.a.b.c.a(previousScope);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == (null)) {
            // fragment_container_story is inflated only when the base class gives no view.
            rootView = inflater.inflate(R.layout.fragment_container_story, container, false);
        }
        return rootView;
    }

    private void inject_(Bundle savedInstanceState) {
        org.a.a.b.c.a((org.a.a.b.b_2) this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding runs after the root view exists, because a(int) returns null without it.
        injector.a(((org.a.a.b.a_2) this));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, a(int) returns null until the view is created again.
        rootView = null;
    }

    @Override
    public <T extends View> T a(int viewId) {
        if (rootView == (null)) {
            return null;
        }
        return ((T) rootView.findViewById(viewId));
    }

    @Override
    public void a(org.a.a.b.a_2 hasViews) {
        // No views are bound here. Only init() is called once the view exists, and
        // StoryLockFragment picks the child fragment.
        init();
    }

    public static class StoryContainerFragmentBuilder
        extends org.a.a.a.c<StoryContainerFragmentBuilder, StoryLockFragment>
    {


        public StoryLockFragment a() {
            // The subclass is created so its view setup runs.
            StoryContainerFragment_ fragment_ = new StoryContainerFragment_();
            fragment_.setArguments(a);
            return fragment_;
        }

    }

}
