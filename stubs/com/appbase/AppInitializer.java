// Stand-in for the app-base library's initializer: opens the record store for the application.
package com.appbase;

import android.content.Context;

public class AppInitializer {
    public static void init(Context context) {
        com.orm.SugarRecord.init(context);
    }
}
