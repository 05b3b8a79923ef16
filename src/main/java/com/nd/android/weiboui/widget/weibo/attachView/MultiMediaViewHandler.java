package com.nd.android.weiboui.widget.weibo.attachView;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.nd.android.weibo.bean.microblog.MicroblogVisibility;
import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.widget.weibo.SecretCoverView;

/**
 * The secret state of one attachment tile: on the compose page the lock box shows whether the attachment is
 * locked; to a reader a locked attachment that is not unlocked yet is hidden under the secret cover.
 */
public class MultiMediaViewHandler {

    private final SecretCoverView coverView;
    private final CheckBox secretCheckBox;
    private final ImageView contentView;
    private final Context context;
    private MicroblogVisibility visibility;
    private MicroblogInfoExt microblogInfo;
    private AttachInfo attachInfo;

    public MultiMediaViewHandler(SecretCoverView coverView, CheckBox secretCheckBox, ImageView contentView,
                                 MicroblogVisibility visibility, MicroblogInfoExt microblogInfo,
                                 AttachInfo attachInfo, Context context) {
        this.coverView = coverView;
        this.secretCheckBox = secretCheckBox;
        this.contentView = contentView;
        this.context = context;
        bindData(visibility, microblogInfo, attachInfo);
    }

    public void bindData(MicroblogVisibility visibility, MicroblogInfoExt microblogInfo, AttachInfo attachInfo) {
        this.visibility = visibility;
        this.microblogInfo = microblogInfo;
        this.attachInfo = attachInfo;
    }

    /** Shows the lock box and the cover as the attachment's state says. */
    public void refresh() {
        if (attachInfo == null) {
            return;
        }
        boolean composing = attachInfo.isSecretVisible();
        if (secretCheckBox != null) {
            secretCheckBox.setVisibility(composing ? View.VISIBLE : View.GONE);
            if (composing) {
                secretCheckBox.setChecked(!attachInfo.isUnlock());
            }
        }
        boolean covered = !composing && attachInfo.isNeedSecretCover() && !attachInfo.isDeblocked();
        if (coverView != null) {
            coverView.setVisibility(covered ? View.VISIBLE : View.GONE);
        }
        if (contentView != null) {
            contentView.setVisibility(covered && coverView == null ? View.INVISIBLE : View.VISIBLE);
        }
    }
}
