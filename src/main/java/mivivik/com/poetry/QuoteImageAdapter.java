/*
 * Fills grid cells with reduced thumbnails of the 21 drawable IDs in resourceIds, for positions 0
 * to 20. For a new cell, getView inflates layoutResId and stores a QuoteViewHolder in the view's
 * tag. For a recycled cell, it reads that holder back from the tag. The drawable at the given
 * position is opened as a raw stream, decoded, scaled by scaleBitmap and set on the holder's
 * ImageView. ArrayAdapter counts cells from the items list, which must not have more entries than
 * resourceIds.
 */
package mivivik.com.poetry;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class QuoteImageAdapter extends ArrayAdapter {

    private ArrayList items = new ArrayList();
    private int layoutResId;
    private Context context;

    //Array of image resource IDs
    public int[] resourceIds = {R.drawable.bgqn1, R.drawable.bgqn2,
            R.drawable.bgupload2,
            R.drawable.bgqn3, R.drawable.bgqn4,
            R.drawable.bgqn5, R.drawable.bgq1,
            R.drawable.bgq2, R.drawable.bgq3,
            R.drawable.bgq4, R.drawable.bgq5,
            R.drawable.bgq7, R.drawable.bgq8,
            R.drawable.bgq9, R.drawable.bgq10,
            R.drawable.bgq11, R.drawable.bgq12,
            R.drawable.iqbg1, R.drawable.iqbg2,
            R.drawable.iqbg3, R.drawable.iqbg4

    };

    public QuoteImageAdapter(Context context, int layoutResource, ArrayList items) {
        super(context, layoutResource, items);
        this.layoutResId = layoutResource;
        this.context = context;
    }

    /**
     * Each side is multiplied first, by 120 for the width or 96 for the height, and then divided
     * by the longer side. An 800x600 bitmap therefore becomes 800*120/800 by 600*96/800, which is
     * 120x72. A 600x800 bitmap becomes 90x96.
     */
    private static android.graphics.Bitmap scaleBitmap(Bitmap bm) {
        int maxPixels = 96;
        int ratio = 120;
        int maximum = (bm.getWidth() > bm.getHeight()) ? bm.getWidth() : bm.getHeight();
        return Bitmap.createScaledBitmap(bm, bm.getWidth() * ratio/maximum, bm.getHeight() * maxPixels / maximum, true);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View mView = convertView;
        final QuoteViewHolder mQuoteViewHolder;

        if (mView == null) {
            // The context passed in must be an Activity, since it is cast to one to reach its
            // inflater.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            mView = inflater.inflate(layoutResId, parent, false);
            mQuoteViewHolder = new QuoteViewHolder();
            mQuoteViewHolder.imageView = (ImageView) mView.findViewById(R.id.image);
            // The tag carries the holder, so reused cells go straight to their ImageView.
            mView.setTag(mQuoteViewHolder);
        } else {
            mQuoteViewHolder = (QuoteViewHolder) mView.getTag();
        }
        //Open the image resource for this position
        InputStream is = context.getResources().openRawResource(resourceIds[position]);

        if (position == 2) {
            Bitmap original_bm = BitmapFactory.decodeStream(is);
            Bitmap bitmap = scaleBitmap(original_bm);
            mQuoteViewHolder.imageView.setImageBitmap(bitmap);
        } else {
            Bitmap original_bm = BitmapFactory.decodeStream(is);
            Bitmap bitmap = scaleBitmap(original_bm);
            mQuoteViewHolder.imageView.setImageBitmap(bitmap);

        }
        // The close runs after decoding has consumed the stream, and an IOException from it is
        // ignored.
        try {
            is.close();
        } catch (IOException e) {
        }
        return mView;
    }

    /**
     * Holds the cell's ImageView, looked up once when the cell is inflated.
     */
    static class QuoteViewHolder {
        ImageView imageView;
    }
}
