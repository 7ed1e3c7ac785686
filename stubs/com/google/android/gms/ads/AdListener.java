// Stand-in for the ad library's listener, written from the app's calls.
package com.google.android.gms.ads;

/**
 * Only onAdClosed is offered here; the real listener has further callbacks such as onAdLoaded.
 */
public abstract class AdListener {

    /** Called when the ad is closed. */
    public void onAdClosed() {
    }
}
