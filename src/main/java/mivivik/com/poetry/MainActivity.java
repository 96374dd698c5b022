/*
 * Shows one poem at a time from a pair of parallel string arrays chosen by the "type" extra. The
 * screen also has a horizontal strip of title buttons, swipe navigation, controls that hide
 * themselves, and screenshot sharing. titles and details are index-aligned, and currentIndex
 * points into both. Button taps, swipes and next/previous all update the title view, the text view
 * and currentIndex, then centre the matching strip button. Touches and strip scrolling show the
 * strip and bottom bar and start a 100 ms poll. Once a second passes with no activity, the poll
 * schedules the hide two seconds later. Sharing renders the poem layout into a bitmap, writes it
 * as a JPEG on external storage and offers it through a share chooser; onResume deletes that file.
 */
package mivivik.com.poetry;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;

public class MainActivity extends AppCompatActivity {
    LinearLayout horizontalLayout;
    Bitmap screenshot;
    ScrollView scrollView;
    /**
     * X of the last ACTION_DOWN on the scroll view, compared with the ACTION_UP X to detect a
     * swipe.
     */
    private float touchStartX;
    TextView jokeText;
    /**
     * One button per title, in the same order as titles, so a button's index is also the index
     * into details.
     */
    TextView[] jokeButtons;
    String[] titles;
    LinearLayout jokeLayout;
    String[] details;
    /**
     * Index of the shown entry; next and previous keep it within 0..details.length-1.
     */
    int currentIndex = 0;
    /**
     * Time of the last touch or scroll, or -1 while no hide poll is running. onStartScroll sets it
     * to a far-future marker so a running poll keeps waiting while the strip scrolls.
     */
    private long lastScrollTime = -1;
    Runnable hideRunnable;
    ResponsiveScrollView horizontalScroll;
    Handler handler = new Handler();
    /**
     * Copy of the marker written by onStartScroll. onEndScroll compares against it to tell whether
     * a touch has replaced the marker since the scroll began.
     */
    private long pendingScrollTime = -1;
    /**
     * Last written screenshot; stays null until the first share.
     */
    File screenshotFile;

    /**
     * Centres view in the strip. The target scroll X is the child's midpoint minus half the parent
     * width. For a child spanning 300..400 in a 200-wide strip, (300 + 400 - 200) / 2 = 250, so
     * pixels 250..450 are shown with the child in the middle. Posting defers reading the positions
     * to a later message on the main thread.
     */
    private final void scrollToView(final ResponsiveScrollView scrollViewParent, final View view) {
        new Handler().post(new Runnable() {
            public void run() {
                int childStart = view.getLeft();
                int childEnd = view.getRight();
                int parentWidth = scrollViewParent.getWidth();
                scrollViewParent.smoothScrollTo((childStart + childEnd - parentWidth) / 2, 0);
            }
        });
    }

     /**
      * Deletes a file, or a directory after deleting its children depth first. Any exception,
      * including one from a null argument, is swallowed, and the file is simply left in place.
      */
     public void deleteRecursively(File file) {
     try {

         if (file.isDirectory()) {

             for (File child : file.listFiles()) {
                 deleteRecursively(child);
             }
         }
         file.delete();

     } catch (Exception e) {

     }


    }

    /**
     * On a later main-thread message, scans the strip buttons in order. At the first one whose
     * text compares equal to string, it shows that index's title and text, stores the index in
     * currentIndex and centres the button. When none compare equal, nothing changes.
     */
    public void showJokeForButton(final String string) {
        new Handler().post(new Runnable() {
            public void run() {
                for (int i = 0; i < MainActivity.this.jokeButtons.length; i++) {
                    if (string == MainActivity.this.jokeButtons[i].getText().toString()) {
                        ((TextView) MainActivity.this.findViewById(R.id.joke_titile)).setText(MainActivity.this.titles[i]);
                        ((TextView) MainActivity.this.findViewById(R.id.tv_jokes)).setText(details[i]);
                        currentIndex = i;
                        scrollToView(horizontalScroll, jokeButtons[i]);
                        break;
                    }
                }
            }
        });
    }

