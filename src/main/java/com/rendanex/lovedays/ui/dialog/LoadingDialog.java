/*
 * Shows the dialog_loading layout. It makes the window background transparent itself instead of
 * calling setupDialog, so the window is not widened to the screen width.
 */
package com.rendanex.lovedays.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.rendanex.lovedays.R;

/**
 * Small progress dialog shown around slow steps. Back and outside touches do not close it; only
 * hideLoading does.
 */
public class LoadingDialog extends BaseDialog {

    public LoadingDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_loading);
        setCancelable(false);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
