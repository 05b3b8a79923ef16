/*
 * Static entry point that forwards appendSpan to an ITextUtil found through
 * AnnotationServiceLoader. The first implementation found is cached in utilImpl, and with none
 * found appendSpan returns null.
 */
package com.nd.android.im.extend.utils;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.Keep;
import android.text.Spannable;

import com.nd.sdp.android.serviceloader.AnnotationServiceLoader;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Iterator;

@Keep
public class TextUtil {
    private static ITextUtil utilImpl = null;

    public TextUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Once an implementation is cached, the second findImpl call returns the same instance.
     */
    public static Spannable appendSpan(Context context, Spannable text, int textSize, @ColorInt int color) {
        if (findImpl() != null) {
            return findImpl().appendSpan(context, text, textSize, color);
        } else {
            return null;
        }
    }

    /**
     * Class-level lock stops concurrent first calls from loading twice; when nothing is found,
     * utilImpl stays null and the next call loads again.
     */
    private synchronized static ITextUtil findImpl() {
        if (utilImpl == null) {
            Iterable<ITextUtil> iterable = AnnotationServiceLoader.load(ITextUtil.class);
            Iterator<ITextUtil> iterator;
            if (iterable != null && (iterator = iterable.iterator()) != null && iterator.hasNext()) {
                utilImpl = iterator.next();
            }
        }
        return utilImpl;
    }
}
