// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads): its public API is not served
// here (play-services-ads-api is missing), so these classes replace it. Nothing is fetched; no
// network is used.
//
// This class is not part of the real SDK's API. It holds the one rule every stand-in load follows
// and the full-screen show shared by InterstitialAd and AppOpenAd.
//
// Load rule: a load (InterstitialAd.load, AppOpenAd.load, AdView.loadAd) answers on the main looper
// (a Handler post, never inside the call) with
//   - LoadAdError code AdRequest.ERROR_CODE_INTERNAL_ERROR (0) if MobileAds.initialize(..) has not
//     been called in this process;
//   - LoadAdError code AdRequest.ERROR_CODE_INVALID_REQUEST (1) if the ad unit id is null or blank
//     (and, for AdView, if the ad size has no width or height);
//   - otherwise a stand-in ad (an ad object of the requested format; AdView shows a small 'Ad').
// Show (full-screen formats): the ad shows as a plain full-screen Dialog with the text 'Ad' and a
// Close button. Once the dialog is on screen onAdShowedFullScreenContent is called; when it is
// closed (Close or back) onAdDismissedFullScreenContent. An ad shows once: a second show reports
// onAdFailedToShowFullScreenContent with ERROR_CODE_AD_REUSED, a finishing or destroyed activity
// ERROR_CODE_APP_NOT_FOREGROUND.
package com.google.android.gms.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Objects;
import java.util.function.Consumer;

public final class StandInAds {
    /** Set by MobileAds.initialize; like the real SDK's, it stays set for the rest of the process. */
    static volatile boolean initialized;

    private StandInAds() {}

    /** Null when the request can be served, else the error the load reports. */
    static LoadAdError check(String adUnitId) {
        if (!initialized) {
            return new LoadAdError(AdRequest.ERROR_CODE_INTERNAL_ERROR,
                    "MobileAds.initialize() has not been called.", MobileAds.ERROR_DOMAIN);
        }
        if (adUnitId == null || adUnitId.trim().isEmpty()) {
            return new LoadAdError(AdRequest.ERROR_CODE_INVALID_REQUEST,
                    "Invalid ad unit ID.", MobileAds.ERROR_DOMAIN);
        }
        return null;
    }

    static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    /** Loads of the full-screen formats: onLoaded or onFailed runs later on the main looper. */
    public static void load(Context context, String adUnitId, AdRequest request,
            Runnable onLoaded, Consumer<LoadAdError> onFailed) {
        Objects.requireNonNull(context, "Context cannot be null.");
        Objects.requireNonNull(request, "AdRequest cannot be null.");
        LoadAdError error = check(adUnitId);
        post(error == null ? onLoaded : () -> onFailed.accept(error));
    }

    /** The state and show of one stand-in full-screen ad. */
    public static final class FullScreenAd {
        private final String format;
        private final String adUnitId;
        private FullScreenContentCallback callback;
        private boolean shown;

        public FullScreenAd(String format, String adUnitId) {
            this.format = format;
            this.adUnitId = adUnitId;
        }

        public FullScreenContentCallback getCallback() {
            return callback;
        }

        public void setCallback(FullScreenContentCallback callback) {
            this.callback = callback;
        }

        public void show(Activity activity) {
            if (shown) {
                failToShow(FullScreenContentCallback.ERROR_CODE_AD_REUSED, "The ad has already been shown.");
                return;
            }
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                failToShow(FullScreenContentCallback.ERROR_CODE_APP_NOT_FOREGROUND,
                        "The ad can not be shown when the app is not in the foreground.");
                return;
            }
            shown = true;
            Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            LinearLayout content = new LinearLayout(activity);
            content.setOrientation(LinearLayout.VERTICAL);
            content.setGravity(Gravity.CENTER);
            TextView label = new TextView(activity);
            label.setText("Ad");
            label.setTextSize(32);
            label.setGravity(Gravity.CENTER);
            TextView detail = new TextView(activity);
            detail.setText("Stand-in " + format + " ad (" + adUnitId + ")");
            detail.setGravity(Gravity.CENTER);
            Button close = new Button(activity);
            close.setText("Close");
            close.setOnClickListener(v -> dialog.dismiss());
            content.addView(label);
            content.addView(detail);
            content.addView(close);
            dialog.setContentView(content);
            // Only showed and dismissed are reported; the real SDK also calls onAdImpression and,
            // on a tap, onAdClicked, which this dialog never raises.
            dialog.setOnShowListener(d -> {
                if (callback != null) callback.onAdShowedFullScreenContent();
            });
            dialog.setOnDismissListener(d -> {
                if (callback != null) callback.onAdDismissedFullScreenContent();
            });
            dialog.show();
        }

        private void failToShow(int code, String message) {
            AdError error = new AdError(code, message, MobileAds.ERROR_DOMAIN);
            post(() -> {
                if (callback != null) callback.onAdFailedToShowFullScreenContent(error);
            });
        }
    }
}
