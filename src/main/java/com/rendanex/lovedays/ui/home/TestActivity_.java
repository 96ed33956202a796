/*
 * Runs PlainActivity on the activity_test layout with the same notifier sequence as the home
 * activity. onCreate makes this activity's notifier current while registering and during
 * super.onCreate, puts the previous notifier back, and then sets the content view. Each
 * setContentView overload fires the notifier, so initialize() runs after every content change.
 */
package com.rendanex.lovedays.ui.home;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.rendanex.lovedays.R;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Uses activity_test as its content. onViewChanged(hasViews) binds no views and only runs initialize().
 */
public final class TestActivity_
  extends PlainActivity
  implements HasViews, OnViewChangedListener
{
  private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();
  
  private void registerNotifier(Bundle savedInstanceState) {
    // Registers with the current notifier, which at this point in onCreate is this activity's own.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }
  
  @Override
  public <T extends View> T internalFindViewById(int id) {
    return findViewById(id);
  }
  
  @Override
  public void onViewChanged(HasViews hasViews) {
    initialize();
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The previous notifier is put back after super.onCreate so registrations made during creation
    // stay in this activity's notifier.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.notifier);
    registerNotifier(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    setContentView(R.layout.activity_test);
  }
  
  @Override
  public void setContentView(int layoutResId) {
    super.setContentView(layoutResId);
    // Notifies after the content is set, which triggers onViewChanged and initialize().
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
}
