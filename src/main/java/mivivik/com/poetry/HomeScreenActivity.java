/*
 * Shows the home screen with a banner ad and sends each category button to its content screen,
 * putting an interstitial ad in front whenever one is loaded. Each category handler does one of
 * two things. If an ad is ready, it shows the ad and stores a numeric code in pendingCategory.
 * Otherwise it starts the target screen at once. When the ad closes, the listener's onAdClosed
 * reads that code, starts the screen the handler would have started, and then requests a fresh
 * interstitial. The options menu and the share and rate handlers open store pages or a share
 * chooser.
 */
package mivivik.com.poetry;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class HomeScreenActivity extends AppCompatActivity {
    /**
     * Created in onCreate; every category handler calls isLoaded on it, so those handlers depend
     * on onCreate having run first.
     */
    InterstitialAd interstitial;
    private Boolean adShown = false;
    /**
     * Code of the screen to open once the interstitial closes: 1 romantic, 2 sad, 3 tasweeri, 4
     * store page, 5 qomi, 6 Eid, 7 mutafarik. The initial 0 makes onAdClosed open nothing.
     */
    int pendingCategory = 0;

    /**
     * Requests the next interstitial. It is called once from onCreate and again after every close,
     * because a shown interstitial must be loaded again before isLoaded reports true.
     */
    private void loadAd() {
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID").build();
        this.interstitial.loadAd(adRequest);
    }

    public void Eid(View view) {
        // With an ad ready, this handler does not open the screen itself. It stores code 6, and
        // onAdClosed starts the same activity with the same extra once the ad is dismissed.
        // Without an ad the screen opens directly below.
        if (this.interstitial.isLoaded()) {
            this.interstitial.show();
            this.pendingCategory = 6;
            return;
        }

        Intent intent = new Intent(this, TasweeryJokesActivity4.class);
        intent.putExtra("type", "Eid");
        startActivity(intent);


    }

    /**
     * Finishes this activity and then ends the whole process.
     */
    public void Exit(View v) {
        finish();
        System.exit(0);
    }

    public void Qomi(View view) {
        // Same deferral as Eid, with code 5 for the qomi screen.
        if (this.interstitial.isLoaded()) {
            this.interstitial.show();
            this.pendingCategory = 5;
            return;
        }

        Intent intent = new Intent(this, TasweeryJokesActivity3.class);
        intent.putExtra("type", "qomi");
        startActivity(intent);


    }

    /**
     * Sends plain text through a chooser so the user picks the target app; the body is a fixed
     * message followed by a store link.
     */
    public void Shareit(View v) {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        String shareBody = " \u062f\u0644\u0686\u0633\u067e \u0627\u0631\u062f\u0648 \u0634\u0627\u0639\u0631\u06cc \u06a9\u06d2 \u0644\u06cc\u0626\u06d2 \u06cc\u06c1\u0627\u06ba \u06a9\u0644\u06a9 \u06a9\u0631\u06cc\u06ba\n https://play.google.com/store/apps/details?id=starapps.com.poetry";
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Urdu Lateefy");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(sharingIntent, "choose one"));
    }

    public void init() {
    }

    public void mutafarik(View view) {
        // Same deferral with code 7; the target is the text screen with type "mutafarik".
        if (this.interstitial.isLoaded()) {
            this.interstitial.show();
            this.pendingCategory = 7;
            return;
        }

        Intent intent = new Intent(this, TextifyJokes_Activity.class);
        intent.putExtra("type", "mutafarik");
        startActivity(intent);
    }

    public void onBackPressed() {
        finish();
        System.exit(0);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_screen);

        // Reads the "log" entry of the "notif" preferences and parses it as an integer, defaulting
        // to "0". A stored value that is not a number makes parseInt throw during onCreate.
        int i = Integer.parseInt(getApplicationContext().getSharedPreferences("notif", MODE_PRIVATE).getString("log", "0"));
        if (i > 0) {
        }

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        init();
        // The listener is attached before the first loadAd at the end of onCreate, so it is in
        // place before any ad can be shown.
        this.interstitial = new InterstitialAd(this);
        this.interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        this.interstitial.setAdListener(new AdListener() {
            // Opens the screen that the tapped button deferred; each branch matches the no-ad
            // branch of its handler. pendingCategory is not cleared here, so it keeps its value
            // until another handler overwrites it.
            public void onAdClosed() {
                if (pendingCategory == 1) {
                    Intent intent = new Intent(HomeScreenActivity.this, TasweeryJokesActivity1.class);
                    intent.putExtra("type", "romantic");
                    startActivity(intent);
                } else if (pendingCategory == 2) {
                    Intent intent = new Intent(HomeScreenActivity.this, MainActivity.class);
                    intent.putExtra("type", "sad");
                    startActivity(intent);
                } else if (pendingCategory == 3) {
                    Intent intent = new Intent(HomeScreenActivity.this, TextifyJokes_Activity.class);
                    intent.putExtra("type", "tasweeri");
                    startActivity(intent);
                } else if (pendingCategory == 4) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=mivivik.com.urdutootkay")));
                } else if (pendingCategory == 5) {
                    Intent intent = new Intent(HomeScreenActivity.this, TasweeryJokesActivity3.class);
                    intent.putExtra("type", "qomi");
                    startActivity(intent);
                } else if (pendingCategory == 6) {
                    Intent intent = new Intent(HomeScreenActivity.this, TasweeryJokesActivity4.class);
                    intent.putExtra("type", "Eid");
                    startActivity(intent);
                } else if (pendingCategory == 7) {
                    Intent intent = new Intent(HomeScreenActivity.this, TextifyJokes_Activity.class);
                    intent.putExtra("type", "mutafarik");
                    startActivity(intent);
                }
                // Reloads so the next category tap can show an ad again.
                HomeScreenActivity.this.loadAd();
            }
        });
        loadAd();
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Hides the first and fourth entries of the shared menu resource on this screen.
        menu.getItem(0).setVisible(false);
        menu.getItem(3).setVisible(false);
        return true;
    }

    /**
     * Returns true for each handled item; unrecognised ids go to the superclass.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_settings) {
            startActivity(new Intent(this, settings.class));
        } else if (id == R.id.rate) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=mivivik.com.poetry")));
        } else if (id == R.id.exit) {
            // Brings up the launcher's home screen without finishing this activity.
            Intent startMain = new Intent(Intent.ACTION_MAIN);
            startMain.addCategory(Intent.CATEGORY_HOME);
            startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(startMain);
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

    public void rateus(View v) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=mivivik.com.poetry")));

    }

    public void romantic(View view) {
        // Same deferral with code 1 for the romantic screen.
        if (this.interstitial.isLoaded()) {
            this.interstitial.show();
            this.pendingCategory = 1;
            return;
        }

        Intent intent = new Intent(this, TasweeryJokesActivity1.class);
        intent.putExtra("type", "romantic");
        startActivity(intent);

    }

    public void sad(View view) {
        // Same deferral with code 2; MainActivity receives type "sad".
        if (this.interstitial.isLoaded()) {
            this.interstitial.show();
            this.pendingCategory = 2;
            return;
        }

        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("type", "sad");
        startActivity(intent);

    }

    public void tasweeri(View view) {
        // Same deferral with code 3; the text screen receives type "tasweeri".
        if (this.interstitial.isLoaded()) {
            this.interstitial.show();
            this.pendingCategory = 3;
            return;
        }

        Intent intent = new Intent(this, TextifyJokes_Activity.class);
        intent.putExtra("type", "tasweeri");
        startActivity(intent);
    }

    public void totky(View view) {
        // Same deferral with code 4, but the target is an external store page opened with
        // ACTION_VIEW, not a screen of this app.
        if (this.interstitial.isLoaded()) {
            this.interstitial.show();
            this.pendingCategory = 4;
            return;
        }

        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=mivivik.com.urdutootkay")));
    }

}
