/*
 * Smoke test that each screen opens through Screens.open with the type its callers pass and shows
 * its first content, with all screens in NATIVE graphics mode.
 */
package mivivik.com.poetry;

import static mivivik.com.poetry.Screens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreensTest {

    @Test
    public void everyScreenOpensWithItsFirstContent() {
        // The two home screens are only checked for an action bar.
        assertNotNull(open(SecondHomeScreenActivity.class, null).getActionBar());
        assertNotNull(open(HomeScreenActivity.class, null).getActionBar());

        MainActivity reader = open(MainActivity.class, "sad");
        assertEquals(reader.getResources().getStringArray(R.array.SadPoetryTitles)[0],
                ((TextView) reader.findViewById(R.id.joke_titile)).getText().toString());

        assertEquals(1, ((ViewPager) open(TasweeryJokesActivity1.class, "romantic")
                .findViewById(R.id.pager_introduction)).getChildCount());
        assertEquals(1, ((ViewPager) open(TasweeryJokesActivity3.class, "qomi")
                .findViewById(R.id.pager_introduction)).getChildCount());
        assertEquals(1, ((ViewPager) open(TasweeryJokesActivity4.class, "Eid")
                .findViewById(R.id.pager_introduction)).getChildCount());

        TextifyJokes_Activity textify = open(TextifyJokes_Activity.class, "mutafarik");
        String firstEntry = textify.getResources().getStringArray(R.array.mutafarik_poetry)[0];
        // There is one row per line of the first entry; split drops trailing empty strings, so
        // newlines at the end of the entry add no rows.
        assertEquals(firstEntry.split("\n").length,
                ((ViewGroup) textify.findViewById(R.id.imageslayout)).getChildCount());

        // The settings radio group holds three children.
        assertEquals(3, ((ViewGroup) open(settings.class, null).findViewById(R.id.radiogroup)).getChildCount());
    }
}
