/*
 * Shows a swipeable pager of drawable pictures over a darkened background, with a title image in
 * the toolbar, a banner ad and an interstitial ad. onCreate reads the "type" extra to pick the
 * picture set, background and title. When no type matches, it rolls a random look, and randomStart
 * then decides in setupPager whether the pager opens on page 0 or on a random page. The background
 * can be swapped from a grid dialog, from a gallery picture or from a bitmap extra returned to
 * onActivityResult, and every change reapplies the same darkening filter. Menu actions capture the
 * snapview view as a bitmap to share it or set it as wallpaper, and the settings action goes
 * through the interstitial when one is loaded.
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

public class TasweeryJokesActivity4 extends AppCompatActivity implements ViewPager.OnPageChangeListener, View.OnClickListener{

    /**
     * Built once in setupPager from activeImages; its page count bounds the random start page.
     */
    private ImagePagerAdapter pagerAdapter;

    InterstitialAd interstitialAd;
    /**
     * Set to 1 when the settings action shows the interstitial, so the ad listener opens the
     * settings screen after the ad closes, instead of the menu handler doing it.
     */
    int settingsPending = 0;
    private Uri selectedImageUri;

    /**
     * Request code for the gallery chooser; onActivityResult matches it to tell a picked picture
     * apart from request code 2.
     */
    private static int imageRequestCode =1;

    GridView backgroundGrid;
    ImageView titleImage;

    private ViewPager pager;

    private int currentPage;

    /**
     * The picture set handed to the pager adapter; it must be final before setupPager runs,
     * because the adapter is built from it only once.
     */
    public int[] activeImages;

    EidImageAdapter backgroundAdapter;

    public int[] eidImages = new int[] {
          R.drawable.eid1,R.drawable.eid2,R.drawable.eid3,R.drawable.eid4,R.drawable.eid5,R.drawable.eid6,
            R.drawable.eid7,R.drawable.eid8,R.drawable.eid9,R.drawable.eid10,R.drawable.eid11,R.drawable.eid12,
            R.drawable.eid13,R.drawable.eid14,R.drawable.eid15,R.drawable.eid16,R.drawable.eid17,R.drawable.eid18
  };

    public int[] qomiImages = new int[] {
            R.drawable.q1,R.drawable.q2,R.drawable.q3,R.drawable.q4,R.drawable.q5,
            R.drawable.q6,R.drawable.q7,R.drawable.q8,R.drawable.q9,R.drawable.q10,
            R.drawable.q11,R.drawable.q12,R.drawable.q13,R.drawable.q14,R.drawable.q15,
            R.drawable.q16,R.drawable.q17,R.drawable.q18,R.drawable.q19,R.drawable.q20,
            R.drawable.q21,R.drawable.q22,R.drawable.q23,R.drawable.q24,R.drawable.q25
    };

    /**
     * Background dialog tiles in grid order; index 2 is the upload tile, which the click handler
     * turns into a gallery pick instead of a background.
     */
    public int[] backgroundImages = new int[]{
            R.drawable.eidbg1,R.drawable.eidbg2,R.drawable.bgupload2,
            R.drawable.eidbg3,R.drawable.eidbg4,R.drawable.eidbg5,R.drawable.eid19,R.drawable.eid20,
            R.drawable.eid21,R.drawable.eid22,R.drawable.eid23,R.drawable.eid24,R.drawable.eid25,R.drawable.eid26,R.drawable.eid27
    };

    /**
     * Stays 1 while no requested type has matched, which allows the random look in onCreate and,
     * if still 1 afterwards, a random start page in setupPager; each branch that fixes the look
     * sets it to 0.
     */
    int randomStart = 1;


    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tasweeryjokes4);

        // An empty title leaves only the title image, looked up below, visible in the toolbar.
        setTitle("");
        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        titleImage = (ImageView) toolbar.findViewById(R.id.title);

        // After the ad closes, the listener opens settings if that action is waiting, then loads a
        // new ad, since a shown interstitial cannot be shown again.
        this.interstitialAd = new InterstitialAd(this);
        this.interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        this.interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed()
            {
                if(settingsPending==1){
                    Intent intent = new Intent(TasweeryJokesActivity4.this, settings.class);
                    startActivity(intent);
                }
                loadAd();
            }
        });
        // Loading here lets an ad be ready by the time the settings action is tapped.
        loadAd();

        // Look up the ViewPager.
        pager =  (ViewPager) findViewById(R.id.pager_introduction);
        // the pictures shown unless a branch below picks others
        activeImages = eidImages;
        // Without a "type" extra, getStringExtra returns null and the first equals call throws;
        // the catch shows a toast and the defaults stay: Eid pictures, the layout's background and
        // randomStart 1. An unknown type string leaves the same defaults.
        try {
            // set background, title and images according to the requested type
            Intent intent = getIntent();

            // Sets background, title and randomStart but keeps the Eid pictures in the pager.
            if (intent.getStringExtra("type").equals("sad")) {
                pager.setBackgroundResource(R.drawable.bg11);
                titleImage.setImageResource(R.drawable.ghamgeenimg);
                randomStart = 0;
            } else if (intent.getStringExtra("type").equals("Eid")) {
                pager.setBackgroundResource(R.drawable.eidbg2);
                titleImage.setImageResource(R.drawable.eidtext);
                randomStart = 0;
                activeImages = eidImages;
            } else if (intent.getStringExtra("type").equals("qomi")) {
                pager.setBackgroundResource(R.drawable.bgq2);
                titleImage.setImageResource(R.drawable.titlepoetry);
                randomStart = 0;
                activeImages = qomiImages;
            }
        }catch (Exception e){
            Toast.makeText(this, "thisi is", Toast.LENGTH_LONG).show();
        }

        // val is in the range 1 to 5. Values 1 and 4 keep the layout's background and the Eid
        // pictures. Value 2 sets the visuals but keeps randomStart at 1, so setupPager still picks
        // a random start page.
        if(randomStart==1){
            int val = (int) ((Math.random()*5)+1);
            if(val == 2){
                pager.setBackgroundResource(R.drawable.bg1);
                titleImage.setImageResource(R.drawable.ghamgeenimg);
            }else if(val == 3) {
                pager.setBackgroundResource(R.drawable.bg3);
                titleImage.setImageResource(R.drawable.romanticimg);
                randomStart = 0;
            } else if(val == 5) {
                pager.setBackgroundResource(R.drawable.bgq4);
                titleImage.setImageResource(R.drawable.titlepoetry);
                randomStart = 0;
                activeImages = qomiImages;
            }
        }

        // Banner ad, loaded once here, separate from the interstitial.
        AdView adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        //prepare image pager
        setupPager();

        //prepare background selector
        setupBackgroundSelector();

        // Set a darker overlay to the pager's drawable
         pager.getBackground().setColorFilter(0x7F000002,PorterDuff.Mode.DARKEN);

    }
    /**
     * Resizes with integer math against the larger side: 1200x800 gives 1200*600/1200 = 600 wide
     * and 800*1000/1200 = 666 high, while 800x1200 gives 400 wide and 1000 high.
     */
    private static Bitmap scaleBitmap(Bitmap src) {
        int maxDim = src.getWidth() > src.getHeight() ? src.getWidth() : src.getHeight();

        int outWidth = src.getWidth() * 600 / maxDim;
        int outHeight = src.getHeight() * 1000 / maxDim;

        return Bitmap.createScaledBitmap(src, outWidth, outHeight, true);
    }

    private void setupBackgroundSelector(){
        findViewById(R.id.background_selector).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                showBackgroundDialog();
            }
        });
    }

    /**
     * Each tap on the selector builds a fresh dialog and grid adapter; picking any tile dismisses
     * the dialog.
     */
    private void showBackgroundDialog() {


        final Dialog dialog = new Dialog(TasweeryJokesActivity4.this);
        dialog.setContentView(R.layout.activity_background_selector);
        dialog.setTitle("     Change Background");


        dialog.show();
        // The grid is looked up in the dialog's own layout, which is only there after
        // setContentView on the dialog.
        backgroundGrid =(GridView) dialog.findViewById(R.id.gridView);
        backgroundAdapter = new EidImageAdapter(this, R.layout.grid_item_layout, buildBackgroundList());
        backgroundGrid.setAdapter(backgroundAdapter);
        backgroundGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                // position 2 lets the user pick an own picture from the gallery
                if(position==2){
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    startActivityForResult(Intent.createChooser(intent, "Select Picture"), imageRequestCode);
                    dialog.dismiss();
                }else {
                    // Position indexes straight into backgroundImages, since buildBackgroundList
                    // keeps that array's order. setBackgroundResource installs a new drawable, so
                    // the darkening filter must be set again on it.
                    pager.setBackgroundResource(backgroundImages[position]);
                    // Set a darker overlay to the pager's drawable
                    pager.getBackground().setColorFilter(0x7F000002,PorterDuff.Mode.DARKEN);
                    dialog.dismiss();
                }
            }
        });



    }
    /**
     * Wraps each background resource id in a ValueHolder in array order, so list positions equal
     * array indexes.
     */
    private ArrayList<ValueHolder> buildBackgroundList(){
        ArrayList<ValueHolder> mainGridData = new ArrayList<ValueHolder>();
        for(int i = 0; i < backgroundImages.length; i++){
            mainGridData.add(new ValueHolder(backgroundImages[i]));
        }
        return mainGridData;
    }

    /**
     * Packs the date as year*10000 + month*100 + day; Calendar.MONTH counts from 0, hence the +1.
     */
    private String dateStamp(){
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH)+1;
        int date = calendar.get(Calendar.DATE);

        int dateStamp = (year*10000) + (month*100)+ date;
        Log.w("DATE:",String.valueOf(dateStamp));

        return String.valueOf(dateStamp);
    }
    private String timeStamp(){
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minutes = calendar.get(Calendar.MINUTE);
        int seconds = calendar.get(Calendar.SECOND);

        // Packs the time into one number: 9:05:07 gives 90000 + 500 + 7 = 90507, so hours below 10
        // yield five digits, not six.
        int timeStamp = (hour*10000) + (minutes*100)+ seconds;
        Log.w("TIME:",String.valueOf(timeStamp));

        return String.valueOf(timeStamp);
    }
    /**
     * Called from onCreate and again after each interstitial closes.
     */
    private void loadAd() {
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID").build();
        interstitialAd.loadAd(adRequest);
    }

    /**
     * onCreate calls this only after the type and random branches, so activeImages and randomStart
     * are already settled.
     */
    public void setupPager() {
        //Init ViewPager and PagerAdapter
        pagerAdapter = new ImagePagerAdapter(this,activeImages);
        pager.setAdapter(pagerAdapter);
        pager.setCurrentItem(0);
        pager.setOnPageChangeListener(this);
        if(randomStart==1) {
            // Math.random()*count lies in [0, count); subtracting 1 and truncating toward zero
            // gives 0 to count-2, and adding 1 gives pages 1 to count-1. With 18 pictures, every
            // random value below 2/18 lands on page 1, so page 0 is never the random start and
            // page 1 is twice as likely as the others.
            int startfrom = (int) (Math.random() * pagerAdapter.getCount() - 1) + 1;
            pager.setCurrentItem(startfrom);
        }
    }
    public void shareSnapshot(){
        // The name joins date, time and a random double; the random part keeps two shares in the
        // same second from reusing one name.
        String imageName = dateStamp()+"_"+timeStamp()+"_"+Math.random();

        View screenShot = findViewById(R.id.snapview);
        screenShot.setDrawingCacheEnabled(true);
        // With the drawing cache on, getDrawingCache renders the view as it currently looks, and
        // that image is what gets shared.
        Bitmap bitmap = screenShot.getDrawingCache();
        try {
            // The PNG goes to the app's cache directory; PNG is lossless, so the quality value 100
            // has no effect.
            File cachePath = new File(getApplicationContext().getCacheDir(), imageName+".png");
            try (FileOutputStream fos = new FileOutputStream(cachePath)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
            }
            // Readable by all, not only the owner, so the receiving app can open the file through
            // the file Uri passed below.
            cachePath.setReadable(true,false);

            Intent i = new Intent(Intent.ACTION_SEND);

            i.putExtra(Intent.EXTRA_STREAM,Uri.fromFile(cachePath));
            i.putExtra(Intent.EXTRA_TEXT,"\u0645\u0632\u06cc\u062f \u062f\u0644\u0686\u0633\u067e \u0627\u0631\u062f\u0648 \u0634\u0627\u0639\u0631\u06cc \u06a9\u06d2 \u0644\u06cc\u0626\u06d2 \u06cc\u06c1\u0627\u06ba \u06a9\u0644\u06a9 \u06a9\u0631\u06cc\u06ba\n " +
                    "https://play.google.com/store/apps/details?id=mivivik.com.poetry");
            i.putExtra(Intent.EXTRA_TITLE,"\u062f\u0644\u0686\u0633\u067e \u0634\u0627\u0639\u0631\u06cc");
            i.setType("image/*");
            startActivity(Intent.createChooser(i, "choose one"));
        }catch (Exception e){
            e.printStackTrace();
            Toast.makeText(this, "Could not share", Toast.LENGTH_LONG).show();
        }
        // This line sits outside the try, so the cache is dropped after a failure too and the next
        // capture renders afresh.
        screenShot.setDrawingCacheEnabled(false);

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Only a picture returned with RESULT_OK and non-null data is used; cancelling leaves the
        // background unchanged.
        if (requestCode == imageRequestCode && resultCode == RESULT_OK && data != null) {

            selectedImageUri = data.getData();

            Bitmap selectedImageBitmap = null;
            try {

                InputStream imageStream = getContentResolver().openInputStream(selectedImageUri);

                // The cast assumes the decoded drawable is a BitmapDrawable. If nothing could be
                // decoded, d is null and the next line throws, which the handler below catches.
                BitmapDrawable d = (BitmapDrawable) Drawable.createFromStream(imageStream, selectedImageUri.toString());
                imageStream.close();
                selectedImageBitmap = d.getBitmap();
                BitmapDrawable selectedImage = new BitmapDrawable(scaleBitmap(selectedImageBitmap));

                // Replaces the pager background with the scaled picture; the filter comes
                // afterwards because it belongs to the new drawable.
                pager.setBackgroundDrawable(selectedImage);

                // Set a darker overlay to the pager's drawable
                pager.getBackground().setColorFilter(0x7F000002,PorterDuff.Mode.DARKEN);


            } catch (Exception e) {
                Toast.makeText(this, "Could not open the picture", Toast.LENGTH_LONG).show();
            }

        }
        // Takes a Bitmap from the result's "data" extra and uses it unscaled as the background,
        // with the same darkening filter.
        if (requestCode == 2) {
            Bundle extras = data.getExtras();
            if (extras != null) {
                try{
                    Bitmap temp= (Bitmap) extras.getParcelable("data");
                    BitmapDrawable d = new BitmapDrawable(temp);
                    pager.setBackgroundDrawable(d);
                    // Set a darker overlay to the pager's drawable
                    pager.getBackground().setColorFilter(0x7F000002,PorterDuff.Mode.DARKEN);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Records the page being scrolled in currentPage; the other two page callbacks do nothing.
     */
    @Override
    public void onPageScrolled(int position , float positionOffset, int positionOffsetPixels){
        this.currentPage = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {}

    @Override
    public void onPageSelected(int position){}



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Returning true makes the inflated menu appear.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        // Opens the home screen activity and finishes this one, so Back does not return here.
        if(id == R.id.home){
            Intent i = new Intent(TasweeryJokesActivity4.this, HomeScreenActivity.class);
            startActivity(i);
            finish();
        }
        else if (id == R.id.set_wallpaper) {

            // Captures snapview through its drawing cache and sets that bitmap as the system
            // wallpaper; an IOException is caught, so the cache is turned off afterwards in every
            // case.
            View screenShot = findViewById(R.id.snapview);
            screenShot.setDrawingCacheEnabled(true);
            Bitmap bitmap = screenShot.getDrawingCache();
            WallpaperManager instance = WallpaperManager.getInstance(this);
            try {
                instance.setBitmap(bitmap);
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(this, "Could not set the wallpaper", Toast.LENGTH_LONG).show();
            }
            screenShot.setDrawingCacheEnabled(false);
        }
        else {
            if (id == R.id.action_settings) {

                // With an ad ready, settings opens from onAdClosed once the ad is dismissed;
                // otherwise it opens right away.
                if (this.interstitialAd.isLoaded()) {
                    this.interstitialAd.show();
                    settingsPending = 1;
                } else {
                    Intent intent = new Intent(this, settings.class);
                    startActivity(intent);
                }
            }
            else if (id == R.id.rate){
                Intent i = new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/details?id=mivivik.com.poetry"));
                startActivity(i);
            }
            else if(id == R.id.sharethis){
                shareSnapshot();
            }
            else if(id == R.id.exit){
                // Starts the launcher's home screen as a new task, which moves this app to the
                // background without finishing the activity.
                Intent i = new Intent(Intent.ACTION_MAIN);
                i.addCategory(Intent.CATEGORY_HOME);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
            }
            else if (id == R.id.more){
                Intent i = new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer"));
                startActivity(i);
            }
            else if (id == R.id.share){
                // Shares only text, unlike sharethis, which shares the captured picture.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, "Urdu Lateefy");
                intent.putExtra(Intent.EXTRA_TEXT, "\u0645\u0632\u06cc\u062f \u062f\u0644\u0686\u0633\u067e \u0627\u0631\u062f\u0648 \u0634\u0627\u0639\u0631\u06cc \u06a9\u06d2 \u0644\u06cc\u0626\u06d2 \u06cc\u06c1\u0627\u06ba \u06a9\u0644\u06a9 \u06a9\u0631\u06cc\u06ba\n https://play.google.com/store/apps/details?id=mivivik.com.poetry");
                startActivity(Intent.createChooser(intent, "choose one"));
            }
            else
                return super.onOptionsItemSelected(item);
        }
        // Every id handled above reports the event as consumed; other ids were already passed to
        // the superclass.
        return true;
    }

    @Override
    public void onClick(View v) {


    }
}
