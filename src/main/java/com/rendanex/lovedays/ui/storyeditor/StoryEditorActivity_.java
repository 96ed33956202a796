/*
 * Story editor activity built on StoryEditorBaseActivity. A builder started from a platform
 * Fragment packs the story, the action and the feeling into Intent extras, and onCreate copies
 * them into the matching fields before the layout is set. Setting the content view fires
 * onViewChanged, which binds the background, text, feeling, color, delete and gallery views, wires
 * the back, delete and save buttons, and only then calls initialize. All three setContentView
 * overloads fire this binding, and setIntent re-reads the extras without rebinding.
 */
package com.rendanex.lovedays.ui.storyeditor;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.view.ViewGroup;

import com.rendanex.lovedays.R;
import com.rendanex.lovedays.model.Story;
import com.rendanex.lovedays.views.FeelingView;
import com.rendanex.lovedays.views.ScrollGallery;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;


public final class StoryEditorActivity_ extends StoryEditorBaseActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Receives the registration made in onCreate and fires it from each setContentView overload.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public static StoryEditorActivityBuilder newBuilder(Fragment fragment_) {
        return new StoryEditorActivityBuilder(fragment_);
    }

    /**
     * Runs while this activity's notifier is current, so the listener registration attaches here.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // Each missing key leaves its field untouched; on first creation action and feeling
            // stay 0 and story stays null.
            if (extras_.containsKey("mStory")) {
                story = ((Story) extras_.getParcelable("mStory"));
            }
            if (extras_.containsKey("mAction")) {
                action = extras_.getInt("mAction");
            }
            // The key lacks the "m" prefix of the other two, so builder and reader must keep the
            // same spelling.
            if (extras_.containsKey("feeling")) {
                feeling = extras_.getInt("feeling");
            }
        }
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Searches the activity window, so the result is null before a content view exists.
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        bgImage = hasViews.internalFindViewById(R.id.mImgMainBg);
        contentEdit = hasViews.internalFindViewById(R.id.mEdtContent);
        feelingView = hasViews.internalFindViewById(R.id.mFeelingView);
        colorView = hasViews.internalFindViewById(R.id.mViewColor);
        deleteButton = hasViews.internalFindViewById(R.id.mBtnDelete);
        gallery = hasViews.internalFindViewById(R.id.mGallery);
        // The back and save buttons are only given click handlers, so they live in locals rather
        // than fields.
        View view = hasViews.internalFindViewById(R.id.mBtnBack);
        View view1 = hasViews.internalFindViewById(R.id.mBtnSave);
        // A button missing from the layout comes back null and simply gets no click handler.
        if (view!= null) {
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    onBackClicked();
                }

            });
        }
        if (deleteButton!= null) {
            deleteButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    onDeleteClicked();
                }

            });
        }
        if (view1!= null) {
            view1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    onSaveClicked();
                }

            });
        }
        // Called after every field and click handler is set, so initialize sees the fully bound
        // views.
        initialize();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The displaced notifier is kept and put back after super.onCreate, so only this
        // activity's registration lands here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after the extras are read, so story, action and feeling are filled before
        // onViewChanged runs.
        setContentView(R.layout.activity_editor_story);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binding follows the layout call directly, so views exist when onViewChanged looks them
        // up.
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
        // Refreshes story, action and feeling from the new Intent, keeping the fields set earlier
        // for absent keys.
        injectExtras_();
    }

    public static class StoryEditorActivityBuilder
        extends ActivityIntentBuilder<StoryEditorActivityBuilder>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public StoryEditorActivityBuilder(Fragment fragment) {
            // The fragment's activity becomes the launch context, so the fragment should be
            // attached when the builder is made.
            super(fragment.getActivity(), StoryEditorActivity_.class);
            this.fragment = fragment;
        }

        public StoryEditorActivityBuilder setStory(Story story) {
            // Written as a Parcelable extra, matching the getParcelable read in injectExtras_.
            return super.extra("mStory", story);
        }

        public StoryEditorActivityBuilder setAction(int action) {
            // Read back with getInt under the same key.
            return super.extra("mAction", action);
        }

        public StoryEditorActivityBuilder setFeeling(int feeling) {
            // Key "feeling" must match the reader exactly.
            return super.extra("feeling", feeling);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Picks the first available target: support fragment, platform fragment, an Activity
            // context, then a plain start that returns no result.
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
