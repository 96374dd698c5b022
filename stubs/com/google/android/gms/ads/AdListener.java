/*
 * Stand-in for the ads SDK's AdListener: onAdClosed() is called when an interstitial closes.
 */
package com.google.android.gms.ads;

public interface AdListener {
    void onAdClosed();
}
