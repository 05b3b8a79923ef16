/*
 * Static shortcuts that forward page navigation to the shared EleAppFactory instance, passing the
 * context and page string through unchanged.
 */
package com.nd.hy.e.train.certification.data.utils;

import android.content.Context;

import com.nd.hy.android.frame.EleAppFactory;

public class TrainGoPageUtil {

    public static void goPage(Context context, String page) {
        EleAppFactory.getInstance().goPage(context, page);
    }

    public static void goPageWithContext(Context context, String page) {
        EleAppFactory.getInstance().goPageWithContext(context, page);
    }

}
