/*
 * Picks the next fallback ad network when an ad can't be shown, and relays activity create, resume
 * and pause calls to the primary and fallback networks that exist. All state is static, so every
 * instance of the manager shares one fallback cursor and one set of network objects.
 * loadNextFallbackNetwork advances the cursor through getNextFallbackNetwork, marks the chosen
 * network as a fallback and asks it to show itself in the wrapper found under the container.
 * resetFallbackIndex rewinds the cursor so the next search starts from the first slot.
 */
package com.mivorio.dev649829.app796544;

import android.app.Activity;
import android.view.View;

/**
 * Hands the ad container over to the next configured fallback ad network and
 * forwards activity lifecycle calls to every network that has been created.
 */
public final class AdFallbackManager implements AdFallbackListener {

    private static final boolean adsDisabled = false;
    private static final boolean fallbackEnabled = false;

    /**
     * With the flag false this is max(0, 9) = 9, and with it true max(1, 9) = 9, so the search
     * runs up to slot 9 either way.
     */
    private static final int maxFallbackIndex = Math.max(fallbackEnabled ? 1 : 0, 9);

    /**
     * Each network stays null until it is chosen and created; the dispatch methods skip null
     * fields, so only created networks receive lifecycle calls.
     */
    private static FallbackNetworkEight fallbackNetworkEight;
    private static FallbackNetworkSix fallbackNetworkSix;
    private static FallbackNetworkFive fallbackNetworkFive;
    private static FallbackNetworkSeven fallbackNetworkSeven;
    private static FallbackNetworkOne fallbackNetworkOne;
    private static FallbackNetworkNine fallbackNetworkNine;
    private static FallbackNetworkFour fallbackNetworkFour;
    private static FallbackNetworkTen fallbackNetworkTen;
    private static FallbackNetworkTwo fallbackNetworkTwo;
    private static FallbackNetworkThree fallbackNetworkThree;
    private static PrimaryAdNetwork primaryNetwork;
    private static int networkIndexC = -1;
    private static int networkIndexD = -1;
    private static int networkIndexE = -1;
    private static int networkIndexF = -1;
    private static int networkIndexG = -1;
    private static int networkIndexH = 0;
    private static int networkIndexI = -1;
    private static int networkIndexJ = -1;
    private static int networkIndexK = -1;
    private static int networkIndexL = -1;
    private static int networkIndexM = -1;
    private static int networkIndexN = -1;
    private static int networkIndexO = -1;
    private static int networkIndexP = -1;
    private static int networkIndexQ = -1;
    private static int networkIndexR = -1;
    private static int networkIndexS = -1;
    private static int networkIndexT = -1;
    private static int networkIndexU = -1;
    private static int networkIndexV = -1;
    private static int networkIndexW = -1;
    private static int networkIndexX = -1;
    /**
     * Cursor of the last fallback slot tried; 0 means none since the last reset, so the next
     * search begins at slot 1.
     */
    private static int fallbackIndex = 0;
    private static boolean initialized = false;

    /**
     * Forwards onCreate in a fixed order: the primary network first, then fallbacks One, Five,
     * Six, Seven, Eight, Four, Nine, Three, Two and Ten, skipping any that are null.
     */
    static void dispatchCreate(Activity activity) {
        if (primaryNetwork != null) {
            primaryNetwork.onCreate(activity);
        }
        if (fallbackNetworkOne != null) {
            fallbackNetworkOne.onCreate(activity);
        }
        if (fallbackNetworkFive != null) {
            fallbackNetworkFive.onCreate(activity);
        }
        if (fallbackNetworkSix != null) {
            fallbackNetworkSix.onCreate(activity);
        }
        if (fallbackNetworkSeven != null) {
            fallbackNetworkSeven.onCreate(activity);
        }
        if (fallbackNetworkEight != null) {
            fallbackNetworkEight.onCreate(activity);
        }
        if (fallbackNetworkFour != null) {
            fallbackNetworkFour.onCreate(activity);
        }
        if (fallbackNetworkNine != null) {
            fallbackNetworkNine.onCreate(activity);
        }
        if (fallbackNetworkThree != null) {
            fallbackNetworkThree.onCreate(activity);
        }
        if (fallbackNetworkTwo != null) {
            fallbackNetworkTwo.onCreate(activity);
        }
        if (fallbackNetworkTen != null) {
            fallbackNetworkTen.onCreate(activity);
        }
    }

