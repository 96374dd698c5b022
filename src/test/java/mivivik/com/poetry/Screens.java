/*
 * These helpers are shared by the other tests through static imports.
 */
package mivivik.com.poetry;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Opens a screen from the intent that the app gives it, and swipes on a view. */
final class Screens {

    static <T extends Activity> T open(Class<T> screen, String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        // A null type leaves the "type" extra out entirely.
        if (type != null) {
            intent.putExtra("type", type);
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static void swipe(View view, float fromX, float toX) {
        // Both events share time 0 and y 10 with no move between, so the view sees an instant
        // drag; a fromX above toX is a leftward swipe.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, toX, 10, 0));
    }
}
