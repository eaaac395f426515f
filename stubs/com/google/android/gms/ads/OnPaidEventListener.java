// Stand-in for com.google.android.gms.ads.OnPaidEventListener (play-services-ads). The stand-in network pays nothing, so it
// never calls it.
package com.google.android.gms.ads;

public interface OnPaidEventListener {
    void onPaidEvent(AdValue adValue);
}
