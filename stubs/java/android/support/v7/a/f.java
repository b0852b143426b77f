package android.support.v7.a;

import android.app.Activity;

/**
 * Stand-in for the app-compat activity base class that MainActivity extends. It adds nothing to a
 * plain Activity.
 */
public class f extends Activity {
}
