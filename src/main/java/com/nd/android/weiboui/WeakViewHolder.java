/*
 * Pairs a plain string and its text parts with weak references to views. addView appends a view
 * only when no held view is still alive.
 */
package com.nd.android.weiboui;

import android.view.View;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class WeakViewHolder {
    public String plainText;
    public List<CharSequence> textParts;
    public List<WeakReference<View>> viewRefs = new ArrayList<WeakReference<View>>();

    public void addView(View view) {
        // 已有存活的视图时不再添加
        for (WeakReference<View> it : viewRefs) {
            View vi = it.get();
            // Since vi is null for a cleared reference, a null view is also refused there; cleared
            // references are never pruned.
            if (vi != null || view == vi) {
                return;
            }
        }
        viewRefs.add(new WeakReference<View>(view));
    }

}
