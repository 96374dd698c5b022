/*
 * Shows a swipeable pager of picture drawables over a darkened background that the user can
 * change, and lets the user share the visible view as a PNG or set it as wallpaper. onCreate takes
 * the title image, the background and whether to start on a random page from the "type" extra or a
 * random draw. It then calls setupPager and wires the background selector. The selector dialog
 * either applies a bundled background or starts a picture chooser, whose result onActivityResult
 * scales and applies. An interstitial ad is shown before settings open, with destination telling
 * its close listener where to go.
 */
package mivivik.com.poetry;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;

public class TasweeryJokesActivity1 extends AppCompatActivity implements
        ViewPager.OnPageChangeListener, View.OnClickListener {

    /**
     * Order matters: the selector grid lists these in array order and a clicked position indexes
     * straight back into this array, with index 2 taken by the user's own picture.
     */
    public int[] backgrounds = new int[]{R.drawable.bg1, R.drawable.bg2,
            R.drawable.bgupload, R.drawable.bg6, R.drawable.bg9,
            R.drawable.bg12, R.drawable.bg13, R.drawable.bg14, R.drawable.bg18,
            R.drawable.bg19, R.drawable.bg28, R.drawable.bg31, R.drawable.bg43,
            R.drawable.bg47, R.drawable.bg49};

    private ViewPager pager;
    private ImagePagerAdapter pagerAdapter;
    /**
     * Updated from onPageScrolled with the position the pager reports while scrolling.
     */
    private int currentPage;

    ImageView titleImage;
    InterstitialAd interstitialAd;
    int destination = 0;
    /**
     * The drawables handed to ImagePagerAdapter; onCreate must set this before setupPager runs.
     */
    public int[] images;
    public int[] romanticImages = new int[]{R.drawable.r1, R.drawable.r2,
            R.drawable.r3, R.drawable.r4, R.drawable.r5, R.drawable.r6,
            R.drawable.r7, R.drawable.r8, R.drawable.r9, R.drawable.r10,
            R.drawable.r11, R.drawable.r12, R.drawable.r13, R.drawable.r14,
            R.drawable.r15, R.drawable.r16, R.drawable.r17, R.drawable.r18,
            R.drawable.r19, R.drawable.r20, R.drawable.r21, R.drawable.r23,
            R.drawable.r24, R.drawable.r25, R.drawable.r28, R.drawable.r30,
            R.drawable.r31, R.drawable.r32, R.drawable.r33, R.drawable.r34,
            R.drawable.r36, R.drawable.r39, R.drawable.r40, R.drawable.r42,
            R.drawable.r43, R.drawable.r44, R.drawable.r45, R.drawable.r46,
            R.drawable.r47, R.drawable.r48, R.drawable.r49, R.drawable.r50,
            R.drawable.r51, R.drawable.r52, R.drawable.r53, R.drawable.r54,
            R.drawable.r55, R.drawable.r56, R.drawable.r57, R.drawable.r58,
            R.drawable.r59, R.drawable.r60, R.drawable.r61, R.drawable.r62,
            R.drawable.r63, R.drawable.r64, R.drawable.r65, R.drawable.r66,
            R.drawable.r67, R.drawable.r68, R.drawable.r69, R.drawable.r70};
    ClassicImageAdapter backgroundAdapter;
    /**
     * Stays 1 unless onCreate picks a fixed start; setupPager reads it to decide whether to jump
     * to a random page.
     */
    int randomStart = 1;

    /**
     * Request code for the picture chooser; onActivityResult matches on it to tell that result
     * apart.
     */
    private static int pickRequestCode = 1;
    private Uri imageUri;

    /**
     * Divides each side by the longer one, so the width becomes at most 600 and the height at most
     * 1000, and the aspect ratio changes unless it fits those caps. With integer division,
     * 1200x800 gives 600x666 and 800x1200 gives 400x1000.
     */
    private static Bitmap scaleBitmap(Bitmap bm) {
        int maxDimension;
        if (bm.getWidth() > bm.getHeight()) {
            maxDimension = bm.getWidth();
        } else {
            maxDimension = bm.getHeight();
        }

        return Bitmap.createScaledBitmap(bm, bm.getWidth() * 600
                / maxDimension, bm.getHeight() * 1000 / maxDimension, true);
    }

    private void setupBackgroundSelector() {
        findViewById(R.id.background_selector).setOnClickListener(
                new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        showBackgroundDialog();
                    }
                });
    }

    GridView backgroundGrid;

    private void showBackgroundDialog() {

        // A new dialog is built on each click, so the grid and its adapter are recreated every
        // time the selector opens.
        final Dialog dialog = new Dialog(this);

        dialog.setContentView(R.layout.activity_background_selector);
        dialog.setTitle("     Change Background");

        // The dialog is shown before the grid is looked up; dialog.findViewById searches the
        // content view set above.
        dialog.show();

        backgroundGrid = (GridView) dialog.findViewById(R.id.gridView);
        backgroundAdapter = new ClassicImageAdapter(this,
                R.layout.grid_item_layout, backgroundItems());
        backgroundGrid.setAdapter(backgroundAdapter);

        backgroundGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // the third entry lets the user pick an own picture
                if (position == 2) {
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    startActivityForResult(
                            Intent.createChooser(intent, "Select Picture"),
                            pickRequestCode);
                    dialog.dismiss();
                } else {
                    // Grid positions equal indexes into backgrounds because backgroundItems adds
                    // them in array order; the darkening filter is set again because the newly set
                    // drawable carries none.
                    pager.setBackgroundResource(backgrounds[position]);
                    pager.getBackground().setColorFilter(0x7f000002,
                            PorterDuff.Mode.DARKEN);
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Wraps each background id in a ValueHolder, one per array entry, keeping array order.
     */
    private ArrayList<ValueHolder> backgroundItems() {
        ArrayList<ValueHolder> backgroundItems = new ArrayList<ValueHolder>();

        for (int i = 0; i < backgrounds.length; i++) {

            backgroundItems.add(new ValueHolder(backgrounds[i]));
        }
        return backgroundItems;
    }

    private String getDateString() {

        Calendar c = Calendar.getInstance();
        int curYear = c.get(Calendar.YEAR);
        // Calendar.MONTH counts from zero, hence the +1; month and day then take two decimal
        // digits each after the year.
        int curMonth = c.get(Calendar.MONTH) + 1;
        int curDay = c.get(Calendar.DATE);

        int date = curYear * 10000 + curMonth * 100 + curDay;
        Log.w("DATE:", String.valueOf(date));

        return String.valueOf(date);
    }

    private String getTimeString() {
        Calendar c = Calendar.getInstance();
        int curHour = c.get(Calendar.HOUR_OF_DAY);
        int curMinute = c.get(Calendar.MINUTE);
        int curSecond = c.get(Calendar.SECOND);

        // Packs the time as HHMMSS with no leading zero: 09:05:03 becomes 90503, and 00:00:07
        // becomes 7.
        int time = curHour * 10000 + curMinute * 100 + curSecond;
        Log.w("TIME:", String.valueOf(time));

        return String.valueOf(time);
    }


    private void requestAd() {

        AdRequest adRequest = new AdRequest.Builder().addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID").build();
        interstitialAd.loadAd(adRequest);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                  int positionOffsetPixels) {
        currentPage = position;
    }

    @Override
    public void onPageSelected(int position) {
    }

    public void setupPager() {
        pagerAdapter = new ImagePagerAdapter(this, images);

        pager.setAdapter(pagerAdapter);
        pager.setCurrentItem(0); // change this to a value > 0 if you want to
        // start from another item
        pager.setOnPageChangeListener(this);

        // The cast truncates toward zero, so Math.random() * n - 1 anywhere in (-1, 1) maps to
        // page 1. With n = 10, 0.05 gives page 1 and 0.95 gives page 9, so page 0 comes up only
        // when Math.random returns exactly 0.
        if (randomStart == 1) {
            int pos = (int) (Math.random()
                    * pagerAdapter.getCount() - 1) + 1;
            pager.setCurrentItem(pos);
        }

    }

    public void shareSnapshot() {
        // Joining the date, the time and a random fraction gives each snapshot its own file name
        // in the cache directory.
        String TIME = getDateString() + "_" + getTimeString() + "_"
                + Math.random();

        View v1 = findViewById(R.id.snapview);
        // getDrawingCache needs the cache turned on to return the rendered view; it is turned off
        // again after the try, so the cache is released whether or not sharing worked.
        v1.setDrawingCacheEnabled(true);
        Bitmap bitmap = v1.getDrawingCache();

        try {

            File file = new File(getApplicationContext().getCacheDir(), TIME
                    + ".png");
            try (FileOutputStream fOut = new FileOutputStream(file)) {
                // PNG is lossless, so the quality value of 100 has no effect; try-with-resources
                // closes the stream when the block ends.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                fOut.flush();
            }
            // Makes the file readable by all users, not only the owner, so the receiving app can
            // open the file Uri.
            file.setReadable(true, false);
            final Intent intent = new Intent(android.content.Intent.ACTION_SEND);
            intent.putExtra(android.content.Intent.EXTRA_STREAM,
                    Uri.fromFile(file));
            // The text extra carries a message with the store link, and the image goes along as
            // the stream extra.
            intent.putExtra(android.content.Intent.EXTRA_TEXT,
                    "مزید دلچسپ اردو شاعری کے لیئے یہاں کلک کریں\n https://play.google.com/store/apps/details?id=mivivik.com.poetry");
            intent.putExtra(android.content.Intent.EXTRA_TITLE, "دلچسپ شاعری");
            intent.setType("image/*");
            startActivity(Intent.createChooser(intent, "choose one"));

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Could not share", Toast.LENGTH_LONG).show();
        }
        v1.setDrawingCacheEnabled(false);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Acts only on the chooser's request code, and only with a successful result and non-null
        // data.
        if (requestCode == pickRequestCode && resultCode == RESULT_OK
                && null != data) {

            imageUri = data.getData();

            try {

                // The stream is closed once the drawable is decoded; the Uri text serves as the
                // drawable's source name.
                final InputStream pickedStream = getContentResolver()
                        .openInputStream(imageUri);
                Drawable pickedDrawable = Drawable
                        .createFromStream(pickedStream,
                                imageUri.toString());
                pickedStream.close();
                // The cast assumes the stream decoded to a bitmap. A null decode or a non-bitmap
                // source throws here, and the catch below keeps the background.
                final Bitmap picked = ((BitmapDrawable) pickedDrawable)
                        .getBitmap();
                // The picked bitmap is shrunk with scaleBitmap before becoming the background,
                // then gets the same darkening filter as the bundled backgrounds.
                BitmapDrawable scaled = new BitmapDrawable(scaleBitmap(picked));
                pager.setBackgroundDrawable(scaled);
                pager.getBackground().setColorFilter(0x7f000002,
                        PorterDuff.Mode.DARKEN);

            } catch (Exception exc) {
                Toast.makeText(this, "Could not open the picture", Toast.LENGTH_LONG).show();
            }

        }
        // Takes a bitmap from the "data" extra and sets it as the background unscaled, with the
        // same darkening filter.
        if (requestCode == 2) {
            Bundle extras = data.getExtras();
            if (extras != null) {
                try {
                    Bitmap yourImage = (Bitmap) extras.getParcelable("data");
                    BitmapDrawable bg = new BitmapDrawable(yourImage);
                    pager.setBackgroundDrawable(bg);
                    pager.getBackground().setColorFilter(0x7f000002,
                            PorterDuff.Mode.DARKEN);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    @Override
    public void onClick(View v) {
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tasweeryjokes1);
        setTitle("");
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        titleImage = (ImageView) toolbar.findViewById(R.id.title);

        // The listener and the first load are set up at creation; onAdClosed opens settings only
        // when destination is 1, then loads the next ad.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                if (destination == 1) {
                    Intent intent = new Intent(TasweeryJokesActivity1.this, settings.class);
                    startActivity(intent);
                }

                requestAd();
            }
        });
        requestAd();


        pager = (ViewPager) findViewById(R.id.pager_introduction);
        // the pictures shown unless a branch below picks others
        images = romanticImages;

        try {
            Intent intent = getIntent();
            // getStringExtra returns null when there is no "type" extra, so equals throws, the
            // catch shows a toast and randomStart stays 1. "sad" and "romantic" each fix the
            // background and title and turn off the random start, while any other type leaves
            // randomStart at 1.
            if (intent.getStringExtra("type").equals("sad")) {
                pager.setBackgroundResource(R.drawable.bg11);
                titleImage.setImageResource(R.drawable.ghamgeenimg);
                randomStart = 0;
            } else if (intent.getStringExtra("type").equals(
                    "romantic")) {
                images = romanticImages;
                pager.setBackgroundResource(R.drawable.bg1);
                titleImage.setImageResource(R.drawable.romanticimg);
                randomStart = 0;
            }

        } catch (Exception e) {
            Toast.makeText(this, "thisi is", Toast.LENGTH_LONG).show();
        }

        if (randomStart == 1) {
            // Gives 1..5. Only 2 and 3 change anything; other values keep the romantic pictures and
            // the layout's background.
            int pos = (int) (Math.random() * 5) + 1;

            // Branch 2 leaves randomStart at 1, so the pager still opens on a random page, while
            // branch 3 sets it to 0 and the pager opens on page 0.
            if (pos == 2) {
                pager.setBackgroundResource(R.drawable.bg1);
                titleImage.setImageResource(R.drawable.ghamgeenimg);
            } else if (pos == 3) {
                images = romanticImages;
                pager.setBackgroundResource(R.drawable.bg3);
                titleImage.setImageResource(R.drawable.romanticimg);
                randomStart = 0;
            }

        }

        // The banner loads before setupPager, which relies on images and randomStart as the
        // branches above left them.
        AdView madView = (AdView) findViewById(R.id.adView);
        madView.loadAd(new AdRequest.Builder().build());
        setupPager();


        setupBackgroundSelector();
        // The pager has a background here: one set above, or the layout's.
        pager.getBackground()
                .setColorFilter(0x7f000002, PorterDuff.Mode.DARKEN); // for
        // tint

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean ret = true;

        int id = item.getItemId();

        //noinspection SimplifiableIfStatement

        if (id == R.id.home) {

            Intent intent = new Intent(this, HomeScreenActivity.class);
            startActivity(intent);
            finish();
        }

        else if (id == R.id.set_wallpaper) {
            // Captures snapview through its drawing cache, as shareSnapshot does, and hands the
            // bitmap to WallpaperManager; an IOException shows a toast, and the cache is turned
            // off in either case.
            final View v1 = findViewById(R.id.snapview);
            v1.setDrawingCacheEnabled(true);
            Bitmap bitmap = v1.getDrawingCache();
            WallpaperManager myWallpaperManager = WallpaperManager
                    .getInstance(this);
            try {
                myWallpaperManager.setBitmap(bitmap);
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(this, "Could not set the wallpaper", Toast.LENGTH_LONG).show();
            }
            v1.setDrawingCacheEnabled(false);
        }

        else {

            if (id == R.id.action_settings) {

                // Setting destination to 1 makes the close listener open settings, so the user
                // reaches settings after the ad; without a loaded ad, settings opens at once.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                    destination = 1;
                } else {
                    Intent intent = new Intent(this, settings.class);
                    startActivity(intent);
                }
            } else if (id == R.id.rate) {
                Intent intnet = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=mivivik.com.poetry"));
                startActivity(intnet);
            } else if (id == R.id.sharethis) {
                shareSnapshot();
            } else if (id == R.id.exit) {
                // Brings up the device launcher in a new task; this activity is not finished.
                Intent homeIntent = new Intent(Intent.ACTION_MAIN);
                homeIntent.addCategory(Intent.CATEGORY_HOME);
                homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(homeIntent);
            } else if (id == R.id.more) {
                Intent intent2 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer"));
                startActivity(intent2);
            } else if (id == R.id.share) {
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Urdu Lateefy");
                // Unlike shareSnapshot, this sends only text with the store link, through a
                // chooser.
                String sAux = "مزید دلچسپ اردو شاعری کے لیئے یہاں کلک کریں\n https://play.google.com/store/apps/details?id=mivivik.com.poetry";
                sendIntent.putExtra(Intent.EXTRA_TEXT, sAux);
                startActivity(Intent.createChooser(sendIntent, "choose one"));
            } else {
                ret = super.onOptionsItemSelected(item);
            }

        }
        // True for every item handled here; unmatched items return the superclass result.
        return ret;
    }

}
