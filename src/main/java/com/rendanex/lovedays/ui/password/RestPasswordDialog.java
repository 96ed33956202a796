package com.rendanex.lovedays.ui.password;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rendanex.lovedays.R;

/**
 * This dialog wires the cancel and clear buttons to cancel() and confirm().
 */
public final class RestPasswordDialog
    extends PasswordDialog
    implements org.a.a.b.a_2, org.a.a.b.b_2
{

    private View contentView_;
    private final org.a.a.b.c onViewChangedNotifier_ = new org.a.a.b.c();

    private void init_(Bundle savedInstanceState) {
        org.a.a.b.c.a((org.a.a.b.b_2) this);
    }

    public static RestPasswordDialogBuilder_ builder() {
        return new RestPasswordDialogBuilder_();
    }

    /**
     * This returns null before onCreateView and after onDestroyView, which is why each button is
     * null-checked below.
     */
    @Override
    public <T extends View> T a(int id) {
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public void a(org.a.a.b.a_2 hasViews) {
        View view_mBtnCancel = hasViews.a(R.id.mBtnCancel);
        View view_mBtnClear = hasViews.a(R.id.mBtnClear);
        if (view_mBtnCancel != null) {
            view_mBtnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RestPasswordDialog.this.cancel();
                }
            });
        }
        if (view_mBtnClear != null) {
            view_mBtnClear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RestPasswordDialog.this.confirm();
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The value returned here is handed back after super.onCreate, bracketing init_ and
        // super.onCreate.
        org.a.a.b.c previousNotifier = org.a.a.b.c.a(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.a.a.b.c.a(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The dialog layout is inflated only when the superclass returns no view.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.dialog_rest_password, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This is cleared so lookups after the view is gone return null rather than a detached
        // view.
        contentView_ = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Buttons are bound here, after onCreateView has set contentView_.
        onViewChangedNotifier_.a((org.a.a.b.a_2) this);
    }

    public static class RestPasswordDialogBuilder_
        extends org.a.a.a.c<RestPasswordDialogBuilder_, PasswordDialog>
    {


        /**
         * This always builds a RestPasswordDialog, typed as PasswordDialog so callers can use
         * setListener.
         */
        public PasswordDialog a() {
            RestPasswordDialog fragment_ = new RestPasswordDialog();
            fragment_.setArguments(a);
            return fragment_;
        }

    }

}
