/*
 * Activity that pages through a story's photos, built on PhotoViewBaseActivity. A builder started
 * from a platform Fragment puts a Story under "mStory", and onCreate reads it into story before
 * the layout is set. setContentView then fires onViewChanged, which binds viewPager and calls
 * initialize. All three setContentView overloads notify, so binding happens whichever form is
 * used, and setIntent re-reads the extras so that story follows a replaced Intent.
 */
package com.rendanex.lovedays.ui.story.photo;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.rendanex.lovedays.R;
import com.rendanex.lovedays.model.Story;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;


public final class PhotoViewActivity_ extends PhotoViewBaseActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Fired by each setContentView overload once the layout exists.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public static PhotoViewActivityBuilder newBuilder(Fragment fragment_) {
        return new PhotoViewActivityBuilder(fragment_);
    }

    /**
     * Runs while this activity's notifier is current, so the registration attaches here.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // When the key is absent, story keeps its prior value, null on first creation.
            if (extras_.containsKey("mStory")) {
                story = ((Story) extras_.getParcelable("mStory"));
            }
        }
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Looks up the activity window directly, so results are null until a content view is set.
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        viewPager = hasViews.internalFindViewById(R.id.viewPager);
        // Called only after viewPager is assigned, so initialize can rely on it.
        initialize();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier hands back the displaced notifier, which is restored once super.onCreate
        // returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after extras are injected, so story is already filled when
        // onViewChanged runs.
        setContentView(R.layout.activity_photo_view);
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
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads "mStory" so a new Intent replaces the story; views are not rebound.
        injectExtras_();
    }

    public static class PhotoViewActivityBuilder
        extends ActivityIntentBuilder<PhotoViewActivityBuilder>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public PhotoViewActivityBuilder(Fragment fragment) {
            // The builder's context is the fragment's activity, so the fragment needs to be
            // attached when building.
            super(fragment.getActivity(), PhotoViewActivity_.class);
            this.fragment = fragment;
        }

        public PhotoViewActivityBuilder setStory(Story story) {
            // Stored as a Parcelable extra, matching the getParcelable read in injectExtras_.
            return super.extra("mStory", story);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Tries the support fragment, then the platform fragment, then the context as an
            // Activity; a plain context starts the activity with no result.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
