/*
 * Holds back resource open and download actions while the device is on mobile data, showing a
 * confirmation panel in their place. onBeforeResourceAction returns true to let an action through
 * when any bypass condition holds; otherwise it stores the resource and action, shows itself and
 * returns false. The continue button replays the stored action through the base class's event
 * posts, and the checkbox decides what is written to the shared non-Wi-Fi setting. A session flag
 * stops later actions from prompting again until onAppDestroy clears it.
 */
package com.nd.hy.android.lesson.core.expand.plugins;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.lesson.core.download.DownloadHelper;
import com.nd.hy.android.lesson.core.expand.listener.OnResourceListener;
import com.nd.hy.android.lesson.core.expand.plugins.base.AbsCsPlugin;
import com.nd.hy.android.lesson.core.model.PlatformResource;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.sdp.ele.android.video.plugins.network.core.NetworkType;
import com.nd.sdp.ele.android.video.plugins.network.core.NetworkUtil;

/**
 * 流量提示界面
 */
public class CsNetworkPlugin extends AbsCsPlugin implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    private CheckBox mCbAllowMobileNetwork;
    /**
     * Set once the user presses continue, and kept until onAppDestroy, so later mobile-data
     * actions pass with no prompt.
     */
    private boolean mAllowNonWifi = false;
    /**
     * Mirrors the checkbox; it reaches the configuration only when continue is pressed.
     */
    private boolean mAllowNonWifiAlways = false;
    private OnResourceListener.Action mAction;
    private PlatformResource mPlatformResource;
    private Button mBtnContinue;
    private Button mBtnCancel;

    public CsNetworkPlugin(PluginContext context, PluginEntry pluginEntry) {
        super(context, pluginEntry);
    }

    @Override
    public boolean onBeforeResourceAction(Action action, PlatformResource platformResource) {
        // Without a context the network type cannot be read, so the action is allowed.
        if (getContext() == null) {
            return true;
        }

        NetworkType networkType = NetworkUtil.getConnectivityStatus(this.getContext());

        // Any one of these lets the action proceed: closing, not on mobile data, the configuration
        // already allowing non-Wi-Fi, permission given this session, or the resource fully
        // downloaded locally.
        if (action == Action.CLOSE
                || networkType != NetworkType.TypeMobile
                || getConfiguration().isEnableStudyOnNonWifi()
                || mAllowNonWifi
                || isResourceDownloaded(platformResource)) {
            return true;
        }
        // Stored so onClick can replay the same action after the user confirms.
        mPlatformResource = platformResource;
        mAction = action;
        show(true);
        return false;
    }

    private boolean isResourceDownloaded(PlatformResource platformResource) {
        DownloadTask downloadTask = DownloadHelper.getDownloadTask(platformResource.getType().toString(), platformResource.getUuid());
        return downloadTask != null && downloadTask.isCompleted();
    }

    @Override
    public void onCreated() {
        super.onCreated();
        mCbAllowMobileNetwork = this.<CheckBox>findViewById(R.id.cb_allowed_mobile);
        mBtnContinue = this.<Button>findViewById(R.id.btn_confirm);
        mBtnCancel = this.<Button>findViewById(R.id.btn_cancel);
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
            mAllowNonWifi = true;
            // An unticked box writes false, which matches the setting that caused the prompt.
            getConfiguration().setEnableStudyOnNonWifi(mAllowNonWifiAlways);
            // Only OPEN and DOWNLOAD are replayed; any other stored action just hides the panel.
            if (mAction == Action.OPEN) {
                openPlatformResource(mPlatformResource);
            } else if (mAction == Action.DOWNLOAD) {
                downloadPlatformResource(mPlatformResource);
            }
        }
        // Both buttons hide the panel, so cancel drops the pending action without posting
        // anything.
        hide();
    }

    @Override
    public void onAppDestroy() {
        this.mAllowNonWifi = false;
        this.mAction = null;
        super.onAppDestroy();
    }

    @Override
    public void onBackPressed() {
        // Overrides the base behaviour, which finishes the expander, so back only dismisses this
        // prompt.
        hide();
    }

}
