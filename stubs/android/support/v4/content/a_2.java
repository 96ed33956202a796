// Stand-in for the support library's ContextCompat (shortened name): c is getColor.
package android.support.v4.content;

import android.content.Context;

public class a_2 {

    public static int c(Context context, int id) {
        return context.getColor(id);
    }
}
