/*
 * Stand-in for the ads SDK's ad request under its shortened name c_2 (AdRequest is the same
 * thing under its full name). A request carries nothing: no ads are fetched here.
 */
package com.google.android.gms.ads;

public class c_2 {

    /** builder of a request */
    public static class a {
        /** adds a test device */
        public a b(String testDevice) {
            return this;
        }

        /** builds the request */
        public c_2 a() {
            return new c_2();
        }
    }
}
