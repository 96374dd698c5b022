/*
 * Shows one poetry category, chosen by the starting intent's "type" extra, one entry at a time.
 * Each line of the entry is drawn into its own bitmap and stacked right-aligned in a layout.
 * displayLines sizes every line against the widest one through maxLineWidth, measureText and
 * computeLineWidth, then renders it with renderTextBitmap. Horizontal swipes on the intro image
 * change currentIndex and redraw into the same linesLayout. A grid dialog built on
 * ModernImageAdapter changes the intro background, and the options menu shares a screenshot, opens
 * store pages or navigates away.
 */
package mivivik.com.poetry;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

public class TextifyJokes_Activity extends AppCompatActivity {

    TextView titleView = null;
    LinearLayout linesLayout = null;
    ImageView introImageView;
    ImageView[] lineImageViews;
    /**
     * Index into poetryLines of the entry on screen; the swipe checks keep it between 0 and
     * poetryLines.length - 1.
     */
    int currentIndex = 0;
    /**
     * Each entry is one poem whose lines are separated by line breaks, with or without a carriage
     * return.
     */
    String poetryLines[];


    /**
     * Set on ACTION_DOWN and compared with the x of the following ACTION_UP to find the swipe
     * direction.
     */
    private float touchStartX;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_textify_jokes_);
        introImageView = (ImageView) findViewById(R.id.intro_images);
        setTitle("");
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        titleView = (TextView) toolbar.findViewById(R.id.title);

        //Receiving the intent that started this activity
        Intent initIntent = getIntent();
        // The "type" extra must be present. If it is missing, getStringExtra returns null and
        // equals throws. Any type other than "sad" and "romantic" shows the miscellaneous poetry.
        if(initIntent.getStringExtra("type").equals("sad")) {
            introImageView.setBackgroundResource(R.drawable.bg1);
            titleView.setText("\u063a\u0645\u06af\u06cc\u0646");
            currentIndex = 0;
            poetryLines = getResources().getStringArray(R.array.Sad_Poetry);
            }
        else if(initIntent.getStringExtra("type").equals("romantic")) {
            introImageView.setBackgroundResource(R.drawable.bg3);
            titleView.setText("\u0631\u0648\u0645\u0627\u0646\u0679\u06a9");
            currentIndex = 0;
            poetryLines = getResources().getStringArray(R.array.Romantic_Poetry);
        }
        else {
            introImageView.setBackgroundResource(R.drawable.bg7);
            titleView.setText("\u0645\u062a\u0641\u0631\u0642");
            currentIndex = 0;
            poetryLines = getResources().getStringArray(R.array.mutafarik_poetry);

        }

        //Calling the function to display the poetry lines
        String lines[] = poetryLines[currentIndex].split("\\r?\\n");
        // Any exception from drawing the first entry ends in a toast. The chosen array still needs
        // at least one entry, because the lookup of index 0 just above sits outside this try.
        try {
            displayLines(lines);
        } catch(Exception e){
            Toast.makeText(getApplicationContext(),"not workin",Toast.LENGTH_LONG).show();
        }

        setupBackgroundSelector();

        //Listen for when the background image is touched
        introImageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch(event.getAction()) {
                    // Returning true here keeps this view receiving the rest of the gesture,
                    // including the ACTION_UP that follows.
                    case MotionEvent.ACTION_DOWN:
                        touchStartX = event.getX();
                        return true;
                    case MotionEvent.ACTION_UP:
                        float touchEndX = event.getX();
                        // Each check needs a move of more than 50 px, so a tap changes nothing.
                        if (touchStartX < touchEndX - 50 && currentIndex > 0) {
                            // For example, a swipe from x 100 to x 200 moves back one entry,
                            // unless the first entry is already shown.
                            --currentIndex;
                            String lines[] = poetryLines[currentIndex].split("\\r?\\n");
                            try {
                                // displayLines only appends views, so the previous entry's lines
                                // are cleared first.
                                linesLayout.removeAllViews();
                                displayLines(lines);
                            } catch (Exception e) {
                                Toast.makeText(getApplicationContext(), "not workin", Toast.LENGTH_LONG).show();
                            }
                        }

                        // when the swipe started x position is higher than
                        // the end x position,
                        // it means the user wants to proceed to the next screen
                        if (touchStartX > touchEndX + 50 && currentIndex < poetryLines.length - 1) {
                            ++currentIndex;
                            String lines[] = poetryLines[currentIndex].split("\\r?\\n");
                            try {
                                linesLayout.removeAllViews();
                                displayLines(lines);
                            } catch (Exception e) {
                                Toast.makeText(getApplicationContext(), "not workin", Toast.LENGTH_LONG).show();
                            }
                        }
                }
                // ACTION_UP and every other action end here with false, after any redraw.
                return false;
            }
        });

    }
    /**
     * Scales the line's width, measured at text size 500, by the screen width over the widest
     * line's width, so the widest line gets the full screen width. A line of 1000, a widest line
     * of 2000 and a 1080 px screen give 1000*1080/2000, which is 540. In the subtracted term,
     * 5/screenwidth is integer division and equals 0 for any screen wider than 5 px, so it
     * subtracts 0. If the widest width is 0, as when every line is empty, an ArithmeticException
     * reaches the caller's catch.
     */
    private int computeLineWidth(String line,int width){

        int maxWidth=measureText(line).width();
        int screenwidth = screenWidth();
        return (int)((maxWidth*screenwidth)/width - (5/screenwidth*100));
    }
    private void displayLines(String[] lines){

        //add line
        linesLayout = (LinearLayout) findViewById(R.id.imageslayout);
        // Replaced on each call, so the array holds only the views of the entry now shown.
        lineImageViews = new ImageView[lines.length];
        int maxWidth = maxLineWidth(lines);
        for(int x = 0;x<lines.length;x++) {
            lineImageViews[x] = new ImageView(this);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The view's width comes from size-500 measurements, not from the bitmap, which is
            // drawn at size 100.
            params.width = computeLineWidth(lines[x],maxWidth);
            params.setMargins(0, 0, 3, 0);
            // Lines sit against the right edge, with a 3 px right margin.
            params.gravity = Gravity.RIGHT;
            lineImageViews[x].setLayoutParams(params);
            try{
                lineImageViews[x].setImageBitmap(renderTextBitmap(lines[x]));
            } catch (Exception e){
                // the view is still added, without an image
            }
            linesLayout.addView(lineImageViews[x]);

        }
    }
    /**
     * String.split always returns at least one element, so lines[0] exists. The method returns the
     * widest measured width, which is 0 when every line has empty bounds.
     */
    private int maxLineWidth(String[] lines){
        int maxWidth = measureText(lines[0]).width();
        for(int i = 1;i<lines.length;i++){
            if(maxWidth<measureText(lines[i]).width()){
                maxWidth=measureText(lines[i]).width();
            }
        }
        return maxWidth;
    }
    /**
     * Builds a new Paint at text size 500 on each call and returns only the glyph bounding box, of
     * which callers use the width.
     */
    private Rect measureText(String line)
    {
        Paint paint = new Paint()
        {{
                setColor(Color.WHITE);
                setTextAlign(Paint.Align.LEFT);
                setTextSize(500f);

                setAntiAlias(true);
            }};

        Rect bounds = new Rect();
        paint.getTextBounds(line, 0, line.length(), bounds);
        return bounds;
    }

    private void setupBackgroundSelector(){
        View backgroundSelector = findViewById(R.id.background_selector);
        backgroundSelector.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBackgroundDialog();
            }
        });


    }

    private void showBackgroundDialog(){
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.activity_background_selector);
        dialog.setTitle("     Change Background");
        dialog.show();

        GridView backgroundGrid = (GridView) dialog.findViewById(R.id.gridView);
        // One ValueHolder is added per resource ID, so the grid's count equals resourceIds.length
        // and getView's array lookup stays in range.
        final ModernImageAdapter backgroundAdapter = new ModernImageAdapter(this, R.layout.grid_item_layout, new ArrayList<ValueHolder>());
        for (int resourceId : backgroundAdapter.resourceIds) {
            backgroundAdapter.add(new ValueHolder(resourceId));
        }
        backgroundGrid.setAdapter(backgroundAdapter);
        backgroundGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position indexes the same array the adapter drew its thumbnails
                // from, so the tapped image becomes the background.
                introImageView.setBackgroundResource(backgroundAdapter.resourceIds[position]);
                dialog.dismiss();
            }
        });
    }


    private String dateStamp() {
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, hence the + 1; month 3 and day 7 give a value ending in
        // 0307.
        int month = c.get(Calendar.MONTH)+1;
        int day = c.get(Calendar.DAY_OF_MONTH);
        int dateT = (year*10000)+(month*100)+day;
        Log.w("DATE:", String.valueOf(dateT));
        return String.valueOf(dateT);
    }
    private String timeStamp() {
        Calendar c = Calendar.getInstance();
        int hh = c.get(Calendar.HOUR_OF_DAY);
        int mm = c.get(Calendar.MINUTE);
        int ss = c.get(Calendar.SECOND);
        // Packs the clock as hhmmss in one int, so 9:05:03 becomes 90503, and hours below 10 lose
        // their leading zero.
        int timeT = (hh*10000)+(mm*100)+ss;
        Log.w("TIME:", String.valueOf(timeT));
        return String.valueOf(timeT);
    }
    /**
     * Returns the default display's width in pixels, read fresh on each call.
     */
    private int screenWidth(){
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        int width = metrics.widthPixels;

        return width;
    }
    public Bitmap renderTextBitmap(String text) throws IOException {

        //get current date and time
        String fileName = dateStamp() + "_" + timeStamp() + "_" + Math.random();

        final Paint paint = new Paint()
        {{
                setColor(Color.WHITE);
                setTextAlign(Paint.Align.LEFT);
                setTextSize(100f);

                setAntiAlias(true);
                setStrokeWidth(4f);
            }};

        final Rect bounds = new Rect();
        // The bitmap below pads these bounds by 10% in width and 40% in height using integer math,
        // so bounds of 400x80 give a 440x112 bitmap. An empty line has zero-size bounds, and
        // Bitmap.createBitmap throws for a zero size; displayLines catches that exception.
        paint.getTextBounds(text, 0, text.length(), bounds);

        // draw text to the Canvas center
        Bitmap bitmap = Bitmap.createBitmap(bounds.width()+10*bounds.width()/100, bounds.height()+40*bounds.height()/100, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        // Centres the text: with the 440x112 example, x is (440 - 400) / 2 = 20, and the baseline
        // y is (112 + 80) / 2 = 96.
        int textxOffset = (bitmap.getWidth() - bounds.width())/2;
        int textyOffset = (bitmap.getHeight()+bounds.height())/2;
        canvas.drawText(text, textxOffset, textyOffset, paint);

        // saves the line's bitmap as a PNG in the cache directory
        try (FileOutputStream out = new FileOutputStream(new File(getApplicationContext().getCacheDir(), fileName+".png"))) {
            // If writing the file throws an IOException, the bitmap is never returned, and
            // displayLines adds the view without an image.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return bitmap;
    }

    /**
     * Captures the root view's drawing cache, writes it as a PNG to the cache directory and offers
     * it with a text message through a share chooser. Any exception in the write or share steps
     * ends in a stack trace and a "Could not share" toast.
     */
    public void shareScreenshot() {

        String fileName = dateStamp() + "_" + timeStamp() + "_" + Math.random();
        final Uri URI;



        View screen = findViewById(R.id.rootview);
        // The drawing cache must be enabled before getDrawingCache returns the view's image.
        screen.setDrawingCacheEnabled(true);
        Bitmap bitmap = screen.getDrawingCache();
        try {
            File file = new File(getApplicationContext().getCacheDir(), fileName+".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
            }
            // setup URI for sharing screenshot
            // the file is made readable so the receiving app can open it

            file.setReadable(true, false);
            URI = Uri.fromFile(file);


            // initialize intent to send image
            Intent intent = new Intent(Intent.ACTION_SEND);

            intent.putExtra(Intent.EXTRA_STREAM,URI);

            String shareMessage=
                    "\u0645\u0632\u06cc\u062f \u062f\u0644\u0686\u0633\u067e \u0627\u0631\u062f\u0648 \u0634\u0627\u0639\u0631\u06cc \u06a9\u06d2 \u0644\u06cc\u0626\u06d2 \u06cc\u06c1\u0627\u06ba \u06a9\u0644\u06a9 \u06a9\u0631\u06cc\u06ba\n"+
                            " https://play.google.com/store/apps/details?id=mivivik.com.poetry";
            intent.putExtra(Intent.EXTRA_TEXT, shareMessage);
            intent.putExtra(Intent.EXTRA_TITLE,"\u062f\u0644\u0686\u0633\u067e \u0634\u0627\u0639\u0631\u06cc");
            // The image wildcard type lets any app that accepts images appear in the chooser.
            intent.setType("image/*");

            startActivity(Intent.createChooser(intent, "Share Screenshot"));
        }
        catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Could not share", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Stays true for every item handled here; only unmatched IDs take the superclass's result.
        boolean handled = true;
        int id = item.getItemId();
        if(id == R.id.home){
            Intent intent2 = new Intent(TextifyJokes_Activity.this,HomeScreenActivity.class);
            startActivity(intent2);
            // Finishing removes this screen from the back stack once the home activity has been
            // started.
            finish();
        } else {
            if (id == R.id.action_settings) {
                Intent intent = new Intent(TextifyJokes_Activity.this, settings.class);
                startActivity(intent);

            } else if (id == R.id.rate) {

                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=mivivik.com.poetry"));

                startActivity(intent);
            } else if (id == R.id.sharethis) {
                shareScreenshot();
            } else if (id == R.id.exit) {
                // Opens the device home screen in a new task, without finishing this activity.
                Intent startMain = new Intent(Intent.ACTION_MAIN);
                startMain.addCategory(Intent.CATEGORY_HOME);
                startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(startMain);
            } else if (id == R.id.more) {
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer"));
                startActivity(intent);
            } else if (id == R.id.share) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, "Urdu Lateefy");
                String shareMessage="\u0645\u0632\u06cc\u062f \u062f\u0644\u0686\u0633\u067e \u0627\u0631\u062f\u0648 \u0634\u0627\u0639\u0631\u06cc \u06a9\u06d2 \u0644\u06cc\u0626\u06d2 \u06cc\u06c1\u0627\u06ba \u06a9\u0644\u06a9 \u06a9\u0631\u06cc\u06ba\n"+
                        " https://play.google.com/store/apps/details?id=mivivik.com.poetry";
                intent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                // Build the 'Share' dialog.
                startActivity(Intent.createChooser(intent, "choose one"));
            } else {
                handled = super.onOptionsItemSelected(item);
            }

        }

        return handled;
    }


}
