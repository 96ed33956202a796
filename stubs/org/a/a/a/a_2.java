// Stand-in for the view-binding runtime's ActivityIntentBuilder: builds the intent that starts an activity.
package org.a.a.a;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

public abstract class a_2<I extends a_2<I>> {
    protected Bundle a;
    protected Context b;
    protected Intent c;

    public a_2(Context context, Class<?> clazz) {
        b = context;
        c = new Intent(context, clazz);
    }

    /** Starts the activity without a request code. */
    public e a() {
        return a(-1);
    }

    public abstract e a(int requestCode);

    @SuppressWarnings("unchecked")
    public I a(String name, Parcelable value) {
        c.putExtra(name, value);
        return (I) this;
    }

    @SuppressWarnings("unchecked")
    public I a(String name, int value) {
        c.putExtra(name, value);
        return (I) this;
    }

    @SuppressWarnings("unchecked")
    public I a(String name, boolean value) {
        c.putExtra(name, value);
        return (I) this;
    }

    @SuppressWarnings("unchecked")
    public I a(String name, String value) {
        c.putExtra(name, value);
        return (I) this;
    }
}
