// Stand-in for Google Play services' ads library (AdListener): no ad network is reached here.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }
}
