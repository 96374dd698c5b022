/*
 * Tests the three picture screens, which page through images in a ViewPager over a darkened
 * background. Drawables are identified by the resource they were created from, read through
 * Robolectric's drawable shadow. Tests that measure bitmaps, decode files or set a wallpaper run
 * in NATIVE graphics mode. The background picker is reached by clicking the selector and taking
 * the grid out of the latest dialog. Tiles are clicked with a freshly built view, and tile 2 of
 * the qomi screen opens a picture chooser whose result the test feeds back.
 */
package mivivik.com.poetry;

import static mivivik.com.poetry.Screens.open;
import static mivivik.com.poetry.Screens.swipe;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class PicturePagerTest {

    private static int resourceOf(Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }

    private static int pageShown(ViewPager pager) {
        // Looks up the first img_pager_item among the pager's children; ScreensTest expects a
        // single child right after opening.
        return resourceOf(((ImageView) pager.findViewById(R.id.img_pager_item)).getDrawable());
    }

    private static GridView openBackgrounds(Activity pagerScreen) {
        pagerScreen.findViewById(R.id.background_selector).performClick();
        // Only the most recently shown dialog is searched, so the picker must be opened just
        // before.
        return ShadowDialog.getLatestDialog().findViewById(R.id.gridView);
    }

    private static void tapTile(GridView grid, int position) {
        // getView with no recycled view builds a new tile to pass as the clicked view; the id
        // passed equals the position.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    @Test
    public void pagesSwipeAndBackgroundTile() {
        TasweeryJokesActivity1 screen = open(TasweeryJokesActivity1.class, "romantic");
        ViewPager pager = screen.findViewById(R.id.pager_introduction);
        assertEquals(R.drawable.romanticimg, resourceOf(((ImageView) screen.findViewById(R.id.title)).getDrawable()));
        assertEquals(R.drawable.bg1, resourceOf(pager.getBackground()));
        // A color filter on the background is how these tests see that it is darkened.
        assertNotNull(pager.getBackground().getColorFilter());
        assertEquals(screen.romanticImages[0], pageShown(pager));

        // Swiping leftward from x 300 to 100 shows the second image, and swiping back shows the
        // first.
        swipe(pager, 300, 100);
        assertEquals(screen.romanticImages[1], pageShown(pager));
        swipe(pager, 100, 300);
        assertEquals(screen.romanticImages[0], pageShown(pager));

        GridView grid = openBackgrounds(screen);
        assertEquals(ClassicImageAdapter.class, grid.getAdapter().getClass());
        tapTile(grid, 1);
        assertEquals(R.drawable.bg2, resourceOf(pager.getBackground()));
        assertNotNull(pager.getBackground().getColorFilter());
        // Picking a tile also closes the picker.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aSadTypeStillShowsPictures() {
        // With type "sad", each screen still starts on its own first image.
        TasweeryJokesActivity1 romantic = open(TasweeryJokesActivity1.class, "sad");
        assertEquals(romantic.romanticImages[0], pageShown(romantic.findViewById(R.id.pager_introduction)));
        TasweeryJokesActivity3 qomi = open(TasweeryJokesActivity3.class, "sad");
        assertEquals(qomi.quoteImages[0], pageShown(qomi.findViewById(R.id.pager_introduction)));
        TasweeryJokesActivity4 eid = open(TasweeryJokesActivity4.class, "sad");
        assertEquals(eid.eidImages[0], pageShown(eid.findViewById(R.id.pager_introduction)));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void thumbnailsMapTheLongerSideTo120WideAnd96High() {
        GridView grid = openBackgrounds(open(TasweeryJokesActivity4.class, "Eid"));
        Bitmap thumbnail = ((BitmapDrawable) ((ImageView) grid.getAdapter().getView(0, null, grid)).getDrawable()).getBitmap();
        // This works out to 72 pixels wide against the 96-pixel height.
        assertEquals(60 * 120 / 100, thumbnail.getWidth());
        assertEquals(96, thumbnail.getHeight());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void ownPictureBecomesTheScaledDarkenedBackground() throws Exception {
        TasweeryJokesActivity3 screen = open(TasweeryJokesActivity3.class, "qomi");
        tapTile(openBackgrounds(screen), 2);
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        File notAPicture = new File(screen.getCacheDir(), "notes.txt");
        // A file that does not decode as a picture leaves the background on bgqn3.
        Files.write(notAPicture.toPath(), "not a picture".getBytes());
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(notAPicture)));
        assertEquals(R.drawable.bgqn3, resourceOf(screen.findViewById(R.id.pager_introduction).getBackground()));

        tapTile(openBackgrounds(screen), 2);
        chooser = shadowOf(screen).getNextStartedActivity();
        // The chooser wraps a GET_CONTENT request.
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        File picked = new File(screen.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            // The source is 1200 by 800; the expected 600 by 666 is not a uniform scale of it.
            Bitmap.createBitmap(1200, 800, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Drawable background = screen.findViewById(R.id.pager_introduction).getBackground();
        Bitmap scaled = ((BitmapDrawable) background).getBitmap();
        assertEquals(600, scaled.getWidth());
        assertEquals(666, scaled.getHeight());
        // The chosen picture is darkened like the bundled backgrounds.
        assertNotNull(background.getColorFilter());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void shareThisAndSetWallpaperUseThePicture() {
        TasweeryJokesActivity4 screen = open(TasweeryJokesActivity4.class, "Eid");
        shadowOf(screen).clickMenuItem(R.id.sharethis);
        Intent share = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        Bitmap shared = BitmapFactory.decodeFile(stream.getPath());
        View snapview = screen.findViewById(R.id.snapview);
        // The shared image is as wide as the snapview, and the wallpaper below is as high, so both
        // are sized from that view.
        assertEquals(snapview.getWidth(), shared.getWidth());

        shadowOf(screen).clickMenuItem(R.id.set_wallpaper);
        // Reading the set wallpaper needs WallpaperManager to load, which the empty
        // android.app.wallpaper.WallpaperDescription class in the test sources allows.
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(screen)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals(snapview.getHeight(), wallpaper.getHeight());
    }

    @Test
    public void settingsWaitsForALoadedInterstitialToClose() {
        TasweeryJokesActivity3 screen = open(TasweeryJokesActivity3.class, "qomi");
        shadowOf(screen).clickMenuItem(R.id.action_settings);
        // After setup the interstitial is loaded, so the settings screen starts only once the
        // looper is idled.
        assertNull(shadowOf(screen).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(settings.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
