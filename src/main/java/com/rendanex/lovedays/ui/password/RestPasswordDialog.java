/*
 * Concrete PasswordDialog that inflates dialog_rest_password and wires its cancel and clear
 * buttons to cancel() and confirm(). onCreate makes this instance's notifier current while
 * registering, onCreateView keeps the content view, and onViewCreated notifies, which runs
 * onViewChanged to attach the button listeners. builder() creates an instance carrying the
 * builder's arguments.
 */
package com.rendanex.lovedays.ui.password;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rendanex.lovedays.R;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RestPasswordDialog
    extends PasswordDialog
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public static RestPasswordDialogBuilder_ builder() {
        return new RestPasswordDialogBuilder_();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // There is no view before onCreateView or after onDestroyView, so lookups return null then
        // and listeners are skipped.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        View view_mBtnCancel = hasViews.internalFindViewById(R.id.mBtnCancel);
        View view_mBtnClear = hasViews.internalFindViewById(R.id.mBtnClear);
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
        // Swaps in this dialog's notifier only for the duration of registration and
        // super.onCreate, then restores the previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from super takes precedence; the layout is inflated only when super returns null,
        // with attachToRoot false because the fragment system adds it.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.dialog_rest_password, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so lookups return null between views and the old hierarchy is not held.
        contentView_ = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Notifies only once the view exists, so both buttons can be found.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static class RestPasswordDialogBuilder_
        extends FragmentBuilder<RestPasswordDialogBuilder_, PasswordDialog>
    {


        /**
         * Typed as PasswordDialog so callers can call setListener; the builder's args go through
         * setArguments and so come back if the fragment is recreated.
         */
        public PasswordDialog build() {
            RestPasswordDialog fragment_ = new RestPasswordDialog();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
