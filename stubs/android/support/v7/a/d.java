/*
 * Stand-in for the support library's base activity, known to this app only by its shortened name
 * android.support.v7.a.d. Only what the app calls: a(Toolbar) makes the toolbar the action bar.
 */
package android.support.v7.a;

import android.app.Activity;
import android.support.v7.widget.Toolbar;

public class d extends Activity {

    public void a(Toolbar toolbar) {
        setActionBar(toolbar);
    }
}
