/*
 * Pairs a ReactApplicationContext with an integer id, and holds the page-param values that switch
 * the root view's loading view on or off.
 */
package com.nd.android.react.wrapper;

import com.facebook.react.bridge.ReactApplicationContext;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Random;

public class NdReactContext {
    private static final int INVALID_ID = -1;
    /**
     * NdReactRootView looks this key up after the "_maf_page_param." prefix and shows its loading
     * view only when the value equals _MAF_LOADING_ENABLE.
     */
    public static final String _MAF_LOADING_ENABLE_KEY = "_maf_show_loadingview";

    public static final String _MAF_LOADING_ENABLE = "1";
    public static final String _MAF_LOADING_DISABLE = "0";
    private ReactApplicationContext mReactApplicationContext;
    private int mId = INVALID_ID;
    public NdReactContext(ReactApplicationContext reactApplicationContext, int id) {
        mReactApplicationContext = reactApplicationContext;
        mId = id;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ReactApplicationContext getReactApplicationContext() {
        return mReactApplicationContext;
    }

    public int getId() {
        return mId;
    }

    /**
     * Creates a new Random on each call and returns any int, negative values included;
     * NdReactFragment uses it for its instance id.
     */
    public static int getRandomId() {
        Random random = new Random();

        return random.nextInt();
    }
}
