package com.rendanex.lovedays.ui.connector;

import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.view.ViewGroup;

import com.rendanex.lovedays.R;

import org.a.a.b.a_2;
import org.a.a.b.b_2;
import org.a.a.b.c;

/**
 * Concrete activity that binds the base class's fields and button handlers after each content
 * change.
 */
public final class AddConnectorActivity_
        extends AddConnectorBaseActivity
        implements a_2, b_2 {


    private final c viewBinder = new c();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // swap in this activity's notifier while dependencies are registered
        c previousViewBinder = c.a(viewBinder);
        injectDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        // The notifier is restored before setContentView, whose override then runs the view
        // binding.
        c.a(previousViewBinder);
        setContentView(R.layout.activity_add_connector);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.viewBinder.a((a_2) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.viewBinder.a((a_2) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        this.viewBinder.a((a_2) this);
    }

    @Override
    public <T extends View> T a(int id) {
        // Returns null before content is set, or when the id is absent from the layout.
        return (T) findViewById(id);
    }

    private void injectDependencies(Bundle savedInstanceState) {
        c.a((b_2) this);
    }

    @Override
    public void a(a_2 hasViews) {
        this.imgBg = (AppCompatImageView) hasViews.a(R.id.mImgBg);
        this.edtUserName = (AppCompatEditText) hasViews.a(R.id.mEdtUserName);
        this.viewColor = hasViews.a(R.id.mViewColor);
        View view = hasViews.a(R.id.mBtnAdd);
        View view2 = hasViews.a(R.id.mBtnSearchFb);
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
