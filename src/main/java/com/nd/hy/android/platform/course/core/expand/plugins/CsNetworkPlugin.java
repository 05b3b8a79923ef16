/*
 * Stops the opening or downloading of a resource that is not yet downloaded while the device is on
 * mobile data, unless non-Wi-Fi study is enabled in the configuration. When it stops an action, it
 * stores the action and resource and shows its view. Continue remembers the permission for the app
 * session, saves the "always" checkbox into the configuration and replays the stored action.
 * Cancel or back only hides the view.
 */
package com.nd.hy.android.platform.course.core.expand.plugins;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.platform.course.core.download.DownloadHelper;
import com.nd.hy.android.platform.course.core.expand.listener.OnResourceListener.Action;
import com.nd.hy.android.platform.course.core.expand.plugins.base.AbsCsPlugin;
import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.sdp.ele.android.video.plugins.network.core.NetworkType;
import com.nd.sdp.ele.android.video.plugins.network.core.NetworkUtil;

/**
 * 移动网络下打开或下载未下载的资源前提示用户确认
 * Action.OPEN 继续后打开资源
 * Action.DOWNLOAD 继续后下载资源
 * Action.CLOSE 不提示
 */
public class CsNetworkPlugin extends AbsCsPlugin implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    private CheckBox mCbAllowMobileNetwork;

    private Button mBtnContinue;

    private Button mBtnCancel;

    /**
     * Session-wide permission: once the user presses Continue, later actions pass without a prompt
     * until onAppDestroy clears it.
     */
    private boolean mAllowNonWifi = false;
    /**
     * Mirrors the checkbox and is written to the configuration only when Continue is pressed.
     */
    private boolean mAllowNonWifiAlways = false;

    private PlatformResource mPlatformResource;

    private Action mAction;

    public CsNetworkPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    @Override
    public boolean onBeforeResourceAction(Action action, PlatformResource platformResource) {
        // Without a context the network is not checked and the action is allowed.
        if (getContext() != null) {
            NetworkType connectivityStatus = NetworkUtil.getConnectivityStatus(getContext());

            // Prompts only if all five conditions hold. For example, an OPEN action on mobile
            // data, with the setting off, no earlier Continue and a download task that is absent
            // or incomplete, is stopped.
            if (action != Action.CLOSE && connectivityStatus == NetworkType.TypeMobile &&
                    !getConfiguration().isEnableStudyOnNonWifi() && !mAllowNonWifi && !isResourceDownloaded(platformResource)) {
                mPlatformResource = platformResource;
                mAction = action;
                show(true);
                // Returning false tells the caller not to carry out the action now; it runs later
                // from onClick.
                return false;
            }
        }
        return true;
    }

    private boolean isResourceDownloaded(PlatformResource platformResource) {
        DownloadTask downloadTask = DownloadHelper.getDownloadTask(platformResource.getType(),
                platformResource.getUuid());
        // A task that exists but is not completed counts as not downloaded, so the prompt still
        // appears.
        return downloadTask != null && downloadTask.isCompleted();
    }

    @Override
    public void onCreated() {
        super.onCreated();
        mCbAllowMobileNetwork = (CheckBox) findViewById(R.id.cb_allowed_mobile);
        mBtnContinue = (Button) findViewById(R.id.btn_confirm);
        mBtnCancel = (Button) findViewById(R.id.btn_cancel);
        mCbAllowMobileNetwork.setOnCheckedChangeListener(this);
        mBtnContinue.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        mAllowNonWifiAlways = isChecked;
    }

    @Override
    public void onClick(View v) {
        if (v == mBtnContinue) {
            // Set before the replay, so the replayed action is not prompted again if it passes
            // back through onBeforeResourceAction.
            mAllowNonWifi = true;
            // The prompt only appears while the setting is off, so an unchecked box leaves it off
            // and a checked one turns it on for good.
            getConfiguration().setEnableStudyOnNonWifi(mAllowNonWifiAlways);
            // Only OPEN and DOWNLOAD are replayed; CLOSE never reaches here because it is never
            // stopped.
            if (mAction == Action.OPEN) {
                openPlatformResource(mPlatformResource);
            } else if (mAction == Action.DOWNLOAD) {
                downloadPlatformResource(mPlatformResource);
            }
        }

        // Runs for every click, so Cancel hides the view without replaying anything.
        hide();
    }

    @Override
    public void onAppDestroy() {
        super.onAppDestroy();
        // Clears the session permission and pending action so the next app session prompts again.
        mAllowNonWifi = false;
        mAction = null;
    }

    @Override
    public void onBackPressed() {
        hide();
    }

}
