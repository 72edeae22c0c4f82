// Stand-in for the IronSource ad SDK, which no registry here serves: it shows no ad. It keeps the
// interstitial listener and calls it as an ad SDK would, with only the members the app calls.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.content.Context;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

public class IronSource {

    public enum AD_UNIT { INTERSTITIAL }

    private static InterstitialListener listener;
    private static boolean initialized;
    private static boolean interstitialReady;
    /** An ad is shown only over an activity in the foreground. */
    private static boolean paused;

    public static void init(Activity activity, String appKey, AD_UNIT... adUnits) {
        initialized = true;
    }

    /** No advertising id can be had here. */
    public static String getAdvertiserId(Context context) {
        return null;
    }

    public static void setInterstitialListener(InterstitialListener interstitialListener) {
        listener = interstitialListener;
    }

    public static void removeInterstitialListener() {
        listener = null;
    }

    public static void loadInterstitial() {
        if (!initialized) {
            if (listener != null) {
                listener.onInterstitialAdLoadFailed(new IronSourceError(1, "loadInterstitial called before init"));
            }
            return;
        }
        interstitialReady = true;
        if (listener != null) {
            listener.onInterstitialAdReady();
        }
    }

    public static boolean isInterstitialReady() {
        return interstitialReady;
    }

    public static void showInterstitial() {
        if (!interstitialReady) {
            if (listener != null) {
                listener.onInterstitialAdShowFailed(new IronSourceError(2, "no interstitial is ready"));
            }
            return;
        }
        if (paused) {
            if (listener != null) {
                listener.onInterstitialAdShowFailed(new IronSourceError(3, "the app is in the background"));
            }
            return;
        }
        interstitialReady = false;
        if (listener != null) {
            listener.onInterstitialAdOpened();
            listener.onInterstitialAdShowSucceeded();
            listener.onInterstitialAdClosed();
        }
    }

    public static void onResume(Activity activity) {
        paused = false;
    }

    public static void onPause(Activity activity) {
        paused = true;
    }
}
