/*
 * Builds a message dialog from the builder's optional title, message and two buttons. A view whose
 * text is null is hidden, except the positive button, which falls back to the platform OK label. A
 * tap on either button runs its listener if one is set and then dismisses the dialog, and any
 * dismissal runs the builder's dismiss callback.
 */
package com.rendanex.lovedays.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.rendanex.lovedays.R;

/**
 * Dialog whose texts and callbacks all come from the builder it is created with.
 */
public class MessageDialog extends BaseDialog implements View.OnClickListener{

    public interface DismissCallback {
        void onDismiss2();
    }

    public interface ButtonClickListener {
        void onButtonClick(View view);
    }

    /**
     * Read at onCreate for texts and on every click for listeners, so later changes to the builder
     * reach the callbacks but not texts already shown.
     */
    private DialogBuilder builder;

    protected MessageDialog(DialogBuilder builder){
        super(builder.context);
        this.builder = builder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_all);
        setupDialog();

        // The four views are looked up after setContentView, because findViewById searches the
        // layout set just before.
        TextView tvTitle = (TextView) findViewById(R.id.mTvTitle);
        TextView tvMessage = (TextView) findViewById(R.id.mTvMessage);
        TextView tvPositive = (TextView) findViewById(R.id.mTvPositive);
        TextView tvNegative = (TextView) findViewById(R.id.mTvNegative);

        if (builder.title == null) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(builder.title);
        }

        if (builder.message == null) {
            tvMessage.setVisibility(View.GONE);
        } else {
            tvMessage.setVisibility(View.VISIBLE);
            tvMessage.setText(builder.message);
        }

        // A null positive text shows android.R.string.ok, and this button is never hidden here.
        tvPositive.setText(builder.positiveText == null ? getContext().getString(android.R.string.ok) : builder.positiveText);

        if (builder.negativeText == null) {
            tvNegative.setVisibility(View.GONE);
        } else {
            tvNegative.setVisibility(View.VISIBLE);
            tvNegative.setText(builder.negativeText);
        }

        tvPositive.setOnClickListener(this);
        // The negative view gets the listener even when hidden; a gone view receives no taps.
        tvNegative.setOnClickListener(this);

        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Runs on every dismissal, whether from a button tap, dismiss() or a cancel.
                if (builder.dismissCallback != null)
                    builder.dismissCallback.onDismiss2();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mTvPositive:
                if (builder.positiveListener != null)
                    builder.positiveListener.onButtonClick(view);
                break;
            case R.id.mTvNegative:
                if (builder.negativeListener != null)
                    builder.negativeListener.onButtonClick(view);
                break;
            default:
                // Clicks from any other view return here and leave the dialog open.
                return;
        }
        // Dismissal comes after the listener, so a listener can still use the dialog's views; the
        // dismiss callback follows.
        dismiss();
    }

    /**
     * Setters return this builder so calls chain; fields left unset stay null, which onCreate
     * reads as hide or default.
     */
    public static class DialogBuilder {
        private final Context context;
        private boolean cancelable = true;
        private boolean fullScreen = false;
        private boolean dismissible = true;

        private String title;
        private String message;
        private ButtonClickListener positiveListener;
        private String positiveText;
        private ButtonClickListener negativeListener;
        private String negativeText;

        private DismissCallback dismissCallback;

        public DialogBuilder(Context context){
            this.context = context;
        }

        public DialogBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public DialogBuilder setPositiveButton(String positiveText, ButtonClickListener l) {
            this.positiveText = positiveText;
            this.positiveListener = l;
            return this;
        }

        public boolean isDismissible() {
            return dismissible;
        }

        public String getMessage() {
            return message;
        }

        public String getPositiveText() {
            return positiveText;
        }

        public ButtonClickListener getPositiveListener() {
            return positiveListener;
        }
    }
}
