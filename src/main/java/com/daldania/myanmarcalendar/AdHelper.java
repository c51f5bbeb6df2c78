/*
 * Each public method creates one Audience Network ad for a screen, attaches a listener and starts
 * the load; the outcome arrives later as a callback. Native and native-banner ads are added to
 * their container only after they load. The banner view is added before its load starts. Every
 * failure in a container goes through hide, so the slot and its label collapse together. The
 * interstitial instead uses both of its outcomes, dismissal and error, to go on to the next
 * screen.
 */
package com.daldania.myanmarcalendar;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;

/**
 * Loads Audience Network ads into the screens' containers. A container and its text are hidden
 * when its ad fails to load.
 */
public class AdHelper {

    /**
     * largeView picks the 400-high native template; otherwise render's default layout is used.
     * Nothing enters the container until onAdLoaded runs.
     */
    public static void loadNativeAd(final Activity activity, final RelativeLayout container,
                                    final TextView adText, String placementId, final boolean largeView) {
        final NativeAd nativeAd = new NativeAd(activity, placementId);
        // The listener is set before loadAd so that the load's outcome reaches it. NativeListener
        // supplies the error handling, so only the render step is written here.
        nativeAd.setAdListener(new NativeListener(container, adText) {
            @Override
            public void onAdLoaded(Ad ad) {
                container.addView(largeView
                        ? NativeAdView.render(activity, nativeAd, NativeAdView.Type.HEIGHT_400)
                        : NativeAdView.render(activity, nativeAd));
            }
        });
        nativeAd.loadAd();
    }

    /**
     * Same flow as loadNativeAd, with a fixed 100-high banner template.
     */
    public static void loadNativeBannerAd(final Activity activity, final NativeAdLayout container,
                                          final TextView adText, String placementId) {
        final NativeBannerAd nativeBannerAd = new NativeBannerAd(activity, placementId);
        nativeBannerAd.setAdListener(new NativeListener(container, adText) {
            @Override
            public void onAdLoaded(Ad ad) {
                container.addView(NativeBannerAdView.render(activity, nativeBannerAd,
                        NativeBannerAdView.Type.HEIGHT_100));
            }
        });
        nativeBannerAd.loadAd();
    }

    public static void loadBannerAd(Activity activity, final LinearLayout container,
                                    final TextView adText, String placementId) {
        // The view is added to the layout at once, before it has loaded. On error the whole
        // container, this view included, is hidden.
        AdView adView = new AdView(activity, placementId, AdSize.BANNER_HEIGHT_50);
        container.addView(adView);
        adView.setAdListener(new AbstractAdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                hide(container, adText);
            }
        });
        adView.loadAd();
    }

    /**
     * Starts the intent once the interstitial is dismissed, or at once when it fails to load.
     */
    public static void showInterstitialAd(final Activity activity, final Intent intent,
                                          String placementId, final boolean finishActivity) {
        // The intent waits for the ad. A failed load starts it straight away. A successful load
        // shows the ad, and the intent starts when the user closes it.
        final InterstitialAd interstitialAd = new InterstitialAd(activity, placementId);
        interstitialAd.setAdListener(new AbstractAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                interstitialAd.show();
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                start();
            }

            @Override
            public void onError(Ad ad, AdError error) {
                start();
            }

            // Shared by both outcomes so the next screen opens the same way either way.
            // finishActivity drops the caller, so Back from the new screen does not return to it.
            private void start() {
                activity.startActivity(intent);
                if (finishActivity) {
                    activity.finish();
                }
            }
        });
        interstitialAd.loadAd();
    }

    /**
     * GONE rather than INVISIBLE, so the empty slot takes no space in the layout.
     */
    private static void hide(View container, TextView adText) {
        container.setVisibility(View.GONE);
        adText.setVisibility(View.GONE);
    }

    /**
     * Base for the two native listeners: callers add only onAdLoaded, and any error hides the
     * container and its label.
     */
    private abstract static class NativeListener extends AbstractAdListener implements NativeAdListener {
        private final View container;
        private final TextView adText;

        NativeListener(View container, TextView adText) {
            this.container = container;
            this.adText = adText;
        }

        /**
         * Left empty: nothing waits for the media to finish downloading.
         */
        @Override
        public void onMediaDownloaded(Ad ad) {
        }

        @Override
        public void onError(Ad ad, AdError error) {
            hide(container, adText);
        }
    }
}
