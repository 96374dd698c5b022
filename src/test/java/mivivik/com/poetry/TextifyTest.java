/*
 * Tests the text poetry screen, which lays out each entry of poetryLines as one row per line
 * inside imageslayout. Swipes on the background step currentIndex, and the "tasweeri" type still
 * loads the mutafarik entries under the same title. It also checks that sharing starts a single
 * chooser and that a background tile replaces the background.
 */
package mivivik.com.poetry;

import static mivivik.com.poetry.Screens.open;
import static mivivik.com.poetry.Screens.swipe;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextifyTest {

    /**
     * The expected title, compared as this exact escaped text.
     */
    private static final String MISCELLANEOUS = "\u0645\u062a\u0641\u0631\u0642";

    private static void assertRowsOf(TextifyJokes_Activity screen, int entry) {
        ViewGroup rows = screen.findViewById(R.id.imageslayout);
        // The row count is the number of newline-separated lines of that entry.
        assertEquals(screen.poetryLines[entry].split("\n").length, rows.getChildCount());
        int widest = 0;
        for (int i = 0; i < rows.getChildCount(); i++) {
            widest = Math.max(widest, rows.getChildAt(i).getLayoutParams().width);
        }
        // The widest row's layout width must equal the display width in pixels.
        assertEquals(screen.getResources().getDisplayMetrics().widthPixels, widest);
    }

    @Test
    public void linesAreDrawnAsRowsAndSwipesMoveBetweenEntries() {
        TextifyJokes_Activity screen = open(TextifyJokes_Activity.class, "mutafarik");
        assertEquals(MISCELLANEOUS, ((TextView) screen.findViewById(R.id.title)).getText().toString());
        assertRowsOf(screen, 0);
        View background = screen.findViewById(R.id.intro_images);
        // There is no horizontal travel, so the entry stays.
        swipe(background, 200, 200);
        assertEquals(0, screen.currentIndex);
        // A leftward swipe from x 300 to 100 moves to entry 1, and the reverse returns to 0.
        swipe(background, 300, 100);
        assertRowsOf(screen, 1);
        swipe(background, 100, 300);
        assertRowsOf(screen, 0);
        // Any file the screen leaves in its cache directory must have content; the file's name is
        // the failure message.
        for (File saved : screen.getCacheDir().listFiles()) {
            assertTrue(saved.getName(), saved.length() > 0);
        }
    }

    @Test
    public void shareThisOffersTheScreenOnce() {
        TextifyJokes_Activity screen = open(TextifyJokes_Activity.class, "mutafarik");
        shadowOf(screen).clickMenuItem(R.id.sharethis);
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // A second started activity would mean the chooser was started twice.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void anyOtherTypeShowsTheMiscellaneousPoetry() {
        TextifyJokes_Activity screen = open(TextifyJokes_Activity.class, "tasweeri");
        assertEquals(MISCELLANEOUS, ((TextView) screen.findViewById(R.id.title)).getText().toString());
        assertEquals(screen.getResources().getStringArray(R.array.mutafarik_poetry)[0], screen.poetryLines[0]);
        assertRowsOf(screen, 0);
    }

    @Test
    public void backgroundTileChangesTheBackground() {
        TextifyJokes_Activity screen = open(TextifyJokes_Activity.class, "mutafarik");
        screen.findViewById(R.id.background_selector).performClick();
        GridView grid = ShadowDialog.getLatestDialog().findViewById(R.id.gridView);
        assertEquals(ModernImageAdapter.class, grid.getAdapter().getClass());
        // A fresh tile view is passed as the clicked view for tile 0.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        View background = screen.findViewById(R.id.intro_images);
        assertEquals(R.drawable.bg3, shadowOf(background.getBackground()).getCreatedFromResId());
        // Picking a tile also closes the picker dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
