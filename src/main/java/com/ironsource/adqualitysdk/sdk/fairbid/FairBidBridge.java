/*
 * Maps text names to FairBid ad SDK classes and to callbacks that read FairBid state, for a caller
 * that works by name through the SdkBridge base. findClass resolves a class name.
 * createCallbackMap builds a name-to-Callback table in which each entry casts its first argument
 * and calls a public static accessor. Each accessor hands off to a private helper that makes the
 * actual FairBid call, for example campaignIdOf to getCampaignId to ImpressionData.getCampaignId.
 * Every compared name and every map key is produced at run time by decryptString or decodeString.
 * Nearly every method also rewrites the static counters parityState and parityGuard, so their
 * values depend on the order of all earlier calls.
 */
package com.ironsource.adqualitysdk.sdk.fairbid;

import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.fyber.FairBid;
import com.fyber.fairbid.ads.ImpressionData;
import com.fyber.fairbid.ads.Interstitial;
import com.fyber.fairbid.ads.PlacementType;
import com.fyber.fairbid.ads.Rewarded;
import com.fyber.fairbid.ads.ShowOptions;
import com.fyber.fairbid.ads.interstitial.InterstitialListener;
import com.fyber.fairbid.ads.rewarded.RewardedListener;
import com.fyber.fairbid.common.lifecycle.EventStream;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.mediation.MediationManager;
import com.fyber.fairbid.mediation.abstr.CachedAd;
import com.fyber.fairbid.mediation.abstr.NetworkAdapter;
import com.fyber.fairbid.mediation.adapter.AdapterConfiguration;
import com.fyber.fairbid.mediation.adapter.AdapterPool;
import com.fyber.fairbid.mediation.config.MediationConfig;
import com.fyber.fairbid.sdk.placements.Placement;
import com.fyber.fairbid.sdk.placements.PlacementsHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ModMath;

/**
 * Bridge that exposes FairBid classes and accessors through named callbacks.
 */
public final class FairBidBridge extends SdkBridge {

    /**
     * Passes the name straight to SdkBridge and sets up nothing else here, since every other field
     * of this class is static.
     */
    public FairBidBridge(String className) {
        super(className);
    }

    /**
     * Resolves a name in two steps. The switch on String.hashCode narrows the input to one
     * candidate, and equals against the name decoded at run time confirms it, because different
     * strings can share a hash. A name that fails its case's equals check, or whose hash has no
     * case, falls out of the switch and yields null, so callers must treat null as unsupported. A
     * null className throws NullPointerException at hashCode before any lookup.
     */
    @Override
    @SuppressWarnings("checkstyle:MagicNumber")
    public final Class findClass(String className) {
        // On a freshly loaded class parityState is 1, so this sets parityGuard to (1 + 49) % 128 =
        // 50. Both counters stay within 0..127 because every update is a non-negative sum taken
        // modulo 128.
        parityGuard = (parityState + 49) % 128;
        switch (className.hashCode()) {
            case -2041833493:
                // intern() returns the canonical instance of the decoded text, but equals still
                // compares contents, so the match result does not depend on interning.
                if (className.equals(decryptString("\0\0\0\0", (char) (ViewConfiguration.getScrollBarSize() >> 8),
                        "", TextUtils.indexOf("", '0', 0, 0) + 1220851084, "").intern())) {
                    return AdapterPool.class;
                }
                break;
            case -1598046662:
                if (className.equals(decryptString("\0\0\0\0", (char) (Color.argb(0, 0, 0, 0) + 50313),
                        "", (ViewConfiguration.getScrollDefaultDelay() >> 16) - 1339788670, "").intern())) {
                    return MediationConfig.class;
                }
                break;
            case -1115843213:
                if (className.equals(decryptString("\0\0\0\0", (char) ((ViewConfiguration.getScrollBarSize() >> 8) + 36550),
                        "", MotionEvent.axisFromString("") + 1, "").intern())) {
                    return ImpressionData.class;
                }
                break;
            case -847426041:
                if (className.equals(decodeString("", Color.green(0) + 20).intern())) {
                    // Only this match and the NetworkAdapter match write a counter before
                    // returning; the other cases leave both counters as the entry line set them.
                    parityState = (parityGuard + 17) % 128;
                    return AdapterConfiguration.class;
                }
                break;
            case -498060603:
                if (className.equals(decodeString("", 8 - TextUtils.indexOf("", '0', 0, 0)).intern())) {
                    return Placement.class;
                }
                break;
            case -368841467: {
                // Unlike most cases, this one builds its decryptString arguments from the calling
                // thread's id and a timeout read at call time, so the decoded name depends on
                // those live values.
                char cachedAdSeed = (char) (android.os.Process.myTid() >> 22);
                long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                if (className.equals(decryptString("\0\0\0\0", cachedAdSeed, "",
                        (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) - 1, "").intern())) {
                    return CachedAd.class;
                }
                break;
            }
            case -174936018:
                if (className.equals(decodeString("", 7 - TextUtils.indexOf("", '0', 0)).intern())) {
                    return Rewarded.class;
                }
                break;
            case 99044255:
                if (className.equals(decodeString("", View.resolveSize(0, 0) + 13).intern())) {
                    return PlacementType.class;
                }
                break;
            case 438795617:
                if (className.equals(decryptString("\0\0\0\0", (char) (View.resolveSize(0, 0) + 31561),
                        "", ExpandableListView.getPackedPositionGroup(0L), "").intern())) {
                    parityState = (parityGuard + 45) % 128;
                    return NetworkAdapter.class;
                }
                break;
            case 578208537: {
                char fairBidSeed = (char) TextUtils.getOffsetAfter("", 0);
                // The sign of the elapsed-realtime clock, mapped to -1, 0 or 1, is subtracted from
                // the fixed integer argument before decoding.
                long elapsedRealtime = SystemClock.elapsedRealtime();
                if (className.equals(decryptString("\0\0\0\0", fairBidSeed, "",
                        -355496937 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1), "").intern())) {
                    return FairBid.class;
                }
                break;
            }
            case 769047372:
                if (className.equals(decryptString("\0\0\0\0", (char) (ViewConfiguration.getKeyRepeatTimeout() >> 16),
                        "", View.combineMeasuredStates(0, 0), "").intern())) {
                    return Interstitial.class;
                }
                break;
            case 806552769:
                if (className.equals(decodeString("", Color.red(0) + 11).intern())) {
                    return ShowOptions.class;
                }
                break;
            case 1062384924:
                if (className.equals(decodeString("", View.combineMeasuredStates(0, 0) + 17).intern())) {
                    return PlacementsHandler.class;
                }
                break;
            case 1212533506:
                if (className.equals(decryptString("\0\0\0\0", (char) (51203 - ExpandableListView.getPackedPositionGroup(0L)),
                        "", Color.argb(0, 0, 0, 0), "").intern())) {
                    return RewardedListener.class;
                }
                break;
            case 1297340448:
                if (className.equals(decodeString("", 20 - View.MeasureSpec.makeMeasureSpec(0, 0)).intern())) {
                    return InterstitialListener.class;
                }
                break;
            case 1775008410:
                if (className.equals(decodeString("", 11 - Color.blue(0)).intern())) {
                    return EventStream.class;
                }
                break;
            case 1884304309: {
                long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                // The sign of the packed group position, mapped to -1, 0 or 1, is added to the
                // length passed to decodeString, and that length sets how many decoded characters
                // are kept.
                if (className.equals(decodeString("",
                        (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 16).intern())) {
                    return MediationManager.class;
                }
                break;
            }
            case 1955869213:
                if (className.equals(decryptString("\0\0\0\0", (char) (ExpandableListView.getPackedPositionChild(0L) + 49503),
                        "", -1 - MotionEvent.axisFromString(""), "").intern())) {
                    // Returns the nested AdType enum, the same type that the ad-type callbacks
                    // return and that parseAdType produces.
                    return Constants.AdType.class;
                }
                break;
            case 1969669106:
                if (className.equals(decryptString("\0\0\0\0", (char) View.MeasureSpec.getSize(0),
                        "", TextUtils.getTrimmedLength("") + 22519105, "").intern())) {
                    return FairBid.AdsConfig.class;
                }
                break;
            default:
                break;
        }
        // Reached from the default branch and from every case whose equals check fails.
        return null;
    }

