/*
 * Shows a second home screen with a toolbar menu, a banner ad and an interstitial ad, and routes
 * the user to other screens. onCreate loads the layout, installs the toolbar, loads the banner and
 * creates the interstitial. The interstitial's close listener picks a screen from the destination
 * field and then loads a fresh ad. The options menu hides two entries by position and handles
 * settings, rating, exit, more apps and sharing, while backActivity returns to HomeScreenActivity
 * and closes this screen.
 */
package mivivik.com.poetry;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class SecondHomeScreenActivity extends AppCompatActivity {
    /**
     * Created in onCreate; requestAd loads into this object, so it must not run before that
     * assignment.
     */
    InterstitialAd interstitialAd;
    private Boolean shown = false;
    ImageButton imageButton;
    /**
     * Read when the interstitial closes: values 1 to 5 each open one screen, and any other value
     * opens none.
     */
    int destination = 0;

    private void requestAd() {

        // Each call builds a new request; the close listener calls this after every close so a
        // loaded ad is ready for the next show.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID").build();
        interstitialAd.loadAd(adRequest);
    }

    public void backActivity(View view) {

        // Opening HomeScreenActivity and then finishing removes this screen from the back stack,
        // so Back from home does not return here.
        Intent intent = new Intent(this, HomeScreenActivity.class);
        startActivity(intent);
        finish();

    }

    public void initialize() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.seconfactivity_home_screen);
        imageButton = (ImageButton) findViewById(R.id.imageButton);

        // Reads the "log" entry of the "notif" preferences as text, with "0" when absent; parseInt
        // throws NumberFormatException for text that is not a decimal integer, which would end
        // onCreate at this point.
        SharedPreferences preferences = getApplicationContext().getSharedPreferences("notif", MODE_PRIVATE);
        String not = preferences.getString("log", "0");
        int count = Integer.parseInt(not);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        AdView madView = (AdView) findViewById(R.id.adView);

        madView.loadAd(new AdRequest.Builder().build());


        initialize();




        // The listener is attached before the first requestAd, so the first close of a shown ad is
        // already handled.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                if (destination == 1) {
                    // Destinations 1 and 4 share TextifyJokes_Activity and differ only in the
                    // "type" extra; 3 and 5 open two different picture activities, each with its
                    // own type.
                    Intent i = new Intent(SecondHomeScreenActivity.this, TextifyJokes_Activity.class);
                    i.putExtra("type", "romantic");
                    startActivity(i);
                } else if (destination == 2) {
                    Intent i = new Intent(SecondHomeScreenActivity.this, HomeScreenActivity.class);
                    startActivity(i);
                } else if (destination == 3) {
                    Intent i = new Intent(SecondHomeScreenActivity.this, TasweeryJokesActivity4.class);
                    i.putExtra("type", "Eid");
                    startActivity(i);
                } else if (destination == 4) {

                    Intent i = new Intent(SecondHomeScreenActivity.this, TextifyJokes_Activity.class);
                    i.putExtra("type", "mutafarik");
                    startActivity(i);
                } else if (destination == 5) {
                    Intent i = new Intent(SecondHomeScreenActivity.this, TasweeryJokesActivity3.class);
                    i.putExtra("type", "qomi");
                    startActivity(i);
                }

                // Runs after any destination, including none, so every close is followed by a new
                // load.
                requestAd();
            }
        });
        requestAd();

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Items are taken by index in menu_main, so changing that resource's item order changes
        // which two entries are hidden here.
        MenuItem homeItem = menu.getItem(0);
        homeItem.setVisible(false);
        MenuItem wallpaperItem = menu.getItem(3);
        wallpaperItem.setVisible(false);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Stays true for every item handled below; only an unmatched item takes the superclass
        // result.
        boolean ret = true;

        int id = item.getItemId();

        //noinspection SimplifiableIfStatement

        if (id == R.id.action_settings) {


                Intent intent = new Intent(this, settings.class);
                startActivity(intent);
        } else if (id == R.id.rate) {
                Intent intnet = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=mivivik.com.poetry"));
                startActivity(intnet);
            } else if (id == R.id.exit) {
                // Starting the home category in a new task brings up the device launcher; this
                // activity is not finished and stays in its task underneath.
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
                // The shared text is a recommendation line followed by the store link, sent
                // through a chooser so the user picks the receiving app.
                String sAux = "\nLet me recommend you Urdu Lateefy\n\n";
                sAux = sAux + "\nhttps://play.google.com/store/apps/details?id=mivivik.com.poetry";
                sendIntent.putExtra(Intent.EXTRA_TEXT, sAux);
                startActivity(Intent.createChooser(sendIntent, "choose one"));
            } else {
                ret = super.onOptionsItemSelected(item);
            }

        return ret;
    }


}
