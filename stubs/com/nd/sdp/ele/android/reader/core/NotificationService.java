// Stands in for the e-learning reader SDK's notification service: hands a reader's events to those of its plug-ins that listen to them.
package com.nd.sdp.ele.android.reader.core;

import com.nd.sdp.ele.android.reader.ReaderPlayer;
import com.nd.sdp.ele.android.reader.core.listener.OnGestureListener;
import com.nd.sdp.ele.android.reader.core.listener.OnScrollListener;
import com.nd.sdp.ele.android.reader.core.listener.OnToolBarListener;
import com.nd.sdp.ele.android.reader.core.model.Document;
import com.nd.sdp.ele.android.reader.plugins.ReaderPlugin;

import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NotificationService {
    private final ReaderPlayer mReaderPlayer;

    private NotificationService(ReaderPlayer readerPlayer) {
        mReaderPlayer = readerPlayer;
    }

    /** The service of the running reader with this app id; a reader that is gone has no plug-ins to tell. */
    public static NotificationService get(String appId) {
        return new NotificationService(ReaderPlayer.get(appId));
    }

    private List<ReaderPlugin> plugins() {
        return mReaderPlayer == null ? Collections.<ReaderPlugin>emptyList()
                : new ArrayList<>(mReaderPlayer.getPlugins());
    }

    public void onToolBarStateChanged(boolean isVisible) {
        for (ReaderPlugin plugin : plugins()) {
            if (plugin instanceof OnToolBarListener) {
                ((OnToolBarListener) plugin).onToolBarStateChanged(isVisible);
            }
        }
    }

    public void onToolBarActionStart() {
        for (ReaderPlugin plugin : plugins()) {
            if (plugin instanceof OnToolBarListener) {
                ((OnToolBarListener) plugin).onToolBarActionStart();
            }
        }
    }

    public void onToolBarActionEnd() {
        for (ReaderPlugin plugin : plugins()) {
            if (plugin instanceof OnToolBarListener) {
                ((OnToolBarListener) plugin).onToolBarActionEnd();
            }
        }
    }

    public void onGestureSingleTapUp(MotionEvent e) {
        for (ReaderPlugin plugin : plugins()) {
            if (plugin instanceof OnGestureListener) {
                ((OnGestureListener) plugin).onGestureSingleTapUp(e);
            }
        }
    }

    public void onScrollBegin() {
        for (ReaderPlugin plugin : plugins()) {
            if (plugin instanceof OnScrollListener) {
                ((OnScrollListener) plugin).onScrollBegin();
            }
        }
    }

    public void onScrollEnd() {
        for (ReaderPlugin plugin : plugins()) {
            if (plugin instanceof OnScrollListener) {
                ((OnScrollListener) plugin).onScrollEnd();
            }
        }
    }

    public void onAfterDocOpen(Document document) {
        for (ReaderPlugin plugin : plugins()) {
            plugin.onAfterDocOpen(document);
        }
    }

    public void onAfterPageChanged(int pageNumber) {
        for (ReaderPlugin plugin : plugins()) {
            plugin.onAfterPageChanged(pageNumber);
        }
    }

    public void onHtmlFormatSelected() {
        for (ReaderPlugin plugin : plugins()) {
            plugin.onHtmlFormatSelected();
        }
    }

    public void onImageFormatSelected() {
        for (ReaderPlugin plugin : plugins()) {
            plugin.onImageFormatSelected();
        }
    }
}
