/*
 * Horizontal scroll view that reports the start and end of each burst of scroll changes. The first
 * change after idle (lastScrollTime -1) notifies the start listener and posts a ScrollEndChecker.
 * Every change refreshes lastScrollTime. The checker resets it to -1 and notifies the end
 * listener. Both listeners must be set before the view scrolls, because the notify methods call
 * them directly.
 */
package mivivik.com.poetry;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class ResponsiveScrollView extends HorizontalScrollView {
    private OnEndScrollListener endListener;
    private long lastScrollTime = -1;
    private OnStartScrollListener startListener;

    // Re-checks every 100 ms until no scroll change has arrived for more than 100 ms
    private class ScrollEndChecker implements Runnable {

        @Override
        public void run() {
            if (System.currentTimeMillis() - ResponsiveScrollView.this.lastScrollTime > 100) {
                ResponsiveScrollView.this.lastScrollTime = -1;
                ResponsiveScrollView.this.notifyEndListener();
            } else {
                ResponsiveScrollView.this.postDelayed(this, 100);
            }
        }
    }

    public interface OnStartScrollListener {


        void onStartScroll();
    }


    public interface OnEndScrollListener {
        void onEndScroll();

    }

    public ResponsiveScrollView(Context context) {
        this(context, null);
    }

    public ResponsiveScrollView(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public ResponsiveScrollView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
    }

    private void notifyEndListener() {
        endListener.onEndScroll();
    }

    public void notifyStartListener() {
        startListener.onStartScroll();
    }

    private boolean scrolling;

    public void fling(int vel) {
        super.fling(vel);
        this.scrolling = true;
    }

    public OnEndScrollListener getOnEndScrollListener() {
        return this.endListener;
    }

    /**
     * Example: changes arrive at t=0 and t=50. The checker at t=100 sees 50 ms and re-posts
     * itself. At t=200 it sees 150 ms, which is more than 100, so it resets the time and reports
     * the end.
     */
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (this.lastScrollTime == -1) {
            notifyStartListener();
            postDelayed(new ScrollEndChecker(), 100);
        }
        this.lastScrollTime = System.currentTimeMillis();
    }

    public void setOnEndScrollListener(OnEndScrollListener listener) {
        this.endListener = listener;
    }

    public void setOnStartScrollListener(OnStartScrollListener listener) {
        this.startListener = listener;
    }
}
