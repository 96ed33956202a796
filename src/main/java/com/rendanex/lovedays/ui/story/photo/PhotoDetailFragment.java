/*
 * Shows one story photo in a fragment. The builder stores the path in the arguments under "mPath",
 * and onCreate copies it into photoPath. onCreateView supplies the root view, and onViewCreated
 * fires onViewChanged, which looks up the PhotoView and calls init. During onCreate this
 * fragment's own notifier is swapped in so that the listener registration attaches to it, and the
 * previous notifier is restored afterwards. onDestroyView drops the root and photo references, so
 * lookups yield null until a new view is made.
 */
package com.rendanex.lovedays.ui.story.photo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.chrisbanes.photoview.PhotoView;
import com.rendanex.lovedays.R;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PhotoDetailFragment
    extends PhotoDetailBaseFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Set in onCreateView and cleared in onDestroyView; every view lookup goes through it.
     */
    private View rootView_;
    /**
     * Holds the listener registered during onCreate and fires it once the view exists.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public static PhotoDetailFragmentBuilder newBuilder() {
        return new PhotoDetailFragmentBuilder();
    }

    /**
     * Must run while this fragment's notifier is the current one, so the registration lands on it.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectArgs_();
    }

    private void injectArgs_() {
        Bundle args_ = getArguments();
        if (args_!= null) {
            // Without the key photoPath keeps its prior value, for example null on a fresh
            // fragment.
            if (args_.containsKey("mPath")) {
                photoPath = args_.getString("mPath");
            }
        }
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Before onCreateView or after onDestroyView there is no root, so each lookup gives null.
        if (rootView_ == null) {
            return null;
        }
        return ((T) rootView_.findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The PhotoView must exist in fragment_photo_detail, or the lookup gives null.
        photoView = hasViews.internalFindViewById(R.id.photoView);
        init();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier it displaced; restoring it after super.onCreate
        // leaves other registrations untouched.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A root from the superclass wins, and the layout is inflated only when super returns
        // null.
        rootView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView_ == null) {
            rootView_ = inflater.inflate(R.layout.fragment_photo_detail, container, false);
        }
        return rootView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing both references lets a later onCreateView start from an empty state.
        rootView_ = null;
        photoView = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are bound here, after rootView_ exists, so internalFindViewById(int) can find them.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static class PhotoDetailFragmentBuilder
        extends FragmentBuilder<PhotoDetailFragmentBuilder, PhotoDetailBaseFragment>
    {

        /**
         * The builder is typed on the base class, so build returns the fragment as
         * PhotoDetailBaseFragment.
         */
        public PhotoDetailBaseFragment build() {
            PhotoDetailFragment fragment_ = new PhotoDetailFragment();
            fragment_.setArguments(args);
            return fragment_;
        }

        public PhotoDetailFragmentBuilder setPath(String path) {
            // Same key that injectArgs_ reads back; changing one side alone leaves photoPath
            // unset.
            args.putString("mPath", path);
            return this;
        }

    }

}
