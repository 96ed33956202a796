/*
 * Runs HomeBaseActivity on the activity_home layout and offers an intent builder that starts it.
 * onCreate makes this activity's notifier current, registers the activity as its listener and runs
 * super.onCreate, then puts the previous notifier back before setting the content view. Each
 * setContentView overload fires that notifier, so onViewChanged assigns the view fields and calls
 * initialize() after every content change. The order matters: the view fields stay unset until a
 * setContentView call has gone through one of these overloads.
 */
package com.rendanex.lovedays.ui.home;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;

import com.rendanex.lovedays.R;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Wires HomeBaseActivity to the activity_home layout. onViewChanged(hasViews) assigns the view fields the base
 * class reads, then runs initialize().
 */
public final class HomeActivity_
  extends HomeBaseActivity
  implements HasViews, OnViewChangedListener
{
  /**
   * Owned by this activity. Listeners registered while it is the current notifier are the ones
   * called by the setContentView overloads below.
   */
  private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();
  
  /**
   * registerOnViewChangedListener adds to whichever notifier is current, so this call must sit
   * between the two replaceNotifier calls in onCreate.
   */
  private void registerNotifier(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }
  
  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Delegates to the activity's findViewById. T is inferred from the field each result is
    // assigned to in onViewChanged.
    return findViewById(id);
  }
  
  @Override
  public void onViewChanged(HasViews hasViews) {
    // Fields are assigned before initialize() so the base class sees the views. An id missing from
    // the layout leaves its field null, since findViewById returns null.
    this.backgroundImage = hasViews.internalFindViewById(R.id.mImgBg);
    this.pager = hasViews.internalFindViewById(R.id.mViewPager);
    this.sheetContainer = hasViews.internalFindViewById(R.id.sheetContainer);
    this.clock = hasViews.internalFindViewById(R.id.clockLove);
    this.avatarGroup = hasViews.internalFindViewById(R.id.groupAvatar);
    this.emojiList = hasViews.internalFindViewById(R.id.mRecyclerViewEmoij);
    initialize();
  }
  
  /**
   * Usage: HomeActivity_.intentBuilder(context).startForResult(5) starts this activity from an
   * Activity context with request code 5.
   */
  public static HomeIntentBuilder intentBuilder(Context context) {
    return new HomeIntentBuilder(context);
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState) {
    // replaceNotifier returns the notifier that was current. Putting it back after super.onCreate
    // keeps registrations made during creation in this activity's notifier only.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.notifier);
    registerNotifier(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Runs through the override below, so onViewChanged binds the views once here.
    setContentView(R.layout.activity_home);
  }
  
  /**
   * Each of the three overloads notifies, so any later content change rebinds the fields and runs
   * initialize() again.
   */
  @Override
  public void setContentView(int layoutResId) {
    super.setContentView(layoutResId);
    this.notifier.notifyViewChanged(this);
  }
  
  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    this.notifier.notifyViewChanged(this);
  }
  
  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    this.notifier.notifyViewChanged(this);
  }
  
  public static class HomeIntentBuilder
    extends ActivityIntentBuilder<HomeIntentBuilder>
  {
    private Fragment fragment;
    private android.support.v4.app.Fragment supportFragment;
    
    public HomeIntentBuilder(Context context) {
      super(context, HomeActivity_.class);
    }
    
    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // A support fragment takes priority over a plain fragment. With neither, requestCode is
      // passed on only when context is an Activity; for any other context it is dropped.
      if (this.supportFragment != null) {
        this.supportFragment.startActivityForResult(this.intent, requestCode);
      } else if (this.fragment != null) {
        this.fragment.startActivityForResult(this.intent, requestCode, this.lastOptions);
      } else {
        if ((this.context instanceof Activity)) {
          ActivityCompat.startActivityForResult((Activity)this.context, this.intent, requestCode, this.lastOptions);
        } else {
          this.context.startActivity(this.intent, this.lastOptions);
        }
      }
      return new PostActivityStarter(this.context);
    }
  }
}
