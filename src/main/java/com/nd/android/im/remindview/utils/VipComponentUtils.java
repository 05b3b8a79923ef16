/*
 * Tracks whether the free reminder count may have changed after the user visits the VIP component,
 * and tells registered listeners when the app resumes. goVipComponent opens the VIP page and
 * raises a static flag. onResumeFromVipComponent later notifies every listener, in the order they
 * were added, and clears the flag, so each visit triggers at most one round of callbacks. The
 * state is static and shared across the whole process.
 */
package com.nd.android.im.remindview.utils;

import android.content.Context;
import android.util.Log;

import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;
import java.util.List;

public class VipComponentUtils {
    private static final String TAG = "REMIND_BUSINESS_VIP";

    /**
     * Raised by goVipComponent or setIsFreeCountChanged, and cleared only after the listeners have
     * been notified.
     */
    private static boolean mIsFreeCountChanged = false;
    /**
     * Static list: listeners stay referenced until removeCountChangedListener is called, so views
     * or activities that register should remove themselves when done.
     */
    private static final List<onFreeCountChangedListener> mListeners = new ArrayList<>();

    public interface onFreeCountChangedListener {
        void onCountChanged();
    }

    public static boolean isVipSupported() {
        // Support depends on whether the app factory has the component installed, not on anything
        // about the user.
        return AppFactory.instance().getIApfComponent().componentExist("com.nd.pbl.vip-component");
    }

    public static void addCountChangedListener(onFreeCountChangedListener pListener){
        // Null and duplicate registrations are ignored, so each listener is called at most once
        // per notification.
        if(pListener != null && !mListeners.contains(pListener)){
            Log.d(TAG, "addCountChangedListener: " + pListener);
            mListeners.add(pListener);
        }
    }

    public static void removeCountChangedListener(onFreeCountChangedListener pListener) {
        Log.d(TAG, "removeCountChangedListener: " + pListener);
        mListeners.remove(pListener);
    }

    public static void goVipComponent(Context pContext){
        Log.d(TAG, "goVipComponent");
        String url = "cmp://com.nd.pbl.vip-component/vipcenter";
        AppFactory.instance().getIApfPage().goPage(pContext, url);
        // The flag is set after the page is asked to open, so the next resume, presumably on
        // return from that page, triggers the listeners.
        mIsFreeCountChanged = true;
    }

    public static void setIsFreeCountChanged(boolean pIsFreeCountChanged) {
        Log.d(TAG, "setIsFreeCountChanged: " + pIsFreeCountChanged);
        mIsFreeCountChanged = pIsFreeCountChanged;
    }

    public static boolean isFreeCountChanged(){
        return mIsFreeCountChanged;
    }

    public static void onResumeFromVipComponent(){
        // Does nothing unless the flag is set. Clearing it after the loop makes a second resume
        // fire no callbacks until the page is visited again.
        if(mIsFreeCountChanged){
            Log.d(TAG, "onResumeFromVipComponent: ");
            for(onFreeCountChangedListener temp : mListeners){
                temp.onCountChanged();
            }
            mIsFreeCountChanged = false;
        }
    }
}
