/*
 * Stand-in for the ads SDK's AdRequest. A request carries nothing: no ads are fetched here.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public Builder addTestDevice(String testDevice) {
            // Device id ignored.
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
