/*
 * Gives subclasses a title-free dialog from the constructor and a setupDialog step that sets the
 * window's background and size. A subclass calls setContentView first, then setupDialog.
 */
package com.rendanex.lovedays.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;

/**
 * Base of the app's dialogs. They have no title bar and draw their own background.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
        // Must come before any setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * Called after setContentView: the window gets a transparent background, so the layout's own
     * shows, and spans the screen width.
     */
    protected void setupDialog() {
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Full screen width, but only as tall as the content.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
