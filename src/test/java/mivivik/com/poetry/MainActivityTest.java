/*
 * Tests the poem reader opened with a type. Tapping a title or swiping the poem changes the shown
 * pair from the titles and details arrays. The title row and buttons hide two seconds after the
 * last touch, the title row reports the end of a scroll, and sharing writes an image. Tests that
 * depend on timing instrument the app package, so its delays run on the main looper's clock and
 * idleFor can move them.
 */
package mivivik.com.poetry;

import static mivivik.com.poetry.Screens.open;
import static mivivik.com.poetry.Screens.swipe;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static void assertShows(MainActivity reader, int index) {
        assertEquals(reader.titles[index], ((TextView) reader.findViewById(R.id.joke_titile)).getText().toString());
        // The title and the poem text must both come from the same index.
        assertEquals(reader.details[index], ((TextView) reader.findViewById(R.id.tv_jokes)).getText().toString());
    }

    @Test
    public void titleTapAndSwipesShowTheRightPoem() {
        MainActivity reader = open(MainActivity.class, "sad");
        assertShows(reader, 0);
        ViewGroup row = reader.findViewById(R.id.horizontal_lv);
        // There is one title view per entry in the title row.
        assertEquals(reader.titles.length, row.getChildCount());

        row.getChildAt(1).performClick();
        // Idling runs the work the click posted before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertShows(reader, 1);
        View poem = reader.findViewById(R.id.scrollView);
        // A swipe from x 300 to x 100 moves to the next poem, and one from 100 to 300 moves to the
        // previous; the second forward swipe leaves index 2, so the sad list is expected to end
        // there.
        swipe(poem, 300, 100);
        assertShows(reader, 2);
        swipe(poem, 300, 100);
        assertShows(reader, 2);
        swipe(poem, 100, 300);
        assertShows(reader, 1);
        // the polls for the end of a touch are due on the looper's clock, not years ahead
        assertTrue(shadowOf(Looper.getMainLooper()).getLastScheduledTaskTime().toMillis() < SystemClock.uptimeMillis() + 2000);
    }

    @Test
    @Config(instrumentedPackages = "mivivik.com.poetry") // its clock is the main looper's
    public void controlsHideAfterTwoSecondsAndShowOnTouch() {
        MainActivity reader = open(MainActivity.class, "romantic");
        View row = reader.findViewById(R.id.horizontal_lv);
        View buttons = reader.findViewById(R.id.bottom_lay);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.GONE, row.getVisibility());
        assertEquals(View.GONE, buttons.getVisibility());

        // A swipe with no horizontal travel acts as a touch: the poem stays and the controls show
        // again.
        swipe(reader.findViewById(R.id.scrollView), 100, 100);
        assertShows(reader, 0);
        assertEquals(View.VISIBLE, row.getVisibility());
        assertEquals(View.VISIBLE, buttons.getVisibility());
        // Four seconds covers the two-second delay restarted by that touch.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(View.GONE, row.getVisibility());
    }

    @Test
    @Config(instrumentedPackages = "mivivik.com.poetry")
    public void aScrollOfTheTitleRowComesToRestOnce() {
        MainActivity reader = open(MainActivity.class, "sad");
        // A one-slot array lets the lambda count calls.
        int[] ends = {0};
        reader.horizontalScroll.setOnEndScrollListener(() -> ends[0]++);
        // Called directly as if the row had scrolled to x 40; one idle second must yield exactly
        // one end call.
        reader.horizontalScroll.onScrollChanged(40, 0, 0, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, ends[0]);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void shareThisSavesTheFramedPoemAsJpegAndOffersIt() {
        MainActivity reader = open(MainActivity.class, "sad");
        shadowOf(reader).clickMenuItem(R.id.sharethis);
        Intent chooser = shadowOf(reader).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("fileName.jpg", stream.getLastPathSegment());
        // Decoding needs the NATIVE graphics mode and shows that the file holds a real image.
        assertNotNull(BitmapFactory.decodeFile(stream.getPath()));
    }
}
