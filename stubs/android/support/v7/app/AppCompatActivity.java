/*
 * Stand-in for the support library's AppCompatActivity. Only what the app calls:
 * setSupportActionBar(Toolbar) makes the toolbar the action bar.
 */
package android.support.v7.app;

import android.app.Activity;
import android.support.v7.widget.Toolbar;

public class AppCompatActivity extends Activity {

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }
}
