/*
 * Supplies grid cells that show a scaled-down copy of the drawable in resourceIds at each
 * position. A cell offered for reuse keeps its EidViewHolder in the view tag, and a new cell is
 * inflated from layoutResId. Each call opens the drawable as a raw stream, decodes it, passes it
 * through scaleBitmap and sets it on the holder's ImageView. ArrayAdapter takes the count from the
 * items list, which must not be longer than the 15 IDs here, positions 0 to 14.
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

public class EidImageAdapter extends ArrayAdapter {

    private ArrayList items = new ArrayList();
    private int layoutResId;
    private Context context;

    //Array of image resource IDs
    public int[] resourceIds = {R.drawable.eidbg1, R.drawable.eidbg2,
            R.drawable.bgupload2,
            R.drawable.eidbg3, R.drawable.eidbg4,
            R.drawable.eidbg5, R.drawable.eid19,
            R.drawable.eid20, R.drawable.eid21,
            R.drawable.eid22, R.drawable.eid23,
            R.drawable.eid24, R.drawable.eid25,
            R.drawable.eid26, R.drawable.eid27
        };

    public EidImageAdapter(Context context, int layoutResource, ArrayList items) {
        super(context, layoutResource, items);
        this.layoutResId = layoutResource;
        this.context = context;
    }

    /**
     * The longer side ends at 120 px if it is the width, or at 96 px if it is the height. For
     * example, 600x400 has maximum 600 and becomes 600*120/600 by 400*96/600, which is 120x64. A
     * portrait 400x600 becomes 80x96.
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
        final EidViewHolder mEidViewHolder;

        if (mView == null) {
            // Casting to Activity requires the adapter to be built with an Activity context.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            mView = inflater.inflate(layoutResId, parent, false);
            mEidViewHolder = new EidViewHolder();
            mEidViewHolder.imageView = (ImageView) mView.findViewById(R.id.image);
            mView.setTag(mEidViewHolder);
        } else {
            // A recycled view already carries the holder set as its tag when it was first
            // inflated.
            mEidViewHolder = (EidViewHolder) mView.getTag();
        }
        //Open the image resource for this position
        InputStream is = context.getResources().openRawResource(resourceIds[position]);

        if (position == 2) {
            Bitmap original_bm = BitmapFactory.decodeStream(is);
            Bitmap bitmap = scaleBitmap(original_bm);
            mEidViewHolder.imageView.setImageBitmap(bitmap);
        } else {
            Bitmap original_bm = BitmapFactory.decodeStream(is);
            Bitmap bitmap = scaleBitmap(original_bm);
            mEidViewHolder.imageView.setImageBitmap(bitmap);

        }
        // Closing comes after decodeStream has read the stream, and a close failure is silently
        // dropped.
        try {
            is.close();
        } catch (IOException e) {
        }
        return mView;
    }

    static class EidViewHolder {
        ImageView imageView;
    }
}
