/*
 * Builds thumbnail cells for a grid from the 20 drawable IDs in resourceIds, for positions 0 to
 * 19. TextifyJokes_Activity adds one ValueHolder per ID and uses the same array in its click
 * handler, so a tapped position maps to the drawable shown in that cell. getView reuses the
 * ModernViewHolder kept in a recycled cell's tag, or inflates a new cell. It then decodes the
 * positioned drawable from a raw stream and shows the output of scaleBitmap.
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

public class ModernImageAdapter extends ArrayAdapter {

    private ArrayList items = new ArrayList();
    private int layoutResId;
    private Context context;

    //Array of image resource IDs
    public int[] resourceIds = {R.drawable.bg3, R.drawable.bg7,
            R.drawable.bgupload,
            R.drawable.bg8, R.drawable.bg9,
            R.drawable.bg10, R.drawable.bg11,
            R.drawable.bg14, R.drawable.bg15,
            R.drawable.bg16, R.drawable.bg19,
            R.drawable.bg20, R.drawable.bg21,
            R.drawable.bg24, R.drawable.bg32,
            R.drawable.bg33, R.drawable.bg40,
            R.drawable.bg45, R.drawable.bg47,
            R.drawable.bg51
    };

    public ModernImageAdapter(Context context, int layoutResource, ArrayList items) {
        super(context, layoutResource, items);
        layoutResId = layoutResource;
        this.context = context;
    }

    /**
     * Divides by the longer side so that side maps to 120 px when it is the width, or 96 px when
     * it is the height. For 300x300, both sides equal maximum, so the result is 300*120/300 by
     * 300*96/300, which is 120x96.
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
        final ModernViewHolder mModernViewHolder;

        if (mView == null) {
            // A ClassCastException is thrown here unless the context is an Activity.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            mView = inflater.inflate(layoutResId, parent, false);
            mModernViewHolder = new ModernViewHolder();
            mModernViewHolder.imageView = (ImageView) mView.findViewById(R.id.image);
            mView.setTag(mModernViewHolder);
        } else {
            // A recycled cell already has its holder in the tag from its first inflation.
            mModernViewHolder = (ModernViewHolder) mView.getTag();
        }
        //Open the image resource for this position
        InputStream is = context.getResources().openRawResource(resourceIds[position]);
        if (position == 2) {
            Bitmap original_bm = BitmapFactory.decodeStream(is);
            Bitmap bitmap = scaleBitmap(original_bm);

            mModernViewHolder.imageView.setImageBitmap(bitmap);
        } else {
            Bitmap original_bm = BitmapFactory.decodeStream(is);
            Bitmap bitmap = scaleBitmap(original_bm);
            mModernViewHolder.imageView.setImageBitmap(bitmap);

        }
        // The stream is closed after decoding, and a failed close is ignored.
        try {
            is.close();
        } catch (IOException e) {
        }
        return mView;
    }

    static class ModernViewHolder {
        ImageView imageView;
    }
}
