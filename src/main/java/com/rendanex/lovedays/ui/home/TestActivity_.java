package com.rendanex.lovedays.ui.home;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.rendanex.lovedays.R;

/**
 * Uses activity_test as its content. a(hasViews) binds no views and only runs initialize().
 */
public final class TestActivity_
  extends PlainActivity
  implements org.a.a.b.a_2, org.a.a.b.b_2
{
  private final org.a.a.b.c notifier = new org.a.a.b.c();
  
  private void registerNotifier(Bundle savedInstanceState) {
    org.a.a.b.c.a((org.a.a.b.b_2) this);
  }
  
  @Override
  public <T extends View> T a(int id) {
    return findViewById(id);
  }
  
  @Override
  public void a(org.a.a.b.a_2 hasViews) {
    initialize();
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Same order as HomeActivity_: the earlier value is put back once super.onCreate returns,
    // before the layout is set.
    org.a.a.b.c previousNotifier = org.a.a.b.c.a(this.notifier);
    registerNotifier(savedInstanceState);
    super.onCreate(savedInstanceState);
    org.a.a.b.c.a(previousNotifier);
    setContentView(R.layout.activity_test);
  }
  
  @Override
  public void setContentView(int layoutResId) {
    super.setContentView(layoutResId);
    this.notifier.a((org.a.a.b.a_2) this);
  }
  
  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    this.notifier.a((org.a.a.b.a_2) this);
  }
  
  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    this.notifier.a((org.a.a.b.a_2) this);
  }
}
