/*
 * Stand-in for the interstitial ad network behind the app's ad wrapper: no ad service can be had
 * here, so showAdOnClick shows no ad and the tap goes on as it would after a closed ad.
 */
package com.selvarix.utils;

import android.app.Activity;

public class Interstitial {

    public Interstitial(Activity activity) {
    }

    public void showAdOnClick() {
    }
}
