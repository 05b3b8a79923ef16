/*
 * Handles a tap on a user's avatar for the uid passed in the "uid" extra, which
 * UcAvatarEditComponent sets. For another user it opens a full-screen gallery of that avatar at
 * once. For the current user it shows a bottom-aligned list dialog with change, view-large and
 * cancel choices. mUid is read in onCreate and used later by isShowBigAvatar and showBigAvatar.
 * The activity has no layout of its own and finishes after it launches the next screen or after
 * the dialog is cancelled.
 */
package com.nd.sdp.uc.avataredit.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.ui.gallery.ext.fullscreenpager.ActivityStartWrapper;
import com.nd.sdp.android.common.ui.gallery.ext.fullscreenpager.Gallery;
import com.nd.sdp.android.common.ui.gallery.page.image.GalleryImage;
import com.nd.sdp.android.common.ui.gallery.pagerloader.model.GalleryData;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.core.restful.LogHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 准备更换头像，查看大图
 */
public class AvatarHandlerActivity extends AppCompatActivity {
    private static final String TAG = "AvatarHandlerActivity";

    private static final String KEY_UID = "uid";
    private AlertDialog mAvatarDialog;
    private String mUid;

    public AvatarHandlerActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The key must match the "uid" extra written by UcAvatarEditComponent.
        mUid = getIntent().getStringExtra(KEY_UID);
        LogHandler.i(TAG, "uid = " + mUid);
        // TextUtils.isEmpty covers both a missing extra and an empty string; in either case the
        // activity closes without showing anything.
        if (TextUtils.isEmpty(mUid)) {
            LogHandler.e(TAG, "uid is null!!!");
            this.finish();
            return;
        }
        // Runs before the dialog is built. For another user's uid it opens the gallery straight
        // away and calls finish(), and then no dialog is built.
        isShowBigAvatar();
        if (!isFinishing()) {
            initViews();
        }
    }


    @Override
    protected void onDestroy() {
        try {
            mUid = null;
            mAvatarDialog = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    private void initViews() {
        // The array order fixes the indexes the click handler receives: 0 changes the avatar, 1
        // shows it large, 2 cancels. Reordering these items requires changing the switch cases to
        // match.
        String [] itemsAvatar = {getResources().getString(R.string.uc_avatar_edit_component_change_avatar), getResources().getString(R.string.uc_avatar_edit_component_view_big_avatar)
                ,getResources().getString(R.string.uc_avatar_edit_component_cancel)};

        mAvatarDialog = new AlertDialog.Builder(this)
                .setItems(itemsAvatar,new DialogInterface.OnClickListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                dialog.dismiss();
                                Intent intent = new Intent();
                                // No uid is passed here, because this branch is only reached for
                                // the current user, and ChangeAvatarActivity works on the current
                                // user.
                                intent.setClass(AvatarHandlerActivity.this,ChangeAvatarActivity.class);
                                startActivity(intent);
                                // Finishing keeps this transparent launcher from staying under the
                                // change screen.
                                finish();

                                break;

                            case 1:
                                dialog.dismiss();
                                // showBigAvatar finishes the activity itself, so no finish is
                                // needed here.
                                showBigAvatar();
                                break;

                            case 2:
                                dialog.dismiss();
                                finish();
                                break;

                        }
                    }
                }).create();

        // An outside tap, like the back key, cancels the dialog, and the cancel listener below
        // then finishes the activity.
        mAvatarDialog.setCanceledOnTouchOutside(true);
        Window window = mAvatarDialog.getWindow();
        if (null != window) {
            window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        }
        mAvatarDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onCancel(DialogInterface dialog) {
                finish();
            }
        });
        mAvatarDialog.show();
    }


    private void isShowBigAvatar() {
        // The comparison is on strings: current id 12345 becomes "12345", so a uid written as
        // "012345" would not match and would be treated as another user.
        String currentUserID = Long.toString(UCManager.getInstance().getCurrentUserId());
        if (!currentUserID.equals(mUid)) {
            // 传进来的不是本人，直接显示大图
            showBigAvatar();
        }
    }

    private void showBigAvatar() {
        // A uid that is not a number parses to the default 0.
        long uId = StringUtils.parseStringToLong(mUid, 0);
        String url = UCManager.getInstance().getAvatarWithUid(uId, null, 0);

        Uri uri = Uri.parse(url);
        // 直接显示大图，打开预览页面
        List<GalleryData> data = new ArrayList<>();
        GalleryImage galleryImage = GalleryImage.newImage(uri, uri);
        galleryImage.invalidateCache = true;
        data.add(galleryImage);
        Gallery gallery = Gallery.with(this).data(data);
        ActivityStartWrapper.start(AvatarHandlerActivity.this, gallery);
        // The gallery is started before finish, so it stays on screen while this launcher activity
        // closes.
        finish();
    }

}
