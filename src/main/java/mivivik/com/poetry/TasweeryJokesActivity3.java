/*
 * Shows a swipeable pager of quote pictures over a darkened background, and lets the user change
 * the background, share the visible page or set it as wallpaper. onCreate picks the title image
 * and background from the launching intent's "type" extra or, when none matches, from a random
 * roll; initPager then fills the pager and may jump to a random page, with the randomStart flag
 * carrying that choice between the two. The background can later be swapped from a grid dialog or
 * from a picture the user picks, which comes back through onActivityResult, and each swap applies
 * the darkening filter again. Menu actions capture the snapview layout as a bitmap for sharing or
 * wallpaper. The settings action can go through an interstitial ad, whose close listener opens
 * settings and loads the next ad.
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

public class TasweeryJokesActivity3 extends AppCompatActivity implements ViewPager.OnPageChangeListener, View.OnClickListener{
	private ViewPager pager;
	InterstitialAd interstitialAd;
	/**
	 * Set to 1 when the settings action shows the interstitial instead of opening settings;
	 * onAdClosed reads it to open settings once the ad is dismissed.
	 */
	int pendingSettingsOpen=0;

	private int currentPage;
	ImageView titleImage;
	QuoteImageAdapter backgroundAdapter;
	private ImagePagerAdapter pagerAdapter;
	
	// Fits the bitmap into a 600 x 1000 box relative to its longest side
	private static Bitmap scaleBitmap(Bitmap bm) {
	    int width = bm.getWidth();
	    int height = bm.getHeight();
	    int longestSide;
	    if (width > height) {
	        longestSide = width;
	    } else {
	        longestSide = height;
	    }
	    // The two sides use different factors, so the shape can change: a 1200 x 800 picture has
	    // longest side 1200 and becomes 600 x 666, while an 800 x 1600 picture becomes 300 x 1000.
	    return Bitmap.createScaledBitmap(bm, (width * 600) / longestSide, (height * 1000) / longestSide, true);
	}
	/**
	 * Pictures handed to the pager adapter in initPager; onCreate assigns it before initPager
	 * runs, and every branch there sets it to quoteImages.
	 */
	public int[] pageImages;

	public int[] quoteImages = {R.drawable.qn1,R.drawable.qn2,R.drawable.qn3,R.drawable.qn4,R.drawable.q1,R.drawable.q2,
	R.drawable.q3,R.drawable.q4,R.drawable.q5,R.drawable.q6,R.drawable.q7,R.drawable.q8,R.drawable.q9,R.drawable.q10,
	R.drawable.q11,R.drawable.q12,R.drawable.q13,R.drawable.q14,R.drawable.q15,R.drawable.q16,R.drawable.q17,R.drawable.q18,
	R.drawable.q19,R.drawable.q20,R.drawable.q21,R.drawable.q22,R.drawable.q23,R.drawable.q24,R.drawable.q25,
	R.drawable.iq1,R.drawable.iq2,R.drawable.iq3,R.drawable.iq4,R.drawable.iq5,R.drawable.iq6,R.drawable.iq7,R.drawable.iq8};
	/**
	 * 21 grid tiles in display order; index 2 is the tile for picking an own picture and is never
	 * applied as a background, because the click handler branches off before indexing.
	 */
	public int[] backgroundResources={R.drawable.bgqn1,R.drawable.bgqn2,R.drawable.bgupload2,R.drawable.bgqn3,R.drawable.bgqn4,
		R.drawable.bgqn5,R.drawable.bgq1,R.drawable.bgq2,R.drawable.bgq3,R.drawable.bgq4,R.drawable.bgq5,R.drawable.bgq7,
		R.drawable.bgq8,R.drawable.bgq9,R.drawable.bgq10,R.drawable.bgq11,R.drawable.bgq12,R.drawable.iqbg1,R.drawable.iqbg2,
		R.drawable.iqbg3,R.drawable.iqbg4};
	private void setupBackgroundSelector() {
		findViewById(R.id.background_selector).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				showBackgroundDialog();
			}

		});
	}
	/**
	 * 1 lets onCreate roll a random background and makes initPager jump to a random page; the
	 * "sad" and "qomi" types and a background roll of 5 set it to 0, so the pager stays on page 0.
	 */
	int randomStart=1;
	GridView gridView ;

	private void showBackgroundDialog(){
		// Declared final so the anonymous click listener can dismiss this dialog after a choice.
		final Dialog dialog= new Dialog(this);
	    dialog.setContentView(R.layout.activity_background_selector);
	    dialog.setTitle("     Change Background");
	    dialog.show();

		gridView = (GridView) dialog.findViewById(R.id.gridView); 
		// A new adapter is built each time the dialog opens, over the list from backgroundItems.
		backgroundAdapter=new QuoteImageAdapter(this, R.layout.grid_item_layout, backgroundItems());
		
		gridView.setAdapter(backgroundAdapter);

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				// The third tile lets the user pick an own picture
				if(position ==2 ){
				Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                // The chosen picture comes back in onActivityResult under pickImageRequestCode,
                // after the dialog is already gone.
                startActivityForResult(Intent.createChooser(intent,
                        "Select Picture"), pickImageRequestCode);
                dialog.dismiss();
                
				}
				else{
					// The grid position indexes backgroundResources directly. This works because
					// backgroundItems builds the grid items from that same array in the same order.
					pager.setBackgroundResource(backgroundResources[position]);

					// setBackgroundResource installs a new drawable without a filter, so the
					// darkening from onCreate has to be applied again.
					pager.getBackground().setColorFilter(0x7F000002, PorterDuff.Mode.DARKEN);

					dialog.dismiss();


				}
			}
		});
	}
	@Override
	public void onPageSelected(int arg0) {
		
	}
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		// Records the index of the leftmost visible page while the pager scrolls.
		currentPage = arg0;
	}
	
	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}
