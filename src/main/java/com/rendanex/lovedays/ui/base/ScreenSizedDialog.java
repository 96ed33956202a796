/*
 * Dialog fragment with a transparent style that, once started, sizes its window to 96 percent of
 * the screen width, maps a height of zero or less to a fixed value, and closes on an outside
 * touch. Below API 23, getContext returns the activity saved in onActivityCreated.
 */
package com.rendanex.lovedays.ui.base;

import android.app.DialogFragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;

import com.rendanex.lovedays.R;
import com.rendanex.lovedays.util.ScreenUtils;

public class ScreenSizedDialog extends DialogFragment {
    private Context activityContext;

    public void setDialogSize(int width, int height) {
        Window window = this.getDialog().getWindow();
        if (window != null) {
            // Heights of zero or less become -2, so onStart's call with zero passes -2 as the
            // height.
            int _height = height <= 0 ? -2 : height;
            window.setLayout(width, _height);
        }

    }

    // Before API 23 the context is kept from the activity
    @Override
    public Context getContext() {
        return Build.VERSION.SDK_INT < 23 ? this.activityContext : super.getContext();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if(Build.VERSION.SDK_INT < 23) {
            this.activityContext = this.getActivity();
        }

    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setStyle(1, R.style.TransparentDialog);
    }

    public void onStart() {
        super.onStart();
        this.getDialog().setCanceledOnTouchOutside(true);
        // A 1080 pixel screen gives 1036.8, which is truncated to 1036.
        int width = (int)((double) ScreenUtils.getScreenWidth(getContext()) * 0.96D);
        this.setDialogSize(width, 0);
    }
}
