/*
 * Toggles a folded row's pin in its store: the label and the tap both read the stored top time,
 * and any value above zero counts as pinned.
 */
package com.nd.module_im.viewInterface.chatlist.menu;

import android.content.Context;
import android.view.View;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.viewInterface.folding.FoldedTopTimeStore;

/**
 * "Put on top" / "cancel top" of a folded row, kept in its {@link FoldedTopTimeStore}.
 */
public class TopTimeMenuItem implements LongClickMenuItem {
    private final FoldedTopTimeStore mStore;

    public TopTimeMenuItem(FoldedTopTimeStore store) {
        mStore = store;
    }

    @Override
    public String getLabel(Context context) {
        return context.getString(mStore.getTopTime() > 0 ? R.string.im_chat_recent_conversation_up_cancel
                : R.string.im_chat_recent_conversation_up);
    }

    @Override
    public void onClick(View view) {
        // A pinned row is unpinned. Otherwise the current wall-clock time in milliseconds becomes
        // its top time, so a row pinned later gets a larger time.
        if (mStore.getTopTime() > 0) {
            mStore.clearTopTime();
        } else {
            mStore.setTopTime(System.currentTimeMillis());
        }
    }
}
