// Stand-in for Glide's entry point (Glide.with) under its shortened name: hands out a request manager.
package com.bumptech.glide;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;

public class g_2 {

    public static RequestManager a(Activity activity) {
        return new RequestManager(activity);
    }

    public static RequestManager a(Fragment fragment) {
        return new RequestManager(fragment.getActivity());
    }

    public static RequestManager b(Context context) {
        return new RequestManager(context);
    }
}
