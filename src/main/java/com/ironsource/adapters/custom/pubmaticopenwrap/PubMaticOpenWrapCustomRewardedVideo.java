/*
 * Adapts a PubMatic OpenWrap rewarded ad to the ironSource rewarded video contract. loadAd stores
 * the mediation listener, then on the main thread gets a POBRewardedAd from the SDK factory,
 * attaches a RewardedVideoListener and loads. When the factory returns null or setup throws, the
 * failure goes through the static notifyLoadFailed, which also handles SDK load errors. showAd
 * shows the ad only if it is ready and otherwise reports code 2002. SDK events are forwarded to
 * the stored listener, some as two ironSource calls in a fixed order.
 */
package com.ironsource.adapters.custom.pubmaticopenwrap;

import android.app.Activity;

import com.ironsource.mediationsdk.adunit.adapter.BaseRewardedVideo;
import com.ironsource.mediationsdk.adunit.adapter.listener.RewardedVideoAdListener;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdData;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdapterErrorType;
import com.ironsource.mediationsdk.model.NetworkSettings;
import com.pubmatic.sdk.common.POBError;
import com.pubmatic.sdk.common.utility.POBUtils;
import com.pubmatic.sdk.openwrap.core.POBReward;
import com.pubmatic.sdk.rewardedad.POBRewardedAd;

import java.util.Locale;

/**
 * The type Pub matic open wrap custom rewarded video.
 */
public class PubMaticOpenWrapCustomRewardedVideo extends BaseRewardedVideo<PubMaticOpenWrapCustomAdapter> {
    /**
     * Null before the load runnable runs, after the factory rejects the parameters, and after
     * releaseMemory.
     */
    public POBRewardedAd rewardedAd;
    public POBRewardedAd.POBRewardedAdListener rewardedAdListener;
    public RewardedVideoAdListener adListener;

    /**
     * Instantiates a new Pub matic open wrap custom rewarded video.
     *
     * @param adapterSettings the adapter settings
     */
    public PubMaticOpenWrapCustomRewardedVideo(NetworkSettings adapterSettings) {
        super(adapterSettings);
    }

    @Override
    public boolean isAdAvailable(AdData adData) {
        if (rewardedAd != null) {
            return rewardedAd.isReady();
        }

        return false;
    }

