package com.rendanex.lovedays.ui.splash;

import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.view.ViewGroup;

import com.rendanex.lovedays.R;

public final class SplashActivity_
    extends SplashBaseActivity
    implements org.a.a.b.a_2, org.a.a.b.b_2
{

    private final org.a.a.b.c injector = new org.a.a.b.c();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The value returned here goes back into the same call after super.onCreate, so the swap
        // covers only the base class's creation.
        org.a.a.b.c previousScope = org.a.a.b.c.a(injector);
        inject_(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.a.a.b.c.a(previousScope);
        // The layout is set only after that restore. The setContentView overrides below then bind
        // the views.
        setContentView(R.layout.activity_splash);
    }

    private void inject_(Bundle savedInstanceState) {
        org.a.a.b.c.a((org.a.a.b.b_2) this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Views are bound only after the base class has installed the layout, so findViewById can
        // find them.
        injector.a(((org.a.a.b.a_2) this));
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injector.a(((org.a.a.b.a_2) this));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        injector.a(((org.a.a.b.a_2) this));
    }

    @Override
    public <T extends View> T a(int viewId) {
        return ((T) findViewById(viewId));
    }

    @Override
    public void a(org.a.a.b.a_2 hasViews) {
        // These casts throw ClassCastException if a layout id names a view of another type.
        backgroundImage = (AppCompatImageView) hasViews.a(R.id.mImgBg);
        colorView = ((View) hasViews.a(R.id.mViewColor));
        logoImage = (AppCompatImageView) hasViews.a(R.id.mImgLogo);
        // initialize() runs only once all three fields are set.
        initialize();
    }

}
