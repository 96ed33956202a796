/*
 * Message display contract, for a dialog builder or plain text; BaseActivity implements it and
 * BaseFragment forwards it.
 */
package com.rendanex.lovedays.ui.base;

import com.rendanex.lovedays.ui.dialog.MessageDialog;

public interface BaseActivityListener {

    void showMessage(MessageDialog.DialogBuilder dialogBuilder);
    void showMessage(String message);
}
