/*
 * Adapts a PubMatic OpenWrap banner view to the ironSource mediation banner contract. loadAd
 * stores the mediation listener, then on the main thread reads three parameters from AdData,
 * builds a POBBannerView sized by getPobBannerSize, attaches a BannerViewListener and starts the
 * load. The inner listener forwards each SDK banner event to the stored adListener and drops the
 * event when that field is null. destroyAd tears the view down on the main thread and clears both
 * listener fields, so any later SDK callbacks reach nothing.
 */
package com.ironsource.adapters.custom.pubmaticopenwrap;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.adunit.adapter.BaseBanner;
import com.ironsource.mediationsdk.adunit.adapter.listener.BannerAdListener;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdData;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdapterErrorType;
import com.ironsource.mediationsdk.model.NetworkSettings;
import com.pubmatic.sdk.common.POBAdSize;
import com.pubmatic.sdk.common.POBError;
import com.pubmatic.sdk.common.utility.POBUtils;
import com.pubmatic.sdk.openwrap.banner.POBBannerView;

/**
 * The type Pub matic open wrap custom banner.
 */
public class PubMaticOpenWrapCustomBanner extends BaseBanner<PubMaticOpenWrapCustomAdapter> {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Shared by the main-thread load runnable, the inner listener and destroyAd; null before
     * loadAd and after destroyAd.
     */
    public BannerAdListener adListener;
    public POBBannerView bannerView;
    public POBBannerView.POBBannerViewListener bannerViewListener;

    /**
     * Instantiates a new Pub matic open wrap custom banner.
     *
     * @param adapterSettings the adapter settings
     */
    public PubMaticOpenWrapCustomBanner(NetworkSettings adapterSettings) {
        super(adapterSettings);
    }

    /* Destroy ad. */
    @Override
    public void destroyAd(AdData adData) {
        // Teardown goes through POBUtils.runOnMainThread, the same route loadAd uses to create the
        // view.
        POBUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (bannerView != null) {
                    bannerView.destroy();
                    bannerView = null;
                }

                // Clearing adListener turns every BannerViewListener callback into a no-op, even
                // if the SDK still fires one.
                bannerViewListener = null;
                adListener = null;
            }
        });
    }

    @Override
    public void loadAd(final AdData adData, final Activity activity, final ISBannerSize size, final BannerAdListener bannerAdListener) {
        // Stored before the runnable is posted so the catch block and the inner listener can both
        // reach it.
        this.adListener = bannerAdListener;

        POBUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    String publisherId = adData.getString("publisher_id");

                    // A missing or non-numeric profile_id makes parseInt throw
                    // NumberFormatException; for example "abc" ends in the catch below.
                    int profileId = Integer.parseInt(adData.getString("profile_id"));

                    String adUnitId = adData.getString("adunit_id");

                    // The size comes from getPobBannerSize, so a SMART request is resolved here to
                    // one fixed size.
                    bannerView = new POBBannerView(activity, publisherId, profileId, adUnitId, getPobBannerSize(size));
                    bannerViewListener = new BannerViewListener();
                    bannerView.setListener(bannerViewListener);
                    bannerView.loadAd();
                    // Auto refresh is paused right after the load request is issued.
                    bannerView.pauseAutoRefresh();

                } catch (Exception exception) {
                    // Any exception in the setup becomes a load failure, including one thrown by
                    // the view constructor. The fixed code 1001 goes through the same util mapping
                    // used for SDK errors.
                    final String message = "Exception occurred due to missing mandatory parameters. Exception: " + exception.getLocalizedMessage();

                    if (adListener != null) {
                        int errorCode = PubMaticOpenWrapAdapterUtil.adapterErrorsCodeForPOBErrorCode(1001);
                        AdapterErrorType errorType = PubMaticOpenWrapAdapterUtil.adapterErrorTypeForPOBErrorCode(1001);
                        adListener.onAdLoadFailed(errorType, errorCode, message);
                    }
                }
            }
        });
    }

    /* Event Listeners */
    public class BannerViewListener extends POBBannerView.POBBannerViewListener {
        @Override
        public void onAdReceived(final POBBannerView bannerView) {
            if (adListener != null) {

                // WRAP_CONTENT with centre gravity keeps the banner at its own size, centred in a
                // FrameLayout parent.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER;

                // The SDK view itself is handed to ironSource as the banner to display.
                adListener.onAdLoadSuccess(bannerView, layoutParams);
            }
        }

        @Override
        public void onAdFailed(POBBannerView view, POBError pobError) {
            if (adListener != null) {
                int errorCode = pobError.getErrorCode();
                final String message = pobError.getErrorMessage();
                if (adListener != null) {
                    // SDK error codes are translated into ironSource code and type before the
                    // failure is reported.
                    int adapterErrorCode = PubMaticOpenWrapAdapterUtil.adapterErrorsCodeForPOBErrorCode(errorCode);
                    AdapterErrorType errorType = PubMaticOpenWrapAdapterUtil.adapterErrorTypeForPOBErrorCode(errorCode);
                    adListener.onAdLoadFailed(errorType, adapterErrorCode, message);
                }
            }
        }

        @Override
        public void onAdOpened(POBBannerView view) {
            // An open or close of the banner's full-screen content maps to screen presented and
            // screen dismissed, not to a banner load event.
            if (adListener != null) {
                adListener.onAdScreenPresented();
            }
        }

        @Override
        public void onAdClosed(POBBannerView view) {
            if (adListener != null) {
                adListener.onAdScreenDismissed();
            }
        }

        @Override
        public void onAdClicked(POBBannerView view) {
            if (adListener != null) {
                adListener.onAdClicked();
            }
        }

        @Override
        public void onAdImpression(POBBannerView view) {
            // An SDK impression is reported to ironSource as onAdOpened.
            if (adListener != null) {
                adListener.onAdOpened();
            }
        }

        @Override
        public void onAppLeaving(POBBannerView view) {
            if (adListener != null) {
                adListener.onAdLeftApplication();
            }
        }
    }

    /**
     * Maps an ironSource banner size to a PubMatic ad size; SMART picks by screen width.
     *
     * @param iSBannerSize the ironSource banner size
     * @return the PubMatic ad size
     */
    private POBAdSize getPobBannerSize(ISBannerSize iSBannerSize) {

        // SMART picks 728x90 only when the screen width is strictly over 720: a width of 800 gives
        // 728x90, while 720 gives 320x50.
        if (iSBannerSize == ISBannerSize.SMART) {
            boolean isTablet = POBUtils.getScreenWidth() > 720;

            return isTablet ? POBAdSize.BANNER_SIZE_728x90 : POBAdSize.BANNER_SIZE_320x50;

        } else {
            // Any other size is copied as is, so a 300 by 250 request becomes new POBAdSize(300,
            // 250).
            int width = iSBannerSize.getWidth();
            int height = iSBannerSize.getHeight();

            return new POBAdSize(width, height);
        }
    }
}