    /**
     * Same order and null checks as dispatchCreate, forwarding onResume instead.
     */
    static void dispatchResume(Activity activity) {
        if (primaryNetwork != null) {
            primaryNetwork.onResume(activity);
        }
        if (fallbackNetworkOne != null) {
            fallbackNetworkOne.onResume(activity);
        }
        if (fallbackNetworkFive != null) {
            fallbackNetworkFive.onResume(activity);
        }
        if (fallbackNetworkSix != null) {
            fallbackNetworkSix.onResume(activity);
        }
        if (fallbackNetworkSeven != null) {
            fallbackNetworkSeven.onResume(activity);
        }
        if (fallbackNetworkEight != null) {
            fallbackNetworkEight.onResume(activity);
        }
        if (fallbackNetworkFour != null) {
            fallbackNetworkFour.onResume(activity);
        }
        if (fallbackNetworkNine != null) {
            fallbackNetworkNine.onResume(activity);
        }
        if (fallbackNetworkThree != null) {
            fallbackNetworkThree.onResume(activity);
        }
        if (fallbackNetworkTwo != null) {
            fallbackNetworkTwo.onResume(activity);
        }
        if (fallbackNetworkTen != null) {
            fallbackNetworkTen.onResume(activity);
        }
    }

    /**
     * Same order and null checks as dispatchCreate, forwarding onPause instead.
     */
    static void dispatchPause(Activity activity) {
        if (primaryNetwork != null) {
            primaryNetwork.onPause(activity);
        }
        if (fallbackNetworkOne != null) {
            fallbackNetworkOne.onPause(activity);
        }
        if (fallbackNetworkFive != null) {
            fallbackNetworkFive.onPause(activity);
        }
        if (fallbackNetworkSix != null) {
            fallbackNetworkSix.onPause(activity);
        }
        if (fallbackNetworkSeven != null) {
            fallbackNetworkSeven.onPause(activity);
        }
        if (fallbackNetworkEight != null) {
            fallbackNetworkEight.onPause(activity);
        }
        if (fallbackNetworkFour != null) {
            fallbackNetworkFour.onPause(activity);
        }
        if (fallbackNetworkNine != null) {
            fallbackNetworkNine.onPause(activity);
        }
        if (fallbackNetworkThree != null) {
            fallbackNetworkThree.onPause(activity);
        }
        if (fallbackNetworkTwo != null) {
            fallbackNetworkTwo.onPause(activity);
        }
        if (fallbackNetworkTen != null) {
            fallbackNetworkTen.onPause(activity);
        }
    }

    static void dispatchDestroy() {
    }

    @Override
    public void resetFallbackIndex() {
        // Because getNextFallbackNetwork pre-increments the cursor, setting it to 0 makes the next
        // search start again at slot 1.
        fallbackIndex = 0;
    }

    @Override
    public void loadNextFallbackNetwork(Activity activity, View adContainer) {
        // A null container ends the call before the cursor is advanced, so no slot is used up.
        if (adContainer != null) {
            AdNetwork fallbackNetwork = getNextFallbackNetwork();
            if (fallbackNetwork != null) {
                // Registers this manager as the network's listener and flags it as a fallback
                // before it tries to show anything.
                fallbackNetwork.fallbackListener = this;
                fallbackNetwork.isFallback = true;
            }
            if (fallbackNetwork != null) {
                // The wrapper is looked up by the network's priority; if none is found nothing is
                // shown, yet the cursor has already moved past this slot.
                View adWrapper = AdViews.findAdWrapper(adContainer, fallbackNetwork.getPriority());
                if (adWrapper != null) {
                    fallbackNetwork.tryShowIn(activity, adWrapper);
                }
            }
        }
    }

    // Advances the fallback index and returns the next configured network, or null if none is left.
    private AdNetwork getNextFallbackNetwork() {
        AdNetwork network = null;
        // Pre-increment starts the search one past the last tried slot: with fallbackIndex 0 it
        // checks slots 1 through 9, and once the cursor reaches 9 the next call starts at 10 and
        // the loop body never runs.
        for (int i = ++fallbackIndex; i <= maxFallbackIndex; ++i) {
            if (fallbackEnabled && i == -1) {
                // Stores the matched slot as the new cursor, and creates the network only on its
                // first match, reusing the cached instance after that.
                fallbackIndex = i;
                if (fallbackNetworkEight == null) {
                    fallbackNetworkEight = new FallbackNetworkEight();
                }
                network = fallbackNetworkEight;
                break;
            }
        }
        return network;
    }

    static void dispatchStart() {
    }

    static void dispatchStop() {
    }
}
