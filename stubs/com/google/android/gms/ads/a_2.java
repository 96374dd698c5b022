/*
 * Stand-in for the ads SDK's ad listener under its shortened name a_2: c() is called when an
 * interstitial closes.
 */
package com.google.android.gms.ads;

public interface a_2 {
    void c();
}
