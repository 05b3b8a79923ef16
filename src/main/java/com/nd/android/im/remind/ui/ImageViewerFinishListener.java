package com.nd.android.im.remind.ui;

import com.nd.android.im.remind.ui.view.dialog.AlarmDialogManager;
import com.nd.android.sdp.common.photoviewpager.PhotoViewOptions;
import com.nd.smartcan.appfactory.AppFactory;

/**
 * Told when the viewer opened from an alarm tile closes: when it was opened from the alarm pop-up,
 * the pop-up shows again.
 */
public final class ImageViewerFinishListener implements PhotoViewOptions.OnFinishListener {

    private static final ImageViewerFinishListener INSTANCE = new ImageViewerFinishListener();

    private volatile boolean mFromDialog = false;

    private ImageViewerFinishListener() {
    }

    public static ImageViewerFinishListener getInstance() {
        return INSTANCE;
    }

    public void setFromDialog(boolean fromDialog) {
        mFromDialog = fromDialog;
    }

    public boolean isFromDialog() {
        return mFromDialog;
    }

    @Override
    public void onFinish() {
        if (mFromDialog) {
            mFromDialog = false;
            AlarmDialogManager.INSTANCE.show(AppFactory.instance().getApplicationContext());
        }
    }
}
