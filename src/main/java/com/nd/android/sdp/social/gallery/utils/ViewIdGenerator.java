package com.nd.android.sdp.social.gallery.utils;

import android.os.Build;
import android.view.View;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * View Id 生成器
 * 兼容api < 17
 */
public class ViewIdGenerator {

  private static final AtomicInteger sNextGeneratedId = new AtomicInteger(1);


  public static int generateViewId() {

    // Below API 17 there is no View.generateViewId, so ids come from this local counter instead.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
      for (;;) {
        final int result = sNextGeneratedId.get();
        // aapt-generated IDs have the high byte nonzero; clamp to the range under that.
        int newValue = result + 1;
        // Ids stay in 1..0x00FFFFFF; after 0x00FFFFFF the counter wraps to 1, never 0.
        if (newValue > 0x00FFFFFF) {
          newValue = 1; // Roll over to 1, not 0.
        }
        // The compare-and-set retries when another thread has moved the counter, so two callers
        // never receive the same id.
        if (sNextGeneratedId.compareAndSet(result, newValue)) {
          return result;
        }
      }
    } else {
      return View.generateViewId();
    }
  }
}
