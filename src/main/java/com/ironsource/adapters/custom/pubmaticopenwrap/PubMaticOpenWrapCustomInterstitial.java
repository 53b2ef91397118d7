/*
 * Adapts a PubMatic OpenWrap interstitial to the ironSource mediation interstitial contract.
 * loadAd stores the mediation listener, then on the main thread builds a POBInterstitial from
 * three AdData parameters, attaches an InterstitialListener and loads. isAdAvailable and showAd
 * work on the interstitial that load created. The inner listener forwards SDK events to the stored
 * adListener. releaseMemory destroys the ad and clears the listeners, after which every callback
 * is dropped.
 */
package com.ironsource.adapters.custom.pubmaticopenwrap;

import android.app.Activity;

import com.ironsource.mediationsdk.adunit.adapter.BaseInterstitial;
import com.ironsource.mediationsdk.adunit.adapter.listener.InterstitialAdListener;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdData;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdapterErrorType;
import com.ironsource.mediationsdk.model.NetworkSettings;
import com.pubmatic.sdk.common.POBError;
import com.pubmatic.sdk.common.utility.POBUtils;
import com.pubmatic.sdk.openwrap.interstitial.POBInterstitial;

/**
 * The type Pub matic open wrap custom interstitial.
 */
public class PubMaticOpenWrapCustomInterstitial extends BaseInterstitial<PubMaticOpenWrapCustomAdapter> {
    /**
     * Null until the loadAd runnable has run, and again after releaseMemory.
     */
    public POBInterstitial interstitial;
    public InterstitialAdListener adListener;
    public POBInterstitial.POBInterstitialListener interstitialListener;

    /**
     * Instantiates a new Pub matic open wrap custom interstitial.
     *
     * @param adapterSettings the adapter settings
     */
    public PubMaticOpenWrapCustomInterstitial(NetworkSettings adapterSettings) {
        super(adapterSettings);
    }

    /**
     * Returns false until the load runnable has created the interstitial; after that, readiness is
     * up to the SDK.
     */
    @Override
    public boolean isAdAvailable(AdData adData) {
        if (interstitial != null) {
            return interstitial.isReady();
        }

        return false;
    }

    @Override
    public void loadAd(final AdData adData, final Activity activity, final InterstitialAdListener interstitialAdListener) {
        // Set before posting so the catch block and the inner listener can report to it.
        this.adListener = interstitialAdListener;

        POBUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    String publisherId = adData.getString("publisher_id");

                    // Missing or non-numeric profile_id throws here and is reported from the catch
                    // block.
                    int profileId = Integer.parseInt(adData.getString("profile_id"));

                    String adUnitId = adData.getString("adunit_id");

                    interstitial = new POBInterstitial(activity, publisherId, profileId, adUnitId);
                    interstitialListener = new InterstitialListener();
                    interstitial.setListener(interstitialListener);
                    interstitial.loadAd();

                } catch (Exception exception) {
                    // Setup exceptions are reported as a load failure with the fixed code 1001,
                    // mapped like an SDK error code.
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

    @Override
    public void showAd(AdData adData, final InterstitialAdListener interstitialAdListener) {
        // Replaces the listener, so show-time callbacks go to the one passed for this show.
        this.adListener = interstitialAdListener;

        POBUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // With no interstitial nothing is shown and no callback fires.
                if (interstitial != null) {
                    interstitial.show();
                }
            }
        });
    }

    @Override
    public void releaseMemory() {
        // Clearing adListener makes each InterstitialListener callback a no-op from here on.
        if (interstitial != null) {
            interstitial.destroy();
            interstitial = null;
        }
        interstitialListener = null;
        adListener = null;

        // The base class is released only after this adapter's own references are cleared.
        super.releaseMemory();
    }

    /* Event Listeners */
    public class InterstitialListener extends POBInterstitial.POBInterstitialListener {
        @Override
        public void onAdReceived(POBInterstitial interstitial) {
            if (adListener != null) {
                adListener.onAdLoadSuccess();
            }
        }

        /**
         * Impressions are not forwarded; onAdOpened is the open signal ironSource receives.
         */
        @Override
        public void onAdImpression(POBInterstitial interstitial) {
            // Do Nothing
        }

        @Override
        public void onAdFailedToLoad(POBInterstitial interstitial, POBError error) {
            if (adListener != null) {
                int errorCode = error.getErrorCode();
                final String message = error.getErrorMessage();
                if (adListener != null) {
                    // SDK codes are translated to an ironSource code and error type before the
                    // failure is reported.
                    int adapterErrorCode = PubMaticOpenWrapAdapterUtil.adapterErrorsCodeForPOBErrorCode(errorCode);
                    AdapterErrorType errorType = PubMaticOpenWrapAdapterUtil.adapterErrorTypeForPOBErrorCode(errorCode);
                    adListener.onAdLoadFailed(errorType, adapterErrorCode, message);
                }
            }
        }

        @Override
        public void onAdOpened(POBInterstitial interstitial) {
            if (adListener != null) {
                adListener.onAdOpened();
            }
        }

        @Override
        public void onAdClosed(POBInterstitial interstitial) {
            if (adListener != null) {
                adListener.onAdClosed();
            }
        }

        @Override
        public void onAdClicked(POBInterstitial interstitial) {
            if (adListener != null) {
                adListener.onAdClicked();
            }
        }

        @Override
        public void onAdFailedToShow(POBInterstitial interstitial, POBError error) {
            // A show failure carries only the mapped code and the SDK message, without an error
            // type.
            if (adListener != null) {
                int adapterErrorCode = PubMaticOpenWrapAdapterUtil.adapterErrorsCodeForPOBErrorCode(error.getErrorCode());
                adListener.onAdShowFailed(adapterErrorCode, error.getErrorMessage());
            }
        }

        @Override
        public void onAdExpired(POBInterstitial interstitial) {
            if (adListener != null) {
                // Expiry is reported as a show failure with the raw code 1001, not passed through
                // the util mapping.
                adListener.onAdShowFailed(1001, "Ad is expired");
            }
        }
    }
}
