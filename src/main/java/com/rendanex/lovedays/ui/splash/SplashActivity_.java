/*
 * Binds the splash screen's views to the fields of SplashBaseActivity through the
 * AndroidAnnotations notifier. onCreate makes injector the current notifier so inject_ registers
 * this activity with it, restores the previous notifier, and only then sets the layout. Each
 * setContentView variant then fires onViewChanged, which looks up the three views and calls
 * initialize().
 */
package com.rendanex.lovedays.ui.splash;

import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.view.ViewGroup;

import com.rendanex.lovedays.R;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SplashActivity_
    extends SplashBaseActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap has to surround inject_, because registerOnViewChangedListener adds the
        // listener to whichever notifier is current at that moment.
        OnViewChangedNotifier previousScope = OnViewChangedNotifier.replaceNotifier(injector);
        inject_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousScope);
        // The layout is set after the previous notifier is restored and still reaches this
        // activity, because setContentView calls notifyViewChanged on the injector field directly.
        setContentView(R.layout.activity_splash);
    }

    private void inject_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        injector.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int viewId) {
        // Unchecked cast: the caller's assignment target decides T.
        return ((T) findViewById(viewId));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // These assignments throw ClassCastException if a layout id names a view of another type.
        backgroundImage = hasViews.internalFindViewById(R.id.mImgBg);
        colorView = hasViews.internalFindViewById(R.id.mViewColor);
        logoImage = hasViews.internalFindViewById(R.id.mImgLogo);
        initialize();
    }

}