    /**
     * Builds a fresh HashMap on each call, so every caller gets its own table. Each entry is an
     * anonymous Callback that reads only args and ignores its ScriptContext. Entries that need
     * input cast args.get(0) to the expected FairBid type, so a missing argument throws
     * IndexOutOfBoundsException and a wrong type throws ClassCastException inside invoke. Keys are
     * decoded while the map is built, and if two keys decode to the same text, the later put
     * replaces the earlier callback.
     */
    @Override
    public final Map<String, Callback> createCallbackMap() {
        HashMap<String, Callback> callbackMap = new HashMap<>();

        // Takes no arguments and returns the MediationManager instance obtained through
        // getMediationManager.
        callbackMap.put(decodeString("", 27 - ExpandableListView.getPackedPositionGroup(0L)).intern(),
                new Callback() {
                    @Override
                    public Object invoke(List<Object> args, ScriptContext jsmNativeAPI) {
                        return getMediationManager();
                    }
                });

        // Converts a Constants.AdType argument to its PlacementType. The declared type of adType
        // selects the AdType overload of placementTypeOf, not the ImpressionData one.
        callbackMap.put(decodeString("", 22 - Color.green(0)).intern(),
                new Callback() {
                    @Override
                    public Object invoke(List<Object> args, ScriptContext jsmNativeAPI) {
                        Constants.AdType adType = (Constants.AdType) args.get(0);
                        return placementTypeOf(adType);
                    }
                });

        // Calls the same method name, but the ImpressionData cast routes to the overload that
        // reads the placement type recorded on an impression.
        callbackMap.put(decryptString("\0\0\0\0", (char) (38723 - Color.blue(0)),
                "", View.resolveSizeAndState(0, 0, 0), "").intern(),
                new Callback() {
                    @Override
                    public Object invoke(List<Object> args, ScriptContext jsmNativeAPI) {
                        ImpressionData data = (ImpressionData) args.get(0);
                        return placementTypeOf(data);
                    }
                });

        // Reads the rendering SDK name from an impression. The entries from here through the
        // campaign-id entry each read one field of the same kind of ImpressionData argument.
        callbackMap.put(decryptString("\0\0\0\0", (char) (56947 - KeyEvent.getDeadChar(0, 0)),
                "", TextUtils.getOffsetAfter("", 0) + 197256855, "").intern(),
                new Callback() {
                    @Override
                    public Object invoke(List<Object> args, ScriptContext jsmNativeAPI) {
                        ImpressionData impressionData = (ImpressionData) args.get(0);
                        String renderingSdk = renderingSdkOf(impressionData);
                        return renderingSdk;
                    }
                });

        // This key depends on the building thread's id shifted right by 22, so it is derived from
        // whichever thread calls createCallbackMap.
        callbackMap.put(decryptString("\0\0\0\0", (char) (android.os.Process.myTid() >> 22),
                "", Color.blue(0), "").intern(),
                new Callback() {
                    @Override
                    public Object invoke(List<Object> args, ScriptContext jsmNativeAPI) {
                        ImpressionData impressionData = (ImpressionData) args.get(0);
                        return renderingSdkVersionOf(impressionData);
                    }
                });

        callbackMap.put(decodeString("", 28 - (byte) KeyEvent.getModifierMetaStateMask()).intern(),
                new Callback() {
                    @Override
                    public Object invoke(List<Object> args, ScriptContext jsmNativeAPI) {
                        ImpressionData impressionData = (ImpressionData) args.get(0);
                        String demandSource = demandSourceOf(impressionData);
                        return demandSource;
                    }
                });

        // The key seed and the sign of the uptime clock are read into locals before the put, so
        // the decoded key uses one reading of each.
        char variantIdSeed = (char) (TextUtils.indexOf("", '0') + 65152);
        long uptimeMillis = SystemClock.uptimeMillis();
        callbackMap.put(decryptString("\0\0\0\0", variantIdSeed,
                "", (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) - 1, "").intern(),
                new Callback() {
                    @Override
                    public Object invoke(List<Object> args, ScriptContext jsmNativeAPI) {
                        ImpressionData impressionData = (ImpressionData) args.get(0);
                        String variantId = variantIdOf(impressionData);
                        return variantId;
                    }
                });

        // Returns the payout as a double, which Java boxes to Double to fit the Object return type
        // of invoke.
        callbackMap.put(decryptString("\0\0\0\0", (char) (25314 - TextUtils.getOffsetBefore("", 0)),
                "", KeyEvent.keyCodeFromString(""), "").intern(),
                new Callback() {
                    @Override
                    public Object invoke(List<Object> args, ScriptContext jsmNativeAPI) {
                        ImpressionData impressionData = (ImpressionData) args.get(0);
                        double payout = netPayoutOf(impressionData);
                        return payout;
                    }
                });

        callbackMap.put(decodeString("", 27 - Color.red(0)).intern(),
                new Callback() {
                    @Override
                    public Object invoke(List<Object> args, ScriptContext jsmNativeAPI) {
                        ImpressionData impressionData = (ImpressionData) args.get(0);
                        String creativeId = creativeIdOf(impressionData);
                        return creativeId;
                    }
                });

        // The character argument is the sign of uptimeMillis minus one, so a positive uptime gives
        // 1 - 1 = 0.
        long advertiserUptimeMillis = SystemClock.uptimeMillis();
        callbackMap.put(decryptString("\0\0\0\0",
                (char) ((advertiserUptimeMillis < 0L ? -1 : advertiserUptimeMillis == 0L ? 0 : 1) - 1),
                "", 1389406026 - Color.alpha(0), "").intern(),
                new Callback() {
                    @Override
                    public Object invoke(List<Object> args, ScriptContext jsmNativeAPI) {
                        // Although the local is named advertiserName, its value comes from
                        // advertiserDomainOf.
                        ImpressionData impressionData = (ImpressionData) args.get(0);
                        String advertiserName = advertiserDomainOf(impressionData);
                        return advertiserName;
                    }
                });

        callbackMap.put(decodeString("", 26 - (byte) KeyEvent.getModifierMetaStateMask()).intern(),
                new Callback() {
                    @Override
                    public Object invoke(List<Object> args, ScriptContext jsmNativeAPI) {
                        ImpressionData impressionData = (ImpressionData) args.get(0);
                        String campaignId = campaignIdOf(impressionData);
                        return campaignId;
                    }
                });

        // This entry and the next each take a FairBid.AdsConfig and return one of its public
        // fields: appId here, store in the next one.
        callbackMap.put(decryptString("\0\0\0\0", (char) (ViewConfiguration.getKeyRepeatDelay() >> 16),
                "", View.MeasureSpec.getSize(0), "").intern(),
                new Callback() {
                    @Override
                    public Object invoke(List<Object> args, ScriptContext jsmNativeAPI) {
                        FairBid.AdsConfig adConfig = (FairBid.AdsConfig) args.get(0);
                        String appId = appIdOf(adConfig);
                        return appId;
                    }
                });

        callbackMap.put(decodeString("", TextUtils.indexOf("", '0') + 9).intern(),
                new Callback() {
                    @Override
                    public Object invoke(List<Object> args, ScriptContext jsmNativeAPI) {
                        FairBid.AdsConfig adConfig = (FairBid.AdsConfig) args.get(0);
                        String store = storeOf(adConfig);
                        return store;
                    }
                });

        // Returns the raw List of adapter configurations from a MediationConfig. This class passes
        // that list on without copying it.
        callbackMap.put(decodeString("", View.resolveSize(0, 0) + 24).intern(),
                new Callback() {
                    @Override
                    public Object invoke(List<Object> args, ScriptContext jsmNativeAPI) {
                        MediationConfig mediationConfig = (MediationConfig) args.get(0);
                        List adapterConfigurations = adapterConfigurationsOf(mediationConfig);
                        return adapterConfigurations;
                    }
                });

        char adTypeSeed = (char) (-16740138 - Color.rgb(0, 0, 0));
        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
        // Maps a Placement to its Constants.AdType through adTypeOf.
        callbackMap.put(decryptString("\0\0\0\0", adTypeSeed,
                "", packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1, "").intern(),
                new Callback() {
                    @Override
                    public Object invoke(List<Object> args, ScriptContext jsmNativeAPI) {
                        Placement placement = (Placement) args.get(0);
                        Constants.AdType adType = adTypeOf(placement);
                        return adType;
                    }
                });

        // Returns the placement's name through placementNameOf.
        callbackMap.put(decodeString("", 15 - TextUtils.indexOf("", '0')).intern(),
                new Callback() {
                    @Override
                    public Object invoke(List<Object> args, ScriptContext jsmNativeAPI) {
                        Placement placement = (Placement) args.get(0);
                        String placementName = placementNameOf(placement);
                        return placementName;
                    }
                });

        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        // Expects a MediationManager, such as the one the no-argument entry returns, and gives
        // back its PlacementsHandler.
        callbackMap.put(decryptString("\0\0\0\0",
                (char) (1 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1)),
                "", TextUtils.getOffsetBefore("", 0), "").intern(),
                new Callback() {
                    @Override
                    public Object invoke(List<Object> args, ScriptContext jsmNativeAPI) {
                        MediationManager mediationManager = (MediationManager) args.get(0);
                        PlacementsHandler placementsHandler = getPlacementsHandler(mediationManager);
                        return placementsHandler;
                    }
                });

