// Stands in for the e-learning reader SDK's reader application, built for a host (its delegate) and the container it
// shows in. It keeps the reader's state (started, the document opened, the page, layout, full screen) and its
// plug-ins, and tells them of the document, page changes and its life; drawing is left to its render plug-in.
package com.nd.sdp.ele.android.reader;

import android.os.Bundle;

import com.nd.hy.android.plugin.frame.PluginApplication;
import com.nd.sdp.ele.android.reader.app.ActivityDelegate;
import com.nd.sdp.ele.android.reader.core.NotificationService;
import com.nd.sdp.ele.android.reader.core.listener.OnDocLoadingListener;
import com.nd.sdp.ele.android.reader.core.model.Document;
import com.nd.sdp.ele.android.reader.core.model.ViewMode;
import com.nd.sdp.ele.android.reader.plugins.ReaderPlugin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ReaderPlayer extends PluginApplication {
    private static final Map<String, ReaderPlayer> sRunning = new ConcurrentHashMap<>();

    private final ActivityDelegate mAppDelegate;
    private final int mContainerId;
    private final ReaderConfiguration mConfiguration;
    private final boolean mBottomViewPluginEnabled;
    private final Bundle mArguments;
    private final List<ReaderPlugin> mPlugins = new ArrayList<>();
    private OnApplicationListener<ReaderPlayer> mOnApplicationListener;
    private String mCoverUrl;
    private Document mDocument;
    private ViewMode mViewMode;
    private int mCurrentPageNumber;
    private boolean mStarted;

    private ReaderPlayer(Builder builder) {
        mAppDelegate = builder.mAppDelegate;
        mContainerId = builder.mContainerId;
        mConfiguration = builder.mConfiguration != null ? builder.mConfiguration
                : new ReaderConfiguration.Builder().build();
        mBottomViewPluginEnabled = builder.mBottomViewPluginEnabled;
        mArguments = builder.mArguments != null ? builder.mArguments : new Bundle();
        mViewMode = mConfiguration.getViewMode();
    }

    /** The running reader with this app id, or null. */
    public static ReaderPlayer get(String appId) {
        return appId == null ? null : sRunning.get(appId);
    }

    public void setOnApplicationListener(OnApplicationListener<ReaderPlayer> onApplicationListener) {
        mOnApplicationListener = onApplicationListener;
    }

    public void setCoverUrl(String coverUrl) {
        mCoverUrl = coverUrl;
    }

    public String getCoverUrl() {
        return mCoverUrl;
    }

    public int getContainerId() {
        return mContainerId;
    }

    public Bundle getArguments() {
        return mArguments;
    }

    public boolean isBottomViewPluginEnabled() {
        return mBottomViewPluginEnabled;
    }

    public void addPlugin(ReaderPlugin plugin) {
        if (!mPlugins.contains(plugin)) {
            mPlugins.add(plugin);
            getPluginManager().addPlugin(plugin.getId(), plugin);
        }
    }

    public List<ReaderPlugin> getPlugins() {
        return mPlugins;
    }

    /** Starts the reader once; its plug-ins and listener are told, and the listener then opens the content. */
    public void start() {
        if (mStarted) {
            return;
        }
        mStarted = true;
        sRunning.put(getAppId(), this);
        for (ReaderPlugin plugin : new ArrayList<>(mPlugins)) {
            plugin.onAppStart();
        }
        if (mOnApplicationListener != null) {
            mOnApplicationListener.onApplicationStart(this);
        }
    }

    /** Loads the provider's document; once loaded it opens at its current page (the first when none is set). */
    public void open(ContentProvider contentProvider) {
        contentProvider.load(new OnDocLoadingListener() {
            @Override
            public void onDocLoadingStart() {
                for (ReaderPlugin plugin : new ArrayList<>(mPlugins)) {
                    plugin.onDocLoadingStart();
                }
            }

            @Override
            public void onDocLoading(int progress) {
                for (ReaderPlugin plugin : new ArrayList<>(mPlugins)) {
                    plugin.onDocLoading(progress);
                }
            }

            @Override
            public void onDocLoadingComplete(Document document) {
                mDocument = document;
                mCurrentPageNumber = document.getPageList().isEmpty() ? 0
                        : Math.max(1, Math.min(document.getCurPage(), document.getPageList().size()));
                for (ReaderPlugin plugin : new ArrayList<>(mPlugins)) {
                    plugin.onDocLoadingComplete(document);
                }
                NotificationService.get(getAppId()).onAfterDocOpen(document);
            }

            @Override
            public void onDocLoadingFailed(Exception e) {
                for (ReaderPlugin plugin : new ArrayList<>(mPlugins)) {
                    plugin.onDocLoadingFailed(e);
                }
            }
        });
    }

    /** True once a document is open. */
    public boolean isReady() {
        return mDocument != null;
    }

    public Document getDocument() {
        return mDocument;
    }

    public int getPageCount() {
        return mDocument == null ? 0 : mDocument.getPageList().size();
    }

    /** The page shown, counted from 1; 0 while no document is open. */
    public int getCurrentPageNumber() {
        return mCurrentPageNumber;
    }

    /** Turns to a page counted from 1; false for a page the document does not have. */
    public boolean gotoPageNumber(int pageNumber) {
        if (pageNumber < 1 || pageNumber > getPageCount()) {
            return false;
        }
        if (pageNumber != mCurrentPageNumber) {
            mCurrentPageNumber = pageNumber;
            NotificationService.get(getAppId()).onAfterPageChanged(pageNumber);
        }
        return true;
    }

    public ViewMode getViewMode() {
        return mViewMode;
    }

    public void setViewMode(ViewMode viewMode) {
        mViewMode = viewMode;
    }

    public boolean isFullScreen() {
        return mAppDelegate != null && mAppDelegate.isFullScreen();
    }

    public void setFullScreen(boolean fullScreen) {
        if (mAppDelegate != null) {
            mAppDelegate.setFullScreen(fullScreen);
        }
    }

    /** Asks the host to close the reader. */
    @Override
    public void finish() {
        if (mAppDelegate != null) {
            mAppDelegate.finish(this);
        }
    }

    /** Stops the reader: unless a plug-in keeps it, its plug-ins are destroyed and its listener told. */
    public void stop() {
        if (!mStarted) {
            return;
        }
        for (ReaderPlugin plugin : new ArrayList<>(mPlugins)) {
            if (plugin.onBeforeAppDestroy()) {
                return;
            }
        }
        mStarted = false;
        for (ReaderPlugin plugin : new ArrayList<>(mPlugins)) {
            plugin.onAppDestroy();
        }
        sRunning.remove(getAppId());
        if (mOnApplicationListener != null) {
            mOnApplicationListener.onApplicationStop(this);
        }
    }

    public static class Builder {
        private ActivityDelegate mAppDelegate;
        private int mContainerId;
        private ReaderConfiguration mConfiguration;
        private boolean mBottomViewPluginEnabled;
        private Bundle mArguments;

        public Builder setAppDelegate(ActivityDelegate appDelegate) {
            mAppDelegate = appDelegate;
            return this;
        }

        public Builder setContainerId(int containerId) {
            mContainerId = containerId;
            return this;
        }

        public Builder setConfiguration(ReaderConfiguration configuration) {
            mConfiguration = configuration;
            return this;
        }

        public Builder enableBottomViewPlugin(boolean enable) {
            mBottomViewPluginEnabled = enable;
            return this;
        }

        public Builder setArguments(Bundle arguments) {
            mArguments = arguments;
            return this;
        }

        public ReaderPlayer build() {
            return new ReaderPlayer(this);
        }
    }
}
