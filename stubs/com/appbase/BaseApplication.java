// Stand-in for the app-base library's Application class, which the app's BaseApp extends.
package com.appbase;

import android.app.Application;

public class BaseApplication extends Application {
}
