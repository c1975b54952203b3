package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the Google Mobile Ads SDK interstitial, with no network: loadAd marks it loaded,
 * show() closes it at once and calls the listener's onAdClosed.
 */
public class InterstitialAd {
    private String adUnitId;
    private AdListener adListener;
    private boolean cargado;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        cargado = true;
    }

    public boolean isLoaded() {
        return cargado;
    }

    public void show() {
        if (!cargado)
            return;
        cargado = false;
        if (adListener != null)
            adListener.onAdClosed();
    }
}
