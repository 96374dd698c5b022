/*
 * Drives the app's two home screens under Robolectric and checks each button and menu item by the
 * intent it starts. The helpers next, assertOpens and assertView read the shadow's next started
 * activity, which takes that intent off a queue. So checks must follow the order of the clicks,
 * and each intent can be checked only once. Screens built with create() alone are asserted to have
 * no loaded interstitial, so taps start at once. With setup() an interstitial is loaded, and the
 * choice waits until the main looper is idled.
 */
package mivivik.com.poetry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {

    private static final String STORE = "https://play.google.com/store/apps/details?id=";

    /**
     * Clicks the first view in tree order whose text contains the given string, ignoring case; if
     * nothing matches, get(0) throws IndexOutOfBoundsException.
     */
    static void tap(Activity screen, String text) {
        ArrayList<View> found = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    static Intent next(Activity screen) {
        // Returns null when nothing was started since the last call.
        return shadowOf(screen).getNextStartedActivity();
    }

    static void assertOpens(Activity screen, Class<?> target, String type) {
        Intent intent = next(screen);
        assertEquals(target.getName(), intent.getComponent().getClassName());
        // A null type expects the intent to carry no "type" extra.
        assertEquals(type, intent.getStringExtra("type"));
    }

    static void assertView(Activity screen, String url) {
        Intent intent = next(screen);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(url, intent.getDataString());
    }

    static void assertMenuHidesHomeAndWallpaper(Activity screen) {
        Menu menu = ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu();
        // Items are checked by position, 0 and 3, so reordering the menu resource changes which
        // items this covers.
        assertFalse(menu.getItem(0).isVisible());
        assertFalse(menu.getItem(3).isVisible());
        assertTrue(menu.findItem(R.id.action_settings).isVisible());
    }

    @Test
    public void launcherOpensHomeAndHandlesItsMenu() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("mivivik.com.poetry");
        // Built with the intent the package manager gives for launching the package, as Android
        // would start the app.
        Activity launcher = Robolectric.buildActivity(SecondHomeScreenActivity.class, launch).setup().get();

        assertMenuHidesHomeAndWallpaper(launcher);
        shadowOf(launcher).clickMenuItem(R.id.action_settings);
        assertOpens(launcher, settings.class, null);
        shadowOf(launcher).clickMenuItem(R.id.rate);
        assertView(launcher, STORE + "mivivik.com.poetry");
        shadowOf(launcher).clickMenuItem(R.id.more);
        assertEquals(Intent.ACTION_VIEW, next(launcher).getAction());
        shadowOf(launcher).clickMenuItem(R.id.exit);
        assertTrue(next(launcher).hasCategory(Intent.CATEGORY_HOME));
        shadowOf(launcher).clickMenuItem(R.id.share);
        // Share starts a chooser, and the plain-text send intent is wrapped in its EXTRA_INTENT.
        Intent shared = next(launcher).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", shared.getType());

        launcher.findViewById(R.id.imageButton).performClick();
        assertOpens(launcher, HomeScreenActivity.class, null);
        // The image button both opens the other home screen and finishes this one.
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void categoriesOpenTheirScreensWhileNoAdIsLoaded() {
        HomeScreenActivity home = Robolectric.buildActivity(HomeScreenActivity.class).create().get();
        assertFalse(home.interstitial.isLoaded());
        // Each row holds the button text, the expected screen and the expected type; Tasweeri and
        // Mutafarik reach the same screen and differ only by type, and the Eid type keeps its
        // capital.
        Object[][] categories = {
                {"Romantic", TasweeryJokesActivity1.class, "romantic"},
                {"Sad", MainActivity.class, "sad"},
                {"Tasweeri", TextifyJokes_Activity.class, "tasweeri"},
                {"Qomi", TasweeryJokesActivity3.class, "qomi"},
                {"Eid", TasweeryJokesActivity4.class, "Eid"},
                {"Mutafarik", TextifyJokes_Activity.class, "mutafarik"}};
        for (Object[] category : categories) {
            tap(home, (String) category[0]);
            assertOpens(home, (Class<?>) category[1], (String) category[2]);
        }
    }

    @Test
    public void aLoadedAdShowsFirstAndThePendingChoiceOpensWhenItCloses() {
        HomeScreenActivity home = Robolectric.buildActivity(HomeScreenActivity.class).setup().get();
        assertTrue(home.interstitial.isLoaded());
        tap(home, "Mutafarik");
        // The loaded ad comes first, so the choice is held back and nothing has started yet.
        assertNull(next(home));
        // Idling runs the posted ad close, after which the held choice starts; the ad is loaded
        // again for the next tap.
        shadowOf(Looper.getMainLooper()).idle();
        assertOpens(home, TextifyJokes_Activity.class, "mutafarik");
        assertTrue(home.interstitial.isLoaded());

        tap(home, "Totky");
        assertNull(next(home));
        shadowOf(Looper.getMainLooper()).idle();
        assertView(home, STORE + "mivivik.com.urdutootkay");
    }

    @Test
    public void homeExtrasOpenTheStoreShareAndMenu() {
        HomeScreenActivity home = Robolectric.buildActivity(HomeScreenActivity.class).create().get();
        tap(home, "Totky");
        assertView(home, STORE + "mivivik.com.urdutootkay");
        tap(home, "Rate us");
        assertView(home, STORE + "mivivik.com.poetry");
        tap(home, "Share");
        assertEquals(Intent.ACTION_CHOOSER, next(home).getAction());

        // The menu checks use a second screen built with setup(), while the one above only went
        // through create().
        Activity shown = Robolectric.buildActivity(HomeScreenActivity.class).setup().get();
        assertMenuHidesHomeAndWallpaper(shown);
        shadowOf(shown).clickMenuItem(R.id.action_settings);
        assertOpens(shown, settings.class, null);
    }
}
