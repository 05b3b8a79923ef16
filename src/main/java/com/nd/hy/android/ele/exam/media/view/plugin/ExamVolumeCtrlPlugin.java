/*
 * Adds a volume button to the video player that opens VolumeControlDialog. It passes the player to
 * the dialog, so moving the dialog's seek bar changes the playback volume. Clicks do nothing until
 * onVideoPlayStart has run once, and FastClickUtil drops rapid repeat clicks.
 */
package com.nd.hy.android.ele.exam.media.view.plugin;

import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.ImageButton;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.commons.view.util.DialogUtils;
import com.nd.hy.android.ele.exam.media.utils.FastClickUtil;
import com.nd.hy.android.ele.exam.media.view.VolumeControlDialog;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.imapp.fix.Hack;

public class ExamVolumeCtrlPlugin extends VideoPlugin implements View.OnClickListener {

    private ImageButton mBtnVolumeCtrl;
    /**
     * Set in onVideoPlayStart and never cleared in this class, so the button stays active after
     * the first start.
     */
    private boolean mIsVideoPlayStart;

    public ExamVolumeCtrlPlugin(PluginContext context, PluginEntry pluginInfo) {
        super(context, pluginInfo);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCreated() {
        super.onCreated();
        mBtnVolumeCtrl = (ImageButton) findViewById(R.id.btn_volume_ctrl);
        mBtnVolumeCtrl.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (mIsVideoPlayStart && !FastClickUtil.isFastDoubleClick()) {

            // The dialog is built inside the builder and shown on the player's fragment manager;
            // the player must be set before it is shown, because the dialog's seek bar calls
            // setVolume on it.
            DialogUtils.safeShowDialogFragment(getVideoPlayer().getFragmentManager(), new DialogUtils.IDialogBuilder<DialogFragment>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public DialogFragment build() {
                    VolumeControlDialog dialog = new VolumeControlDialog();
                    dialog.setVideoPlayer(getVideoPlayer());
                    return dialog;
                }
            }, "");
        }

    }

    @Override
    public void onVideoPlayStart() {
        super.onVideoPlayStart();
        mIsVideoPlayStart = true;
    }
}
