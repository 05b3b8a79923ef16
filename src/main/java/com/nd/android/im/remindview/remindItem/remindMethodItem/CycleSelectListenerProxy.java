/*
 * Relays the selection of a cycle item to every registered listener through one static list shared
 * by all callers, so registering and dispatching need no instance. A listener stays registered
 * until unregisterListener removes it.
 */
package com.nd.android.im.remindview.remindItem.remindMethodItem;

import android.util.Log;

import com.nd.android.im.remindview.remindItem.OnCycleSelectListener;
import com.nd.android.im.remindview.remindItem.cycleItem.ICycleItem;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class CycleSelectListenerProxy {
    private static final String TAG = "CycleSelectListener";
    /**
     * Static, so registered listeners are shared by every caller and outlive any single instance.
     */
    private static final List<OnCycleSelectListener> mSelectListeners = new ArrayList<>();

    public CycleSelectListenerProxy() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void registerListener(OnCycleSelectListener pOnCycleSelectListener) {
        Log.d(TAG, "registerListener: " + pOnCycleSelectListener);
        // Null listeners and ones already present (compared with equals) are skipped, so each
        // listener gets at most one callback per selection.
        if (pOnCycleSelectListener != null && !mSelectListeners.contains(pOnCycleSelectListener)) {
            mSelectListeners.add(pOnCycleSelectListener);
        }
    }

    public static void unregisterListener(OnCycleSelectListener pOnCycleSelectListener) {
        Log.d(TAG, "unregisterListener: " + pOnCycleSelectListener);
        mSelectListeners.remove(pOnCycleSelectListener);
    }

    public static void onCycleItemSelected(ICycleItem pItem){
        // A null item notifies nobody; otherwise listeners are called in the order they were
        // registered.
        if (pItem != null) {
            for (OnCycleSelectListener listener : mSelectListeners) {
                listener.onCycleSelect(pItem);
            }
        }
    }

}
