// Stand-in for Glide's RequestManager: starts a request for a file path or a drawable resource id.
package com.bumptech.glide;

import android.content.Context;

public class RequestManager {
    private final Context context;

    RequestManager(Context context) {
        this.context = context;
    }

    /** model: a file path (String) or a drawable resource id (Integer). */
    public DrawableRequestBuilder load(Object model) {
        return new DrawableRequestBuilder(context, model);
    }
}
