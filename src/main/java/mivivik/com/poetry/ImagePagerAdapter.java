/*
 * Supplies ViewPager pages, one per drawable ID in the array given to the constructor; the array
 * is kept by reference, not copied. Each page is inflated from the images layout and returned as
 * its own key, so isViewFromObject compares by identity.
 */
package mivivik.com.poetry;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class ImagePagerAdapter extends PagerAdapter {

    private Context context;
    private int[] imageResIds;

    public ImagePagerAdapter(Context context, int[] imageResIds){
        this.context = context;
        this.imageResIds = imageResIds;
    }
    @Override
    public int getCount() {

        return imageResIds.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.images, container, false);
        ImageView imageView = (ImageView)view.findViewById(R.id.img_pager_item);
        imageView.setImageResource(imageResIds[position]);
        container.addView(view);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        // The key is cast to LinearLayout before removal, so the root of the images layout must be
        // one.
        container.removeView((LinearLayout)object);

    }

}
