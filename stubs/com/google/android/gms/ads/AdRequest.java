// Stand-in for the ad library's request and its builder, written from the app's calls. The
// stand-in serves no ad, so a request carries nothing.
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        /**
         * The device id is dropped, unlike the real builder, which records it.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
