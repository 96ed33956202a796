/*
 * Binds the add-connector screen's views and click handlers through the AndroidAnnotations
 * notifier. onCreate registers this activity as the listener of its own notifier and then inflates
 * the layout. Every setContentView overload fires that notifier, which runs onViewChanged to look
 * up the views, attach the add and search actions, and call initialize.
 */
package com.rendanex.lovedays.ui.connector;

import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.view.ViewGroup;

import com.rendanex.lovedays.R;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;


public final class AddConnectorActivity_
        extends AddConnectorBaseActivity
        implements HasViews, OnViewChangedListener {


    private final OnViewChangedNotifier viewBinder = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // swap in this activity's notifier while dependencies are registered
        OnViewChangedNotifier previousViewBinder = OnViewChangedNotifier.replaceNotifier(viewBinder);
        // Registration has to happen before the previous notifier is restored, since
        // registerOnViewChangedListener adds to whichever notifier is current at that moment.
        injectDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewBinder);
        // Inflating after the swap is undone still reaches onViewChanged, because the overrides
        // below notify viewBinder directly.
        setContentView(R.layout.activity_add_connector);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each content change rebinds the fields and calls initialize again, so a second
        // setContentView call repeats that whole setup.
        this.viewBinder.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.viewBinder.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        this.viewBinder.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the view with that id is assumed to be of the type the caller expects.
        return (T) findViewById(id);
    }

    private void injectDependencies(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Lookups return null for ids absent from the current layout; only the two buttons are
        // null-checked before use.
        this.imgBg = hasViews.internalFindViewById(R.id.mImgBg);
        this.edtUserName = hasViews.internalFindViewById(R.id.mEdtUserName);
        this.viewColor = hasViews.internalFindViewById(R.id.mViewColor);
        View view = hasViews.internalFindViewById(R.id.mBtnAdd);
        View view2 = hasViews.internalFindViewById(R.id.mBtnSearchFb);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View param0View) {
                    AddConnectorActivity_.this.addConnector();
                }
            });
        }
        if (view2 != null) {
            view2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View param0View) {
                    AddConnectorActivity_.this.searchFacebook();
                }
            });
        }
        initialize();
    }
}
