/*
 * Draws one thumbnail per grid position from the 26 drawable IDs in resourceIds, for positions 0
 * to 25. getView either inflates a fresh cell and tags it with a new MixedViewHolder, or takes the
 * holder from a recycled cell's tag. It then decodes the drawable at that position from a raw
 * resource stream and hands the result to scaleBitmap before showing it. The adapter count is the
 * size of the items list passed to ArrayAdapter, so that list must be no longer than resourceIds,
 * or the lookup goes out of bounds.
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

public class MixedImageAdapter extends ArrayAdapter {

    private ArrayList items = new ArrayList();
    private int layoutResId;
    private Context context;

    //Array of image resource IDs
    public int[] resourceIds = {R.drawable.bg5, R.drawable.bg2,
            R.drawable.bgupload,
            R.drawable.bg9, R.drawable.bg10,
            R.drawable.bg12, R.drawable.bg13,
            R.drawable.bg14, R.drawable.bg19,
            R.drawable.bg20, R.drawable.bg23,
            R.drawable.bg24, R.drawable.bg25,
            R.drawable.bg30, R.drawable.bg31,
            R.drawable.bg33, R.drawable.bg34,
            R.drawable.bg36, R.drawable.bg39,
            R.drawable.bg42, R.drawable.bg44,
            R.drawable.bg45, R.drawable.bg46,
            R.drawable.bg47, R.drawable.bg49,
            R.drawable.bg52


    };

    public MixedImageAdapter(Context context, int layoutResource, ArrayList items) {
        super(context, layoutResource, items);
        this.layoutResId = layoutResource;
        this.context = context;
    }

    /**
     * The width is scaled by 120 and the height by 96, each divided by the longer side, so the
     * longer side lands on 120 px or 96 px depending on the orientation. A 1000x500 bitmap gives
     * 1000*120/1000 by 500*96/1000, which is 120x48. Each multiplication happens before the
     * division, so integer truncation happens once per side.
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
        final MixedViewHolder mMixedViewHolder;

        if (mView == null) {
            // The inflater is taken from the context cast to Activity, so a non-Activity context
            // fails here with a ClassCastException.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            mView = inflater.inflate(layoutResId, parent, false);
            mMixedViewHolder = new MixedViewHolder();
            mMixedViewHolder.imageView = (ImageView) mView.findViewById(R.id.image);
            // Keeping the holder in the tag lets later calls find the ImageView without searching
            // the view tree.
            mView.setTag(mMixedViewHolder);
        } else {
            mMixedViewHolder = (MixedViewHolder) mView.getTag();
        }
        //Open the image resource for this position
        InputStream is = context.getResources().openRawResource(resourceIds[position]);
        if (position == 2) {
            Bitmap original_bm = BitmapFactory.decodeStream(is);
            Bitmap bitmap = scaleBitmap(original_bm);

            mMixedViewHolder.imageView.setImageBitmap(bitmap);
        } else {
            Bitmap original_bm = BitmapFactory.decodeStream(is);
            Bitmap bitmap = scaleBitmap(original_bm);
            mMixedViewHolder.imageView.setImageBitmap(bitmap);

        }
        // The stream stays open until decoding has finished, and an IOException on close is
        // ignored.
        try {
            is.close();
        } catch (IOException e) {
        }
        return mView;
    }

    static class MixedViewHolder {
        ImageView imageView;
    }
}
