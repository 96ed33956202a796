package com.rendanex.lovedays.ui.home;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.i;
import android.view.View;
import android.view.ViewGroup;

import com.rendanex.lovedays.R;

/**
 * Wires HomeBaseActivity to the activity_home layout. a(hasViews) assigns the view fields the base
 * class reads, then runs initialize().
 */
public final class HomeActivity_
  extends HomeBaseActivity
  implements org.a.a.b.a_2, org.a.a.b.b_2
{
  private final org.a.a.b.c notifier = new org.a.a.b.c();
  
  private void registerNotifier(Bundle savedInstanceState) {
    org.a.a.b.c.a((org.a.a.b.b_2) this);
  }
  
  @Override
  public <T extends View> T a(int id) {
    // Relies on findViewById, so lookups return null until a content view has been set.
    return findViewById(id);
  }
  
  @Override
  public void a(org.a.a.b.a_2 hasViews) {
    this.backgroundImage = hasViews.a(R.id.mImgBg);
    this.pager = hasViews.a(R.id.mViewPager);
    this.sheetContainer = hasViews.a(R.id.sheetContainer);
    this.clock = hasViews.a(R.id.clockLove);
    this.avatarGroup = hasViews.a(R.id.groupAvatar);
    this.emojiList = hasViews.a(R.id.mRecyclerViewEmoij);
    initialize();
  }
  
  public static HomeIntentBuilder intentBuilder(Context context) {
    return new HomeIntentBuilder(context);
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The returned value is passed back after super.onCreate, so this activity's notifier is in
    // place only while super.onCreate runs.
    org.a.a.b.c previousNotifier = org.a.a.b.c.a(this.notifier);
    registerNotifier(savedInstanceState);
    super.onCreate(savedInstanceState);
    org.a.a.b.c.a(previousNotifier);
    setContentView(R.layout.activity_home);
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
  
  public static class HomeIntentBuilder
    extends org.a.a.a.a_2<HomeIntentBuilder>
  {
    private Fragment fragment;
    private i supportFragment;
    
    public HomeIntentBuilder(Context context) {
      super(context, HomeActivity_.class);
    }
    
    @Override
    public org.a.a.a.e a(int requestCode) {
      // A support fragment takes priority over a plain fragment. With neither, requestCode is
      // passed on only when b is an Activity; for any other context it is dropped.
      if (this.supportFragment != null) {
        this.supportFragment.startActivityForResult(this.c, requestCode);
      } else if (this.fragment != null) {
        this.fragment.startActivityForResult(this.c, requestCode, this.a);
      } else {
        if ((this.b instanceof Activity)) {
          android.support.v4.app.a_2.a((Activity)this.b, this.c, requestCode, this.a);
        } else {
          this.b.startActivity(this.c, this.a);
        }
      }
      return new org.a.a.a.e(this.b);
    }
  }
}
