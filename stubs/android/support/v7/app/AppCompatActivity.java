// Stand-in for the support library's AppCompatActivity: the framework Activity (the app uses framework fragments).
package android.support.v7.app;

/**
 * Adds nothing to Activity: no support action bar, compat delegate or support fragment manager,
 * unlike the library.
 */
public class AppCompatActivity extends android.app.Activity {
}