    @Override
    public void loadAd(final AdData adData, final Activity activity, final RewardedVideoAdListener rewardedVideoAdListener) {
        // Stored before posting so notifyLoadFailed and the inner listener can find it.
        this.adListener = rewardedVideoAdListener;
        POBUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    String publisherId = adData.getString("publisher_id");

                    // A missing or non-numeric profile_id throws here and lands in the catch
                    // block.
                    int profileId = Integer.parseInt(adData.getString("profile_id"));

                    String adUnitId = adData.getString("adunit_id");

                    // The factory can return null, which the else branch reports as a load
                    // failure.
                    rewardedAd = POBRewardedAd.getRewardedAd(activity, publisherId, profileId, adUnitId);
                    if (rewardedAd != null) {
                        rewardedAdListener = new RewardedVideoListener();
                        rewardedAd.setListener(rewardedAdListener);
                        rewardedAd.loadAd();
                    } else {
                        // With publisher "p", profile 12 and ad unit "u", the message reads
                        // "Publisher id = p,Profile id = 12, Ad Unit ID = u" after the fixed
                        // prefix.
                        String format = "One or more invalid mandatory parameters, Publisher id = %s,Profile id = %d, Ad Unit ID = %s";
                        String message = String.format(Locale.getDefault(), format, publisherId, profileId, adUnitId);
                        // The qualified this is needed because inside the Runnable plain this is
                        // the Runnable, not the adapter.
                        notifyLoadFailed(PubMaticOpenWrapCustomRewardedVideo.this, 1001, message);
                    }

                } catch (Exception exception) {
                    final String message = "Exception occurred due to missing mandatory parameters. Exception: " + exception.getLocalizedMessage();
                    notifyLoadFailed(PubMaticOpenWrapCustomRewardedVideo.this, 1001, message);
                }
            }
        });
    }

    @Override
    public void showAd(AdData adData, final RewardedVideoAdListener rewardedVideoAdListener) {
        this.adListener = rewardedVideoAdListener;

        POBUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // The ad must both exist and report ready; otherwise the show fails at once.
                if (rewardedAd != null && rewardedAd.isReady()) {
                    rewardedAd.show();
                } else {
                    // Reported to the listener passed to this call, not the field, so the failure
                    // still arrives if releaseMemory cleared the field first.
                    rewardedVideoAdListener.onAdShowFailed(2002, "Failed to show Rewarded ad as it is not ready.");
                }
            }
        });
    }

    @Override
    public void releaseMemory() {
        // After this, adListener is null, so notifyLoadFailed and every listener callback do
        // nothing.
        if (rewardedAd != null) {
            rewardedAd.destroy();
            rewardedAd = null;
        }

        rewardedAdListener = null;
        adListener = null;

        super.releaseMemory();
    }

    /* Event Listeners */
    public class RewardedVideoListener extends POBRewardedAd.POBRewardedAdListener {
        @Override
        public void onAdReceived(POBRewardedAd rewardedAd) {
            if (adListener != null) {
                adListener.onAdLoadSuccess();
            }
        }

        @Override
        public void onAdImpression(POBRewardedAd rewardedAd) {
            // Do Nothing
        }

        @Override
        public void onAdFailedToLoad(POBRewardedAd rewardedAd, POBError error) {
            if (adListener != null) {
                // SDK load errors share the mapping path used for setup failures.
                notifyLoadFailed(PubMaticOpenWrapCustomRewardedVideo.this, error.getErrorCode(), error.getErrorMessage());
            }
        }

        @Override
        public void onAdOpened(POBRewardedAd rewardedAd) {
            if (adListener != null) {
                // One SDK open event becomes two ironSource calls: opened, then started.
                adListener.onAdOpened();
                adListener.onAdStarted();
            }
        }

        @Override
        public void onAdClosed(POBRewardedAd rewardedAd) {
            if (adListener != null) {
                adListener.onAdClosed();
            }
        }

        @Override
        public void onAdClicked(POBRewardedAd rewardedAd) {
            if (adListener != null) {
                adListener.onAdClicked();
            }
        }

        @Override
        public void onAdFailedToShow(POBRewardedAd rewardedAd, POBError error) {
            if (adListener != null) {
                int adapterErrorCode = PubMaticOpenWrapAdapterUtil.adapterErrorsCodeForPOBErrorCode(error.getErrorCode());
                adListener.onAdShowFailed(adapterErrorCode, error.getErrorMessage());
            }
        }

        @Override
        public void onReceiveReward(POBRewardedAd rewardedAd, POBReward pobReward) {
            if (adListener != null) {
                // One reward event becomes two calls: ended, then rewarded.
                adListener.onAdEnded();
                adListener.onAdRewarded();
            }
        }

        @Override
        public void onAdExpired(POBRewardedAd rewardedAd) {
            if (adListener != null) {
                // Expiry is reported as a show failure with the raw code 1001, without the util
                // mapping.
                adListener.onAdShowFailed(1001, "Ad is expired");
            }
        }
    }

    /**
     * Reads adapter.adListener at call time, so nothing is reported once releaseMemory has cleared
     * it. The code, whether 1001 or from the SDK, is mapped to an ironSource code and type.
     */
    public static void notifyLoadFailed(PubMaticOpenWrapCustomRewardedVideo adapter, int errorCode, String errorMessage) {
        if (adapter.adListener != null) {
            int adapterErrorCode = PubMaticOpenWrapAdapterUtil.adapterErrorsCodeForPOBErrorCode(errorCode);
            AdapterErrorType errorType = PubMaticOpenWrapAdapterUtil.adapterErrorTypeForPOBErrorCode(errorCode);
            adapter.adListener.onAdLoadFailed(errorType, adapterErrorCode, errorMessage);
        }
    }
}