public void initPager(){

    	pagerAdapter = new ImagePagerAdapter(this,pageImages);
		pager.setAdapter(pagerAdapter);
		pager.setCurrentItem(0);
		
		pager.setOnPageChangeListener(this);
if(randomStart ==1){
			// The product minus 1.0 lies in [-1, count-1), and the cast truncates toward zero, so
			// with 37 pages the result is 1..36 and the first page is not chosen here.
			int randomNum = (int) (Math.random() * pagerAdapter.getCount()-1.0   ) + 1;
			pager.setCurrentItem(randomNum);
}}
   	
	// Current date as a yyyyMMdd number
	private String dateStamp(){
	Calendar c = Calendar.getInstance(); 
	// Calendar.MONTH counts from 0, hence the +1; year, month and day fill separate decimal digit
	// groups of the number.
	int datestamp = c.get(Calendar.YEAR) * 10000 + (c.get(Calendar.MONTH) + 1) * 100;
	datestamp = c.get(Calendar.DAY_OF_MONTH) + datestamp;
	Log.w("DATE:",  String.valueOf(datestamp)) ;
	return String.valueOf(datestamp);
	}
	
// Current time as an HHmmss number
private String timeStamp(){
		Calendar c = Calendar.getInstance(); 
		int timestamp = c.get(Calendar.HOUR_OF_DAY) * 10000 + c.get(Calendar.MINUTE) * 100;
		// The hour is not zero-padded, so times before ten o'clock give fewer digits, e.g.
		// 09:05:07 becomes 90507.
		timestamp = c.get(Calendar.SECOND) + timestamp;

		Log.w("TIME:",  String.valueOf(timestamp)) ;
		return String.valueOf(timestamp);
		}
		private void loadAd(){
			
		
			AdRequest request = new AdRequest.Builder()
			.addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
			.build();
			// The loaded ad is what isLoaded checks when the settings action is chosen.
			interstitialAd.loadAd(request);
			
		}
		
