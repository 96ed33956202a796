// Stand-in for Dexter's snackbar-on-any-denial listener and its builder: on any denial it shows a snackbar
// with the given text and duration and an action that opens the app's system settings.
package com.karumi.dexter.a.a;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.view.ViewGroup;

import com.karumi.dexter.a.e;
import com.karumi.dexter.i;
import com.karumi.dexter.k;

import java.util.List;

public class d implements c {
    private final ViewGroup view;
    private final int textResId;
    private final int duration;
    private final int buttonTextResId;

    private d(ViewGroup view, int textResId, int duration, int buttonTextResId) {
        this.view = view;
        this.textResId = textResId;
        this.duration = duration;
        this.buttonTextResId = buttonTextResId;
    }

    @Override
    public void a(i report) {
        if (report.b()) {
            return;
        }
        Snackbar snackbar = Snackbar.a(view, textResId, duration);
        if (buttonTextResId != 0) {
            snackbar.a(buttonTextResId, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Context context = v.getContext();
                    Intent settings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", context.getPackageName(), null));
                    settings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(settings);
                }
            });
        }
        snackbar.c();
    }

    // Shows no rationale of its own, so the request goes on.
    @Override
    public void a(List<e> permissions, k token) {
        token.a();
    }

    public static class a_2 {
        private final ViewGroup view;
        private final int textResId;
        private int duration = Snackbar.LENGTH_LONG;
        private int buttonTextResId;

        private a_2(ViewGroup view, int textResId) {
            this.view = view;
            this.textResId = textResId;
        }

        public static a_2 a(ViewGroup view, int textResId) {
            return new a_2(view, textResId);
        }

        public a_2 b(int duration) {
            this.duration = duration;
            return this;
        }

        public a_2 a(int buttonTextResId) {
            this.buttonTextResId = buttonTextResId;
            return this;
        }

        public d a() {
            return new d(view, textResId, duration, buttonTextResId);
        }
    }
}
