/*
 * Entry points for showing a user's name. with() builds an asynchronous display object registered
 * through Vita with the context, and withSync() builds a getter that loads on the calling thread.
 */
package com.nd.sdp.android.common.ui.uctextview.loader;

import android.content.Context;

import com.nd.ent.lifecycle.Vita;
import com.nd.sdp.android.common.ui.uctextview.loader.impl.UcTextViewDisplayImpl;
import com.nd.sdp.android.common.ui.uctextview.loader.impl.UcTextViewGetImpl;

public class UcTextViewLoader {

    /**
     * Get UcTextViewDisplay
     *
     * @param context context
     * @return UcTextViewDisplay
     */
    public static UcTextViewDisplay with(Context context) {
        UcTextViewDisplayImpl ucTextViewDisplay = new UcTextViewDisplayImpl();
        // The display implements LifecycleListener, and its onDestroy cancels the pending load.
        Vita.with(context, ucTextViewDisplay);
        return ucTextViewDisplay;
    }

    /**
     * Get UcTextViewGet
     *
     * @return UcTextViewGet
     */
    public static UcTextViewGet withSync() {
        UcTextViewGetImpl ucTextViewGet = new UcTextViewGetImpl();
        return ucTextViewGet;
    }
}