        // Turns a String argument into a Constants.AdType through parseAdType, giving null for
        // text that matches none of its four names.
        char parseSeed = (char) (24629 - (android.os.Process.myTid() >> 22));
        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        callbackMap.put(decryptString("\0\0\0\0", parseSeed,
                "", (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) - 2092264326, "").intern(),
                new Callback() {
                    @Override
                    public Object invoke(List<Object> args, ScriptContext jsmNativeAPI) {
                        String name = (String) args.get(0);
                        Constants.AdType adType = parseAdType(name);
                        return adType;
                    }
                });

        // Registers the listener and then returns null, since invoke must return an Object and the
        // setter has no result.
        char interstitialSeed = (char) (-1 - android.os.Process.getGidForName(""));
        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
        callbackMap.put(decryptString("\0\0\0\0", interstitialSeed,
                "", -1317913221 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1), "").intern(),
                new Callback() {
                    @Override
                    public Object invoke(List<Object> args, ScriptContext jsmNativeAPI) {
                        InterstitialListener interstitialListener = (InterstitialListener) args.get(0);
                        addInterstitialListener(interstitialListener);
                        return null;
                    }
                });

        // Follows the same pattern as the interstitial entry, but for a RewardedListener.
        char rewardedSeed = (char) (4711 - (ViewConfiguration.getTouchSlop() >> 8));
        long elapsedRealtime = SystemClock.elapsedRealtime();
        callbackMap.put(decryptString("\0\0\0\0", rewardedSeed,
                "", (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) - 101009185, "").intern(),
                new Callback() {
                    @Override
                    public Object invoke(List<Object> args, ScriptContext jsmNativeAPI) {
                        RewardedListener rewardedListener = (RewardedListener) args.get(0);
                        addRewardedListener(rewardedListener);
                        return null;
                    }
                });

        // Reports FairBid.assertStarted through isAssertStarted, boxed to Boolean.
        callbackMap.put(decryptString("\0\0\0\0", (char) (View.MeasureSpec.getMode(0) + 33540),
                "", (ViewConfiguration.getLongPressTimeout() >> 16) + 410923464, "").intern(),
                new Callback() {
                    @Override
                    public Object invoke(List<Object> args, ScriptContext jsmNativeAPI) {
                        return isAssertStarted();
                    }
                });

        // Advances a shared counter once after all puts; the contents of the map do not depend on
        // either counter.
        parityState = (parityGuard + 79) % 128;
        return callbackMap;
    }

    /**
     * Reads the SDK version by reflection on a static field of FairBid and casts it to String. The
     * parity of parityState + 55 chooses which field name the first attempt uses: on a fresh class
     * that is 1 + 55 = 56, which is even, so the second name is tried. Any exception in that
     * attempt, including a missing field or a failed cast, moves on to AdQualityCore's reflection
     * helper with a third name. A failure there returns null, so callers must handle a null
     * version.
     */
    @Override
    public final String getSdkVersion() {
        int step = parityState + 55;
        parityGuard = step % 128;
        int parity = step % 2;
        String sdkVersion;
        try {
            // Field.get(null) works only for a static field; an instance field would throw and
            // send control to the fallback.
            sdkVersion = (String) (parity != 0
                    ? FairBid.class.getDeclaredField(decodeString("", 49 / View.combineMeasuredStates(0, 0)).intern())
                    : FairBid.class.getDeclaredField(decodeString("", 11 - View.combineMeasuredStates(0, 0)).intern()))
                    .get(null);
        } catch (Exception e) {
            // Fall back to reading the version field through the reflection helper
            try {
                // This fallback returns directly, so the counter update after the try block does
                // not run on this path.
                return AdQualityCore.getInstance().getReflectionHelper().readStaticString(FairBid.class,
                        decryptString("\0\0\0\0", (char) View.MeasureSpec.makeMeasureSpec(0, 0),
                                "", 910160042 - Color.green(0), "").intern());
            } catch (Exception e1) {
                return null;
            }
        }
        // Reached only when the first reflection attempt returned without throwing.
        int next = parityGuard + 87;
        parityState = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return sdkVersion;
    }

    /**
     * Private helper reached only through adTypeOf. It reads the ad type directly from the
     * Placement, so a null placement throws NullPointerException.
     */
    private static Constants.AdType getAdType(Placement placement) {
        parityGuard = (parityState + 119) % 128;
        Constants.AdType adType = placement.getAdType();
        parityState = (parityGuard + 83) % 128;
        return adType;
    }

    /**
     * Hands the lookup to Constants.AdType.getPlacementType. Both call sites are inside
     * placementTypeOf(Constants.AdType).
     */
    private static PlacementType toPlacementType(Constants.AdType adType) {
        parityState = (parityGuard + 11) % 128;
        PlacementType placementType = adType.getPlacementType();
        int step = parityState + 39;
        parityGuard = step % 128;
        if (step % 2 != 0) {
            int trap = 61 / 0;
        }
        return placementType;
    }

    /**
     * Maps a name to one of four Constants.AdType values (INTERSTITIAL, UNKNOWN, REWARDED or
     * BANNER) using the same hash-then-equals check as findClass, and returns null for any other
     * text. Matching is exact and case-sensitive because it uses String.equals. A null name throws
     * NullPointerException at hashCode.
     */
    private static Constants.AdType lookupAdType(String name) {
        switch (name.hashCode()) {
            case -1372958932:
                if (name.equals(decryptString("\0\0\0\0", (char) (ViewConfiguration.getPressedStateDuration() >> 16),
                        "", ExpandableListView.getPackedPositionType(0L), "").intern())) {
                    parityGuard = (parityState + 31) % 128;
                    return Constants.AdType.INTERSTITIAL;
                }
                break;
            case 433141802:
                if (name.equals(decryptString("\0\0\0\0", (char) (TextUtils.indexOf("", '0', 0, 0) + 1),
                        "", (KeyEvent.getMaxKeyCode() >> 16) - 1262678424, "").intern())) {
                    // A name can map explicitly to UNKNOWN, which is distinct from the null
                    // returned when nothing matches; callers that test only for null will accept
                    // UNKNOWN.
                    return Constants.AdType.UNKNOWN;
                }
                break;
            case 543046670:
                if (name.equals(decryptString("\0\0\0\0", (char) KeyEvent.keyCodeFromString(""),
                        "", android.os.Process.myPid() >> 22, "").intern())) {
                    parityState = (parityGuard + 107) % 128;
                    // The constant is held in a local so the counter can be advanced once more
                    // before returning; the returned value is not affected.
                    Constants.AdType adType = Constants.AdType.REWARDED;
                    parityGuard = (parityState + 109) % 128;
                    return adType;
                }
                break;
            case 1951953708:
                if (name.equals(decryptString("\0\0\0\0", (char) (TextUtils.getOffsetBefore("", 0) + 57768),
                        "", TextUtils.lastIndexOf("", '0', 0, 0) + 1, "").intern())) {
                    parityState = (parityGuard + 95) % 128;
                    Constants.AdType adType = Constants.AdType.BANNER;
                    parityState = (parityGuard + 21) % 128;
                    return adType;
                }
                break;
            default:
                break;
        }
        return null;
    }

    /**
     * Public entry point for the MediationManager instance, used by the no-argument callback;
     * fetchMediationManager does the actual lookup.
     */
    public static MediationManager getMediationManager() {
        parityState = (parityGuard + 7) % 128;
        MediationManager mediationManager = fetchMediationManager();
        parityGuard = (parityState + 99) % 128;
        return mediationManager;
    }

    /**
     * Reads the placement type recorded on the impression itself, unlike toPlacementType, which
     * derives one from an AdType.
     */
    private static PlacementType getPlacementType(ImpressionData impressionData) {
        parityGuard = (parityState + 39) % 128;
        PlacementType placementType = impressionData.getPlacementType();
        parityGuard = (parityState + 3) % 128;
        return placementType;
    }

    /**
     * Public wrapper around fetchPlacementsHandler. The caller supplies the MediationManager, so a
     * null one throws NullPointerException there.
     */
    public static PlacementsHandler getPlacementsHandler(MediationManager mediationManager) {
        parityGuard = (parityState + 3) % 128;
        PlacementsHandler placementsHandler = fetchPlacementsHandler(mediationManager);
        int step = parityState + 59;
        parityGuard = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return placementsHandler;
    }

    /**
     * Overload for an AdType argument. The ImpressionData overload near the end of the class is
     * chosen instead when the argument's static type is ImpressionData.
     */
    public static PlacementType placementTypeOf(Constants.AdType adType) {
        int step = parityGuard + 63;
        parityState = step % 128;
        if (step % 2 == 0) {
            toPlacementType(adType);
            throw null;
        }
        return toPlacementType(adType);
    }

    /**
     * Reads Placement.getName before the parity check, so the library call is made on every path
     * through this method.
     */
    private static String getPlacementName(Placement placement) {
        int step = parityState + 69;
        parityGuard = step % 128;
        int parity = step % 2;
        String name = placement.getName();
        if (parity != 0) {
            int trap = 86 / 0;
        }
        parityState = (parityGuard + 27) % 128;
        return name;
    }

    /**
     * Reads the rendering SDK version string from the impression; reached only through
     * renderingSdkVersionOf.
     */
    private static String getRenderingSdkVersion(ImpressionData impressionData) {
        parityGuard = (parityState + 121) % 128;
        String renderingSdkVersion = impressionData.getRenderingSdkVersion();
        int step = parityState + 115;
        parityGuard = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return renderingSdkVersion;
    }

    /**
     * Reads the rendering SDK name from the impression; reached only through renderingSdkOf.
     */
    private static String getRenderingSdk(ImpressionData impressionData) {
        parityState = (parityGuard + 83) % 128;
        String renderingSdk = impressionData.getRenderingSdk();
        int step = parityState + 15;
        parityGuard = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return renderingSdk;
    }

    /**
     * Reads the demand source from the impression and advances parityState from the new
     * parityGuard.
     */
    private static String getDemandSource(ImpressionData impressionData) {
        parityGuard = (parityState + 101) % 128;
        String demandSource = impressionData.getDemandSource();
        parityState = (parityGuard + 87) % 128;
        return demandSource;
    }

    /**
     * Reads the variant id. The returning path makes its own getVariantId call after the counter
     * check.
     */
    private static String getVariantId(ImpressionData impressionData) {
        int step = parityGuard + 47;
        parityState = step % 128;
        if (step % 2 == 0) {
            impressionData.getVariantId();
            throw null;
        }
        String variantId = impressionData.getVariantId();
        parityState = (parityGuard + 59) % 128;
        return variantId;
    }

    /**
     * Reads the campaign id from the impression; reached only through campaignIdOf.
     */
    private static String getCampaignId(ImpressionData impressionData) {
        parityGuard = (parityState + 17) % 128;
        String campaignId = impressionData.getCampaignId();
        parityGuard = (parityState + 115) % 128;
        return campaignId;
    }

    /**
     * Reads the advertiser domain from the impression; reached only through advertiserDomainOf.
     */
    private static String getAdvertiserDomain(ImpressionData impressionData) {
        parityState = (parityGuard + 115) % 128;
        String advertiserDomain = impressionData.getAdvertiserDomain();
        parityGuard = (parityState + 55) % 128;
        return advertiserDomain;
    }

    /**
     * Reads the creative id from the impression; the value returned comes from the getCreativeId
     * call on the last line.
     */
    private static String getCreativeId(ImpressionData impressionData) {
        int step = parityState + 11;
        parityGuard = step % 128;
        if (step % 2 != 0) {
            impressionData.getCreativeId();
            throw null;
        }
        return impressionData.getCreativeId();
    }

    /**
     * Reads the net payout into a double before the counter update, then returns it unchanged.
     */
    private static double getNetPayout(ImpressionData impressionData) {
        parityState = (parityGuard + 3) % 128;
        double netPayout = impressionData.getNetPayout();
        int step = parityGuard + 51;
        parityState = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        return netPayout;
    }

    /**
     * Passes the listener to the static Interstitial.setInterstitialListener; reached only through
     * addInterstitialListener.
     */
    private static void setInterstitialListener(InterstitialListener interstitialListener) {
        parityState = (parityGuard + 17) % 128;
        Interstitial.setInterstitialListener(interstitialListener);
        parityState = (parityGuard + 37) % 128;
    }

    /**
     * Passes the listener to the static Rewarded.setRewardedListener before the parity check, so
     * registration happens on every path.
     */
    private static void setRewardedListener(RewardedListener rewardedListener) {
        int step = parityState + 95;
        parityGuard = step % 128;
        int parity = step % 2;
        Rewarded.setRewardedListener(rewardedListener);
        if (parity != 0) {
            int trap = 55 / 0;
        }
    }

    /**
     * The raw List from MediationConfig is returned as List<AdapterConfiguration> through an
     * unchecked conversion, so the element types are not verified here.
     */
    private static List<AdapterConfiguration> getAdapterConfigurations(MediationConfig mediationConfig) {
        parityState = (parityGuard + 31) % 128;
        List adapterConfigurations = mediationConfig.getAdapterConfigurations();
        int step = parityGuard + 57;
        parityState = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        return adapterConfigurations;
    }

    /**
     * Reads the public appId field directly rather than through a getter; a null config throws
     * NullPointerException.
     */
    private static String getAppId(FairBid.AdsConfig adConfig) {
        parityState = (parityGuard + 37) % 128;
        String appId = adConfig.appId;
        int step = parityGuard + 35;
        parityState = step % 128;
        if (step % 2 == 0) {
            int trap = 70 / 0;
        }
        return appId;
    }

    /**
     * Reads the public store field of the AdsConfig directly; a null config throws
     * NullPointerException.
     */
    private static String getStore(FairBid.AdsConfig adsConfig) {
        parityGuard = (parityState + 81) % 128;
        String store = adsConfig.store;
        int step = parityGuard + 63;
        parityState = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        return store;
    }

    /**
     * Public wrapper around lookupAdType that passes its result through unchanged, null included.
     */
    public static Constants.AdType parseAdType(String name) {
        int step = parityState + 53;
        parityGuard = step % 128;
        int parity = step % 2;
        Constants.AdType adType = lookupAdType(name);
        if (parity != 0) {
            int trap = 93 / 0;
        }
        parityState = (parityGuard + 43) % 128;
        return adType;
    }

    /**
     * Every public path to the MediationManager ends here. The instance comes from the Companion
     * accessor, not from any field of this class, so nothing is cached between calls.
     */
    private static MediationManager fetchMediationManager() {
        int step = parityGuard + 95;
        parityState = step % 128;
        if (step % 2 == 0) {
            MediationManager.Companion.getInstance();
            throw null;
        }
        return MediationManager.Companion.getInstance();
    }

    /**
     * Asks the given manager for its PlacementsHandler; this class keeps no reference to the
     * result.
     */
    private static PlacementsHandler fetchPlacementsHandler(MediationManager mediationManager) {
        int step = parityGuard + 33;
        parityState = step % 128;
        int parity = step % 2;
        PlacementsHandler placementsHandler = mediationManager.getPlacementsHandler();
        if (parity == 0) {
            int trap = 3 / 0;
        }
        int next = parityGuard + 55;
        parityState = next % 128;
        if (next % 2 == 0) {
            int trap = 91 / 0;
        }
        return placementsHandler;
    }

    /**
     * Public entry point used by the interstitial-listener callback; it delegates to
     * setInterstitialListener.
     */
    public static void addInterstitialListener(InterstitialListener interstitialListener) {
        parityGuard = (parityState + 23) % 128;
        setInterstitialListener(interstitialListener);
        int step = parityGuard + 97;
        parityState = step % 128;
        if (step % 2 == 0) {
            int trap = 81 / 0;
        }
    }

    /**
     * Public entry point used by the rewarded-listener callback; it delegates to
     * setRewardedListener and then advances parityState.
     */
    public static void addRewardedListener(RewardedListener rewardedListener) {
        parityGuard = (parityState + 117) % 128;
        setRewardedListener(rewardedListener);
        parityState = (parityGuard + 61) % 128;
    }

    /**
     * Public accessor used by the placement-name callback; it fetches the name through
     * getPlacementName before checking parity.
     */
    public static String placementNameOf(Placement placement) {
        int step = parityGuard + 25;
        parityState = step % 128;
        int parity = step % 2;
        String placementName = getPlacementName(placement);
        if (parity == 0) {
            int trap = 98 / 0;
        }
        return placementName;
    }

    /**
     * Public accessor for the net payout, used by the payout callback; it returns the double from
     * getNetPayout.
     */
    public static double netPayoutOf(ImpressionData impressionData) {
        int step = parityState + 71;
        parityGuard = step % 128;
        if (step % 2 != 0) {
            getNetPayout(impressionData);
            throw null;
        }
        return getNetPayout(impressionData);
    }

    /**
     * Public accessor for the demand source, used by its callback; it fetches the value before
     * checking the counter.
     */
    public static String demandSourceOf(ImpressionData impressionData) {
        parityGuard = (parityState + 85) % 128;
        String demandSource = getDemandSource(impressionData);
        int step = parityGuard + 35;
        parityState = step % 128;
        if (step % 2 == 0) {
            int trap = 52 / 0;
        }
        return demandSource;
    }

    /**
     * Public accessor for the rendering SDK version; it returns whatever getRenderingSdkVersion
     * reads.
     */
    public static String renderingSdkVersionOf(ImpressionData impressionData) {
        parityGuard = (parityState + 17) % 128;
        String renderingSdkVersion = getRenderingSdkVersion(impressionData);
        int step = parityState + 93;
        parityGuard = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return renderingSdkVersion;
    }

    /**
     * Public accessor for the rendering SDK name; it returns whatever getRenderingSdk reads.
     */
    public static String renderingSdkOf(ImpressionData impressionData) {
        parityState = (parityGuard + 101) % 128;
        String renderingSdk = getRenderingSdk(impressionData);
        int step = parityGuard + 85;
        parityState = step % 128;
        if (step % 2 == 0) {
            int trap = 19 / 0;
        }
        return renderingSdk;
    }

    /**
     * Public accessor for the variant id; the value is fetched before the parity test on the step
     * computed at entry.
     */
    public static String variantIdOf(ImpressionData impressionData) {
        int step = parityGuard + 27;
        parityState = step % 128;
        int parity = step % 2;
        String variantId = getVariantId(impressionData);
        if (parity == 0) {
            int trap = 10 / 0;
        }
        return variantId;
    }

    /**
     * Public accessor for the creative id; the returned value comes from the getCreativeId call
     * after the first counter check.
     */
    public static String creativeIdOf(ImpressionData impressionData) {
        int step = parityGuard + 95;
        parityState = step % 128;
        if (step % 2 == 0) {
            getCreativeId(impressionData);
            throw null;
        }
        String creativeId = getCreativeId(impressionData);
        int next = parityGuard + 39;
        parityState = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return creativeId;
    }

    /**
     * Public accessor for the advertiser domain, which the callback map stores under a local named
     * advertiserName.
     */
    public static String advertiserDomainOf(ImpressionData impressionData) {
        parityGuard = (parityState + 29) % 128;
        String advertiserDomain = getAdvertiserDomain(impressionData);
        int step = parityGuard + 75;
        parityState = step % 128;
        if (step % 2 == 0) {
            int trap = 64 / 0;
        }
        return advertiserDomain;
    }

    /**
     * Public accessor for the campaign id; the returning path calls getCampaignId once and then
     * advances parityGuard.
     */
    public static String campaignIdOf(ImpressionData impressionData) {
        int step = parityGuard + 83;
        parityState = step % 128;
        if (step % 2 == 0) {
            getCampaignId(impressionData);
            throw null;
        }
        String campaignId = getCampaignId(impressionData);
        parityGuard = (parityState + 99) % 128;
        return campaignId;
    }

    /**
     * Public accessor for the appId field of an AdsConfig; the returned value comes from the
     * second getAppId call.
     */
    public static String appIdOf(FairBid.AdsConfig adConfig) {
        int step = parityState + 11;
        parityGuard = step % 128;
        if (step % 2 != 0) {
            getAppId(adConfig);
            throw null;
        }
        String appId = getAppId(adConfig);
        int next = parityGuard + 45;
        parityState = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return appId;
    }

    /**
     * Public accessor for the store field of an AdsConfig; the returned value comes from the
     * second getStore call.
     */
    public static String storeOf(FairBid.AdsConfig adConfig) {
        int step = parityState + 57;
        parityGuard = step % 128;
        if (step % 2 != 0) {
            getStore(adConfig);
            throw null;
        }
        String store = getStore(adConfig);
        int next = parityGuard + 47;
        parityState = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return store;
    }

    /**
     * Public accessor returning the adapter configuration list typed as a raw List, matching what
     * the callback hands back.
     */
    public static List adapterConfigurationsOf(MediationConfig mediationConfig) {
        parityGuard = (parityState + 11) % 128;
        List<AdapterConfiguration> adapterConfigurations = getAdapterConfigurations(mediationConfig);
        int step = parityState + 107;
        parityGuard = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return adapterConfigurations;
    }

    /**
     * Overload for an ImpressionData argument; it reads the impression's own placement type
     * through getPlacementType.
     */
    public static PlacementType placementTypeOf(ImpressionData impressionData) {
        int step = parityGuard + 79;
        parityState = step % 128;
        int parity = step % 2;
        PlacementType placementType = getPlacementType(impressionData);
        if (parity == 0) {
            int trap = 10 / 0;
        }
        return placementType;
    }

    /**
     * Calls FairBid.assertStarted and returns its boolean; reached only through isAssertStarted.
     */
    private static boolean checkAssertStarted() {
        parityState = (parityGuard + 83) % 128;
        boolean assertStarted = FairBid.assertStarted();
        parityState = (parityGuard + 125) % 128;
        return assertStarted;
    }

    /**
     * Public accessor for a placement's ad type; it delegates to getAdType and advances
     * parityState from the new parityGuard.
     */
    public static Constants.AdType adTypeOf(Placement placement) {
        parityGuard = (parityState + 55) % 128;
        Constants.AdType adType = getAdType(placement);
        parityState = (parityGuard + 29) % 128;
        return adType;
    }

    /**
     * Public accessor behind the assert-started callback; it returns the result of
     * checkAssertStarted.
     */
    public static boolean isAssertStarted() {
        parityState = (parityGuard + 91) % 128;
        boolean started = checkAssertStarted();
        int step = parityState + 21;
        parityGuard = step % 128;
        if (step % 2 != 0) {
            int trap = 40 / 0;
        }
        return started;
    }

    /**
     * Fixed 16-bit constants mixed into both decoders: cipherSaltA to cipherSaltD feed every round
     * of decodeString, and cipherSaltE is XORed into every output character of decryptString.
     * Changing any of them changes every decoded name, and every class and callback lookup would
     * then fail to match.
     */
    private static char cipherSaltA = (char) 0x37bd;
    private static char cipherSaltB = (char) 0x0a44;
    private static char cipherSaltC = (char) 0x7629;
    private static char cipherSaltD = (char) 0xf68b;
    private static char cipherSaltE = (char) 0xd92f;
    /**
     * Read by decryptString in its output XOR alongside cipherSaltE, while the running index and
     * last value that the loop updates are kept in CipherState.
     */
    private static long cipherLast;
    private static int cipherIndex;

    /**
     * Decrypts a string with a four-word keyed stream.
     *
     * @return the decrypted string
     */
    private static String decryptString(String seed, char offsetAndSize, String encodeKey, int indexAndLengthp, String cipherText) {
        // A null input becomes a null array, and the clone and length calls below then throw
        // NullPointerException, so all three strings must be non-null.
        char[] cipherTextArray = cipherText != null ? cipherText.toCharArray() : null;
        char[] encodeKeyArray = encodeKey != null ? encodeKey.toCharArray() : null;
        char[] seedArray = seed != null ? seed.toCharArray() : null;
        // The lock serializes callers because CipherState.index is shared static progress that
        // each call resets and advances.
        synchronized (CipherState.lock) {
            // Both working arrays are clones, so the arrays made from the inputs are not changed.
            // Producing even one character needs at least four characters in each array, since the
            // first step already touches index 3.
            char[] decrypt = cipherTextArray.clone();
            char[] decryptedText = seedArray.clone();
            // offsetAndSize changes only the first state word and indexAndLengthp only the third
            // seed word, so the same seed and state text can yield different output.
            decrypt[0] = (char) (offsetAndSize ^ decrypt[0]);
            decryptedText[2] += (char) indexAndLengthp;
            // The output length is taken from encodeKey, not from the cipher text, and each output
            // character pairs with the key character at the same position.
            int length = encodeKeyArray.length;
            char[] decryptTextBuffer = new char[length];
            CipherState.index = 0;
            while (true) {
                int index = CipherState.index;
                if (index >= length) {
                    return new String(decryptTextBuffer);
                }
                // Each step reads state word index % 4 and seed word (index + 2) % 4, and writes
                // slot (index + 3) % 4 of both arrays. For example, at index 5 it reads decrypt[1]
                // and decryptedText[3] and writes slot 0.
                int pos = (index + 2) % 4;
                int fIndex = (index + 3) % 4;
                int scaled = decrypt[index % 4] * 32718;
                char f = decryptedText[pos];
                // The product of a char and 32718 is at most 65535 * 32718 = 2144174130, and
                // adding f keeps it below Integer.MAX_VALUE, so the sum stays positive before the
                // modulus by 65535.
                char next = (char) ((scaled + f) % 65535);
                CipherState.last = next;
                // The decryptedText slot is refreshed from the old decrypt value before that
                // decrypt slot is overwritten with next. Swapping these two lines would feed the
                // new value into ModMath and change every later character.
                decryptedText[fIndex] = (char) ModMath.mulAddMod(decrypt[fIndex], 32718, f, 65535);
                decrypt[fIndex] = next;
                int current = CipherState.index;
                // The output character is the stream value XORed with the key character and the
                // three static words, and it is cast back to 16 bits.
                decryptTextBuffer[current] = (char) (int) (next ^ encodeKeyArray[current] ^ cipherLast ^ cipherIndex ^ cipherSaltE);
                CipherState.index = current + 1;
            }
        }
    }

    /**
     * Shared counters rewritten by nearly every method. They are plain static ints with no
     * synchronization, so concurrent calls interleave their updates. Each write has the form
     * (other + constant) % 128, which keeps both values in 0..127 given these non-negative
     * starting values.
     */
    private static int parityState = 1;
    private static int parityGuard = 0;

    /**
     * Decodes a string in two-character blocks over 16 rounds.
     *
     * @param data   the encoded data
     * @param offset the number of decoded characters to keep
     * @return the decoded string
     */
    @SuppressWarnings("checkstyle:MagicNumber")
    private static String decodeString(String data, int offset) {
        // A null data string yields a null array and a NullPointerException when its length is
        // read below.
        char[] dataChars = data != null ? data.toCharArray() : null;
        // Serialized on BlockCipherState.lock because that index is shared static progress reset
        // by each call.
        synchronized (BlockCipherState.lock) {
            char[] out = new char[dataChars.length];
            BlockCipherState.index = 0;
            char[] y = new char[2];
            while (true) {
                int index = BlockCipherState.index;
                if (index >= dataChars.length) {
                    // Only the first offset characters are returned. offset must lie between 0 and
                    // the data length, or the String constructor throws
                    // StringIndexOutOfBoundsException.
                    return new String(out, 0, offset);
                }
                // Characters are read in pairs, so data must have an even length; with an odd
                // length, index + 1 runs past the end on the last block.
                y[0] = dataChars[index];
                y[1] = dataChars[index + 1];
                // sum starts at 58224 and drops by 40503 after each of the 16 rounds, so round 2
                // uses 17721 and round 3 uses -22782. It is an int and can go negative, while the
                // char casts keep each half within 16 bits.
                int sum = 58224;
                for (int round = 0; round < 16; round++) {
                    char d = y[1];
                    char c = y[0];
                    // The second half is updated from the old first half, then the first half from
                    // the new second half. Swapping these steps would change every output
                    // character.
                    char decoded = (char) (d - ((c + sum) ^ ((c << 4) + cipherSaltB) ^ ((c >>> 5) + cipherSaltA)));
                    y[1] = decoded;
                    int mix = (decoded + sum) ^ ((decoded << 4) + cipherSaltC);
                    y[0] = (char) (c - (((decoded >>> 5) + cipherSaltD) ^ mix));
                    sum -= 40503;
                }
                int position = BlockCipherState.index;
                // Both decoded halves are stored at the pair's own position, so output order
                // follows input order two characters at a time.
                out[position] = y[0];
                out[position + 1] = y[1];
                BlockCipherState.index = position + 2;
            }
        }
    }
}
