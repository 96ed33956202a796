// Stand-in for Glide's entry point (Glide.with): hands out a request manager.
package com.bumptech.glide;

import android.app.Fragment;
import android.content.Context;

public class Glide {

    /**
     * An unattached fragment gives a null context here, unlike Glide, which throws.
     */
    public static RequestManager with(Fragment fragment) {
        return new RequestManager(fragment.getActivity());
    }

    public static RequestManager with(Context context) {
        return new RequestManager(context);
    }
}
