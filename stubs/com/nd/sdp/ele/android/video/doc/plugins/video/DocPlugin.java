// Stand-in for the video SDK's document plug-in (com.nd.sdp.ele.android.video.doc.plugins.video), absent from the
// sources: shows the video's document (slides) in a reader application in the plug-in's container (id
// doc_container), started when the document is opened; the document follows the video's play time.
package com.nd.sdp.ele.android.video.doc.plugins.video;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.plugin.frame.PluginApplication;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.reader.ContentProvider;
import com.nd.sdp.ele.android.reader.ReaderPlayer;
import com.nd.sdp.ele.android.reader.app.ActivityDelegate;
import com.nd.sdp.ele.android.video.VideoPlugin;

public class DocPlugin extends VideoPlugin {

    private ReaderPlayer mReaderPlayer;

    public DocPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    public ReaderPlayer getReaderPlayer() {
        return mReaderPlayer;
    }

    /** Starts the reader in the plug-in's container and opens the document of the provider. */
    public void open(final ContentProvider contentProvider) {
        Activity activity = getActivity();
        if (!(activity instanceof FragmentActivity)) {
            return;
        }
        if (mReaderPlayer != null) {
            mReaderPlayer.stop();
        }
        mReaderPlayer = new ReaderPlayer.Builder()
                .setAppDelegate(new ActivityDelegate((FragmentActivity) activity))
                .setContainerId(R.id.doc_container)
                .build();
        mReaderPlayer.setOnApplicationListener(new PluginApplication.OnApplicationListener<ReaderPlayer>() {
            @Override
            public void onApplicationStart(ReaderPlayer application) {
                application.open(contentProvider);
            }

            @Override
            public void onApplicationStop(ReaderPlayer application) {
            }
        });
        mReaderPlayer.start();
    }

    @Override
    public void onAppDestroy() {
        if (mReaderPlayer != null) {
            mReaderPlayer.stop();
            mReaderPlayer = null;
        }
    }
}
