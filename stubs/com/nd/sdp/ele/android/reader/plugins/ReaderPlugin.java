// Stands in for the e-learning reader SDK's plug-in base: a part of a reader bound to a view, told of the reader's
// life, its document and page changes, and able to page, switch layout and full screen through its reader.
package com.nd.sdp.ele.android.reader.plugins;

import android.view.View;

import com.nd.hy.android.plugin.frame.core.Plugin;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.reader.ReaderPlayer;
import com.nd.sdp.ele.android.reader.core.listener.OnDocLoadingListener;
import com.nd.sdp.ele.android.reader.core.model.Document;
import com.nd.sdp.ele.android.reader.core.model.ViewMode;

/**
 * In this stub, a plug-in adds itself to the ReaderPlayer its context holds, if any, when
 * constructed. It passes document, page, view-mode and full-screen calls to that player, and gives
 * null, 0 or false when the context holds none. It shows or hides its bound view along with
 * itself. Its lifecycle and loading callbacks do nothing, and onBeforeAppDestroy answers false.
 */
public abstract class ReaderPlugin extends Plugin implements OnDocLoadingListener {
    private final PluginContext mReaderPluginContext;
    private final String mId;
    private View mView;

    public ReaderPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
        mReaderPluginContext = pluginContext;
        mId = getClass().getName() + "@" + System.identityHashCode(this);
        if (getReaderPlayer() != null) {
            getReaderPlayer().addPlugin(this);
        }
    }

    public String getId() {
        return mId;
    }

    public PluginContext getPluginContext() {
        return mReaderPluginContext;
    }

    public ReaderPlayer getReaderPlayer() {
        return mReaderPluginContext != null && mReaderPluginContext.get() instanceof ReaderPlayer
                ? (ReaderPlayer) mReaderPluginContext.get() : null;
    }

    public String getAppId() {
        return getReaderPlayer() == null ? null : getReaderPlayer().getAppId();
    }

    public void onBindView(View convertView) {
        mView = convertView;
    }

    public View findViewById(int id) {
        return mView == null ? null : mView.findViewById(id);
    }

    @Override
    public void show() {
        super.show();
        if (mView != null) {
            mView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hide() {
        super.hide();
        if (mView != null) {
            mView.setVisibility(View.GONE);
        }
    }

    public Document getDocument() {
        return getReaderPlayer() == null ? null : getReaderPlayer().getDocument();
    }

    public int getPageCount() {
        return getReaderPlayer() == null ? 0 : getReaderPlayer().getPageCount();
    }

    public int getCurrentPageNumber() {
        return getReaderPlayer() == null ? 0 : getReaderPlayer().getCurrentPageNumber();
    }

    public boolean gotoPageNumber(int pageNumber) {
        return getReaderPlayer() != null && getReaderPlayer().gotoPageNumber(pageNumber);
    }

    public void setViewMode(ViewMode viewMode) {
        if (getReaderPlayer() != null) {
            getReaderPlayer().setViewMode(viewMode);
        }
    }

    public boolean isFullScreen() {
        return getReaderPlayer() != null && getReaderPlayer().isFullScreen();
    }

    public void setFullScreen(boolean fullScreen) {
        if (getReaderPlayer() != null) {
            getReaderPlayer().setFullScreen(fullScreen);
        }
    }

    public void onAppStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    /** Answers true to keep the reader from being destroyed. */
    public boolean onBeforeAppDestroy() {
        return false;
    }

    public void onAppDestroy() {
    }

    public void onUnLoad() {
    }

    public void onAfterDocOpen(Document document) {
    }

    public void onAfterPageChanged(int pageNumber) {
    }

    public void onHtmlFormatSelected() {
    }

    public void onImageFormatSelected() {
    }

    @Override
    public void onDocLoadingStart() {
    }

    @Override
    public void onDocLoading(int progress) {
    }

    @Override
    public void onDocLoadingComplete(Document document) {
    }

    @Override
    public void onDocLoadingFailed(Exception e) {
    }
}
