package com.nd.module_im.im.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.android.im.split_screen.IScreenContainer;
import com.nd.sdp.android.im.split_screen.ISplitPage;
import com.nd.sdp.android.im.split_screen.OnScreenChangeListener;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * The split screen of a chat (a message kept open above the chat). It works through the screen's
 * split container (IScreenContainer: the activity or the root of its content); a screen without
 * one has no split, and then nothing is shown.
 */
public final class SplitScreenHelper {
    private static final Map<Long, ISplitPage> sSavedPages = new ConcurrentHashMap<Long, ISplitPage>();
    private static volatile int sSplitHeight;

    private SplitScreenHelper() {
    }

    private static IScreenContainer getContainer(Context context) {
        Activity activity = context == null ? null : StyleUtils.contextWrapperToActivity(context);
        if (activity == null) {
            return null;
        }
        if (activity instanceof IScreenContainer) {
            return (IScreenContainer) activity;
        }
        View content = activity.findViewById(android.R.id.content);
        if (content instanceof ViewGroup && ((ViewGroup) content).getChildCount() > 0
                && ((ViewGroup) content).getChildAt(0) instanceof IScreenContainer) {
            return (IScreenContainer) ((ViewGroup) content).getChildAt(0);
        }
        return null;
    }

    public static boolean isSplitShown(Context context) {
        IScreenContainer container = getContainer(context);
        return container != null && container.getTopViewId() != 0 && container.getScreenState() != null;
    }

    public static void showSplit(Context context) {
        IScreenContainer container = getContainer(context);
        ISplitPage page = sSavedPages.isEmpty() ? null : sSavedPages.values().iterator().next();
        if (container != null && page != null) {
            container.showSplitView(page);
        }
    }

    public static void hideSplit(Context context) {
        IScreenContainer container = getContainer(context);
        if (container != null) {
            container.hideSplitView();
        }
    }

    public static void setScreenChangeListener(Context context, String tag, OnScreenChangeListener listener) {
        IScreenContainer container = getContainer(context);
        if (container != null) {
            container.registerScreenChangeListener(tag, listener);
        }
    }

    public static void removeScreenChangeListener(Context context, String tag) {
        IScreenContainer container = getContainer(context);
        if (container != null) {
            container.unregisterScreenChangeListener(tag);
        }
    }

    public static void setSplitHeight(int height) {
        sSplitHeight = height;
    }

    public static int getSplitHeight() {
        return sSplitHeight;
    }

    /** Shows again the split page that the user left open in the chat with userId. */
    public static void openSavedSplit(Activity activity, long userId) {
        ISplitPage page = sSavedPages.get(userId);
        IScreenContainer container = getContainer(activity);
        if (page != null && container != null) {
            container.showSplitView(page);
        }
    }

    /** Opens a message above the chat; this app has no split page for a message, so it stays in the chat. */
    public static void openMessageSplit(Context context, ISDPMessage message, boolean save) {
        hideSplit(context);
    }

    public static void clearSplitInfo() {
        sSavedPages.clear();
        sSplitHeight = 0;
    }
}
