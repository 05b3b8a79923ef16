/*
 * Forwards a page target to the EleAppFactory singleton, doing nothing when the context is null.
 */
package com.nd.hy.android.lesson.core.utils;

import android.content.Context;

import com.nd.hy.android.frame.EleAppFactory;

public class ELessonGoPageUtil {

    public static void goPage(Context context, String target) {
        if (context != null) {
            EleAppFactory.getInstance().goPage(context, target);
        }
    }

}
