/*
 * Stand-in for the ads SDK's interstitial ad under its shortened name g. No ad is fetched or
 * drawn: a load becomes loaded once the main looper runs; showing a loaded ad unloads it and
 * posts the listener's c() (ad closed) to the main looper.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class g {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private a_2 listener;
    private boolean loaded;

    public g(Context context) {
    }

    /** sets the ad unit id */
    public void a(String adUnitId) {
    }

    /** sets the listener */
    public void a(a_2 listener) {
        this.listener = listener;
    }

    /** loads an ad */
    public void a(c_2 request) {
        handler.post(new Runnable() {
            public void run() {
                loaded = true;
            }
        });
    }

    /** is an ad loaded */
    public boolean a() {
        return loaded;
    }

    /** shows the loaded ad */
    public void b() {
        if (!loaded) {
            return;
        }
        loaded = false;
        handler.post(new Runnable() {
            public void run() {
                listener.c();
            }
        });
    }
}