public void shareScreenshot(){
	// Date, time and a random fraction keep file names in the cache directory apart when several
	// shares happen within the same second.
	String fileName=dateStamp()+"_"+timeStamp()+"_"+Math.random();
	View v = findViewById(R.id.snapview);
	// The drawing cache holds the view as drawn, with the current page and its background; it is
	// switched off again below even after a failure, because the catch does not rethrow.
	v.setDrawingCacheEnabled(true);
	Bitmap bitmap = v.getDrawingCache();
	try {
	    File imageFile = new File(getApplicationContext().getCacheDir(),fileName+".png");
	    // try-with-resources closes the stream before the file is offered, so the receiving app
	    // reads a finished PNG.
	    try (FileOutputStream oStream = new FileOutputStream(imageFile)) {
	        bitmap.compress(Bitmap.CompressFormat.PNG, 100, oStream);
	        oStream.flush();
	    }
	    // Made readable by all because the receiving app gets a plain file Uri into this app's
	    // cache directory.
	    imageFile.setReadable(true, false);
	    Intent intent = new Intent(Intent.ACTION_SEND);
	     intent.putExtra(Intent.EXTRA_STREAM,Uri.fromFile(imageFile));
	     intent.putExtra(Intent.EXTRA_TEXT, "مزید دلچسپ اردو شاعری کے لیئے یہاں کلک کریں\n https://play.google.com/store/apps/details?id=mivivik.com.poetry");
	     intent.putExtra(Intent.EXTRA_TITLE, "دلچسپ شاعری");
	     intent.setType("image/*");
	      startActivity(Intent.createChooser(intent, "choose one"));
	    
	} catch (Exception e) {
	    e.printStackTrace();
	    Toast.makeText(this, "Could not share", Toast.LENGTH_LONG).show();
	}
	v.setDrawingCacheEnabled(false);
}
@Override
public void onClick(View v) {

}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_tasweeryjokes3);
		this.setTitle("");
		Toolbar toolbar=(Toolbar) this.findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		titleImage =(ImageView) toolbar.findViewById(R.id.title);
		interstitialAd = new InterstitialAd(this);
		  interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		  
		  interstitialAd.setAdListener(new AdListener() {
	            @Override
	            public void onAdClosed() {
	
	            	// Settings opens only when the ad was shown from the settings action; the next
	            	// ad is loaded either way, because a shown interstitial cannot be shown again.
	            	if(pendingSettingsOpen == 1){
		    			Intent myIntent2= new Intent(TasweeryJokesActivity3.this, settings.class);
	                	startActivity(myIntent2);
		    		}
	            	loadAd();
	            }
	        });
		  // First load here, so an ad may be ready by the time the user first taps settings.
		  loadAd();
		pager = (ViewPager) findViewById(R.id.pager_introduction);
		// the pictures shown unless a branch below picks others
		pageImages=quoteImages;
		try{
		Intent intentThatCalled = getIntent();
		
		// Without a "type" extra, getStringExtra returns null and equals throws, so the catch runs
		// and the quote pictures, layout background and randomStart of 1 remain.
		if (intentThatCalled.getStringExtra("type").equals("sad"))
		{
			pager.setBackgroundResource(R.drawable.bg11);
			titleImage.setImageResource(R.drawable.ghamgeenimg);
			randomStart=0;
		}
		else if (intentThatCalled.getStringExtra("type").equals("qomi"))
		{
			pager.setBackgroundResource(R.drawable.bgqn3);
			titleImage.setImageResource(R.drawable.titlepoetry);
		
			randomStart=0;
			pageImages=quoteImages;

		}
		}catch(Exception err){
			Toast.makeText(this, "thisi is", Toast.LENGTH_LONG).show();
		}
		if (randomStart==1)
		{
		// randomBg lies in 1..5. Only 2 and 5 change anything. The other values keep the
		// background from the layout and the quote pictures.
		int randomBg = (int)(Math.random() * 5 ) + 1;
		if (randomBg ==2)
		{
			pager.setBackgroundResource(R.drawable.bg1);
			titleImage.setImageResource(R.drawable.ghamgeenimg);
		}
		else if (randomBg ==5)
		{
			pager.setBackgroundResource(R.drawable.bgq4);
			titleImage.setImageResource(R.drawable.titlepoetry);
		
			randomStart=0;

			pageImages=quoteImages;
		}
		}
		
		AdView mAdView = (AdView) findViewById(R.id.adView);
	    AdRequest adRequest = new AdRequest.Builder()
	    .build();
	    mAdView.loadAd(adRequest);

	// Must run after the branches above, because initPager reads randomStart and pageImages.
	initPager();
	setupBackgroundSelector();
		
		// Darken the page background so the text stays readable
		pager.getBackground().setColorFilter(0x7F000002, PorterDuff.Mode.DARKEN);
	}



	/**
	 * Shared by the picker launched from the background dialog and the check in onActivityResult.
	 */
	private static int pickImageRequestCode = 1;
	private Uri selectedImageUri;
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);

	    // A cancelled pick or missing data skips this branch and leaves the current background
	    // unchanged.
	    if (requestCode == pickImageRequestCode && resultCode == RESULT_OK && data != null) {
	         selectedImageUri = data.getData();

	        try
	    {
	        InputStream inputStream = getContentResolver().openInputStream(selectedImageUri);
	        // The stream is decoded in full here, so closing it on the next line does not affect
	        // the bitmap.
	        Drawable mDrawable = BitmapDrawable.createFromStream(inputStream, selectedImageUri.toString());
	        inputStream.close();
	        Bitmap mBitmap = ((BitmapDrawable) mDrawable).getBitmap();
	        
	        
	        // The picked picture is shrunk with scaleBitmap before it becomes the background, and
	        // the filter is reapplied because the new drawable has none.
	        BitmapDrawable bit =  new BitmapDrawable(scaleBitmap(mBitmap));
	        pager.setBackgroundDrawable(bit);
	        
			pager.getBackground().setColorFilter(0x7F000002, PorterDuff.Mode.DARKEN);
	    }
	    catch (Exception e)
	    {
	        // the picked picture could not be opened or decoded; keep the current background
	        Toast.makeText(this, "Could not open the picture", Toast.LENGTH_LONG).show();
	    }
	    }
	    // Checked separately from the branch above; a result with request code 2 takes a Bitmap
	    // from the "data" extra and uses it at its delivered size, without scaleBitmap.
	    if(requestCode==2){
            Bundle extras = data.getExtras();
            if (extras != null) {
               try{
                    Bitmap bitmap = (Bitmap) extras.getParcelable("data");
                    BitmapDrawable bit = new BitmapDrawable(bitmap);
                    pager.setBackgroundDrawable(bit);
        		
        			pager.getBackground().setColorFilter(0x7F000002, PorterDuff.Mode.DARKEN);
		        
               }catch (Exception e) {
            	   e.printStackTrace();
               }

            }

        }
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}

	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Stays true for every id matched here; only unmatched ids fall through to the superclass.
		boolean handled = true;
		int id = item.getItemId();
		if (id == R.id.home) {
			Intent myIntent= new Intent(this, HomeScreenActivity.class);
			this.startActivity(myIntent);
			// finish removes this screen so that Back from the home activity does not return to
			// it.
			this.finish();
		}
		else if (id == R.id.set_wallpaper) {
			View v2 = findViewById(R.id.snapview);
        	v2.setDrawingCacheEnabled(true);
        	// Captures the same snapview content that shareScreenshot sends: the visible page over
        	// its current background.
        	Bitmap b = v2.getDrawingCache(); 
        	WallpaperManager mm = WallpaperManager.getInstance(this);
            try {
				mm.setBitmap(b);
			} catch (IOException e) {
				e.printStackTrace();
				Toast.makeText(this, "Could not set the wallpaper", Toast.LENGTH_LONG).show();
			}
			v2.setDrawingCacheEnabled(false);
		}else {
		if (id == R.id.action_settings) {
			// With no ad ready, settings opens at once; otherwise the flag postpones it to
			// onAdClosed.
			if (interstitialAd.isLoaded()) {
				interstitialAd.show();
				pendingSettingsOpen = 1;
			}
			else{
	    			Intent myIntent2= new Intent(this, settings.class);
	            	startActivity(myIntent2);
	    		}
			
		}
		else if (id == R.id.rate) {
			startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("https://play.google.com/store/apps/details?id=mivivik.com.poetry")));
				}
		else if (id == R.id.sharethis) {
			shareScreenshot();
				}
		else if (id == R.id.exit) {
			// Brings up the device home screen; this activity is not finished.
			Intent intent = new Intent(Intent.ACTION_MAIN);
	           intent.addCategory(Intent.CATEGORY_HOME);
	           intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    startActivity(intent);
				}
		else if (id == R.id.more) {
			startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer")));
				}
		else if (id == R.id.share) {
			Intent intent=new Intent(android.content.Intent.ACTION_SEND);
	        intent.setType("text/plain");
	        intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Urdu Lateefy");
	        String shareBody = "مزید دلچسپ اردو شاعری کے لیئے یہاں کلک کریں\n https://play.google.com/store/apps/details?id=mivivik.com.poetry";
	        intent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
	        startActivity(Intent.createChooser(intent, "choose one"));
				}
		else {
			handled = super.onOptionsItemSelected(item);
		}
		}
		return handled;
	}
	

	/**
	 * One ValueHolder per resource, in array order; the grid click handler relies on this order
	 * because it indexes backgroundResources by grid position.
	 */
	private ArrayList<ValueHolder> backgroundItems() {
		final ArrayList<ValueHolder> itemList = new ArrayList<ValueHolder>();
		
			for(int i=0; i<backgroundResources.length;i++){
				ValueHolder item = new ValueHolder (backgroundResources[i]);

				itemList.add(item);
			}

		return itemList;

	}
}