    public void shareScreenshot() {
        // Capturing first points screenshotFile at a freshly written JPEG. Any exception while
        // building the share intent, such as a null file, is reported with a toast.
        captureScreenshot();


        try {

            // The JPEG is attached as a file URI in EXTRA_STREAM, together with a fixed text that
            // carries a store link.
            Uri bmpUri = Uri.fromFile(this.screenshotFile);
            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            share.setType("image/*");
            share.putExtra(Intent.EXTRA_TEXT, "\u062f\u0644\u0686\u0633\u067e \u0634\u0627\u0639\u0631\u06cc \u067e\u0691\u06be\u06cc\u06ba \u0627\u0648\u0631 \u062f\u0648\u0633\u062a\u0648\u06ba \u06a9\u06d2 \u0633\u0627\u062a\u06be \u0634\u0626\u06cc\u0631 \u06a9\u0631\u06cc\u06ba \n\n https://play.google.com/store/apps/details?id=mivivik.com.poetry");
            share.putExtra(Intent.EXTRA_TITLE, "title");
            share.putExtra(Intent.EXTRA_SUBJECT, "subject");
            share.putExtra(Intent.EXTRA_STREAM, bmpUri);
            startActivity(Intent.createChooser(share, "Share Screenshot"));

        } catch (Exception e) {
            Toast.makeText(this, "Could not share", Toast.LENGTH_LONG).show();
        }

    }

    public void captureScreenshot() {


        try {

            // Fixing the text to 320 dp makes the capture width independent of the screen; the dp
            // value becomes pixels through the display density, e.g. 640 px at density 2.
            View child = MainActivity.this.findViewById(R.id.tv_jokes);
            ViewGroup.LayoutParams lys = child.getLayoutParams();
            lys.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 320, getResources().getDisplayMetrics());
            MainActivity.this.findViewById(R.id.tv_jokes).setLayoutParams(lys);

            jokeLayout = (LinearLayout) MainActivity.this.findViewById(R.id.lv_joke2);
            // A frame background and 40 px padding on every side are applied only for the capture
            // and removed again below.
            jokeLayout.setBackgroundResource(R.drawable.framenew);
            jokeLayout.setPadding(40, 40, 40, 40);

            jokeLayout.setDrawingCacheEnabled(true);
            // UNSPECIFIED specs let the container take its natural size, and layout then applies
            // that size from origin 0,0 before the drawing cache is built.
            jokeLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            jokeLayout.layout(0, 0, jokeLayout.getMeasuredWidth(), jokeLayout.getMeasuredHeight());
            jokeLayout.buildDrawingCache(true);

            // The cache is copied before being disabled, because disabling it releases the cached
            // bitmap.
            this.screenshot = Bitmap.createBitmap(jokeLayout.getDrawingCache());
            jokeLayout.setDrawingCacheEnabled(false);

            // Restores the on-screen look: text width back to WRAP_CONTENT, no frame, and padding
            // 0,0,20,0 in place of the 40 px frame padding.
            lys = child.getLayoutParams();
            lys.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            MainActivity.this.findViewById(R.id.tv_jokes).setLayoutParams(lys);
            jokeLayout.setBackgroundResource(0);
            jokeLayout.setPadding(0, 0, 20, 0);
            // Output goes to a Screenshots folder at the root of external storage, created if it
            // is absent.
            String mPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Screenshots";
            File photo = new File(mPath);
            if (!photo.exists()) {
                photo.mkdirs();
            }

            // The file name is fixed, so each capture overwrites the previous one. A write failure
            // is only printed, and screenshotFile still points at the file.
            this.screenshotFile = new File(photo, "fileName.jpg");
            try (FileOutputStream fos = new FileOutputStream(this.screenshotFile)) {
                this.screenshot.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {

            // If capture fails partway, the text view goes back to WRAP_CONTENT and the container
            // loses its frame and padding, so the on-screen layout is restored either way.
            View child = MainActivity.this.findViewById(R.id.tv_jokes);
            ViewGroup.LayoutParams lys = child.getLayoutParams();
            lys.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 320, getResources().getDisplayMetrics());
            lys.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            MainActivity.this.findViewById(R.id.tv_jokes).setLayoutParams(lys);

            jokeLayout.setBackgroundResource(0);
            jokeLayout.setPadding(0, 0, 0, 0);


        }


    }

