/*
 * Hands out view ids. On API 17 and later it uses the platform generator. On older releases it
 * counts up from 1 with an atomic counter that wraps back to 1 after 0x00FFFFFF.
 */
package com.nd.module_im.im.util;

import android.os.Build;
import android.view.View;

import java.util.concurrent.atomic.AtomicInteger;

public class ViewIdGenerator {

    private static final AtomicInteger sNextGeneratedId = new AtomicInteger(1);

    private ViewIdGenerator() {
    }

    public static int generateViewId() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return View.generateViewId();
        } else {
            // Compare-and-set retry loop: if another thread moved the counter between get and set,
            // the loop reads again. Example: at 0x00FFFFFF that value is returned and 1 is stored,
            // so results stay within 1..0x00FFFFFF.
            for (;;) {
                final int result = sNextGeneratedId.get();
                int newValue = result + 1;
                if (newValue > 0x00FFFFFF) newValue = 1;
                if (sNextGeneratedId.compareAndSet(result, newValue))return result;
            }
        }
    }
}
