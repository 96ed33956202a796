/*
 * Dialog with cancel and confirm actions: confirm notifies an OnClearPasswordListener and then
 * dismisses, cancel only dismisses. The listener is set through setListener or taken from the host
 * at attach time.
 */
package com.rendanex.lovedays.ui.password;

import android.content.Context;

import com.rendanex.lovedays.ui.base.ScreenSizedDialog;

public class PasswordDialog extends ScreenSizedDialog {
    private OnClearPasswordListener listener;

    void cancel() {
        dismiss();
    }

    public void setListener(OnClearPasswordListener listener) {
        this.listener = listener;
    }

    void confirm() {
        if (listener != null) {
            listener.onClearConfirmed();
        }
        dismiss();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnClearPasswordListener) {
            // Runs when the dialog attaches, so a host that implements the interface replaces any
            // listener set before show.
            this.listener = (OnClearPasswordListener) context;
        }
    }

    public interface OnClearPasswordListener {
        void onClearConfirmed();
    }
}