    /**
     * Adds one button per title to the strip in order, so strip child i, jokeButtons[i] and
     * titles[i] share an index. Must run after titles has been set.
     */
    public void buildJokeButtons() {
        this.horizontalLayout = (LinearLayout) this.findViewById(R.id.horizontal_lv);
        jokeButtons = new TextView[titles.length];
        for (int i = 0; i < titles.length; i++) {
            jokeButtons[i] = new Button(this);
            jokeButtons[i].setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            jokeButtons[i].setText(titles[i]);
            jokeButtons[i].setTextColor(Color.parseColor("#595959"));
            jokeButtons[i].setTextSize(15);
            LinearLayout.LayoutParams ly = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            ly.setMargins(5, 0, 0, 0);
            jokeButtons[i].setLayoutParams(ly);
            jokeButtons[i].setPadding(5, 1, 5, 1);
            // Eight hex digits are read as alpha then RGB, so the first byte makes the background
            // partly transparent.
            jokeButtons[i].setBackgroundColor(Color.parseColor("#bae8f3fa"));
            jokeButtons[i].setSelectAllOnFocus(true);
            jokeButtons[i].setLinksClickable(true);
            jokeButtons[i].setClickable(true);
            horizontalLayout.addView(jokeButtons[i]);
            jokeButtons[i].setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // A tap passes the button's text rather than its index; showJokeForButton maps
                    // the text back to the index.
                    String string = ((Button) v).getText().toString();
                    MainActivity.this.showJokeForButton(string);
                }
            });
        }
    }

    /**
     * Hides the strip and bottom bar two seconds after the call. Each call posts its own runnable
     * on a new Handler, and none is cancelled, so every posted hide still fires.
     */
    public void hideControlsLater() {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                MainActivity.this.findViewById(R.id.horizontal_lv).setVisibility(View.GONE);
                MainActivity.this.findViewById(R.id.bottom_lay).setVisibility(View.GONE);
            }
        }, 2000);
    }

    public void next(View view) {
        // Advances only when not on the last entry; at the last entry the call does nothing. Each
        // step also shows the controls again and centres the new button.
        if (currentIndex < details.length - 1) {
            ((WebView) findViewById(R.id.webview)).setVerticalScrollBarEnabled(false);
            ((WebView) findViewById(R.id.webview)).setHorizontalScrollBarEnabled(false);
            TextView textView = (TextView) findViewById(R.id.joke_titile);
            currentIndex += 1;
            textView.setText(titles[currentIndex]);
            jokeText.setText(details[currentIndex]);
            findViewById(R.id.horizontal_lv).setVisibility(View.VISIBLE);
            findViewById(R.id.bottom_lay).setVisibility(View.VISIBLE);
            scrollToView(horizontalScroll, jokeButtons[currentIndex]);
        }
    }

    /**
     * Polls every 100 ms on the shared handler. Once more than 1000 ms have passed since
     * lastScrollTime, it resets that time to -1 so the next touch or scroll can start a fresh
     * poll, then schedules the hide. For example, a last touch at t=0 is found idle at the first
     * poll after t=1000, and the controls go about two seconds later.
     */
    public void pollScrollEnd() {
        hideRunnable = new Runnable() {
            public void run() {
                if (System.currentTimeMillis() - lastScrollTime > 1000) {
                    lastScrollTime = -1;
                    hideControlsLater();
                } else {
                    pollScrollEnd();
                }
            }
        };
        handler.postDelayed(hideRunnable, 100);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setTitle("");
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView mTitleTextView = (TextView) toolbar.findViewById(R.id.title);
        Intent intent = getIntent();
        // Only the types "sad" and "romantic" load arrays; the rest of onCreate needs one of them,
        // because titles and details are used right away.
        if (intent.getStringExtra("type").equals("sad")) {
            mTitleTextView.setText("\u063a\u0645\u06af\u06cc\u0646");
            titles = getResources().getStringArray(R.array.SadPoetryTitles);
            details = getResources().getStringArray(R.array.SadPoetryDetails);
        } else if (intent.getStringExtra("type").equals("romantic")) {
            mTitleTextView.setText("\u0631\u0648\u0645\u0627\u0646\u0679\u06a9");
            titles = getResources().getStringArray(R.array.RomancePoertryTitle);
            details = getResources().getStringArray(R.array.RomancePoertryDetail);

        }


        // Building the buttons needs only the inner layout and the titles, so it can come before
        // horizontalScroll is looked up.
        this.buildJokeButtons();
        horizontalScroll = (ResponsiveScrollView) findViewById(R.id.horizontal_Sv);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        jokeText = (TextView) findViewById(R.id.tv_jokes);
        // The screen opens on the first entry, since currentIndex starts at 0.
        jokeText.setText(details[currentIndex]);
        ((TextView) findViewById(R.id.joke_titile)).setText(titles[0]);

        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        horizontalScroll.setOnEndScrollListener(new ResponsiveScrollView.OnEndScrollListener() {
            public void onEndScroll() {
                // A poll starts in two cases: none is marked running (-1), or lastScrollTime still
                // holds the onStartScroll marker, meaning no touch has reset it. lastScrollTime
                // then becomes the current time, so the countdown runs from the end of the scroll.
                if (lastScrollTime == -1 || lastScrollTime == pendingScrollTime) {
                    pendingScrollTime = -1;
                    pollScrollEnd();
                }
                lastScrollTime = System.currentTimeMillis();
            }
        });
        horizontalScroll.setOnStartScrollListener(new ResponsiveScrollView.OnStartScrollListener() {
            public void onStartScroll() {
                // Multiplying the current time by 5 gives a value far in the future, so a running
                // poll computes a negative idle time and keeps waiting throughout the scroll.
                lastScrollTime = System.currentTimeMillis() * 5;
                pendingScrollTime = lastScrollTime;
                MainActivity.this.findViewById(R.id.horizontal_lv).setVisibility(View.VISIBLE);
                MainActivity.this.findViewById(R.id.bottom_lay).setVisibility(View.VISIBLE);
            }
        });
        // Every touch shows the controls, starts a poll if none is running and records the time.
        // Returning false leaves the scroll view's own vertical scrolling working.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        MainActivity.this.touchStartX = event.getX();
                        break;
                    case MotionEvent.ACTION_UP:
                        float touchEndX = event.getX();
                        // A move of more than 50 px to the right goes back; for example, down at
                        // 100 and up at 200 gives 100 < 150, so previous runs. A move of more than
                        // 50 px to the left advances.
                        if (MainActivity.this.touchStartX < touchEndX - 50.0f) {
                            previous(v);
                        }
                        if (MainActivity.this.touchStartX > touchEndX + 50.0f) {
                            next(v);
                        }
                        break;
                }
                MainActivity.this.findViewById(R.id.horizontal_lv).setVisibility(View.VISIBLE);
                MainActivity.this.findViewById(R.id.bottom_lay).setVisibility(View.VISIBLE);
                if (lastScrollTime == -1) {
                    pollScrollEnd();
                }
                lastScrollTime = System.currentTimeMillis();
                return false;
            }
        });
        // Schedules the first automatic hide for the initial screen.
        this.hideControlsLater();

    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_settings) {
            // This item returns to the home screen and finishes the current one, rather than
            // opening a settings screen.
            startActivity(new Intent(this, HomeScreenActivity.class));
            this.finish();

        } else if (id == R.id.sharethis) {
            // Shares an image of the current poem, unlike the share item, which sends only a
            // recommendation text.
            shareScreenshot();
        } else if (id == R.id.exit) {
            this.finish();
        } else if (id == R.id.more) {
            String url = "https://play.google.com/store/apps/developer?id=Sample+Studio";
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } else if (id == R.id.share) {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Urdu Lateefy");
            sharingIntent.putExtra(Intent.EXTRA_TEXT, "\nLet me recommend you Urdu Lateefy\n\n" + "\nhttps://play.google.com/store/apps/details?id=mivivik.com.poetry");
            startActivity(Intent.createChooser(sharingIntent, "choose one"));
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Removes the screenshot from the last share when the user comes back. Before the first
        // share the field is null, and deleteRecursively swallows the resulting exception.
        deleteRecursively(screenshotFile);
    }

    public void previous(View view) {
        // Mirror of next: steps back unless already at index 0.
        if (currentIndex > 0) {
            ((WebView) findViewById(R.id.webview)).setVerticalScrollBarEnabled(false);
            ((WebView) findViewById(R.id.webview)).setHorizontalScrollBarEnabled(false);
            TextView textView = (TextView) findViewById(R.id.joke_titile);
            currentIndex -= 1;
            textView.setText(titles[currentIndex]);
            jokeText.setText(details[currentIndex]);
            findViewById(R.id.horizontal_lv).setVisibility(View.VISIBLE);
            findViewById(R.id.bottom_lay).setVisibility(View.VISIBLE);
            scrollToView(horizontalScroll, jokeButtons[currentIndex]);
        }
    }
}
