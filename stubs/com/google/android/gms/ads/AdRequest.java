/*
 * Stand-in for the ads SDK's AdRequest: a thin alias of c_2 under its full name.
 */
package com.google.android.gms.ads;

public class AdRequest extends c_2 {

    public static class Builder {
        /** adds a test device */
        public Builder b(String testDevice) {
            return this;
        }

        /** builds the request */
        public AdRequest a() {
            return new AdRequest();
        }
    }
}
